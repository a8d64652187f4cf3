/*
 * Terminates a contract through the UI against the backend's records. The customer is found on the
 * sign screen opened from the terminate entry of the menu, their contracts are listed on
 * PreTerminationContractFragment, the effective one is chosen, and the attach screen takes the
 * reason, the fee and a document before the request is confirmed. The test then checks the stored
 * status and reason and that the reloaded list no longer lets the terminated contract be chosen;
 * logIn sets up main before it and leave empties the back stack after.
 */
package com.ralvano.agency.ui.contract;

import static com.ralvano.agency.ui.contract.ContractScreens.*;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.ralvano.agency.ui.login.activity.LoginActivity;
import com.ralvano.agency.ui.contract.terminationContract.PreTerminationContractFragment;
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

/** Terminate a customer's contract, from the contract menu. */
@RunWith(AgencyTestRunner.class)
public class TerminateContractTest {
    /**
     * Set by logIn and read by every step; leave pops its back stack.
     */
    private MainActivity main;

    /** Closes the screens this test opened, so their event subscribers do not outlive it. */
    @After
    public void leave() {
        // Skipped when login failed before main was set; popping inclusively from a null name
        // removes every back-stack entry.
        if (main != null) main.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Before
    public void logIn() {
        Backend.start();
        // Signs in as agent daily01 through a set-up LoginActivity and keeps the MainActivity it
        // leads to.
        main = StartTest.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "daily01", "Matkhau@123");
    }

    @Test
    public void anEffectiveContractIsTerminatedWithItsReason() throws Exception {
        // Customer 9404 gets two contracts: 9615 with status "2" and 9616 with status "3" created
        // by another user, so the list shows one choosable and one disabled row.
        add("customers", "{\"custId\":9404,\"custTypeId\":1,\"custTypeName\":\"Cá nhân\",\"custName\":\"Lý Thu Trang\",\"documentNumber\":\"079301009404\",\"documentTypeId\":1,\"phoneNumber\":\"0909009404\"}");
        add("contracts", "{\"contractId\":9615,\"custId\":9404,\"contractNo\":\"HD009615\",\"custName\":\"Lý Thu Trang\",\"signName\":\"Lý Thu Trang\",\"custTypeId\":1,\"createUser\":\"daily01\",\"signDate\":\"06/06/2024 08:00:00\",\"status\":\"2\",\"isSpecial\":\"0\"}");
        add("contracts", "{\"contractId\":9616,\"custId\":9404,\"contractNo\":\"HD009616\",\"custName\":\"Lý Thu Trang\",\"signName\":\"Lý Thu Trang\",\"custTypeId\":1,\"createUser\":\"tramngoai01\",\"signDate\":\"07/07/2024 08:00:00\",\"status\":\"3\",\"isSpecial\":\"0\"}");
        Fragment sign = menu(main, R.string.menu_terminate_contract);
        // searchCustomer looks the customer up by document number expecting 1 row; that row's
        // button reads choose.
        View row = searchCustomer(main, sign, "079301009404", 1).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(main.getString(R.string.choose), text(row, R.id.btn_add));
        click(row.findViewById(R.id.btn_add));

        View pre = next(main, PreTerminationContractFragment.class).getView();
        // Moves the main looper 400 ms on so work the screen posts with a delay has run before its
        // list is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        RecyclerView rows = pre.findViewById(R.id.rvList);
        // Both contracts must be bound before layout, since row 1's button state is read below.
        Screens.waitUntil("the contracts", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        Screens.layout(main);
        assertEquals("Lý Thu Trang", text(pre, R.id.tv_cus_name));
        // The count label shows the number of listed contracts in parentheses: 2 contracts give
        // "(2)".
        assertEquals("(2)", text(pre, R.id.tvCount));
        // only an effective contract can be chosen
        assertFalse(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_lock).isEnabled());
        // Row 0 is contract 9615, the effective one.
        click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_lock));

        AttachFileFragment attach = next(main, AttachFileFragment.class);
        // The reason and its fee load on the attach screen; continuing waits for both and for
        // loading to end.
        Screens.waitUntil("the reason and its fee", () -> !text(attach.getView(), R.id.ed_reason).isEmpty() && !text(attach.getView(), R.id.tv_price_item_fee).isEmpty() && !loading());
        attach(main, attach, "Đơn đề nghị", "dondenghi9611.jpg");
        click(attach.getView().findViewById(R.id.btnContinue));
        // The positive button of the confirmation dialog sends the termination.
        answer(DialogInterface.BUTTON_POSITIVE);
        // Status "4" on 9615 marks the termination done; the record also carries reasonId 1701,
        // and 9616 keeps status "3".
        Screens.waitUntil("the termination", () -> "4".equals(contract(9615).get("status").getAsString()));
        assertEquals(1701, contract(9615).get("reasonId").getAsInt());
        assertEquals("3", contract(9616).get("status").getAsString());
        // back on the contract list, reloaded by its event: the terminated contract can no longer be chosen
        Screens.waitUntil("the reloaded list", () -> Screens.top(main) instanceof PreTerminationContractFragment && rows.getAdapter().getItemCount() == 2 && !loading());
        Screens.layout(main);
        // After the reload, row 0's button is disabled, and the success toast was shown at some
        // point during the flow.
        assertFalse(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_lock).isEnabled());
        assertTrue(ShadowToast.showedToast(main.getString(R.string.terminal_contract_success)));
    }
}
