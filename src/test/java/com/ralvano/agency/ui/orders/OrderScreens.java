/*
 * Static helpers the orders tests share for driving Robolectric screens. click runs the main
 * looper after each tap, so the screen's follow-up work is done before the next step. text reads a
 * TextView by its id. pick finds the ListView inside the latest dialog's window with listIn, then
 * taps the row whose adapter item equals the given name.
 */
package com.ralvano.agency.ui.orders;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvano.agency.Screens;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Helpers the orders tests share: clicks, texts, pick lists and the looper. */
final class OrderScreens {
    private OrderScreens() {
    }

    /** Lets 100 ms of the screens' delayed work pass. */
    static boolean later() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Returns true so it can open an && chain in a waitUntil condition; the clock then moves
        // forward on every poll before the rest of the condition is checked.
        return true;
    }

    /** Clicks and lets the looper run (ButterKnife ignores a second click until then). */
    static void click(View root, int id) {
        root.findViewById(id).performClick();
        Screens.idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the row with this name in the open pick list. */
    static void pick(String name) {
        Dialog d = ShadowDialog.getLatestDialog();
        ListView list = listIn(d.getWindow().getDecorView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The match uses equals on the adapter item itself, so a row matches only when its
            // item is a String with exactly this text.
            if (name.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                Screens.idle();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    static ListView listIn(View v) {
        // Searches depth-first and returns the first ListView it meets, or null when the tree has
        // none.
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = listIn(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }
}
