/*
 * Takes one vehicle through its whole life on a new contract. After the plate type is chosen the
 * registry fills the form, and the fee check refuses a plate in use before it shows Continue. A
 * scanned code fills the RFID serial and the registration paper is attached; saving then makes a
 * PDF that is signed with an OTP. The backend's stored vehicle, report and profile records are
 * checked. The vehicle is then reopened from its row and changed; with no request on file, that
 * goes through a request PDF and a signature. The scanner's and the gallery's results are
 * delivered by calling onActivityResult directly. text and sign are helpers for the single test,
 * and sign needs main set.
 */
package com.ralvano.agency.ui.vehicle;

import static com.ralvano.agency.ui.vehicle.VehicleScreens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;
import com.google.zxing.integration.android.IntentIntegrator;
import com.ralvano.agency.AgencyTestRunner;
import com.ralvano.agency.R;
import com.ralvano.agency.Screens;
import com.ralvano.agency.StartTest;
import com.ralvano.agency.backend.Backend;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.model.CustomerInfoModel;
import com.ralvano.agency.ui.MainActivity;
import com.ralvano.agency.ui.ScanQRCodeActivity;
import com.ralvano.agency.ui.attachFile.AttachFileFragment;
import com.ralvano.agency.ui.login.activity.LoginActivity;
import com.ralvano.agency.ui.signature.view.SignatureFragment;
import com.ralvano.agency.ui.vehicleInfo.VehicleInfoFragment;
import com.ralvano.agency.ui.vehicleInfo.vehicleContract.VehicleContractListFragment;
import com.ralvano.agency.ui.vehicleInfoPDF.VehicleInfoPDFFragment;
import com.ralvano.agency.util.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** A vehicle is registered on a new contract (registry, fee check, QR serial, file, PDF, signature with OTP), then changed. */
@RunWith(AgencyTestRunner.class)
public class RegisterVehicleTest {
    /**
     * Set after login and read by sign, which lays out the screen before it draws.
     */
    private MainActivity main;

    @After
    public void letClicksThrough() {
        Screens.idle(); // ButterKnife lets the next click through once the main looper has run
    }

