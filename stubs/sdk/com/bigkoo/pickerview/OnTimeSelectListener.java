package com.bigkoo.pickerview;

import java.util.Date;

/**
 * Stand-in for a date picker popup's listener: told of the date chosen.
 */
public interface OnTimeSelectListener {

    void onTimeSelect(Date date);
}
