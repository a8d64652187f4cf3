/*
 * Tests the notice-address screen in both of its modes: changing the address of an existing
 * contract, and entering it for a contract being registered. The first test builds a
 * CustomerReceiverNotifyModel straight from the backend's stored contract JSON. It checks that a
 * short phone number is refused, then saves the valid one twice and reads the stored record after
 * each save. The second gives a bare CustomerInfoModel, checks that the empty name is refused,
 * fills the fields and expects the attachment screen next. confirm answers the yes/no dialog each
 * change save raises.
 */
package com.ralvano.agency.ui.vehicle;

import static com.ralvano.agency.ui.vehicle.VehicleScreens.*;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralvano.agency.AgencyTestRunner;
import com.ralvano.agency.R;
import com.ralvano.agency.Screens;
import com.ralvano.agency.StartTest;
import com.ralvano.agency.backend.Backend;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.model.CustomerInfoModel;
import com.ralvano.agency.ui.MainActivity;
import com.ralvano.agency.ui.attachFile.AttachFileFragment;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.CustomerReceiverNotifyModel;
import com.ralvano.agency.ui.login.activity.LoginActivity;
import com.ralvano.agency.ui.registerContractInfo.RegisterAddressNotifyFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The address where a contract's notices go, registered with a new contract or changed later. */
@RunWith(AgencyTestRunner.class)
public class RegisterAddressNotifyTest {
    /**
     * Set by each test after login; the asserts read strings and the top fragment through it.
     */
    private MainActivity main;

    @After
    public void letClicksThrough() {
        Screens.idle(); // ButterKnife lets the next click through once the main looper has run
    }

    @Test
    public void aChangedNotifyAddressIsSavedAndSavingTwiceKeepsTheDates() {
        Backend backend = Backend.start();
        main = StartTest.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "daily01", "Matkhau@123");
        BaseFragment home = (BaseFragment) Screens.openTile(main, R.string.menu_change_serial_menu);
        // the contract's detail as the contract screen reads it (GET customers/contracts/702)
        JsonObject stored = backend.records("contracts").stream().filter(c -> c.get("contractId").getAsInt() == 702).findFirst().get();
        // Set before the model is built so the screen receives it; the loop then checks the flag
        // survives both saves.
        stored.addProperty("emailNotification", "1"); // notices also go by e-mail
        // Gson fills the model's fields by name from the record's JSON; record fields the model
        // lacks are skipped.
        CustomerReceiverNotifyModel contract = new Gson().fromJson(stored.toString(), CustomerReceiverNotifyModel.class);
        // SCREEN_MODIFY_CONTRACT puts the screen in change mode, unlike SCREEN_SIGN_NEW in the
        // second test.
        home.gotoFragment("SCREEN_MODIFY_CONTRACT_INFOR", RegisterAddressNotifyFragment.newInstance("SCREEN_MODIFY_CONTRACT", contract));
        Screens.waitUntil("the notify address", () -> Screens.top(main) instanceof RegisterAddressNotifyFragment);
        View screen = Screens.top(main).requireView();
        // The full address appears only once the screen has loaded, so waiting on it keeps the
        // reads and edits below after that load.
        Screens.waitUntil("the area's name", () -> "Phường Phúc Xá - Quận Ba Đình - Thành phố Hà Nội".equals(text(screen, R.id.edt_address_full)));
        assertEquals("Hoàng Văn Dũng", text(screen, R.id.edt_full_name));

        ((TextView) screen.findViewById(R.id.edt_phone_number)).setText("098765470");
        // Nine digits fail the length check, so no dialog is raised and only a toast follows.
        screen.findViewById(R.id.btnContinue).performClick();
        Screens.idle();
        assertEquals(main.getString(R.string.notice_false_phone_number_length), ShadowToast.getTextOfLatestToast());
        ((TextView) screen.findViewById(R.id.edt_phone_number)).setText("0987654702");
        // Two saves in a row with the same data; after each, the stored phone, e-mail flag and
        // both dates must hold the values asserted below.
        for (int press = 1; press <= 2; press++) {
            // Clears the last toast so the wait below can be met only by this pass's result, not
            // by the previous pass's success toast.
            ShadowToast.reset();
            screen.findViewById(R.id.btnContinue).performClick();
            Screens.idle();
            // A valid save asks first; confirm fails the test at once if no dialog is showing.
            confirm();
            Screens.waitUntil("the change saved", () -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(main.getString(R.string.Modify_contract_info_success), ShadowToast.getTextOfLatestToast());
            // These read the backend's record, so they check what reached the server, not what the
            // screen shows.
            assertEquals("0987654702", stored.get("noticePhoneNumber").getAsString());
            assertEquals("1", stored.get("emailNotification").getAsString());
            assertEquals("03/03/2024 00:00:00", stored.get("signDate").getAsString());
            assertEquals("03/03/2024 00:00:00", stored.get("effDate").getAsString());
        }
    }

    @Test
    public void aNewContractsNotifyAddressLeadsToItsFiles() {
        // The handle is not kept, since no stored record is checked in this test.
        Backend.start();
        main = StartTest.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "daily01", "Matkhau@123");
        BaseFragment home = (BaseFragment) Screens.openTile(main, R.string.menu_change_serial_menu);
        // A customer with no contract id yet, as during registration; only the fields the screen
        // reads are set.
        CustomerInfoModel customer = new CustomerInfoModel();
        customer.custId = 401;
        customer.custTypeId = 1;
        customer.signName = "Trần Thị Bích";
        customer.signDate = "14/12/2026";
        customer.effDate = "14/12/2026";
        // SCREEN_SIGN_NEW is the registration mode, so Continue leads on to the attachment screen
        // rather than saving a change.
        home.gotoFragment("SCREEN_CUSTOMER_REGISTRATION_PERSIONAL_ADDRESS_NOTIFY", RegisterAddressNotifyFragment.newInstance("SCREEN_SIGN_NEW", customer));
        Screens.waitUntil("the notify address", () -> Screens.top(main) instanceof RegisterAddressNotifyFragment);
        View screen = Screens.top(main).requireView();
        // With every field empty, the missing-name error is the toast shown.
        screen.findViewById(R.id.btnContinue).performClick();
        Screens.idle();
        assertEquals(main.getString(R.string.err_ten_kh), ShadowToast.getTextOfLatestToast());
        ((TextView) screen.findViewById(R.id.edt_full_name)).setText("Trần Thị Bích");
        ((TextView) screen.findViewById(R.id.edt_address_detail)).setText("12 Phố Huế");
        ((TextView) screen.findViewById(R.id.edt_address_full)).setText("Phường Hàng Bạc - Quận Hoàn Kiếm - Thành phố Hà Nội");
        ((TextView) screen.findViewById(R.id.edt_phone_number)).setText("0912345701");
        // Once all four fields are filled no confirmation is needed; the next screen is the
        // contract's files.
        screen.findViewById(R.id.btnContinue).performClick();
        Screens.waitUntil("the contract's files", () -> Screens.top(main) instanceof AttachFileFragment);
    }

    /** Answers yes to the question on screen. */
    private static void confirm() {
        // Shown dialogs stay in this list after they close, so only one still showing and holding
        // a yes button is clicked.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing() && ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE) != null) {
                ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                // Runs the main looper so the click's effects happen before the caller goes on
                // waiting.
                Screens.idle();
                return;
            }
        }
        // Failing here makes a missing question show up at the step that needed it, not at a later
        // wait.
        throw new AssertionError("no question on screen");
    }
}
