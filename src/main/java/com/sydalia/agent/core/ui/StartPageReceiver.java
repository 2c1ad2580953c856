/*
 * Broadcast receiver that switches the owning TabAct to tab 1 when the startPage action arrives;
 * its filter lists only that action.
 */
package com.sydalia.agent.core.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sydalia.common.receiver.BaseReceiver;

final class StartPageReceiver extends BaseReceiver
{
    final TabAct activity;

    StartPageReceiver(TabAct tabAct)
    {
        activity = tabAct;
    }

    @Override
    protected final IntentFilter createIntentFilter()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.sydalia.intent.action.innovation.startPage");
        return filter;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // The action is checked again because onReceive may be handed any intent; a null action
        // just fails equals.
        if (("com.sydalia.intent.action.innovation.startPage".equals(intent.getAction())))
            this.activity.selectTab(1);
    }
}
