/*
 * Reloads the order list when any of three order broadcasts arrives, such as the buySuccess
 * broadcast that UploadCallback sends after a successful upload.
 */
package com.sydalia.agent.core.ui.insurance.frag.order;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sydalia.common.receiver.BaseReceiver;

/**
 * 接收订单相关广播并刷新列表
 */
final class OrderListActionReceiver extends BaseReceiver {
    final InsuranceOrderListFrag listFrag;


    OrderListActionReceiver(InsuranceOrderListFrag listFrag) {
        super();
        this.listFrag = listFrag;
    }

    @Override
    protected final IntentFilter createIntentFilter() {
        IntentFilter f = new IntentFilter();
        f.addAction("com.sydalia.intent.action.order.buySuccess");
        f.addAction("com.sydalia.intent.action.order.takeOrder");
        f.addAction("com.sydalia.intent.action.order.takeAward");
        return f;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The intent's action is not checked, so all three actions trigger the same full reload.
        listFrag.loadOrders();
    }
}
