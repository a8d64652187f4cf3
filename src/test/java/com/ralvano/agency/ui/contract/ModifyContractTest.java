package com.ralvano.agency.ui.contract;

import static com.ralvano.agency.ui.contract.ContractScreens.*;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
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
import com.ralvano.agency.ui.contract.contractInfo.ContractInfoFragment;
import com.ralvano.agency.ui.login.activity.LoginActivity;
import com.ralvano.agency.ui.registerContractInfo.RegisterAddressNotifyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/** Job 6: modify a contract's info from the contract menu; the change is stored. */
@RunWith(AgencyTestRunner.class)
public class ModifyContractTest {
    private MainActivity main;

    @Before
    public void logIn() {
        Backend b = Backend.start();
        put(b, "customers", "custId", "{custId: 9601, custTypeId: 1, custName: 'Ngô Văn Lâm', documentNumber: '079088009601', phoneNumber: '0909601601'}");
        put(b, "contracts", "contractId", "{contractId: 9611, custId: 9601, contractNo: 'HDSD009611', custName: 'Ngô Văn Lâm', signName: 'Ngô Văn Lâm', custTypeId: 1,"
                + " createUser: 'daily01', signDate: '01/04/2025', effDate: '02/04/2025', status: '2', isSpecial: '0', canUpdateProfile: 1,"
                + " noticeName: 'Ngô Văn Lâm', noticeStreet: '8 Phó Đức Chính', noticeAreaCode: '00001', noticePhoneNumber: '0909601601',"
                + " noticeEmail: 'lam@mail.local', pushNotification: '1', smsNotification: '1', billCycle: '1'}");
        put(b, "contract_profiles", "contractProfileId", "{contractProfileId: 9621, contractId: 9611, fileName: 'hopdong_9611.pdf', documentTypeName: 'Hợp đồng', documentCode: 'HD'}");
        put(b, "contract_profiles", "contractProfileId", "{contractProfileId: 9623, contractId: 9611, fileName: 'anh_bo_sung_9611.jpg', documentTypeName: 'Ảnh bổ sung', documentCode: 'KHAC'}");
        put(b, "contract_profiles", "contractProfileId", "{contractProfileId: 9622, contractId: 9611, fileName: 'cccd_9611.jpg', documentTypeName: 'CCCD', documentCode: 'CMND'}");
        main = StartTest.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "daily01", "Matkhau@123");
    }

    @Test
    public void modifiedNoticeInfoIsStoredAndAnEmptyNameIsRefused() {
        openModify();
        ContractInfoFragment info = StartTest.find(main, ContractInfoFragment.class);
        Screens.waitUntil("the contract's info", () -> "HDSD009611".equals(text(info.getView(), R.id.edtContractNo)));
        assertEquals("01/04/2025", text(info.getView(), R.id.etSignDate));
        assertEquals("02/04/2025", text(info.getView(), R.id.edtEffDate));
        open(info.getView().findViewById(R.id.continue_btn));

        View notify = Screens.top(main).getView();
        assertEquals(RegisterAddressNotifyFragment.class, Screens.top(main).getClass());
        assertEquals("0909601601", text(notify, R.id.edt_phone_number));
        ((TextView) notify.findViewById(R.id.edt_full_name)).setText("Ngô Thị Mai");
        ((TextView) notify.findViewById(R.id.edt_phone_number)).setText("0909611999");
        settle();
        click(notify.findViewById(R.id.btnContinue));
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.waitUntil("the saved change", () -> main.getString(R.string.Modify_contract_info_success).equals(ShadowToast.getTextOfLatestToast()));
        JsonObject stored = contract(9611);
        assertEquals("Ngô Thị Mai", stored.get("noticeName").getAsString());
        assertEquals("0909611999", stored.get("noticePhoneNumber").getAsString());
        assertEquals("02/04/2025 00:00:00", stored.get("effDate").getAsString());

        ((TextView) notify.findViewById(R.id.edt_full_name)).setText("");
        click(notify.findViewById(R.id.btnContinue));
        assertEquals(main.getString(R.string.err_ten_kh), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFileRemovedInTheAttachmentsTabIsStored() {
        openModify();
        AttachFileFragment files = StartTest.find(main, AttachFileFragment.class);
        RecyclerView rv = files.getView().findViewById(R.id.rv_attach_file);
        Screens.waitUntil("the contract's files", () -> rv.getAdapter().getItemCount() == 3);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if ("anh_bo_sung_9611.jpg".contentEquals(((TextView) row(rv, i).findViewById(R.id.tv_name)).getText())) {
                click(row(rv, i).findViewById(R.id.rl_delete));
                click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
                break;
            }
        }
        assertEquals(2, rv.getAdapter().getItemCount());
        click(files.getView().findViewById(R.id.btnContinue));
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        Screens.waitUntil("the saved files", () -> "Cập nhật hồ sơ thành công".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of(9621, 9622), Backend.start().records("contract_profiles").stream()
                .filter(p -> p.get("contractId").getAsInt() == 9611).map(p -> p.get("contractProfileId").getAsInt()).sorted().collect(Collectors.toList()));
    }

    /** Contract menu, change contract, search its number, the row's modify action. */
    private void openModify() {
        Screens.openTile(main, R.string.title_contract);
        settle();
        ContractMenuFragment menu = StartTest.find(main, ContractMenuFragment.class);
        RecyclerView entries = menu.getView().findViewById(R.id.rvFunc);
        for (int i = 0; i < entries.getAdapter().getItemCount(); i++) {
            View item = row(entries, i);
            if (main.getString(R.string.menu_change_contract_menu).contentEquals(((TextView) item.findViewById(R.id.info_text)).getText())) open(item);
        }
        RecyclerView rv = search(Screens.top(main).getView(), R.id.edt_contract_no, "HDSD009611");
        assertEquals(1, rv.getAdapter().getItemCount());
        open(row(rv, 0).findViewById(R.id.btnModify));
        // the screen builds its tabs once the contract's files arrive
        Screens.waitUntil("the tabs", () -> Screens.layout(main) != null && StartTest.find(main, AttachFileFragment.class) != null);
        settle();
    }

    private static AlertDialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return (AlertDialog) d;
    }

    private JsonObject contract(int id) {
        for (JsonObject c : Backend.start().records("contracts")) {
            if (c.get("contractId").getAsInt() == id) return c;
        }
        return null;
    }

    private void open(View action) {
        int depth = main.getSupportFragmentManager().getBackStackEntryCount();
        action.performClick();
        Screens.waitUntil("the next screen", () -> main.getSupportFragmentManager().getBackStackEntryCount() > depth);
        settle();
    }

    private View row(RecyclerView rv, int i) {
        Screens.layout(main);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Waits for the search the screen runs by itself once open, then searches the contract number. */
    private RecyclerView search(View screen, int field, String typed) {
        TextView count = screen.findViewById(R.id.tv_message);
        settle();
        Screens.waitUntil("the first answer", () -> count.getText().length() > 0);
        ((TextView) screen.findViewById(field)).setText(typed);
        count.setText("");
        click(screen.findViewById(R.id.btn_go_search));
        Screens.waitUntil("the search answer", () -> count.getText().length() > 0);
        settle();
        return screen.findViewById(R.id.rvList);
    }

    private void settle() {
        for (int i = 0; i < 3; i++) {
            Screens.layout(main);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void put(Backend b, String collection, String idField, String json) {
        JsonObject o = JsonParser.parseString(json).getAsJsonObject();
        List<JsonObject> rows = b.records(collection);
        synchronized (b) {
            if (rows.stream().noneMatch(r -> r.has(idField) && r.get(idField).getAsString().equals(o.get(idField).getAsString()))) rows.add(o);
        }
    }
}
