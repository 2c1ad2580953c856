package com.sydalia.agent.core.ui.user.frag;

import android.widget.TextView;

import java.util.Calendar;

import net.simonvt.datepicker.e;
import net.simonvt.datepicker.f;

final class DatePickerBinder {
    final CarAddDetailFrag fragment;

	public DatePickerBinder(CarAddDetailFrag frag, TextView b) {
		fragment = frag;
		listener = new DateSetListener(this);
		textView = b;
	}

	int day;

	private f listener;

	int month;

	private TextView textView;

	int year;

	public final DatePickerBinder setDate(Calendar calendar) {
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DATE);
		return this;
	}

	public final void show2() {
		new e(fragment.getActivity(), listener, year, month, day).show();
	}

	public final void updateText() {
		textView.setText(year + "-" + (month + 1) + '-' + day);
		textView.setTextColor(fragment.getColor2(2131230803));
	}
}
