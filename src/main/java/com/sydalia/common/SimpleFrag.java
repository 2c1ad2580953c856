package com.sydalia.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sydalia.agent.R;
import com.sydalia.common.ui.TitleBarView;

/**
 * A page that SimpleFragAct shows. titleBar is that activity's title bar, already titled when
 * initView runs; under any other host it is null.
 */
public abstract class SimpleFrag extends BaseFragment {

    public TitleBarView titleBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        titleBar = (TitleBarView) getActivity().findViewById(R.id.simple_title_bar);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Called on the back key before the page closes.
     *
     * @return true when the page handled it and stays open
     */
    public boolean onBackPressed() {
        return false;
    }
}
