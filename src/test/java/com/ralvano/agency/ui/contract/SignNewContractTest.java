/*
 * Runs the contract menu under Robolectric against the backend. One test signs a new contract for
 * a found customer through the contract info, notice address and attachments screens, checks the
 * stored record and its files, then changes its notice info. Another checks that customer search
 * pages append and a new search replaces them. The last starts an annex from an existing contract
 * and reaches its vehicles. Records are added before each flow, and stored finds a saved contract
 * by customer id.
 */
package com.ralvano.agency.ui.contract;

import static com.ralvano.agency.ui.contract.ContractScreens.*;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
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
import com.ralvano.agency.ui.contract.sign.signAnnex.SignAnnexFragment;
import com.ralvano.agency.ui.login.activity.LoginActivity;
import com.ralvano.agency.ui.registerContractInfo.RegisterAddressNotifyFragment;
import com.ralvano.agency.ui.vehicleInfo.VehicleInfoFragment;
import com.ralvano.agency.ui.vehicleInfo.vehicleContract.VehicleContractListFragment;
import com.ralvano.agency.util.AppConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/** Sign a new contract, then change its notice info, and sign an annex, from the contract menu. */
@RunWith(AgencyTestRunner.class)
public class SignNewContractTest {
    /**
     * Assigned in logIn; read by every test and by leave.
     */
    private MainActivity main;

    /** Closes the screens this test opened, so their event subscribers do not outlive it. */
    @After
    public void leave() {
        // Null when logIn failed before assigning main.
        if (main != null) main.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Before
    public void logIn() {
        // Its return value is not kept; each test reaches the backend through Backend.start() or
        // add.
        Backend.start();
        main = StartTest.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "daily01", "Matkhau@123");
    }

