/*
 * Runnable that calls advance on the guide activity it was built with, used for the delayed move.
 */
package com.sydalia.agent.core.ui.splash;

/* Guide advancer */
final class GuideAdvancer implements Runnable {
    final GuideAct activity;
    GuideAdvancer(GuideAct guideAct) {
        activity = guideAct;
    }

    @Override
    public final void run() {
        activity.advance();
    }}
