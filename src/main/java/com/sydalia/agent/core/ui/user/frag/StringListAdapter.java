/*
 * Grid adapter that shows each string of its list in the province text view of the
 * item_province_text layout.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.content.Context;

import com.sydalia.agent.R;

import java.util.List;

import common.widget.adapter.OptionGridAdapter;
import common.widget.adapter.ViewHolder;

final class StringListAdapter extends OptionGridAdapter {
    final CarAddFrag fragment;

	StringListAdapter(CarAddFrag frag, Context context, List list) {
		super(context, list, R.layout.item_province_text);
		fragment = frag;
	}

	@Override
	public final void convert(ViewHolder holder, Object obj) {
		// Items must be Strings; any other element type throws ClassCastException when its cell is
		// bound.
		String s = (String) obj;
		holder.setText(R.id.litle_province_text, s);
	}
}
