/*
 * Click handler that starts a SimpleFragAct from the held FeedbackFrag's activity, with
 * FragmentArgs built from the feedback_history string resource and FeedbackDetailFrag.
 */
package com.sydalia.agent.core.ui.setting.frag;

import android.view.View;

import com.sydalia.agent.R;
import com.sydalia.common.FragmentArgs;
import com.sydalia.common.SimpleFragAct;

final class OpenDetailClickListener implements View.OnClickListener {
	final FeedbackFrag frag;
	
	OpenDetailClickListener(FeedbackFrag frag) {
		this.frag = frag;
	}

	@Override
	public final void onClick(View v) {
		SimpleFragAct.start(frag.getActivity(), new FragmentArgs(R.string.feedback_history, FeedbackDetailFrag.class));
	}
}
