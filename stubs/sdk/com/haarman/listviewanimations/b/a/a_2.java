package com.haarman.listviewanimations.b.a;

import android.widget.BaseAdapter;
import android.widget.ListView;

import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;

/**
 * Stand-in for a ListViewAnimations animation adapter, kept under the name the code uses: rows
 * of the wrapped adapter swing in from the bottom, by the served ListViewAnimations adapter.
 */
public class a_2 extends SwingBottomInAnimationAdapter {

    public a_2(BaseAdapter adapter) {
        super(adapter);
    }

    /** The list whose rows are animated. */
    public void a(ListView listView) {
        setAbsListView(listView);
    }
}
