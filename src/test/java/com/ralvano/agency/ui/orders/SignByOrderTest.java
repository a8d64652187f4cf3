/*
 * Drives the sign-by-order flow end to end under Robolectric against the test backend. An agent
 * logs in, looks up a registration order by number, and continues through personal registration,
 * contract info, notice address and attachments, ending at the contract's vehicle. Each step taps
 * views by id and then waits with Screens.waitUntil for the next fragment to be on top, so the
 * assertions depend on that order of screens. The order supplies the customer's name, document
 * number, address, an identity file and a vehicle with its registration paper. The test checks
 * that each of these appears prefilled, or that it opens with the bytes sent.
 */
package com.ralvano.agency.ui.orders;

import static com.ralvano.agency.ui.orders.OrderScreens.click;
import static com.ralvano.agency.ui.orders.OrderScreens.later;
import static com.ralvano.agency.ui.orders.OrderScreens.pick;
import static com.ralvano.agency.ui.orders.OrderScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvano.agency.AgencyTestRunner;
import com.ralvano.agency.R;
import com.ralvano.agency.Screens;
import com.ralvano.agency.StartTest;
import com.ralvano.agency.backend.Backend;
import com.ralvano.agency.ui.MainActivity;
import com.ralvano.agency.ui.attachFile.AttachFileFragment;
import com.ralvano.agency.ui.contract.contractInfo.ContractInfoFragment;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.RegisterCustomerPersonalFragment;
import com.ralvano.agency.ui.login.activity.LoginActivity;
import com.ralvano.agency.ui.registerContractInfo.RegisterAddressNotifyFragment;
import com.ralvano.agency.ui.vehicleInfo.VehicleInfoFragment;
import com.ralvano.agency.ui.vehicleInfo.vehicleContract.VehicleContractListFragment;
import com.ralvano.agency.ui.signbyorder.RegisterCustomerByOrderFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(AgencyTestRunner.class)
public class SignByOrderTest {
    /** The contract signed here is not active yet, which would hold back the agent's quick connection in later tests. */
    @After
    public void dropTheSignedContract() {
        // Checks has() before get() so records without a documentNumber are skipped instead of
        // throwing. Every record carrying this test's document number is removed, however many
        // there are.
        Backend.start().records("contracts").removeIf(c -> c.has("documentNumber") && "001190012345".equals(c.get("documentNumber").getAsString()));
    }

    @Test
    public void aRegistrationOrderIsLookedUpAndContinuesIntoThePersonalRegistrationFilledFromIt() throws Exception {
        Backend.start();
        // Logs in through the real login screen with the agent account and gets back the main
        // activity that every later screen is opened on.
        MainActivity main = StartTest.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "daily01", "Matkhau@123");
        Fragment screen = Screens.openTile(main, R.string.sign_by_order);
        assertTrue(screen instanceof RegisterCustomerByOrderFragment);
        View v = screen.requireView();

        // Scanning with the order number still empty is refused with a toast. The toast is
        // asserted at once, with no wait.
        click(v, R.id.img_scan);
        assertEquals(main.getString(R.string.error_input_order_number_empty), ShadowToast.getTextOfLatestToast());

        ((TextView) v.findViewById(R.id.edt_order_number)).setText("DH2026999");
        click(v, R.id.img_scan);
        // An unknown number needs a round trip, so the test waits for the not-found toast instead
        // of asserting at once; the message repeats the number as typed.
        Screens.waitUntil("the unknown order's message", () -> "Không tìm thấy đơn hàng DH2026999".equals(ShadowToast.getTextOfLatestToast()));

        ((TextView) v.findViewById(R.id.edt_order_number)).setText("dh2026001");
        click(v, R.id.img_scan);
        Screens.waitUntil("the order", () -> v.findViewById(R.id.btn_continue).getVisibility() == View.VISIBLE);
        // The customer type is taken from the order and shows as the personal type, which matches
        // the personal registration screen reached later.
        assertEquals(main.getString(R.string.customer_personal), text(v, R.id.edt_customer_type));

        // "yes" without a new type is refused; the picked type shows in the field tapped
        click(v, R.id.rdb_yes);
        click(v, R.id.btn_continue);
        assertEquals(main.getString(R.string.error_cus_type_new_empty), ShadowToast.getTextOfLatestToast());
        click(v, R.id.edt_type_customer);
        pick("Doanh nghiệp trong nước");
        assertEquals("Doanh nghiệp trong nước", text(v, R.id.edt_customer_type_new));

        // With no chosen, continue goes ahead, and the new type picked above stays in its field.
        click(v, R.id.rdb_no);
        click(v, R.id.btn_continue);
        // The wait needs both the personal registration on top and its name field holding the
        // order's customer, because the fields can fill after the fragment appears.
        Screens.waitUntil("the personal registration filled from the order", () -> later()
                && Screens.top(main) instanceof RegisterCustomerPersonalFragment
                && Screens.top(main).getView() != null && "Phạm Thị Đơn".equals(text(Screens.top(main).getView(), R.id.edt_full_name)));
        // Read only after the wait above, once the form has been filled from the order.
        assertEquals("001190012345", text(Screens.top(main).getView(), R.id.edt_doc_number));

