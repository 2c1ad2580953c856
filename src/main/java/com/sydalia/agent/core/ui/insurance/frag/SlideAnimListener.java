/*
 * Slides the owner's pkButton vertically in or out over 300 ms. When either animation ends, it
 * sets the button's final visibility from the latest show or hide call.
 */
package com.sydalia.agent.core.ui.insurance.frag;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

final class SlideAnimListener implements Animation.AnimationListener {

	final QutoteListFrag owner;

	private TranslateAnimation slideInAnim;
	private TranslateAnimation slideOutAnim;
	private boolean visible;

	public SlideAnimListener(QutoteListFrag frag) {
		owner = frag;
		// Y runs from 1.0 to 0.0 of the button's own height, so the button rises from one full
		// height below into place; X never moves.
		Animation in = slideInAnim = new TranslateAnimation(
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f
		);
		in.setDuration(300);
		in.setAnimationListener(this);
		// The reverse move: from its place down by one full height of its own.
		Animation out = slideOutAnim = new TranslateAnimation(
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 1.0f
		);
		out.setDuration(300);
		out.setAnimationListener(this);
	}

	public final void show() {
		visible = true;
		owner.pkButton.startAnimation(slideInAnim);
	}

	public final void hide() {
		visible = false;
		owner.pkButton.startAnimation(slideOutAnim);
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Both animations report here, and the visible flag picks the result.
		owner.pkButton.setVisibility(visible ? View.VISIBLE : View.GONE);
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
