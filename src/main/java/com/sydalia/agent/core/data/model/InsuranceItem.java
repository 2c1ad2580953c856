/*
 * One coverage line of a quote or order, holding its code, prices, selection and exempt flags, and
 * a list of amount options with the chosen one. The is* checks compare code against fixed strings,
 * so code must be set before they are called. selectedIndex, selectedId and findOption match
 * options by integer key. copy() gives the copy its own company detail, chosen option and option
 * list, each built through copy().
 */
package com.sydalia.agent.core.data.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 报价返回的险种信息
 *
 */
@SuppressWarnings("serial")
public final class InsuranceItem implements Serializable, Cloneable {

    public String code;

    public String name;

    public double price;

    public double primaryExempt;

    public double additionalExempt;

    public boolean selected;

    public boolean enabled;

    public boolean additional;

    public boolean exempt;

    public InsuranceCompany detail;

    public InsuranceOption selectedOption;

    public List<InsuranceOption> options = new ArrayList<InsuranceOption>();

    /**
     * 默认所有的险种都是可以选择的
     */
    public boolean selectable = true;

    /**
     * Items start enabled. InsuranceFiller.fillInsurance turns this off, and applyExclusions may
     * turn it off as well.
     */
    public InsuranceItem() {
        this.enabled = true;
    }

    /**
     * 车损
     */
    public boolean isDamage() {
        return code.equals("damage");
    }

    /**
     * 乘客
     */
    public boolean isPassenger() {
        return code.equals("passenger");
    }

    /**
     * 司机
     */
    public boolean isDriver() {
        return code.equals("driver");
    }

    /**
     * 自燃
     */
    public boolean isBurn() {
        return code.equals("burn");
    }

    /**
     * 交强险及车船税
     */
    public boolean isVehicle() {
        return code.equals("vehicle");
    }

    /**
     * Gives 1 only when the item is both selectable and selected, so a selected item that was
     * later made unselectable reports 0.
     */
    public int selectableFlag() {
        return selectable ? (selected ? 1 : 0) : 0;
    }

    /**
     * Gives 1 only when the item is enabled and exempt. A disabled item reports 0 whatever exempt
     * holds.
     */
    public int exemptFlag() {
        return enabled ? (exempt ? 1 : 0) : 0;
    }


    /**
     * Matches by key, not by identity, so a copied selectedOption is still found in a copied
     * options list. Returns -1 when nothing is chosen or no key matches.
     */
    public int selectedIndex() {
        if (selectedOption != null) {
            final int size = this.options.size();
            for (int i = 0; i < size; i++) {
                if (this.options.get(i).key == selectedOption.key) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns 0 both when there are no options and when none is chosen, so this 0 cannot be told
     * apart from an option whose key is 0.
     */
    public int selectedId() {
        if (options.isEmpty() || this.selectedOption == null) {
            return 0;
        }
        return this.selectedOption.key;
    }

    /**
     * Returns the first option with the given key, or null. The parser uses it to map the server's
     * amount onto a parsed option.
     */
    public InsuranceOption findOption(int key) {
        InsuranceOption ret = null;
        for (InsuranceOption option : options) {
            if (option.key == key) {
                ret = option;
                break;
            }
        }
        return ret;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * super.clone() alone would leave the options list and nested objects shared with the
     * original, so each of them is replaced here.
     */
    public InsuranceItem copy() throws CloneNotSupportedException {
        InsuranceItem item = (InsuranceItem) super.clone();
        if (this.detail != null) {
            item.detail = this.detail.copy();
        }
        if (this.selectedOption != null) {
            item.selectedOption = selectedOption.copy();
        }
        item.options = new ArrayList<>();
        for (InsuranceOption option : options) {
            InsuranceOption copy = option.copy();
            item.options.add(copy);
        }
        return item;
    }
}
