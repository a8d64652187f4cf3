/*
 * Drives the split-contract screen end to end against the backend's records. Each test seeds
 * customers, contracts and vehicles with add, opens the screen, searches a contract, switches on
 * one vehicle, and walks the screens that follow to a confirmed request. The first test moves a
 * vehicle to a new contract of the same customer. The second opens the same SplitContractFragment
 * in its ownership-transfer mode from the customer screen, then goes through choosing a receiver
 * and the receiver's contract. After the last step each test reads the records back to see where
 * the vehicles ended up; logIn sets up main before each test and leave empties its back stack
 * after.
 */
package com.ralvano.agency.ui.contract;

import static com.ralvano.agency.ui.contract.ContractScreens.*;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.app.Activity;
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
import com.ralvano.agency.ui.contract.sign.SignNewAdapter;
import com.ralvano.agency.ui.contract.sign.SignNewFragment;
import com.ralvano.agency.ui.login.activity.LoginActivity;
import com.ralvano.agency.ui.contract.splitContract.SplitContractFragment;
import com.ralvano.agency.ui.contract.terminationContract.PreTerminationContractFragment;
import com.ralvano.agency.ui.customer.CustomerFragment;
import com.ralvano.agency.ui.registerContractInfo.RegisterAddressNotifyFragment;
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

/** Split a contract, the chosen vehicles going to a new contract of the same customer. */
@RunWith(AgencyTestRunner.class)
public class SplitContractTest {
    /**
     * The main screen reached by the sign-in in logIn; every step finds its views and fragments
     * through it.
     */
    private MainActivity main;

    /** Closes the screens this test opened, so their event subscribers do not outlive it. */
    @After
    public void leave() {
        // main stays null when logIn fails before assigning it, so the pop is skipped then;
        // popping inclusively from a null name removes every back-stack entry.
        if (main != null) main.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Before
    public void logIn() {
        Backend.start();
        // The login activity is built and set up, then StartTest.logIn signs in as the agent
        // daily01 and hands back the MainActivity the test drives.
        main = StartTest.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "daily01", "Matkhau@123");
    }

