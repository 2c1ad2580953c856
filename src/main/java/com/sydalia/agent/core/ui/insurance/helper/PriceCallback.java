/*
 * Reports the adjustPrice result back to the InsurancePriceController through that controller's
 * fields.
 */
package com.sydalia.agent.core.ui.insurance.helper;

import android.content.Intent;

import com.android.util.net.callback.ApiCallback;
import com.android.util.toast.ToastUtil;
import com.sydalia.agent.core.data.cache.QuoteCache;
import com.sydalia.agent.core.data.model2.CoverageItem;

/**
 * Handles the adjustPrice result. On success the response replaces the cached current quote.
 */
final class PriceCallback implements ApiCallback
{
    final InsurancePriceController owner;

    PriceCallback(InsurancePriceController insurancePriceController) {
        this.owner = insurancePriceController;
    }

    @Override
    public final void onFinish() {
        // The dialog is dismissed only if loadData created one.
        if (this.owner.loadingDialog != null) {
            this.owner.loadingDialog.dismiss();
        }
    }

    @Override
    public final void onSuccess(Object data) {
        CoverageItem coverage = (CoverageItem) data;
        // A response with success false shows a failure toast ("信息获取失败", information could not be
        // fetched) and leaves the cache unchanged.
        if (coverage.success) {
            // The cache is updated before the listener runs, so onDataChanged already sees the new
            // quote.
            QuoteCache.putQuote(coverage.uid, coverage.vehicleId, coverage.mainProduct.companyCode, coverage.seqNo, coverage);
            QuoteCache.currentQuote = coverage;
            this.owner.listener.onDataChanged();
            // The price.adjust broadcast lets other components refresh after a new price arrives.
            this.owner.context.sendBroadcast(new Intent("com.sydalia.intent.action.price.adjust"));
            return;
        }
        ToastUtil.show( "信息获取失败");
    }


    @Override
    public final void onStart() {
    }

    @Override
    public final void onFailure() {
        ToastUtil.show("信息获取失败");
    }
}
