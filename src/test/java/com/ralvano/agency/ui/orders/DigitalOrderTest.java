/*
 * Walks two digital-order flows from a logged-in MainActivity and checks what they leave in
 * Backend's records. The first looks up an order by number and reads its vehicles tab. Then, for a
 * hand-built customer contract, it goes through the flow choice, adds, edits and imports vehicles,
 * and registers the delivery. The second activates one of the order's vehicles with an RFID serial
 * and a registration paper, signs the generated report on the pad and confirms it with the OTP
 * read from Backend. Each step waits in Screens.waitUntil on the fragment on top, a row count or a
 * dialog, always together with OrderScreens.later.
 */
package com.ralvano.agency.ui.orders;

import static com.ralvano.agency.ui.orders.OrderScreens.click;
import static com.ralvano.agency.ui.orders.OrderScreens.later;
import static com.ralvano.agency.ui.orders.OrderScreens.listIn;
import static com.ralvano.agency.ui.orders.OrderScreens.pick;
import static com.ralvano.agency.ui.orders.OrderScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.ralvano.agency.AgencyTestRunner;
import com.ralvano.agency.R;
import com.ralvano.agency.Screens;
import com.ralvano.agency.StartTest;
import com.ralvano.agency.backend.Backend;
import com.ralvano.agency.model.CustomerInfoModel;
import com.ralvano.agency.ui.attachFile.AttachFileFragment;
import com.ralvano.agency.ui.MainActivity;
import com.ralvano.agency.ui.home.HomeFragment;
import com.ralvano.agency.ui.login.activity.LoginActivity;
import com.ralvano.agency.ui.orderdigital.ChooseFlowFragment;
import com.ralvano.agency.ui.orderdigital.OrderDigitalDetailFragment;
import com.ralvano.agency.ui.orderdigital.RegisterOrderDigitalFragment;
import com.ralvano.agency.ui.orderdigital.VehicleListOfOrderDigitalFragment;
import com.ralvano.agency.ui.signature.view.SignatureFragment;
import com.ralvano.agency.ui.vehicleInfo.VehicleInfoFragment;
import com.ralvano.agency.ui.vehicleInfoPDF.VehicleInfoPDFFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(AgencyTestRunner.class)
public class DigitalOrderTest {

    @Test
    public void aDigitalOrderShowsItsTabsAndItsDeliveryIsRegisteredFromTheChosenFlow() throws Exception {
        Backend.start();
        MainActivity main = StartTest.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "daily01", "Matkhau@123");

