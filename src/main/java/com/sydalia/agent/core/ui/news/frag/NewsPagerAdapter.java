/*
 * Supplies one NewsListFrag per category to NewsFrag's ViewPager, passing the category code
 * through newArguments. It shares the category list with NewsFrag's tabs, so the page count equals
 * the tab count.
 */
package com.sydalia.agent.core.ui.news.frag;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.sydalia.agent.core.data.api.entity.NewsCategory;

import java.util.List;

final class NewsPagerAdapter extends FragmentStatePagerAdapter {

    final NewsFrag frag;

    private List<NewsCategory> items;

    public NewsPagerAdapter(NewsFrag frag, FragmentManager fm, List items) {
        super(fm);
        this.frag = frag;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Fragment getItem(int position) {
        Bundle args = NewsListFrag.newArguments(items.get(position).code);
        // FragmentStatePagerAdapter calls this when a page needs a fresh fragment; each call
        // builds a new one from the class name and arguments.
        return Fragment.instantiate(frag.context, NewsListFrag.class.getName(), args);
    }

}
