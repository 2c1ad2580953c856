/*
 * Moves NewsFrag's pager to the tapped tab's page with smooth scrolling and highlights the tapped
 * tab.
 */
package com.sydalia.agent.core.ui.news.frag;

import android.view.View;
import android.widget.TextView;

final class TabClickListener implements View.OnClickListener {

    final NewsFrag frag;

    private final int position;

    TabClickListener(NewsFrag frag, int position) {
        this.frag = frag;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        TextView categoryView = (TextView) v;
        // Dimming the old tab and updating currentTab are left to
        // NewsPageChangeListener.onPageSelected.
        frag.pager.setCurrentItem(position, true);
        categoryView.setSelected(true);
        categoryView.setTextColor(frag.selectedColor);
    }

}
