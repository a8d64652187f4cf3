/*
 * Drives the maintenance area through its screens under Robolectric, as a user would. Each test
 * logs in, opens the Home maintenance tile, then taps grid entries, a station list and date
 * pickers. The first test checks which menu entries appear for the user's permission scopes. It
 * narrows those scopes by editing the user record that the backend holds. The second test adds
 * three devices to the backend's "maintain_devices" list, then reads the dashboard's bar and pie
 * charts as the station and dates change. Both tests change shared backend records and put them
 * back in finally, so later tests see the seeded data.
 */
package com.ralvano.agency.ui.maintain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvano.agency.AgencyTestRunner;
import com.ralvano.agency.R;
import com.ralvano.agency.Screens;
import com.ralvano.agency.StartTest;
import com.ralvano.agency.backend.Backend;
import com.ralvano.agency.ui.MainActivity;
import com.ralvano.agency.ui.login.activity.LoginActivity;
import com.ralvano.agency.ui.maintain.dashboard.DashboardFragment;
import com.ralvano.agency.ui.maintain.device.ListDeviceFragment;
import com.ralvano.agency.ui.maintain.schedule.MaintainScheduleFragment;
import com.ralvano.agency.widget.PieChartCustom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** The maintenance area's menu by role and its dashboard, from the Home "maintenance" tile. */
@RunWith(AgencyTestRunner.class)
public class MaintainDashboardTest {

    @Test
    public void menuShowsTheEntriesTheRolesAllowAndOpensTheirScreens() {
        MainActivity main = logIn();
        Fragment menu = Screens.openTile(main, R.string.maintenance);
        assertTrue(menu instanceof MaintainFragment);
        // The expected list follows the grid's adapter order; a user holding every scope gets all
        // three entries.
        assertEquals(List.of(main.getString(R.string.maintenance_schedule), main.getString(R.string.devices), main.getString(R.string.dashboard)), titles(main));
        assertTrue(openMenu(main, R.string.maintenance_schedule) instanceof MaintainScheduleFragment);
        // Back pops the opened screen so the menu grid is on top again; openMenu needs the back
        // stack to grow from its current depth, so each entry must start from the menu.
        main.onBackPressed();
        Screens.idle();
        assertTrue(openMenu(main, R.string.devices) instanceof ListDeviceFragment);
        main.onBackPressed();
        Screens.idle();
        assertTrue(openMenu(main, R.string.dashboard) instanceof DashboardFragment);

        // a user granted only the device scope sees only that entry
        JsonObject user = Backend.start().records("users").stream().filter(u -> u.get("username").getAsString().equals("daily01")).findFirst().get();
        JsonObject agentcy = null;
        for (var p : user.getAsJsonArray("permissions")) {
            if (p.getAsJsonObject().get("rsname").getAsString().equals("AGENTCY")) agentcy = p.getAsJsonObject();
        }
        // The original scopes are kept so finally can restore them; without that, later logins of
        // the same user would see only the device scope.
        var scopes = agentcy.get("scopes");
        agentcy.add("scopes", JsonParser.parseString("[\"AGENTCY_02\"]"));
        try {
            // A fresh login is needed because the first activity already loaded the full scopes.
            MainActivity other = logIn();
            Screens.openTile(other, R.string.maintenance);
            assertEquals(List.of(other.getString(R.string.devices)), titles(other));
        } finally {
            agentcy.add("scopes", scopes);
        }
    }

