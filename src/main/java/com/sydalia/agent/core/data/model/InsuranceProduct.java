/*
 * Describes an insurer's product for a quote: id, names, icon, price, description, feature
 * strings, gifts and company code. The static is*Company helpers and applyExclusions branch on
 * that code, and applyExclusions switches off coverage items the company's rules rule out. copy()
 * gives the copy its own features list and a copy of each gift. QuoteParser fills in an instance
 * obtained from CompanyRepository, and InsuranceFiller passes it to applyExclusions for each item.
 */
package com.sydalia.agent.core.data.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 报价信息
 *
 */
@SuppressWarnings("serial")
public final class InsuranceProduct implements Serializable, Cloneable{

    /**
     * 标签id
     */
    public int id;
    /**
     * 标签名称
     */
    public String name;
    /**
     * 图标展示名称
     */
    public String shortName;

    /**
     * 标签图标
     */
    public String iconUrl;

    public double price;

    public String desc = "";

    public List<String> features = new ArrayList<String>();

    public String giftLabel = "";

    public List<GiftItem> gifts = new ArrayList<GiftItem>();

    public String companyCode;

    public InsuranceProduct() {
    }

    /**
     * Sets only id, shortName and iconUrl. name and companyCode stay null.
     */
    public InsuranceProduct(int id, String text, String icon) {
        super();
        this.id = id;
        this.shortName = text;
        this.iconUrl = icon;
    }

    /**
     * A null companyCode simply gives false, but data itself must not be null.
     */
    public static boolean isZyCompany(InsuranceProduct data) {
        return "zy".equals(data.companyCode);
    }

    public static boolean isPaCompany(InsuranceProduct data) {
        return "pa".equals(data.companyCode);
    }

    public static boolean isYdCompany(InsuranceProduct data) {
        return "yd".equals(data.companyCode);
    }

    public static boolean isTpyCompany(InsuranceProduct data) {
        return "tpy".equals(data.companyCode);
    }

    public static boolean isDdCompany(InsuranceProduct data) {
        return "dd".equals(data.companyCode);
    }

    public static boolean isZhCompany(InsuranceProduct data) {
        return "zh".equals(data.companyCode);
    }

    /**
     * Features are copied into a list of the copy's own. Gifts are copied one by one.
     */
    public InsuranceProduct copy() throws CloneNotSupportedException {
        InsuranceProduct product = (InsuranceProduct) super.clone();
        product.features = new ArrayList<String>(this.features);
        product.gifts = new ArrayList<GiftItem>();
        for (GiftItem item: this.gifts) {
            GiftItem copy = item.copy();
            product.gifts.add(copy );
        }
        return product;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * <p>排除逻辑，根据不同的保险公司，将险种中无法选择的险种置为不可用</p> 如：将自燃险排除
     */
    public static void applyExclusions(InsuranceProduct product, InsuranceItem item) {
        // An item with code "glass" is disabled for every product, even a null one, before any
        // company check. item.code must be non-null here.
        if (item.code.equals("glass")) {
            item.enabled = false;
            return;
        }
        // Without a product, no further items are excluded.
        if (product == null) {
            return;
        }
        final String companyCode = product.companyCode;
        // Example: for "yg" both the burn item and the item coded "water" are disabled, and for
        // "zy" and "rb" only burn is. "yc", "tpy", "pa" and unlisted codes disable nothing beyond
        // glass. enabled is only ever cleared here, never set back to true.
        if ("zy".equals(companyCode)) {
            if (item.isBurn()) {
                item.enabled = false;
            }
        } else if ("yg".equals(companyCode)) {
            if (item.isBurn() || item.code.equals("water")) {
                item.enabled = false;
            }
        } else if ("yc".equals(companyCode)) {

        } else if ("tpy".equals(companyCode)) {

        } else if ("rb".equals(companyCode)) {
            if (item.isBurn()) {
                item.enabled = false;
            }
        } else if ("pa".equals(companyCode)) {
        }
    }

}
