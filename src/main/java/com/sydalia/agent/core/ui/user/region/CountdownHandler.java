/*
 * Runs a one-second countdown on a TextView that acts as a button, reading the deadline from the
 * end time shared through InputValidator. start() shows the remaining seconds, disables and
 * restyles the view, and posts the first tick. Each tick in handleMessage either re-posts itself a
 * second later or, once less than a second remains, clears the shared end time and restores the
 * view to an enabled button. cancel() sets a flag that turns any later tick into a no-op and drops
 * queued ticks.
 */
package com.sydalia.agent.core.ui.user.region;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.sydalia.agent.R;
import com.sydalia.agent.core.ui.user.util.InputValidator;

public final class CountdownHandler extends Handler {
    private final int tickWhat = 1;
    private TextView textView;
    private boolean cancelled;

    public CountdownHandler(TextView textView) {
        this.textView = textView;
    }

    private void updateText() {
        // Remaining milliseconds become whole seconds taken modulo 60, so 45 500 ms left shows 45.
        int seconds = (int) ((InputValidator.getCountdownEnd() - System.currentTimeMillis()) / 1000 % 60);
        textView.setText(seconds + "");
    }

    public final void start() {
        updateText();
        textView.setEnabled(false);
        textView.setBackgroundResource(R.drawable.btn_countdown_x);
        sendMessageDelayed(obtainMessage(tickWhat), 1000);
    }

    public final void cancel() {
        cancelled = true;
        if (hasMessages(tickWhat)) {
            removeMessages(tickWhat);
        }
    }

    @Override
    public final void handleMessage(Message msg) {
        if (!cancelled) {
            switch (msg.what) {
                case tickWhat:
                    if (InputValidator.getCountdownEnd() - System.currentTimeMillis() < 1000) {
                        InputValidator.setCountdownEnd(-1L);
                        textView.setEnabled(true);
                        textView.setText("获取验证码");
                        textView.setBackgroundResource(R.drawable.btn_countdown_1);
                        removeMessages(tickWhat);
                        return;
                    }
                    updateText();
                    sendMessageDelayed(obtainMessage(tickWhat), 1000);
                    break;
                default:
                    break;
            }
        }
    }
}
