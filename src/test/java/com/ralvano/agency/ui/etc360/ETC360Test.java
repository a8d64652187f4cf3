/*
 * Drives the ETC 360 hub end to end under Robolectric. Each test logs a user in, opens the hub
 * from Home, types a plate into the hub's search box, and reads the results from whichever child
 * tab fragment it needs. Private helpers carry the shared steps: openHub waits out the hub's
 * delayed tab set-up, search and click push input through the main looper, and rows, pick, choose
 * and findList drive the list dialogs that fields open. stored reads back what the request buttons
 * wrote into the backend's record collections. main and hub are set by logIn and openHub and read
 * by every later helper, so openHub must run before anything that touches a tab.
 */
package com.ralvano.agency.ui.etc360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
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
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.ui.MainActivity;
import com.ralvano.agency.ui.etc360.accountInfo.ETC360AccountInfoFragment;
import com.ralvano.agency.ui.etc360.checkVehicle.CheckVehicleFragment;
import com.ralvano.agency.ui.etc360.createRequest.CreateRequestFragment;
import com.ralvano.agency.ui.etc360.ticketInfo.ETC360TicketInfoFragment;
import com.ralvano.agency.ui.etc360.vehicleHistory.VehicleHistoryFragment;
import com.ralvano.agency.ui.etc360.vehicleInfo.ETC360VehicleInfoFragment;
import com.ralvano.agency.ui.home.HomeFragment;
import com.ralvano.agency.ui.login.activity.LoginActivity;
import com.ralvano.agency.util.AppConstants;
import com.ralvano.agency.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** ETC360: every test starts from the Home "ETC 360" tile. */
@RunWith(AgencyTestRunner.class)
public class ETC360Test {
    /**
     * Set by logIn from what StartTest.logIn returns; string lookups, photo and the looper-driven
     * waits all read it.
     */
    private MainActivity main;
    /**
     * Set only by openHub; tab and search read it, so they throw NullPointerException if called
     * before the hub is opened.
     */
    private ETC360Fragment hub;

    @Test
    public void hubSearchesThePlateOfThePickedTypeOnItsTabs() {
        openHub("tramngoai01");
        TabLayout tabs = hub.getView().findViewById(R.id.tab_layout);
        String[] titles = main.getResources().getStringArray(R.array.etc_360_title);
        // One tab per entry of R.array.etc_360_title, so adding a title without a tab, or a tab
        // without a title, fails here.
        assertEquals(titles.length, tabs.getTabCount());
        assertEquals(titles[5], tabs.getTabAt(5).getText().toString());
        EditText plateType = hub.getView().findViewById(R.id.edt_PlateType);
        // The plate type field is already filled before any pick, which is why openHub waits for
        // Home to load the plate types first.
        assertEquals("Nền trắng, chữ đen", plateType.getText().toString());

        // With the search box still empty, the hub shows the nhapxe toast instead of looking
        // anything up.
        click(hub.getView().findViewById(R.id.btnSearch));
        assertEquals(main.getString(R.string.nhapxe), ShadowToast.getTextOfLatestToast());

        click(plateType);
        pick("Nền vàng, chữ đen");
        assertEquals("Nền vàng, chữ đen", plateType.getText().toString());
        // The plate is typed in lower case, but the wait below expects "29C36038", so the create
        // tab shows the plate upper-cased.
        search("29c36038");
        CreateRequestFragment create = tab(CreateRequestFragment.class);
        Screens.waitUntil("the vehicle", () -> "29C36038".equals(text(create, R.id.etBsx)));
        assertEquals("Nhóm 3", text(create, R.id.etVehicleType));
        assertEquals(main.getString(R.string.err_serial_status_invalid_2), text(create, R.id.etVehicleStatus));

        search("29C99999");
        Screens.waitUntil("not found", () -> main.getString(R.string.error_search_v).equals(ShadowToast.getTextOfLatestToast()));
        // An unknown plate empties etBsx, so the earlier vehicle does not linger beside the error
        // toast.
        assertEquals("", text(create, R.id.etBsx));
    }

    @Test
    public void leavingTheHubBeforeItsDelayedSetUpKeepsTheAppAlive() {
        logIn("daily01");
        // Back is pressed right after the tile opens, before the hub's delayed set-up has run.
        Screens.openTile(main, R.string.menu_etc_360);
        main.onBackPressed();
        // Advancing the clock 4 s lets that delayed set-up fire after the hub has left the screen;
        // the test passes only if the app survives it and Home is shown again.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Screens.waitUntil("Home again", () -> main.getSupportFragmentManager().getBackStackEntryCount() == 0);
        assertTrue(StartTest.find(main, HomeFragment.class).isVisible());
    }

