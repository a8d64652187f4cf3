/*
 * Checks two Home rules for user daily01, who is logged in before each test. A contract record
 * with status "1" and createUser daily01 is added to the backend, and tapping the quick connection
 * tile must then show a refusal dialog and open no screen. The record is removed afterwards.
 * Pressing back on Home warns first, and only the second press finishes the activity.
 */
package com.ralvano.agency.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralvano.agency.AgencyTestRunner;
import com.ralvano.agency.R;
import com.ralvano.agency.Screens;
import com.ralvano.agency.StartTest;
import com.ralvano.agency.backend.Backend;
import com.ralvano.agency.ui.MainActivity;
import com.ralvano.agency.ui.login.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(AgencyTestRunner.class)
public class HomeRulesTest {
    /**
     * The activity StartTest.logIn returns after daily01's login; every test starts from its Home.
     */
    private MainActivity main;

    @Before
    public void logIn() {
        Backend.start();
        main = StartTest.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "daily01", "Matkhau@123");
    }

    @Test
    public void quickConnectionIsRefusedWhileTheAgentHasAContractNotYetActive() {
        // A contract created by the logged-in user with status "1", which the tile treats as not
        // yet active.
        JsonObject pending = new JsonObject();
        pending.addProperty("contractId", 990);
        pending.addProperty("contractNo", "HD000990");
        pending.addProperty("createUser", "daily01");
        pending.addProperty("status", "1");
        List<JsonObject> contracts = Backend.start().records("contracts");
        contracts.add(pending);
        try {
            RecyclerView center = main.findViewById(R.id.rcv_home_frm_content_center);
            // Laying out first makes the view holders exist, since
            // findViewHolderForAdapterPosition returns null for rows that were never bound.
            Screens.layout(main);
            for (int i = 0; i < center.getAdapter().getItemCount(); i++) {
                TextView title = center.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.info_text);
                // The tile is found by its title text, not its position.
                if (main.getString(R.string.quick_connection).contentEquals(title.getText())) {
                    center.findViewHolderForAdapterPosition(i).itemView.performClick();
                }
            }
            Screens.waitUntil("the refusal", () -> refusal() != null);
            assertEquals(main.getString(R.string.notify_validate_quick_sale),
                    ((TextView) refusal().findViewById(android.R.id.message)).getText().toString());
            // An empty back stack shows that the refusal kept Home on screen.
            assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
        } finally {
            // Removed in finally so the contracts list is back to its earlier contents for later
            // tests.
            contracts.remove(pending);
        }
    }

    /**
     * The first shown AlertDialog that is still showing, or null; waitUntil polls this until it is
     * non-null.
     */
    private static Dialog refusal() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()) return d;
        }
        return null;
    }

    @Test
    public void backTwiceOnHomeLeavesTheApp() {
        main.onBackPressed();
        // The first back press only warns with a toast and leaves the activity running.
        assertEquals(main.getString(R.string.press_back_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
