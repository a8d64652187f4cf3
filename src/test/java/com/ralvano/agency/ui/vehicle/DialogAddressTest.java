/*
 * Tests the three-level address dialog against the backend's area lists: province, then district,
 * then ward. The first test opens the dialog from the notify-address screen. It checks that the
 * district list stays shut until a province is chosen, and that the chosen levels are written back
 * joined. The second test shows the dialog standalone with a callback and checks the codes it
 * reports, then looks up an area's name from its code through a second callback.
 */
package com.ralvano.agency.ui.vehicle;

import static com.ralvano.agency.ui.vehicle.VehicleScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.ralvano.agency.AgencyTestRunner;
import com.ralvano.agency.R;
import com.ralvano.agency.Screens;
import com.ralvano.agency.StartTest;
import com.ralvano.agency.backend.Backend;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.model.CustomerInfoModel;
import com.ralvano.agency.ui.MainActivity;
import com.ralvano.agency.ui.area.DialogAddressVTT;
import com.ralvano.agency.ui.area.ProvinceDetail;
import com.ralvano.agency.ui.login.activity.LoginActivity;
import com.ralvano.agency.ui.registerContractInfo.RegisterAddressNotifyFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** An address is chosen province by province, district and ward from the server's lists. */
@RunWith(AgencyTestRunner.class)
public class DialogAddressTest {
    private MainActivity main;

    @After
    public void letClicksThrough() {
        Screens.idle(); // ButterKnife lets the next click through once the main looper has run
    }

    @Test
    public void theNotifyAddressIsChosenLevelByLevel() {
        Backend.start();
        main = StartTest.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "daily01", "Matkhau@123");
        BaseFragment home = (BaseFragment) Screens.openTile(main, R.string.menu_change_serial_menu);
        CustomerInfoModel customer = new CustomerInfoModel();
        customer.custId = 401;
        customer.contractId = 701;
        // Pushes the notify-address fragment directly with a customer carrying only ids, skipping
        // the registration steps before it.
        home.gotoFragment("SCREEN_CUSTOMER_REGISTRATION_PERSIONAL_ADDRESS_NOTIFY", RegisterAddressNotifyFragment.newInstance("SCREEN_SIGN_NEW", customer));
        Screens.waitUntil("the notify address", () -> Screens.top(main) instanceof RegisterAddressNotifyFragment);
        View screen = Screens.top(main).requireView();
        screen.findViewById(R.id.edt_area).performClick();
        View dialog = addressDialog();

        // the district waits for a province
        dialog.findViewById(R.id.edt_district).performClick();
        Screens.idle();
        // openList(true) returning null shows that tapping district opened no list while no
        // province was picked.
        assertNull(openList(true));
        pick(waitForList(dialog.findViewById(R.id.edt_provincial), true), "Thành phố Hà Nội");
        pick(waitForList(dialog.findViewById(R.id.edt_district), true), "Quận Hoàn Kiếm");
        pick(waitForList(dialog.findViewById(R.id.edt_commune), true), "Phường Hàng Bạc");
        // The screen's full address joins ward, district and province with " - ", the most
        // specific level first.
        assertEquals("Phường Hàng Bạc - Quận Hoàn Kiếm - Thành phố Hà Nội", ((TextView) screen.findViewById(R.id.edt_address_full)).getText().toString());
    }

    @Test
    public void theOtherAddressListGivesCodesAndNamesAnAreaCode() {
        Backend.start();
        main = StartTest.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "daily01", "Matkhau@123");
        ProvinceDetail[] chosen = new ProvinceDetail[1];
        // A one-element array lets the callback lambda write out the chosen detail, since a local
        // it captures must be effectively final.
        new DialogAddressVTT().show(main, null, null, null, detail -> chosen[0] = detail);
        View dialog = addressDialog();
        pick(waitForList(dialog.findViewById(R.id.edt_provincial), true), "Thành phố Hà Nội");
        pick(waitForList(dialog.findViewById(R.id.edt_district), true), "Quận Ba Đình");
        pick(waitForList(dialog.findViewById(R.id.edt_commune), true), "Phường Trúc Bạch");
        assertEquals("Phường Trúc Bạch", chosen[0].getCommuneName());
        assertEquals("01", chosen[0].getProvinceCode());
        assertEquals("001", chosen[0].getDistrictCode());
        assertEquals("00004", chosen[0].getCommuneCode());
        // The area code is the province, district and ward codes joined: "01" + "001" + "00004"
        // gives "0100100004".
        assertEquals("0100100004", chosen[0].getAreaCode());

        String[] name = new String[1];
        new DialogAddressVTT().doGetAreaNameByAreaCode(areaName -> name[0] = areaName, "7976026734", main);
        // The name arrives later through the callback, so the test waits until it has been set.
        Screens.waitUntil("the area's name", () -> name[0] != null);
        assertEquals("Phường Bến Nghé - Quận 1 - Thành phố Hồ Chí Minh", name[0]);
    }

    /**
     * Returns the decor view of the showing dialog that contains the province field, so other
     * shown dialogs are skipped. Fails the test when no such dialog is up.
     */
    private static View addressDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null && d.getWindow().getDecorView().findViewById(R.id.edt_provincial) != null) return d.getWindow().getDecorView();
        }
        throw new AssertionError("no address dialog");
    }
}