        // the customer registered, the contract's info and notice address: the attachments hold the order's file, which opens
        // with the bytes sent with the order
        View form = Screens.top(main).getView();
        // The full address fills in asynchronously from the order, so the test waits for any text
        // there before editing the form.
        Screens.waitUntil("the order's address", () -> later() && text(form, R.id.edt_address_full).length() > 0);
        // The document type and the street detail are entered by hand before btn_view is tapped.
        click(form, R.id.edt_doc_type);
        pick("Thẻ căn cước công dân");
        ((TextView) form.findViewById(R.id.edt_address_detail)).setText("12 Phúc Xá");
        click(form, R.id.btn_view);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitUntil("the contract's info", () -> later() && Screens.top(main) instanceof ContractInfoFragment);
        click(Screens.top(main).getView(), R.id.continue_btn);
        Screens.waitUntil("the notice address", () -> later() && Screens.top(main) instanceof RegisterAddressNotifyFragment);
        // The notice screen is driven through onAddressCallback directly: the province, district,
        // ward and area code are passed as the address dialog would pass them.
        RegisterAddressNotifyFragment notice = (RegisterAddressNotifyFragment) Screens.top(main);
        ((TextView) notice.getView().findViewById(R.id.edt_full_name)).setText("Phạm Thị Đơn");
        ((TextView) notice.getView().findViewById(R.id.edt_address_detail)).setText("12 Phúc Xá");
        ((TextView) notice.getView().findViewById(R.id.edt_phone_number)).setText("0912345001");
        notice.onAddressCallback("Thành phố Hà Nội", "Quận Ba Đình", "Phường Phúc Xá", "0100100001");
        click(notice.getView(), R.id.btnContinue);
        Screens.waitUntil("the attachments", () -> later() && Screens.top(main) instanceof AttachFileFragment);
        RecyclerView files = Screens.top(main).getView().findViewById(R.id.rv_attach_file);
        // Exactly one attachment is expected: the order's identity file, present before anything
        // is added by hand.
        Screens.waitUntil("the order's file", () -> later() && files.getAdapter().getItemCount() == 1);
        // FileProvider keeps the roots of the first app it served; each Robolectric test has new directories
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        // Lays out the list so its first view holder exists; findViewHolderForAdapterPosition
        // returns null for rows not yet laid out.
        Screens.layout(main);
        files.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_download).performClick();
        // The success toast names the file. This confirms the download finished before the copy in
        // the cache directory is read.
        Screens.waitUntil("the file opened", () -> (main.getString(R.string.download_suc) + " cccd_pham_thi_don.jpg").equals(ShadowToast.getTextOfLatestToast()));
        // Reads the cached file as ISO-8859-1 so that each byte maps to one char. Characters 4 to
        // 22 must be the 19-character text the order's file carries, which shows the bytes arrived
        // unchanged.
        assertEquals(" CCCD 001190012345 ", new String(Files.readAllBytes(new File(main.getCacheDir(), "cccd_pham_thi_don.jpg").toPath()), StandardCharsets.ISO_8859_1).substring(4, 23));

        // with the service contract added the contract is signed; the vehicle of the order, added to it, holds the order's
        // registration paper, which opens likewise
        AttachFileFragment attach = (AttachFileFragment) Screens.top(main);
        click(attach.getView(), R.id.select_doc);
        pick("Hợp đồng dịch vụ");
        // Writes the service contract file into the app's files directory so it has a file uri to
        // hand back.
        File contract = new File(main.getFilesDir(), "hopdong_pham_thi_don.jpg");
        Files.write(contract.toPath(), "hợp đồng".getBytes(StandardCharsets.UTF_8));
        // Delivers the file straight to onActivityResult with request code 1993 and its uri, as a
        // picker's result would arrive, so no chooser is started.
        attach.onActivityResult(1993, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(contract)));
        // Idles so the attachment is added before continue is tapped.
        Screens.idle();
        click(attach.getView(), R.id.btnContinue);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitUntil("the contract's vehicles", () -> later() && Screens.top(main) instanceof VehicleContractListFragment);
        click(Screens.top(main).getView(), R.id.btn_add_vehicle);
        // The wait checks both the fragment and its plate field, because the vehicle form fills
        // from the order after it appears.
        Screens.waitUntil("the order's vehicle", () -> later() && Screens.top(main) instanceof VehicleInfoFragment
                && "30K86501".equals(text(Screens.top(main).getView(), R.id.etPlateNumber)));
        click(Screens.top(main).getView(), R.id.txtAttachment);
        Screens.waitUntil("its files", () -> later() && Screens.top(main) instanceof AttachFileFragment);
        RecyclerView papers = Screens.top(main).getView().findViewById(R.id.rv_attach_file);
        // One paper only: the order's registration paper, before any is added.
        Screens.waitUntil("the order's paper", () -> later() && papers.getAdapter().getItemCount() == 1);
        Screens.layout(main);
        papers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_download).performClick();
        Screens.waitUntil("the paper opened", () -> (main.getString(R.string.download_suc) + " dangky_30K86501.jpg").equals(ShadowToast.getTextOfLatestToast()));
        // Characters 4 to 17, read as ISO-8859-1, must be the 14-character text carried in the
        // registration paper.
        assertEquals(" DKX 30K86501 ", new String(Files.readAllBytes(new File(main.getCacheDir(), "dangky_30K86501.jpg").toPath()), StandardCharsets.ISO_8859_1).substring(4, 18));
    }
}
