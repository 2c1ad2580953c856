package com.sydalia.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.io.Serializable;

/**
 * Describes a page that SimpleFragAct shows: the fragment class, its title and its arguments.
 * The arguments travel beside it in the Intent, since a Bundle is not Serializable.
 */
public class FragmentArgs implements Serializable {

    public final Class<? extends Fragment> fragClass;

    public final String title;

    public final int titleRes;

    public transient Bundle arguments;

    /** The fragment's layout has its own title bar, so the activity's is hidden. */
    public boolean hideTitleBar;

    public boolean fullScreen;

    public boolean addToBackStack;

    public boolean flag;

    public FragmentArgs(int titleRes, Class<? extends Fragment> fragClass) {
        this(titleRes, fragClass, null);
    }

    public FragmentArgs(int titleRes, Class<? extends Fragment> fragClass, Bundle arguments) {
        this.titleRes = titleRes;
        this.title = null;
        this.fragClass = fragClass;
        this.arguments = arguments;
    }

    public FragmentArgs(String title, Class<? extends Fragment> fragClass) {
        this(title, fragClass, null);
    }

    public FragmentArgs(String title, Class<? extends Fragment> fragClass, Bundle arguments) {
        this.titleRes = 0;
        this.title = title;
        this.fragClass = fragClass;
        this.arguments = arguments;
    }

    public FragmentArgs setHideTitleBar(boolean hideTitleBar) {
        this.hideTitleBar = hideTitleBar;
        return this;
    }

    public FragmentArgs setFullScreen() {
        this.fullScreen = true;
        return this;
    }

    public FragmentArgs setAddToBackStack(boolean addToBackStack) {
        this.addToBackStack = addToBackStack;
        return this;
    }

    public FragmentArgs setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }
}
