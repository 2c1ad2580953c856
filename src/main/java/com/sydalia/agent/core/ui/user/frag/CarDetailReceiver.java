/*
 * Connects CarDetailFrag to app-wide broadcasts. A car being added or the car region changing
 * reloads the page, and the end of an order closes it. The actions in createIntentFilter and the
 * checks in onReceive have to stay in step: an action that is only in the filter is delivered and
 * then ignored.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sydalia.common.receiver.BaseReceiver;

final class CarDetailReceiver extends BaseReceiver {

	final CarDetailFrag detailFrag;

	CarDetailReceiver(CarDetailFrag frag) {
		this.detailFrag = frag;
	}

	@Override
	protected IntentFilter createIntentFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.sydalia.intent.action.changeCarRegion");
		filter.addAction("com.sydalia.intent.action.car.add");
		filter.addAction("com.sydalia.intent.action.order.buySuccess");
		filter.addAction("com.sydalia.intent.action.order.buyFail");
		return filter;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Both the car-add and region-change actions lead to the same refresh; they are tested
		// separately but act the same.
		if ("com.sydalia.intent.action.car.add".equals(action)) {
			detailFrag.refresh();
		} else if ("com.sydalia.intent.action.changeCarRegion".equals(action)) {
			detailFrag.refresh();
		} else if ("com.sydalia.intent.action.order.buySuccess".equals(action)
				|| "com.sydalia.intent.action.order.buyFail".equals(action)) {
			// 订单结束，退出.
			detailFrag.exit();
		}
	}
}
