/*
 * Receives outcomes from the code dialog; SmsSendCallback calls onDismiss.
 */
package com.sydalia.agent.core.ui.insurance.view;

import com.sydalia.agent.core.ui.insurance.pay.PayInfo;

/**
 * 监听
 */
public interface VerifyListener {
    void onDismiss();

    void onVerified(PayInfo payInfo);
}
