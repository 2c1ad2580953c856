/*
 * Receives the date picked in the dialog opened by DatePickerBinder.show and stores it in the
 * binder, so the next show starts from it. It then refreshes the binder's text.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final DatePickerBinder binder;

	DateSetListener(DatePickerBinder binder) {
		this.binder = binder;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		binder.year = year;
		binder.month = monthOfYear;
		binder.day = dayOfMonth;
		binder.updateText();
	}
}
