/*
 * Checks the vehicle list that the serial-change search opens for a contract. The test logs in,
 * opens the tile, and openVehicles() searches a contract on the screen on top and taps that
 * contract's modify action. waitForRows() then waits for the list fragment with the expected row
 * count and lays it out so that rows can be read. The test first runs with an empty plate and
 * expects two vehicles, then goes back and searches again with one plate, expecting only that
 * vehicle. After each test the static plate filter is cleared, because it outlives the fragment.
 */
package com.ralvano.agency.ui.vehicle;

import static com.ralvano.agency.ui.vehicle.VehicleScreens.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvano.agency.AgencyTestRunner;
import com.ralvano.agency.R;
import com.ralvano.agency.Screens;
import com.ralvano.agency.StartTest;
import com.ralvano.agency.backend.Backend;
import com.ralvano.agency.ui.MainActivity;
import com.ralvano.agency.ui.contract.searchContract.SearchContractFragment;
import com.ralvano.agency.ui.login.activity.LoginActivity;
import com.ralvano.agency.ui.vehicleInfo.vehicleContract.VehicleContractListFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The vehicles of a contract, as the serial-change search opens them. */
@RunWith(AgencyTestRunner.class)
public class VehicleContractListTest {
    @After
    public void clearPlateFilterAndLetClicksThrough() {
        // plateNumberSearchStatic is static, so it lives on in the JVM; without this reset, a
        // later test would open its list already filtered by the last plate.
        SearchContractFragment.plateNumberSearchStatic = "";
        Screens.idle(); // ButterKnife lets the next click through once the main looper has run
    }

    @Test
    public void theContractsVehiclesAreListedAndFilteredByTheSearchedPlate() {
        // Contract HD000702 in the server's store is expected to have vehicles 29A11111 and
        // 29C22222, in that order.
        Backend.start();
        MainActivity main = StartTest.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "daily01", "Matkhau@123");
        Screens.openTile(main, R.string.menu_change_serial_menu);
        // An empty plate applies no filter, so every vehicle of the contract is listed.
        openVehicles(main, "HD000702", "");
        RecyclerView rows = waitForRows(main, 2);
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        // The group name fills in after the row appears, so the test waits for it before it reads
        // the row.
        Screens.waitUntil("the group names", () -> "Nhóm 1".equals(text(first, R.id.tvContentGroupId)));
        assertEquals("29A11111", text(first, R.id.tvContentPlateNumber));
        assertEquals("Nhóm 1", text(first, R.id.tvContentGroupId));
        assertEquals("A1B2C3D4", text(first, R.id.tvContentRFID));
        assertEquals(main.getString(R.string.util_status_active), text(first, R.id.tvContentStatus));
        // On this path the row offers the serial change and hides the general modify action.
        assertEquals(View.VISIBLE, first.findViewById(R.id.img_modify_serial).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.img_modify).getVisibility());
        assertEquals("29C22222", text(rows.findViewHolderForAdapterPosition(1).itemView, R.id.tvContentPlateNumber));

        // the plate typed in the search narrows the list
        main.onBackPressed();
        // Back returns to the search screen, which openVehicles() then reuses for the second
        // search.
        Screens.waitUntil("the search", () -> Screens.top(main) instanceof SearchContractFragment);
        openVehicles(main, "HD000702", "29C22222");
        rows = waitForRows(main, 1);
        assertEquals("29C22222", text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.tvContentPlateNumber));
    }

    /** Searches the contract (and plate) on the search screen on top and taps the row's modify action. */
    private static void openVehicles(MainActivity main, String contractNo, String plate) {
        // Works on whatever screen is on top, so the caller must have brought the search screen
        // there.
        View screen = Screens.top(main).requireView();
        TextView count = screen.findViewById(R.id.tv_message);
        // Three rounds of layout and 500 ms of looper time let the open screen finish its own
        // first search before the test types anything.
        for (int i = 0; i < 3; i++) {
            Screens.layout(main);
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS); // the screen searches by itself once open
        }
        // tv_message fills in when an answer arrives, so any text means the first search is done.
        Screens.waitUntil("the first answer", () -> count.getText().length() > 0);
        ((TextView) screen.findViewById(R.id.edt_contract_no)).setText(contractNo);
        ((TextView) screen.findViewById(R.id.edt_license_number)).setText(plate);
        // Clearing the message makes the next wait see only the answer to this search, not the
        // earlier one.
        count.setText("");
        screen.findViewById(R.id.btn_go_search).performClick();
        RecyclerView contracts = screen.findViewById(R.id.rvList);
        // Waits both for the new answer and for exactly one matching contract, since the row at
        // position 0 is tapped next.
        Screens.waitUntil("the contract", () -> count.getText().length() > 0 && contracts.getAdapter().getItemCount() == 1);
        // findViewHolderForAdapterPosition gives null until the RecyclerView has laid out its
        // rows.
        Screens.layout(main);
        contracts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnModify).performClick();
        // Idling lets the tap open the vehicle list and lets ButterKnife accept later clicks.
        Screens.idle();
    }

    private static RecyclerView waitForRows(MainActivity main, int count) {
        // The count must match exactly, so with the plate filter, 1 row passes only once the list
        // has been narrowed.
        Screens.waitUntil(count + " rows", () -> Screens.top(main) instanceof VehicleContractListFragment
                && ((RecyclerView) Screens.top(main).requireView().findViewById(R.id.rv_list_vehicle_contract_not_assign)).getAdapter().getItemCount() == count);
        // Lays out the rows so that callers can read view holders by position.
        Screens.layout(main);
        return Screens.top(main).requireView().findViewById(R.id.rv_list_vehicle_contract_not_assign);
    }
}
