package com.bigkoo.pickerview;

import java.util.Date;

/**
 * Stand-in for a date picker popup's listener, kept under the name the code uses: told of the
 * date chosen.
 */
public interface c {

    void a(Date date);
}
