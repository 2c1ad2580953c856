/*
 * One selectable amount for a coverage item, made of an integer key and a display value. copy() is
 * a shallow clone, which covers both fields because one is a primitive and the other a String.
 */
package com.sydalia.agent.core.data.model;

import java.io.Serializable;

/**
 * 险种选项
 *
 */
@SuppressWarnings("serial")
public final class InsuranceOption implements Serializable, Cloneable {

    public int key;
    public String value;

    @Override
    public String toString() {
        return "InsuranceOption [key=" + key + ", value=" + value + "]";
    }

    protected InsuranceOption copy() throws CloneNotSupportedException {
        return (InsuranceOption) super.clone();
    }

}
