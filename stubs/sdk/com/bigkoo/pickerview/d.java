package com.bigkoo.pickerview;

/**
 * Stand-in for a date picker popup's kinds, kept under the name the code uses.
 */
public enum d {
    YEAR_MONTH_DAY
}
