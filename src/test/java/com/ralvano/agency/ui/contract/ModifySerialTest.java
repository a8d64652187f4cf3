/*
 * Drives a vehicle's RFID tag swap from start to end: find a contract by plate, open its vehicle,
 * fill the swap form and pass its checks in order, attach a document, sign the proposal, then read
 * the saved swap back from the backend. Setup seeds vehicle 9731 on contract 9711, plus vehicle
 * 9732 on another contract whose serial is already taken. The refusal step depends on that second
 * vehicle. The pick helper opens a field's pick list dialog and clicks one row, and is used for
 * the change reason, the modify reason and the document type.
 */
package com.ralvano.agency.ui.contract;

import static com.ralvano.agency.ui.contract.ContractScreens.*;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvano.agency.AgencyTestRunner;
import com.ralvano.agency.R;
import com.ralvano.agency.Screens;
import com.ralvano.agency.StartTest;
import com.ralvano.agency.backend.Backend;
import com.ralvano.agency.ui.MainActivity;
import com.ralvano.agency.ui.contract.modifyserial.ModifySerialFragment;
import com.ralvano.agency.ui.login.activity.LoginActivity;
import com.ralvano.agency.ui.signature.view.SignatureFragment;
import com.ralvano.agency.ui.vehicleInfoPDF.VehicleInfoPDFFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/** Swap a vehicle's RFID tag from the change-serial tile up to the signed proposal and PUT vehicles/{id}/swap-rfid. */
@RunWith(AgencyTestRunner.class)
public class ModifySerialTest {
    private MainActivity main;

