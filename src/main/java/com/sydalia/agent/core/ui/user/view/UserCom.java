/*
 * Compound LinearLayout that inflates user_com into itself from either XML constructor, so the
 * layout's views become its own children.
 */
package com.sydalia.agent.core.ui.user.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.sydalia.agent.R;

@SuppressLint({ "NewApi" })
public class UserCom extends LinearLayout {

	public UserCom(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateLayout();
	}

	public UserCom(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflateLayout();
	}

	// Passing this as the root attaches the inflated views directly to this layout.
	private void inflateLayout() {
		View.inflate(this.getContext(), R.layout.user_com, this);
	}

}
