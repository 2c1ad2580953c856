/*
 * Binds each option of a grid picker for UserRegisterDetailFrag, writing the item, which must be a
 * String, into the cell's tv_option text view.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.content.Context;

import com.sydalia.agent.R;

import common.widget.adapter.OptionGridAdapter;
import common.widget.adapter.ViewHolder;

import java.util.List;

/**
 * Option list of the education picker, using one text cell per item.
 */
final class RegisterDetailAdapter extends OptionGridAdapter {
    final UserRegisterDetailFrag owner;

    RegisterDetailAdapter(UserRegisterDetailFrag frag, Context ctx, List dataList) {
        super(ctx, dataList, R.layout.item_region_region_option);
        owner = frag;
    }

    @Override
    public final void convert(ViewHolder holder, Object item) {
        // A non-String item throws ClassCastException here.
        holder.setText(R.id.tv_option, (String) item);
    }
}