    @Before
    public void logIn() {
        Backend b = Backend.start();
        put(b, "customers", "custId", "{custId: 9701, custTypeId: 1, custName: 'Lý Thanh Tùng', documentNumber: '079087009701', phoneNumber: '0909701701'}");
        put(b, "contracts", "contractId", "{contractId: 9711, custId: 9701, contractNo: 'HDDT009711', custName: 'Lý Thanh Tùng', signName: 'Lý Thanh Tùng', custTypeId: 1,"
                + " createUser: 'daily01', signDate: '01/05/2025', status: '2', isSpecial: '0', noticePhoneNumber: '0909701701', noticeName: 'Lý Thanh Tùng'}");
        put(b, "vehicles", "vehicleId", "{vehicleId: 9731, contractId: 9711, custId: 9701, plateNumber: '51K97311', plateTypeCode: '1', vehicleGroupId: '1',"
                + " vehicleTypeId: 1, seatNumber: 5, rfidSerial: 'E2009731OLD00000', epc: 'E2009731OLD00000', status: '1', activeStatus: '1', createUser: 'daily01'}");
        // Vehicle 9732 sits on contract 9799 and holds E2009732USED0000. Typing that serial for
        // 9731 is therefore refused with a toast naming plate 51K97322, and 9732 stays out of
        // contract 9711's vehicle list, which must have exactly one row.
        put(b, "vehicles", "vehicleId", "{vehicleId: 9732, contractId: 9799, custId: 9702, plateNumber: '51K97322', rfidSerial: 'E2009732USED0000', epc: 'E2009732USED0000',"
                + " status: '1', activeStatus: '1', createUser: 'daily01'}");
        main = StartTest.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "daily01", "Matkhau@123");
    }

    @Test
    public void theFirstReasonIsChosenAndTheSignedSwapIsSaved() throws Exception {
        Screens.openTile(main, R.string.menu_change_serial_menu);
        pause(main);
        RecyclerView contracts = searchContract(main, Screens.top(main).getView(), R.id.edt_license_number, "51K97311");
        assertEquals(1, contracts.getAdapter().getItemCount());
        openNext(main, row(main, contracts, 0).findViewById(R.id.btnModify));
        RecyclerView vehicles = Screens.top(main).getView().findViewById(R.id.rv_list_vehicle_contract_not_assign);
        Screens.waitUntil("the vehicles", () -> vehicles.getAdapter().getItemCount() == 1);
        openNext(main, row(main, vehicles, 0).findViewById(R.id.img_modify_serial));

        ModifySerialFragment swap = (ModifySerialFragment) Screens.top(main);
        View v = swap.getView();
        // The reason field is filled only once its list has arrived, so the wait is for its first
        // entry and not for the view alone.
        Screens.waitUntil("the first reason", () -> v.findViewById(R.id.edt_change_action) != null
                && "Đổi thẻ do thẻ hỏng, mất".equals(text(v, R.id.edt_change_action)));
        assertEquals("E2009731OLD00000", text(v, R.id.edt_serial_old));
        // a chosen reason stays when the list is opened again and left, whose reasons come back later
        pick(v.findViewById(R.id.edt_change_action), 1);
        click(v.findViewById(R.id.edt_change_action));
        ShadowDialog.getLatestDialog().dismiss();
        pause(main);
        assertEquals("Đổi thẻ miễn phí do lỗi thẻ", text(v, R.id.edt_change_action));
        // Choosing row 0 again brings up a dialog that must be accepted before the form can be
        // checked.
        pick(v.findViewById(R.id.edt_change_action), 0);
        answer(AlertDialog.BUTTON_POSITIVE);
        // The checks run in a fixed order. With no modify reason, the reason toast comes first;
        // with a reason and a serial but no file, the missing-attachment toast comes next, before
        // the serial is looked at.
        click(v.findViewById(R.id.rl_check_frm));
        assertEquals(main.getString(R.string.validate_reason_modify), ShadowToast.getTextOfLatestToast());
        pick(v.findViewById(R.id.edt_reason_modify), 0);
        ((TextView) v.findViewById(R.id.edt_serial_new)).setText("E2009732USED0000");
        click(v.findViewById(R.id.rl_check_frm));
        assertEquals(main.getString(R.string.validate_file_attach_empty), ShadowToast.getTextOfLatestToast());

        pick(v.findViewById(R.id.etDocType), 0);
        assertEquals("Biên bản đổi thẻ", text(v, R.id.etDocType));
        // Camera permission is granted before btnOpenFile is clicked. The dialog it opens is
        // answered with its negative button, and the next started activity must be a chooser.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(v.findViewById(R.id.btnOpenFile));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
        // The test writes a small file under the app's files directory and hands its Uri to
        // onActivityResult with RESULT_OK, rather than going through the chooser.
        File photo = new File(main.getFilesDir(), "bien_ban_doi_the.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, 4});
        }
        swap.onActivityResult(1993, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        pause(main);

        click(v.findViewById(R.id.rl_check_frm));
        // The refusal comes later, so the toast is awaited; String.valueOf turns a missing toast
        // text into "null" instead of throwing inside the wait.
        Screens.waitUntil("the serial refused", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("51K97322"));
        ((TextView) v.findViewById(R.id.edt_serial_new)).setText("E2009731NEW00000");
        // The depth is read before the valid serial is submitted, so the wait ends only once a new
        // screen, the proposal, has been pushed.
        int depth = main.getSupportFragmentManager().getBackStackEntryCount();
        click(v.findViewById(R.id.rl_check_frm));
        Screens.waitUntil("the proposal", () -> main.getSupportFragmentManager().getBackStackEntryCount() > depth);
        pause(main);
        assertTrue(Screens.top(main) instanceof VehicleInfoPDFFragment);
        openNext(main, Screens.top(main).getView().findViewById(R.id.btn_continue));

        SignatureFragment signature = (SignatureFragment) Screens.top(main);
        View pad = signature.getView().findViewById(R.id.signatureView);
        // Three touch events at t, t+10 and t+20 ms draw one stroke on the pad, from (20,20)
        // through (120,80) to (200,60), before the swap is submitted.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 120, 80, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200, 60, 0));
        click(signature.getView().findViewById(R.id.btn_signature_swap_serial));
        // The vehicle's rfidSerial changing to the new value marks the swap as saved.
        Screens.waitUntil("the saved swap", () -> "E2009731NEW00000".equals(vehicle(9731).get("rfidSerial").getAsString()));
        JsonObject saved = null;
        // The loop keeps the last contract_swaps record for vehicle 9731 in list order, so the
        // newest matching record wins.
        for (JsonObject s : Backend.start().records("contract_swaps")) {
            if (s.get("vehicleId").getAsInt() == 9731) saved = s;
        }
        assertEquals("91", saved.get("reasonId").getAsString());
        assertEquals(1, saved.get("reasonType").getAsInt());
        assertEquals(50000, saved.get("amount").getAsLong());
        assertEquals(1, saved.get("files").getAsInt());
    }

    /** Opens the pick list of a field and chooses the item at the given row. */
    private void pick(View field, int row) {
        click(field);
        pause(main);
        Dialog d = ShadowDialog.getLatestDialog();
        ListView list = listIn(d.getWindow().getDecorView());
        // getChildAt indexes the views on screen, so row equals the adapter position only while
        // the list shows from its first item, as a list just opened does. The pauses let the
        // dialog open and the choice take effect.
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
        pause(main);
    }
}
