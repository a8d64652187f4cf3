/*
 * Drives the maintenance screens of a logged-in MainActivity and checks both what they show and
 * what they write into Backend's record lists. Each test goes from the Home maintenance tile to
 * the schedule list, and optionally into one schedule's devices and one device's work. The helpers
 * tap a view and then block in Screens.waitUntil until the expected fragment is on top or its
 * RecyclerView has rows. Rows are always reached through row(), which scrolls and lays out first,
 * because a RecyclerView only holds view holders for laid-out positions. Photo picking goes
 * through grantAndPickGallery, which answers the permission request, chooses the gallery and
 * returns a file written by image().
 */
package com.ralvano.agency.ui.maintain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralvano.agency.AgencyTestRunner;
import com.ralvano.agency.R;
import com.ralvano.agency.Screens;
import com.ralvano.agency.StartTest;
import com.ralvano.agency.backend.Backend;
import com.ralvano.agency.ui.MainActivity;
import com.ralvano.agency.ui.login.activity.LoginActivity;
import com.ralvano.agency.ui.maintain.detailmaintain.DetailMaintainFragment;
import com.ralvano.agency.ui.maintain.detailschedule.DetailScheduleFragment;
import com.ralvano.agency.ui.maintain.schedule.MaintainScheduleFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The maintenance area's schedules, a schedule's devices, maintenance work on a device, from the Home "maintenance" tile. */
@RunWith(AgencyTestRunner.class)
public class MaintainSchedulesTest {

    @Test
    public void schedulesAreSearchedAndFiltered() {
        MainActivity main = logIn();
        MaintainScheduleFragment schedules = openSchedules(main);
        RecyclerView rows = schedules.getView().findViewById(R.id.rcv_schedule);
        String[] states = main.getResources().getStringArray(R.array.schedule_status);
        // texts reads every adapter position, so this checks the count of three and their order as
        // well as the names.
        assertEquals(List.of("Bảo trì tháng 1 - Bắc Ninh", "Bảo trì quý 1 - Pháp Vân", "Bảo trì quý 4 - Bắc Ninh"), texts(main, rows, R.id.tv_schedule_name));
        View pv = row(main, rows, 1);
        // states holds the schedule_status array; the second schedule is expected to show its
        // first entry.
        assertEquals(states[0], text(pv, R.id.tv_status));
        assertEquals("Hằng quý", text(pv, R.id.tv_cycle));
        assertEquals(String.format(main.getString(R.string.formart_time_start_end), "01/01/2026", "31/03/2026"), text(pv, R.id.tv_time));
        // a tap opens the counts of the schedule's devices
        assertEquals(View.GONE, pv.findViewById(R.id.ctl_detail).getVisibility());
        // Tapping the row body expands it in place instead of leaving the list.
        pv.performClick();
        Screens.idle();
        // The row is fetched again after the click because the rebind can give position 1 a
        // different item view than the one held in pv.
        pv = row(main, rows, 1);
        assertEquals(View.VISIBLE, pv.findViewById(R.id.ctl_detail).getVisibility());
        // The order is total, complete, incomplete, approved, rejected; here 1 complete, 1
        // incomplete and 1 rejected make up the total of 3, with 0 approved.
        assertEquals(List.of("3", "1", "1", "0", "1"), List.of(text(pv, R.id.btn_total_device), text(pv, R.id.btn_total_device_complete),
                text(pv, R.id.btn_total_device_incomplete), text(pv, R.id.btn_total_device_approve), text(pv, R.id.btn_total_device_reject)));

        // The query is lowercase while the names say Bắc Ninh, so matching must ignore case for
        // both Bắc Ninh schedules to remain.
        search(schedules, "bắc ninh");
        assertEquals(List.of("Bảo trì tháng 1 - Bắc Ninh", "Bảo trì quý 4 - Bắc Ninh"), texts(main, rows, R.id.tv_schedule_name));
        // The filter panel applies only when it is closed with img_back_filter; the name search
        // stays in force, so name and quarterly cycle together leave one schedule.
        schedules.getView().findViewById(R.id.lnl_filter).performClick();
        Screens.idle();
        tick(main, schedules.getView().findViewById(R.id.gv_cycle), "Hằng quý");
        schedules.getView().findViewById(R.id.img_back_filter).performClick();
        // The filtered list arrives asynchronously, hence a wait on the count instead of a plain
        // idle.
        Screens.waitUntil("the quarterly schedule of Bac Ninh", () -> rows.getAdapter().getItemCount() == 1);
        assertEquals(List.of("Bảo trì quý 4 - Bắc Ninh"), texts(main, rows, R.id.tv_schedule_name));
        // the clear icon drops the name and keeps the cycle
        Screens.idle();
        schedules.getView().findViewById(R.id.imgClear).performClick();
        // With the name gone only the quarterly cycle applies, giving the Pháp Vân quarter 1 and
        // Bắc Ninh quarter 4 schedules, 2 rows.
        Screens.waitUntil("both quarterly schedules", () -> rows.getAdapter().getItemCount() == 2);
        assertEquals("", text(schedules.getView(), R.id.edt_search));
        // a name no schedule has: the empty text
        search(schedules, "không có lịch này");
        // tv_no_result shows when the search returns no schedule.
        assertEquals(View.VISIBLE, schedules.getView().findViewById(R.id.tv_no_result).getVisibility());
    }

