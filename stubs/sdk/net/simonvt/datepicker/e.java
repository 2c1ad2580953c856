package net.simonvt.datepicker;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

/**
 * Stand-in for a date picker dialog, kept under the name the code uses: Android's
 * DatePickerDialog, telling the listener f of the date set.
 */
public class e extends DatePickerDialog {

    public e(Context context, final f listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, new OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int m, int d) {
                listener.a(y, m, d);
            }
        }, year, monthOfYear, dayOfMonth);
    }
}
