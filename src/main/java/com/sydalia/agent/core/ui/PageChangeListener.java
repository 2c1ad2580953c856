/*
 * Relays ViewPager events to TabAct: while the user swipes it cross-fades the icons of the two
 * neighbouring tabs, and when a page is selected it selects that tab.
 */
package com.sydalia.agent.core.ui;

import android.support.v4.view.ViewPager;

import com.nineoldandroids.view.ViewHelper;

final class PageChangeListener implements ViewPager.OnPageChangeListener
{
    final TabAct activity;

    PageChangeListener(TabAct tabAct)
    {
        activity = tabAct;
    }

    @Override
    public final void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public final void onPageScrolled(int curTab, float positionOffset, int offsetPixels)
    {
        // Negative offsets are clamped to 0; for example, on page 0 with offset 0.3 the first icon
        // gets alpha 0.7 and the second 0.3.
        float alpha = positionOffset < 0.0F ? 0.0F : positionOffset;
        // Only pages 0 and 1 start a fade, so tabIcons needs at least three entries.
        if (curTab == 0) {
            ViewHelper.setAlpha(activity.tabIcons[0], 1.0F - alpha);
            ViewHelper.setAlpha(activity.tabIcons[1], alpha);
        } else if (curTab == 1) {
            ViewHelper.setAlpha(activity.tabIcons[1], 1.0F - alpha);
            ViewHelper.setAlpha(activity.tabIcons[2], alpha);
        }
    }

    @Override
    public final void onPageSelected(int curTab)
    {
        activity.selectTab(curTab);
    }
}
