/*
 * Click handler that opens CarMockFrag hosted in SimpleFragAct, started from the activity of the
 * CarAddFrag it was built with.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.view.View;

import com.sydalia.agent.core.ui.mock.ui.CarMockFrag;
import com.sydalia.common.SimpleFragAct;
import com.sydalia.common.FragmentArgs;

final class MockClickListener implements android.view.View.OnClickListener {
    final CarAddFrag fragment;

	MockClickListener(CarAddFrag frag) {
		fragment = frag;
	}

	@Override
	public final void onClick(View v) {
        SimpleFragAct.start(fragment.getActivity(), new FragmentArgs("", CarMockFrag.class));
	}
}
