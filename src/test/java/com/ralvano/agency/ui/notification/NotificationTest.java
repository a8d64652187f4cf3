/*
 * Checks the notifications tab of MainActivity against Backend's notification records and against
 * a push handed to MyFirebaseMessagingService. Before each test, leftover EventBus subscribers are
 * unregistered, and 35 notifications are seeded if the account has none. openNotifications logs
 * in, selects tab 1 and waits for rows and a visible badge. The badge is tv_number inside that
 * tab's custom view, and the tests compare it with the unread count taken from Backend.
 */
package com.ralvano.agency.ui.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.ralvano.agency.AgencyTestRunner;
import com.ralvano.agency.R;
import com.ralvano.agency.Screens;
import com.ralvano.agency.StartTest;
import com.ralvano.agency.backend.Backend;
import com.ralvano.agency.ui.MainActivity;
import com.ralvano.agency.ui.login.activity.LoginActivity;
import com.ralvano.agency.util.service.MyFirebaseMessagingService;
import com.ralvano.agency.util.service.SoundService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The notifications tab: the list from the stand-in, the unread badge, and push messages. */
@RunWith(AgencyTestRunner.class)
public class NotificationTest {
    private static final String USER = "taikhoan04";

    /** Screens of earlier tests in this JVM are still registered on the bus; a device has one MainActivity at a time. */
    @Before
    @SuppressWarnings("unchecked")
    public void oneMainActivityOnTheBus() throws Exception {
        // typesBySubscriber is a private EventBus field read by reflection; its keys are copied
        // into a list first because unregister removes entries from that map during the loop.
        Field f = EventBus.class.getDeclaredField("typesBySubscriber");
        f.setAccessible(true);
        for (Object subscriber : new ArrayList<>(((Map<Object, ?>) f.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(subscriber);
        }
        List<JsonObject> rows = Backend.start().records("notifications");
        // Seeding only when no row is addressed to USER keeps repeated runs from adding the same
        // 35 twice.
        if (rows.stream().noneMatch(n -> USER.equals(n.get("toUserId").getAsString()))) {
            // Ids run from 7035 down to 7001; the pushDate day is i % 28 + 1, so i = 35 gives day
            // 08; viewStatus is 0 only for i above 31, leaving 7032 to 7035 as the four unread.
            for (int i = 35; i >= 1; i--) {
                JsonObject n = new JsonObject();
                n.addProperty("notificationMsgId", 7000 + i);
                n.addProperty("toUserId", USER);
                n.addProperty("notificationCode", "SYSTEM");
                n.addProperty("notificationName", "Thông báo " + i);
                n.addProperty("message", "Nội dung thông báo số " + i);
                n.addProperty("pushDate", String.format("%02d/11/2026 08:00:00", i % 28 + 1));
                n.addProperty("viewStatus", i > 31 ? 0 : 1);
                rows.add(n);
            }
        }
    }

    @Test
    public void theListPagesRefreshesAndReadingAnItemLowersTheBadge() throws Exception {
        MainActivity main = openNotifications();
        RecyclerView rv = main.findViewById(R.id.rvNotification);
        TextView badge = badge(main);
        long unread = Backend.start().records("notifications").stream()
                .filter(n -> USER.equals(n.get("toUserId").getAsString()) && n.get("viewStatus").getAsInt() == 0).count();
        // The first page holds 30 of the 35 rows, while tvMessage reports the total of 35.
        assertEquals(30, rv.getAdapter().getItemCount());
        assertEquals(main.getString(R.string.search_notify_list_size, "35"), ((TextView) main.findViewById(R.id.tvMessage)).getText().toString());
        assertEquals(String.valueOf(unread), badge.getText().toString());

        tap(main, rv, 0);
        // Position 0 is expected to be 7035, the highest id first and unread; tapping it marks it
        // read in Backend and the badge drops by one.
        Screens.waitUntil("the stand-in marks it read", () -> record(7035).get("viewStatus").getAsInt() == 1);
        assertEquals(String.valueOf(unread - 1), badge.getText().toString());
        // Position 5 is 7030, already read, so the badge stays the same.
        tap(main, rv, 5);
        assertEquals(String.valueOf(unread - 1), badge.getText().toString());

        // Scrolling to the last loaded row makes the list fetch the next page, 5 rows, for 35 in
        // all.
        rv.scrollToPosition(29);
        Screens.layout(main);
        Screens.waitUntil("the next page", () -> rv.getAdapter().getItemCount() == 35);

        // A deep copy of 7001 under id 7036 adds a read row for the same user without sharing the
        // original object.
        JsonObject added = record(7001).deepCopy();
        added.addProperty("notificationMsgId", 7036);
        Backend.start().records("notifications").add(added);
        // The refresh listener is read from SwipeRefreshLayout's private mListener field and
        // called as a swipe would; refreshing reloads only the first page, 30 rows, with the total
        // now 36.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.swipe_view_hd))).onRefresh();
        Screens.waitUntil("the first page again", () -> rv.getAdapter().getItemCount() == 30);
        assertEquals(main.getString(R.string.search_notify_list_size, "36"), ((TextView) main.findViewById(R.id.tvMessage)).getText().toString());
    }

    @Test
    public void aPushIsShownListedCountedAndAVehicleWarningIsSpoken() {
        MainActivity main = openNotifications();
        RecyclerView rv = main.findViewById(R.id.rvNotification);
        // before is read from the badge, so the increase is measured from whatever count the tab
        // shows.
        int before = Integer.parseInt(badge(main).getText().toString());
        Application app = RuntimeEnvironment.getApplication();

        Bundle fcm = new Bundle();
        fcm.putString("gcm.n.e", "1");
        fcm.putString("gcm.n.title", "Cảnh báo phương tiện");
        fcm.putString("gcm.n.body", "Xe 30A12345 vừa qua trạm Pháp Vân");
        // The gcm.n keys give the message a notification title and body; data carries the
        // notification record as JSON, with the vehicle warning code.
        fcm.putString("data", "{\"notificationMsgId\":7900,\"toUserId\":\"" + USER + "\",\"notificationCode\":\"WARNING_VEHICLE_TRACK_CTV\","
                + "\"notificationName\":\"Cảnh báo phương tiện\",\"message\":\"Xe 30A12345 vừa qua trạm Pháp Vân\",\"pushDate\":\"14/12/2026 10:00:00\"}");
        // ShadowMediaPlayer needs media info for any data source; this one reports a 500 ms length
        // and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(fcm));
        Screens.idle();

        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals("Cảnh báo phương tiện", shown.get(shown.size() - 1).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The newest shown notification carries the push's title on channel my_channel_01.
        assertEquals("my_channel_01", shown.get(shown.size() - 1).getChannelId());
        Screens.layout(main);
        assertEquals("Cảnh báo phương tiện", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals(String.valueOf(before + 1), badge(main).getText().toString());

        Intent[] play = new Intent[1];
        // getNextStartedService consumes the intent, so it is kept in play; the array lets the
        // lambda store it.
        Screens.waitUntil("the sound service", () -> (play[0] = shadowOf(app).getNextStartedService()) != null);
        assertEquals(SoundService.ACTION_START, play[0].getAction());
        List<JsonObject> speech = Backend.start().records("speech");
        // The last speech record holds the text sent for speech, which must be the message body.
        assertEquals("Xe 30A12345 vừa qua trạm Pháp Vân", speech.get(speech.size() - 1).get("text").getAsString());
        // EXTRA_KEY1 carries the path of the sound file written for the warning.
        File sound = new File(play[0].getStringExtra("EXTRA_KEY1"));
        assertTrue(sound.exists());
        Robolectric.buildService(SoundService.class, play[0]).create().startCommand(0, 1);
        // One second of main-looper time passes the 500 ms playback, after which the service
        // deletes the file.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse("played, then deleted", sound.exists());
    }

    private static MainActivity openNotifications() {
        Backend.start();
        MainActivity main = StartTest.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), USER, "Matkhau@123");
        ((TabLayout) main.findViewById(R.id.tab_layout_activity_main_pager)).getTabAt(1).select();
        RecyclerView rv = main.findViewById(R.id.rvNotification);
        Screens.waitUntil("the notifications", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0
                && badge(main).getVisibility() == View.VISIBLE);
        return main;
    }

    private static TextView badge(MainActivity main) {
        TabLayout tabs = main.findViewById(R.id.tab_layout_activity_main_pager);
        return tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_number);
    }

    private static void tap(MainActivity main, RecyclerView rv, int position) {
        Screens.layout(main);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        Screens.idle();
    }

    /**
     * Linear search by notificationMsgId; null when no row has that id.
     */
    private static JsonObject record(int id) {
        for (JsonObject n : Backend.start().records("notifications")) {
            if (n.get("notificationMsgId").getAsInt() == id) return n;
        }
        return null;
    }
}
