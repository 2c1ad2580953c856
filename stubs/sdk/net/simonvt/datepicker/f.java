package net.simonvt.datepicker;

/**
 * Stand-in for a date picker dialog's listener, kept under the name the code uses: told of the
 * date set (month from 0).
 */
public interface f {

    void a(int year, int monthOfYear, int dayOfMonth);
}
