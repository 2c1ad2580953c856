/*
 * Builds the owning tab view's list from its current data, then removes that view's loading bar
 * from layout.
 */
package com.sydalia.agent.core.ui.insurance.view;

import android.view.View;

final class HideLoadingTask implements Runnable {
    private ComparePriceTabView owner;

    HideLoadingTask(ComparePriceTabView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.initList();
        owner.loadingBar.setVisibility(View.GONE);
    }
}
