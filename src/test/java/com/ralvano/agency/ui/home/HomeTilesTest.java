/*
 * Logs daily01 in and taps every tile of Home's three grids in turn. Each tap must push exactly
 * one screen, which is given 4 s for its delayed set-up and saved under a name built from its
 * order and class. Back must then return to Home, and a form that asks before it is left is
 * confirmed through its dialog. The test ends by checking how many screens were opened and that
 * three named ones are among them.
 */
package com.ralvano.agency.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvano.agency.AgencyTestRunner;
import com.ralvano.agency.R;
import com.ralvano.agency.Screens;
import com.ralvano.agency.StartTest;
import com.ralvano.agency.backend.Backend;
import com.ralvano.agency.ui.MainActivity;
import com.ralvano.agency.ui.login.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(AgencyTestRunner.class)
public class HomeTilesTest {
    @Test
    public void eachTileOpensItsScreenAndBackReturnsHome() throws Exception {
        Backend.start();
        MainActivity main = StartTest.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "daily01", "Matkhau@123");
        FragmentManager fm = main.getSupportFragmentManager();
        List<String> opened = new ArrayList<>();
        // Top, center and bottom grids in that order, so the saved names follow the same order.
        for (int grid : new int[]{R.id.rcv_home_frm_content_top, R.id.rcv_home_frm_content_center, R.id.rcv_home_frm_content_bottom}) {
            RecyclerView rv = main.findViewById(grid);
            for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
                // Laid out again for every tile, because returning to Home rebuilds the grid's
                // rows.
                Screens.layout(main);
                rv.findViewHolderForAdapterPosition(i).itemView.performClick();
                // Exactly one back-stack entry means the tile pushed its screen.
                Screens.waitUntil("a screen from tile " + i, () -> fm.getBackStackEntryCount() == 1);
                ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS); // a person waits for the screen's delayed set-up
                // The last fragment in the manager is taken to be the screen just opened.
                String screen = fm.getFragments().get(fm.getFragments().size() - 1).getClass().getSimpleName();
                opened.add(screen);
                // Names look like "tile_1_ETC360Fragment": the running count, then the class name.
                Screens.save(main, "tile_" + opened.size() + "_" + screen);
                main.onBackPressed();
                Screens.idle();
                if (fm.getBackStackEntryCount() == 1) { // a form with prefilled fields asks before it is left
                    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                }
                Screens.waitUntil("Home again", () -> fm.getBackStackEntryCount() == 0);
                assertTrue(StartTest.find(main, HomeFragment.class).isVisible());
                // A short real-time pause, then an idle, before the next tile is tapped.
                Thread.sleep(20);
                Screens.idle();
            }
        }
        // 19 tiles in all, which is daily01's 4 top, 8 center and 7 bottom tiles from LoginTest.
        assertEquals(19, opened.size());
        assertTrue(opened.toString(), opened.contains("ETC360Fragment") && opened.contains("MaintainFragment") && opened.contains("QuickConnectionFragment"));
    }
}
