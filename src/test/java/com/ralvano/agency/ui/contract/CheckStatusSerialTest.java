/*
 * Seeds four check-ins of one plate into Backend's contract_check_ins, signs in as daily01 and
 * then drives the plate check-status screen. The test covers the plate-type and plate-number
 * checks, a query with the default dates that lists one note, a reversed date range that is
 * refused, and a query over a chosen range that counts passages per station. Date fields are set
 * through the DatePicker dialog that each field opens. Results are read from the lv_result list
 * and the rcv_transaction_count RecyclerView once Screens.layout has bound its rows.
 */
package com.ralvano.agency.ui.contract;

import static com.ralvano.agency.ui.contract.ContractScreens.*;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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

import java.time.Duration;
import java.util.List;

/** The check-in status of a plate over a period whose both ends can be changed. */
@RunWith(AgencyTestRunner.class)
public class CheckStatusSerialTest {
    private MainActivity main;

    @Before
    public void logIn() {
        Backend b = Backend.start();
        // Of the four rows for plate 51K98011, the range chosen later holds two at Trạm Dầu Giây
        // and one at Trạm Long Thành, and the fourth lies after its end. That is why the counts
        // come to 2 and 1.
        put(b, "{checkInId: 9801, plateNumber: '51K98011', plateTypeCode: '1', stationName: 'Trạm Dầu Giây', checkInDate: '15/01/2020 08:00:00'}");
        put(b, "{checkInId: 9802, plateNumber: '51K98011', plateTypeCode: '1', stationName: 'Trạm Dầu Giây', checkInDate: '16/01/2020 17:30:00'}");
        put(b, "{checkInId: 9803, plateNumber: '51K98011', plateTypeCode: '1', stationName: 'Trạm Long Thành', checkInDate: '20/01/2020 09:10:00'}");
        put(b, "{checkInId: 9804, plateNumber: '51K98011', plateTypeCode: '1', stationName: 'Trạm Long Thành', checkInDate: '02/02/2020 09:10:00'}");
        main = StartTest.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "daily01", "Matkhau@123");
    }

    @Test
    public void passagesOfThePlateAreCountedPerStationWithinBothChosenDates() {
        Screens.openTile(main, R.string.check_status_serial);
        View v = Screens.top(main).getView();
        click(v.findViewById(R.id.btn_check));
        // With nothing filled in, the plate type is checked first, before the plate number.
        assertEquals(main.getString(R.string.err_loai_bien), ShadowToast.getTextOfLatestToast());
        click(v.findViewById(R.id.edt_plate_type));
        // The plate-type field opens a list dialog. The matching item is clicked by its position,
        // with that position used as the id.
        ListView types = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < types.getCount(); i++) {
            if ("Nền trắng, chữ đen".equals(types.getItemAtPosition(i))) types.performItemClick(null, i, i);
        }
        click(v.findViewById(R.id.btn_check));
        assertEquals(main.getString(R.string.plate_number_validate), ShadowToast.getTextOfLatestToast());

        ((TextView) v.findViewById(R.id.edt_plate_number)).setText("51K98011");
        click(v.findViewById(R.id.btn_check));
        ListView notes = v.findViewById(R.id.lv_result);
        // With the default dates the answer is a single note in lv_result, and the per-station
        // list stays hidden.
        Screens.waitUntil("the answer", () -> notes.getCount() == 1);
        assertEquals(View.GONE, v.findViewById(R.id.rcv_transaction_count).getVisibility());

        pickDate(v.findViewById(R.id.edt_from), 2020, 0, 1);
        assertEquals("01/01/2020", text(v, R.id.edt_from));
        // An end date before the start is refused with a toast. The picker dialog is still showing
        // and is dismissed by hand before the next pick.
        pickDate(v.findViewById(R.id.edt_to), 2019, 11, 31);
        assertEquals(main.getString(R.string.date_from_greater_than_date_to), ShadowToast.getTextOfLatestToast());
        ((AlertDialog) ShadowDialog.getLatestDialog()).dismiss();
        pickDate(v.findViewById(R.id.edt_to), 2020, 0, 31);
        assertEquals("31/01/2020", text(v, R.id.edt_to));

        click(v.findViewById(R.id.btn_check));
        RecyclerView counts = v.findViewById(R.id.rcv_transaction_count);
        // The counts arrive asynchronously. Two stations are expected because the row after the
        // chosen end is left out.
        Screens.waitUntil("the passages", () -> counts.getAdapter().getItemCount() == 2);
        // Lays the views out so that findViewHolderForAdapterPosition returns bound holders
        // instead of null.
        Screens.layout(main);
        assertEquals("Trạm Dầu Giây: 2", text(counts.findViewHolderForAdapterPosition(0).itemView, R.id.tv_result));
        assertEquals("Trạm Long Thành: 1", text(counts.findViewHolderForAdapterPosition(1).itemView, R.id.tv_result));
    }

    /** Taps a date field, sets the picker of the dialog it opens and confirms. */
    private void pickDate(View field, int year, int month, int day) {
        click(field);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 0 is January and the field then shows 01 in
        // dd/MM/yyyy.
        find(dialog.getWindow().getDecorView(), DatePicker.class).updateDate(year, month, day);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the main looper forward by 500 ms so that work posted after the confirm, such as
        // the field update or the toast, has happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first search that returns the first view of the given type, or null.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void put(Backend b, String json) {
        // Parses the relaxed JSON written above, with single quotes and unquoted keys, into a
        // JsonObject.
        JsonObject o = JsonParser.parseString(json).getAsJsonObject();
        List<JsonObject> rows = b.records("contract_check_ins");
        synchronized (b) {
            // A row is added only if its checkInId is not already present, so running @Before
            // again does not duplicate the seed. Holding b's monitor makes the check and the add
            // one step for any code that also locks b.
            if (rows.stream().noneMatch(r -> r.get("checkInId").equals(o.get("checkInId")))) rows.add(o);
        }
    }
}
