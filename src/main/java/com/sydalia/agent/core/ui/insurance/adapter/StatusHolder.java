/*
 * Caches the title and end-date views of InsuranceAdapter's status row between binds.
 */
package com.sydalia.agent.core.ui.insurance.adapter;

import android.widget.TextView;

final class StatusHolder {
    public TextView status;
    public TextView title;
    final InsuranceAdapter adapter;

    StatusHolder(InsuranceAdapter adapter) {
        this.adapter = adapter;
    }
}
