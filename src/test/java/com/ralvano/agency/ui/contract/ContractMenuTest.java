/*
 * Signs in as daily01, opens the contract tile and checks the ContractMenuFragment grid against
 * that user's permission scopes. It then follows entries into their screens, including the
 * specialized-vehicle sub-grid, where a customer search and the contract info screen are checked
 * as well. The daily01 permissions and Backend's customers list are edited in place; the
 * permission change is undone in a finally block. tap() finds a tile by its displayed title and
 * waits for the activity back stack to grow. The @After method pops every entry the test pushed.
 */
package com.ralvano.agency.ui.contract;

import static com.ralvano.agency.ui.contract.ContractScreens.*;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvano.agency.AgencyTestRunner;
import com.ralvano.agency.R;
import com.ralvano.agency.Screens;
import com.ralvano.agency.StartTest;
import com.ralvano.agency.backend.Backend;
import com.ralvano.agency.ui.MainActivity;
import com.ralvano.agency.ui.contract.contractInfo.ContractInfoFragment;
import com.ralvano.agency.ui.contract.searchContract.SearchContractFragment;
import com.ralvano.agency.ui.contract.sign.SignNewFragment;
import com.ralvano.agency.ui.contract.sign.signAnnex.SignAnnexFragment;
import com.ralvano.agency.ui.contract.splitContract.SplitContractFragment;
import com.ralvano.agency.ui.customer.registerCustomerBusiness.RegisterCustomerBusinessFragment;
import com.ralvano.agency.ui.login.activity.LoginActivity;
import com.ralvano.agency.ui.specializedvehicle.SpecializedVehicleFragment;
import com.ralvano.agency.util.AppDateUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The contract menu by role, and specialized vehicles with their four flows. */
@RunWith(AgencyTestRunner.class)
public class ContractMenuTest {
    /**
     * Set by menu(); it stays null if a test fails before signing in, which leave() allows for.
     */
    private MainActivity main;

    /** Closes the screens this test opened, so their event subscribers do not outlive it. */
    @After
    public void leave() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the activity's back stack
        // at once.
        if (main != null) main.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Test
    public void theMenuShowsWhatTheRolesAllowAndOpensSplitMergeTerminate() {
        RecyclerView grid = menu();
        // The full, ordered list of entries for daily01 with all its scopes. Any added, missing or
        // reordered entry fails here.
        assertEquals(List.of(R.string.menu_search_contract_menu, R.string.menu_sign_contract_menu, R.string.menu_sign_contract_addendum,
                R.string.menu_change_contract_menu, R.string.menu_split_contract, R.string.menu_merge_contract,
                R.string.menu_terminate_contract, R.string.specialized_vehicle), titles(grid));
        assertTrue(tap(grid, R.string.menu_split_contract) instanceof SplitContractFragment);
        assertEquals(main.getString(R.string.menu_split_contract), toolbar(Screens.top(main)));
        // Merge and terminate both open SignNewFragment, so only the toolbar title tells the two
        // apart.
        assertTrue(tap(grid, R.string.menu_merge_contract) instanceof SignNewFragment);
        assertEquals(main.getString(R.string.menu_merge_contract), toolbar(Screens.top(main)));
        assertTrue(tap(grid, R.string.menu_terminate_contract) instanceof SignNewFragment);
        assertEquals(main.getString(R.string.menu_terminate_contract), toolbar(Screens.top(main)));
    }

    @Test
    public void anEntryWhoseFunctionTheUserLacksIsLeftOut() {
        JsonArray scopes = null;
        for (JsonElement p : daily01().getAsJsonArray("permissions")) {
            // Keeps the scopes array of the CONTRACT resource. If that resource is missing, scopes
            // stays null and remove() fails.
            if ("CONTRACT".equals(p.getAsJsonObject().get("rsname").getAsString())) scopes = p.getAsJsonObject().getAsJsonArray("scopes");
        }
        JsonElement merge = JsonParser.parseString("\"CRM_CONTRACT_07\"");
        // JsonArray.remove(JsonElement) removes the first element equal to "CRM_CONTRACT_07",
        // which the later assertions tie to the merge entry.
        scopes.remove(merge);
        try {
            // menu() signs in again, so the grid is built from the reduced scopes. Split and
            // terminate stay, and only merge disappears.
            List<Integer> titles = titles(menu());
            assertTrue(titles.contains(R.string.menu_split_contract) && titles.contains(R.string.menu_terminate_contract));
            assertFalse(titles.contains(R.string.menu_merge_contract));
        } finally {
            // Adds the scope back at the end of the array, so its position may differ from before
            // while its presence is restored.
            scopes.add(merge);
        }
    }

