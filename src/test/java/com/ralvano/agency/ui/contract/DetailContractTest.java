/*
 * Runs a contract's detail screens under Robolectric against seeded backend records. logIn stores
 * one customer, one contract, its payment, one document with its file bytes, two vehicles, one
 * ticket purchase, one station passage and one other transaction, then logs in to reach
 * MainActivity. Each test reaches the detail through openDetail, which goes from the contract menu
 * to the search and then to the single found row, and reads the child fragments through
 * StartTest.find. The first test checks the customer, payment, documents with a permission-gated
 * download, and other transactions. The second checks the vehicle lists, activation, vehicle
 * detail, and the ticket and station history with their input checks.
 */
package com.ralvano.agency.ui.contract;

import static com.ralvano.agency.ui.contract.ContractScreens.*;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
import com.ralvano.agency.ui.contract.detailContract.historyOther.OtherFragment;
import com.ralvano.agency.ui.contract.detailContract.khhd.KHHDFragment;
import com.ralvano.agency.ui.contract.detailContract.profile.ProfileFragment;
import com.ralvano.agency.ui.contract.detailContract.vehicleList.VehicleDetailFragment;
import com.ralvano.agency.ui.contract.detailContract.vehicleList.VehicleListFragment;
import com.ralvano.agency.ui.contract.detailContract.vehicleList.VehicleListTabFragment;
import com.ralvano.agency.ui.contract.detailContract.vehicleList.history.buyTicket.BuyTicketFragment;
import com.ralvano.agency.ui.contract.detailContract.vehicleList.history.station.StationFragment;
import com.ralvano.agency.ui.contract.searchContract.SearchContractFragment;
import com.ralvano.agency.ui.login.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;
import java.util.List;

/** A contract's detail from the search: customer, contract and payment, documents, vehicles, their history, other transactions. */
@RunWith(AgencyTestRunner.class)
public class DetailContractTest {
    /**
     * Seeded base64-encoded as the document's file; the download assertion compares the saved file
     * with this exact text, and US-ASCII keeps the encode and decode symmetric.
     */
    private static final String PDF = "%PDF-1.4\n% HDCT009211\n%%EOF\n";
    /**
     * Assigned in logIn before each test; every helper below reads it.
     */
    private MainActivity main;

    @After
    public void clearPlateFilter() {
        // A static field outlives each test in the same JVM, and the vehicle test searches by
        // plate, so it is emptied to keep that filter out of later searches.
        SearchContractFragment.plateNumberSearchStatic = "";
    }

