/*
 * Shows the splash layout, then after a one-second CountDownTimer opens LoginActivity and finishes
 * itself. onCreate runs the base setup and binds views, then sets up the toolbar and starts the
 * timer. onDestroy cancels the timer, so a splash closed early never launches login.
 */
package com.ralvano.agency.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseActivity;
import com.ralvano.agency.ui.login.activity.LoginActivity;
import com.ralvano.agency.util.ScreenUtils;

public class SplastActivity extends BaseActivity  {
        @BindView(R.id.fragmentHolder)
        public View fragmentHolder;

    private CountDownTimer timer;

    /**
     * Finishing right after starting LoginActivity takes the splash off the back stack, so
     * pressing Back from login does not return here.
     */
    public static void startActivity(Activity activity){
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }
    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_splast;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Unbinder returned by ButterKnife.bind is handed to the base class through
        // setUnBinder.
        setUnBinder(ButterKnife.bind(this));
        ScreenUtils.initStatusBar(this);
        initToolbar();
        configViews();
        addEvents();
    }

    /**
     * add events for view of activity, fragment,...
     */
    protected void addEvents() {

    }

    /**
     * config behaviour on views
     */
    protected void configViews() {
        // Total time and tick interval are both 1000 ms, and onTick does nothing, so the timer's
        // only effect is the onFinish call about one second after start.
        timer = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                // Does not run if the activity is destroyed first, because the timer is
                // cancelled in onDestroy.
                SplastActivity.startActivity(SplastActivity.this);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // timer is assigned only in configViews, so the null check covers a destroy that happens
        // before that point.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * initialize app bar
     */
    protected void initToolbar() {
        ScreenUtils.initMarginTopToolbar(this, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ScreenUtils.setSystemBarTheme(this, true);
        }
    }


}
