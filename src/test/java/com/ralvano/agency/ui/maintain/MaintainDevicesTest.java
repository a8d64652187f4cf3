/*
 * Drives the device list, broken and replacement reports and device history through the UI,
 * starting from the maintenance menu. Each test searches by serial to narrow the list to one
 * seeded device, then taps a row or one of its actions. Results are checked on screen and in the
 * backend's "maintain_devices" and "maintain_requests" records, found by id. Attachments are
 * simulated: the runtime permission is granted through Robolectric's shadows, and the gallery
 * chooser or camera intent is answered with small JPEGs written into the app's directories.
 * History tabs inside a ViewPager are read by having the pager's adapter create each page.
 */
package com.ralvano.agency.ui.maintain;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.ralvano.agency.AgencyTestRunner;
import com.ralvano.agency.R;
import com.ralvano.agency.Screens;
import com.ralvano.agency.StartTest;
import com.ralvano.agency.backend.Backend;
import com.ralvano.agency.ui.MainActivity;
import com.ralvano.agency.ui.login.activity.LoginActivity;
import com.ralvano.agency.ui.maintain.deivcemaintain.DeviceMaintainFragment;
import com.ralvano.agency.ui.maintain.detailDevice.DeviceHistoryFragment;
import com.ralvano.agency.ui.maintain.detailmaintain.DetailMaintainFragment;
import com.ralvano.agency.ui.maintain.device.ListDeviceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/** The maintenance area's device list, broken report, replacement, device history, from the Home "maintenance" tile. */
@RunWith(AgencyTestRunner.class)
public class MaintainDevicesTest {

    @Test
    public void deviceListSearchesFiltersPagesAndRefreshes() {
        MainActivity main = logIn();
        ListDeviceFragment list = openDevices(main);
        RecyclerView rows = list.getView().findViewById(R.id.rcv_devices);
        // The first page holds 30 rows.
        assertEquals(30, rows.getAdapter().getItemCount());
        // the last row of a full page asks for the next one
        rows.scrollToPosition(29);
        Screens.layout(main);
        int all = Backend.start().records("maintain_devices").size();
        Screens.waitUntil("the second page", () -> rows.getAdapter().getItemCount() == all);

        // The lower-case query must still find the upper-case serial SN-BR-101, so exactly one row
        // is expected.
        search(list, "sn-br-101");
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = row(main, rows, 0);
        assertEquals("Barrier BN-báo hỏng", text(row, R.id.tv_device_name));
        assertEquals("Làn 2", text(row, R.id.tv_position_name));
        // The first status in devices_status goes with both row actions, replacement and broken
        // report, being visible.
        assertEquals(main.getResources().getStringArray(R.array.devices_status)[0], text(row, R.id.tv_status));
        assertEquals(View.VISIBLE, row.findViewById(R.id.lnl_instead).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.lnl_notify_broken).getVisibility());

