/*
 * Insurance order as built by OrderParser.parseOrder: ids, status, receipt numbers, policy start
 * and end times, total and exempt prices, applicant and insured details in a Receipt, the delivery
 * address, vehicle and payment data, and the coverage lines to display. The hasStatus* methods are
 * plain comparisons on orderStatus, and the numeric codes themselves are not defined in this
 * class.
 */
package com.sydalia.agent.core.data.model;

import com.sydalia.agent.core.data.parse.model.AddressInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 保险订单
 *
 */
@SuppressWarnings("serial")
public final class Order implements Serializable {

    public long uid;
    /**
     * order id
     */
    public long orderId;
    /**
     * 交易单号
     */
    public String tradeNo;

    /**
     * 订单状态
     */
    public int orderStatus;
    /**
     * 商业单证号
     */
    public String commerceReceipt;
    /**
     * 交强单证号
     */
    public String vehicleReceipt;
    /**
     * 订单时间
     */
    public long orderTime;

    public long timestamp;
    /**
     * 付款时间; 0 until the order is paid
     */
    public long payTime;
    /**
     * 商业险起保日期
     */
    public long ciStartDate;
    /**
     * 商业险截至日期
     */
    public long ciEndDate;
    /**
     * 交强险开始日期
     */
    public long tciStartDate;
    /**
     * 交强险结束日期
     */
    public long tciEndDate;
    /**
     * 总价
     */
    public double price;
    /**
     * 不计免赔价格
     */
    public double exemptPrice;
    /**
     * 投保人及被保人信息
     */
    public Receipt receipt;
    /**
     * 地址信息
     */
    public AddressInfo address;
    /**
     * 车辆id
     */
    public long vehicleId;
    /**
     * 车牌号
     */
    public String licenseNo;
    /**
     * 地区名称
     */
    public String region;
    /**
     * 车辆报价seqNo
     */
    public String seqNo;

    /**
     * 保险公司code
     */
    public String companyCode;

    /**
     * 支付地址
     */
    public String payUrl;

    /**
     * 支付方式
     */
    public int payWay;
    /**
     * 是否需要验证码
     */
    public boolean needVerifyCode;

    /**
     * Starts empty and is only appended to. OrderParser adds commercial items first, then a
     * synthetic exempt line if any item is exempt, and the "vehicle" item last.
     */
    public List<InsuranceItem> items = new ArrayList<InsuranceItem>();

    public String insuranceSummary;

    public String supplement;

    /**
     * 保单地址
     */
    public String policyUrl;

    /**
     * 报案地址
     */
    public String claimUrl;

    /**
     * True for status 0, 1 or 2. The other checks each match a single code, so 8, negative codes
     * and codes above 9 match none of them.
     */
    public boolean hasStatus0to2() {
        return orderStatus == 0 || orderStatus == 1 ||
                orderStatus == 2;
    }

    public boolean hasStatus5() {
        return orderStatus == 5;
    }

    public boolean hasStatus6() {
        return orderStatus == 6;
    }

    public boolean hasStatus9() {
        return orderStatus == 9;
    }

    public boolean hasStatus3() {
        return orderStatus == 3;
    }

    public boolean hasStatus4() {
        return orderStatus == 4;
    }

    public boolean hasStatus7() {
        return orderStatus == 7;
    }
}
