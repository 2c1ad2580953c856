/*
 * Caches the date title and item container of InsuranceAdapter's group row, so rebinding doesn't
 * repeat findViewById.
 */
package com.sydalia.agent.core.ui.insurance.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

final class GroupHolder {
    public LinearLayout container;
    public TextView title;
    final InsuranceAdapter adapter;

    GroupHolder(InsuranceAdapter adapter) {
        this.adapter = adapter;
    }
}