    @Test
    public void dashboardDrawsApprovalsAndStatesOfTheChosenStationAndChecksTheDates() {
        // three devices of station 503 approved one and two months ago: two working, one broken
        Calendar c = Calendar.getInstance();
        // The day pattern matches the approvedDate strings and the start field; the month pattern
        // matches the bar chart's axis labels.
        SimpleDateFormat day = new SimpleDateFormat("dd/MM/yyyy", Locale.US), month = new SimpleDateFormat("MM/yyyy", Locale.US);
        List<JsonObject> added = new ArrayList<>();
        List<JsonObject> devices = Backend.start().records("maintain_devices");
        for (int i = 0; i < 3; i++) {
            Calendar at = Calendar.getInstance();
            // Pinning the day to 1 before moving the month puts device 0 at the start of month -2
            // and devices 1 and 2 at the start of month -1. That keeps all three inside the range
            // that starts on the first of month -2 later on.
            at.set(Calendar.DAY_OF_MONTH, 1);
            at.add(Calendar.MONTH, i == 0 ? -2 : -1);
            JsonObject d = JsonParser.parseString("{\"oomDeviceId\":" + (7301 + i) + ",\"name\":\"Camera CG-" + i + "\",\"serial\":\"SN-CG-" + i
                    + "\",\"oomDeviceTypeId\":11,\"deviceTypeName\":\"Camera làn\",\"stationId\":503,\"oomPositionId\":21,\"oomPositionName\":\"Làn 1\",\"state\":"
                    + (i == 2 ? 4 : 1) + ",\"approvedDate\":\"" + day.format(at.getTime()) + "\"}").getAsJsonObject();
            added.add(d);
        }
        // Adding to the list the backend serves lets the dashboard see these devices without any
        // request; finally removes exactly these objects again.
        devices.addAll(added);
        try {
            MainActivity main = logIn();
            Screens.openTile(main, R.string.maintenance);
            DashboardFragment dashboard = (DashboardFragment) openMenu(main, R.string.dashboard);
            BarChart bars = dashboard.getView().findViewById(R.id.bc_device_approve);
            PieChartCustom pie = dashboard.getView().findViewById(R.id.pc_schedule_status);
            TextView count = dashboard.getView().findViewById(R.id.tv_count_device);
            // The charts fill only after the dashboard's data arrives, so both must be non-null
            // before they are read.
            Screens.waitUntil("the charts", () -> bars.getData() != null && pie.getData() != null);
            // today-5 months .. today: six months, the last one this month
            assertEquals(6, bars.getData().getDataSetByIndex(0).getEntryCount());
            // Index 5 is the last of the six months, so its label is the current month.
            assertEquals(month.format(c.getTime()), bars.getXAxis().getLabel(5));

            pickStation(dashboard, "Trạm Cầu Giẽ");
            Screens.waitUntil("the station's counts", () -> "3".equals(count.getText().toString()));
            // Bars run from month -5 to this month: month -2 holds device 0 and month -1 holds
            // devices 1 and 2, giving 1 and 2 at indexes 3 and 4.
            assertEquals(List.of(0f, 0f, 0f, 1f, 2f, 0f), barValues(bars));
            PieDataSet states = (PieDataSet) pie.getData().getDataSetByIndex(0);
            // The pie holds percentages: two of three devices in state 1 give 200/3, about 66.67,
            // and one of three in state 4 gives 100/3.
            assertEquals(200f / 3, states.getEntryForIndex(0).getY(), 0.01);
            assertEquals(100f / 3, states.getEntryForIndex(3).getY(), 0.01);

            // end one month back: five months
            Calendar end = Calendar.getInstance();
            end.add(Calendar.MONTH, -1);
            pickDate(dashboard, R.id.edt_time_end, end);
            // With the end at month -1 the range is months -5 to -1, so the trailing zero for this
            // month disappears.
            Screens.waitUntil("five months", () -> barValues(bars).size() == 5);
            assertEquals(List.of(0f, 0f, 0f, 1f, 2f), barValues(bars));
            // a start after the end, then a range over 12 months, are refused in the open picker
            pickDate(dashboard, R.id.edt_time_start, Calendar.getInstance());
            assertEquals(main.getString(R.string.validate_input_date_start_before_date_end), ShadowToast.getTextOfLatestToast());
            Calendar longAgo = (Calendar) end.clone();
            // Fourteen months before an end one month back makes a span longer than twelve months.
            longAgo.add(Calendar.MONTH, -14);
            choose((AlertDialog) ShadowDialog.getLatestDialog(), longAgo);
            assertEquals(main.getString(R.string.validate_input_between_date_12), ShadowToast.getTextOfLatestToast());
            Calendar start = Calendar.getInstance();
            start.set(Calendar.DAY_OF_MONTH, 1);
            start.add(Calendar.MONTH, -2);
            // A start on the first of month -2 leaves months -2 and -1, which hold 1 and 2
            // devices.
            choose((AlertDialog) ShadowDialog.getLatestDialog(), start);
            Screens.waitUntil("two months", () -> barValues(bars).size() == 2);
            assertEquals(List.of(1f, 2f), barValues(bars));
            assertEquals(day.format(start.getTime()), ((TextView) dashboard.getView().findViewById(R.id.edt_time_start)).getText().toString());

            // a station with no device: every share is 0, none NaN
            pickStation(dashboard, "Trạm Liên Khương");
            Screens.waitUntil("no device", () -> "0".equals(count.getText().toString()));
            PieDataSet none = (PieDataSet) pie.getData().getDataSetByIndex(0);
            for (int i = 0; i < 5; i++) assertEquals(0f, none.getEntryForIndex(i).getY(), 0f);
        } finally {
            devices.removeAll(added);
        }
    }

