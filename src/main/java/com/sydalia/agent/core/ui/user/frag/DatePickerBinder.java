/*
 * Holds a year, month and day for one TextView in CarAddDetailFrag. setDate seeds them from a
 * Calendar, show opens a DatePickerDialog at that date, and the DateSetListener created here
 * writes the picked date back and calls updateText.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.app.DatePickerDialog;
import android.widget.TextView;

import com.sydalia.agent.R;

import java.util.Calendar;

final class DatePickerBinder {
    final CarAddDetailFrag fragment;

	public DatePickerBinder(CarAddDetailFrag frag, TextView textView) {
		fragment = frag;
		listener = new DateSetListener(this);
		this.textView = textView;
	}

	int day;

	private DatePickerDialog.OnDateSetListener listener;

	int month;

	private TextView textView;

	int year;

	public final DatePickerBinder setDate(Calendar calendar) {
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DATE);
		return this;
	}

	public final void show() {
		new DatePickerDialog(fragment.getActivity(), listener, year, month, day).show();
	}

	public final void updateText() {
		// The month is kept zero-based, as Calendar and DatePickerDialog use it, so one is added
		// for display: month 0 and day 5 render as the parts 1 and 5, without zero padding.
		textView.setText(year + "-" + (month + 1) + '-' + day);
		textView.setTextColor(fragment.getColor2(R.color.theme_color_16));
	}
}