    @Test
    public void scheduleShowsItsDevicesAndFiltersThem() {
        MainActivity main = logIn();
        // Position 0 is the monthly Bắc Ninh schedule, first in the list checked in
        // schedulesAreSearchedAndFiltered.
        DetailScheduleFragment detail = openSchedule(main, 0);
        View v = detail.getView();
        RecyclerView rows = v.findViewById(R.id.rcv_devices);
        assertEquals("Bảo trì tháng 1 - Bắc Ninh", text(v, R.id.tv_schedule_name));
        // tv_total_group counts device types; the filter grid below lists the same 3 types.
        assertEquals("3", text(v, R.id.tv_total_group));
        assertEquals("Hằng tháng", text(v, R.id.tv_cycle));
        // The expected row count comes from Backend's maintain_device_maintains records whose
        // oomMaintainScheduleId is 801, counted by mapping each to 1 and summing, so the list must
        // show each of the first schedule's records exactly once.
        int devices = Backend.start().records("maintain_device_maintains").stream().filter(d -> d.get("oomMaintainScheduleId").getAsInt() == 801).mapToInt(d -> 1).sum();
        assertEquals(devices, rows.getAdapter().getItemCount());
        View row = row(main, rows, 3);
        assertEquals("Đầu đọc RFID BN-lịch sử", text(row, R.id.tv_device_name));
        assertEquals("Nhà điều hành", text(row, R.id.tv_position));
        // Status strings come from device_maintain_status by index; the fourth row is expected to
        // show the entry at index 2.
        assertEquals(main.getResources().getStringArray(R.array.device_maintain_status)[2], text(row, R.id.tv_status));

        // filters: the schedule's device types and the positions
        v.findViewById(R.id.lnl_filter).performClick();
        Screens.idle();
        RecyclerView groups = v.findViewById(R.id.gv_group);
        // The group grid lists only the device types present in this schedule, 3 here.
        assertEquals(3, groups.getAdapter().getItemCount());
        tick(main, groups, "Đầu đọc RFID");
        tick(main, v.findViewById(R.id.gv_position), "Nhà điều hành");
        v.findViewById(R.id.img_back_filter).performClick();
        // Type and position filters combine, so only the RFID reader in the control house remains,
        // and its serial is checked next.
        Screens.waitUntil("the readers in the control house", () -> rows.getAdapter().getItemCount() == 1);
        assertEquals("SN-HS-103", text(row(main, rows, 0), R.id.tv_serial));
        // none of them rejected: the empty text
        v.findViewById(R.id.lnl_filter).performClick();
        Screens.idle();
        // Nothing unticks the earlier choices, so this status tick adds to them; the wait is on
        // the empty text rather than a count, since an empty result is shown through tv_no_result.
        tick(main, v.findViewById(R.id.gv_status), main.getResources().getStringArray(R.array.device_maintain_status)[3]);
        v.findViewById(R.id.img_back_filter).performClick();
        Screens.waitUntil("no device", () -> v.findViewById(R.id.tv_no_result).getVisibility() == View.VISIBLE);
    }