    @Before
    public void logIn() {
        Backend b = Backend.start();
        // The detail test expects tvCMT not to show this document number as it is stored.
        put(b, "customers", "custId", "{custId: 9201, custTypeId: 1, custName: 'Vũ Minh Khang', gender: '1', birthDate: '02/02/1990', documentNumber: '079090009201', phoneNumber: '0909201201'}");
        // openDetail finds this contract by its contractNo, and custId ties it to customer 9201.
        put(b, "contracts", "contractId", "{contractId: 9211, custId: 9201, contractNo: 'HDCT009211', custName: 'Vũ Minh Khang', signName: 'Vũ Minh Khang', custTypeId: 1,"
                + " createUser: 'daily01', signDate: '03/03/2025', effDate: '03/03/2025', status: '2', isSpecial: '0', noticeName: 'Vũ Minh Khang',"
                + " noticeAreaName: '5 Lê Lợi - Phường Phúc Xá', noticePhoneNumber: '0909201201', noticeEmail: 'khang@mail.local', billCycle: '3', billCycleMergeType: '1'}");
        // Its id matches the payment's methodRechargeId 9291, and the detail test expects this
        // name to appear as the payment's account type.
        put(b, "categories", "id", "{id: '9291', table_name: 'METHOD_RECHARGE', code: 'VIETTELPAY', name: 'Tài khoản ví điện tử'}");
        put(b, "contract_payments", "contractId", "{contractId: 9211, accountNumber: '0909201999', accountOwner: 'VU MINH KHANG', methodRechargeId: 9291, methodRechargeCode: 'VIETTELPAY'}");
        // contractProfileId 9221 is what the file record's ref 'contract_profiles/9221' points at,
        // and fileName is both the row label and the saved file's name.
        put(b, "contract_profiles", "contractProfileId", "{contractProfileId: 9221, contractId: 9211, fileName: 'hopdong_HDCT009211.pdf', documentTypeName: 'Hợp đồng', documentCode: 'HD'}");
        // the bytes uploaded with it, kept as the stand-in keeps an upload's
        put(b, "files", "ref", "{ref: 'contract_profiles/9221', fileBase64: '" + Base64.getEncoder().encodeToString(PDF.getBytes(StandardCharsets.US_ASCII)) + "'}");
        // Has an rfidSerial and epc, group 2 and activeStatus '0': the test expects it in the
        // assigned list showing "Nhóm 2", and activation to turn activeStatus into "1".
        put(b, "vehicles", "vehicleId", "{vehicleId: 9231, contractId: 9211, custId: 9201, plateNumber: '51K92311', rfidSerial: 'E2009231000000000000', epc: 'E2009231000000000000',"
                + " vehicleGroupId: 2, vehicleTypeId: 1, seatNumber: 16, owner: 'Vũ Minh Khang', status: '1', activeStatus: '0', createUser: 'daily01'}");
        // Has no rfidSerial or epc, and the test expects it as the single row of the not-assigned
        // list.
        put(b, "vehicles", "vehicleId", "{vehicleId: 9232, contractId: 9211, custId: 9201, plateNumber: '51K92322', vehicleGroupId: 1, vehicleTypeId: 1, seatNumber: 5,"
                + " owner: 'Vũ Minh Khang', status: '1', activeStatus: '0', createUser: 'daily01'}");
        // Tied to vehicle 9231, so it is the single row of that vehicle's ticket history.
        put(b, "contract_ticket_purchases", "saleTransId", "{saleTransId: 92401, vehicleId: 9231, station: 'Trạm BOT An Sương', servicePlanTypeName: 'Vé tháng', price: 900000,"
                + " saleTransDate: '01/03/2025', effDate: '01/03/2025', expDate: '31/03/2025', accountOwner: 'Vũ Minh Khang'}");
        // Its plate is vehicle 9231's, its stations match the stage "Đoạn Long Thành - Dầu Giây",
        // and 12/03/2025 falls inside the 01/03–20/03 search range; ticketId is what the row
        // shows.
        put(b, "contract_station_passages", "id", "{id: 92601, ticketId: 'T92601', plateNumber: '51K92311', stationType: '0', stationInId: 301, stationOutId: 302,"
                + " stationInName: 'Trạm Long Thành', stationOutName: 'Trạm Dầu Giây (kín)', timestampIn: '12/03/2025 09:20:00', timestampOut: '12/03/2025 10:00:00',"
                + " sourceTransaction: 'ETC', ticketType: 1, price: 40000}");
        put(b, "contract_other_transactions", "saleTransId", "{saleTransId: 92501, contractId: 9211, serviceFeeId: 1, serviceFeeName: 'Phí đổi thẻ RFID', amount: 50000,"
                + " saleTransDate: '05/03/2025 09:00:00', createUser: 'daily01'}");
        // Logs in through a freshly set-up LoginActivity and keeps the MainActivity it leads to.
        main = StartTest.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "daily01", "Matkhau@123");
    }

    @Test
    public void detailShowsCustomerContractPaymentDocumentsAndOtherTransactions() throws Exception {
        openDetail(R.id.edt_contract_no, "HDCT009211");
        KHHDFragment khhd = StartTest.find(main, KHHDFragment.class);
        // The fields fill after the screen opens, so the test waits for the account type before
        // reading any of them.
        Screens.waitUntil("the account type", () -> !text(khhd.getView(), R.id.tvPayAccountType).isEmpty());
        assertEquals("HDCT009211", text(khhd.getView(), R.id.tvContractNo));
        assertEquals("Vũ Minh Khang", text(khhd.getView(), R.id.tvFullName));
        assertEquals("0909201999", text(khhd.getView(), R.id.tvPayAccountNo));
        assertEquals("Tài khoản ví điện tử", text(khhd.getView(), R.id.tvPayAccountType));
        // Only asserts that the raw document number is not shown verbatim.
        assertNotEquals("079090009201", text(khhd.getView(), R.id.tvCMT));

        ProfileFragment profile = StartTest.find(main, ProfileFragment.class);
        RecyclerView files = profile.getView().findViewById(R.id.rv_attach_file);
        // The adapter is set only once the documents have loaded.
        Screens.waitUntil("the documents", () -> files.getAdapter() != null);
        assertEquals("hopdong_HDCT009211.pdf", text(row(main, files, 0), R.id.tv_name));
        // FileProvider keeps the roots of the first app it served; each Robolectric test has new directories
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        // The first download click asks for the storage permission instead of downloading.
        row(main, files, 0).findViewById(R.id.rl_download).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant is recorded on the application and then delivered by hand through the
        // activity's callback, which lets the download continue.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Expected toast: the success string, a space, then the file name.
        String done = main.getString(R.string.download_suc) + " hopdong_HDCT009211.pdf";
        Screens.waitUntil("the download", () -> done.equals(ShadowToast.getTextOfLatestToast()));
        // The file lands in the cache directory under the document's name with exactly the seeded
        // bytes.
        assertEquals(PDF, new String(Files.readAllBytes(new File(main.getCacheDir(), "hopdong_HDCT009211.pdf").toPath()), StandardCharsets.US_ASCII));

        OtherFragment other = StartTest.find(main, OtherFragment.class);
        RecyclerView others = other.getView().findViewById(R.id.rvList);
        Screens.waitUntil("the other transactions", () -> others.getAdapter() != null);
        assertEquals("Phí đổi thẻ RFID", text(row(main, others, 0), R.id.tvTransName));

        // the screen left while a file downloads: the download's end reaches no screen
        File saved = new File(main.getCacheDir(), "hopdong_HDCT009211.pdf");
        // Removing the first copy makes the later exists() check prove that the second download
        // wrote the file.
        saved.delete();
        // Toasts counted now, so the final assertion can show that the second download adds none.
        int toasts = ShadowToast.shownToastCount();
        Backend backend = Backend.start();
        synchronized (backend) { // the stand-in answers once the screen is gone
            // The click comes before the pop, so the request is already made while the detail is
            // still on screen.
            row(main, files, 0).findViewById(R.id.rl_download).performClick();
            // Pops the whole back stack so that no detail screen remains.
            main.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            pause(main);
        }
        // The download itself still completes and writes the file even after its screen is gone.
        Screens.waitUntil("the downloaded file", saved::exists);
        // The sleep gives the download's end time to post to the main looper, and idle then runs
        // anything it posted, so a toast would be counted before the assertion.
        Thread.sleep(200);
        Screens.idle();
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void vehiclesShowTheirGroupActivateAndOpenTheirDetailAndHistory() {
        // the seed contract a plate of its vehicles finds lists that vehicle on its tabs
        openDetail(R.id.edt_license_number, "30E44556");
        // A plate search finds a contract the seed data already holds; its assigned list must hold
        // at least the two vehicles checked below.
        RecyclerView seedList = vehicleList(VehicleListFragment.TYPE_ASSIGNED);
        Screens.waitUntil("the seed contract's vehicles", () -> seedList.getAdapter().getItemCount() >= 2);
        List<String> plates = new java.util.ArrayList<>();
        // Collects every row's plate from tvVehincleNo, the id the assigned rows use.
        for (int i = 0; i < seedList.getAdapter().getItemCount(); i++) plates.add(text(row(main, seedList, i), R.id.tvVehincleNo));
        // The plate list is the failure message, so a miss shows what was listed.
        assertTrue(plates.toString(), plates.containsAll(List.of("30A11223", "30E44556")));
        // Back to the start screen before the second search.
        main.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        pause(main);

        openDetail(R.id.edt_contract_no, "HDCT009211");
        RecyclerView list = vehicleList(VehicleListFragment.TYPE_ASSIGNED), other = vehicleList(VehicleListFragment.TYPE_NOT_ASSIGN);
        // Exactly one row each: vehicle 9231 assigned, vehicle 9232 not.
        Screens.waitUntil("both vehicle lists", () -> list.getAdapter().getItemCount() == 1 && other.getAdapter().getItemCount() == 1);
        assertEquals("51K92311", text(row(main, list, 0), R.id.tvVehincleNo));
        // vehicleGroupId 2 is shown as "Nhóm 2".
        assertEquals("Nhóm 2", text(row(main, list, 0), R.id.tvGroupChange));
        // Not-assigned rows show the plate in tvVehicleNo, a different id from the assigned rows.
        assertEquals("51K92322", text(row(main, other, 0), R.id.tvVehicleNo));

        row(main, list, 0).findViewById(R.id.btn_active).performClick();
        Screens.waitUntil("the activation", () -> main.getString(R.string.view_vehicle_active_success).equals(ShadowToast.getTextOfLatestToast()));
        // The activation is checked on the backend record itself, not just the toast.
        assertEquals("1", vehicle(9231).get("activeStatus").getAsString());

        openNext(main, row(main, list, 0));
        VehicleDetailFragment detail = (VehicleDetailFragment) Screens.top(main);
        Screens.waitUntil("the vehicle detail", () -> "51K92311".equals(text(detail.getView(), R.id.tvVehicleNo)));
        // seatNumber 16 from the seed, shown as text.
        assertEquals("16", text(detail.getView(), R.id.tvSeat));
        RecyclerView files = detail.getView().findViewById(R.id.rv_attach_file);
        Screens.waitUntil("the vehicle's files", () -> files.getAdapter() != null);
        // Pops only the vehicle detail, returning to the lists.
        main.getSupportFragmentManager().popBackStackImmediate();
        pause(main);

        // The history button opens the tabbed history that holds both the ticket and the station
        // fragments.
        openNext(main, row(main, list, 0).findViewById(R.id.btn_history));
        BuyTicketFragment tickets = StartTest.find(main, BuyTicketFragment.class);
        RecyclerView bought = tickets.getView().findViewById(R.id.rvList);
        Screens.waitUntil("the ticket purchases", () -> bought.getAdapter() != null && bought.getAdapter().getItemCount() == 1);
        assertEquals("Vé tháng", text(row(main, bought, 0), R.id.tvTicketType));
        ((TextView) tickets.getView().findViewById(R.id.edt_from)).setText("10/03/2025");
        ((TextView) tickets.getView().findViewById(R.id.edt_to)).setText("01/03/2025");
        // A from-date of 10/03 after a to-date of 01/03 is refused with a toast, with no search
        // made.
        click(tickets.getView().findViewById(R.id.bottom_sheet_search_button));
        assertEquals(main.getString(R.string.error_startdate_enddate), ShadowToast.getTextOfLatestToast());

        StationFragment station = StartTest.find(main, StationFragment.class);
        // Searching with no stage chosen gives the station_type_err_hd toast.
        click(station.getView().findViewById(R.id.btnSearch));
        assertEquals(main.getString(R.string.station_type_err_hd), ShadowToast.getTextOfLatestToast());
        click(station.getView().findViewById(R.id.edt_station));
        // The stage picker is a dialog; the wait ends once it is showing and holds a ListView.
        Screens.waitUntil("the stages", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class) != null);
        ListView stages = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < stages.getCount(); i++) {
            // Clicks each row whose item equals the stage; the clicked view is passed as null.
            if ("Đoạn Long Thành - Dầu Giây".equals(stages.getItemAtPosition(i))) stages.performItemClick(null, i, i);
        }
        ((TextView) station.getView().findViewById(R.id.edt_from)).setText("01/03/2025");
        ((TextView) station.getView().findViewById(R.id.edt_to)).setText("20/03/2025");
        // 01/03 to 20/03 covers the passage of 12/03, so exactly one row is expected.
        click(station.getView().findViewById(R.id.btnSearch));
        RecyclerView passages = station.getView().findViewById(R.id.rvList);
        Screens.waitUntil("the passages", () -> passages.getAdapter() != null && passages.getAdapter().getItemCount() == 1);
        assertEquals("T92601", text(row(main, passages, 0), R.id.tvTransId));
    }

    /**
     * Depth-first, pre-order: the view itself is tested first, then each child in index order, and
     * the first match is returned; null when the tree holds no view of that type.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The detail's vehicle list of the given type (assigned a tag or not). */
    private RecyclerView vehicleList(int type) {
        // Takes the vehicle list tab host from the open screens and pauses before reading its
        // child fragments.
        VehicleListTabFragment tabs = StartTest.find(main, VehicleListTabFragment.class);
        pause(main);
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            // Matches by whether both the fragment's EXTRA_KEY2 and the asked type are
            // TYPE_ASSIGNED, so any other type selects the first non-assigned tab; every child
            // needs arguments, or getInt fails on null.
            if ((f.getArguments().getInt("EXTRA_KEY2") == VehicleListFragment.TYPE_ASSIGNED) == (type == VehicleListFragment.TYPE_ASSIGNED)) return f.getView().findViewById(R.id.rvList);
        }
        // Reached only when no child matches.
        throw new AssertionError("no vehicle list");
    }

    /** Contract menu, contract search by the given field, the row found. */
    private void openDetail(int field, String typed) {
        // Opens the contract tile, then looks in the menu's list for the contract search entry.
        Screens.openTile(main, R.string.title_contract);
        pause(main);
        ContractMenuFragment menu = StartTest.find(main, ContractMenuFragment.class);
        RecyclerView entries = menu.getView().findViewById(R.id.rvFunc);
        for (int i = 0; i < entries.getAdapter().getItemCount(); i++) {
            View item = row(main, entries, i);
            // contentEquals compares the label's CharSequence directly, whatever its type.
            if (main.getString(R.string.menu_search_contract_menu).contentEquals(((TextView) item.findViewById(R.id.info_text)).getText())) {
                openNext(main, item);
            }
        }
        // Fills the given field on the search screen now on top and searches; exactly one row must
        // come back before it is opened.
        RecyclerView rv = searchContract(main, Screens.top(main).getView(), field, typed);
        assertEquals(1, rv.getAdapter().getItemCount());
        openNext(main, row(main, rv, 0));
    }
}
