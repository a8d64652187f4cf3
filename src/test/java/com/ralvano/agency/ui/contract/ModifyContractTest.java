/*
 * Seeds a customer, the signed contract HDSD009611 and three attached files, logs in as daily01,
 * then opens that contract's modify screen on its files tab. One file is deleted in the
 * attachments list and the save is confirmed. The test then checks both the list on screen and the
 * backend's contract_profiles records. Seeding goes through put, which skips a record whose id is
 * already stored, so running @Before before every test adds nothing twice.
 */
package com.ralvano.agency.ui.contract;

import static com.ralvano.agency.ui.contract.ContractScreens.*;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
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
import com.ralvano.agency.ui.attachFile.AttachFileFragment;
import com.ralvano.agency.ui.login.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

/** Modify a contract from the contract menu, its files tab (its notice info: SignNewContractTest, on the contract signed there). */
@RunWith(AgencyTestRunner.class)
public class ModifyContractTest {
    private MainActivity main;

    @Before
    public void logIn() {
        Backend b = Backend.start();
        put(b, "customers", "custId", "{custId: 9601, custTypeId: 1, custName: 'Ngô Văn Lâm', documentNumber: '079088009601', phoneNumber: '0909601601'}");
        put(b, "contracts", "contractId", "{contractId: 9611, custId: 9601, contractNo: 'HDSD009611', custName: 'Ngô Văn Lâm', signName: 'Ngô Văn Lâm', custTypeId: 1,"
                + " createUser: 'daily01', signDate: '01/04/2025 00:00:00', effDate: '02/04/2025 00:00:00', status: '2', isSpecial: '0', canUpdateProfile: 1,"
                + " noticeName: 'Ngô Văn Lâm', noticeStreet: '8 Phó Đức Chính', noticeAreaCode: '0100100001', noticePhoneNumber: '0909601601',"
                + " noticeEmail: 'lam@mail.local', pushNotification: '1', smsNotification: '1', billCycle: '1'}");
        // The files are added in the order 9621, 9623, 9622, so nothing below relies on list
        // order; the file to delete is found by its name.
        put(b, "contract_profiles", "contractProfileId", "{contractProfileId: 9621, contractId: 9611, fileName: 'hopdong_9611.pdf', documentTypeName: 'Hợp đồng', documentCode: 'HD'}");
        put(b, "contract_profiles", "contractProfileId", "{contractProfileId: 9623, contractId: 9611, fileName: 'anh_bo_sung_9611.jpg', documentTypeName: 'Ảnh bổ sung', documentCode: 'KHAC'}");
        put(b, "contract_profiles", "contractProfileId", "{contractProfileId: 9622, contractId: 9611, fileName: 'cccd_9611.jpg', documentTypeName: 'CCCD', documentCode: 'CMND'}");
        main = StartTest.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "daily01", "Matkhau@123");
    }

    @Test
    public void aFileRemovedInTheAttachmentsTabIsStored() {
        openModify(main, "HDSD009611");
        AttachFileFragment files = StartTest.find(main, AttachFileFragment.class);
        RecyclerView rv = files.getView().findViewById(R.id.rv_attach_file);
        // The adapter fills only after the screen loads the files, so the count of 3 is awaited
        // first; reading rows earlier could find none and delete nothing.
        Screens.waitUntil("the contract's files", () -> rv.getAdapter().getItemCount() == 3);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // With the seeds above only the row of 9623, anh_bo_sung_9611.jpg, matches. The break
            // stops the loop once its delete is confirmed, since the adapter then has one row
            // fewer.
            if ("anh_bo_sung_9611.jpg".contentEquals(((TextView) row(main, rv, i).findViewById(R.id.tv_name)).getText())) {
                click(row(main, rv, i).findViewById(R.id.rl_delete));
                click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
                break;
            }
        }
        assertEquals(2, rv.getAdapter().getItemCount());
        click(files.getView().findViewById(R.id.btnContinue));
        // Continue opens a confirmation, and its positive button starts the save whose success
        // toast the wait below keys on.
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        Screens.waitUntil("the saved files", () -> "Cập nhật hồ sơ thành công".equals(ShadowToast.getTextOfLatestToast()));
        // The ids are sorted before comparing, so the order the backend keeps them in does not
        // matter; 9623 must be gone, and the other two of contract 9611 kept.
        assertEquals(List.of(9621, 9622), Backend.start().records("contract_profiles").stream()
                .filter(p -> p.get("contractId").getAsInt() == 9611).map(p -> p.get("contractProfileId").getAsInt()).sorted().collect(Collectors.toList()));
    }

    private static AlertDialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return (AlertDialog) d;
    }

    /**
     * Gson's JsonParser accepts the relaxed JSON used by the seeds, with unquoted keys and single
     * quotes.
     */
    private static void put(Backend b, String collection, String idField, String json) {
        JsonObject o = JsonParser.parseString(json).getAsJsonObject();
        List<JsonObject> rows = b.records(collection);
        synchronized (b) {
            // A record is added only when no row carrying idField has the same value compared as a
            // string. The lock on the backend keeps the check and the add together for any code
            // locking the same object.
            if (rows.stream().noneMatch(r -> r.has(idField) && r.get(idField).getAsString().equals(o.get(idField).getAsString()))) rows.add(o);
        }
    }
}
