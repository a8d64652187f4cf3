/*
 * Drives the account tab of MainActivity under Robolectric, one flow per test: the menu entries,
 * the forced profile edit, password change, fingerprint login, the language screen and logout.
 * Each test signs in through LoginActivity after Backend.start(), then taps views by id on
 * whichever fragment is on top of the account tab's child fragment manager. Every helper action is
 * followed by Screens.idle(), so fragment transactions, dialogs and toasts have settled before
 * anything is asserted. Effects on the server side, such as profile claims, the new password and
 * logout entries, are read straight from Backend's record lists. Dialogs are found through
 * ShadowDialog and toasts through ShadowToast.
 */
package com.ralvano.agency.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.ralvano.agency.AgencyTestRunner;
import com.ralvano.agency.R;
import com.ralvano.agency.Screens;
import com.ralvano.agency.StartTest;
import com.ralvano.agency.backend.Backend;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.ui.MainAcountFragment;
import com.ralvano.agency.ui.MainActivity;
import com.ralvano.agency.ui.account.fragment.AccountFragment;
import com.ralvano.agency.ui.account.fragment.EditInfoAccountFragment;
import com.ralvano.agency.ui.account.fragment.InfoAccountFragment;
import com.ralvano.agency.ui.account.fragment.LanguageFragment;
import com.ralvano.agency.ui.account.fragment.LoginBiometricFragment;
import com.ralvano.agency.ui.account.fragment.PasswordChangeFragment;
import com.ralvano.agency.ui.account.fragment.SettingFragment;
import com.ralvano.agency.ui.login.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/** The account tab: menu, profile, settings (password, fingerprint, language) and logout. */
@RunWith(AgencyTestRunner.class)
public class AccountTest {

    @Test
    public void theMenuShowsTheUserAndOpensEachEntry() throws Exception {
        MainActivity main = logIn("taikhoan05", "Matkhau@123");
        Fragment menu = accountTab(main);
        assertTrue(menu instanceof AccountFragment);
        // The menu header shows the signed-in username as it was typed at login.
        assertEquals("taikhoan05", text(menu, R.id.tv_account_name));

        assertTrue(click(main, R.id.lnl_account_info) instanceof InfoAccountFragment);
        back(main);
        assertTrue(click(main, R.id.lnl_account_setting) instanceof SettingFragment);
        back(main);

        // The version entry opens an AlertDialog whose message is the app_version_info string
        // formatted with "1.0". Its positive button closes it before the next entry is tried.
        click(main, R.id.lnl_account_version);
        assertEquals(main.getString(R.string.app_version_info, "1.0"), message(dialog()));
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();

        click(main, R.id.lnl_account_tutorial);
        Intent guide = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, guide.getAction());
        // A real HttpURLConnection is opened to the guide's URL, so this step needs that address
        // to be reachable and to answer with the application/pdf content type.
        HttpURLConnection c = (HttpURLConnection) new URL(guide.getDataString()).openConnection();
        assertEquals("application/pdf", c.getContentType());
        // Releases the connection opened only to read the content type.
        c.disconnect();

