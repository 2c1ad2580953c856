/*
 * Binds each Vehicle in CarMockFrag's list to a car row that shows its owner and licence number.
 */
package com.sydalia.agent.core.ui.mock.ui;

import android.content.Context;

import com.sydalia.agent.R;
import com.sydalia.agent.core.data.parse.model.Vehicle;

import common.widget.adapter.OptionGridAdapter;
import common.widget.adapter.ViewHolder;

import java.util.List;

final class CarDataAdapter extends OptionGridAdapter {

    final CarMockFrag frag;

    public CarDataAdapter(CarMockFrag frag, Context context,
                        List list) {
        super(context, list, R.layout.frag_mock_car_item);
        this.frag = frag;
    }

    @Override
    public final void convert(ViewHolder helper, Object item) {
        // Every item must be a Vehicle; any other type fails this cast with a ClassCastException
        // before any text is set.
        Vehicle v = (Vehicle) item;
        helper.setText(R.id.owner, v.owner);
        helper.setText(R.id.car_number, v.licenseNo);
    }

}
