/*
 * Checks the contract search screen three ways: typed filters with paging, an empty search with
 * its error messages, and the history entry, which opens filtered to the user's own contracts
 * signed today. Setup seeds two dated contracts with a vehicle, 31 contracts sharing the HDPG
 * prefix for paging, and two contracts signed today by different users. The helpers open the
 * screen, clear the message line and press search, wait for the new answer, run delayed
 * main-looper work, and tap a row action and pop back. Every assertion therefore reads a settled
 * screen.
 */
package com.ralvano.agency.ui.contract;

import static com.ralvano.agency.ui.contract.ContractScreens.*;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvano.agency.AgencyTestRunner;
import com.ralvano.agency.R;
import com.ralvano.agency.Screens;
import com.ralvano.agency.StartTest;
import com.ralvano.agency.backend.Backend;
import com.ralvano.agency.ui.MainActivity;
import com.ralvano.agency.ui.contract.contractInfo.ContractInfoFragment;
import com.ralvano.agency.ui.contract.detailContract.DetailContractFragment;
import com.ralvano.agency.ui.contract.searchContract.SearchContractFragment;
import com.ralvano.agency.ui.login.activity.LoginActivity;
import com.ralvano.agency.util.AppDateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The contract search in its modes, filtered by what was typed, paged, and its row actions. */
@RunWith(AgencyTestRunner.class)
public class SearchContractTest {
    private MainActivity main;