        // The contact entry starts a dial intent, not a call, and its data is "tel:" followed by
        // the hotline_number resource.
        click(main, R.id.lnl_account_contact);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + main.getString(R.string.hotline_number), dial.getDataString());
    }

    @Test
    public void aUserWithoutPhoneIsSentToEditTheProfileAndTheInfoScreenShowsTheChange() {
        MainActivity main = logIn("taikhoan03", "Matkhau@123");
        // For this account, signing in at once shows the notify_update_profile dialog. Confirming
        // it opens the edit screen in place of the menu.
        assertEquals(main.getString(R.string.notify_update_profile), message(dialog()));
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        TabLayout tabs = main.findViewById(R.id.tab_layout_activity_main_pager);
        // The tab bar is hidden while the forced edit screen is showing, and it is visible again
        // once the save completes.
        assertEquals(View.GONE, tabs.getVisibility());
        Fragment edit = top(main);
        assertTrue(edit instanceof EditInfoAccountFragment);

        // Saving with the phone still empty is refused with the empty_phone toast, and the edit
        // screen stays on top.
        click(main, R.id.bt_edit_account_save);
        assertEquals(main.getString(R.string.empty_phone), ShadowToast.getTextOfLatestToast());

        type(edit, R.id.edt_edit_account_first_name, "Em Mới");
        type(edit, R.id.edt_edit_account_phone, "0911000033");
        click(main, R.id.bt_edit_account_save);
        // The save is asynchronous, so the test polls until the account menu is back on top
        // instead of idling once.
        Screens.waitUntil("the account menu again", () -> top(main) instanceof AccountFragment);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // The update is checked on the user's Backend record: claims.phone_number_ctv and
        // claims.given_name hold the values just typed.
        JsonObject claims = user("taikhoan03").getAsJsonObject("claims");
        assertEquals("0911000033", claims.get("phone_number_ctv").getAsString());
        assertEquals("Em Mới", claims.get("given_name").getAsString());

        Fragment info = click(main, R.id.lnl_account_info);
        // The info screen's full name ends with the new given name, which shows that it reads the
        // updated claims and not values cached before the edit.
        assertEquals("Hoàng Văn Em Mới", text(info, R.id.tv_info_account_name));
        assertEquals("0911000033", text(info, R.id.tv_info_account_phone_number));
        assertEquals("taikhoan03", text(info, R.id.tv_info_account_user_name));
        assertTrue(click(main, R.id.bt_info_account_update) instanceof EditInfoAccountFragment);
    }

    @Test
    public void changingThePasswordChecksEachFieldThenSignsInAgainWithTheNewOne() {
        MainActivity main = logIn("taikhoan01", "Matkhau@123");
        accountTab(main);
        click(main, R.id.lnl_account_setting);
        Fragment change = click(main, R.id.lnl_setting_frm_change_password);
        assertTrue(change instanceof PasswordChangeFragment);

        // Each verify() press must raise exactly the next validation toast. The checks run in this
        // order: empty old password, empty new password, new password format, confirmation
        // mismatch, and last a wrong old password.
        verify(main, R.string.empty_password);
        type(change, R.id.edt__change_password_frm_old_password, "Matkhau@123");
        verify(main, R.string.empty_new_password);
        type(change, R.id.edt__change_password_frm_new_password, "chuachuso");
        // "chuachuso" has letters but no digit, so it fails the new-password rule. The next line
        // pins the exact Vietnamese text of that toast.
        verify(main, R.string.validate_new_password);
        assertEquals("Mật khẩu mới phải có ít nhất 8 ký tự, gồm cả chữ và số", ShadowToast.getTextOfLatestToast());
        type(change, R.id.edt__change_password_frm_new_password, "Matkhau@456");
        type(change, R.id.edt__change_password_frm_confirm_password, "Matkhau@457");
        verify(main, R.string.Validate_password_confirm);
        type(change, R.id.edt__change_password_frm_confirm_password, "Matkhau@456");
        // With every local check passing, a wrong old password is the only fault left, and it is
        // reported as old_password_faild.
        type(change, R.id.edt__change_password_frm_old_password, "Matkhau@999");
        verify(main, R.string.old_password_faild);

        type(change, R.id.edt__change_password_frm_old_password, "Matkhau@123");
        click(main, R.id.bt_change_password_frm_verify);
        // A one-element array lets the polling lambda keep the intent it finds, because a lambda
        // may only capture effectively final locals.
        Intent[] next = new Intent[1];
        // getNextStartedActivity() removes the intent it returns, so the same call that tests for
        // non-null must also store the result.
        Screens.waitUntil("the login screen", () -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(main.getString(R.string.text_success), ShadowToast.getTextOfLatestToast());
        // The Backend user record now holds the new password in its "password" field.
        assertEquals("Matkhau@456", user("taikhoan01").get("password").getAsString());
        // Signing in with the new password, through the LoginActivity built from the intent that
        // was actually started, proves the change end to end.
        assertNotNull(StartTest.logIn(Robolectric.buildActivity(LoginActivity.class, next[0]).setup().get(), "taikhoan01", "Matkhau@456"));
    }

    @Test
    public void fingerprintLoginIsTurnedOnWithAFingerprintAndThenSignsIn() {
        Application app = app();
        // Before login the shadows report fingerprint hardware, the system feature and the
        // USE_FINGERPRINT permission, so the app treats the device as capable.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        ShadowFingerprintManager finger = Shadow.extract(app.getSystemService(FingerprintManager.class));
        finger.setIsHardwareDetected(true);

        MainActivity main = logIn("taikhoan05", "Matkhau@123");
        accountTab(main);
        click(main, R.id.lnl_account_setting);
        assertTrue(click(main, R.id.lnl_setting_frm_login_biometric) instanceof LoginBiometricFragment);
        // No fingerprint is enrolled yet, so turning the option on is refused with the
        // not-available toast and the stored biometric flag stays false.
        click(main, R.id.lnl_login_biometric_frm_login_biometric);
        assertEquals(main.getString(R.string.on_biometric_authentication_not_available), ShadowToast.getTextOfLatestToast());
        assertFalse(new AppDataManager(main).getBiometric());

        // After one fingerprint is enrolled, the second tap starts authentication.
        // authenticationSucceeds() fires the success callback, which stores the flag.
        finger.setDefaultFingerprints(1);
        click(main, R.id.lnl_login_biometric_frm_login_biometric);
        finger.authenticationSucceeds();
        Screens.idle();
        assertEquals(main.getString(R.string.on_authentication_successful), ShadowToast.getTextOfLatestToast());
        assertTrue(new AppDataManager(main).getBiometric());

        // A new LoginActivity reads the stored flag, and its fingerprint button must be visible.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.idle();
        View button = login.findViewById(R.id.img_login_fingerprint);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        Screens.idle();
        // This second success answers the prompt that the fingerprint button opened.
        finger.authenticationSucceeds();
        Intent[] next = new Intent[1];
        Screens.waitUntil("MainActivity", () -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // The saved token's preferred_username shows which account the fingerprint login signed
        // in.
        assertEquals("taikhoan05", new AppDataManager(login).getTokenModel().accessTokenModel.preferred_username);
    }

    @Test
    public void theLanguageScreenOpensFromSettings() {
        MainActivity main = logIn("taikhoan05", "Matkhau@123");
        accountTab(main);
        click(main, R.id.lnl_account_setting);
        Fragment language = click(main, R.id.lnl_setting_frm_language);
        assertTrue(language instanceof LanguageFragment);
        // The toolbar text is asserted as the text_login_with_fingerprint string, as the screen
        // sets it now.
        assertEquals(main.getString(R.string.text_login_with_fingerprint), text(language, R.id.tv_toolbar));
        back(main);
        assertTrue(top(main) instanceof SettingFragment);
    }

    @Test
    public void logOutAsksFirstThenEndsTheSessionOnTheStandIn() {
        MainActivity main = logIn("taikhoan05", "Matkhau@123");
        accountTab(main);
        // Logout entries are counted before the test, so the final check is relative and holds
        // whatever earlier tests recorded for this user.
        long before = logouts("taikhoan05");

        click(main, R.id.lnl_account_logout);
        // The negative button cancels the logout, and the token model is still stored.
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertNotNull(new AppDataManager(main).getTokenModel());

        click(main, R.id.lnl_account_logout);
        // The positive button ends the session: the login screen is started, the stored token
        // becomes null and Backend gains exactly one logout entry.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent[] next = new Intent[1];
        Screens.waitUntil("the login screen", () -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertNull(new AppDataManager(main).getTokenModel());
        assertEquals(before + 1, logouts("taikhoan05"));
    }

    private static MainActivity logIn(String user, String password) {
        // Backend.start() runs before LoginActivity is built, so the login request has a server to
        // reach.
        Backend.start();
        return StartTest.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), user, password);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Selects the account tab and returns the screen it shows. */
    private static Fragment accountTab(MainActivity main) {
        ((TabLayout) main.findViewById(R.id.tab_layout_activity_main_pager)).getTabAt(2).select();
        // Idling lets the tab switch and its fragment transaction finish before top() looks. Index
        // 2 is the account tab, as the doc comment says.
        Screens.idle();
        return top(main);
    }

    /** The screen on top of the account tab. */
    private static Fragment top(MainActivity main) {
        // The account screens live in the child fragment manager of MainAcountFragment, not in the
        // activity's own manager.
        androidx.fragment.app.FragmentManager fm = StartTest.find(main, MainAcountFragment.class).getChildFragmentManager();
        // Commits any queued transaction so that findFragmentById returns the newest screen rather
        // than the one being replaced.
        fm.executePendingTransactions();
        return fm.findFragmentById(R.id.fragmentHolderAcount);
    }

    /** Clicks a view of the screen on top of the account tab (or of the window) and returns the screen then on top. */
    private static Fragment click(MainActivity main, int id) {
        // The id is looked up in the top screen first and then in the activity window. If neither
        // has it, the null view makes the test fail with an exception.
        View v = top(main).getView().findViewById(id);
        (v != null ? v : main.findViewById(id)).performClick();
        Screens.idle();
        return top(main);
    }

    private static void back(MainActivity main) {
        // Goes through the activity's back handling, and the idle lets the resulting pop finish.
        main.onBackPressed();
        Screens.idle();
    }

    private static void verify(MainActivity main, int message) {
        // Presses the change-password verify button and expects the latest toast to be the given
        // string resource.
        click(main, R.id.bt_change_password_frm_verify);
        assertEquals(main.getString(message), ShadowToast.getTextOfLatestToast());
    }

    private static void type(Fragment screen, int id, String text) {
        ((TextView) screen.getView().findViewById(id)).setText(text);
    }

    private static String text(Fragment screen, int id) {
        return ((TextView) screen.getView().findViewById(id)).getText().toString();
    }

    /** The AlertDialog shown last and still showing. */
    private static AlertDialog dialog() {
        // Walks the shown dialogs from newest to oldest, skipping dismissed ones and
        // non-AlertDialogs, and returns null when none is showing.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && shown.get(i).isShowing()) return (AlertDialog) shown.get(i);
        }
        return null;
    }

    private static String message(AlertDialog d) {
        // Reads the standard android.R.id.message view that AlertDialog uses for its message text.
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    private static JsonObject user(String name) {
        // A linear scan of Backend's users by username. It returns null when nobody matches, so
        // callers would fail on that null.
        for (JsonObject u : Backend.start().records("users")) {
            if (name.equals(u.get("username").getAsString())) return u;
        }
        return null;
    }

    private static long logouts(String name) {
        // Counts every logout entry for this username, including those left by earlier tests.
        return Backend.start().records("logouts").stream().filter(o -> name.equals(o.get("username").getAsString())).count();
    }
}