    @Test
    public void maintenanceWorkSendsTheChecklistOrAReplacement() throws Exception {
        MainActivity main = logIn();
        DetailScheduleFragment detail = openSchedule(main, 0);
        RecyclerView devices = detail.getView().findViewById(R.id.rcv_devices);
        row(main, devices, 0).findViewById(R.id.lnl_see_detail).performClick();
        // waitTop also waits for the fragment's view, so getView() is non-null here.
        View v = waitTop(main, DetailMaintainFragment.class).getView();
        RecyclerView cases = v.findViewById(R.id.rcv_item_approve);
        // The checklist loads after the screen opens; it has two cases, so the counter starts at 0
        // of 2.
        Screens.waitUntil("the checklist", () -> cases.getAdapter().getItemCount() == 2);
        assertEquals(String.format(main.getString(R.string.format_total_approve), 0, 2), text(v, R.id.tv_number_item_approve));
        // Continue stays disabled until a case is ticked; ticking the first case alone enables it
        // below.
        assertFalse(v.findViewById(R.id.btn_continue).isEnabled());
        // the second case needs a photo before it can be ticked
        View first = row(main, cases, 0), second = row(main, cases, 1);
        // The second case's checkbox stays disabled until a photo is attached to that case.
        assertFalse(second.findViewById(R.id.cb_check_case).isEnabled());
        ((CheckBox) first.findViewById(R.id.cb_check_case)).setChecked(true);
        ((EditText) first.findViewById(R.id.edt_note)).setText("Đã lau sạch");
        assertTrue(v.findViewById(R.id.btn_continue).isEnabled());
        // btnOpenFile starts the permission and gallery flow that grantAndPickGallery then
        // answers.
        second.findViewById(R.id.btnOpenFile).performClick();
        grantAndPickGallery(main, image(main, "nguon.jpg"));
        // The row is looked up again inside the condition each time, since attaching the photo
        // rebinds the row and the earlier view reference may be stale.
        Screens.waitUntil("the case's photo", () -> row(main, cases, 1).findViewById(R.id.cb_check_case).isEnabled());
        ((CheckBox) row(main, cases, 1).findViewById(R.id.cb_check_case)).setChecked(true);
        ((EditText) row(main, cases, 1).findViewById(R.id.edt_note)).setText("220V ổn định");
        v.findViewById(R.id.btn_continue).performClick();
        // record returns the JsonObject held in Backend's list, fetched once here; the wait below
        // passes only if that stored object is updated in place to state 2.
        JsonObject work = record("maintain_device_maintains", "oomMaintainDeviceId", "9001");
        Screens.waitUntil("the checklist stored", () -> work.get("state").getAsInt() == 2);
        assertEquals("Đã lau sạch", record("maintain_details", "oomMaintainDetailId", "9501").get("techNote").getAsString());
        JsonObject power = record("maintain_details", "oomMaintainDetailId", "9502");
        assertEquals("220V ổn định", power.get("techNote").getAsString());
        // The photo attached to the second case is sent with its detail, as one entry in
        // listImages.
        assertEquals(1, power.getAsJsonArray("listImages").size());
        String complete = main.getResources().getStringArray(R.array.device_maintain_status)[1];
        // After saving, the screen reloads the device and shows index 1 of device_maintain_status.
        Screens.waitUntil("the reloaded state", () -> complete.equals(text(v, R.id.tv_status)));
        // Back returns to the schedule's device list, whose RecyclerView devices is used again
        // below.
        main.onBackPressed();
        Screens.idle();

        // a device with no type yet: the replacement is chosen, and Continue waits for the new serial
        row(main, devices, 4).findViewById(R.id.lnl_see_detail).performClick();
        View w = waitTop(main, DetailMaintainFragment.class).getView();
        // The replacement form is prefilled with the current device's name, so waiting for it
        // means the detail has loaded.
        Screens.waitUntil("the device's detail", () -> "Đầu đọc RFID BN-04".equals(text(w, R.id.edt_device_name_instead)));
        w.findViewById(R.id.edt_style).performClick();
        Screens.idle();
        // edt_style opens a dialog list of type_schedule; choosing its second entry shows the
        // replacement card cv_device_instead.
        pickFromList(main.getResources().getStringArray(R.array.type_schedule)[1]);
        assertEquals(View.VISIBLE, w.findViewById(R.id.cv_device_instead).getVisibility());
        ((EditText) w.findViewById(R.id.edt_device_description)).setText("Đầu đọc chập chờn");
        w.findViewById(R.id.btn_open_file_device).performClick();
        grantAndPickGallery(main, image(main, "dau-doc.jpg"));
        Screens.waitUntil("the photo", () -> ((RecyclerView) w.findViewById(R.id.rv_attach_file_device)).getAdapter().getItemCount() == 1);
        // Description and photo are not enough: Continue enables only once the new serial is
        // typed.
        assertFalse(w.findViewById(R.id.btn_continue).isEnabled());
        ((EditText) w.findViewById(R.id.edt_serial_instead)).setText("SN-RF-NEW-5");
        assertTrue(w.findViewById(R.id.btn_continue).isEnabled());
        w.findViewById(R.id.btn_continue).performClick();
        JsonObject replaced = record("maintain_device_maintains", "oomMaintainDeviceId", "9005");
        // The wait keys on newDeviceSerial, the last value typed; the stored type is then 2 for
        // the chosen second type_schedule entry, and the other form values are checked.
        Screens.waitUntil("the replacement stored", () -> replaced.has("newDeviceSerial"));
        assertEquals(2, replaced.get("type").getAsInt());
        assertEquals("Đầu đọc chập chờn", replaced.get("brokenDescription").getAsString());
        assertEquals("Đầu đọc RFID BN-04", replaced.get("newDeviceName").getAsString());
        assertEquals("SN-RF-NEW-5", replaced.get("newDeviceSerial").getAsString());
        assertEquals(1, replaced.getAsJsonArray("listImages").size());
    }

