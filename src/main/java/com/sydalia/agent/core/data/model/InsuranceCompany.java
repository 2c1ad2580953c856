package com.sydalia.agent.core.data.model;

import java.io.Serializable;

/**
 * 险种说明
 *
 */
@SuppressWarnings("serial")
public final class InsuranceCompany implements Serializable, Cloneable {

    /**
     * 险种名称
     */
    public String name;

    /**
     * 险种描述
     */
    public String desc;

    /**
     * 投保比例
     */
    public int buyRate;

    /**
     * 备注，分号隔开的条款
     */
    public String remark;

    /**
     * 标签
     */
    public String tag;

    /**
     * 评分
     */
    public float rating;

    /**
     * A shallow clone is enough: the fields are Strings and an int.
     */
    public InsuranceCompany copy() throws CloneNotSupportedException {
        return (InsuranceCompany) super.clone();
    }
}
