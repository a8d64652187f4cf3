/*
 * Turns the OCR_ONLINE config on by setting its category records' name to "1", adds a customer and
 * a vehicle registry entry, and runs a new contract through to its first vehicle. The contract's
 * identity paper is first another person's. The check refuses it with a message listing each
 * mismatched field, and no contract is stored. After the customer's own paper is swapped in, the
 * contract and two profiles are stored. The vehicle form is filled from the registry and its
 * registration paper checked, then the proposal is signed and confirmed with the OTP the backend
 * recorded. The finally block sets the config back to "0" so later tests run without the checks.
 */
package com.ralvano.agency.ui.vehicle;

import static com.ralvano.agency.ui.vehicle.VehicleScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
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
import com.ralvano.agency.ui.attachFile.AttachFileFragment;
import com.ralvano.agency.ui.contract.contractInfo.ContractInfoFragment;
import com.ralvano.agency.ui.login.activity.LoginActivity;
import com.ralvano.agency.ui.registerContractInfo.RegisterAddressNotifyFragment;
import com.ralvano.agency.ui.signature.view.SignatureFragment;
import com.ralvano.agency.ui.vehicleInfo.VehicleInfoFragment;
import com.ralvano.agency.ui.vehicleInfo.vehicleContract.VehicleContractListFragment;
import com.ralvano.agency.ui.vehicleInfoPDF.VehicleInfoPDFFragment;
import com.ralvano.agency.util.AppConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/** The document checks made when the config OCR_ONLINE is on: a new contract's papers, then its first vehicle's. */
@RunWith(AgencyTestRunner.class)
public class DocumentCheckTest {
    private MainActivity main;

    @After
    public void letClicksThrough() {
        Screens.idle(); // ButterKnife lets the next click through once the main looper has run
    }

    @Test
    public void anIdentityPaperOfAnotherPersonIsRefusedThenTheContractAndItsVehiclePass() throws Exception {
        Backend backend = Backend.start();
        // Keeps the OCR_ONLINE records themselves, so the finally block resets the same objects
        // that are changed here in place.
        List<JsonObject> ocr = backend.records("categories").stream().filter(c -> "OCR_ONLINE".equals(c.get("table_name").getAsString())).collect(Collectors.toList());
        ocr.forEach(c -> c.addProperty("name", "1"));
        // Everything after the switch runs inside try, so the config is reset even when an
        // assertion fails.
        try {
            // The customer the search will find. Its name and document number are what the
            // identity papers are compared against.
            backend.records("customers").add(JsonParser.parseString("{\"custId\":9611,\"custTypeId\":1,\"custName\":\"Ngô Thị Lan\","
                    + "\"documentNumber\":\"001190009611\",\"documentTypeId\":1,\"phoneNumber\":\"0909009611\"}").getAsJsonObject());
            // The registry entry the vehicle form fills itself from; its owner and engine number
            // match the registration paper attached later.
            backend.records("vehicle_registry").add(JsonParser.parseString("{\"plateNumber\":\"30H96011T\",\"owner\":\"Ngô Thị Lan\",\"vehicleTypeId\":\"1\","
                    + "\"seatNumber\":\"5\",\"netWeight\":\"1100\",\"grossWeight\":\"1500\",\"chassicNumber\":\"RL4BT9F30K9601100\",\"engineNumber\":\"2NR9601100\",\"vehicleMarkId\":\"1\"}").getAsJsonObject());
            main = StartTest.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "daily01", "Matkhau@123");

            // sign new: the customer found, the contract's dates and notify address
            View find = Screens.openTile(main, R.string.menu_new_contract_menu).requireView();
            // Advances the main looper by AppConstants.BOTTOM_SHEET_DELAY, so anything the screen
            // posted with that delay has run before the search is typed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppConstants.BOTTOM_SHEET_DELAY));
            ((TextView) find.findViewById(R.id.etSearchInput)).setText("001190009611");
            find.findViewById(R.id.btnFind).performClick();
            RecyclerView rows = find.findViewById(R.id.rvList);
            // Exactly one row is expected, the customer added above.
            Screens.waitUntil("the customer", () -> rows.getAdapter().getItemCount() == 1);
            Screens.layout(main);
            // The add button on that row starts a new contract for the customer.
            rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_add).performClick();
            Screens.waitUntil("the contract's dates", () -> Screens.top(main) instanceof ContractInfoFragment);
            ((TextView) Screens.top(main).requireView().findViewById(R.id.edtExpireDate)).setText("31/12/2030");
            Screens.top(main).requireView().findViewById(R.id.continue_btn).performClick();
            Screens.waitUntil("the notify address", () -> Screens.top(main) instanceof RegisterAddressNotifyFragment);
            RegisterAddressNotifyFragment notify = (RegisterAddressNotifyFragment) Screens.top(main);
            ((TextView) notify.requireView().findViewById(R.id.edt_full_name)).setText("Ngô Thị Lan");
            ((TextView) notify.requireView().findViewById(R.id.edt_address_detail)).setText("9 Hàng Bông");
            ((TextView) notify.requireView().findViewById(R.id.edt_phone_number)).setText("0909009611");
            notify.onAddressCallback("Thành phố Hà Nội", "Quận Ba Đình", "Phường Quán Thánh", "01001003");
            // Idles so the address callback is applied before continue is tapped.
            Screens.idle();
            notify.requireView().findViewById(R.id.btnContinue).performClick();
            Screens.waitUntil("the contract's files", () -> Screens.top(main) instanceof AttachFileFragment);

