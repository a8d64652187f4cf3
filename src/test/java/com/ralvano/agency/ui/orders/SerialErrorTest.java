/*
 * Checks that a serial error can be marked handled from its list. It seeds one error into the
 * backend's epc_errors, logs in, opens the serial-error tile and finds the error's row by contract
 * number. It then takes the update dialog through its reason, handling-content and document-type
 * checks before attaching a photo from the gallery. The assertions at the end read the same seeded
 * JsonObject, so they rely on the backend updating that record in place. row lays out the activity
 * before each search, because only the RecyclerView's bound children are searched.
 */
package com.ralvano.agency.ui.orders;

import static com.ralvano.agency.ui.orders.OrderScreens.click;
import static com.ralvano.agency.ui.orders.OrderScreens.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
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
import com.ralvano.agency.ui.serial.ListSerialErrorFragment;
import com.ralvano.agency.ui.serial.UpdateStatusDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(AgencyTestRunner.class)
public class SerialErrorTest {

    @Test
    public void aSerialErrorIsMarkedHandledWithItsReasonAndContent() throws Exception {
        JsonObject error = JsonParser.parseString("{\"epcErrorId\": 86701, \"vehicleId\": \"86801\", \"custName\": \"Đỗ Văn Lỗi\", \"contractNo\": \"HD086701\","
                + " \"serial\": \"ER867011\", \"epc\": \"3416214B880E4A4000086701\", \"plateNumber\": \"30E86701\", \"plateTypeCode\": \"1\","
                + " \"errorReasonDetail\": \"Thẻ không đọc được tại trạm\", \"status\": \"0\"}").getAsJsonObject();
        // Added at index 0, ahead of the existing records; the error object itself is kept for the
        // assertions at the end.
        Backend.start().records("epc_errors").add(0, error);
        MainActivity main = StartTest.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "daily01", "Matkhau@123");
        Fragment list = Screens.openTile(main, R.string.title_serial_error);
        assertTrue(list instanceof ListSerialErrorFragment);
        RecyclerView rv = list.requireView().findViewById(R.id.rvList);
        Screens.waitUntil("the serial errors", () -> row(main, rv, "HD086701") != null);
        View row = row(main, rv, "HD086701");
        assertEquals("Đỗ Văn Lỗi", ((TextView) row.findViewById(R.id.tv_cus_name)).getText().toString());
        // The seeded status "0" is expected to show as not processed.
        assertEquals(main.getString(R.string.status_not_processed), ((TextView) row.findViewById(R.id.tv_status)).getText().toString());

        row.findViewById(R.id.btn_action).performClick();
        Screens.idle();
        // The dialog is a child fragment of the list, looked up with its class name as the tag;
        // its view takes all the remaining clicks.
        View dialog = ((UpdateStatusDialog) list.getChildFragmentManager().findFragmentByTag(UpdateStatusDialog.class.getName())).requireView();
        // Saving with no reason chosen must show the reason toast.
        click(dialog, R.id.tv_dialog_ok);
        assertEquals(main.getString(R.string.validate_reason_change), ShadowToast.getTextOfLatestToast());
        click(dialog, R.id.edt_reason_type);
        pick("Thẻ bị hỏng");
        // With a reason chosen but no handling content, the content toast comes next.
        click(dialog, R.id.tv_dialog_ok);
        assertEquals(main.getString(R.string.validate_content_handling), ShadowToast.getTextOfLatestToast());
        ((TextView) dialog.findViewById(R.id.edt_content_handling)).setText("Đã dán lại thẻ mới cho xe");

        // a photo of the vehicle: a document type first, then the permission the picker asks for, then the gallery
        click(dialog, R.id.btnOpenFile);
        // Opening the file picker before a document type is chosen is refused with a toast, and no
        // permission is asked for yet.
        assertEquals(main.getString(R.string.The_type_of_document_is_missing), ShadowToast.getTextOfLatestToast());
        click(dialog, R.id.etDocType);
        pick("Ảnh phương tiện");
        click(dialog, R.id.btnOpenFile);
        ShadowActivity shadow = shadowOf(main);
        // This time the permission request comes from the dialog's picker; it is granted in the
        // shadow application, and the result is delivered to the activity by hand.
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        shadowOf(main.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        Screens.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        File photo = new File(main.getFilesDir(), "xe_30E86701.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // These bytes are the picked file's content; the file's name is what the stored
            // attachment is checked against.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 16, 'J', 'F', 'I', 'F', 0, (byte) 0xFF, (byte) 0xD9});
        }
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Screens.idle();
        // Saves with the reason, the content and the attachment all set.
        click(dialog, R.id.tv_dialog_ok);

        // The row is looked up again on every poll, since the list may rebind its rows after the
        // update.
        Screens.waitUntil("the row marked handled", () -> main.getString(R.string.status_processed)
                .equals(((TextView) row(main, rv, "HD086701").findViewById(R.id.tv_status)).getText().toString()));
        // The stored status is expected to move from "0" to "1".
        assertEquals("1", error.get("status").getAsString());
        assertEquals("Đã dán lại thẻ mới cho xe", error.get("handleAgentMessage").getAsString());
        // The picked reason is stored both as a code and as the name shown in the list.
        assertEquals("6", error.get("etagErrorReason").getAsString());
        assertEquals("Thẻ bị hỏng", error.get("etagErrorReasonName").getAsString());
        // The attachment keeps the file's own name and the document type chosen before the photo
        // was picked.
        JsonObject file = error.getAsJsonArray("attachmentFiles").get(0).getAsJsonObject();
        assertEquals("xe_30E86701.jpg", file.get("fileName").getAsString());
        assertEquals(13, file.get("documentTypeId").getAsInt());
    }

    private static View row(MainActivity main, RecyclerView rv, String contractNo) {
        // Lays out first so the rows show the latest adapter data. Only attached children are
        // searched, so a row that is not bound returns null.
        Screens.layout(main);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (contractNo.equals(((TextView) row.findViewById(R.id.tv_contract_no)).getText().toString())) return row;
        }
        return null;
    }
}