    /**
     * Reads the Y values of the first data set in entry order, the same order as the axis months.
     */
    private static List<Float> barValues(BarChart bars) {
        List<Float> out = new ArrayList<>();
        var set = bars.getData().getDataSetByIndex(0);
        for (int i = 0; i < set.getEntryCount(); i++) out.add(set.getEntryForIndex(i).getY());
        return out;
    }

    /**
     * Opens the station picker, finds its ListView and clicks the first item whose adapter value
     * equals the name. The comparison uses equals, so adapter items must be the name strings
     * themselves.
     */
    private static void pickStation(DashboardFragment dashboard, String name) {
        dashboard.getView().findViewById(R.id.edt_station).performClick();
        Screens.idle();
        ListView list = findList(ShadowDialog.getLatestDialog());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                Screens.idle();
                return;
            }
        }
        // Reached only when no item matches, so a renamed station fails here rather than silently
        // picking nothing.
        throw new AssertionError("no station " + name);
    }

    /**
     * Breadth-first walk from the dialog's decor view that returns the first ListView found,
     * whatever layout the dialog uses.
     */
    private static ListView findList(Dialog dialog) {
        List<android.view.View> todo = new ArrayList<>(List.of(dialog.getWindow().getDecorView()));
        while (!todo.isEmpty()) {
            android.view.View v = todo.remove(0);
            if (v instanceof ListView) return (ListView) v;
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) todo.add(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
        throw new AssertionError("no list");
    }

    /**
     * Opens the picker of the given field and confirms the date in it.
     */
    private static void pickDate(DashboardFragment dashboard, int field, Calendar date) {
        dashboard.getView().findViewById(field).performClick();
        Screens.idle();
        choose((AlertDialog) ShadowDialog.getLatestDialog(), date);
    }

    /**
     * Calendar.MONTH is zero-based like DatePicker's month, so it is passed on unchanged. The
     * positive button then hands the date to the dashboard.
     */
    private static void choose(AlertDialog picker, Calendar date) {
        ((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    /**
     * Both tests log in as the same user on a new login activity, with the backend started first.
     */
    private static MainActivity logIn() {
        Backend.start();
        return StartTest.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "daily01", "Matkhau@123");
    }

    /**
     * A layout pass runs before reading so that every position has a bound view holder; an unbound
     * position would return null here.
     */
    private static List<String> titles(MainActivity main) {
        RecyclerView grid = Screens.top(main).getView().findViewById(R.id.rvFunc);
        Screens.layout(main);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            out.add(((TextView) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.info_text)).getText().toString());
        }
        return out;
    }

    /**
     * The back stack depth is read before the click so the wait can tell when the entry's screen
     * has been pushed. The top fragment is returned only after that.
     */
    private static Fragment openMenu(MainActivity main, int title) {
        RecyclerView grid = main.findViewById(R.id.rvFunc);
        Screens.layout(main);
        int depth = main.getSupportFragmentManager().getBackStackEntryCount();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            var item = grid.findViewHolderForAdapterPosition(i).itemView;
            if (main.getString(title).contentEquals(((TextView) item.findViewById(R.id.info_text)).getText())) {
                item.performClick();
                Screens.waitUntil("the menu's screen", () -> main.getSupportFragmentManager().getBackStackEntryCount() > depth);
                return Screens.top(main);
            }
        }
        throw new AssertionError("no menu entry " + main.getString(title));
    }
}
