/*
 * Runs the first-run flow: on creation it either waits one second and moves on, when the guide
 * preference says the guide was already shown, or puts GuideFrag into the fragment holder. Both
 * paths end in advance, which opens the login page when no user is signed in and the main tab
 * screen otherwise, then finishes this activity. The one-second wait is a GuideAdvancer posted on
 * mHandler, which onDestroy removes.
 */
package com.sydalia.agent.core.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.sydalia.agent.R;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.ui.TabAct;
import com.sydalia.agent.core.ui.user.frag.UserLoginFrag;
import com.sydalia.agent.core.ui.user.frag.UserPageType;

/**
 * 新手引导模块，该模块属于启动后的第一个模块。
 *
 * <p>组成：
 * <li>{@link com.sydalia.agent.core.ui.splash.GuideAct} Activity容器。
 * <li>{@link com.sydalia.agent.core.ui.splash.GuideFrag} 引导业务流程，页面跳转。
 */
public class GuideAct extends FragmentActivity {
    private Handler mHandler = new Handler();
    Runnable mAdvanceTask = new GuideAdvancer(this);

    public final void advance() {
        if (DataApi.getCurrentUser() == null) {
            UserLoginFrag.start(this, UserPageType.HOMEPAGE, null);
        } else {
            startActivity(new Intent(this, TabAct.class));
        }
        // Finishing takes the guide out of the back stack, so pressing back on the next screen
        // does not return here.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_guide);

        if (GuideFrag.isGuideShown()) {
            // Delay is 1000 ms; if the activity is destroyed before then, onDestroy removes the
            // task and advance never runs.
            mHandler.postDelayed(mAdvanceTask, 1000);
        } else {
            // show guide fragment
            findViewById(R.id.act_guide_fragment_holder).setVisibility(View.VISIBLE);
            Fragment frag = Fragment.instantiate(this, GuideFrag.class.getName(), null);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.act_guide_fragment_holder, frag);
            // Commits even when the activity state has already been saved, accepting that this
            // transaction may be lost on restore.
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdvanceTask != null) {
            mHandler.removeCallbacks(mAdvanceTask);
        }
    }
}
