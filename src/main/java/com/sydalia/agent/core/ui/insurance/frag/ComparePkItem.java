/*
 * Plain holder for one compared row: a title, parallel lists of labels and prices, and the one
 * price to highlight.
 */
package com.sydalia.agent.core.ui.insurance.frag;

import java.util.ArrayList;
import java.util.List;

public final class ComparePkItem {
    final ComparePricePkFrag frag;
    public String title;
    public List<String> labels;
    public List<Double> prices;
    /**
     * Matched by exact double equality against each entry of prices in ComparePricePkAdapter.
     */
    public double selectedPrice;

    public ComparePkItem(ComparePricePkFrag frag) {
        this.frag = frag;

        labels = new ArrayList<String>();
        prices = new ArrayList<Double>();
    }
}
