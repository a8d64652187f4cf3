/*
 * Runs the app under Robolectric against a local Backend, logs in and pushes a contract's vehicle
 * list straight from the change-serial tile, then edits vehicles from their rows. The test and
 * openVehicle share the main field, so login must come before openVehicle is called. The first
 * part picks a change reason and confirms, then reads the stored vehicle to check the reason
 * reached the server. The second reuses the same search fragment and CustomerInfoModel for another
 * contract and reads the plate type the form shows.
 */
package com.ralvano.agency.ui.vehicle;

import static com.ralvano.agency.ui.vehicle.VehicleScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralvano.agency.AgencyTestRunner;
import com.ralvano.agency.R;
import com.ralvano.agency.Screens;
import com.ralvano.agency.StartTest;
import com.ralvano.agency.backend.Backend;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.model.CustomerInfoModel;
import com.ralvano.agency.ui.MainActivity;
import com.ralvano.agency.ui.login.activity.LoginActivity;
import com.ralvano.agency.ui.signature.view.SignatureFragment;
import com.ralvano.agency.ui.vehicleInfo.VehicleInfoFragment;
import com.ralvano.agency.ui.vehicleInfo.vehicleContract.VehicleContractListFragment;
import com.ralvano.agency.ui.vehicleInfoPDF.VehicleInfoPDFFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** A vehicle of a contract is changed directly when a change request is on file (through a signed one: RegisterVehicleTest). */
@RunWith(AgencyTestRunner.class)
public class ModifyVehicleTest {
    /**
     * Set by the test after login and read by openVehicle to find the top fragment; null until
     * then.
     */
    private MainActivity main;

    /**
     * JUnit runs this after every test, passing or failing.
     */
    @After
    public void letClicksThrough() {
        Screens.idle(); // ButterKnife lets the next click through once the main looper has run
    }

    @Test
    public void aChangeGoesStraightToTheServerWhenTheRequestIsOnFile() {
        // Starts the backend the app talks to; its stored records are read back below to check
        // what the app sent.
        Backend backend = Backend.start();
        // Logs in through the real login screen and keeps the MainActivity it leads to.
        main = StartTest.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "daily01", "Matkhau@123");
        // The tile's fragment is used only as a BaseFragment to push the vehicle list for a
        // contract the test chooses, skipping the search itself.
        BaseFragment search = (BaseFragment) Screens.openTile(main, R.string.menu_change_serial_menu);
        // Only the ids the list needs are set; the same model is changed and pushed again for the
        // second contract below.
        CustomerInfoModel info = new CustomerInfoModel();
        info.contractId = 702;
        info.custId = 402;
        info.contractNo = "HD000702";
        info.custTypeId = 1;
        // SCREEN_SIGN_NEW is the same mode RegisterVehicleTest passes for its freshly signed
        // contract.
        search.gotoFragment("SCREEN_VEHICLE_LIST", VehicleContractListFragment.newInstance("SCREEN_SIGN_NEW", info));

        // a change request already on file: the change goes straight to the server (none on file: RegisterVehicleTest, on the
        // vehicle registered there)
        View form = openVehicle("29C22222", 2);
        // The reason list loads after the form, so waitForList must return before pick can choose
        // by the visible text.
        pick(waitForList(form.findViewById(R.id.ed_reason)), "Thay đổi chủ phương tiện");
        form.findViewById(R.id.btnContinue).performClick();
        // Yes to the confirmation; with a request on file the success toast follows directly, with
        // no PDF or signature screen.
        button(DialogInterface.BUTTON_POSITIVE);
        Screens.waitUntil("the change saved", () -> "Cập nhật phương tiện 29C22222 thành công".equals(ShadowToast.getTextOfLatestToast()));
        Screens.waitUntil("the list again", () -> Screens.top(main) instanceof VehicleContractListFragment);
        // The stored reasonId of vehicle 7022 must read 502 after the save. The Optional's get()
        // fails the test if no such vehicle is stored.
        assertEquals("502", backend.records("vehicles").stream().filter(v -> v.get("vehicleId").getAsInt() == 7022).findFirst().get().get("reasonId").getAsString());

        // a seed vehicle of another contract opens for change with its plate type (yellow)
        info.contractId = 502;
        info.custId = 302;
        info.contractNo = "HD000502";
        info.custTypeId = 3;
        search.gotoFragment("SCREEN_VEHICLE_LIST", VehicleContractListFragment.newInstance("SCREEN_SIGN_NEW", info));
        // Contract 502 has one vehicle, so openVehicle waits for exactly one row before it clicks.
        assertEquals("Nền vàng, chữ đen", ((TextView) openVehicle("51C67890", 1).findViewById(R.id.plateType)).getText().toString());
    }

    /** Taps the pencil of the vehicle's row among the contract's rows and waits until the form holds its data. */
    private View openVehicle(String plate, int count) {
        // Waits for exactly count rows, not just some, so the loop below never reads a position
        // that is not there yet.
        Screens.waitUntil("the rows", () -> Screens.top(main) instanceof VehicleContractListFragment
                && ((RecyclerView) Screens.top(main).requireView().findViewById(R.id.rv_list_vehicle_contract_not_assign)).getAdapter().getItemCount() == count);
        RecyclerView rows = Screens.top(main).requireView().findViewById(R.id.rv_list_vehicle_contract_not_assign);
        // Lays the screen out so the RecyclerView creates its view holders; before layout
        // findViewHolderForAdapterPosition has none to return.
        Screens.layout(main);
        // Every row is checked with no break: if no plate matches, nothing is tapped and the form
        // wait below fails.
        for (int i = 0; i < count; i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            if (plate.equals(((TextView) row.findViewById(R.id.tvContentPlateNumber)).getText().toString())) row.findViewById(R.id.img_modify).performClick();
        }
        Screens.waitUntil("the vehicle form", () -> Screens.top(main) instanceof VehicleInfoFragment);
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS); // the form sets itself up after 300 ms
        View form = Screens.top(main).requireView();
        // The three fields fill only once the vehicle's data has arrived, so any empty one means
        // the form is still loading.
        Screens.waitUntil("the vehicle's data", () -> ((TextView) form.findViewById(R.id.etVehicleGroups)).length() > 0
                && ((TextView) form.findViewById(R.id.plateType)).length() > 0 && ((TextView) form.findViewById(R.id.etVehicleTypeId)).length() > 0);
        // The form is handed back only after the spinner wait, so callers act on a settled screen.
        waitForSpinner();
        return form;
    }
}
