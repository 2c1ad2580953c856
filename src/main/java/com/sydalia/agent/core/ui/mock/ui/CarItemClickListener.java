/*
 * Handles a pick in the brand popup: the chosen CarBrand's models replace the fragment's car list,
 * title and adapter contents, then the popup closes.
 */
package com.sydalia.agent.core.ui.mock.ui;

import android.view.View;
import android.widget.AdapterView;

import com.sydalia.agent.core.ui.mock.CarBrand;

final class CarItemClickListener implements AdapterView.OnItemClickListener {

    final CarMockFrag frag;

    CarItemClickListener(CarMockFrag frag) {
        this.frag = frag;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CarBrand cb = frag.mockItems.get(position);
        // frag.cars must change along with the adapter, because CarMockFrag.onItemClick looks up
        // the tapped vehicle in this list by row index.
        frag.cars = cb.models;
        frag.titleView.setText(cb.name);
        frag.adapter.setItems(frag.cars);
        frag.popup.dismiss();
    }

}
