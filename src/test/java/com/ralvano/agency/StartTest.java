/*
 * One test covers the whole path: Backend.start, splash, login, MainActivity, then each tab. Under
 * Robolectric a started activity is only recorded, so each step reads the Intent the last screen
 * started and builds the next activity from it. logIn and find are public static for use by any
 * test class.
 */
package com.ralvano.agency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ralvano.agency.backend.Backend;
import com.ralvano.agency.ui.MainActivity;
import com.ralvano.agency.ui.SplastActivity;
import com.ralvano.agency.ui.home.HomeFragment;
import com.ralvano.agency.ui.login.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;


/**
 * The start (README): the app from its splash screen, signed in as the stand-in's user, up to Home and its tabs;
 * a PNG of each screen goes to target/screens/.
 */
@RunWith(AgencyTestRunner.class)
public class StartTest {
    @Test
    public void splashThenLoginThenMainWithItsTabs() throws Exception {
        Backend.start();
        SplastActivity splash = Robolectric.buildActivity(SplastActivity.class).setup().get();
        Screens.save(splash, "1_splash");
        // Before the looper advances, the splash has started nothing.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        // Moves the main looper clock one second ahead, running work posted with a delay up to
        // then.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        Intent toLogin = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        Screens.idle();
        Screens.save(login, "2_login");
        MainActivity main = logIn(login, "daily01", "Matkhau@123");
        Screens.save(main, "3_home");
        TabLayout tabs = main.findViewById(R.id.tab_layout_activity_main_pager);
        // Three tabs: Home, then indexes 1 and 2, saved as notifications and account.
        assertEquals(3, tabs.getTabCount());
        assertEquals("daily01", ((TextView) main.findViewById(R.id.profile_user_name)).getText().toString());
        tabs.getTabAt(1).select();
        // A tab change posts work to the main looper, so the looper is drained before drawing.
        Screens.idle();
        Screens.save(main, "4_notifications");
        tabs.getTabAt(2).select();
        Screens.idle();
        Screens.save(main, "5_account");
    }

    /** Types the user and password into the login screen, taps the button and opens the MainActivity it starts. */
    public static MainActivity logIn(LoginActivity login, String user, String password) {
        Screens.idle(); // lets ButterKnife's click debounce, left set by a test that ended on a click, come back
        ((TextView) login.findViewById(R.id.edt_login_user_name)).setText(user);
        ((TextView) login.findViewById(R.id.edt_login_password)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
        // A one-element array lets the lambda store the Intent it finds, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        Screens.waitUntil("MainActivity", () -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        // HomeFragment may sit inside another fragment, and find searches child managers too.
        Screens.waitUntil("Home", () -> find(main, HomeFragment.class) != null);
        return main;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isAdded()) return (T) f;
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }
}
