/*
 * Hosts one fragment page. start packs a FragmentArgs and its Bundle into the Intent. initData
 * reads them back to set the window, the title bar and the fragment. The back key is offered first
 * to the hosted SimpleFrag.
 */
package com.sydalia.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;

import com.sydalia.agent.R;
import com.sydalia.common.ui.TitleBarView;

/**
 * The activity that shows one page, a fragment described by a FragmentArgs, under a title bar.
 */
public class SimpleFragAct extends BaseActivity {

    private static final String KEY_PARAM = "key_param";

    private static final String KEY_BUNDLE = "key_bundle";

    public static void start(Context context, FragmentArgs args) {
        Intent intent = new Intent(context, SimpleFragAct.class);
        intent.putExtra(KEY_PARAM, args);
        // arguments is transient, so the Bundle travels as its own extra; without this the
        // fragment would get no arguments.
        if (args.arguments != null) {
            intent.putExtra(KEY_BUNDLE, args.arguments);
        }
        // Starting an activity from a non-Activity context, such as the application, needs a new
        // task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.simple_frag_act;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        FragmentArgs args = (FragmentArgs) getIntent().getSerializableExtra(KEY_PARAM);
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.simple_title_bar);
        if (args.fullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // A hidden bar skips the title. Otherwise a nonzero titleRes wins over title, and the
        // String constructors set titleRes to 0.
        if (args.hideTitleBar) {
            titleBar.setVisibility(View.GONE);
        } else if (args.titleRes != 0) {
            titleBar.setTitle(args.titleRes);
        } else {
            titleBar.setTitle(args.title);
        }
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            // With no KEY_BUNDLE extra, the fragment is built with null arguments.
            Fragment fragment = Fragment.instantiate(this, args.fragClass.getName(),
                    getIntent().getBundleExtra(KEY_BUNDLE));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // The page in fragment_container gets the back key first; only a SimpleFrag that returns
        // true keeps the activity from closing.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof SimpleFrag && ((SimpleFrag) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void exit() {
        finish();
        overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
    }
}