    @Test
    public void closedStationRequestIsStoredWithItsFee() throws Exception {
        openHub("daily01");
        CreateRequestFragment f = tab(CreateRequestFragment.class);
        // before any search: the entry stations are looked up by the exit station picked
        stations(f, main.getString(R.string.tk1), "Nút giao Trung Lương");
        click(f.getView().findViewById(R.id.etStationIn));
        // rows() keeps adapter order, so the two entry stations must come back in exactly this
        // order.
        Screens.waitUntil("the entries paired with the exit", () -> rows().equals(List.of("Nút giao An Thái Trung", "Nút giao Mỹ Thuận")));
        // Dismissed so that the next click on the field opens a fresh dialog and rows() does not
        // read this one.
        ShadowDialog.getLatestDialog().dismiss();

        search("51H36036");
        Screens.waitUntil("the vehicle, its balance and wallet link", () -> "250.000".equals(text(f, R.id.etBalanceGT))
                && main.getString(R.string.link_viettel_money).equals(text(f, R.id.etBalanceViettelPay)));
        // The station type and exit are picked again after the search, and the entry list is then
        // reopened from scratch.
        stations(f, main.getString(R.string.tk1), "Nút giao Trung Lương");
        click(f.getView().findViewById(R.id.etStationIn));
        // pick returns false until the row is listed, so waitUntil keeps retrying while the entry
        // stations load.
        Screens.waitUntil("the entry stations", () -> pick("Nút giao An Thái Trung"));
        choose(f.getView().findViewById(R.id.edt_lane_in), "Làn vào 21");
        choose(f.getView().findViewById(R.id.edt_lane_out), "Làn ra 12");
        // Entry at 08:00 and exit at 08:30 on today's date; the stored request's exit time is
        // checked below to end in " 08:30:00".
        time(f, R.id.etStationInTimeDate, R.id.etStationInTimeExactly, 8, 0);
        time(f, R.id.etStationOutTimeDate, R.id.etStationOutTimeExactly, 8, 30);
        click(f.getView().findViewById(R.id.edtShift));
        pick(main.getResources().getStringArray(R.array.list_shift)[0]);
        photo(f);

        click(f.getView().findViewById(R.id.btnViewFee));
        // The fee is shown with dot thousands separators; the same amount is stored as the plain
        // number 90000.
        Screens.waitUntil("the fee", () -> "90.000".equals(text(f, R.id.etTranFee)));
        assertEquals(main.getString(R.string.thongtinddk_success), text(f, R.id.etMess));
        assertEquals("Vé lượt", text(f, R.id.etSelectTicketType));
        click(f.getView().findViewById(R.id.btnBOO1));
        // The request lands in "etc360_checkins" keyed by plateNumber, so the wait polls that
        // collection until the record appears.
        Screens.waitUntil("the stored request", () -> stored("etc360_checkins", "plateNumber", "51H36036") != null);
        JsonObject r = stored("etc360_checkins", "plateNumber", "51H36036");
        assertEquals("3612", r.get("stationInId").getAsString());
        assertEquals("3611", r.get("stationOutId").getAsString());
        assertEquals("21", r.get("laneInId").getAsString());
        assertEquals("12", r.get("laneOutId").getAsString());
        assertEquals(0, r.get("stationType").getAsInt());
        assertEquals(90000, r.get("price").getAsLong());
        assertTrue(r.get("laneOutCheckinTime").getAsString().endsWith(" 08:30:00"));
        // This only checks that the image field carries more than 100 characters, not its content.
        assertTrue(r.get("image").getAsString().length() > 100);
        Screens.waitUntil("the success dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(main.getString(R.string.treotien, "51H36036"),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void boo1RequestAsksForWhatIsMissingThenGoesToTheOfflineApp() throws Exception {
        openHub("tramngoai01");
        search("30G36037");
        CreateRequestFragment f = tab(CreateRequestFragment.class);
        Screens.waitUntil("the vehicle", () -> "30G36037".equals(text(f, R.id.etBsx)));
        // Each press of btnBOO1 before a piece is supplied names the first missing one: entry
        // station, then shift, then photo.
        click(f.getView().findViewById(R.id.btnBOO1));
        assertEquals(main.getString(R.string.error_chontramvao), ShadowToast.getTextOfLatestToast());
        click(f.getView().findViewById(R.id.etStationIn));
        Screens.waitUntil("the open stations", () -> pick("Trạm Long Phước"));
        choose(f.getView().findViewById(R.id.edt_lane_in), "Làn 1");
        click(f.getView().findViewById(R.id.btnViewFee));
        Screens.waitUntil("the fee", () -> "35.000".equals(text(f, R.id.etTranFee)));
        click(f.getView().findViewById(R.id.btnBOO1));
        assertEquals(main.getString(R.string.err_shift_empty), ShadowToast.getTextOfLatestToast());
        click(f.getView().findViewById(R.id.edtShift));
        // Index 1 of list_shift is picked, and the stored shift below is "2", one more than the
        // list index.
        pick(main.getResources().getStringArray(R.array.list_shift)[1]);
        click(f.getView().findViewById(R.id.btnBOO1));
        assertEquals(main.getString(R.string.err_choose_image), ShadowToast.getTextOfLatestToast());
        photo(f);
        click(f.getView().findViewById(R.id.btnBOO1));
        // This request goes to "etc360_offline_checkins" under "plate", and the stored plate is
        // the searched "30G36037" with a "T" appended.
        Screens.waitUntil("the stored request", () -> stored("etc360_offline_checkins", "plate", "30G36037T") != null);
        JsonObject r = stored("etc360_offline_checkins", "plate", "30G36037T");
        assertEquals("O", r.get("stationType").getAsString());
        assertEquals("3601", r.get("stationIn").getAsString());
        assertEquals("1", r.get("laneIn").getAsString());
        assertEquals("2", r.get("shift").getAsString());
        assertEquals(1, r.get("vehicleType").getAsInt());
    }

    @Test
    public void checkTabShowsBalanceWalletTicketsAndTransactions() {
        openHub("daily01");
        ((TabLayout) hub.getView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        Screens.idle();
        CheckVehicleFragment f = tab(CheckVehicleFragment.class);
        click(f.getView().findViewById(R.id.btn_check));
        // Checking with no plate entered shows err_chuanhappt without any lookup.
        assertEquals(main.getString(R.string.err_chuanhappt), ShadowToast.getTextOfLatestToast());
        search("51H36036");
        RecyclerView tickets = f.getView().findViewById(R.id.rcv_list_ticket);
        RecyclerView trips = f.getView().findViewById(R.id.rcv_vehicle_transactions);
        // All three must hold together: the balance, 30 tickets (a full page) and 2 trips for
        // 51H36036.
        Screens.waitUntil("the vehicle's balance, tickets and trips", () -> "250.000".equals(text(f, R.id.etBalanceGT))
                && tickets.getAdapter().getItemCount() == 30 && trips.getAdapter().getItemCount() == 2);
        assertEquals("0360000001(3416214B9400F5E000036001)", text(f, R.id.etRFID));
        assertEquals("Nhóm 2", text(f, R.id.etVehicleType));
        assertEquals(main.getString(R.string.link_viettel_money), text(f, R.id.etBalanceViettelPay));
        Screens.layout(main); // the last of a full page of tickets is in view: the next page is asked for, and it is empty
        // The wait ends when the loading dialog for the next page is closed.
        Screens.waitUntil("the next page's answer", () -> !ShadowDialog.getLatestDialog().isShowing());
        // The next page came back empty, so the count stays at the first page's 30 and the list
        // stays visible.
        assertEquals(30, tickets.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, tickets.getVisibility());

        EditText amount = f.getView().findViewById(R.id.inputBalanceViettelPay);
        // With the amount still empty, the wallet check is refused with
        // input_balance_viettel_pay_error.
        click(f.getView().findViewById(R.id.btn_check));
        assertEquals(main.getString(R.string.input_balance_viettel_pay_error), ShadowToast.getTextOfLatestToast());
        amount.setText("1500000");
        // The field reformats what is typed: "1500000" becomes "1.500.000".
        assertEquals("1.500.000", amount.getText().toString());
        click(f.getView().findViewById(R.id.btn_check));
        // 1,500,000 is refused with the 1300000 error, while 300,000 below goes through to the
        // wallet check.
        assertEquals(main.getString(R.string.input_balance_viettel_pay_error_1300000), ShadowToast.getTextOfLatestToast());
        amount.setText("300000");
        click(f.getView().findViewById(R.id.btn_check));
        Screens.waitUntil("the wallet check", () -> main.getString(R.string.balance_viettel_pay_success).equals(text(f, R.id.tv_status_viettel_pay)));
    }

    @Test
    public void searchRunsOnceTheGroupListArrivesAfterAFailedLoad() {
        // A handle on the backend's group list, so that a record can be added to it and removed
        // again.
        List<JsonObject> groups = Backend.start().records("vehicle_groups");
        JsonObject unreadable = new JsonObject();
        unreadable.addProperty("id", "không đọc được");
        try {
            logIn("tramngoai01");
            // Added after login but before the hub opens, so only the tabs' group loads meet the
            // unreadable record.
            groups.add(unreadable);
            openHub(null);
            // At least two toasts are awaited, one for each tab whose group load failed.
            Screens.waitUntil("both tabs' failed group loads", () -> ShadowToast.shownToastCount() >= 2);
        } finally {
            // Removed in finally so the group list is back to its earlier contents even if the
            // wait fails.
            groups.remove(unreadable);
        }
        // Searching after the bad record is gone must still resolve the vehicle group on both tab
        // 0 and tab 1.
        search("51H36036");
        CreateRequestFragment create = tab(CreateRequestFragment.class);
        Screens.waitUntil("the vehicle on tab 0", () -> "Nhóm 2".equals(text(create, R.id.etVehicleType)));
        ((TabLayout) hub.getView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        CheckVehicleFragment check = tab(CheckVehicleFragment.class);
        Screens.waitUntil("the vehicle on tab 1", () -> "Nhóm 2".equals(text(check, R.id.etVehicleType)));
    }

    @Test
    public void ticketAndAccountTabsShowTheSearchedVehicle() {
        openHub("tramngoai01");
        TabLayout tabs = hub.getView().findViewById(R.id.tab_layout);
        // Tab 3 holds the ticket list.
        tabs.getTabAt(3).select();
        Screens.idle();
        search("29C36038");
        RecyclerView list = tab(ETC360TicketInfoFragment.class).getView().findViewById(R.id.rvList);
        // The adapter may still be null until the first result arrives, hence the null check
        // inside the wait.
        Screens.waitUntil("the plate's tickets", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        Screens.layout(main);
        // texts() joins every TextView of the first row, so the station name may sit in any child
        // view.
        assertTrue(texts(list.getChildAt(0)).contains("Nút giao Trung Lương"));
        search("30G36037"); // a plate with no tickets
        Screens.waitUntil("no tickets", () -> list.getAdapter().getItemCount() == 0);

        ((EditText) hub.getView().findViewById(R.id.edt_search)).setText("51H36036");
        // No search is clicked: selecting tab 4 must load the account for the plate already typed
        // in the box.
        tabs.getTabAt(4).select();
        ETC360AccountInfoFragment account = tab(ETC360AccountInfoFragment.class);
        Screens.waitUntil("the account", () -> "250.000".equals(text(account, R.id.tv_balance)));
        assertEquals("51H36036", text(account, R.id.tv_plate_number));
        assertEquals("36501", text(account, R.id.tv_contract_id));
        assertEquals("36301", text(account, R.id.tv_customer_id));
        assertEquals(main.getString(R.string.link_viettel_money), text(account, R.id.tv_link_pay));
        search("29C99999");
        Screens.waitUntil("not found", () -> main.getString(R.string.error_search_v).equals(ShadowToast.getTextOfLatestToast()));
        // An unknown plate empties the account fields instead of keeping 51H36036.
        assertEquals("", text(account, R.id.tv_plate_number));
    }

    @Test
    public void vehicleInfoTabLeadsToCreateRequestAndHistoryShowsItsRows() {
        openHub("tramngoai01");
        TabLayout tabs = hub.getView().findViewById(R.id.tab_layout);
        tabs.getTabAt(2).select();
        Screens.idle();
        Screens.layout(main);
        RecyclerView history = tab(VehicleHistoryFragment.class).getView().findViewById(R.id.rcv_etc_360_history_through_the_station);
        // Before any search, the history list is empty.
        assertEquals(0, history.getAdapter().getItemCount());
        // Adds a passage for 29C36038; it is not removed afterwards, so it stays in the backend
        // for the rest of the run.
        Backend.start().records("contract_station_passages").add(com.google.gson.JsonParser.parseString(
                "{id: 360901, ticketId: 'GD360901', contractId: '36503', plateNumber: '29C36038', stationType: 1, timestampIn: '05/12/2026 09:00:00'}").getAsJsonObject());
        search("51H36036");
        // 51H36036 has two passages, and after layout the first row shows GD360001.
        Screens.waitUntil("the plate's passages", () -> history.getAdapter().getItemCount() == 2);
        Screens.layout(main);
        assertEquals("GD360001", ((TextView) history.getChildAt(0).findViewById(R.id.tv_etc360_history_id_deal)).getText().toString());
        search("29C36038");
        // 29C36038 has only the passage added above, GD360901.
        Screens.waitUntil("the other plate's passages", () -> history.getAdapter().getItemCount() == 1);
        Screens.layout(main);
        assertEquals("GD360901", ((TextView) history.getChildAt(0).findViewById(R.id.tv_etc360_history_id_deal)).getText().toString());
        ((EditText) hub.getView().findViewById(R.id.edt_search)).setText("");
        click(hub.getView().findViewById(R.id.imgSearch));
        // Searching with an empty box via imgSearch clears the history at once, with no wait
        // needed.
        assertEquals(0, history.getAdapter().getItemCount());
        ((EditText) hub.getView().findViewById(R.id.edt_search)).setText("51H36036");
        tabs.getTabAt(5).select();
        Screens.idle();
        // The request link on tab 5 switches the pager to item 0 and fills the create tab with the
        // plate in the box.
        click(tab(ETC360VehicleInfoFragment.class).getView().findViewById(R.id.tv_frm_etc_360_vehicle_info_request));
        ViewPager pager = hub.getView().findViewById(R.id.viewpager);
        assertEquals(0, pager.getCurrentItem());
        CreateRequestFragment create = tab(CreateRequestFragment.class);
        Screens.waitUntil("the vehicle on tab 0", () -> "51H36036".equals(text(create, R.id.etBsx)));
    }

    private void logIn(String user) {
        // Backend.start() runs before the login screen is built, so that login has a backend to
        // answer it.
        Backend.start();
        main = StartTest.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), user, "Matkhau@123");
    }

    /** Home's "ETC 360" tile, then the hub's delayed set-up of its tabs. */
    private void openHub(String user) {
        // A null user keeps the current login; searchRunsOnceTheGroupListArrivesAfterAFailedLoad
        // relies on this to change records between login and opening the hub.
        if (user != null) logIn(user);
        // The hub's plate type field reads the plate types Home saves through AppDataManager, so
        // the tile is not opened until they exist.
        Screens.waitUntil("the plate types Home loads", () -> new AppDataManager(main).getPlateTypes() != null);
        hub = (ETC360Fragment) Screens.openTile(main, R.string.menu_etc_360);
        // 3.5 s of main-looper time is enough for the hub's delayed tab set-up to run before tests
        // touch the tabs.
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
        Screens.idle();
    }

    private void search(String plate) {
        ((EditText) hub.getView().findViewById(R.id.edt_search)).setText(plate);
        click(hub.getView().findViewById(R.id.btnSearch));
    }

    /** A click through ButterKnife's debouncer, which takes one click per main-looper turn. */
    private static void click(View v) {
        // Idling first lets an earlier click's looper turn finish, so this click is not swallowed;
        // idling after runs what the click posts.
        Screens.idle();
        v.performClick();
        Screens.idle();
    }

    /**
     * Returns the first matching child fragment of the hub; a tab that has not been created yet
     * ends in an AssertionError.
     */
    private <T extends Fragment> T tab(Class<T> type) {
        for (Fragment f : hub.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /**
     * Depth-first walk that puts '|' after each child's text: a row holding TextViews "A" and "B"
     * gives "A|B|".
     */
    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) sb.append(texts(((android.view.ViewGroup) v).getChildAt(i))).append('|');
        }
        return sb.toString();
    }

    /** The rows of the pick list on screen. */
    private static List<String> rows() {
        // Yields an empty list when no dialog exists, the latest one is hidden, or it holds no
        // ListView.
        Dialog d = ShadowDialog.getLatestDialog();
        ListView lv = d == null || !d.isShowing() ? null : findList(d.getWindow().getDecorView());
        List<String> out = new java.util.ArrayList<>();
        // Each item is turned into a row with String.valueOf.
        for (int i = 0; lv != null && i < lv.getAdapter().getCount(); i++) out.add(String.valueOf(lv.getAdapter().getItem(i)));
        return out;
    }

    /** Picks the row of the pick list on screen; false while no such row is shown. */
    private static boolean pick(String row) {
        // Reads the rows afresh on every call and does not wait itself; callers put it inside
        // Screens.waitUntil to retry.
        int i = rows().indexOf(row);
        if (i < 0) return false;
        // The click passes a null view, with the position doubling as the id.
        findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, i, i);
        Screens.idle();
        return true;
    }

