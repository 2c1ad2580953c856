package com.bigkoo.pickerview;

/**
 * Stand-in for a date picker popup's kinds: the fields it lets the user choose.
 */
public enum TimePickerType {
    YEAR_MONTH_DAY
}
