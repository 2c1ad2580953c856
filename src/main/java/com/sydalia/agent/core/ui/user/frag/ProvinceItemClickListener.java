/*
 * Applies a tapped entry of the province list to CarAddFrag's plate prefix, closes the popup and
 * marks the plate as edited. The position indexes the list given at construction, so that list
 * must match the adapter's items.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.util.List;

final class ProvinceItemClickListener implements OnItemClickListener {

	private final List items;

    final CarAddFrag fragment;

	ProvinceItemClickListener(CarAddFrag frag, List list) {
		fragment = frag;
		items = list;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
		String s = (String) items.get(position);
		fragment.prefixView.setText(s);
		fragment.cityPopup.dismiss();
		fragment.setPlateEdited();
	}
}
