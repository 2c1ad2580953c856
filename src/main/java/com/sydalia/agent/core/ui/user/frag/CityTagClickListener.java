/*
 * Jumps CityAddFrag's list to a section. The clicked view's String tag is looked up in the static
 * sectionIndex, and tags not found there are ignored.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.view.View;

final class CityTagClickListener implements View.OnClickListener {
    final CityAddFrag frag;

    CityTagClickListener(CityAddFrag frag) {
        this.frag = frag;
    }

    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        if (CityAddFrag.sectionIndex.containsKey(tag)) {
            int position = CityAddFrag.sectionIndex.get(tag);
            frag.listView.setSelection(position);
        }
    }
}
