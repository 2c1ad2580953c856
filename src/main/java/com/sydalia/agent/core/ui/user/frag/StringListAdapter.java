package com.sydalia.agent.core.ui.user.frag;

import android.content.Context;

import java.util.List;

import common.widget.adapter.OptionGridAdapter;
import common.widget.adapter.ViewHolder;

final class StringListAdapter extends OptionGridAdapter {
    final CarAddFrag fragment;

	StringListAdapter(CarAddFrag frag, Context context, List list) {
		super(context, list, 2130903050);
		fragment = frag;
	}

	@Override
	public final void convert(ViewHolder b1, Object obj) {
		String s = (String) obj;
		b1.setText(2131361851, s);
	}
}