            // the identity paper attached is another person's: the check names the file and what differs, nothing is stored
            String lan = "\"custName\":\"Ngô Thị Lan\",\"documentNumber\":\"001190009611\"";
            // The contract file carries the customer's own name and number, so only the identity
            // paper below differs.
            attach("Hợp đồng dịch vụ", "hopdong9611.png", "{" + lan + "}");
            attach("Giấy tờ tùy thân (CMND/CCCD)", "cccd9612.png", "{\"custName\":\"Ngô Văn Hải\",\"documentNumber\":\"001090009612\"}");
            View files = Screens.top(main).requireView();
            files.findViewById(R.id.btnContinue).performClick();
            // Confirming starts the check. waitForSpinner holds until the progress ends, so the
            // refusal is the latest dialog.
            button(DialogInterface.BUTTON_POSITIVE);
            waitForSpinner();
            AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
            // The message gives the paper's kind and file, then each differing field as the
            // paper's value against the record's; here both the name and the document number
            // differ.
            assertEquals("Giấy tờ tùy thân (CMND/CCCD) cccd9612.png:\ngiấy tờ ghi tên khách hàng Ngô Văn Hải, hồ sơ ghi Ngô Thị Lan; "
                    + "giấy tờ ghi số giấy tờ 001090009612, hồ sơ ghi 001190009611", ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
            // No contract for customer 9611 exists after the refusal.
            assertTrue(backend.records("contracts").stream().noneMatch(c -> c.get("custId").getAsInt() == 9611));
            button(DialogInterface.BUTTON_POSITIVE);

            // the paper removed and the customer's own attached: the contract is stored and its vehicle list opens
            RecyclerView attached = files.findViewById(R.id.rv_attach_file);
            Screens.layout(main);
            // Row 1 is the identity paper, added second; the layout just before makes its view
            // holder available.
            attached.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_delete).performClick();
            button(DialogInterface.BUTTON_POSITIVE);
            // The replacement paper carries the same printed text as the contract file, so every
            // compared field now matches.
            attach("Giấy tờ tùy thân (CMND/CCCD)", "cccd9611.png", "{" + lan + "}");
            files.findViewById(R.id.btnContinue).performClick();
            button(DialogInterface.BUTTON_POSITIVE);
            Screens.waitUntil("the contract's vehicles", () -> Screens.top(main) instanceof VehicleContractListFragment);
            JsonObject contract = backend.records("contracts").stream().filter(c -> c.get("custId").getAsInt() == 9611).findFirst().get();
            // Exactly two profiles are stored for the new contract, the contract file and the
            // customer's own paper, not the refused one.
            assertEquals(2, backend.records("contract_profiles").stream().filter(p -> p.get("contractId").equals(contract.get("contractId"))).count());

