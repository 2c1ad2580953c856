package com.sydalia.common;

import android.support.v4.app.FragmentActivity;

/**
 * The base of the app's activities (see BaseActivity). It offers no swipe-back gesture of its
 * own: back goes through the back key and the title bar.
 */
public class SwipeBackActivity extends FragmentActivity {
}
