/*
 * Puts one ListView, inflated from a layout resource, inside a SwipeRefreshLayout so the pull-down
 * gesture refreshes the list. The setters pass straight through to that list, and stopRefresh
 * hides the spinner.
 */
package common.widget.ptr.material;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.support.v4.widget.SwipeRefreshLayout;

import com.sydalia.agent.R;

/**
 * list view refresh common
 *
 */
public class SwipeRefreshListView extends SwipeRefreshLayout {

    public SwipeRefreshListView(Context context) {
        super(context);
        initView();
    }

    public SwipeRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    /**
     * Set once by initView from each constructor, so it is non-null before any forwarding method
     * runs.
     */
    private ListView listView;

    private void initView() {
        // Inflating with a null parent leaves the list without a container; addView then attaches
        // it as the content this layout watches.
        listView = (ListView) View.inflate(getContext(), R.layout.refresh_listview, null);
        addView(listView);
    }

    public final ListView getListView() {
        return listView;
    }

    public final void setDividerHeight(int dividerHeight) {
        listView.setDividerHeight(dividerHeight);
    }

    public final void setDivider(Drawable divider) {
        listView.setDivider(divider);
    }

    public final void addFooterView(View view) {
        listView.addFooterView(view);
    }

    public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public final void setAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }

    /**
     * Call when loading ends; until then the refresh indicator keeps showing.
     */
    public final void stopRefresh() {
        setRefreshing(false);
    }

    /**
     * On older Android versions, headers must be added before setAdapter.
     */
    public final void addHeaderView(View view) {
        listView.addHeaderView(view);
    }
}