    // --- helpers ---

    private static MainActivity logIn() {
        Backend.start();
        // Backend is started before the LoginActivity is built, so it is running when
        // StartTest.logIn signs in.
        return StartTest.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "daily01", "Matkhau@123");
    }

    private static MaintainScheduleFragment openSchedules(MainActivity main) {
        // The maintenance tile opens a grid of functions in rvFunc; the entry whose info_text
        // equals the maintenance_schedule string is clicked.
        Screens.openTile(main, R.string.maintenance);
        RecyclerView grid = main.findViewById(R.id.rvFunc);
        // Layout is forced so findViewHolderForAdapterPosition returns holders for the grid's
        // positions.
        Screens.layout(main);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            View item = grid.findViewHolderForAdapterPosition(i).itemView;
            if (main.getString(R.string.maintenance_schedule).contentEquals(((TextView) item.findViewById(R.id.info_text)).getText())) item.performClick();
        }
        MaintainScheduleFragment schedules = waitTop(main, MaintainScheduleFragment.class);
        RecyclerView rows = schedules.getView().findViewById(R.id.rcv_schedule);
        // The schedule fragment loads its rows after opening, so callers receive a list that
        // already has data.
        Screens.waitUntil("the schedules", () -> rows.getAdapter().getItemCount() > 0);
        return schedules;
    }

    private static DetailScheduleFragment openSchedule(MainActivity main, int position) {
        MaintainScheduleFragment schedules = openSchedules(main);
        // lnl_see_detail leaves for DetailScheduleFragment, unlike a tap on the row body.
        row(main, schedules.getView().findViewById(R.id.rcv_schedule), position).findViewById(R.id.lnl_see_detail).performClick();
        DetailScheduleFragment detail = waitTop(main, DetailScheduleFragment.class);
        RecyclerView rows = detail.getView().findViewById(R.id.rcv_devices);
        Screens.waitUntil("the schedule's devices", () -> rows.getAdapter().getItemCount() > 0);
        return detail;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T waitTop(MainActivity main, Class<T> type) {
        // Waits both for the right type on top and for its view, since a fragment can be on top
        // before its view exists; the unchecked cast below is then guarded by isInstance.
        Screens.waitUntil(type.getSimpleName(), () -> type.isInstance(Screens.top(main)) && Screens.top(main).getView() != null);
        return (T) Screens.top(main);
    }

    private static void search(MaintainScheduleFragment schedules, String text) {
        RecyclerView rows = schedules.getView().findViewById(R.id.rcv_schedule);
        EditText box = schedules.getView().findViewById(R.id.edt_search);
        // The text is set first; the search itself runs only on the IME search action below.
        box.setText(text);
        // A one-element array, because the anonymous observer can only change state held by an
        // effectively final local.
        boolean[] answered = {false};
        // The observer is registered before the action so the onChanged from the search's reload
        // cannot be missed; only whole-data changes set the flag.
        rows.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                answered[0] = true;
            }
        });
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.waitUntil("the search " + text, () -> answered[0]);
    }

    private static View row(MainActivity main, RecyclerView rows, int i) {
        // The first layout applies pending adapter changes, scrollToPosition takes effect only on
        // the next pass, and the second layout binds a holder for position i, so
        // findViewHolderForAdapterPosition does not return null.
        Screens.layout(main);
        rows.scrollToPosition(i);
        Screens.layout(main);
        return rows.findViewHolderForAdapterPosition(i).itemView;
    }

    private static List<String> texts(MainActivity main, RecyclerView rows, int id) {
        List<String> out = new ArrayList<>();
        // Each position is scrolled into view in turn, so lists longer than the screen are read
        // completely.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) out.add(text(row(main, rows, i), id));
        return out;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void tick(MainActivity main, RecyclerView grid, String name) {
        // Only laid-out positions have holders; the first cb_select with exactly this text is
        // clicked, and an AssertionError names a missing item.
        Screens.layout(main);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            TextView box = grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.cb_select);
            if (name.contentEquals(box.getText())) {
                box.performClick();
                return;
            }
        }
        throw new AssertionError("no filter item " + name);
    }

    private static void pickFromList(String name) {
        // Breadth-first walk of the latest dialog's view tree to find its ListView.
        List<View> todo = new ArrayList<>(List.of(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        while (!todo.isEmpty()) {
            View v = todo.remove(0);
            if (v instanceof ListView) {
                ListView list = (ListView) v;
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    // Items are compared with equals against the String, so the adapter must hold
                    // the display strings themselves.
                    if (name.equals(list.getAdapter().getItem(i))) {
                        // performItemClick with no view and the position as both position and id,
                        // which is what the dialog's item listener receives on a tap.
                        list.performItemClick(null, i, i);
                        Screens.idle();
                        return;
                    }
                }
            } else if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) todo.add(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
        throw new AssertionError("no item " + name);
    }

    private static JsonObject record(String collection, String field, String id) {
        for (JsonObject o : Backend.start().records(collection)) {
            // Values are compared as strings, so numeric ids can be passed as "9001"; the first
            // match is returned.
            if (o.has(field) && o.get(field).getAsString().equals(id)) return o;
        }
        throw new AssertionError("no " + collection + " " + id);
    }

    /** Answers the permission request as the system would, picks the gallery and hands back one image as the picker would. */
    private static void grantAndPickGallery(MainActivity main, Uri image) {
        Screens.idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // A request already granted on an earlier pick is skipped, since
        // getLastRequestedPermission still reports it.
        if (asked != null && main.checkSelfPermission(asked.requestedPermissions[0]) != PackageManager.PERMISSION_GRANTED) {
            // Grants at the application level first so later checkSelfPermission calls pass, then
            // delivers the result the activity waits for, with every entry granted.
            shadowOf(main.getApplication()).grantPermissions(asked.requestedPermissions);
            int[] granted = new int[asked.requestedPermissions.length];
            java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            Screens.idle();
        }
        // The source dialog must show choose_message; its negative button is the gallery choice.
        assertEquals(main.getString(R.string.choose_message), ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        // Earlier started-for-result intents are skipped until the chooser, which is the one that
        // receives the reply.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        while (started != null && !Intent.ACTION_CHOOSER.equals(started.intent.getAction())) started = shadowOf(main).getNextStartedActivityForResult();
        // The reply carries the image URI as its data with RESULT_OK, as a picker returns it.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(image));
        Screens.idle();
    }

    private static Uri image(MainActivity main, String name) throws Exception {
        File f = new File(main.getFilesDir(), name);
        try (FileOutputStream o = new FileOutputStream(f)) {
            // An 8 by 8 blank bitmap compressed as JPEG at quality 90 gives a real image file;
            // each call uses its own name in the app's files directory.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        return Uri.fromFile(f);
    }
}