    /**
     * Returns the first ListView found depth-first, or null.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    /** The station type, then the exit station from the list the stand-in answers. */
    private static void stations(Fragment f, String type, String exit) {
        // The station type field is filled by an answer, so the wait comes before the click.
        Screens.waitUntil("the station types", () -> !text(f, R.id.edtStationType).isEmpty());
        click(f.getView().findViewById(R.id.edtStationType));
        pick(type);
        // Tapping the entry station before an exit is chosen must show station_out_err, which
        // checks that exit comes first.
        click(f.getView().findViewById(R.id.etStationIn));
        assertEquals(f.getString(R.string.station_out_err), ShadowToast.getTextOfLatestToast());
        click(f.getView().findViewById(R.id.etStationOut));
        Screens.waitUntil("the exit stations", () -> pick(exit));
    }

    /** Taps the field until its pick list (filled by an earlier answer) holds the row, and picks it. */
    private static void choose(View field, String row) {
        // Each attempt opens the field's dialog anew and reads its rows.
        Screens.waitUntil(row, () -> {
            click(field);
            if (pick(row)) return true;
            // Without this dismiss, unanswered dialogs would pile up and getLatestDialog would
            // keep reading a stale one.
            ShadowDialog.getLatestDialog().dismiss();
            return false;
        });
    }