        // sign by order with a digital order opens the order's tabs; the vehicles tab lists the order's imported vehicles
        View lookup = Screens.openTile(main, R.string.sign_by_order).requireView();
        ((TextView) lookup.findViewById(R.id.edt_order_number)).setText("DHS2026001");
        // img_scan starts the lookup of the typed order number.
        click(lookup, R.id.img_scan);
        // The ViewPager's adapter is set after the fragment is on top, so both are waited for
        // before the tabs are read.
        Screens.waitUntil("the order's tabs", () -> later() && Screens.top(main) instanceof OrderDigitalDetailFragment
                && ((ViewPager) Screens.top(main).requireView().findViewById(R.id.viewpager)).getAdapter() != null);
        Fragment detail = Screens.top(main);
        TabLayout tabs = detail.requireView().findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Phương tiện", tabs.getTabAt(2).getText().toString());
        // rows is -1 until the vehicles tab's fragment has a view, so the wait keeps polling
        // instead of failing on null.
        Screens.waitUntil("the order's vehicles", () -> later() && rows(vehicleList(detail)) == 2);
        RecyclerView rv = vehicleList(detail).requireView().findViewById(R.id.rv_list_vehicle);
        Screens.layout(main);
        assertEquals("30G86201", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvContentPlateNumber)).getText().toString());

        // a business customer's new contract chooses the digital-order flow (AttachFileFragment opens ChooseFlowFragment so)
        CustomerInfoModel cus = new CustomerInfoModel();
        // contractId is the value the stored registration must carry at the end of this test.
        cus.contractId = 86101;
        cus.contractNo = "HD086101";
        cus.custId = 86001;
        cus.custTypeId = 3;
        // Going back to Home first empties the back stack, so the final wait for a count of 0
        // means the flow itself returned Home.
        StartTest.find(main, HomeFragment.class).backToHome();
        Screens.idle();
        // ChooseFlowFragment is opened directly through HomeFragment with SCREEN_SIGN_NEW and the
        // hand-built customer.
        StartTest.find(main, HomeFragment.class).gotoFragment("SCREEN_CHOOSE_FLOW", ChooseFlowFragment.newInstance("SCREEN_SIGN_NEW", cus));
        Screens.waitUntil("the flow choice", () -> Screens.top(main) instanceof ChooseFlowFragment);
        View flow = Screens.top(main).requireView();
        click(flow, R.id.rdb_order_digital);
        click(flow, R.id.btn_next);
        // The registration list starts with the order's two vehicles.
        Screens.waitUntil("the vehicles to register", () -> later() && Screens.top(main) instanceof VehicleListOfOrderDigitalFragment && rows(Screens.top(main)) == 2);
        Fragment list = Screens.top(main);

        // a vehicle added by hand joins the order's list; its fee group follows from type and seats
        click(list.requireView(), R.id.btn_add_vehicle);
        // vehicleForm waits for the form and lets its 300 ms setup run before any field is
        // touched.
        View vehicle = vehicleForm(main);
        choose(vehicle, R.id.plateType, "Nền trắng, chữ đen");
        ((TextView) vehicle.findViewById(R.id.etPlateNumber)).setText("30G86203");
        choose(vehicle, R.id.etVehicleTypeId, "Xe con");
        ((TextView) vehicle.findViewById(R.id.seatNumber)).setText("7");
        ((TextView) vehicle.findViewById(R.id.etOwner)).setText("Công ty CP Số Hóa Miền Bắc");
        // The fee group is worked out from the type and seat count and shown by name, Nhóm 1; the
        // wait covers its asynchronous load.
        Screens.waitUntil("the fee group", () -> later() && "Nhóm 1".equals(text(vehicle, R.id.etVehicleGroups)));
        save(vehicle);
        // Saving returns to the same list instance, now with 3 rows.
        Screens.waitUntil("the list with the added vehicle", () -> later() && Screens.top(main) == list && rows(list) == 3);
        // The list shows the group's id, 1, where the form showed its name.
        assertEquals("1", text(row(main, list, "30G86203"), R.id.tvContentGroupId)); // this list shows the group's id

        // changed while imported: the form opens with its data, the owner changes
        row(main, list, "30G86203").findViewById(R.id.img_modify).performClick();
        View change = vehicleForm(main);
        // Waiting for plate and plate type means the form has loaded the imported vehicle before
        // the owner is overwritten.
        Screens.waitUntil("the vehicle's data", () -> later() && "30G86203".equals(text(change, R.id.etPlateNumber)) && text(change, R.id.plateType).length() > 0);
        ((TextView) change.findViewById(R.id.etOwner)).setText("Chi nhánh Số Hóa Hải Phòng");
        save(change);
        Screens.waitUntil("the list again", () -> later() && Screens.top(main) == list && rows(list) == 3);
        // The edit is checked in orders_vehicles_import by plate, where status "2" is expected
        // after the change.
        JsonObject changed = Backend.start().records("orders_vehicles_import").stream().filter(v -> "30G86203".equals(v.get("plateNumber").getAsString())).findFirst().get();
        assertEquals("Chi nhánh Số Hóa Hải Phòng", changed.get("owner").getAsString());
        assertEquals("2", changed.get("status").getAsString());

        // a file of vehicles (the agent's .xlsx): its rows join the list, a plate already on the order is reported by its row
        File sheet = new File(main.getFilesDir(), "xe_don_hang_so.xlsx");
        // Row 1 is the header; 30G86204 is row 2, 15C86205 row 3 and 30G86201, already on the
        // order, row 4, which the error names; the empty load cell is left out of the sheet.
        Files.write(sheet.toPath(), xlsx(new String[][]{{"Biển số", "Loại biển", "Loại phương tiện", "Số chỗ", "Tải trọng hàng hóa (kg)", "Chủ phương tiện"},
                {"30G86204", "1", "1", "5", "", "Công ty CP Số Hóa Miền Bắc"},
                {"15C86205", "2", "3", "3", "3500", "Công ty CP Số Hóa Miền Bắc"},
                {"30G86201", "1", "1", "5", "", "Công ty CP Số Hóa Miền Bắc"}}));
        click(list.requireView(), R.id.btn_import_file);
        // The import button only starts a chooser; the chosen file is handed straight to the
        // list's onActivityResult with request code 1001.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
        list.onActivityResult(1001, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(sheet)));
        // Two of the three data rows are new, so the list grows from 3 to 5.
        Screens.waitUntil("the imported rows", () -> later() && rows(list) == 5);
        // The error dialog is the one still showing that has a standard message view.
        Dialog errors = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(android.R.id.message) != null).findFirst().get();
        assertEquals("Dòng 4: biển số 30G86201 đã có trong đơn hàng", text(errors.getWindow().getDecorView(), android.R.id.message));
        errors.dismiss();
        // The truck row, 3500 kg, is expected in fee group 2.
        assertEquals("2", text(row(main, list, "15C86205"), R.id.tvContentGroupId));
        assertEquals(main.getString(R.string.status_import_from_file), text(row(main, list, "30G86204"), R.id.tvContentStatus));
        click(list.requireView(), R.id.btn_next);
        Screens.waitUntil("the delivery form", () -> Screens.top(main) instanceof RegisterOrderDigitalFragment);
        View form = Screens.top(main).requireView();

        // Next without a necessity shows err_choose_necessity and keeps the form open.
        click(form, R.id.btn_next);
        assertEquals(main.getString(R.string.err_choose_necessity), ShadowToast.getTextOfLatestToast());
        click(form, R.id.edt_necessity);
        pick(main.getString(R.string.necessity_hot));
        // Picking necessity_hot fills the estimated shipping cost, 20.000đ with a dot as thousands
        // separator.
        assertEquals("20.000đ", ((TextView) form.findViewById(R.id.tv_estimated_shipping_cost)).getText().toString());
        click(form, R.id.edt_paste_from);
        pick(main.getString(R.string.paste_from_home));
        click(form, R.id.edt_address_full);
        // The address dialog is found among the shown dialogs by its edt_provincial field.
        Dialog address = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.edt_provincial) != null).findFirst().get();
        // Provinces, districts and wards each load after the previous choice, so each field is
        // tapped until its list holds the wanted name.
        Screens.waitUntil("the provinces", () -> later() && address.findViewById(R.id.edt_provincial).performClick() && pickable("Thành phố Hà Nội"));
        pick("Thành phố Hà Nội");
        Screens.waitUntil("the districts", () -> later() && address.findViewById(R.id.edt_district).performClick() && pickable("Quận Ba Đình"));
        pick("Quận Ba Đình");
        Screens.waitUntil("the wards", () -> later() && address.findViewById(R.id.edt_commune).performClick() && pickable("Phường Phúc Xá"));
        pick("Phường Phúc Xá");
        click(form, R.id.btn_next);
        // The ward alone is not enough; an empty detail address gives err_address_detail.
        assertEquals(main.getString(R.string.err_address_detail), ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.edt_address_detail)).setText("18 Phó Đức Chính");
        click(form, R.id.btn_next);

        // A successful registration pops every fragment, leaving the back stack empty on Home.
        Screens.waitUntil("back on Home", () -> main.getSupportFragmentManager().getBackStackEntryCount() == 0);
        List<JsonObject> stored = Backend.start().records("orders_digital_register");
        // The newest registration record is the one just sent; contractId comes from the customer
        // model, ward and street from the address dialog.
        JsonObject order = stored.get(stored.size() - 1);
        assertEquals(86101, order.get("contractId").getAsInt());
        assertEquals("2", order.get("regisLevel").getAsString());
        assertEquals("0100100001", order.get("areaCode").getAsString());
        assertEquals("Phường Phúc Xá", order.get("wardName").getAsString());
        assertEquals("18 Phó Đức Chính", order.get("street").getAsString());
    }

    @Test
    public void anOrdersVehicleIsActivatedWithItsSerialOnceItsReportIsSigned() throws Exception {
        Backend backend = Backend.start();
        MainActivity main = StartTest.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "daily01", "Matkhau@123");
        View lookup = Screens.openTile(main, R.string.sign_by_order).requireView();
        ((TextView) lookup.findViewById(R.id.edt_order_number)).setText("DHS2026001");
        click(lookup, R.id.img_scan);
        Screens.waitUntil("the order's vehicles", () -> later() && Screens.top(main) instanceof OrderDigitalDetailFragment && rows(vehicleList(Screens.top(main))) >= 2);
        Fragment detail = Screens.top(main), list = vehicleList(detail);

        // the vehicles tab opens the imported vehicle for activation: its fee is checked, the RFID serial typed
        row(main, list, "30G86202").findViewById(R.id.img_modify).performClick();
        View form = vehicleForm(main);
        Screens.waitUntil("the vehicle's data", () -> later() && "30G86202".equals(text(form, R.id.etPlateNumber)) && text(form, R.id.plateType).length() > 0);
        ((TextView) form.findViewById(R.id.etSerialNumber)).setText("DS862020");
        // The check button sends plate and serial for the fee check; btnContinue becomes visible
        // only once it has answered.
        click(form, R.id.btn_check_plate_number_before_attack);
        Screens.waitUntil("the fee", () -> later() && form.findViewById(R.id.btnContinue).getVisibility() == View.VISIBLE);
        // its registration paper, attached from the gallery
        click(form, R.id.txtAttachment);
        Screens.waitUntil("its files", () -> later() && Screens.top(main) instanceof AttachFileFragment);
        Fragment attach = Screens.top(main);
        // The document type is chosen before the file, so the attached file is filed under it.
        choose(attach.requireView(), R.id.select_doc, "Giấy đăng ký xe");
        File paper = new File(main.getFilesDir(), "dangky_moi_30G86202.jpg");
        // The file content is a short fixed byte array; only its name is checked later, in
        // vehicle_profiles.
        Files.write(paper.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 8, 6, 2, 0, 2});
        // The picked file goes straight to onActivityResult with request code 1993, skipping the
        // gallery.
        attach.onActivityResult(1993, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(paper)));
        click(attach.requireView(), R.id.btnBack);
        Screens.waitUntil("the form again", () -> later() && Screens.top(main) instanceof VehicleInfoFragment);
        // form is the VehicleInfoFragment view kept from before the attach screen, now on top
        // again.
        save(form);

        // the report is shown, signed on the pad with the OTP sent to the contract's phone, and the vehicle is active
        Screens.waitUntil("the report", () -> later() && Screens.top(main) instanceof VehicleInfoPDFFragment && !loading());
        click(Screens.top(main).requireView(), R.id.btn_continue);
        Screens.waitUntil("the pad", () -> later() && Screens.top(main) instanceof SignatureFragment && !loading());
        View pad = Screens.top(main).requireView();
        // Layout gives the pad its size before touches are dispatched.
        Screens.layout(main);
        long t = SystemClock.uptimeMillis();
        // A down at (20, 20) and an up at (140, 30) 20 ms later make one stroke on the pad.
        pad.findViewById(R.id.signatureView).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.findViewById(R.id.signatureView).dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 140, 30, 0));
        click(pad, R.id.btn_continue);
        Screens.waitUntil("the OTP", () -> later() && ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // The OTP is read from the newest otps record, and the phone it was sent to is checked.
        JsonObject otp = backend.records("otps").get(backend.records("otps").size() - 1);
        assertEquals("0912345002", otp.get("phone").getAsString());
        AlertDialog otpDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // editIn finds the dialog's input field by type, searching the dialog's whole view tree.
        editIn(otpDialog.getWindow().getDecorView()).setText(otp.get("otp").getAsString());
        otpDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming returns to the same order detail fragment instance.
        Screens.waitUntil("the order's tabs again", () -> later() && Screens.top(main) == detail);
        Screens.waitUntil("the vehicle active", () -> later() && main.getString(R.string.util_status_active).equals(text(row(main, list, "30G86202"), R.id.tvContentStatus)));
        assertEquals("DS862020", text(row(main, list, "30G86202"), R.id.tvContentRFID));
        JsonObject active = backend.records("orders_vehicles_import").stream().filter(v -> v.get("vehicleId").getAsInt() == 86202).findFirst().get();
        // The signed report is found by the name stored on the vehicle, fileNameGiayDeNghi plus
        // .pdf, and must be marked signed.
        assertTrue(backend.records("reports").stream().anyMatch(r -> r.get("fileName").getAsString().equals(active.get("fileNameGiayDeNghi").getAsString() + ".pdf") && r.get("signed").getAsBoolean()));
        // the paper sent with it is kept, and the vehicle is one of its contract's vehicles with a tag, listed for the agent
        assertTrue(backend.records("vehicle_profiles").stream().anyMatch(f -> f.get("vehicleId").getAsInt() == 86202 && "dangky_moi_30G86202.jpg".equals(f.get("fileName").getAsString())));
        JsonObject joined = backend.records("vehicles").stream().filter(v -> v.get("vehicleId").getAsInt() == 86202).findFirst().get();
        // The vehicle joins contract 86101 and customer 86001 from the order, with the typed
        // serial and the logged-in account as creator.
        assertEquals(List.of(86101, 86001, "DS862020", "daily01"), List.of(joined.get("contractId").getAsInt(), joined.get("custId").getAsInt(),
                joined.get("rfidSerial").getAsString(), joined.get("createUser").getAsString()));
    }

    private static EditText editIn(View v) {
        // Depth-first search returning the first EditText found, or null when the tree has none.
        if (v instanceof EditText) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = editIn(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    private static boolean loading() {
        // True while any shown ProgressDialog is still showing.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }

    /** The vehicle form once it has set itself up (300 ms after it opens). */
    private static View vehicleForm(MainActivity main) {
        Screens.waitUntil("the vehicle form", () -> later() && Screens.top(main) instanceof VehicleInfoFragment);
        // 400 ms of main-looper time covers the form's 300 ms setup delay.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        return Screens.top(main).requireView();
    }

    /** Taps the field until its pick list holds the row, then picks it. */
    private static void choose(View form, int field, String name) {
        // performClick returns true only when a click listener ran, so pickable is asked only
        // after the field has opened its list; pickable closes a list without the row, so the next
        // poll opens it again.
        Screens.waitUntil("the list of " + name, () -> later() && form.findViewById(field).performClick() && pickable(name));
        pick(name);
    }

    /** Continue, then yes to "save?". */
    private static void save(View form) {
        click(form, R.id.btnContinue);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    private static View row(MainActivity main, Fragment list, String plate) {
        RecyclerView rv = list.requireView().findViewById(R.id.rv_list_vehicle);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Each position is scrolled to and laid out so its holder exists; rows are matched by
            // plate, and an AssertionError names a plate that is not found.
            rv.scrollToPosition(i);
            Screens.layout(main);
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            if (plate.equals(text(row, R.id.tvContentPlateNumber))) return row;
        }
        throw new AssertionError("no row " + plate);
    }

    /** A one-sheet .xlsx workbook: the texts as shared strings, as a spreadsheet program saves them. */
    private static byte[] xlsx(String[][] rows) throws Exception {
        StringBuilder cells = new StringBuilder(), shared = new StringBuilder();
        int n = 0;
        for (int r = 0; r < rows.length; r++) {
            // r + 1 gives spreadsheet row numbers starting at 1.
            cells.append("<row r=\"").append(r + 1).append("\">");
            for (int c = 0; c < rows[r].length; c++) {
                // Empty cells get no element and no shared string, so n stays aligned: the k-th
                // written cell refers to index k, the k-th si entry.
                if (rows[r][c].isEmpty()) continue;
                // The column letter is 'A' plus the column index, enough for the six columns here;
                // t="s" marks the value as a shared-string index.
                cells.append("<c r=\"").append((char) ('A' + c)).append(r + 1).append("\" t=\"s\"><v>").append(n++).append("</v></c>");
                shared.append("<si><t>").append(rows[r][c]).append("</t></si>");
            }
            cells.append("</row>");
        }
        String ns = "xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\"";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The zip holds the shared strings and the one sheet, both written as UTF-8 so the
        // Vietnamese texts survive.
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("xl/sharedStrings.xml"));
            zip.write(("<sst " + ns + ">" + shared + "</sst>").getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("xl/worksheets/sheet1.xml"));
            zip.write(("<worksheet " + ns + "><sheetData>" + cells + "</sheetData></worksheet>").getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    private static Fragment vehicleList(Fragment detail) {
        // The first VehicleListOfOrderDigitalFragment among the detail's child fragments that has
        // a view; null when none has been created yet.
        for (Fragment f : detail.getChildFragmentManager().getFragments()) {
            if (f instanceof VehicleListOfOrderDigitalFragment && f.getView() != null) return f;
        }
        return null;
    }

    private static int rows(Fragment list) {
        // -1 while the list has no view, so count comparisons stay false until it exists.
        if (list == null || list.getView() == null) return -1;
        return ((RecyclerView) list.requireView().findViewById(R.id.rv_list_vehicle)).getAdapter().getItemCount();
    }

    /** Whether the open pick list holds this row (else closes it, to try again). */
    private static boolean pickable(String name) {
        Dialog d = ShadowDialog.getLatestDialog();
        // listIn may find no ListView; then the loop is skipped and the dialog is dismissed.
        ListView list = listIn(d.getWindow().getDecorView());
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) return true;
        }
        d.dismiss();
        return false;
    }
}