    @Test
    public void theChosenVehiclesGoToTheNewContract() {
        // Seeds customer 9405 and its contract 9621 with status "2"; both vehicles below sit on
        // 9621, so the split screen lists two rows.
        add("customers", "{\"custId\":9405,\"custTypeId\":1,\"custTypeName\":\"Cá nhân\",\"custName\":\"Trịnh Quốc Bảo\",\"documentNumber\":\"079301009405\",\"documentTypeId\":1}");
        add("contracts", "{\"contractId\":9621,\"custId\":9405,\"contractNo\":\"HD009621\",\"custName\":\"Trịnh Quốc Bảo\",\"signName\":\"Trịnh Quốc Bảo\",\"custTypeId\":1,\"createUser\":\"daily01\",\"signDate\":\"08/08/2024 08:00:00\",\"status\":\"2\",\"isSpecial\":\"0\"}");
        add("vehicles", "{\"vehicleId\":9721,\"contractId\":9621,\"plateNumber\":\"51F94721\",\"rfidSerial\":\"RF009721\",\"status\":\"1\"}");
        add("vehicles", "{\"vehicleId\":9722,\"contractId\":9621,\"plateNumber\":\"51F94722\",\"rfidSerial\":\"RF009722\",\"status\":\"1\"}");
        View split = menu(main, R.string.menu_split_contract).getView();
        // Searching with an empty box only shows the validation toast.
        click(split.findViewById(R.id.btn_search));
        assertEquals(main.getString(R.string.search_split_validate), ShadowToast.getTextOfLatestToast());
        ((TextView) split.findViewById(R.id.edt_search)).setText("hd009621");
        // The box holds the contract number in lower case while the record has HD009621, so the
        // search has to match regardless of case for the rows to appear.
        click(split.findViewById(R.id.btn_search));
        RecyclerView rows = split.findViewById(R.id.rv_vehicle);
        // The vehicle list, the customer line and the end of loading arrive separately, so all
        // three are awaited before rows are counted.
        Screens.waitUntil("the vehicles and the customer", () -> rows.getAdapter() != null && !text(split, R.id.tv_customer_info).isEmpty() && !loading());
        // Lays out the activity so the RecyclerView binds its rows;
        // findViewHolderForAdapterPosition returns null for rows not yet laid out.
        Screens.layout(main);
        assertEquals(2, rows.getAdapter().getItemCount());
        click(split.findViewById(R.id.btn_continue));
        // Continuing with no vehicle switched on is refused with err_select_vehicle.
        assertEquals(main.getString(R.string.err_select_vehicle), ShadowToast.getTextOfLatestToast());
        // Row 1 is vehicle 9722, as its plate confirms; switching it on chooses it while 9721
        // stays unchosen.
        View second = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("51F94722", text(second, R.id.tvPlateNumber));
        click(second.findViewById(R.id.sw));
        click(split.findViewById(R.id.btn_continue));

        // The contract info screen opened next carries the split title.
        View info = next(main, ContractInfoFragment.class).getView();
        assertEquals(main.getString(R.string.title_split_contract_info), text(info, R.id.tv_toolbar));
        click(info.findViewById(R.id.continue_btn));
        // An effective date is required before the info screen lets the flow go on.
        assertEquals(main.getString(R.string.validate_effdate), ShadowToast.getTextOfLatestToast());
        ((TextView) info.findViewById(R.id.edtEffDate)).setText("10/09/2026");
        click(info.findViewById(R.id.continue_btn));

        // On the notification-address screen the name, street and phone are typed in, and the area
        // is delivered through onAddressCallback as the address picker would, with province,
        // district, commune and a code.
        RegisterAddressNotifyFragment notify = next(main, RegisterAddressNotifyFragment.class);
        ((TextView) notify.getView().findViewById(R.id.edt_full_name)).setText("Trịnh Quốc Bảo");
        ((TextView) notify.getView().findViewById(R.id.edt_address_detail)).setText("8 Lê Lợi");
        ((TextView) notify.getView().findViewById(R.id.edt_phone_number)).setText("0909009405");
        notify.onAddressCallback("Thành phố Hà Nội", "Quận Hoàn Kiếm", "Phường Hàng Bạc", "01002001");
        click(notify.getView().findViewById(R.id.btnContinue));

        AttachFileFragment attach = next(main, AttachFileFragment.class);
        // The attach screen loads the reason and its fee itself, so both and the end of loading
        // are awaited before continuing.
        Screens.waitUntil("the reason and its fee", () -> !text(attach.getView(), R.id.ed_reason).isEmpty() && !text(attach.getView(), R.id.tv_price_item_fee).isEmpty() && !loading());
        click(attach.getView().findViewById(R.id.btnContinue));
        // Continuing asks for confirmation; the positive button sends the split.
        answer(DialogInterface.BUTTON_POSITIVE);
        // ShadowToast.showedToast looks through every toast shown, not only the latest.
        Screens.waitUntil("the split", () -> ShadowToast.showedToast(main.getString(R.string.split_success)));
        // The new contract is the record whose splitFromContractId is 9621; get() fails the test
        // when none was created.
        JsonObject created = Backend.start().records("contracts").stream()
                .filter(c -> c.has("splitFromContractId") && c.get("splitFromContractId").getAsInt() == 9621).findFirst().get();
        assertEquals(9405, created.get("custId").getAsInt());
        // The date typed on the info screen comes back with a zero time appended.
        assertEquals("10/09/2026 00:00:00", created.get("effDate").getAsString());
        assertEquals("8 Lê Lợi", created.get("noticeStreet").getAsString());
        // Vehicle 9722 now carries the new contract's id while 9721 stays on 9621, so only the
        // switched-on vehicle moved.
        assertEquals(created.get("contractId"), vehicle(9722).get("contractId"));
        assertEquals(9621, vehicle(9721).get("contractId").getAsInt());
        // back on the split screen, reloaded by its event: one vehicle is left on the contract
        Screens.waitUntil("the reloaded vehicles", () -> Screens.top(main) instanceof SplitContractFragment && rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aVehicleChangesOwnerToTheReceiversContract() throws Exception {
        // Owner 9406 holds contract 9631 with vehicle 9741; receiver 9407 holds contract 9632, the
        // one contract the receiver's list will show.
        add("customers", "{\"custId\":9406,\"custTypeId\":1,\"custTypeName\":\"Cá nhân\",\"custName\":\"Phan Văn Đạt\",\"documentNumber\":\"079301009406\",\"documentTypeId\":1}");
        add("customers", "{\"custId\":9407,\"custTypeId\":1,\"custTypeName\":\"Cá nhân\",\"custName\":\"Mai Thị Hoa\",\"documentNumber\":\"079301009407\",\"documentTypeId\":1,\"phoneNumber\":\"0909009407\"}");
        add("contracts", "{\"contractId\":9631,\"custId\":9406,\"contractNo\":\"HD009631\",\"custName\":\"Phan Văn Đạt\",\"signName\":\"Phan Văn Đạt\",\"custTypeId\":1,\"createUser\":\"daily01\",\"signDate\":\"09/09/2024 08:00:00\",\"status\":\"2\",\"isSpecial\":\"0\"}");
        add("contracts", "{\"contractId\":9632,\"custId\":9407,\"contractNo\":\"HD009632\",\"custName\":\"Mai Thị Hoa\",\"signName\":\"Mai Thị Hoa\",\"custTypeId\":1,\"createUser\":\"daily01\",\"signDate\":\"10/10/2024 08:00:00\",\"status\":\"2\",\"isSpecial\":\"0\"}");
        add("vehicles", "{\"vehicleId\":9741,\"contractId\":9631,\"plateNumber\":\"29C94731\",\"rfidSerial\":\"RF009731\",\"status\":\"1\"}");
        // the customer menu's transfer entry (added to that menu by the customer area) opens this screen under this tag
        Screens.openTile(main, R.string.title_customer);
        // gotoFragment pushes a SplitContractFragment built with the transfer argument; that
        // argument is what gives the screen the transfer title checked below.
        StartTest.find(main, CustomerFragment.class).gotoFragment("SCREEN_TRANSFER_OF_VEHICLE_OWNERSHIP_SEND_HD_PT",
                SplitContractFragment.newInstance("SCREEN_TRANSFER_OF_VEHICLE_OWNERSHIP"));
        View transfer = next(main, SplitContractFragment.class).getView();
        assertEquals(main.getString(R.string.transfer_of_vehicle_ownership), text(transfer, R.id.tv_toolbar));
        ((TextView) transfer.findViewById(R.id.edt_search)).setText("HD009631");
        click(transfer.findViewById(R.id.btn_search));
        RecyclerView vehicles = transfer.findViewById(R.id.rv_vehicle);
        // As in the split flow, the vehicle list, the owner line and the end of loading are
        // awaited together.
        Screens.waitUntil("the vehicle and its owner", () -> vehicles.getAdapter() != null && !text(transfer, R.id.tv_customer_info).isEmpty() && !loading());
        Screens.layout(main);
        // The single vehicle 9741 is switched on and the request continued.
        click(vehicles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sw));
        click(transfer.findViewById(R.id.btn_continue));

        // The receiver is chosen on SignNewFragment, titled here for the assigned person.
        Fragment receiver = next(main, SignNewFragment.class);
        assertEquals(main.getString(R.string.title_assigned_person), text(receiver.getView(), R.id.tv_toolbar));
        // Advances the main looper by AppConstants.BOTTOM_SHEET_DELAY so what the screen schedules
        // after that delay has run before the search is typed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppConstants.BOTTOM_SHEET_DELAY));
        // the owner himself cannot receive the vehicle
        ((TextView) receiver.getView().findViewById(R.id.etSearchInput)).setText("079301009406");
        // The first search uses the owner's own document number; adding that person is refused
        // with err_chuyenchuquyen.
        click(receiver.getView().findViewById(R.id.btnFind));
        RecyclerView people = receiver.getView().findViewById(R.id.rvList);
        Screens.waitUntil("the owner", () -> people.getAdapter().getItemCount() == 1 && !loading());
        Screens.layout(main);
        click(people.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_add));
        assertEquals(main.getString(R.string.err_chuyenchuquyen), ShadowToast.getTextOfLatestToast());
        ((TextView) receiver.getView().findViewById(R.id.etSearchInput)).setText("079301009407");
        // After the receiver's search the list still holds the owner's one row until the new
        // answer arrives, so the wait checks the row's custName and not only the count.
        click(receiver.getView().findViewById(R.id.btnFind));
        Screens.waitUntil("the receiver", () -> !loading() && people.getAdapter().getItemCount() == 1
                && "Mai Thị Hoa".equals(((SignNewAdapter) people.getAdapter()).getItem(0).custName));
        Screens.layout(main);
        // Adding the receiver opens that person's contracts.
        click(people.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_add));

