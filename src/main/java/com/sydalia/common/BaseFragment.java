/*
 * Base for the app's fragments: onCreateView inflates getLayoutId into rootView and then calls
 * initView, so findView and setOnClick work from initView onward. onCreate stores the hosting
 * activity as context and clears destroyed, and onDestroy sets it again. A paused flag follows
 * onPause and onResume. Toasts and the loading indicator appear only when the flag is clear, a
 * host is attached and not finishing, and the fragment is not being removed. exit hands off to the
 * host's exit when the host is a BaseActivity and otherwise finishes the host.
 */
package com.sydalia.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.android.util.toast.ToastUtil;
import com.android.util.log.LogUtil;
import com.sydalia.agent.R;

public abstract class BaseFragment extends Fragment {
    protected abstract void initView();

    protected abstract int getLayoutId();

    /**
     * Null until onCreateView runs, and every lookup helper reads from it.
     */
    protected View rootView;

    /**
     * Captured once in onCreate, so it is null before then.
     */
    public Context context;

    /**
     * Set true only in onDestroy.
     */
    public boolean destroyed;

    /**
     * The cast is unchecked, so asking for the wrong view type fails with a ClassCastException at
     * the caller's assignment, not here.
     */
    @SuppressWarnings("unchecked")
    public final <T extends View> T findView(int viewId) {
        return (T) rootView.findViewById(viewId);
    }

    /**
     * The id must exist in rootView, because findViewById returns null otherwise and the listener
     * call then fails.
     */
    public final void setOnClick(int viewId, View.OnClickListener listener) {
        rootView.findViewById(viewId).setOnClickListener(listener);
    }

    /**
     * Needs context, so it works only after onCreate.
     */
    public final void openActivity(Class<?> clz) {
        Intent intent = new Intent(context, clz);
        startActivity(intent);
        // Slide-in transition only when enabled in the app configuration
        if (AppConfig.animationEnabled) {
            getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
        }
    }

    public final void showToastRes(int resId) {
        FragmentActivity activity = getActivity();
        // If any of the four conditions fails, the message is dropped silently.
        if (activity != null && !isRemoving() && !activity.isFinishing() && !paused) {
            ToastUtil.show(resId);
        }
    }

    /**
     * Reads the host's resources, so it needs an attached activity.
     */
    public final int getColor2(int colorId) {
        return getActivity().getResources().getColor(colorId);
    }

    public final void showToast(String text) {
        FragmentActivity activity = getActivity();
        if (activity != null && !isRemoving() && !activity.isFinishing() && !paused) {
            ToastUtil.show(text);
        }
    }

    /**
     * Overridable; by default a BaseActivity host decides how to leave, and any other host is
     * simply finished.
     */
    public void exit() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).exit();
        } else {
            getActivity().finish();
        }
    }

    public final Context getActivityContext() {
        return getActivity();
    }

    /**
     * Static so it works for any view; the view is made focusable and given focus first, because
     * the input method shows only for a focused view.
     */
    public static void showKeyboard(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    public final void showLoading() {
        FragmentActivity activity = getActivity();
        if (activity != null && !isRemoving() && !activity.isFinishing() && !paused) {
            ToastUtil.showLoading();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        destroyed = false;
        LogUtil.log("Fragment", "onCreate " + buildLogTag());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.log(LogUtil.TAG, "onCreateView " + getClass().getSimpleName());
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Runs after rootView is assigned, so subclasses can call findView and setOnClick inside
        // initView.
        initView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.log("Fragment", "onDestroy " + buildLogTag());
        destroyed = true;
    }

    /**
     * Appends the identity hash code to the class name, so a class named Foo with hash 12345 logs
     * as Foo12345, and separate instances can be told apart.
     */
    private String buildLogTag() {
        return new StringBuilder(this.getClass().getSimpleName()).append(this
                .hashCode()).toString();
    }

    private boolean paused;

    @Override
    public void onPause() {
        LogUtil.log("Fragment", "onPause " + buildLogTag());
        super.onPause();
        // Set after the superclass pause and cleared after the superclass resume; showToast,
        // showToastRes and showLoading read it.
        paused = true;
    }

    @Override
    public void onResume() {
        LogUtil.log("Fragment", "onResume " + buildLogTag());
        super.onResume();
        paused = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.log(LogUtil.TAG, "onStop " + getClass().getSimpleName());
    }
}
