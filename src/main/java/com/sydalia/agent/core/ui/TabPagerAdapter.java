/*
 * Supplies TabAct's ViewPager with fragments created by class name from activity.fragmentClasses,
 * whose length sets the page count.
 */
package com.sydalia.agent.core.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.sydalia.agent.core.ui.user.frag.CarAddFrag;
import com.sydalia.agent.core.ui.user.frag.ProductType;

final class TabPagerAdapter extends FragmentStatePagerAdapter
{
    final TabAct activity;

    public TabPagerAdapter(TabAct tabAct, FragmentManager fragmentManager)
    {
        super(fragmentManager);

        activity = tabAct;
    }

    @Override
    public final int getCount()
    {
        return activity.fragmentClasses.length;
    }

    @Override
    public final Fragment getItem(int pos)
    {
        // Only page 0 gets arguments, built for the price-compare product type with the flag true;
        // every other page gets null.
        Bundle args = pos == 0 ? CarAddFrag.buildArguments(ProductType.PRICECOMPARE, true) : null;
        // The state adapter calls this whenever it needs a page it no longer holds, so each call
        // builds a new instance.
        return Fragment.instantiate(activity, activity.fragmentClasses[pos].getName(), args);
    }
}
