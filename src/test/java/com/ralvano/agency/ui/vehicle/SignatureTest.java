/*
 * Drives the signature pad through three contracts in one run against the shared Backend, checking
 * what Continue does after a signature for each kind of screen. The test logs in, opens the
 * serial-change tile and keeps that fragment in home, because open() pushes each pad from it. Each
 * case first stores a report row with report(), then opens the pad for that file name with open(),
 * draws a stroke with sign() and taps Continue. Between cases the test presses back and idles the
 * looper, so the next open() starts again from the tile's screen. The last case reads the server's
 * collections to check the saved signature and the appended vehicle.
 */
package com.ralvano.agency.ui.vehicle;

import static com.ralvano.agency.ui.vehicle.VehicleScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralvano.agency.AgencyTestRunner;
import com.ralvano.agency.R;
import com.ralvano.agency.Screens;
import com.ralvano.agency.StartTest;
import com.ralvano.agency.backend.Backend;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.ui.MainActivity;
import com.ralvano.agency.ui.login.activity.LoginActivity;
import com.ralvano.agency.ui.signature.view.SignatureFragment;
import com.ralvano.agency.ui.vehicleInfo.RequestVehicleModel;
import com.ralvano.agency.ui.vehicleInfo.vehicleContract.VehicleContractListFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The customer signs the report on the pad; the OTP rule and the follow-up save by screen. */
@RunWith(AgencyTestRunner.class)
public class SignatureTest {
    /**
     * Set by the test and read by open(), so open() works only after the test has logged in.
     */
    private MainActivity main;
    /**
     * The tile's fragment; every pad is pushed from it with gotoFragment.
     */
    private BaseFragment home;

    @After
    public void letClicksThrough() {
        Screens.idle(); // ButterKnife lets the next click through once the main looper has run
    }

    @Test
    public void theSignedReportIsFollowedByTheSaveOfItsScreen() {
        // Backend.start builds the server only on its first call in the JVM, so rows that other
        // tests added stay in its collections.
        Backend backend = Backend.start();
        main = StartTest.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "daily01", "Matkhau@123");
        home = (BaseFragment) Screens.openTile(main, R.string.menu_change_serial_menu);

        // a contract with no notice phone cannot get the OTP: the message shows and the button works again
        View pad = open(report(backend, "HD000501", "51A50101"), "HD000501", 501, 301, "SCREEN_SIGN_NEW");
        // One stroke is enough to make the pad non-empty before Continue is tapped.
        sign(main, pad.findViewById(R.id.signatureView));
        pad.findViewById(R.id.btn_continue).performClick();
        assertEquals(main.getString(R.string.contract_not_phone), ShadowToast.getTextOfLatestToast());
        // After the refusal, Continue must be usable again and no progress dialog may be left
        // showing, or the user would be stuck.
        assertTrue(pad.findViewById(R.id.btn_continue).isEnabled());
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        // Going back and idling returns to the tile's screen and lets ButterKnife accept the next
        // click.
        main.onBackPressed();
        Screens.idle();

        // a new vehicle: the OTP goes to the contract's phone and may not be left empty
        pad = open(report(backend, "HD000701", "30K77777"), "HD000701", 701, 401, "SCREEN_SIGN_NEW");
        sign(main, pad.findViewById(R.id.signatureView));
        pad.findViewById(R.id.btn_continue).performClick();
        // The OTP request goes to the server over HTTP, so the dialog shows only after some looper
        // turns; the test polls for it instead of idling once.
        Screens.waitUntil("the OTP", () -> otpDialog() != null);
        // The OTP field is still empty, so confirming should only raise the empty_otp toast.
        otpDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(main.getString(R.string.empty_otp), ShadowToast.getTextOfLatestToast());
        // otpDialog() looks the dialog up again and gives null once it has closed, so this line
        // also fails if the empty OTP closed the dialog.
        otpDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        // Cancelling the OTP must give Continue back.
        assertTrue(pad.findViewById(R.id.btn_continue).isEnabled());
        main.onBackPressed();
        Screens.idle();

