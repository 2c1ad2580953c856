/*
 * Binds each CarBrand to a row of CarMockFrag's brand popup, showing only the brand name; items
 * must be CarBrand instances or the cast in convert fails.
 */
package com.sydalia.agent.core.ui.mock.ui;

import android.content.Context;

import com.sydalia.agent.R;
import com.sydalia.agent.core.ui.mock.CarBrand;

import common.widget.adapter.OptionGridAdapter;
import common.widget.adapter.ViewHolder;

import java.util.List;

final class MockItemAdapter extends OptionGridAdapter {

    final CarMockFrag frag;

    MockItemAdapter(CarMockFrag frag, Context context, List items) {
        super(context, items, R.layout.frag_mock_car_popup_item);
        this.frag = frag;
    }

    @Override
    public final void convert(ViewHolder helper, Object item) {
        CarBrand cb = (CarBrand) item;
        helper.setText(R.id.label, cb.name);
    }

}
