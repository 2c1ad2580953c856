/*
 * Pager adapter over a fixed list of views built by GuideFrag. instantiateItem attaches the view
 * at a position to the container and returns that view as the page key, so isViewFromObject is an
 * identity test. destroyItem detaches it again. A view must not already have a parent when it is
 * added, or addView throws.
 */
package com.sydalia.agent.core.ui.splash;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/* Guide pager adapter */
final class GuidePagerAdapter extends PagerAdapter {
    final GuideFrag fragment;
    private List<View> views;

    public GuidePagerAdapter(GuideFrag guideFrag, List viewList)
    {
        super();
        fragment = guideFrag;
        views = viewList;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final int getCount() {
        return views.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View localView = views.get(position);
        container.addView(localView);
        return localView;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
