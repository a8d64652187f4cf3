/*
 * Exercises two flows that begin on LoginActivity. The first is a forgotten password:
 * FogetPasswordFragment validates its fields, asks Backend for an OTP, checks the code in a dialog
 * and then shows a notice once a new password has been sent by SMS. The second is the version
 * check, which offers an update when Backend's versions record is newer and otherwise lets login
 * go ahead. Backend's otps, users, sms and versions records are read or edited directly to learn
 * the issued OTP and password and to stage a newer version. Helpers find the newest showing
 * AlertDialog and the first EditText in a view tree.
 */
package com.ralvano.agency.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.ralvano.agency.AgencyTestRunner;
import com.ralvano.agency.R;
import com.ralvano.agency.Screens;
import com.ralvano.agency.StartTest;
import com.ralvano.agency.backend.Backend;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.ui.login.activity.LoginActivity;
import com.ralvano.agency.ui.login.fragment.FogetPasswordFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** From the login screen: forgotten password by OTP, and the app version check. */
@RunWith(AgencyTestRunner.class)
public class PasswordRecoveryTest {

    @Test
    public void aForgottenPasswordIsResetWithTheOtpTheStandInSends() {
        Backend.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.idle();
        login.findViewById(R.id.tv_login_forget_password).performClick();
        Screens.idle();
        // The forgotten-password screen is found by the back-stack tag LoginActivity uses for it,
        // which also shows that it was added under that tag.
        Fragment forget = login.getSupportFragmentManager().findFragmentByTag(LoginActivity.BACK_STACK_FORGET_PASS);
        assertTrue(forget instanceof FogetPasswordFragment);

        // Field checks run in order: the username first, then the phone, each with its own toast.
        send(forget);
        assertEquals(login.getString(R.string.empty_user_name), ShadowToast.getTextOfLatestToast());
        type(forget, R.id.edt_user, "taikhoan02");
        send(forget);
        assertEquals(login.getString(R.string.empty_phone), ShadowToast.getTextOfLatestToast());
        type(forget, R.id.edt_forget_password, "0911000099");
        send(forget);
        // A phone that does not match the account is refused by the server. The toast arrives
        // asynchronously and no OTP dialog opens.
        Screens.waitUntil("the refusal", () -> "Tài khoản hoặc số điện thoại không đúng".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(dialog());

        type(forget, R.id.edt_forget_password, "0911000002");
        send(forget);
        Screens.waitUntil("the OTP dialog", () -> dialog() != null);
        AlertDialog otpDialog = dialog();
        // Confirming with an empty code shows empty_otp and leaves the dialog open for another
        // try.
        otpDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(login.getString(R.string.empty_otp), ShadowToast.getTextOfLatestToast());
        assertTrue(otpDialog.isShowing());

        List<JsonObject> otps = Backend.start().records("otps");
        // The last otps record is the code just issued for this request.
        String otp = otps.get(otps.size() - 1).get("otp").getAsString();
        // The OTP field is found by walking the dialog's view tree, since no id is used for it
        // here.
        EditText field = editText(otpDialog.getWindow().getDecorView());
        // Builds a six-digit code that always differs from the real one. For example, "123456"
        // becomes "123457", and "999999" wraps through % 1000000 to 0, which %06d prints as
        // "000000".
        field.setText(String.format("%06d", (Integer.parseInt(otp) + 1) % 1000000));
        otpDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.waitUntil("the wrong OTP refused", () -> "Mã OTP không đúng hoặc đã hết hạn".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(otpDialog.isShowing());

        field.setText(otp);
        otpDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.waitUntil("the notice", () -> dialog() != null && dialog() != otpDialog);
        // The correct code closes the OTP dialog and opens a separate notice that names the
        // account's phone number.
        assertFalse(otpDialog.isShowing());
        assertEquals("Mật khẩu mới đã được gửi tới số điện thoại 0911000002",
                ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        // Confirming the notice pops the forgotten-password screen off LoginActivity's back stack.
        assertNull(login.getSupportFragmentManager().findFragmentByTag(LoginActivity.BACK_STACK_FORGET_PASS));

        String password = null;
        // Finds the password now stored for the account. If several records matched, the last one
        // would win.
        for (JsonObject u : Backend.start().records("users")) {
            if ("taikhoan02".equals(u.get("username").getAsString())) password = u.get("password").getAsString();
        }
        assertNotEquals("Matkhau@123", password);
        List<JsonObject> sms = Backend.start().records("sms");
        // The newest SMS must end with the generated password, so the text sent to the user and
        // the stored value agree.
        assertTrue(sms.get(sms.size() - 1).get("text").getAsString().endsWith(password));
        assertNotNull(StartTest.logIn(login, "taikhoan02", password));
    }

    @Test
    public void anOlderAppIsOfferedTheUpdateAndTheCurrentOneGoesOn() {
        // The first versions record is changed in place, so the LoginActivity created next sees
        // version 2 with an APK link under the CRM base URL.
        JsonObject current = Backend.start().records("versions").get(0);
        String url = RetrofitClient.getURL_CRM() + "mobile/ctv-2.0.apk";
        current.addProperty("version", 2);
        current.addProperty("versionName", "2.0");
        current.addProperty("url", url);
        // The finally block sets the record back to version 1 with an empty URL even if an
        // assertion fails, so later activities see no newer version.
        try {
            LoginActivity older = Robolectric.buildActivity(LoginActivity.class).setup().get();
            Screens.waitUntil("the update prompt", () -> dialog() != null);
            // Accepting the prompt starts an ACTION_VIEW intent for the staged APK URL.
            dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Screens.idle();
            Intent update = shadowOf(older).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, update.getAction());
            assertEquals(url, update.getDataString());
        } finally {
            current.addProperty("version", 1);
            current.addProperty("versionName", "1.0");
            current.addProperty("url", "");
        }

        LoginActivity same = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.idle();
        // Once the record is back at version 1, no prompt is shown and the same LoginActivity can
        // sign in normally.
        assertNull(dialog());
        assertNotNull(StartTest.logIn(same, "taikhoan04", "Matkhau@123"));
    }

    private static void send(Fragment forget) {
        forget.getView().findViewById(R.id.bt_forget_password_send).performClick();
        // Idling after the tap lets the validation toast or the request's first steps run before
        // the test checks the outcome.
        Screens.idle();
    }

    private static void type(Fragment screen, int id, String text) {
        ((TextView) screen.getView().findViewById(id)).setText(text);
    }

    /** The AlertDialog shown last and still showing. */
    private static AlertDialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && shown.get(i).isShowing()) return (AlertDialog) shown.get(i);
        }
        return null;
    }

    private static EditText editText(View v) {
        // Depth-first search that returns the first EditText found, or null if the tree has none.
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = editText(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }
}
