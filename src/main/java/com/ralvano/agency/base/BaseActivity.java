/*
 * Shared activity lifecycle. onCreate inflates the subclass layout, binds its views and subscribes
 * to the default EventBus, and onDestroy undoes both, unregistering before the views are released.
 * Any CMErrorEvent posted on the bus shows as a long toast on the main thread.
 */
package com.ralvano.agency.base;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralvano.agency.R;
import com.ralvano.agency.data.network.CMErrorEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of every activity: sets the layout from getLayoutResourceId, binds its views, registers it on the EventBus and offers the double-back exit.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * In milliseconds: a second back press within this window of the first closes the activity.
     */
    private static final long EXIT_INTERVAL = 2000;

    protected Fragment currentFragment;

    private Unbinder mUnBinder;

    private long lastBackPress;

    protected abstract int getLayoutResourceId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResourceId());
        mUnBinder = ButterKnife.bind(this);
        // Prevents a second register, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Replaces the binder made in onCreate without unbinding the old one.
     */
    public void setUnBinder(Unbinder unBinder) {
        mUnBinder = unBinder;
    }

    public void checkDoubleBackToExit() {
        long now = System.currentTimeMillis();
        // Example: presses at 10000 and 11500 ms are 1500 apart, under 2000, so the activity
        // finishes; a second press at 12500 would toast again and restart the window.
        if (now - lastBackPress < EXIT_INTERVAL) {
            finish();
        } else {
            lastBackPress = now;
            Toast.makeText(this, R.string.press_back_again_to_exit, Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCMErrorEvent(CMErrorEvent event) {
        Toast.makeText(this, event.errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
        super.onDestroy();
    }
}