        View contracts = next(main, PreTerminationContractFragment.class).getView();
        // Moves the main looper 400 ms on so work the screen posts with a delay has run before its
        // rows are awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        RecyclerView rows = contracts.findViewById(R.id.rvList);
        Screens.waitUntil("the receiver's contract", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1 && !loading());
        Screens.layout(main);
        // The btn_lock of the only row picks contract 9632 as the one receiving the vehicle.
        click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_lock));

        AttachFileFragment attach = next(main, AttachFileFragment.class);
        // The attach screen is titled as a transfer confirmation in this flow.
        assertEquals(main.getString(R.string.title_transfer_confirmation), text(attach.getView(), R.id.tv_toolbar));
        Screens.waitUntil("the reason and its fee", () -> !text(attach.getView(), R.id.ed_reason).isEmpty() && !text(attach.getView(), R.id.tv_price_item_fee).isEmpty() && !loading());
        // select_doc shows a dialog listing document kinds; listIn finds its ListView and the row
        // whose item reads "Đơn đề nghị" is clicked by position.
        attach.getView().findViewById(R.id.select_doc).performClick();
        Screens.idle();
        ListView list = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        for (int i = 0; i < list.getCount(); i++) {
            if ("Đơn đề nghị".equals(String.valueOf(list.getItemAtPosition(i)))) list.performItemClick(null, i, i);
        }
        // A small file is written to the app's files directory and its Uri handed to
        // onActivityResult with request code 1993 and RESULT_OK, the way a picker's result would
        // arrive.
        File file = new File(main.getFilesDir(), "muaban9731.jpg");
        Files.write(file.toPath(), "giấy mua bán".getBytes(StandardCharsets.UTF_8));
        attach.onActivityResult(1993, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        click(attach.getView().findViewById(R.id.btnContinue));
        answer(DialogInterface.BUTTON_POSITIVE);
        // The transfer is done when vehicle 9741's contractId reads 9632.
        Screens.waitUntil("the transfer", () -> vehicle(9741).get("contractId").getAsInt() == 9632);
        // The attached document yields exactly one contract_profiles record on the receiving
        // contract 9632.
        assertEquals(1, Backend.start().records("contract_profiles").stream().filter(p -> p.get("contractId").getAsInt() == 9632).count());
        // back on the transfer screen, reloaded by its event: the contract has no vehicle left
        Screens.waitUntil("the reloaded vehicles", () -> Screens.top(main) instanceof SplitContractFragment && vehicles.getAdapter() != null
                && vehicles.getAdapter().getItemCount() == 0 && !loading());
    }

    /**
     * Looks a vehicle up by id in the backend's current records; get() throws
     * NoSuchElementException when the id is absent.
     */
    private static JsonObject vehicle(int id) {
        return Backend.start().records("vehicles").stream().filter(v -> v.get("vehicleId").getAsInt() == id).findFirst().get();
    }
}
