/*
 * Exercises the login screen against the backend started before each test. One test checks the
 * refusals for an empty user name, an empty password and a wrong password. Another logs in as
 * daily01 and as tramngoai01 and counts each user's Home tiles per grid. The last raises the
 * version record the backend serves and expects a fresh login screen to announce that version.
 */
package com.ralvano.agency.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvano.agency.AgencyTestRunner;
import com.ralvano.agency.R;
import com.ralvano.agency.Screens;
import com.ralvano.agency.StartTest;
import com.ralvano.agency.backend.Backend;
import com.ralvano.agency.ui.MainActivity;
import com.ralvano.agency.ui.login.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AgencyTestRunner.class)
public class LoginTest {
    private LoginActivity login;

    @Before
    public void openLogin() {
        Backend.start();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Idled so whatever the login screen posts on creation has run before a test starts.
        Screens.idle();
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() {
        // With both fields empty, the user name is the first thing reported missing.
        login.findViewById(R.id.bt_login).performClick();
        Screens.idle();
        assertEquals(login.getString(R.string.empty_user_name), ShadowToast.getTextOfLatestToast());
        ((TextView) login.findViewById(R.id.edt_login_user_name)).setText("daily01");
        Screens.idle();
        login.findViewById(R.id.bt_login).performClick();
        Screens.idle();
        assertEquals(login.getString(R.string.empty_password), ShadowToast.getTextOfLatestToast());
        ((TextView) login.findViewById(R.id.edt_login_password)).setText("sai-mat-khau");
        Screens.idle();
        login.findViewById(R.id.bt_login).performClick();
        Screens.waitUntil("the stand-in's message", () -> "Tên đăng nhập hoặc mật khẩu không đúng".equals(ShadowToast.getTextOfLatestToast()));
        // No activity is started, so the refused login never reaches Home.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void homeShowsTheTilesTheRolesAllow() {
        MainActivity main = StartTest.logIn(login, "daily01", "Matkhau@123");
        // daily01 sees 4 top, 8 center and 7 bottom tiles, 19 in all.
        assertEquals(4, tiles(main, R.id.rcv_home_frm_content_top));
        assertEquals(8, tiles(main, R.id.rcv_home_frm_content_center));
        assertEquals(7, tiles(main, R.id.rcv_home_frm_content_bottom));

        // A second login screen is built so another user can log in within the same test.
        LoginActivity other = Robolectric.buildActivity(LoginActivity.class).setup().get();
        MainActivity outside = StartTest.logIn(other, "tramngoai01", "Matkhau@123");
        // tramngoai01 sees only one tile, in the center grid.
        assertEquals(0, tiles(outside, R.id.rcv_home_frm_content_top));
        assertEquals(1, tiles(outside, R.id.rcv_home_frm_content_center));
        assertEquals(0, tiles(outside, R.id.rcv_home_frm_content_bottom));
        // The profile header shows the logged-in user's name.
        assertEquals("tramngoai01", ((TextView) outside.findViewById(R.id.profile_user_name)).getText().toString());
    }

    @Test
    public void aNewerVersionOnTheServerIsAnnounced() {
        com.google.gson.JsonObject current = Backend.start().records("versions").get(0);
        // Raises the first version record to 2 and "2.0", so a login screen built next sees a
        // newer version on the server.
        current.addProperty("version", 2);
        current.addProperty("versionName", "2.0");
        try {
            LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
            // The wait ends at the first AlertDialog, whose message must then carry "2.0".
            Screens.waitUntil("the announcement", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            assertEquals(again.getString(R.string.new_version_available, "2.0"),
                    ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        } finally {
            // Set back to 1 and "1.0" in finally, so the version record is reset even when the
            // wait or the assertion fails.
            current.addProperty("version", 1);
            current.addProperty("versionName", "1.0");
        }
    }

    /**
     * Counts the tiles a grid's adapter holds, whether or not they are laid out.
     */
    private static int tiles(MainActivity main, int grid) {
        return ((RecyclerView) main.findViewById(grid)).getAdapter().getItemCount();
    }
}