        // drawer: station Bac Ninh and state broken
        search(list, "");
        list.getView().findViewById(R.id.lnl_filter).performClick();
        Screens.idle();
        tick(main, list, R.id.rcv_station, "Trạm Bắc Ninh");
        // With the fourth status ticked, the one matching row keeps its replacement action but
        // loses its broken report action.
        tick(main, list, R.id.rcv_status, main.getResources().getStringArray(R.array.devices_status)[3]);
        list.getView().findViewById(R.id.iv_close).performClick();
        Screens.waitUntil("the broken devices of Bac Ninh", () -> rows.getAdapter().getItemCount() == 1);
        row = row(main, rows, 0);
        assertEquals("SN-RP-102", text(row, R.id.tv_serial));
        assertEquals(View.VISIBLE, row.findViewById(R.id.lnl_instead).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.lnl_notify_broken).getVisibility());
        // adding a group with no broken device there leaves nothing: the empty text shows
        list.getView().findViewById(R.id.lnl_filter).performClick();
        Screens.idle();
        // Adding a group with no broken device at that station makes the result empty; the list
        // then shows its no-result text.
        tick(main, list, R.id.rcv_group, "Đầu đọc RFID");
        list.getView().findViewById(R.id.iv_close).performClick();
        Screens.waitUntil("no device", () -> list.getView().findViewById(R.id.tv_no_result).getVisibility() == View.VISIBLE);
        // Ticking the group again clears it, and lane 1 is added while the drawer stays open. The
        // refresh below must send these filters on its own.
        tick(main, list, R.id.rcv_group, "Đầu đọc RFID");
        tick(main, list, R.id.rcv_position, "Làn 1");
        // a pull to refresh asks again with the filters: the broken camera of lane 1
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(list.getView().findViewById(R.id.mRefreshLayout), "mListener");
        pull.onRefresh();
        Screens.waitUntil("the refresh", () -> rows.getAdapter().getItemCount() == 1);
        assertEquals("SN-RP-102", text(row(main, rows, 0), R.id.tv_serial));
    }

    @Test
    public void brokenReportWithImagesIsCreatedUpdatedAndCancelled() throws Exception {
        MainActivity main = logIn();
        ListDeviceFragment list = openDevices(main);
        RecyclerView rows = list.getView().findViewById(R.id.rcv_devices);
        search(list, "SN-BR-101");
        row(main, rows, 0).findViewById(R.id.lnl_notify_broken).performClick();
        DeviceMaintainFragment form = waitTop(main, DeviceMaintainFragment.class);
        View v = form.getView();
        // The replacement card is hidden for a broken report.
        assertEquals(View.GONE, v.findViewById(R.id.cv_device_instead).getVisibility());
        ((EditText) v.findViewById(R.id.edt_device_description)).setText("Barrier không nâng");
        // A description alone leaves Continue disabled.
        assertFalse(v.findViewById(R.id.btn_continue).isEnabled());

        // permission first, then two images from the gallery and one from the camera
        attach(main, v, true);
        pickGallery(main, image(main, "a.jpg"), image(main, "b.jpg"));
        attach(main, v, false);
        pickCamera(main);
        RecyclerView files = v.findViewById(R.id.rv_attach_file_device);
        Screens.waitUntil("three images", () -> files.getAdapter().getItemCount() == 3);
        assertTrue(v.findViewById(R.id.btn_continue).isEnabled());
        // a fourth is refused with the code's own message
        v.findViewById(R.id.btn_open_file_device).performClick();
        Screens.idle();
        assertEquals(main.getString(R.string.validate_max_number_file), message());
        // The limit dialog is dismissed so that later getLatestDialog calls find the dialogs that
        // follow it.
        ShadowDialog.getLatestDialog().dismiss();

        v.findViewById(R.id.btn_continue).performClick();
        // Device 7101 is the row found by SN-BR-101; it gains the request's id once the report is
        // stored.
        JsonObject device = record("maintain_devices", "oomDeviceId", "7101");
        Screens.waitUntil("the request", () -> device.has("oomBrokenDeviceRequestId"));
        JsonObject request = record("maintain_requests", "oomBrokenDeviceRequestId", device.get("oomBrokenDeviceRequestId").getAsString());
        // Type 3 marks a broken report; the replacement test expects type 2.
        assertEquals(3, request.get("type").getAsInt());
        assertEquals("Barrier không nâng", request.get("description").getAsString());
        assertEquals(3, request.getAsJsonArray("listImages").size());
        assertEquals("daily01", request.get("createUser").getAsString());
        // After saving, the form shows the first request status.
        Screens.waitUntil("the stored request shown", () -> main.getResources().getStringArray(R.array.request_status)[0]
                .equals(((TextView) v.findViewById(R.id.tv_status)).getText().toString()));

        // back: the list reloads through ReloadListDeviceEvent and offers only to reopen the broken report
        v.findViewById(R.id.btnBack).performClick();
        // While the device has an open report, the reloaded row hides the replacement action.
        Screens.waitUntil("the reloaded row", () -> row(main, rows, 0).findViewById(R.id.lnl_instead).getVisibility() == View.GONE);
        row(main, rows, 0).findViewById(R.id.lnl_notify_broken).performClick();
        DeviceMaintainFragment again = waitTop(main, DeviceMaintainFragment.class);
        View w = again.getView();
        Screens.waitUntil("the stored report", () -> "Barrier không nâng".equals(((TextView) w.findViewById(R.id.edt_device_description)).getText().toString()));
        RecyclerView stored = w.findViewById(R.id.rv_attach_file_device);
        assertEquals(3, stored.getAdapter().getItemCount());
        // a stored image opens with the bytes the app sent
        Screens.layout(main);
        stored.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_download).performClick();
        Screens.waitUntil("the image opened", () -> (main.getString(R.string.download_suc) + " a.jpg").equals(ShadowToast.getTextOfLatestToast()));
        // The opened file in the cache directory must hold the same bytes as the image the test
        // wrote into the files directory, which proves the full upload and download.
        assertArrayEquals(Files.readAllBytes(new File(main.getFilesDir(), "a.jpg").toPath()), Files.readAllBytes(new File(main.getCacheDir(), "a.jpg").toPath()));
        // update: drop one stored image, change the text
        Screens.layout(main);
        stored.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_delete).performClick();
        Screens.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        ((EditText) w.findViewById(R.id.edt_device_description)).setText("Barrier không nâng, motor kêu");
        // The toast count is taken before Continue, so the wait below needs a toast shown after
        // the update.
        int toasts = ShadowToast.shownToastCount();
        w.findViewById(R.id.btn_continue).performClick();
        // the stand-in stores before it answers: wait for the app's answer (its toast) as well
        Screens.waitUntil("the update", () -> request.get("description").getAsString().endsWith("motor kêu") && ShadowToast.shownToastCount() > toasts);
        assertEquals(2, request.getAsJsonArray("listImages").size());

        // cancel: confirm, back to the list, which reloads with both actions again
        Screens.waitUntil("the cancel button", () -> w.findViewById(R.id.btn_cancel).getVisibility() == View.VISIBLE);
        w.findViewById(R.id.btn_cancel).performClick();
        Screens.idle();
        assertEquals(main.getString(R.string.confirm_cancel_request), message());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Cancelling marks the request with isDelete rather than removing it, and clears the
        // request id from the device.
        Screens.waitUntil("the cancelled request", () -> request.has("isDelete"));
        Screens.waitUntil("the list again", () -> Screens.top(main) instanceof ListDeviceFragment
                && row(main, rows, 0).findViewById(R.id.lnl_instead).getVisibility() == View.VISIBLE);
        assertFalse(device.has("oomBrokenDeviceRequestId"));
    }

    @Test
    public void replacementAsksTheNewNameAndSerial() throws Exception {
        MainActivity main = logIn();
        ListDeviceFragment list = openDevices(main);
        RecyclerView rows = list.getView().findViewById(R.id.rcv_devices);
        search(list, "SN-RP-102");
        row(main, rows, 0).findViewById(R.id.lnl_instead).performClick();
        View v = waitTop(main, DeviceMaintainFragment.class).getView();
        // The replacement card is visible only for a replacement request.
        assertEquals(View.VISIBLE, v.findViewById(R.id.cv_device_instead).getVisibility());
        EditText name = v.findViewById(R.id.edt_device_name_instead), serial = v.findViewById(R.id.edt_serial_instead);
        // The new name field starts with the current device's name.
        assertEquals("Camera làn BN-thay thế", name.getText().toString());
        ((EditText) v.findViewById(R.id.edt_device_description)).setText("Camera mờ, cần thay");
        attach(main, v, true);
        pickGallery(main, image(main, "c.jpg"));
        Screens.waitUntil("the photo", () -> ((RecyclerView) v.findViewById(R.id.rv_attach_file_device)).getAdapter().getItemCount() == 1);
        // no serial yet: Continue stays off
        assertFalse(v.findViewById(R.id.btn_continue).isEnabled());
        name.setText("Camera làn HD mới");
        serial.setText("SN-HD-777");
        // A description, an image, a new name and a serial together enable Continue.
        assertTrue(v.findViewById(R.id.btn_continue).isEnabled());
        v.findViewById(R.id.btn_continue).performClick();
        JsonObject device = record("maintain_devices", "oomDeviceId", "7102");
        // the stand-in stores before it answers: wait for the app's answer (its toast) as well
        Screens.waitUntil("the request", () -> device.has("oomBrokenDeviceRequestId") && ShadowToast.getTextOfLatestToast() != null);
        JsonObject request = record("maintain_requests", "oomBrokenDeviceRequestId", device.get("oomBrokenDeviceRequestId").getAsString());
        // Type 2 marks a replacement request.
        assertEquals(2, request.get("type").getAsInt());
        assertEquals("Camera làn HD mới", request.get("newDeviceName").getAsString());
        assertEquals("SN-HD-777", request.get("newDeviceSerial").getAsString());
        assertEquals(1, request.getAsJsonArray("listImages").size());
        // The last toast must be the success text, which shows that the app's own success handling
        // ran.
        assertEquals(main.getString(R.string.success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyShowsMaintenanceReplacementAndBrokenTabs() {
        MainActivity main = logIn();
        ListDeviceFragment list = openDevices(main);
        RecyclerView rows = list.getView().findViewById(R.id.rcv_devices);
        search(list, "SN-HS-103");
        row(main, rows, 0).performClick();
        DeviceHistoryFragment history = waitTop(main, DeviceHistoryFragment.class);
        // Runs the main looper 400 ms ahead so delayed work of the history screen completes before
        // its pager is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        ViewPager pager = history.getView().findViewById(R.id.viewpager);
        // tabRows returns -1 until a page has its list and adapter, so this waits for the broken
        // tab to hold its one row.
        Screens.waitUntil("the three tabs", () -> pager.getAdapter() != null && tabRows(main, pager, 2) == 1);
        String[] types = main.getResources().getStringArray(R.array.type_schedule), states = main.getResources().getStringArray(R.array.request_status);
        // The tabs are maintenance (2 rows), replacement (1) and broken (1); the type name at each
        // index in type_schedule matches its tab.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, tabRows(main, pager, 0));
        assertEquals(1, tabRows(main, pager, 1));
        View replaced = tabRow(main, pager, 1, 0);
        assertEquals(types[1], text(replaced, R.id.tv_type));
        assertEquals(states[1], text(replaced, R.id.tv_status));
        assertEquals("Đề nghị thay đầu đọc mới", text(replaced, R.id.tv_content));
        View broken = tabRow(main, pager, 2, 0);
        assertEquals(types[2], text(broken, R.id.tv_type));
        assertEquals(states[2], text(broken, R.id.tv_status));

        // a broken row opens its request read-only
        pager.setCurrentItem(2);
        Screens.idle();
        tabRow(main, pager, 2, 0).performClick();
        View form = waitTop(main, DeviceMaintainFragment.class).getView();
        Screens.waitUntil("the request", () -> "Đầu đọc không nhận thẻ".equals(text(form, R.id.edt_device_description)));
        // A broken request opened from history is read-only: no Continue button and a disabled
        // description.
        assertEquals(View.GONE, form.findViewById(R.id.btn_continue).getVisibility());
        assertFalse(form.findViewById(R.id.edt_device_description).isEnabled());
        // Back returns to the history screen so the maintenance tab can be opened next.
        main.onBackPressed();
        Screens.idle();
        // a maintenance row opens its checklist read-only
        pager.setCurrentItem(0);
        Screens.idle();
        tabRow(main, pager, 0, 0).performClick();
        View work = waitTop(main, DetailMaintainFragment.class).getView();
        Screens.waitUntil("the checklist", () -> ((RecyclerView) work.findViewById(R.id.rcv_item_approve)).getAdapter() != null
                && ((RecyclerView) work.findViewById(R.id.rcv_item_approve)).getAdapter().getItemCount() == 1);
        // The checklist, too, is shown without a Continue button.
        assertEquals(View.GONE, work.findViewById(R.id.btn_continue).getVisibility());
    }

    // --- helpers ---

    private static MainActivity logIn() {
        Backend.start();
        return StartTest.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "daily01", "Matkhau@123");
    }

    /**
     * Opens Devices from the maintenance menu and returns once the list has at least one row. The
     * loop does not stop at the first match, so each entry with the Devices title is clicked.
     */
    private static ListDeviceFragment openDevices(MainActivity main) {
        Screens.openTile(main, R.string.maintenance);
        RecyclerView grid = main.findViewById(R.id.rvFunc);
        Screens.layout(main);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            View item = grid.findViewHolderForAdapterPosition(i).itemView;
            if (main.getString(R.string.devices).contentEquals(((TextView) item.findViewById(R.id.info_text)).getText())) item.performClick();
        }
        ListDeviceFragment list = waitTop(main, ListDeviceFragment.class);
        RecyclerView rows = list.getView().findViewById(R.id.rcv_devices);
        Screens.waitUntil("the devices", () -> rows.getAdapter().getItemCount() > 0);
        return list;
    }

    /**
     * Waits until the top fragment has the given type and its view exists, since a fragment can be
     * on top before its view is created. The cast is checked by isInstance first.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T waitTop(MainActivity main, Class<T> type) {
        Screens.waitUntil(type.getSimpleName(), () -> type.isInstance(Screens.top(main)) && Screens.top(main).getView() != null);
        return (T) Screens.top(main);
    }

    /**
     * Types the query, registers an adapter observer and then sends the search action, so any
     * change after the action is seen. The wait ends only on onChanged, so the adapter must report
     * a full data change. before appears only in the wait's message.
     */
    private static void search(ListDeviceFragment list, String text) {
        RecyclerView rows = list.getView().findViewById(R.id.rcv_devices);
        EditText box = list.getView().findViewById(R.id.edt_serial);
        box.setText(text);
        int before = rows.getAdapter().getItemCount();
        Object[] answered = {null};
        rows.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                answered[0] = true;
            }
        });
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.waitUntil("the search " + text + " (" + before + " rows before)", () -> answered[0] != null);
    }

    /**
     * A layout pass first, so the row at position i has a bound holder.
     */
    private static View row(MainActivity main, RecyclerView rows, int i) {
        Screens.layout(main);
        return rows.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the checkbox whose text equals name; clicking it again clears it, as the device list
     * test relies on.
     */
    private static void tick(MainActivity main, ListDeviceFragment list, int grid, String name) {
        RecyclerView rv = list.getView().findViewById(grid);
        Screens.layout(main);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            TextView box = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.cb_select);
            if (name.contentEquals(box.getText())) {
                box.performClick();
                return;
            }
        }
        throw new AssertionError("no filter item " + name);
    }

    /**
     * The message text of the newest dialog.
     */
    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Compares ids as strings, so a numeric 7101 matches "7101". Records that lack the field are
     * skipped, and a missing id fails the test.
     */
    private static JsonObject record(String collection, String field, String id) {
        for (JsonObject o : Backend.start().records(collection)) {
            if (o.has(field) && o.get(field).getAsString().equals(id)) return o;
        }
        throw new AssertionError("no " + collection + " " + id);
    }

    /** Taps the attach button; the first time the permission is asked and granted as the system would, then the gallery/camera choice shows. */
    private static void attach(MainActivity main, View form, boolean askPermission) {
        // Taps the attach button.
        form.findViewById(R.id.btn_open_file_device).performClick();
        Screens.idle();
        // The request is answered both in the application's granted set and through
        // onRequestPermissionsResult, with every requested permission marked granted.
        if (askPermission) {
            ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
            shadowOf(main.getApplication()).grantPermissions(asked.requestedPermissions);
            int[] granted = new int[asked.requestedPermissions.length];
            java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            Screens.idle();
        }
        // Whichever path is taken, the gallery or camera choice dialog must be showing afterwards.
        assertEquals(main.getString(R.string.choose_message), message());
    }

    /** Picks the gallery in the choice dialog and hands back the images as the system picker would. */
    private static void pickGallery(MainActivity main, Uri... images) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        ShadowActivity.IntentForResult asked = started(main);
        assertEquals(Intent.ACTION_CHOOSER, asked.intent.getAction());
        Intent result = new Intent();
        // One image comes back as the intent's data, several as a ClipData whose first item is the
        // first image.
        if (images.length == 1) {
            result.setData(images[0]);
        } else {
            ClipData clip = ClipData.newRawUri("images", images[0]);
            for (int i = 1; i < images.length; i++) clip.addItem(new ClipData.Item(images[i]));
            result.setClipData(clip);
        }
        // Delivers the result to the intent that was started, as the system picker would after a
        // choice.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, result);
        Screens.idle();
    }

    /** Picks the camera in the choice dialog, writes a photo where the app asked and answers as the camera would. */
    private static void pickCamera(MainActivity main) throws Exception {
        // FileProvider keeps the roots of the first app it served; each Robolectric test has new directories
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        ShadowActivity.IntentForResult asked = started(main);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
        // The app passes the photo's target URI in EXTRA_OUTPUT. The JPEG is written to a file
        // with that URI's last path segment in the external cache directory, where the test
        // expects that URI to lead.
        Uri out = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream o = new FileOutputStream(new File(main.getExternalCacheDir(), out.getLastPathSegment()))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        // A camera that writes to EXTRA_OUTPUT returns no data, so an empty intent is the answer.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
        Screens.idle();
    }

    /** The activity the app last started for a result, past the system's permission request. */
    private static ShadowActivity.IntentForResult started(MainActivity main) {
        // Permission requests are recorded as started activities too, so they are skipped to reach
        // the gallery or camera intent. This returns null if nothing else was started.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        while (asked != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(asked.intent.getAction())) {
            asked = shadowOf(main).getNextStartedActivityForResult();
        }
        return asked;
    }

    /**
     * Writes an 8x8 JPEG into the files directory and returns its file URI, which the upload and
     * download check compare against.
     */
    private static Uri image(MainActivity main, String name) throws Exception {
        File f = new File(main.getFilesDir(), name);
        try (FileOutputStream o = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        return Uri.fromFile(f);
    }

    /**
     * instantiateItem and finishUpdate make the pager's adapter create and attach the tab's
     * fragment. This returns null while that fragment has no view yet.
     */
    private static RecyclerView tabList(MainActivity main, ViewPager pager, int tab) {
        Screens.layout(main);
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, tab);
        pager.getAdapter().finishUpdate(pager);
        return f.getView() == null ? null : f.getView().findViewById(R.id.rcv_list);
    }

    /**
     * Returns -1 while the tab's list or its adapter is not yet there, so waits can poll it
     * safely.
     */
    private static int tabRows(MainActivity main, ViewPager pager, int tab) {
        RecyclerView rv = tabList(main, pager, tab);
        return rv == null || rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /**
     * Lays out again before reading, since the tab's rows may have arrived after the last layout
     * pass.
     */
    private static View tabRow(MainActivity main, ViewPager pager, int tab, int i) {
        RecyclerView rv = tabList(main, pager, tab);
        Screens.layout(main);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }
}
