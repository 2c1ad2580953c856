/*
 * Callbacks for exempt or selected toggles on an insurance item, and for refreshed quote data.
 */
package com.sydalia.agent.core.ui.insurance.helper;

import com.sydalia.agent.core.data.model.InsuranceItem;

public interface PriceChangeListener
{
    void onExemptToggled(InsuranceItem insuranceItem);

    void onSelectedToggled(InsuranceItem insuranceItem);

    void onDataChanged();
}
