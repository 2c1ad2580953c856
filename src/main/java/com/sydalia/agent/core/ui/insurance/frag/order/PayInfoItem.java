/*
 * One label and amount row shown by PayInfoAdapter, holding the fragment that created it.
 */
package com.sydalia.agent.core.ui.insurance.frag.order;

public final class PayInfoItem {
    final InsurancePayInfoFrag payInfoFrag;
    public String label;
    public double amount;

    public PayInfoItem(InsurancePayInfoFrag payInfoFrag) {
        this.payInfoFrag = payInfoFrag;
    }
}