            // its first vehicle: the registry fills the form, the registration paper matches it, the report is signed
            Screens.idle();
            Screens.top(main).requireView().findViewById(R.id.btn_add_vehicle).performClick();
            Screens.waitUntil("the vehicle form", () -> Screens.top(main) instanceof VehicleInfoFragment);
            ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS); // the form sets itself up after 300 ms
            View form = Screens.top(main).requireView();
            // The mark and vehicle type lists must have loaded before the form is used. They are
            // opened and closed only to wait for them.
            waitForList(form.findViewById(R.id.vehicleMarkId));
            closeList();
            waitForList(form.findViewById(R.id.etVehicleTypeId));
            closeList();
            pick(waitForList(form.findViewById(R.id.plateType)), "Nền trắng, chữ đen");
            ((TextView) form.findViewById(R.id.etPlateNumber)).setText("30H96011");
            // btn_getTTDK fetches the registry entry by the plate typed. The wait on the owner
            // shows that the form was filled from it.
            form.findViewById(R.id.btn_getTTDK).performClick();
            Screens.waitUntil("the registry", () -> "Ngô Thị Lan".equals(VehicleScreens.text(form, R.id.etOwner)));
            // The fee group fills after the registry data, so it has its own wait.
            Screens.waitUntil("the fee group", () -> "Nhóm 1".equals(VehicleScreens.text(form, R.id.etVehicleGroups)));
            form.findViewById(R.id.btn_check_plate_number_before_attack).performClick();
            // Continue becomes visible only after the plate check answers, and the test treats
            // that as the fee being ready.
            Screens.waitUntil("the fee", () -> form.findViewById(R.id.btnContinue).getVisibility() == View.VISIBLE);
            ((TextView) form.findViewById(R.id.etSerialNumber)).setText("D4E5F611");
            form.findViewById(R.id.txtAttachment).performClick();
            Screens.waitUntil("the vehicle's files", () -> Screens.top(main) instanceof AttachFileFragment);
            // The plate is printed with separators, 30H-960.11, while the form holds 30H96011, and
            // the vehicle is still saved below.
            attach("Giấy đăng ký xe", "dangky30H96011.png", "{\"plateNumber\":\"30H-960.11\",\"owner\":\"Ngô Thị Lan\",\"engineNumber\":\"2NR9601100\"}");
            Screens.top(main).requireView().findViewById(R.id.btnBack).performClick();
            Screens.waitUntil("the form again", () -> Screens.top(main) instanceof VehicleInfoFragment);
            form.findViewById(R.id.btnContinue).performClick();
            button(DialogInterface.BUTTON_POSITIVE);
            // The wait also needs pdfSaved to be non-null, so the PDF exists before continue is
            // tapped.
            Screens.waitUntil("the PDF", () -> Screens.top(main) instanceof VehicleInfoPDFFragment && pdfSaved(main) != null);
            Screens.top(main).requireView().findViewById(R.id.btn_continue).performClick();
            Screens.waitUntil("the signature", () -> Screens.top(main) instanceof SignatureFragment);
            // Waits out the signature screen's progress so the pad is ready for the stroke.
            waitForSpinner();
            View pad = Screens.top(main).requireView();
            sign(main, pad.findViewById(R.id.signatureView));
            pad.findViewById(R.id.btn_continue).performClick();
            Screens.waitUntil("the OTP", () -> otpDialog() != null);
            List<JsonObject> sent = backend.records("otps");
            // Uses the last OTP the backend recorded, the one sent for this signature.
            otpField().setText(sent.get(sent.size() - 1).get("otp").getAsString());
            otpDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Screens.waitUntil("the vehicle saved", () -> Screens.top(main) instanceof VehicleContractListFragment);
            JsonObject saved = backend.records("vehicles").stream().filter(v -> "30H96011".equals(v.get("plateNumber").getAsString())).findFirst().get();
            // The saved vehicle belongs to the contract created earlier in this test.
            assertEquals(contract.get("contractId"), saved.get("contractId"));
        } finally {
            ocr.forEach(c -> c.addProperty("name", "0"));
        }
    }

    /** Picks the paper's kind, then hands back the picture the gallery would: a PNG carrying what is printed on it. */
    private void attach(String kind, String name, String printed) throws Exception {
        // Works on whatever fragment is on top, so it must be called while an attach screen is
        // showing.
        View files = Screens.top(main).requireView();
        pick(waitForList(files.findViewById(R.id.select_doc)), kind);
        File picture = new File(main.getFilesDir(), name);
        Files.write(picture.toPath(), Screens.png("document", printed));
        // Hands the picture to the fragment as a picked result under request code 1993, with no
        // chooser started.
        Screens.top(main).onActivityResult(1993, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Idles so the attachment is added before the caller's next step.
        Screens.idle();
    }
}