    @Test
    public void aVehicleFromTheRegistryIsSignedWithTheOtpAndListed() throws Exception {
        Backend backend = Backend.start();
        main = StartTest.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "daily01", "Matkhau@123");
        // Grants the permissions the app asks for on this device, so the scan and gallery steps
        // below do not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppUtils.getPermissionAndroidSuitableForDevice());
        // the contract just signed for Trần Thị Bích, as the registration's last screen hands it to the vehicle list
        BaseFragment search = (BaseFragment) Screens.openTile(main, R.string.menu_change_serial_menu);
        // Contract 701 has no vehicles yet, so after the save the list must hold exactly one row.
        CustomerInfoModel info = new CustomerInfoModel();
        info.contractId = 701;
        info.custId = 401;
        info.contractNo = "HD000701";
        info.custTypeId = 1;
        info.signName = "Trần Thị Bích";
        info.signDate = "02/02/2024";
        search.gotoFragment("SCREEN_VEHICLE_LIST", VehicleContractListFragment.newInstance("SCREEN_SIGN_NEW", info));
        Screens.waitUntil("the vehicle list", () -> Screens.top(main) instanceof VehicleContractListFragment);
        // Idles once more so the list screen has finished setting up before its add button is
        // clicked.
        Screens.idle();
        Screens.top(main).requireView().findViewById(R.id.btn_add_vehicle).performClick();
        Screens.waitUntil("the vehicle form", () -> Screens.top(main) instanceof VehicleInfoFragment);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS); // the form sets itself up after 300 ms
        View form = Screens.top(main).requireView();

        // Asking for registry data before a plate type is chosen is refused with a toast.
        form.findViewById(R.id.btn_getTTDK).performClick();
        Screens.idle();
        assertEquals(main.getString(R.string.err_loai_bien), ShadowToast.getTextOfLatestToast());
        // The mark and vehicle type lists are only loaded and closed, with no value chosen; the
        // registry lookup fills those fields later.
        waitForList(form.findViewById(R.id.vehicleMarkId));
        closeList();
        waitForList(form.findViewById(R.id.etVehicleTypeId));
        closeList();
        // The plate type is the one value that must be picked before the registry lookup.
        pick(waitForList(form.findViewById(R.id.plateType)), "Nền trắng, chữ đen");

        // a plate already connected on another contract is refused by the fee check
        text(form, R.id.etPlateNumber).setText("29A11111");
        // For a refused plate the check keeps Continue hidden, so no save can start.
        form.findViewById(R.id.btn_check_plate_number_before_attack).performClick();
        // String.valueOf turns a missing toast into the text null, so contains does not throw
        // while waiting.
        Screens.waitUntil("the refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("đã được đấu nối"));
        assertFalse(form.findViewById(R.id.btnContinue).isShown());

        // the registry fills the form, engine number and mark included, and the fee group follows
        text(form, R.id.etPlateNumber).setText("30G12345");
        // With a plate type set and a free plate, the registry fills owner, type, engine number
        // and mark.
        form.findViewById(R.id.btn_getTTDK).performClick();
        Screens.waitUntil("the registry", () -> "Trần Thị Bích".equals(text(form, R.id.etOwner).getText().toString()));
        assertEquals("Xe con", text(form, R.id.etVehicleTypeId).getText().toString());
        assertEquals("2NR1234567", text(form, R.id.engineNumber).getText().toString());
        assertEquals("Toyota", text(form, R.id.vehicleMarkId).getText().toString());
        // The fee group fills in a later step than the registry fields, so it is waited for on its
        // own.
        Screens.waitUntil("the fee group", () -> "Nhóm 1".equals(text(form, R.id.etVehicleGroups).getText().toString()));
        // Running the fee check again on the new plate is what makes Continue visible.
        form.findViewById(R.id.btn_check_plate_number_before_attack).performClick();
        Screens.waitUntil("the fee", () -> form.findViewById(R.id.btnContinue).getVisibility() == View.VISIBLE);

        // the RFID serial from the QR scanner (an unreadable code is refused); the scan result comes back as the scanner hands it
        Fragment formScreen = Screens.top(main);
        // Tapping scan must start the scanner activity; started checks that intent went out before
        // a result is handed back.
        form.findViewById(R.id.btn_scan_qr_code).performClick();
        Screens.idle();
        started(main, i -> i.getComponent() != null && ScanQRCodeActivity.class.getName().equals(i.getComponent().getClassName()));
        // A plain text code is not the JSON object the form reads and is refused with the QR
        // error.
        formScreen.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "TEM-RFID").putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        Screens.idle();
        assertEquals(main.getString(R.string.qr_err), ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.btn_scan_qr_code).performClick();
        Screens.idle();
        started(main, i -> i.getComponent() != null && ScanQRCodeActivity.class.getName().equals(i.getComponent().getClassName()));
        // The accepted code is a JSON object, and only its rfidserial value lands in the serial
        // field.
        formScreen.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, new Intent()
                .putExtra("SCAN_RESULT", "{\"tid\":\"E2801160\",\"epc\":\"3416214B\",\"rfidserial\":\"C3D4E5F6\"}").putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        Screens.idle();
        assertEquals("C3D4E5F6", text(form, R.id.etSerialNumber).getText().toString());

        // the registration paper is required, then attached from the gallery
        form.findViewById(R.id.btnContinue).performClick();
        Screens.idle();
        // The missing-document toast holds the registration paper's name within a longer text,
        // hence contains rather than equals; the toast itself is the failure message.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains(main.getString(R.string.util_doc_vehicle_registration)));
        form.findViewById(R.id.txtAttachment).performClick();
        Screens.idle();
        Screens.waitUntil("the attachments", () -> Screens.top(main) instanceof AttachFileFragment);
        View files = Screens.top(main).requireView();
        // The document type is chosen before a file is opened, so the file is listed under that
        // type.
        pick(waitForList(files.findViewById(R.id.select_doc)), "Giấy đăng ký xe");
        files.findViewById(R.id.btnOpenFile).performClick();
        Screens.idle();
        button(DialogInterface.BUTTON_NEGATIVE); // choose from the gallery
        // Named after the plate; the same name is expected later in the download toast and in the
        // cache directory.
        File photo = new File(main.getFilesDir(), "dangky_30G12345.jpg");
        // These exact bytes are compared with the downloaded copy near the end, so upload and
        // download must keep the content unchanged.
        byte[] paper = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, 4, 5, 6, 7, 8};
        Files.write(photo.toPath(), paper);
        // The gallery pick goes out as a chooser intent; its result comes back with request code
        // 1993 and the file's Uri.
        started(main, i -> Intent.ACTION_CHOOSER.equals(i.getAction()));
        Screens.top(main).onActivityResult(1993, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Screens.idle();
        // One row in the attachment list means the picked file was accepted.
        assertEquals(1, ((RecyclerView) files.findViewById(R.id.rv_attach_file)).getAdapter().getItemCount());
        // Back returns to the same form, whose view is still used below.
        files.findViewById(R.id.btnBack).performClick();
        Screens.waitUntil("the form again", () -> Screens.top(main) instanceof VehicleInfoFragment);

        // save: the report is made, its PDF shown, then signed with the OTP sent to the contract's phone
        form.findViewById(R.id.btnContinue).performClick();
        // Yes to the save question starts making the report.
        button(DialogInterface.BUTTON_POSITIVE);
        // The wait needs both the PDF screen and a saved file found by pdfSaved.
        Screens.waitUntil("the PDF", () -> Screens.top(main) instanceof VehicleInfoPDFFragment && pdfSaved(main) != null);
        // A PDF file starts with the %PDF marker, so this checks that a real document was written.
        assertTrue(new String(Files.readAllBytes(pdfSaved(main).toPath())).startsWith("%PDF"));
        Screens.top(main).requireView().findViewById(R.id.btn_continue).performClick();
        Screens.waitUntil("the signature", () -> Screens.top(main) instanceof SignatureFragment);
        waitForSpinner(); // the contract's notice phone is fetched first
        View pad = Screens.top(main).requireView();
        pad.findViewById(R.id.btn_continue).performClick();
        // Continuing with an empty pad is refused before any OTP is sent.
        assertEquals(main.getString(R.string.please_enter_your_signature), ShadowToast.getTextOfLatestToast());
        sign(pad.findViewById(R.id.signatureView));
        pad.findViewById(R.id.btn_continue).performClick();
        Screens.waitUntil("the OTP", () -> otpDialog() != null);
        // The last OTP record is the one just sent; it must go to the contract's notice phone.
        List<JsonObject> sent = backend.records("otps");
        JsonObject otp = sent.get(sent.size() - 1);
        assertEquals("0912345701", otp.get("phone").getAsString());
        // Types a code certain to differ from the real one by choosing between two fixed values.
        otpField().setText("000000".equals(otp.get("otp").getAsString()) ? "111111" : "000000");
        otpDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitUntil("a wrong OTP refused", () -> "Mã OTP không đúng".equals(ShadowToast.getTextOfLatestToast()));
        // Retyping into the same dialog checks that a refused code leaves it open for another try.
        otpField().setText(otp.get("otp").getAsString());
        otpDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The list must show exactly one row, the new vehicle, before the records are read.
        Screens.waitUntil("the list again", () -> Screens.top(main) instanceof VehicleContractListFragment
                && ((RecyclerView) Screens.top(main).requireView().findViewById(R.id.rv_list_vehicle_contract_not_assign)).getAdapter().getItemCount() == 1);

        // findFirst().get() fails the test if no vehicle with this plate was stored.
        JsonObject saved = backend.records("vehicles").stream().filter(v -> "30G12345".equals(v.get("plateNumber").getAsString())).findFirst().get();
        assertEquals(701, saved.get("contractId").getAsInt());
        assertEquals("2NR1234567", saved.get("engineNumber").getAsString());
        // The mark filled from the registry is stored as an id, not as its name.
        assertEquals(1, saved.get("vehicleMarkId").getAsInt());
        assertEquals("C3D4E5F6", saved.get("rfidSerial").getAsString());
        // The reason stored at registration; the change below must replace it.
        assertEquals("105", saved.get("reasonId").getAsString());
        // The report is found by the vehicle's request file name plus .pdf, which ties the signed
        // PDF to this vehicle.
        JsonObject report = backend.records("reports").stream().filter(r -> saved.get("fileNameGiayDeNghi").getAsString().concat(".pdf").equals(r.get("fileName").getAsString())).findFirst().get();
        assertTrue(report.get("signed").getAsBoolean());
        // One file counted on the report matches the single paper attached.
        assertEquals(1, report.get("files").getAsInt());
        RecyclerView rows = Screens.top(main).requireView().findViewById(R.id.rv_list_vehicle_contract_not_assign);
        // Layout is needed before the row's view holder can be read.
        Screens.layout(main);
        assertEquals("30G12345", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvContentPlateNumber)).getText().toString());

        // the vehicle just registered, changed from its row: the form shows its plate type, its registration paper opens
        // with the bytes sent, and with no change request on file the change is signed first
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_modify).performClick();
        Screens.waitUntil("the change form", () -> Screens.top(main) instanceof VehicleInfoFragment);
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS); // the form sets itself up after 300 ms
        View change = Screens.top(main).requireView();
        // The plate type must come back from the stored vehicle as the one chosen at registration.
        Screens.waitUntil("the vehicle's plate type", () -> "Nền trắng, chữ đen".equals(text(change, R.id.plateType).getText().toString()));
        waitForSpinner();
        change.findViewById(R.id.btnContinue).performClick();
        Screens.idle();
        // Without a chosen reason the change is refused with a toast.
        assertEquals(main.getString(R.string.err_select_reason), ShadowToast.getTextOfLatestToast());
        change.findViewById(R.id.txtAttachment).performClick();
        Screens.idle();
        Screens.waitUntil("its files", () -> Screens.top(main) instanceof AttachFileFragment);
        RecyclerView papers = Screens.top(main).requireView().findViewById(R.id.rv_attach_file);
        // The paper attached at registration is listed once its record arrives.
        Screens.waitUntil("the registration paper", () -> papers.getAdapter().getItemCount() == 1);
        // FileProvider keeps the roots of the first app it served; each Robolectric test has new directories
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        Screens.layout(main);
        // Tapping the row's download area fetches the paper into the cache directory and reports
        // it in a toast.
        papers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_download).performClick();
        Screens.waitUntil("the paper opened", () -> (main.getString(R.string.download_suc) + " dangky_30G12345.jpg").equals(ShadowToast.getTextOfLatestToast()));
        // The downloaded bytes must equal those written before the upload.
        assertArrayEquals(paper, Files.readAllBytes(new File(main.getCacheDir(), "dangky_30G12345.jpg").toPath()));
        Screens.top(main).requireView().findViewById(R.id.btnBack).performClick();
        Screens.idle();
        Screens.waitUntil("the change form again", () -> Screens.top(main) instanceof VehicleInfoFragment);
        // A different reason from ModifyVehicleTest; with no request on file, this save leads to a
        // request PDF and a signature.
        pick(waitForList(change.findViewById(R.id.ed_reason)), "Sai thông tin đăng ký xe");
        change.findViewById(R.id.btnContinue).performClick();
        button(DialogInterface.BUTTON_POSITIVE);
        Screens.waitUntil("the change request", () -> Screens.top(main) instanceof VehicleInfoPDFFragment);
        waitForSpinner();
        Screens.top(main).requireView().findViewById(R.id.btn_continue).performClick();
        Screens.waitUntil("the signature", () -> Screens.top(main) instanceof SignatureFragment);
        waitForSpinner();
        pad = Screens.top(main).requireView();
        sign(pad.findViewById(R.id.signatureView));
        pad.findViewById(R.id.btn_continue).performClick();
        // The wait ends only when the stored reasonId has changed; has() keeps get() from
        // returning null while the field is absent.
        Screens.waitUntil("the list again", () -> Screens.top(main) instanceof VehicleContractListFragment && saved.has("reasonId") && "501".equals(saved.get("reasonId").getAsString()));
        // The change also stores an act type and the plate type's id on the vehicle.
        assertEquals(5, saved.get("actTypeId").getAsInt());
        assertEquals(1, saved.get("plateTypeId").getAsInt());
        // The change request is a signed report whose name starts with DVYC_ and the contract
        // number.
        assertTrue(backend.records("reports").stream().anyMatch(r -> r.get("fileName").getAsString().startsWith("DVYC_HD000701") && r.get("signed").getAsBoolean()));
        // After the change there is still exactly one profile record for the vehicle.
        assertEquals(1, backend.records("vehicle_profiles").stream().filter(f -> f.get("vehicleId").equals(saved.get("vehicleId"))).count());
    }

    /**
     * findViewById's generic return is cast to the field type; a wrong id type fails with
     * ClassCastException at the call.
     */
    private static TextInputEditText text(View root, int id) {
        return root.findViewById(id);
    }

    /** Draws a stroke on the pad as a finger would. */
    private void sign(View pad) {
        // Layout first, so the pad has a size and the touch points fall inside it.
        Screens.layout(main);
        // All three events share down time t, and their event times step by 10 ms.
        long t = SystemClock.uptimeMillis();
        // Down, move and up make one stroke, from 20,20 through 80,60 to 140,30.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 80, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 140, 30, 0));
    }
}
