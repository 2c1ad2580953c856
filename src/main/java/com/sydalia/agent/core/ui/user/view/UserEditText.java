/*
 * RelativeLayout that inflates user_edit_text into itself. After inflation it keeps references to
 * the left icon, the input field and the right icon, each found by its id.
 */
package com.sydalia.agent.core.ui.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class UserEditText extends RelativeLayout {
	private ImageView leftIcon;
	private EditText editText;
	private ImageView rightIcon;
	

	public UserEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public UserEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
	
	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(com.sydalia.agent.R.layout.user_edit_text, this);
		// These lookups must follow the inflate call; before it the child views do not exist, and
		// findViewById would return null.
		leftIcon = (ImageView) findViewById(com.sydalia.agent.R.id.iv_icon);
		editText = (EditText) findViewById(com.sydalia.agent.R.id.et_input);
		rightIcon = (ImageView) findViewById(com.sydalia.agent.R.id.iv_right);
	}
}
