/*
 * ViewPager adapter whose pages are the views already held in the fragment's tabViews list; it
 * never creates views itself. A page is added to the container when the pager instantiates it and
 * removed on destroy, and the page object is the view itself, which isViewFromObject checks by
 * identity.
 */
package com.sydalia.agent.core.ui.insurance.frag;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.sydalia.agent.core.ui.insurance.view.ComparePriceTabView;

final class ComparePriceTabAdapter extends PagerAdapter {
    final ComparePriceFrag frag;

    ComparePriceTabAdapter(ComparePriceFrag frag) {
        this.frag = frag;
    }

    @Override
    public final int getCount() {
        return frag.tabViews.size();
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        ComparePriceTabView view = (ComparePriceTabView) frag.tabViews.get(position);
        container.addView(view);

        // Prices load each time the page is instantiated, so a page that is destroyed and comes
        // back loads again with the fragment's current uid and vehicle.
        view.loadPrices(frag.uid, frag.vehicle);

        return view;
    }
}
