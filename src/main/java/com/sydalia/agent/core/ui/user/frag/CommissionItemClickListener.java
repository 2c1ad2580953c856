/*
 * Opens CommissionDetailFrag for a tapped summary row. position indexes frag.adapter's items, and
 * each is cast to CommissionTotal and passed along with frag.uid. The adapter must therefore hold
 * only CommissionTotal items.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.view.View;
import android.widget.AdapterView;

import com.sydalia.agent.core.data.parse.model.CommissionTotal;

final class CommissionItemClickListener implements AdapterView.OnItemClickListener {
    final CommissionSummaryFrag frag;

    CommissionItemClickListener(CommissionSummaryFrag frag) {
        this.frag = frag;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CommissionTotal item = (CommissionTotal) frag.adapter.getItems().get(position);
        CommissionDetailFrag.start(frag.getActivity(), frag.uid, item);
    }
}
