/*
 * Caches the sub-views of one question row so a recycled row can be rebound without repeated
 * lookups; it also keeps its adapter.
 */
package com.sydalia.agent.core.ui.insurance.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

final class InsuranceViewHolder
{
    public TextView label;
    public LinearLayout tagContainer;
    public View divider;
    public View actionView;
    final InsuranceListAdapter adapter;

    InsuranceViewHolder(InsuranceListAdapter adapter) {
        this.adapter = adapter;
    }
}
