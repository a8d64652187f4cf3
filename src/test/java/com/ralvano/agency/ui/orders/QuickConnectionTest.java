/*
 * Runs one quick-connection flow from start to end against the in-process Backend. It logs an
 * agent in and opens the quick-connection tile. It fills the form from two scanned ID-card images
 * and checks both serial and plate validation. It picks a top-up amount and confirms it with the
 * newest OTP the backend stored, then asserts on the saved order and on the agent's balance.
 * scanCard drives the permission prompt, the source dialog and the activity result that the card
 * picker needs; otpField and find locate the OTP input in whichever dialog is showing.
 */
package com.ralvano.agency.ui.orders;

import static com.ralvano.agency.ui.orders.OrderScreens.click;
import static com.ralvano.agency.ui.orders.OrderScreens.later;
import static com.ralvano.agency.ui.orders.OrderScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;
import com.ralvano.agency.AgencyTestRunner;
import com.ralvano.agency.R;
import com.ralvano.agency.Screens;
import com.ralvano.agency.StartTest;
import com.ralvano.agency.backend.Backend;
import com.ralvano.agency.ui.MainActivity;
import com.ralvano.agency.ui.login.activity.LoginActivity;
import com.ralvano.agency.ui.quickconnection.QuickConnectionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(AgencyTestRunner.class)
public class QuickConnectionTest {

    @Test
    public void aCustomerAndVehicleAreConnectedFromTheIdCardWithATopUpConfirmedByOtp() throws Exception {
        Backend backend = Backend.start();
        JsonObject agent = backend.records("users").stream().filter(u -> "daily01".equals(u.get("username").getAsString())).findFirst().get();
        // Captured before the flow so the last assertion can expect exactly the 100000 top-up to
        // be taken off, and so finally can put the starting balance back.
        long balance = agent.get("balance").getAsLong();
        MainActivity main = StartTest.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "daily01", "Matkhau@123");
        Fragment screen = Screens.openTile(main, R.string.quick_connection);
        assertTrue(screen instanceof QuickConnectionFragment);
        // later() runs first in each poll so the screen's delayed loading keeps moving; the form
        // counts as ready only once the top-up checkbox is visible too.
        Screens.waitUntil("the form", () -> later() && screen.requireView().findViewById(R.id.edt_full_name) != null
                && screen.requireView().findViewById(R.id.cb_recharge_money).getVisibility() == View.VISIBLE);
        View v = screen.requireView();
        try {
            // With nothing filled in, Continue is expected to be refused with the customer-name
            // error toast.
            click(v, R.id.btn_continue);
            assertEquals(main.getString(R.string.err_ten_kh), ShadowToast.getTextOfLatestToast());

            // both sides of the ID card, picked from the gallery after the permission the picker asks for
            scanCard(main, v, "mat_truoc.png", "{\"id_type\":0,\"name\":\"Trần Văn Nhanh\",\"birthday\":\"12-03-1988\",\"id\":\"001088012345\","
                    + "\"document\":\"NEW ID\",\"province\":\"01\",\"district\":\"001\",\"precinct\":\"00001\",\"provinceName\":\"Thành phố Hà Nội\","
                    + "\"districtName\":\"Quận Ba Đình\",\"precinctName\":\"Phường Phúc Xá\",\"sex\":\"NAM\"}", true);
            // The card's date 12-03-1988 is expected to show as 12/03/1988. The address joins the
            // precinct, district and province names with " - ".
            Screens.waitUntil("the front side read", () -> "Trần Văn Nhanh".equals(text(v, R.id.edt_full_name)));
            assertEquals("12/03/1988", text(v, R.id.edt_birthday));
            assertEquals("Chứng minh nhân dân", text(v, R.id.edt_doc_type));
            assertEquals("Phường Phúc Xá - Quận Ba Đình - Thành phố Hà Nội", text(v, R.id.edt_address_full));
            // first is false because permission was granted on the first scan, so this tap is
            // expected to go straight to the source dialog.
            scanCard(main, v, "mat_sau.png", "{\"id_type\":1,\"issue_date\":\"20-07-2021\",\"issue_by\":\"Cục CS QLHC về TTXH\",\"document\":\"NEW ID\"}", false);
            Screens.waitUntil("the back side read", () -> "20/07/2021".equals(text(v, R.id.edt_issue_date)));

            // a serial already used is refused, one in stock passes; the plate's registry gives the group
            ((TextView) v.findViewById(R.id.edt_serial)).setText("QC860009");
            // Only setText happens here, with no button press, so these waits rely on the screen
            // checking the serial by itself as the text changes.
            Screens.waitUntil("the used serial", () -> "Serial đã được sử dụng".equals(text(v, R.id.tv_status_serial)));
            ((TextView) v.findViewById(R.id.edt_serial)).setText("QC860001");
            Screens.waitUntil("the serial in stock", () -> main.getString(R.string.verify_serial_success).equals(text(v, R.id.tv_status_serial)));
            ((TextView) v.findViewById(R.id.edt_plate_number)).setText("30H86001");
            // Unlike the serial, the plate is checked only when btn_check is pressed.
            click(v, R.id.btn_check);
            Screens.waitUntil("the plate check", () -> main.getString(R.string.check_number_plate_success).equals(text(v, R.id.tv_status_check_plate_number)));
            ((TextView) v.findViewById(R.id.edt_phone)).setText("0912860001");

            click(v, R.id.cb_recharge_money);
            // Lays out the activity so the amount list binds its rows; without this,
            // findViewHolderForAdapterPosition(0) can return null.
            Screens.layout(main);
            RecyclerView amounts = v.findViewById(R.id.rvListMoney);
            // Picks the first amount, which the stored order later shows as 100000.
            amounts.findViewHolderForAdapterPosition(0).itemView.performClick();
            click(v, R.id.btn_continue);
            Screens.waitUntil("the OTP dialog", () -> otpField() != null);
            AlertDialog otp = (AlertDialog) ShadowDialog.getLatestDialog();
            // Confirming with an empty field must show the empty-OTP toast and leave the dialog
            // open, which is why the same dialog's button is pressed again below.
            otp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertEquals(main.getString(R.string.empty_otp), ShadowToast.getTextOfLatestToast());
            List<JsonObject> otps = backend.records("otps");
            // The last otps record is taken as the one issued for this top-up; its code is typed
            // into the field found in the dialog now showing.
            otpField().setText(otps.get(otps.size() - 1).get("otp").getAsString());
            otp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            String done = String.format(main.getString(R.string.format_register_vehicles_success), "30H86001");
            // Done when a dialog other than the OTP one is showing, and its message equals the
            // success text formatted with the plate.
            Screens.waitUntil("the connection", () -> ShadowDialog.getLatestDialog() != otp && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                    && done.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
            JsonObject stored = backend.records("orders_quick_connections").stream()
                    .filter(c -> "QC860001".equals(c.get("serial").getAsString())).findFirst().get();
            assertEquals("Trần Văn Nhanh", stored.get("custName").getAsString());
            assertEquals("30H86001", stored.get("plateNumber").getAsString());
            assertEquals(1, stored.get("vehicleGroupId").getAsInt());
            assertEquals("0100100001", stored.get("areaCode").getAsString());
            assertEquals(100000, stored.get("amount").getAsLong());
            // Two attachments are expected, one image for each side of the card.
            assertEquals(2, stored.getAsJsonArray("attachmentFiles").size());
            assertEquals(balance - 100000, agent.get("balance").getAsLong());
        } finally {
            // Runs even when an assertion fails, so the debited agent record goes back to its
            // starting balance for later tests.
            agent.addProperty("balance", balance);
        }
    }

