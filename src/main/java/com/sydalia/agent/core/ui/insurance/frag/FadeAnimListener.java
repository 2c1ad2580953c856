/*
 * Fades the owner's spacerView in or out over 250 ms and sets its visibility once the animation
 * ends.
 */
package com.sydalia.agent.core.ui.insurance.frag;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

final class FadeAnimListener implements Animation.AnimationListener {

	final QutoteListFrag owner;
	private AlphaAnimation fadeInAnim;
	private AlphaAnimation fadeOutAnim;
	/**
	 * Target state from the latest show or hide call, read in onAnimationEnd.
	 */
	private boolean visible;

	public FadeAnimListener(QutoteListFrag frag) {
		owner = frag;
		Animation out = fadeOutAnim = new AlphaAnimation(1, 0);
		out.setDuration(250);
		out.setAnimationListener(this);
		Animation in = fadeInAnim = new AlphaAnimation(0, 1);
		in.setDuration(250);
		in.setAnimationListener(this);
	}

	public final void show() {
		visible = true;
		owner.spacerView.startAnimation(fadeInAnim);
	}

	public final void hide() {
		visible = false;
		owner.spacerView.startAnimation(fadeOutAnim);
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Both animations report here, so the flag decides the result rather than which animation
		// ended: after hide the view becomes GONE, after show it becomes VISIBLE.
		owner.spacerView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		// unused
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		// unused
	}

}
