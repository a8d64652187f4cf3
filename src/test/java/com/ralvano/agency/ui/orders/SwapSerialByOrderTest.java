/*
 * Walks the swap-serial-by-order flow. An order number is searched, the customer and current
 * serial are shown, and then the modify-serial form is filled with a reason, a new serial, a
 * document type and a photo returned through the chooser. The proposal PDF and a drawn signature
 * follow, after which the newest swap record in the backend is checked field by field. Dismissing
 * the success dialog returns to the same search fragment, which must come back emptied. Camera and
 * image permissions are granted up front so that the photo step is not held up by a permission
 * request.
 */
package com.ralvano.agency.ui.orders;

import static com.ralvano.agency.ui.orders.OrderScreens.click;
import static com.ralvano.agency.ui.orders.OrderScreens.later;
import static com.ralvano.agency.ui.orders.OrderScreens.pick;
import static com.ralvano.agency.ui.orders.OrderScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.ralvano.agency.AgencyTestRunner;
import com.ralvano.agency.R;
import com.ralvano.agency.Screens;
import com.ralvano.agency.StartTest;
import com.ralvano.agency.backend.Backend;
import com.ralvano.agency.ui.MainActivity;
import com.ralvano.agency.ui.contract.modifyserial.ModifySerialFragment;
import com.ralvano.agency.ui.login.activity.LoginActivity;
import com.ralvano.agency.ui.signature.view.SignatureFragment;
import com.ralvano.agency.ui.swapserialbyorder.SwapSerialByOrderFragment;
import com.ralvano.agency.ui.vehicleInfoPDF.VehicleInfoPDFFragment;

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
public class SwapSerialByOrderTest {

    @Test
    public void theSerialOfAnOrderIsSwappedSignedAndTheSearchIsClearedAfterwards() throws Exception {
        Backend.start();
        MainActivity main = StartTest.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "daily01", "Matkhau@123");
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        Fragment search = Screens.openTile(main, R.string.swap_serial_by_order);
        assertTrue(search instanceof SwapSerialByOrderFragment);
        View s = search.requireView();

        // Searching with an empty order number is refused at once with a toast.
        click(s, R.id.btn_search);
        assertEquals(main.getString(R.string.error_input_order_number_empty), ShadowToast.getTextOfLatestToast());
        ((TextView) s.findViewById(R.id.edt_order_number)).setText("DDT2026001");
        click(s, R.id.btn_search);
        // The result block becomes visible only when the lookup returns, so the test waits for it
        // before reading the customer and the serial.
        Screens.waitUntil("the order", () -> s.findViewById(R.id.lnl_result).getVisibility() == View.VISIBLE);
        assertEquals("Lê Thị Đổi", text(s, R.id.tv_customer_name));
        assertEquals("SW860011", text(s, R.id.tv_serial));

        // the modify-serial screen proposes the first reason of the swap; the reason detail, new serial and a photo follow
        click(s, R.id.btn_continue);
        // The wait also needs the change action field to exist and be non-empty, because the form
        // fills it in after the fragment is on top.
        Screens.waitUntil("the swap form", () -> later() && Screens.top(main) instanceof ModifySerialFragment
                && Screens.top(main).requireView().findViewById(R.id.edt_change_action) != null
                && !text(Screens.top(main).requireView(), R.id.edt_change_action).isEmpty());
        View m = Screens.top(main).requireView();
        assertEquals("SW860011", text(m, R.id.edt_serial_old));
        // Checking the form before a reason is chosen is refused with the reason toast.
        click(m, R.id.rl_check_frm);
        assertEquals(main.getString(R.string.validate_reason_modify), ShadowToast.getTextOfLatestToast());
        click(m, R.id.edt_reason_modify);
        pick("Khách hàng mất thẻ");
        ((TextView) m.findViewById(R.id.edt_serial_new)).setText("SW860021");
        click(m, R.id.etDocType);
        pick("Ảnh thẻ dán trên xe");
        click(m, R.id.btnOpenFile);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        ShadowActivity shadow = shadowOf(main);
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        File photo = new File(main.getFilesDir(), "anh_the_86211.jpg");
        // Writes a short fixed byte sequence as the picked photo. Only its presence as a file
        // matters to the steps after it.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 16, 'J', 'F', 'I', 'F', 0, (byte) 0xFF, (byte) 0xD9});
        }
        // Answers the very chooser intent that was started, so the result reaches the fragment
        // under the request code it used.
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Screens.idle();
        click(m, R.id.rl_check_frm);

        // the proposal's PDF, then the customer's signature
        Screens.waitUntil("the swap proposal", () -> later() && Screens.top(main) instanceof VehicleInfoPDFFragment);
        click(Screens.top(main).requireView(), R.id.btn_continue);
        Screens.waitUntil("the signature pad", () -> later() && Screens.top(main) instanceof SignatureFragment);
        View sign = Screens.top(main).requireView();
        // Submitting an untouched pad is refused with the signature toast.
        click(sign, R.id.btn_signature_swap_serial);
        assertEquals(main.getString(R.string.please_enter_your_signature), ShadowToast.getTextOfLatestToast());
        // Lays out first so the pad has a size before the touches reach it.
        Screens.layout(main);
        View pad = sign.findViewById(R.id.signatureView);
        long t = SystemClock.uptimeMillis();
        // A down, move and up over 20 ms draw one stroke from (20,20) through (120,80) to
        // (200,60). The success that follows shows this is enough for the pad to count as signed.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 120, 80, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200, 60, 0));
        click(sign, R.id.btn_signature_swap_serial);

        String done = main.getString(R.string.save_modify_serial_success);
        // Waits for a showing AlertDialog whose message equals the success text. The null check on
        // the message view keeps the cast from failing while some other dialog is the latest.
        Screens.waitUntil("the swap saved", () -> later() && ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && done.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        List<JsonObject> swaps = Backend.start().records("contract_swaps");
        // The last record in the list is the swap just saved.
        JsonObject swap = swaps.get(swaps.size() - 1);
        assertEquals(86211, swap.get("vehicleId").getAsInt());
        assertEquals("SW860021", swap.get("serialRFID").getAsString());
        // The record keeps both serials, the new one shown on the form and the old one shown on
        // the search.
        assertEquals("SW860011", swap.get("serialRFIDOld").getAsString());
        assertEquals("DDT2026001", swap.get("orderNumber").getAsString());
        assertTrue(swap.get("fileName").getAsString().endsWith(".pdf")); // the stand-in stores a swap only with its proposal signed
        // files is 1, matching the single photo attached.
        assertEquals(1, swap.get("files").getAsInt());

        // back on the search, which the reload event clears
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Compares by identity with the search fragment captured at the start, so only a return to
        // that instance satisfies the wait.
        Screens.waitUntil("the cleared search", () -> later() && Screens.top(main) == search);
        // The order number field is emptied and the result block hidden, which shows the search
        // was reset rather than just shown again.
        assertEquals("", text(s, R.id.edt_order_number));
        assertEquals(View.GONE, s.findViewById(R.id.lnl_result).getVisibility());
    }
}
