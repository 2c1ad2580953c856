package com.sydalia.agent.core.ui.insurance.pay;

/**
 * 支付信息: what the pay step needs of an order.
 */
public final class PayDialog {
}
