/*
 * Keeps the tab strip in step with the pager: on each page selection the previous tab is dimmed,
 * the new one highlighted, and the strip scrolled toward the new tab.
 */
package com.sydalia.agent.core.ui.news.frag;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.widget.TextView;

final class NewsPageChangeListener implements OnPageChangeListener {

    final NewsFrag frag;

    NewsPageChangeListener(NewsFrag frag) {
        this.frag = frag;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {}

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public final void onPageSelected(int position) {
        TextView currentView = (TextView) frag.tabContainer.getChildAt(frag.currentTab);
        currentView.setSelected(false);
        currentView.setTextColor(frag.unselectedColor);

        TextView newView = (TextView) frag.tabContainer.getChildAt(position);
        newView.setSelected(true);
        newView.setTextColor(frag.selectedColor);
        // The scroll distance is the width of the previously selected tab: moving from tab 1 to
        // tab 2 scrolls right by tab 1's width, and a jump over several tabs still scrolls one
        // width.
        if (position > frag.currentTab) {
            frag.tabScroll.smoothScrollBy(currentView.getWidth(), 0);
        } else {
            frag.tabScroll.smoothScrollBy(-currentView.getWidth(), 0);
        }
        frag.currentTab = position;
    }

}