        // an annex needs no OTP here: the signed report appends the vehicle and the contract's list opens
        String annex = report(backend, "HD000501", "30K88888");
        pad = open(annex, "HD000501", 501, 301, "SCREEN_SIGN_CONTRACT_ANNEX");
        sign(main, pad.findViewById(R.id.signatureView));
        pad.findViewById(R.id.btn_continue).performClick();
        // Waits until the contract's list is on top and has at least one row, which shows that the
        // follow-up save has finished.
        Screens.waitUntil("the contract's vehicles", () -> Screens.top(main) instanceof VehicleContractListFragment
                && ((RecyclerView) Screens.top(main).requireView().findViewById(R.id.rv_list_vehicle_contract_not_assign)).getAdapter().getItemCount() > 0);
        // Finds the row by the name report() gave it; get() fails the test if no row has that
        // name.
        JsonObject signed = backend.records("reports").stream().filter(r -> annex.equals(r.get("fileName").getAsString())).findFirst().get();
        // report() stored signed as false, so true here, together with a positive signatureSize,
        // shows that the signature reached the server.
        assertTrue(signed.get("signed").getAsBoolean() && signed.get("signatureSize").getAsInt() > 0);
        // The new plate must now be a vehicle of contract 501.
        assertTrue(backend.records("vehicles").stream().anyMatch(v -> "30K88888".equals(v.get("plateNumber").getAsString()) && v.get("contractId").getAsInt() == 501));
    }

    /** A report made for the vehicle (report/create names it after the contract). */
    private static String report(Backend backend, String contractNo, String plate) {
        // Only the fields the pad and the server look up are set: contract, plate, signed state
        // and file name.
        JsonObject r = new JsonObject();
        r.addProperty("contractNo", contractNo);
        r.addProperty("plateNumber", plate);
        r.addProperty("signed", false);
        // For example, HD000501 and 30K88888 give BB_HD000501_30K88888.pdf, the form that open()
        // later splits to recover the plate.
        r.addProperty("fileName", "BB_" + contractNo + "_" + plate + ".pdf");
        // The object goes into the store directly and is not copied, as insert() would do.
        backend.records("reports").add(r);
        return r.get("fileName").getAsString();
    }

    /** Opens the pad as the PDF screen's Continue does and waits for the contract's detail. */
    private View open(String fileName, String contractNo, int contractId, int custId, String screen) {
        // Fills the vehicle the same way the PDF screen would pass it on to the pad.
        RequestVehicleModel vehicle = new RequestVehicleModel();
        vehicle.contractNo = contractNo;
        vehicle.contractId = contractId;
        vehicle.custId = custId;
        vehicle.cusTypeId = 1;
        // The plate is cut from the name: for BB_HD000501_30K88888.pdf it is the text after the
        // last underscore, minus the 4 characters of ".pdf", which gives 30K88888. A name without
        // that shape gives a wrong plate or throws.
        vehicle.plateNumber = fileName.substring(fileName.lastIndexOf('_') + 1, fileName.length() - 4);
        // For example, contract 501 gives 501 % 100 = 1, so the serial is D4E5F61.
        vehicle.rfidSerial = "D4E5F6" + contractId % 100;
        // The same screen code is passed for both screen arguments, and the last argument is left
        // null.
        home.gotoFragment("SCREEN_SIGNATURE", SignatureFragment.Companion.newInstance(custId, fileName, vehicle, screen, screen, null));
        Screens.waitUntil("the pad", () -> Screens.top(main) instanceof SignatureFragment);
        // The pad loads the contract's detail behind a ProgressDialog, so no showing
        // ProgressDialog means that the load has finished.
        Screens.waitUntil("the contract", () -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        // Gives the pad's root view, from which callers find the signature view and the Continue
        // button.
        return Screens.top(main).requireView();
    }
}
