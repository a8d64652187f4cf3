/*
 * Helpers shared by the vehicle tests that find and drive Android views and dialogs under
 * Robolectric. Pick lists are found by scanning every shown dialog for a ListView with items; the
 * field is tapped again until one opens, and then pick() or closeList() acts on it. The OTP dialog
 * is recognised by the TextInputEditText inside it, sign() draws a stroke on a laid-out pad, and
 * started() drains the activity's queue of started-for-result intents. pdfSaved() and text() read
 * results, and find() is the view-tree search that the dialog helpers rely on.
 */
package com.ralvano.agency.ui.vehicle;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;
import com.ralvano.agency.Screens;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.function.Predicate;

/** Steps the vehicle tests share: pick lists, dialogs, the signature pad, started activities. */
class VehicleScreens {
    /** Taps the field until its list has arrived and the pick list opens. */
    static ListView waitForList(View field) {
        // The plain form never idles first and never closes a list that opened empty.
        return waitForList(field, false);
    }

    /** As above; dismissEmpty (the address dialog) idles first and closes a list opened before its items came. */
    static ListView waitForList(View field, boolean dismissEmpty) {
        // A one-slot array, because the lambda cannot assign a local variable.
        ListView[] found = new ListView[1];
        Screens.waitUntil("the list of " + field.getId(), () -> {
            if (dismissEmpty) Screens.idle();
            // Taps only when no list is showing, so that a poll does not open a second list over a
            // list that is already open.
            if (openList(dismissEmpty) == null) field.performClick();
            Screens.idle();
            // Stores the list it found, so the caller gets the same ListView that ended the wait.
            return (found[0] = openList(dismissEmpty)) != null;
        });
        return found[0];
    }

    static ListView openList(boolean dismissEmpty) {
        // Gives the first showing dialog whose ListView has at least one item; dialogs without a
        // window are skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null) {
                ListView lv = find(d.getWindow().getDecorView(), ListView.class);
                if (lv != null && lv.getAdapter() != null && lv.getAdapter().getCount() > 0) return lv;
                // Closing the empty list lets the next poll in waitForList() tap the field again.
                if (lv != null && dismissEmpty) d.dismiss(); // the list had not arrived yet
            }
        }
        return null;
    }

    static void pick(ListView list, String item) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Compares String.valueOf of each item, so the adapter's items must print exactly as
            // the text that is asked for.
            if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                // Passes the position as the row id too.
                list.performItemClick(list, i, i);
                Screens.idle();
                return;
            }
        }
        // Fails the test with the missing item's name instead of returning quietly.
        throw new AssertionError("no " + item + " in the list");
    }

    static void closeList() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Closes every showing dialog that holds a ListView, not just the latest one.
            if (d.isShowing() && d.getWindow() != null && find(d.getWindow().getDecorView(), ListView.class) != null) d.dismiss();
        }
        Screens.idle();
    }

    static void button(int which) {
        // Idles first so that a dialog posted by the last action is showing before it is fetched.
        Screens.idle();
        // The latest dialog must be an androidx AlertDialog, otherwise the cast throws.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(which).performClick();
        Screens.idle();
    }

    static AlertDialog otpDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only a showing AlertDialog with a TextInputEditText counts as the OTP dialog; null
            // when there is none.
            if (d instanceof AlertDialog && d.isShowing() && find(d.getWindow().getDecorView(), TextInputEditText.class) != null) return (AlertDialog) d;
        }
        return null;
    }

    static TextInputEditText otpField() {
        // Throws NullPointerException when no OTP dialog is showing.
        return find(otpDialog().getWindow().getDecorView(), TextInputEditText.class);
    }

    static void waitForSpinner() {
        // Polls until no ProgressDialog is showing, which these screens use as the sign that a
        // request has finished.
        Screens.waitUntil("the answer", () -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    static void sign(Activity main, View pad) {
        // Lays out first so that the pad has a size and the touch points fall inside it.
        Screens.layout(main);
        long t = SystemClock.uptimeMillis();
        // A down at (20,20) and an up at (140,30) 20 ms later, with no move events between them,
        // make up the stroke.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 140, 30, 0));
    }

    /** The next activity the app started for a result that matches (the device's camera, scanner, gallery). */
    static ShadowActivity.IntentForResult started(Activity main, Predicate<Intent> wanted) {
        // Pops intents until one matches; the intents it skips are removed from the queue, so a
        // later call cannot find them.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
            if (wanted.test(next.intent)) return next;
        }
        // Reached when the queue runs out without a match.
        throw new AssertionError("not started");
    }

    static File pdfSaved(Activity main) {
        // listFiles gives null when the etc folder does not exist yet, which is treated as no
        // file.
        File[] pdfs = new File(main.getExternalCacheDir(), "etc").listFiles((d, n) -> n.endsWith(".pdf"));
        // Returns the first .pdf that listFiles gives; with several files, which one is first is
        // not fixed.
        return pdfs == null || pdfs.length == 0 ? null : pdfs[0];
    }

    static String text(View root, int id) {
        // The id must be a TextView or a subclass of it, otherwise the cast throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return (T) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }
}
