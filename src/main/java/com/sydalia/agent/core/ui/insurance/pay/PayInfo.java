package com.sydalia.agent.core.ui.insurance.pay;

import com.sydalia.agent.core.data.model.Order;

/**
 * 支付信息: what the pay step needs of an order.
 */
public final class PayInfo {

    /**
     * The order as the server has it, read by the pay hand-off (OrderHelper).
     */
    public Order order;

    /**
     * 1: the order goes through the insurer's underwriting dialog (CodeVerifyView); any other value
     * means manual underwriting.
     */
    public int verifyMode;

    public String companyCode;
    public long orderId;
    public double price;
    public String licenseNo;

    /**
     * The pay channel, a PayChannel code.
     */
    public int payWay;

    /**
     * 交易单号 and the insurer's pay address (payForward), both from underwriting.
     */
    public String tradeNo;
    public String payUrl;

    /**
     * Set when the payment is started from the order detail page.
     */
    public boolean fromOrderDetail;
}
