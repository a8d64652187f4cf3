/*
 * Static helpers that drive the app's screens under Robolectric for the contract tests. Taps go
 * through click, which then idles the main looper. Navigation helpers such as openModify, menu and
 * openNext treat a deeper fragment back stack as proof that the next screen opened, and pause lays
 * out and advances the looper clock so setup posted on delays gets to run. The record helpers add,
 * put, contract and vehicle read and seed the collections of Backend.start(), which the tests and
 * the app both read. Every wait goes through Screens.waitUntil with a label naming what is
 * awaited.
 */
package com.ralvano.agency.ui.contract;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvano.agency.R;
import com.ralvano.agency.Screens;
import com.ralvano.agency.StartTest;
import com.ralvano.agency.backend.Backend;
import com.ralvano.agency.ui.attachFile.AttachFileFragment;
import com.ralvano.agency.util.AppConstants;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers shared by the contract tests (and the attachments test): taps, dialogs, the stand-in's records, the modify screen. */
public final class ContractScreens {
    /**
     * Private constructor, since the class holds only static members.
     */
    private ContractScreens() {
    }
    /** Taps a view and lets the main looper run (ButterKnife re-enables clicks from there). */
    static void click(View view) {
        view.performClick();
        Screens.idle();
    }

    /**
     * Depth-first walk of the view tree that returns the first ListView it meets, or null when
     * there is none. It is used on dialog decor views, where the list sits inside nested
     * containers.
     */
    static ListView listIn(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Taps the given button, such as DialogInterface.BUTTON_POSITIVE, of the most recent dialog.
     * That dialog must be an androidx AlertDialog, otherwise the cast throws ClassCastException.
     */
    static void answer(int button) {
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button));
        // The extra idle runs work that the button's listener posted while the first idle inside
        // click was running.
        Screens.idle();
    }

    /**
     * True only while the latest dialog is a ProgressDialog that is still showing. A dismissed
     * progress dialog, or a newer AlertDialog on top of it, both count as not loading.
     */
    static boolean loading() {
        return ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing();
    }

    /** Waits until the stand-in has answered what the screen asked while it showed its progress. */
    static void settle() {
        Screens.waitUntil("the stand-in's answer", () -> !loading());
    }

    static void add(String collection, String json) {
        // Parses the JSON and appends it without looking for an existing record with the same id,
        // unlike put.
        Backend.start().records(collection).add(JsonParser.parseString(json).getAsJsonObject());
    }

    static String text(View screen, int id) {
        // The id must name a TextView under screen; a missing view makes the cast and getText
        // throw.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static JsonObject contract(int id) {
        // Returns the first contract whose contractId equals id. Optional.get throws
        // NoSuchElementException when there is none, which fails the test at that point.
        return Backend.start().records("contracts").stream().filter(c -> c.get("contractId").getAsInt() == id).findFirst().get();
    }

    /** Contract menu, change contract, the contract searched by its number, the row's modify action; waits for the screen's tabs. */
    public static void openModify(FragmentActivity main, String contractNo) {
        Screens.openTile(main, R.string.title_contract);
        pause(main);
        RecyclerView entries = StartTest.find(main, ContractMenuFragment.class).getView().findViewById(R.id.rvFunc);
        for (int i = 0; i < entries.getAdapter().getItemCount(); i++) {
            View item = row(main, entries, i);
            // Finds the change-contract entry by its label text rather than by its position, so
            // the menu's order does not matter.
            if (main.getString(R.string.menu_change_contract_menu).contentEquals(((TextView) item.findViewById(R.id.info_text)).getText())) openNext(main, item);
        }
        RecyclerView rv = searchContract(main, Screens.top(main).getView(), R.id.edt_contract_no, contractNo);
        // The search by contract number must return exactly one row before its modify button is
        // tapped.
        assertEquals(1, rv.getAdapter().getItemCount());
        openNext(main, row(main, rv, 0).findViewById(R.id.btnModify));
        // the screen builds its tabs once the contract's files arrive
        Screens.waitUntil("the tabs", () -> Screens.layout(main) != null && StartTest.find(main, AttachFileFragment.class) != null);
        pause(main);
    }

    /** Taps the action and waits for the screen it opens. */
    public static void openNext(FragmentActivity main, View action) {
        // Reads the back stack depth before the tap. Only a screen that is added to the back stack
        // makes the wait below succeed; any other outcome times out.
        int depth = main.getSupportFragmentManager().getBackStackEntryCount();
        action.performClick();
        Screens.waitUntil("the next screen", () -> main.getSupportFragmentManager().getBackStackEntryCount() > depth);
        pause(main);
    }

    public static View row(FragmentActivity main, RecyclerView rv, int i) {
        // Layout comes first because findViewHolderForAdapterPosition returns null for rows that
        // are not yet bound, and itemView would then throw.
        Screens.layout(main);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Lays out and lets the main looper run for a while (the screens set themselves up on delays). */
    public static void pause(FragmentActivity main) {
        // Three rounds of 500 ms give 1.5 s of looper time, with a layout pass before each round
        // so views created by delayed posts get measured.
        for (int i = 0; i < 3; i++) {
            Screens.layout(main);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    /** Waits for the search the contract screen runs by itself once open, then searches the typed value in the given field. */
    static RecyclerView searchContract(FragmentActivity main, View screen, int field, String typed) {
        // tv_message shows the search's result message; a non-empty text marks that an answer
        // arrived.
        TextView count = screen.findViewById(R.id.tv_message);
        pause(main);
        Screens.waitUntil("the first answer", () -> count.getText().length() > 0);
        ((TextView) screen.findViewById(field)).setText(typed);
        // Clearing the message before searching ensures the next wait sees the answer to this
        // search and not the automatic first one.
        count.setText("");
        click(screen.findViewById(R.id.btn_go_search));
        Screens.waitUntil("the search answer", () -> count.getText().length() > 0);
        pause(main);
        return screen.findViewById(R.id.rvList);
    }

    /** Opens the Home contract tile and taps the entry of its menu. */
    static Fragment menu(FragmentActivity main, int entry) {
        Screens.openTile(main, R.string.title_contract);
        RecyclerView grid = StartTest.find(main, ContractMenuFragment.class).getView().findViewById(R.id.rvFunc);
        Screens.layout(main);
        int depth = main.getSupportFragmentManager().getBackStackEntryCount();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // Matches the adapter item's resString against the string resource id instead of
            // comparing the shown text.
            if (((ContractMenuAdapter) grid.getAdapter()).getItem(i).resString == entry) {
                click(grid.findViewHolderForAdapterPosition(i).itemView);
                Screens.waitUntil("the screen", () -> main.getSupportFragmentManager().getBackStackEntryCount() > depth);
                return Screens.top(main);
            }
        }
        // fail throws AssertionError, so the return below is never reached and is there only to
        // satisfy the compiler.
        fail("no entry " + main.getString(entry));
        return null;
    }

    /** Types into the customer lookup, searches and waits for that many rows. */
    static RecyclerView searchCustomer(FragmentActivity main, Fragment sign, String text, int count) {
        // Advances the clock by the bottom sheet delay so the lookup's input and button are in
        // place before typing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppConstants.BOTTOM_SHEET_DELAY));
        ((TextView) sign.getView().findViewById(R.id.etSearchInput)).setText(text);
        click(sign.getView().findViewById(R.id.btnFind));
        RecyclerView rows = sign.getView().findViewById(R.id.rvList);
        // Requires both the exact row count and no progress dialog, so the rows come from the
        // finished search rather than from a partial or earlier result.
        Screens.waitUntil(count + " rows", () -> rows.getAdapter().getItemCount() == count && !loading());
        Screens.layout(main);
        return rows;
    }

    /** Picks the document type in its list, then hands back the file the gallery would return. */
    static void attach(FragmentActivity main, AttachFileFragment attach, String docType, String name) throws Exception {
        click(attach.getView().findViewById(R.id.select_doc));
        // The document type list opens in a dialog, so its ListView is searched for from the
        // dialog's decor view.
        ListView list = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        for (int i = 0; i < list.getCount(); i++) {
            // performItemClick is called with a null view and selects every position whose text
            // equals docType.
            if (docType.equals(String.valueOf(list.getItemAtPosition(i)))) list.performItemClick(null, i, i);
        }
        // Confirms that the pick was written into etDocType before the file is attached.
        assertEquals(docType, text(attach.getView(), R.id.etDocType));
        File file = new File(main.getFilesDir(), name);
        // Writes a small UTF-8 file into the app's files directory, so the Uri handed over points
        // at a real, readable file.
        Files.write(file.toPath(), ("ảnh " + name).getBytes(StandardCharsets.UTF_8));
        // Delivers the result straight to the fragment, the way an activity returning RESULT_OK
        // with the file's Uri would.
        attach.onActivityResult(1993, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    static <T extends Fragment> T next(FragmentActivity main, Class<T> type) {
        // Waits until the top fragment is an instance of type, then casts it.
        Screens.waitUntil(type.getSimpleName(), () -> type.isInstance(Screens.top(main)));
        return type.cast(Screens.top(main));
    }

    static JsonObject vehicle(int id) {
        // Linear scan of the vehicle records; returns null when the id is absent, whereas contract
        // throws.
        for (JsonObject v : Backend.start().records("vehicles")) {
            if (v.get("vehicleId").getAsInt() == id) return v;
        }
        return null;
    }

    /** Adds the record unless the collection holds one with the same idField. */
    static void put(Backend b, String collection, String idField, String json) {
        // JsonParser accepts unquoted keys and single-quoted strings, which the seeds in
        // DetailContractTest rely on.
        JsonObject o = JsonParser.parseString(json).getAsJsonObject();
        List<JsonObject> rows = b.records(collection);
        // The check and the add run under a lock on b, so two put calls holding that lock cannot
        // both add the same id.
        synchronized (b) {
            // Ids are compared as strings, so 9201 and '9201' match, and rows without idField
            // never match. Calling put twice with the same seed therefore leaves one record.
            if (rows.stream().noneMatch(r -> r.has(idField) && r.get(idField).getAsString().equals(o.get(idField).getAsString()))) rows.add(o);
        }
    }
}
