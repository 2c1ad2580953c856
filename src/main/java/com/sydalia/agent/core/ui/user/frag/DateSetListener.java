package com.sydalia.agent.core.ui.user.frag;

import net.simonvt.datepicker.f;

final class DateSetListener implements f {
    final DatePickerBinder binder;

	DateSetListener(DatePickerBinder o1) {
		binder = o1;
	}

	@Override
	public final void a(int year, int monthOfYear, int dayOfMonth) {
		binder.year = year;
		binder.month = monthOfYear;
		binder.day = dayOfMonth;
		binder.updateText();
	}
}
