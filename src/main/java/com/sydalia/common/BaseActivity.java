/*
 * Base for the app's screens: subclasses supply a layout id, initData and exit, and exit runs on
 * every back press. onCreate sets the layout and then calls initData; if setting the layout
 * throws, the screen finishes with a closing animation and initData never runs. Each lifecycle
 * step is logged with the class name, and pause and resume are reported to Umeng analytics. A
 * paused flag is set in onPause and cleared in onResume, and showToast stays silent while it is
 * set. Activity results are passed on to every attached fragment.
 */
package com.sydalia.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.inputmethod.InputMethodManager;

import com.android.util.toast.ToastUtil;
import com.android.util.log.LogUtil;
import com.sydalia.agent.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public abstract class BaseActivity extends SwipeBackActivity {

    /**
     * A value of zero or less skips setContentView, but initData still runs, with no inflated
     * layout.
     */
    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    /**
     * True from onPause until the next onResume.
     */
    private boolean paused;

    /**
     * Set in onCreate and used as the label in later lifecycle logs.
     */
    private String className;

    /**
     * Committing while allowing state loss means removal after onSaveInstanceState does not throw,
     * but the change can be lost if state is later restored.
     */
    public final void removeFragment(Fragment fr) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.remove(fr);
        ft.commitAllowingStateLoss();
    }

    public final void showToast(String text) {
        if (!isFinishing() && !paused) {
            ToastUtil.show(text);
        }
    }

    public abstract void exit();

    /**
     * Uses the decor view's window token, so the soft keyboard closes for whichever field in this
     * window has focus.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getBaseContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView()
                .getWindowToken(), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to each fragment the manager holds, so a fragment whose request went
        // through this activity still receives it; the null and empty checks skip the loop when no
        // fragments are attached.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && !fragments.isEmpty()) {
            for (Fragment f : fragments) {
                f.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Hiding the keyboard and calling exit come after the default back handling; each subclass
        // decides in exit what leaving means.
        hideKeyboard();
        exit();
        LogUtil.log(LogUtil.TAG, "onBackPressed " + getClass().getSimpleName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        className = getClass().getSimpleName();
        LogUtil.log("Activity", "onCreate " + className + ",pid=" + android.os.Process.myPid());
        int layoutId = getLayoutId();
        if (layoutId > 0) {
            try {
                setContentView(layoutId);
            } catch (Exception e) {
                e.printStackTrace();
                finish();
                overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
                return;
            }
        }
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.log("Activity", "onDestroy " + className);
        // The window may already be gone during teardown, so any error from hiding the keyboard is
        // ignored.
        try {
            hideKeyboard();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.log("Activity", "onNewIntent " + className);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.log("Activity", "onPause " + className);
        paused = true;
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        LogUtil.log("Activity", "onRestoreInstanceState " + className);
        // Errors while restoring saved state are printed and swallowed, so the activity carries
        // on, possibly without its restored state.
        try {
            super.onRestoreInstanceState(state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.log("Activity", "onResume " + className);
        paused = false;
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LogUtil.log("Activity", "onSaveInstanceState " + className);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.log("Activity", "onStart " + className);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.log("Activity", "onStop " + className);
    }
}
