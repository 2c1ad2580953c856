/*
 * Two product kinds, each carrying the FragmentArgs that CarModelUpdateCallback passes to
 * SimpleFragAct.start: QUESTION opens QuestionFrag and PRICECOMPARE opens ComparePriceFrag.
 */
package com.sydalia.agent.core.ui.user.frag;

import com.sydalia.agent.R;
import com.sydalia.agent.core.ui.insurance.frag.ComparePriceFrag;
import com.sydalia.agent.core.ui.insurance.frag.QuestionFrag;
import com.sydalia.common.FragmentArgs;

public enum ProductType {
    QUESTION(new FragmentArgs(R.string.insurance_question, QuestionFrag.class)),
    PRICECOMPARE(new FragmentArgs("选择险种", ComparePriceFrag.class));

    public FragmentArgs info;

    ProductType(FragmentArgs info) {
        this.info = info;
    }
}
