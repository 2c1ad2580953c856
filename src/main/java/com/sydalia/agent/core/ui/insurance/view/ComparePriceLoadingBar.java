/*
 * Shows one of several load states for a price comparison screen: a retry icon, a message, a
 * spinner with a message, or nothing. setState switches between them and ignores a repeat of the
 * current state. isStarted reports whether the bar is showing a load in progress.
 */
package com.sydalia.agent.core.ui.insurance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydalia.agent.R;

public class ComparePriceLoadingBar extends RelativeLayout {
	private ImageView iconView;
	private ProgressBar progressBar;
	private TextView messageView;
	private LoadState state;

	public ComparePriceLoadingBar(Context context) {
		super(context);
		initViews();
	}

	public ComparePriceLoadingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public ComparePriceLoadingBar(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		View rootView = View
				.inflate(getContext(), R.layout.loading_bar_compare, this);
		iconView = (ImageView) rootView.findViewById(R.id.type_image);
		messageView = (TextView) rootView.findViewById(R.id.message_text);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
	}

	public final void setState(LoadState state) {
		// Every child is first hidden and given the state's message, then the case turns on only
		// the parts that state needs; SUCCESS hides the whole bar.
		if (this.state == null || this.state != state) {
			this.state = state;
			setVisibility(View.VISIBLE);
			messageView.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			iconView.setVisibility(View.GONE);
			messageView.setText(state.message);
			iconView.clearAnimation();

			switch (state) {
			case NOCONNECTION:
				iconView.setImageResource(R.drawable.ic_loading_retry);
				iconView.setVisibility(View.VISIBLE);
				break;
			case RELOAD:
				messageView.setVisibility(View.VISIBLE);
				break;
			case EMPTY:
				messageView.setVisibility(View.VISIBLE);
				break;
			case START:
				progressBar.setVisibility(View.VISIBLE);
				messageView.setVisibility(View.VISIBLE);
				break;
			case SUCCESS:
				setVisibility(View.GONE);
				break;
			}
		}
	}

	/**
	 * Replaces the text without changing the stored state or the message view's visibility, hides
	 * the spinner and icon, and disables the bar.
	 */
	public final void setMessage(String message) {
		messageView.setText(message);
		progressBar.setVisibility(View.GONE);
		iconView.setVisibility(View.GONE);
		setEnabled(false);
	}

	public final boolean isStarted() {
		// True only while the bar is visible and the last state set was START.
		return getVisibility() == View.VISIBLE && state != null
				&& state == LoadState.START;
	}
}
