package com.sydalia.agent.core.ui.insurance.form;

import com.sydalia.agent.core.data.parse.model.AddressInfo;

import java.io.Serializable;

/**
 * 合作方订单表单: what submitPartnerOrder sends for a quote. The order confirmation page fills it
 * and hands it to the underwriting page.
 */
@SuppressWarnings("serial")
public final class PartnerOrderForm implements Serializable {

    public long uid;
    public long vehicleId;
    public String seqNo;
    public String companyCode;

    /**
     * 车主姓名与证件号
     */
    public String name;
    public String cardNo;

    /**
     * 被保险人
     */
    public String insuredIndividual;
    public String insuredCardNo;
    public String insuredPhone;

    /**
     * 证件照正反面
     */
    public String idCardFacade;
    public String idCardBack;

    /**
     * 保单寄送地址
     */
    public AddressInfo receiptAddress;
}