    @Test
    public void aNewContractForAFoundCustomerIsStoredWithItsFiles() throws Exception {
        // The customer the signing flow finds by documentNumber.
        add("customers", "{\"custId\":9401,\"custTypeId\":1,\"custTypeName\":\"Cá nhân\",\"custName\":\"Đỗ Thị Hạnh\",\"documentNumber\":\"079301009401\",\"documentTypeId\":1,\"phoneNumber\":\"0909009401\"}");
        Fragment sign = menu(main, R.string.menu_sign_contract_menu);
        click(sign.getView().findViewById(R.id.btnFind));
        // Searching with an empty input gives the search2_validate toast.
        assertEquals(main.getString(R.string.search2_validate), ShadowToast.getTextOfLatestToast());
        RecyclerView rows = searchCustomer(main, sign, "079301009401", 1);
        // Adding the single found customer opens the contract info screen.
        click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_add));

        View info = next(main, ContractInfoFragment.class).getView();
        // The sign date comes filled in, and the effective date defaults to it; the stored effDate
        // later reads this day plus " 00:00:00".
        String today = text(info, R.id.etSignDate);
        assertEquals(today, text(info, R.id.edtEffDate));
        ((TextView) info.findViewById(R.id.edtEffDate)).setText("01/01/2020");
        click(info.findViewById(R.id.continue_btn));
        assertEquals(main.getString(R.string.validate_effdate2), ShadowToast.getTextOfLatestToast());
        ((TextView) info.findViewById(R.id.edtEffDate)).setText(today);
        ((TextView) info.findViewById(R.id.edtExpireDate)).setText("31/12/2030");
        click(info.findViewById(R.id.continue_btn));

        RegisterAddressNotifyFragment notify = next(main, RegisterAddressNotifyFragment.class);
        ((TextView) notify.getView().findViewById(R.id.edt_full_name)).setText("Đỗ Thị Hạnh");
        ((TextView) notify.getView().findViewById(R.id.edt_address_detail)).setText("12 Phan Đình Phùng");
        ((TextView) notify.getView().findViewById(R.id.edt_phone_number)).setText("0909009401");
        // Calls the address callback directly with the province, district, ward and the last value
        // as given, rather than picking them on screen.
        notify.onAddressCallback("Thành phố Hà Nội", "Quận Ba Đình", "Phường Trúc Bạch", "0100100004");
        click(notify.getView().findViewById(R.id.btnContinue));

        AttachFileFragment attach = next(main, AttachFileFragment.class);
        // Lets the attachments screen settle before the first continue.
        settle();
        click(attach.getView().findViewById(R.id.btnContinue));
        // Continuing with no files gives a toast that names the contract document.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains(main.getString(R.string.util_doc_contract)));
        attach(main, attach, "Hợp đồng dịch vụ", "hopdong9401.jpg");
        attach(main, attach, "Giấy tờ tùy thân (CMND/CCCD)", "cccd9401.jpg");
        click(attach.getView().findViewById(R.id.btnContinue));
        // Confirms the final dialog, which sends the contract.
        answer(DialogInterface.BUTTON_POSITIVE);
        // The contracts list is kept so the finally block can remove the saved contract from it.
        List<JsonObject> contracts = Backend.start().records("contracts");
        Screens.waitUntil("the stored contract", () -> stored(9401) != null);
        JsonObject contract = stored(9401);
        // The try/finally removes the contract even when an assertion fails.
        try {
            assertEquals("daily01", contract.get("createUser").getAsString());
            assertEquals("1", contract.get("status").getAsString());
            assertEquals("Đỗ Thị Hạnh", contract.get("signName").getAsString());
            assertEquals("12 Phan Đình Phùng", contract.get("noticeStreet").getAsString());
            assertEquals(today + " 00:00:00", contract.get("effDate").getAsString());
            assertTrue(contract.get("contractNo").getAsString().startsWith("HD"));
            // Counts this contract's profiles with a non-zero fileSize; 2 means both attached
            // images were stored with content.
            long files = Backend.start().records("contract_profiles").stream()
                    .filter(p -> p.get("contractId").equals(contract.get("contractId")) && p.get("fileSize").getAsInt() > 0).count();
            assertEquals(2, files);
            // After the save the flow moves on to the contract's vehicle list.
            next(main, VehicleContractListFragment.class);

            // the contract just signed, changed from the contract menu: its info shows the dates as days, the change is stored
            main.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            openModify(main, contract.get("contractNo").getAsString());
            View modify = StartTest.find(main, ContractInfoFragment.class).getView();
            // Waits until the modify screen shows this contract's number.
            Screens.waitUntil("the contract's info", () -> contract.get("contractNo").getAsString().equals(text(modify, R.id.edtContractNo)));
            assertEquals(today, text(modify, R.id.etSignDate));
            assertEquals(today, text(modify, R.id.edtEffDate));
            // Shown as a day only, while the record keeps the time 23:59:00.
            assertEquals("31/12/2030", text(modify, R.id.edtExpireDate));
            openNext(main, modify.findViewById(R.id.continue_btn));
            View change = next(main, RegisterAddressNotifyFragment.class).getView();
            assertEquals("0909009401", text(change, R.id.edt_phone_number));
            ((TextView) change.findViewById(R.id.edt_full_name)).setText("");
            click(change.findViewById(R.id.btnContinue));
            // An empty notice name is refused with err_ten_kh.
            assertEquals(main.getString(R.string.err_ten_kh), ShadowToast.getTextOfLatestToast());
            ((TextView) change.findViewById(R.id.edt_full_name)).setText("Đỗ Minh Hạnh");
            ((TextView) change.findViewById(R.id.edt_phone_number)).setText("0909009499");
            pause(main);
            click(change.findViewById(R.id.btnContinue));
            answer(DialogInterface.BUTTON_POSITIVE);
            Screens.waitUntil("the saved change", () -> main.getString(R.string.Modify_contract_info_success).equals(ShadowToast.getTextOfLatestToast()));
            // Reads the same object that stored returned; the assertions expect the save to have
            // updated that record.
            assertEquals("Đỗ Minh Hạnh", contract.get("noticeName").getAsString());
            assertEquals("0909009499", contract.get("noticePhoneNumber").getAsString());
            assertEquals(today + " 00:00:00", contract.get("signDate").getAsString());
            // The expiry is kept with the end-of-day time 23:59:00.
            assertEquals("31/12/2030 23:59:00", contract.get("expDate").getAsString());
        } finally {
            contracts.remove(contract);
        }
    }

    @Test
    public void theNextPageAppendsAndANewSearchReplaces() {
        // 31 customers with names ending 01 to 31, one more than a single page holds.
        for (int i = 1; i <= 31; i++) {
            add("customers", String.format("{\"custId\":%d,\"custTypeId\":1,\"custName\":\"Khách Trang Chín Bốn %02d\",\"documentNumber\":\"0793094%05d\"}", 94400 + i, i, i));
        }
        Fragment sign = menu(main, R.string.menu_sign_contract_menu);
        // The first search shows 30 rows.
        RecyclerView rows = searchCustomer(main, sign, "Trang Chín Bốn", 30);
        // The message reports all 31 matches.
        assertEquals(main.getString(R.string.search_cust_list_size, "31"), text(sign.getView(), R.id.tvMessage));
        // Scrolling far past the end loads the next page.
        rows.scrollBy(0, 100000);
        Screens.waitUntil("the next page", () -> rows.getAdapter().getItemCount() != 30);
        // The second page appends its single row: 30 + 1.
        assertEquals(31, rows.getAdapter().getItemCount());
        // "Bốn 07" matches only customer 07, and the new search replaces the 31 rows.
        searchCustomer(main, sign, "Trang Chín Bốn 07", 1);
        // a search that finds no one leaves no row on screen
        searchCustomer(main, sign, "Trang Chín Bốn 99", 0);
        // The same RecyclerView now has no child views.
        assertEquals(0, rows.getChildCount());
    }

    @Test
    public void anAnnexGoesFromTheContractToItsVehicles() {
        // An existing contract for the annex search; the lowercase "hd009501" typed below is
        // expected to find it.
        add("contracts", "{\"contractId\":9501,\"custId\":9402,\"contractNo\":\"HD009501\",\"custName\":\"Vũ Văn Long\",\"signName\":\"Vũ Văn Long\",\"custTypeId\":1,\"createUser\":\"daily01\",\"signDate\":\"02/02/2024 09:00:00\",\"status\":\"2\",\"isSpecial\":\"0\"}");
        Fragment annex = menu(main, R.string.menu_sign_contract_addendum);
        assertTrue(annex instanceof SignAnnexFragment);
        // Idles past the bottom sheet delay, plus 100 ms, before clicking its search button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppConstants.BOTTOM_SHEET_DELAY + 100));
        click(annex.getView().findViewById(R.id.btnBottomSheetSearch));
        // An empty search input gives search_split_validate.
        assertEquals(main.getString(R.string.search_split_validate), ShadowToast.getTextOfLatestToast());
        ((TextView) annex.getView().findViewById(R.id.edt_search_input)).setText("hd009501");
        click(annex.getView().findViewById(R.id.btnBottomSheetSearch));
        RecyclerView rows = annex.getView().findViewById(R.id.rvList);
        Screens.waitUntil("the contract", () -> rows.getAdapter().getItemCount() == 1);
        // Lays the screen out before asserting that the list is shown.
        Screens.layout(main);
        assertTrue(rows.isShown());
        click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_add));

        View info = next(main, ContractInfoFragment.class).getView();
        // The same info screen is titled as annex info here.
        assertEquals(main.getString(R.string.title_annex_info), text(info, R.id.tv_toolbar));
        settle();
        ((TextView) info.findViewById(R.id.edtSignName)).setText("");
        click(info.findViewById(R.id.continue_btn));
        // An empty signer name is refused with err_nguoi_ky.
        assertEquals(main.getString(R.string.err_nguoi_ky), ShadowToast.getTextOfLatestToast());
        ((TextView) info.findViewById(R.id.edtSignName)).setText("Vũ Thị Mai");
        click(info.findViewById(R.id.continue_btn));
        // the contract has none of its documents yet: the code asks to update them or skip
        assertEquals(main.getString(R.string.valdate_file_attach_of_contract),
                ((TextView) ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(android.R.id.message)).getText().toString());
        // The neutral button skips the document update and moves on to the vehicle info.
        answer(DialogInterface.BUTTON_NEUTRAL);
        next(main, VehicleInfoFragment.class);
    }

    /**
     * Returns the first stored contract with that custId, or null; a record without custId would
     * throw.
     */
    private static JsonObject stored(int custId) {
        for (JsonObject c : Backend.start().records("contracts")) {
            if (c.get("custId").getAsInt() == custId) return c;
        }
        return null;
    }
}
