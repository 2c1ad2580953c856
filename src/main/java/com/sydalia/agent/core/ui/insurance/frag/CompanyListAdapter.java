/*
 * Grid adapter that renders InsuranceProduct entries as option cells for CompanyFrag;
 * OptionGridAdapter calls convert once per cell with that cell's list item.
 */
package com.sydalia.agent.core.ui.insurance.frag;

import android.content.Context;
import android.view.View;

import com.sydalia.agent.R;
import com.sydalia.agent.core.data.model.InsuranceProduct;

import common.widget.adapter.OptionGridAdapter;
import common.widget.adapter.ViewHolder;

import java.util.List;

final class CompanyListAdapter extends OptionGridAdapter {
    final CompanyFrag frag;

    CompanyListAdapter(CompanyFrag frag, Context context, List<InsuranceProduct> entities) {
        super(context, entities, 2130903119);

        this.frag = frag;
    }

    @Override
    public final void convert(ViewHolder helper, Object item) {
        InsuranceProduct entity = (InsuranceProduct) item;
        // Only the cell at position 0 shows the new icon; every other cell sets it to GONE, so it
        // takes no space.
        helper.setVisibility(R.id.option_entry_new_icon, helper.getPosition() == 0 ? View.VISIBLE : View.GONE);
        // The product id is stored as the checkbox's tag, so each cell's checkbox carries which
        // product it belongs to.
        helper.setTag(R.id.option_entry_checkbox, entity.id);
        helper.setText(R.id.option_entry_text, entity.shortName);

        helper.setText(R.id.option_entry_icon, entity.iconUrl);
    }
}