    /** Taps the ID-card picker, grants what it asks the first time, picks the gallery and hands back an image of the card. */
    private static void scanCard(MainActivity main, View v, String name, String cardText, boolean first) throws Exception {
        click(v, R.id.edt_choose_id_card);
        ShadowActivity shadow = shadowOf(main);
        if (first) {
            ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
            // The first tap must ask for the camera among its requested permissions.
            assertTrue(java.util.Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.CAMERA));
            shadowOf(main.getApplication()).grantPermissions(asked.requestedPermissions);
            int[] granted = new int[asked.requestedPermissions.length];
            java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            // Granting in the shadow application does not notify the screen by itself, so the
            // result callback is delivered by hand, with every permission granted.
            main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            Screens.idle();
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        File image = new File(main.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(image)) {
            // The card's JSON is built into the picked image through Screens.png; the fields the
            // test asserts afterwards come from it.
            out.write(Screens.png("idcard", cardText));
        }
        // Hands the file's Uri back as the chooser's result, as a gallery would.
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        Screens.idle();
    }

    private static TextInputEditText otpField() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null while no dialog, or only a hidden one, is on top, so the waitUntil above keeps
        // polling until the OTP dialog shows.
        return d != null && d.isShowing() ? find(d.getWindow().getDecorView()) : null;
    }

    private static TextInputEditText find(View v) {
        // Depth-first, returning the first TextInputEditText in the tree, so this relies on the
        // OTP dialog having only one.
        if (v instanceof TextInputEditText) return (TextInputEditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextInputEditText e = find(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }
}