    @Before
    public void logIn() {
        Backend b = Backend.start();
        put(b, "customers", "custId", "{custId: 9101, custTypeId: 1, custName: 'Đỗ Thị Hoa', documentNumber: '079099009101', phoneNumber: '0909101101'}");
        put(b, "contracts", "contractId", "{contractId: 9111, custId: 9101, contractNo: 'HDTK009111', custName: 'Đỗ Thị Hoa', signName: 'Đỗ Thị Hoa', custTypeId: 1, createUser: 'daily01', signDate: '10/02/2025', status: '2', isSpecial: '0'}");
        put(b, "contracts", "contractId", "{contractId: 9112, custId: 9101, contractNo: 'HDTK009112', custName: 'Đỗ Thị Hoa', signName: 'Đỗ Thị Hoa', custTypeId: 1, createUser: 'daily01', signDate: '20/03/2025', status: '2', isSpecial: '0'}");
        put(b, "vehicles", "vehicleId", "{vehicleId: 9121, contractId: 9112, custId: 9101, plateNumber: '51K91121', status: '1', activeStatus: '1', createUser: 'daily01'}");
        // Contracts 9130 to 9160 get the numbers HDPG9130 to HDPG9160, 31 in all, one more than
        // the first page of 30 checked below.
        for (int i = 0; i < 31; i++) {
            put(b, "contracts", "contractId", "{contractId: " + (9130 + i) + ", custId: 9101, contractNo: 'HDPG" + (9130 + i) + "', custName: 'Đỗ Thị Hoa', createUser: 'daily01', signDate: '01/01/2025', status: '2', isSpecial: '0'}");
        }
        String today = AppDateUtils.getCurrentDate();
        // Both contracts are signed today, but only 9171 was created by daily01, so the history
        // list of the logged-in user shows it and not 9172.
        put(b, "contracts", "contractId", "{contractId: 9171, custId: 9101, contractNo: 'HDLS009171', custName: 'Đỗ Thị Hoa', createUser: 'daily01', signDate: '" + today + "', status: '2', isSpecial: '0'}");
        put(b, "contracts", "contractId", "{contractId: 9172, custId: 9101, contractNo: 'HDLS009172', custName: 'Đỗ Thị Hoa', createUser: 'tramngoai01', signDate: '" + today + "', status: '2', isSpecial: '0'}");
        main = StartTest.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "daily01", "Matkhau@123");
    }

    @Test
    public void searchFiltersByWhatWasTypedPagesOnScrollAndEachRowActionOpensItsScreen() {
        SearchContractFragment search = (SearchContractFragment) openContractMenu(R.string.menu_search_contract_menu);
        View v = search.getView();
        ((TextView) v.findViewById(R.id.edt_contract_no)).setText("hdpg");
        RecyclerView rv = search(search);
        // Lower-case hdpg finds all 31 HDPG contracts. The message reports 31 while the list holds
        // the first 30, and scrolling to row 29, the last one loaded, brings in the remaining one.
        assertEquals(main.getString(R.string.search_contract_list_size, "31"), text(v, R.id.tv_message));
        assertEquals(30, rv.getAdapter().getItemCount());
        rv.scrollToPosition(29);
        settle();
        Screens.waitUntil("the second page", () -> rv.getAdapter().getItemCount() == 31);

        ((TextView) v.findViewById(R.id.edt_contract_no)).setText("");
        ((TextView) v.findViewById(R.id.edt_license_number)).setText("51K91121");
        // Plate 51K91121 belongs to vehicle 9121 on contract 9112, so the plate search returns
        // HDTK009112.
        search(search);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("HDTK009112", text(row(rv, 0), R.id.tvContractNo));

        ((TextView) v.findViewById(R.id.edt_license_number)).setText("");
        ((TextView) v.findViewById(R.id.edt_document_no)).setText("079099009101");
        ((TextView) v.findViewById(R.id.edt_from)).setText("01/02/2025");
        ((TextView) v.findViewById(R.id.edt_to)).setText("28/02/2025");
        // Document 079099009101 matches both HDTK contracts, but the range 01/02/2025 to
        // 28/02/2025 keeps only 9111, signed 10/02/2025; 9112 was signed 20/03/2025.
        search(search);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("HDTK009111", text(row(rv, 0), R.id.tvContractNo));
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.btnModify).getVisibility());

        // Each action is tapped on the same row. The row itself opens the detail screen, btnAnnex
        // opens the info screen in annex mode, and btnSplit opens any fragment. open pops back
        // after each, so the next tap finds the row again.
        open(row(rv, 0), DetailContractFragment.class, null);
        open(row(rv, 0).findViewById(R.id.btnAnnex), ContractInfoFragment.class, "SCREEN_SIGN_CONTRACT_ANNEX");
        open(row(rv, 0).findViewById(R.id.btnSplit), Fragment.class, null);
    }

    @Test
    public void anEmptySearchListsEveryContractAndNoMatchOrEndBeforeStartShowTheCodesMessages() {
        SearchContractFragment search = (SearchContractFragment) openContractMenu(R.string.menu_search_contract_menu);
        View v = search.getView();
        // The expected count is taken from the backend's own contracts list, so the check holds
        // however many contracts are stored.
        assertEquals(main.getString(R.string.search_contract_list_size, "" + Backend.start().records("contracts").size()), text(v, R.id.tv_message));

        ((TextView) v.findViewById(R.id.edt_contract_no)).setText("KHONGCO");
        RecyclerView rv = search(search);
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(main.getString(R.string.search_contract_list_size, "0"), text(v, R.id.tv_message));

        ((TextView) v.findViewById(R.id.edt_from)).setText("10/03/2025");
        ((TextView) v.findViewById(R.id.edt_to)).setText("01/03/2025");
        // An end date before the start date is refused with a toast when the button is pressed, so
        // no search answer is awaited.
        click(v.findViewById(R.id.btn_go_search));
        assertEquals(main.getString(R.string.error_startdate_enddate), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyOfTheUserOpensWithTheContractsHeSignedToday() {
        Screens.openTile(main, R.string.title_history_contract);
        SearchContractFragment search = (SearchContractFragment) Screens.top(main);
        View v = search.getView();
        // The history screen runs its own search on opening, with today as the start date.
        answered(search);
        assertEquals(AppDateUtils.getCurrentDate(), text(v, R.id.edt_from));
        RecyclerView rv = v.findViewById(R.id.rvList);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("HDLS009171", text(row(rv, 0), R.id.tvContractNo));
    }

    /** Waits for the search the screen runs by itself once it opens. */
    private void answered(SearchContractFragment search) {
        settle();
        // The message line stays empty until an answer arrives, and the wait keys on exactly that.
        Screens.waitUntil("the first answer", () -> !text(search.getView(), R.id.tv_message).isEmpty());
        settle();
    }

    /** Runs the search on screen and waits for its answer. */
    private RecyclerView search(SearchContractFragment search) {
        settle();
        RecyclerView rv = search.getView().findViewById(R.id.rvList);
        ((TextView) search.getView().findViewById(R.id.tv_message)).setText("");
        click(search.getView().findViewById(R.id.btn_go_search));
        Screens.waitUntil("the search answer", () -> !text(search.getView(), R.id.tv_message).isEmpty());
        settle();
        return rv;
    }

    /** Taps a row action, checks the screen it opens (and its mode), then comes back. */
    private void open(View action, Class<? extends Fragment> screen, String mode) {
        // The depth is read before the tap, so the wait ends only when the action has pushed a new
        // entry.
        int depth = main.getSupportFragmentManager().getBackStackEntryCount();
        action.performClick();
        Screens.waitUntil("the screen of the action", () -> main.getSupportFragmentManager().getBackStackEntryCount() > depth);
        assertTrue(screen.isInstance(Screens.top(main)));
        if (mode != null) assertEquals(mode, Screens.top(main).getArguments().getString("TAB_KEY"));
        // Popping back at once returns to the search list before the next action is tapped.
        main.getSupportFragmentManager().popBackStackImmediate();
        settle();
    }

    private Fragment openContractMenu(int entry) {
        Screens.openTile(main, R.string.title_contract);
        settle();
        ContractMenuFragment menu = StartTest.find(main, ContractMenuFragment.class);
        RecyclerView rv = menu.getView().findViewById(R.id.rvFunc);
        int depth = main.getSupportFragmentManager().getBackStackEntryCount();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View item = row(rv, i);
            // Every row whose info_text equals the entry's string is clicked, because the loop
            // does not stop at the first match.
            if (main.getString(entry).contentEquals(((TextView) item.findViewById(R.id.info_text)).getText())) item.performClick();
        }
        Screens.waitUntil("the screen of the menu entry", () -> main.getSupportFragmentManager().getBackStackEntryCount() > depth);
        // The chosen entry must open a SearchContractFragment, or this cast fails.
        answered((SearchContractFragment) Screens.top(main));
        return Screens.top(main);
    }

    private View row(RecyclerView rv, int i) {
        // findViewHolderForAdapterPosition finds only rows that have been laid out, so the layout
        // pass comes first.
        Screens.layout(main);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Lets delayed work (sheet opening, pages, animations) run and lays the screen out. */
    private void settle() {
        // Three rounds of layout and 500 ms of main-looper time each, 1.5 s in all, let work
        // posted with delays run and the views it changed be measured again.
        for (int i = 0; i < 3; i++) {
            Screens.layout(main);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void put(Backend b, String collection, String idField, String json) {
        JsonObject o = JsonParser.parseString(json).getAsJsonObject();
        List<JsonObject> rows = b.records(collection);
        synchronized (b) {
            // A record is added only when no row has the same idField value as a string, and every
            // stored row is read for that field. The lock on the backend keeps the check and the
            // add together.
            if (rows.stream().noneMatch(r -> r.get(idField).getAsString().equals(o.get(idField).getAsString()))) rows.add(o);
        }
    }
}