    @Test
    public void specializedVehiclesReachTheirSignAnnexAndModifyScreens() {
        // Both customers match the search phrase, but only the type-4 one is expected back, which
        // shows the type filter of the specialized sign screen.
        add("{\"custId\":9411,\"custTypeId\":4,\"custTypeName\":\"Cơ quan nhà nước\",\"custName\":\"Đội xe chuyên dùng Tây Hồ\",\"documentNumber\":\"QD9411\",\"documentTypeId\":5}");
        add("{\"custId\":9412,\"custTypeId\":1,\"custTypeName\":\"Cá nhân\",\"custName\":\"Nguyễn xe chuyên dùng Tây Hồ\",\"documentNumber\":\"079309409412\",\"documentTypeId\":1}");
        Fragment special = tap(menu(), R.string.specialized_vehicle);
        assertTrue(special instanceof SpecializedVehicleFragment);
        RecyclerView grid = special.getView().findViewById(R.id.rvFunc);
        assertTrue(tap(grid, R.string.menu_registration_specialized_vehicle) instanceof RegisterCustomerBusinessFragment);
        assertTrue(tap(grid, R.string.menu_sign_annex_specialized_vehicle) instanceof SignAnnexFragment);
        assertEquals(main.getString(R.string.menu_sign_annex_specialized_vehicle), toolbar(Screens.top(main)));
        assertTrue(tap(grid, R.string.menu_change_contract_specialized_vehicle) instanceof SearchContractFragment);
        Fragment sign = tap(grid, R.string.menu_sign_contract_specialized_vehicle);
        assertEquals(main.getString(R.string.menu_sign_contract_specialized_vehicle), toolbar(sign));
        // the specialized sign screen looks up only customers of types 6 and 4
        ((TextView) sign.getView().findViewById(R.id.etSearchInput)).setText("chuyên dùng Tây Hồ");
        click(sign.getView().findViewById(R.id.btnFind));
        RecyclerView rows = sign.getView().findViewById(R.id.rvList);
        Screens.waitUntil("the customers", () -> rows.getAdapter().getItemCount() > 0);
        Screens.layout(main);
        // Exactly one row must come back, so the type-1 customer is left out.
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Đội xe chuyên dùng Tây Hồ", ((TextView) row.findViewById(R.id.tvFullName)).getText().toString());
        click(row.findViewById(R.id.btn_add));
        Screens.waitUntil("the contract info", () -> Screens.top(main) instanceof ContractInfoFragment);
        // The new contract's sign date defaults to the device's current day, formatted as
        // dd/MM/yyyy.
        assertEquals(AppDateUtils.formatDateToString(Calendar.getInstance().getTime(), "dd/MM/yyyy"),
                ((TextView) Screens.top(main).getView().findViewById(R.id.etSignDate)).getText().toString());
    }

    private JsonObject daily01() {
        for (JsonObject u : Backend.start().records("users")) {
            if ("daily01".equals(u.get("username").getAsString())) return u;
        }
        // Failing here names the missing seed user instead of producing a null pointer later.
        throw new AssertionError("no daily01");
    }

    private static void add(String customer) {
        // Appends without checking for duplicates, so every call adds another customer record.
        Backend.start().records("customers").add(JsonParser.parseString(customer).getAsJsonObject());
    }

    /** Signs in, opens the Home contract tile and returns the grid of its contract menu. */
    private RecyclerView menu() {
        Backend.start();
        // Each call signs in again, so a menu reflects whatever permissions daily01 has at that
        // moment.
        main = StartTest.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "daily01", "Matkhau@123");
        Screens.openTile(main, R.string.title_contract);
        // The grid's RecyclerView is rvFunc inside ContractMenuFragment, found wherever that
        // fragment sits.
        return StartTest.find(main, ContractMenuFragment.class).getView().findViewById(R.id.rvFunc);
    }

    private List<Integer> titles(RecyclerView grid) {
        List<Integer> titles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // resString is the title resource of each adapter item, so the comparison uses ids,
            // not text.
            titles.add(((ContractMenuAdapter) grid.getAdapter()).getItem(i).resString);
        }
        return titles;
    }

    /** Taps the grid entry with this title and returns the screen it opens. */
    private Fragment tap(RecyclerView grid, int title) {
        // Layout comes first, because findViewHolderForAdapterPosition returns null for tiles that
        // are not laid out.
        Screens.layout(main);
        // The back-stack depth before the tap is the baseline. A new screen counts as open once
        // the depth is greater.
        int depth = main.getSupportFragmentManager().getBackStackEntryCount();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            View tile = grid.findViewHolderForAdapterPosition(i).itemView;
            // getText() returns a CharSequence, so contentEquals compares the text itself rather
            // than object identity.
            if (main.getString(title).contentEquals(((TextView) tile.findViewById(R.id.info_text)).getText())) {
                click(tile);
                Screens.waitUntil("the screen of " + main.getString(title), () -> main.getSupportFragmentManager().getBackStackEntryCount() > depth);
                return Screens.top(main);
            }
        }
        fail("no entry " + main.getString(title));
        // fail() always throws. This return only satisfies the compiler.
        return null;
    }

    private static String toolbar(Fragment screen) {
        return ((TextView) screen.getView().findViewById(R.id.tv_toolbar)).getText().toString();
    }
}