    /** Today from the date picker, then the hour and minute from the time dialog. */
    private static void time(Fragment f, int dateField, int timeField, int hour, int minute) {
        click(f.getView().findViewById(dateField));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(f.getView().findViewById(timeField));
        Dialog d = ShadowDialog.getLatestDialog();
        ((NumberPicker) d.findViewById(R.id.numpicker_hours)).setValue(hour);
        ((NumberPicker) d.findViewById(R.id.numpicker_minutes)).setValue(minute);
        // Hour and minute are set on the dialog's own pickers, then its ok view confirms them.
        d.findViewById(R.id.ok).performClick();
        Screens.idle();
    }

    /** The photo button, "choose from the library", and the picture the gallery hands back. */
    private void photo(Fragment f) throws Exception {
        String[] permissions = AppUtils.getPermissionAndroidSuitableForDevice();
        // The permission grant and its callback are then replayed by hand on the fragment.
        click(f.getView().findViewById(R.id.btnOpenFile)); // asks for the permissions; the person grants them
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        // new int[n] is all zeros, which is PackageManager.PERMISSION_GRANTED for every
        // permission.
        f.onRequestPermissionsResult(AppConstants.REQUEST_WRITE_EXTERNAL_PERMISSION, permissions, new int[permissions.length]);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        ShadowActivity.IntentForResult gallery;
        // Skips earlier started activities until the chooser intent turns up.
        do gallery = shadowOf(main).getNextStartedActivityForResult(); while (!Intent.ACTION_CHOOSER.equals(gallery.intent.getAction()));
        File dir = new File(main.getFilesDir(), "gallery");
        dir.mkdirs();
        File picture = new File(dir, "xe_qua_tram.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 64 by 48 JPEG written to the app's files dir, so the returned Uri points at a real
            // file.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // the picture comes back as the gallery hands it to the screen that asked
        f.onActivityResult(1993 /* REQUEST_OPEN_FILE */, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Screens.idle();
        // Only the file name, not its path, shows in etImage.
        assertEquals("xe_qua_tram.jpg", text(f, R.id.etImage));
    }

    /**
     * Returns the first record whose field, read as a string, equals value; records without the
     * field are skipped, and null means none matched.
     */
    private static JsonObject stored(String collection, String field, String value) {
        for (JsonObject o : Backend.start().records(collection)) {
            if (o.has(field) && value.equals(o.get(field).getAsString())) return o;
        }
        return null;
    }
}
