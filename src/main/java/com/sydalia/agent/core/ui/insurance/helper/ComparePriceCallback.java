/*
 * Contract that reports a count and lets ComparePriceView instances attach and detach themselves.
 */
package com.sydalia.agent.core.ui.insurance.helper;

import com.sydalia.agent.core.ui.insurance.view.ComparePriceView;

public interface ComparePriceCallback
{
    int getCount();

    void attachView(ComparePriceView comparePriceView);

    void detachView(ComparePriceView comparePriceView);
}
