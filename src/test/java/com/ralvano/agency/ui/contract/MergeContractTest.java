/*
 * Runs the merge flow for a customer who has three contracts and a vehicle on the second one. The
 * test opens the merge screen from the contract menu, finds the customer by document number and
 * checks the toasts for missing or conflicting target and source picks. It then attaches a
 * document, confirms, and reads the Backend: the source contract's new status, its
 * mergedIntoContractId and the vehicle's new contractId. leave empties the back stack after each
 * test.
 */
package com.ralvano.agency.ui.contract;

import static com.ralvano.agency.ui.contract.ContractScreens.*;

import static org.junit.Assert.assertEquals;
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
import com.ralvano.agency.ui.login.activity.LoginActivity;
import com.ralvano.agency.ui.contract.mergeContract.MergeContractFragment;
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

/** Merge a customer's contracts, from the contract menu. */
@RunWith(AgencyTestRunner.class)
public class MergeContractTest {
    private MainActivity main;

    /** Closes the screens this test opened, so their event subscribers do not outlive it. */
    @After
    public void leave() {
        // main is null when logIn failed before assigning it, so there is nothing to pop.
        if (main != null) main.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Before
    public void logIn() {
        Backend.start();
        main = StartTest.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "daily01", "Matkhau@123");
    }

    @Test
    public void theSourceContractIsMergedIntoTheTarget() throws Exception {
        add("customers", "{\"custId\":9403,\"custTypeId\":1,\"custTypeName\":\"Cá nhân\",\"custName\":\"Hoàng Minh Tâm\",\"documentNumber\":\"079301009403\",\"documentTypeId\":1}");
        add("contracts", "{\"contractId\":9601,\"custId\":9403,\"contractNo\":\"HD009601\",\"custName\":\"Hoàng Minh Tâm\",\"signName\":\"Hoàng Minh Tâm\",\"custTypeId\":1,\"createUser\":\"daily01\",\"signDate\":\"03/03/2024 08:00:00\",\"status\":\"2\",\"isSpecial\":\"0\"}");
        add("contracts", "{\"contractId\":9602,\"custId\":9403,\"contractNo\":\"HD009602\",\"custName\":\"Hoàng Minh Tâm\",\"signName\":\"Hoàng Minh Tâm\",\"custTypeId\":1,\"createUser\":\"daily01\",\"signDate\":\"04/04/2024 08:00:00\",\"status\":\"2\",\"isSpecial\":\"0\"}");
        // Contract 9603 has status 4 while the others have 2, and the merge screen is expected to
        // count only two contracts.
        add("contracts", "{\"contractId\":9603,\"custId\":9403,\"contractNo\":\"HD009603\",\"custName\":\"Hoàng Minh Tâm\",\"signName\":\"Hoàng Minh Tâm\",\"custTypeId\":1,\"createUser\":\"daily01\",\"signDate\":\"05/05/2024 08:00:00\",\"status\":\"4\",\"isSpecial\":\"0\"}");
        // The vehicle sits on 9602, the contract chosen below as the source, so the merge must
        // move it to 9601.
        add("vehicles", "{\"vehicleId\":9702,\"contractId\":9602,\"plateNumber\":\"30A94602\",\"rfidSerial\":\"RF009702\",\"status\":\"1\"}");
        Fragment sign = menu(main, R.string.menu_merge_contract);
        // The customer search must return one row, whose btn_add leads to the merge screen.
        click(searchCustomer(main, sign, "079301009403", 1).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_add));

        View merge = next(main, MergeContractFragment.class).getView();
        RecyclerView rows = merge.findViewById(R.id.rvList);
        Screens.waitUntil("the effective contracts", () -> rows.getAdapter() != null && !loading());
        Screens.layout(main);
        // Shows the two status 2 contracts, 9601 and 9602.
        assertEquals("(2)", text(merge, R.id.tvCount));
        click(merge.findViewById(R.id.btn_merge));
        // Merging with nothing ticked must be refused with the missing-target toast.
        assertEquals(main.getString(R.string.err_select_target), ShadowToast.getTextOfLatestToast());
        View first = rows.findViewHolderForAdapterPosition(0).itemView, second = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("HD009601", text(first, R.id.tvContractNo));
        click(first.findViewById(R.id.wsTarget));
        click(first.findViewById(R.id.wsSource));
        click(merge.findViewById(R.id.btn_merge));
        // The same contract ticked as both target and source must be refused, with a message that
        // names HD009601.
        assertEquals(main.getString(R.string.err_select_target_source, "HD009601"), ShadowToast.getTextOfLatestToast());
        // Unticking the source on the first row and ticking it on the second leaves 9601 as target
        // and 9602 as source.
        click(first.findViewById(R.id.wsSource));
        click(second.findViewById(R.id.wsSource));
        click(merge.findViewById(R.id.btn_merge));

        AttachFileFragment attach = next(main, AttachFileFragment.class);
        // The attach screen fills in the reason and the fee on its own, so both must be non-empty
        // and the progress gone before attaching.
        Screens.waitUntil("the reason and its fee", () -> !text(attach.getView(), R.id.ed_reason).isEmpty() && !text(attach.getView(), R.id.tv_price_item_fee).isEmpty() && !loading());
        attach(main, attach, "Đơn đề nghị", "dondenghi9602.jpg");
        click(attach.getView().findViewById(R.id.btnContinue));
        // Accepts the confirmation dialog that the continue button opens.
        answer(DialogInterface.BUTTON_POSITIVE);
        Screens.waitUntil("the merge", () -> ShadowToast.showedToast(main.getString(R.string.merge_success)));
        JsonObject merged = contract(9602);
        // The source takes status 4, like 9603, records 9601 as its target, and vehicle 9702 now
        // belongs to 9601.
        assertEquals("4", merged.get("status").getAsString());
        assertEquals(9601, merged.get("mergedIntoContractId").getAsInt());
        assertEquals(9601, Backend.start().records("vehicles").stream().filter(v -> v.get("vehicleId").getAsInt() == 9702).findFirst().get().get("contractId").getAsInt());
        // back on the merge screen, reloaded by its event: one effective contract is left
        Screens.waitUntil("the reloaded list", () -> Screens.top(main) instanceof MergeContractFragment && "(1)".equals(text(merge, R.id.tvCount)));
    }
}
