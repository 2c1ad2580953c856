package com.sydalia.agent.core.ui.insurance.support;

import com.sydalia.agent.core.data.model2.CoverageItem;

/**
 * Answer of OrderHelper.checkInsurance: the quote checked again with the ID numbers.
 */
public interface OrderCreateListener {

    /**
     * The check failed or was refused; the caller offers a retry.
     */
    void onCancel();

    /**
     * The insurer's quote for the order, priced with the ID numbers.
     */
    void onOrderCreated(CoverageItem quote);
}
