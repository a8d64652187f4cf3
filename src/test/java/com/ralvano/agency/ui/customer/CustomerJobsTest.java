/*
 * Drives the customer area's screens end to end against the backend's records, each test starting
 * from a Home tile or an entry of the customer menu and checking both what the screens show and
 * what the backend stored. The private helpers are a toolkit the tests share: waitFor adds the
 * last toast to a timeout, dialog finds the last showing AlertDialog and button, pick and
 * pickAddress act on it, row scrolls a RecyclerView until a row is bound, and stored fetches a
 * record by field. Clicks go through click, which idles the main looper after each, so steps run
 * in the order written. Each test signs in afresh in logIn.
 */
package com.ralvano.agency.ui.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralvano.agency.AgencyTestRunner;
import com.ralvano.agency.R;
import com.ralvano.agency.Screens;
import com.ralvano.agency.StartTest;
import com.ralvano.agency.backend.Backend;
import com.ralvano.agency.ui.MainActivity;
import com.ralvano.agency.ui.contract.contractInfo.ContractInfoFragment;
import com.ralvano.agency.ui.customer.checkInfoVehicle.InfoVehicleDetailFragment;
import com.ralvano.agency.ui.login.activity.LoginActivity;
import com.ralvano.agency.ui.customer.purchaseTicket.widget.DVerifyPerchaseDialog;
import com.ralvano.agency.util.AppUtils;
import com.ralvano.agency.util.FormatTextMoneyUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

/** The customer area's jobs, each started where a person starts: a Home tile or the customer menu. */
@RunWith(AgencyTestRunner.class)
public class CustomerJobsTest {
    /**
     * The activity reached after signing in; tests open tiles and menus on it and read the top
     * fragment through it.
     */
    private MainActivity main;

    @Before
    public void logIn() {
        Backend.start();
        // Every test signs in as agent daily01 first; agentBalance later reads this same user's
        // record.
        main = StartTest.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "daily01", "Matkhau@123");
    }

    @Test
    public void registerPersonalCustomerFromTheIdCardOpensTheContractInfo() {
        // Opens the personal registration tile and lets the main looper run a second so what the
        // screen posts at start has run.
        Fragment f = Screens.openTile(main, R.string.menu_registration_custommer_personal_V2);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View v = f.getView();
        // The screen fills the customer type itself; the test waits for it before the checks.
        waitFor("the default customer type", () -> text(v, R.id.edt_type_customer).length() > 0);
        // Viewing with no name is refused with err_ten_kh, and checking with no plate typed is
        // refused with err_plate_number.
        click(v, R.id.btn_view);
        assertEquals(main.getString(R.string.err_ten_kh), ShadowToast.getTextOfLatestToast());
        click(v, R.id.btn_check_plate_number);
        assertEquals(main.getString(R.string.err_plate_number), ShadowToast.getTextOfLatestToast());
        type(v, R.id.edt_plate_number, "30A11223");
        click(v, R.id.btn_check_plate_number);
        // The typed plate is already registered, so the status line appears and contains "đã được
        // đăng ký".
        waitFor("the plate status", () -> v.findViewById(R.id.tv_status_check_plate_number).getVisibility() == View.VISIBLE);
        assertTrue(text(v, R.id.tv_status_check_plate_number).contains("đã được đăng ký"));

        // Grants up front the permissions AppUtils lists for this device, before the image picker
        // is used.
        shadowOf(main.getApplication()).grantPermissions(AppUtils.getPermissionAndroidSuitableForDevice());
        // The front picture fills the name once read and the back picture fills the issue place;
        // each is awaited on its own because they are read one after the other.
        pickImage(v, "cccd_front.png");
        waitFor("the card's front read", () -> "Hoàng Thị Mai".equals(text(v, R.id.edt_full_name)));
        pickImage(v, "cccd_back.png");
        waitFor("the card's back read", () -> text(v, R.id.edt_issue_place).length() > 0);
        assertEquals("001192004567", text(v, R.id.edt_doc_number));
        // The full address read from the card joins commune, district and province with " - ".
        assertEquals("Phường Hàng Bạc - Quận Hoàn Kiếm - Thành phố Hà Nội", text(v, R.id.edt_address_full));
        type(v, R.id.edt_address_detail, "8 Hàng Bạc");
        type(v, R.id.edt_phone_number, "0912000111");
        click(v, R.id.btn_view);
        // Viewing the filled form asks for confirmation; accepting stores the customer and opens
        // the contract info screen.
        button(DialogInterface.BUTTON_POSITIVE);
        waitFor("the contract info", () -> Screens.top(main) instanceof ContractInfoFragment);
        // c is the stored record object itself, and the asserts after the later change read it
        // again, so they see the backend's updates to it without a new lookup.
        JsonObject c = stored("customers", "documentNumber", "001192004567");
        assertEquals("Hoàng Thị Mai", c.get("custName").getAsString());
        assertEquals("0100200037", c.get("areaCode").getAsString());
        // The birth date read from the card is stored with a zero time appended.
        assertEquals("14/02/1992 00:00:00", c.get("birthDate").getAsString());

        // the customer just registered, changed from the customer menu: the address read from the card shows, a change is stored
        main.getSupportFragmentManager().popBackStackImmediate(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // With the back stack emptied, the same customer is opened from the change-info entry by
        // searching the phone typed at registration.
        Screens.idle();
        View change = customerMenu(R.string.change_info).getView();
        customerRow(change, "0912000111").performClick();
        View form = personalForm();
        // The change screen shows the full address that came from the card.
        waitFor("the address", () -> "Phường Hàng Bạc - Quận Hoàn Kiếm - Thành phố Hà Nội".equals(text(form, R.id.edt_address_full)));
        // An email with nothing after the @ is refused with notice_false_email before anything is
        // saved.
        type(form, R.id.edt_email, "mai.hoang@");
        click(form, R.id.btn_save);
        assertEquals(main.getString(R.string.notice_false_email), ShadowToast.getTextOfLatestToast());
        type(form, R.id.edt_email, "mai.hoang@mail.local");
        click(form, R.id.btn_save);
        waitFor("the change saved", () -> main.getString(R.string.create_kh_success).equals(ShadowToast.getTextOfLatestToast()));
        // The change stores the email with reasonId 401 and leaves areaCode as it was at
        // registration.
        assertEquals("mai.hoang@mail.local", c.get("email").getAsString());
        assertEquals(401, c.get("reasonId").getAsInt());
        assertEquals("0100200037", c.get("areaCode").getAsString());
        // Saving returns to the search list, the same view that change holds.
        waitFor("the search list again", () -> Screens.top(main).getView() == change);
        RecyclerView rv = change.findViewById(R.id.rv_list);
        Screens.layout(main);
        // Opening the first row again shows the saved email on the form.
        row(rv, 0).performClick();
        assertEquals("mai.hoang@mail.local", text(personalForm(), R.id.edt_email));
    }

    @Test
    public void registerBusinessCustomerWithItsRepresentativeAndAuthorizedPerson() {
        // Registers a company, then its representative and authorized person on the two person
        // screens that follow.
        View v = Screens.openTile(main, R.string.menu_registration_custommer_enterprise_V2).getView();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // settle waits for the screen's first requests so the lists picked below are loaded.
        settle();
        click(v, R.id.edt_register_business_doc_type);
        // Choosing a document type before a customer type is refused with err_loai_kh.
        assertEquals(main.getString(R.string.err_loai_kh), ShadowToast.getTextOfLatestToast());
        click(v, R.id.edt_register_business_type_customer);
        pick("Doanh nghiệp trong nước");
        // settle after picking the customer type waits for any loading that choice starts before
        // the document types are opened.
        settle();
        click(v, R.id.edt_register_business_doc_type);
        pick("Giấy chứng nhận đăng ký doanh nghiệp");
        type(v, R.id.edt_register_business_full_name, "Công ty CP Logistics Sông Hồng");
        type(v, R.id.edt_register_tax_code, "0108889999");
        type(v, R.id.edt_register_business_founding_date, "01/06/2015");
        type(v, R.id.edt_register_business_business_id, "0108889999");
        type(v, R.id.edt_register_business_issue_date, "01/06/2015");
        type(v, R.id.edt_register_business_issue_place, "Sở Kế hoạch và Đầu tư Hà Nội");
        click(v, R.id.edt_register_business_address_full);
        // pickAddress walks province, district and commune in the address dialog.
        pickAddress("Thành phố Hà Nội", "Quận Ba Đình", "Phường Trúc Bạch");
        type(v, R.id.edt_register_business_address_detail, "20 Trúc Bạch");
        type(v, R.id.edt_register_business_phone_number, "0243888999");
        click(v, R.id.tv_register_business_continue);

        // person(null) returns the first person screen, since any top view differs from null.
        View rep = person(null);
        click(rep, R.id.btn_continue);
        // Continuing an empty person form is refused with err_ten_kh.
        assertEquals(main.getString(R.string.err_ten_kh), ShadowToast.getTextOfLatestToast());
        fillPerson(rep, "Đỗ Văn Hùng", "079080001111");
        click(rep, R.id.btn_continue);
        // Passing rep makes person wait until a different screen, the authorized person's, is on
        // top.
        View auth = person(rep);
        fillPerson(auth, "Vũ Thị Lan", "001185002222");
        click(auth, R.id.btn_continue);
        // Accepting the confirmation stores the company with both persons and opens the contract
        // info.
        button(DialogInterface.BUTTON_POSITIVE);
        waitFor("the contract info", () -> Screens.top(main) instanceof ContractInfoFragment);
        JsonObject c = stored("customers", "documentNumber", "0108889999");
        assertEquals("Công ty CP Logistics Sông Hồng", c.get("custName").getAsString());
        // The company is stored with custTypeId "3" and the two persons' names under repName and
        // authName.
        assertEquals("3", c.get("custTypeId").getAsString());
        assertEquals("Đỗ Văn Hùng", c.get("repName").getAsString());
        assertEquals("Vũ Thị Lan", c.get("authName").getAsString());
        assertEquals("0100100004", c.get("authAreaCode").getAsString());
    }

    /** The representative or authorized-person screen opened after the given one, once its form is in. */
    private View person(View before) {
        // Waiting on the top view changing, not on a fragment class, lets one helper find both
        // person screens; the looper then runs a second and loading settles so the form's lists
        // are in.
        waitFor("the next person's screen", () -> Screens.top(main).getView() != before);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        settle();
        return Screens.top(main).getView();
    }

    /**
     * Fills a person form with the same birthday, document type, issue data and address for both
     * persons; only name and document number differ.
     */
    private void fillPerson(View v, String name, String docNumber) {
        type(v, R.id.edt_full_name, name);
        type(v, R.id.edt_birthday, "10/10/1980");
        click(v, R.id.edt_doc_type);
        pick("Thẻ căn cước công dân");
        type(v, R.id.edt_doc_number, docNumber);
        type(v, R.id.edt_issue_date, "05/05/2021");
        type(v, R.id.edt_issue_place, "Cục Cảnh sát QLHC về TTXH");
        click(v, R.id.edt_address_full);
        pickAddress("Thành phố Hà Nội", "Quận Ba Đình", "Phường Trúc Bạch");
        type(v, R.id.edt_address_detail, "5 Ngũ Xã");
    }

    @Test
    public void checkVehicleRegistryShowsTheDetail() {
        // A search with no plate shows plate_number_validate; with a plate the detail screen opens
        // and shows the vehicle's data, its net weight with " kg" appended.
        View v = customerMenu(R.string.check_registry_information).getView();
        click(v, R.id.bt_check_info_vehicle_search);
        assertEquals(main.getString(R.string.plate_number_validate), ShadowToast.getTextOfLatestToast());
        type(v, R.id.edt__check_info_vehicle_license_number, "30G12345");
        click(v, R.id.bt_check_info_vehicle_search);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitFor("the vehicle detail", () -> Screens.top(main) instanceof InfoVehicleDetailFragment);
        View d = Screens.top(main).getView();
        assertEquals("30G12345", text(d, R.id.tv_vehicle_platenumber));
        assertEquals("Toyota", text(d, R.id.tv_vehicle_mark));
        assertEquals("Xe con", text(d, R.id.tv_vehicle_type));
        assertEquals("1250 kg", text(d, R.id.tv_vehicle_netweight));
    }

    @Test
    public void linkAPaymentAccountThenUnlinkIt() {
        // Links a payment account to contract HD000501, passing the form's checks in order, then
        // unlinks it from the customer menu.
        View v = Screens.openTile(main, R.string.menu_link_payment_account).getView();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        click(v, R.id.btn_search);
        // An empty search is refused with search_split_validate, the same message the split screen
        // uses.
        assertEquals(main.getString(R.string.search_split_validate), ShadowToast.getTextOfLatestToast());
        type(v, R.id.edt_search_input, "HD000501");
        click(v, R.id.btn_search);
        waitFor("the contract", () -> "HD000501".equals(text(v, R.id.tvContractNo)));
        settle();
        click(v, R.id.btn_link);
        // Linking before choosing an account type is refused with err_loai_tk.
        assertEquals(main.getString(R.string.err_loai_tk), ShadowToast.getTextOfLatestToast());
        click(v, R.id.edt_account_type);
        pick(main.getString(R.string.util_link_account_wallet));
        // settle waits for any loading the chosen type starts before the wallet list is opened.
        settle();
        click(v, R.id.edt_account_wallet);
        pick("Ví Viettel Money");
        type(v, R.id.edt_account_phone, "0903123456");
        // tv_get_money asks for the account's money source; the default source and owner name fill
        // in when it answers.
        click(v, R.id.tv_get_money);
        waitFor("the money source", () -> "Ví Viettel Money".equals(text(v, R.id.edt_default_source)));
        assertEquals("LE VAN CUONG", text(v, R.id.edt_owner));
        click(v, R.id.edt_doc_type);
        pick("Thẻ căn cước");
        type(v, R.id.edt_doc_number, "001085001234");
        click(v, R.id.btn_link);
        // Without attachments linking is refused with err_chung_tu_dinh_kem; after the card
        // picture, err_select_file_doc_PXNLK still asks for the other document.
        assertEquals(main.getString(R.string.err_chung_tu_dinh_kem), ShadowToast.getTextOfLatestToast());
        // The camera permission is granted before attach goes through the file chooser.
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        attach(v, main.getString(R.string.CMND), "cccd_front.png");
        click(v, R.id.btn_link);
        assertEquals(main.getString(R.string.err_select_file_doc_PXNLK), ShadowToast.getTextOfLatestToast());
        attach(v, main.getString(R.string.PXNLK), "cccd_back.png");
        click(v, R.id.btn_link);
        // The OTP sent for the link is typed in and confirmed.
        otp();
        // the stand-in stores the link before it answers; the app's answer closes the screen
        waitFor("the link stored and the screen closed", () -> Backend.start().records("contract_payments").stream().anyMatch(p -> p.get("contractId").getAsInt() == 501)
                && Screens.top(main).getView() != v);
        // The link record holds the phone and one file for each of the two attachment kinds.
        JsonObject link = stored("contract_payments", "contractId", "501");
        assertEquals("0903123456", link.get("linkPhone").getAsString());
        assertEquals(1, link.get("cardFiles").getAsInt());
        assertEquals(1, link.get("linkFormFiles").getAsInt());

        // The unlink screen finds the same link by contract number and shows its source and phone.
        View u = customerMenu(R.string.cancel_account_payment).getView();
        type(u, R.id.edt_search_input, "HD000501");
        click(u, R.id.btn_search);
        waitFor("the linked account", () -> "Ví Viettel Money".equals(text(u, R.id.edt_default_source)));
        assertEquals("0903123456", text(u, R.id.edt_account_phone));
        click(u, R.id.btn_link);
        // Unlinking asks for confirmation and then an OTP; afterwards no link record of contract
        // 501 is left.
        button(DialogInterface.BUTTON_POSITIVE);
        otp();
        waitFor("the link removed", () -> Backend.start().records("contract_payments").stream().noneMatch(p -> p.get("contractId").getAsInt() == 501));
    }

    /** A seed card picture as the gallery hands it back: a content Uri the resolver reads. */
    private Uri galleryImage(String name) {
        // The Uri is made from the name's hash, so each seed picture gets its own Uri, and the
        // resolver opens the matching file under stubs/backend/seed/id_cards whenever the app
        // reads it.
        Uri uri = Uri.parse("content://media/external/images/media/" + name.hashCode());
        shadowOf(main.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return Files.newInputStream(Paths.get("stubs/backend/seed/id_cards", name));
            } catch (java.io.IOException e) {
                // The supplier cannot throw a checked exception, so an unreadable seed file
                // surfaces as IllegalStateException.
                throw new IllegalStateException(e);
            }
        });
        return uri;
    }

    /** Chooses the attachment kind, then picks a picture from the gallery. */
    private void attach(View v, String kind, String image) {
        // Picks the kind in the list dialog, opens the file chooser and takes its negative button,
        // after which the activity started next is answered with RESULT_OK and the seed picture's
        // Uri.
        click(v, R.id.layout_doc_type);
        pick(kind);
        click(v, R.id.btn_open_file);
        button(DialogInterface.BUTTON_NEGATIVE);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(galleryImage(image)));
        Screens.idle();
    }

    /** Types the one-time password the stand-in sent to the agent last into the OTP dialog and confirms. */
    private static void otp() {
        // Waits for a showing AlertDialog that holds an EditText; codes sent earlier in the same
        // test are older entries of otps, so only the final one is typed.
        waitFor("the OTP dialog", () -> dialog() != null && find(dialog().getWindow().getDecorView(), android.widget.EditText.class) != null);
        java.util.List<JsonObject> sent = Backend.start().records("otps");
        find(dialog().getWindow().getDecorView(), android.widget.EditText.class).setText(sent.get(sent.size() - 1).get("otp").getAsString());
        button(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void buyATicketFromTheStationMoneyWithTheOtp() {
        // Buys a month ticket for one plate, checking the fee, the empty-OTP refusal and the
        // charge to the agent's balance.
        View p = purchaseScreen();
        click(p, R.id.btnTicketBuy);
        // Buying with no plate chosen shows choose_license_plates in the one-button dialog.
        assertEquals(main.getString(R.string.choose_license_plates), commonDialog());
        nextMonth(p);
        choosePlates(p, "30E44556");
        chooseStation(p, "Trạm BOT Pháp Vân - Cầu Giẽ");
        // One plate for the chosen month costs 1050000, shown through
        // FormatTextMoneyUtils.convertEstimatedPrice.
        waitFor("the fee", () -> text(p, R.id.txtTotalPay).equals(FormatTextMoneyUtils.convertEstimatedPrice(1050000)));
        // The agent's balance is read before buying so the drop can be compared with the fee.
        long agentBefore = agentBalance();
        click(p, R.id.cb_recharge_money);
        click(p, R.id.btnTicketBuy);
        verifyYes();
        waitFor("the OTP dialog", () -> dialog() != null && find(dialog().getWindow().getDecorView(), android.widget.EditText.class) != null);
        // Confirming the OTP dialog with nothing typed gives empty_otp and leaves the dialog for
        // otp() to fill.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(main.getString(R.string.empty_otp), ShadowToast.getTextOfLatestToast());
        otp();
        // Success reads result_success with the count "1", then ": " and the plate.
        waitFor("the purchase", () -> (main.getString(R.string.result_success, "1") + ": 30E44556").equals(ShadowToast.getTextOfLatestToast()));
        JsonObject t = stored("tickets", "plateNumber", "30E44556");
        assertEquals(21, t.get("stationId").getAsInt());
        // With a balance of B before, the agent ends at B - 1050000.
        assertEquals(agentBefore - 1050000, agentBalance());
    }

    @Test
    public void aQuarterTicketRunsToTheLastDayOfTheQuarter() {
        View p = purchaseScreen();
        choosePlates(p, "30E44556");
        chooseStation(p, "Trạm BOT Pháp Vân - Cầu Giẽ");
        // Switches to the quarter period; the expected end is computed from the spinner's label,
        // the character at index 1 being the quarter and the text from index 3 the year, so
        // quarter 2 gives month 3 × 2 = 6 and the last day of June of that year, formatted
        // dd/MM/yyyy.
        click(p, R.id.radioButtonQuarter);
        String quarter = (String) ((android.widget.Spinner) p.findViewById(R.id.spn_choose_quater)).getSelectedItem();
        java.time.YearMonth last = java.time.YearMonth.of(Integer.parseInt(quarter.substring(3)), 3 * (quarter.charAt(1) - '0'));
        assertEquals(last.atEndOfMonth().format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy")), text(p, R.id.txtDateTo));
    }

    @Test
    public void ticketCartAddsListsDeletesAndBuys() {
        View p = purchaseScreen();
        nextMonth(p);
        choosePlates(p, "30A11223", "30E44556");
        chooseStation(p, "Trạm BOT Pháp Vân - Cầu Giẽ");
        // Two plates for the month cost 2 × 1050000 = 2100000.
        waitFor("the fee", () -> text(p, R.id.txtTotalPay).equals(FormatTextMoneyUtils.convertEstimatedPrice(2100000)));
        // The first add to the cart succeeds; adding the same selection again is refused with a
        // message ending in cart_duplicate.
        click(p, R.id.btnCart);
        assertEquals(main.getString(R.string.add_to_cart_complete), ShadowToast.getTextOfLatestToast());
        click(p, R.id.btnCart);
        assertTrue(commonDialog().endsWith(main.getString(R.string.cart_duplicate)));
        click(p, R.id.imgCart);
        waitFor("the cart", () -> Screens.top(main) instanceof com.ralvano.agency.ui.customer.purchaseTicket.cart.CartFragment);
        View cart = Screens.top(main).getView();
        settle();
        RecyclerView rv = cart.findViewById(R.id.rvCart);
        Screens.layout(main);
        assertEquals(2, rv.getAdapter().getItemCount());
        // Rows are matched by their plate text, not by position; cb_checked is clicked on the row
        // of the first plate chosen.
        for (int i = 0; i < 2; i++) {
            View row = row(rv, i);
            if (text(row, R.id.txtLicense).startsWith("30A11223")) click(row, R.id.cb_checked);
        }
        click(cart, R.id.img_delete);
        // The delete confirmation is a dialog whose btnOK confirms; one row is left afterwards.
        waitFor("the delete dialog", () -> dialog() != null && dialog().findViewById(R.id.btnOK) != null);
        dialog().findViewById(R.id.btnOK).performClick();
        Screens.idle();
        Screens.layout(main);
        assertEquals(1, rv.getAdapter().getItemCount());
        // Buying the remaining row is confirmed on the summary dialog; the toast names the first
        // plate, and no AlertDialog is left showing.
        click(cart, R.id.btnTicketBuy);
        verifyYes();
        waitFor("the purchase", () -> ShadowToast.showedToast(main.getString(R.string.result_success, "1") + ": 30A11223"));
        assertEquals(null, dialog());
        assertEquals(21, stored("tickets", "plateNumber", "30A11223").get("stationId").getAsInt());
    }

    /** The purchase screen of contract HD000501, from the Home tile and the contract's row. */
    private View purchaseScreen() {
        // Opens the purchase tile, finds HD000501 and taps its buy-ticket action; the looper runs
        // a second and loading settles before layout, so the fields are filled when the caller
        // reads them.
        View list = Screens.openTile(main, R.string.purchase_ticket).getView();
        View row = contractRow(list, "HD000501");
        click(row, R.id.tv_buy_ticket);
        waitFor("the purchase screen", () -> Screens.top(main) instanceof com.ralvano.agency.ui.customer.purchaseTicket.purchase.PurchaseTicketFragment);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        settle();
        View p = Screens.top(main).getView();
        Screens.layout(main);
        Screens.idle();
        return p;
    }

    /** Searches the contract list screen by contract number and returns the first row. */
    private View contractRow(View list, String contractNo) {
        // The search is awaited until at least one row exists; row(rv, 0) then binds the first.
        type(list, R.id.edt_contract_no, contractNo);
        click(list, R.id.btn_search);
        RecyclerView rv = list.findViewById(R.id.rv_list);
        waitFor("the contract row", () -> rv.getAdapter().getItemCount() > 0);
        Screens.layout(main);
        return row(rv, 0);
    }

    private void nextMonth(View p) {
        // Selects index 1 of the month spinner and calls its listener directly, so the screen
        // handles the change now rather than on a later layout pass.
        android.widget.Spinner month = p.findViewById(R.id.spn_choose_month);
        month.setSelection(1);
        month.getOnItemSelectedListener().onItemSelected(month, null, 1, 1);
        Screens.idle();
    }

    /** Picks the plates in the vehicle picker and taps Done. */
    private void choosePlates(View p, String... plates) {
        click(p, R.id.llLicensePlates);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The picker counts as the top screen once a view with txtDone exists.
        waitFor("the vehicle picker", () -> Screens.top(main).getView().findViewById(R.id.txtDone) != null);
        View picker = Screens.top(main).getView();
        RecyclerView rv = picker.findViewById(R.id.rvData);
        waitFor("the vehicles", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        Screens.layout(main);
        // Every row whose text contains a plate is clicked, with no break, so a plate shown in
        // several rows is clicked in each.
        for (String plate : plates) {
            for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
                View row = row(rv, i);
                if (find(row, TextView.class) != null && rowText(row).contains(plate)) {
                    row.performClick();
                    Screens.idle();
                }
            }
        }
        click(picker, R.id.txtDone);
        // Done counts as applied when the purchase screen's plate text holds the first plate.
        waitFor("the plates chosen", () -> text(p, R.id.txtLicense).contains(plates[0]));
    }

    private void chooseStation(View p, String name) {
        click(p, R.id.tv_SelectStation);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The picker is a screen other than p that holds rvData; more than three rows are awaited
        // so the list is filled.
        waitFor("the station picker", () -> Screens.top(main).getView().findViewById(R.id.rvData) != null && Screens.top(main).getView() != p);
        View picker = Screens.top(main).getView();
        RecyclerView rv = picker.findViewById(R.id.rvData);
        waitFor("the stations", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 3);
        Screens.layout(main);
        // First tries the station without a charge method, which only gives charge_method_null,
        // then the wanted one; each search stops at the first matching row.
        for (String pick : new String[]{"Trạm Hòa Lạc (chưa có phương thức thu)", name}) {
            for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
                View row = row(rv, i);
                if (rowText(row).contains(pick)) {
                    row.performClick();
                    Screens.idle();
                    break;
                }
            }
            if (pick.startsWith("Trạm Hòa Lạc")) assertEquals(main.getString(R.string.charge_method_null), ShadowToast.getTextOfLatestToast());
        }
        // The choice counts as done when the station field shows exactly that name.
        waitFor("the station chosen", () -> name.equals(text(p, R.id.tv_SelectStation)));
        settle();
    }

    /** All the texts of a row, joined. */
    private static String rowText(View row) {
        // A leaf that is not a TextView adds nothing; each child's text is followed by a space, so
        // a row with texts A and B gives "A B " and contains() matches either.
        if (row instanceof TextView) return ((TextView) row).getText().toString();
        StringBuilder all = new StringBuilder();
        if (row instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) row).getChildCount(); i++) all.append(rowText(((android.view.ViewGroup) row).getChildAt(i))).append(' ');
        }
        return all.toString();
    }

    /** The message of the ticket screens' one-button dialog, which is then closed. */
    private static String commonDialog() {
        // Waits for a showing AlertDialog that has txtMessage; the message is read before btnOK
        // closes it.
        waitFor("the notice", () -> dialog() != null && dialog().findViewById(R.id.txtMessage) != null);
        AlertDialog d = dialog();
        String message = ((TextView) d.findViewById(R.id.txtMessage)).getText().toString();
        d.findViewById(R.id.btnOK).performClick();
        Screens.idle();
        return message;
    }

    /** Confirms the ticket summary dialog. */
    private static void verifyYes() {
        // The summary is looked up by its class among all shown dialogs; when several are showing,
        // the last one is confirmed.
        waitFor("the ticket summary", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof DVerifyPerchaseDialog && d.isShowing()) return true;
            return false;
        });
        Dialog summary = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof DVerifyPerchaseDialog && d.isShowing()) summary = d;
        }
        summary.findViewById(R.id.btn_yes).performClick();
        Screens.idle();
    }

    /** The signed-in agent's money on the stand-in. */
    private static long agentBalance() {
        // Reads balance as a long from the users record of daily01, the agent signed in by logIn.
        return stored("users", "username", "daily01").get("balance").getAsLong();
    }

    @Test
    public void cancelATicketAndStopItsAutoRenew() {
        // Opens the cancel-ticket screen for HD000502 from the customer menu; its two tabs each
        // hold a list that ticketTab fetches.
        View list = customerMenu(R.string.cancel_ticket).getView();
        click(contractRow(list, "HD000502"), R.id.tv_cancel_ticket);
        waitFor("the tickets", () -> Screens.top(main) instanceof com.ralvano.agency.ui.customer.cancelTicket.CancelTicketFragment);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        settle();
        Fragment screen = Screens.top(main);
        Screens.layout(main);
        RecyclerView renew = ticketTab(screen, 0), cancel = ticketTab(screen, 1);
        // Contract HD000502 has two auto-renew rows, the first checked by its plate.
        assertEquals(2, renew.getAdapter().getItemCount());
        View first = row(renew, 0);
        assertEquals("51C67890", text(first, R.id.tv_plate_number));
        // Toggling auto-extension and saving sets ticket 9001's autoRenew to "0".
        click(first, R.id.checkbox_auto_extension);
        click(first, R.id.btn_action);
        confirmTicketDialog();
        waitFor("the auto-renew saved", () -> main.getString(R.string.save_info_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", stored("tickets", "saleTransDetailId", "9001").get("autoRenew").getAsString());
        // Lets the lists reload after the save before the cancel tab's row 1 is used.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        settle();
        Screens.layout(main);
        // Cancelling row 1 of the cancel tab sets ticket 9002's status to "0" and leaves one row
        // in that list.
        View stage = row(cancel, 1);
        click(stage, R.id.btn_action);
        confirmTicketDialog();
        waitFor("the ticket cancelled", () -> main.getString(R.string.cancel_ticket_success).equals(ShadowToast.getTextOfLatestToast()));
        JsonObject t = stored("tickets", "saleTransDetailId", "9002");
        assertEquals("0", t.get("status").getAsString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        settle();
        assertEquals(1, cancel.getAdapter().getItemCount());
    }

    @Test
    public void cancelTicketListLoadsTheNextPageUpToTheServerTotal() {
        // Adds contract 590 with 31 tickets so the cancel list needs a second page.
        JsonObject contract = com.google.gson.JsonParser.parseString("{\"contractId\": 590, \"custId\": 301, \"contractNo\": \"HD000590\", "
                + "\"custName\": \"Lê Văn Cường\", \"signName\": \"Lê Văn Cường\", \"signDate\": \"02/02/2024 08:00:00\", \"status\": \"2\"}").getAsJsonObject();
        java.util.List<JsonObject> tickets = new java.util.ArrayList<>();
        for (int i = 0; i < 31; i++) {
            // Each ticket is a deep copy of ticket 9001, so changing it leaves the seed record
            // alone, and gets its own id from 95000 to 95030 and contract 590.
            JsonObject t = stored("tickets", "saleTransDetailId", "9001").deepCopy();
            t.addProperty("saleTransDetailId", 95000 + i);
            t.addProperty("contractId", 590);
            tickets.add(t);
        }
        // The records go straight into the backend's collections; the finally block removes the
        // same objects so they do not stay in those collections after the test.
        Backend.start().records("contracts").add(contract);
        Backend.start().records("tickets").addAll(tickets);
        try {
            View list = customerMenu(R.string.cancel_ticket).getView();
            click(contractRow(list, "HD000590"), R.id.tv_cancel_ticket);
            waitFor("the tickets", () -> Screens.top(main) instanceof com.ralvano.agency.ui.customer.cancelTicket.CancelTicketFragment);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            settle();
            Screens.layout(main);
            RecyclerView cancel = ticketTab(Screens.top(main), 1);
            // The first page holds 30 of the 31 tickets; binding row 29, the last, loads the next
            // page, which adds the remaining 1 for 31 in all.
            assertEquals(30, cancel.getAdapter().getItemCount());
            row(cancel, 29);
            waitFor("the next page", () -> cancel.getAdapter().getItemCount() == 31);
            // Binding row 30 once the total is reached loads nothing more, so the count stays 31.
            row(cancel, 30);
            settle();
            assertEquals(31, cancel.getAdapter().getItemCount());
        } finally {
            Backend.start().records("contracts").remove(contract);
            Backend.start().records("tickets").removeAll(tickets);
        }
    }

    /** The ticket list of the cancel-ticket screen's tab (0 auto-renew, 1 cancel). */
    private static RecyclerView ticketTab(Fragment screen, int tab) {
        // Collects the tab fragments in the child manager's order; index 1 needs both tabs
        // created, otherwise get throws.
        java.util.List<Fragment> tabs = new java.util.ArrayList<>();
        for (Fragment f : screen.getChildFragmentManager().getFragments()) {
            if (f instanceof com.ralvano.agency.ui.customer.cancelTicket.tabCancelTicket.TabCancelTicketFragmentFragment) tabs.add(f);
        }
        return tabs.get(tab).getView().findViewById(R.id.rcv_list_ticket);
    }

    private static void confirmTicketDialog() {
        // Both the auto-renew save and the cancel are confirmed through a dialog holding
        // btnConfirm.
        waitFor("the confirmation", () -> dialog() != null && dialog().findViewById(R.id.btnConfirm) != null);
        dialog().findViewById(R.id.btnConfirm).performClick();
        Screens.idle();
    }

    @Test
    public void lockUnlockAndResetACustomerAccount() {
        // Manages customer accounts from the customer menu: a number with no match, then lock,
        // unlock and password reset on HD000501.
        View list = customerMenu(R.string.manager_account_customer).getView();
        settle();
        type(list, R.id.edt_contract_no, "HD999999");
        click(list, R.id.btn_search);
        // A contract number with no match only shows no_data.
        waitFor("no customer", () -> main.getString(R.string.no_data).equals(ShadowToast.getTextOfLatestToast()));
        click(contractRow(list, "HD000501"), R.id.tv_customer_manager_lock_account);
        // The lock reason is picked by its text and stored as lockReasonId "802".
        pick("Nghi ngờ lộ mật khẩu");
        button(DialogInterface.BUTTON_POSITIVE);
        String locked = main.getString(R.string.lock_account) + ": " + main.getString(R.string.success);
        waitFor("the lock", () -> locked.equals(ShadowToast.getTextOfLatestToast()));
        // account is the stored record itself; the unlock and reset waits read the fields the
        // backend changes on it.
        JsonObject account = stored("customers", "accountUserId", "kh-0301");
        assertEquals(1, account.get("isLock").getAsInt());
        assertEquals("802", account.get("lockReasonId").getAsString());
        settle();
        View row = contractRow(list, "HD000501");
        // Once locked, a new search shows the unlock action on the row.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_customer_manager_unlock_account).getVisibility());
        click(row, R.id.tv_customer_manager_unlock_account);
        button(DialogInterface.BUTTON_POSITIVE);
        waitFor("the unlock", () -> account.get("isLock").getAsInt() == 0);
        settle();
        click(contractRow(list, "HD000501"), R.id.tv_customer_manager_reset);
        button(DialogInterface.BUTTON_POSITIVE);
        // The reset stores the agent who did it, daily01, in passwordResetBy.
        waitFor("the reset", () -> account.has("passwordResetBy"));
        assertEquals("daily01", account.get("passwordResetBy").getAsString());
    }

    @Test
    public void searchACustomerThenChangeACompanysRepresentative() {
        View search = Screens.openTile(main, R.string.menu_search_customer).getView();
        // An empty customer search is refused; searching by document number shows the customer's
        // name in the first row.
        click(search, R.id.btn_search);
        assertEquals(main.getString(R.string.search_split_validate), ShadowToast.getTextOfLatestToast());
        assertEquals("Lê Văn Cường", text(customerRow(search, "001085001234"), R.id.tvFullName));

        // a company: its representative's tab shows the document type stored by id, and the change is stored
        View change = customerMenu(R.string.change_info).getView();
        customerRow(change, "0101234567").performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the screen builds its tabs after a delay
        waitFor("the company's tabs", () -> StartTest.find(main, com.ralvano.agency.ui.customer.changeCustomerInfo.customerInfoDetail.BusinessCustomerTabFragment.class) != null);
        Fragment tabs = StartTest.find(main, com.ralvano.agency.ui.customer.changeCustomerInfo.customerInfoDetail.BusinessCustomerTabFragment.class);
        // A one-element array lets the lambda below hand back the representative's view.
        View[] rep = new View[1];
        waitFor("the representative", () -> {
            // Scans the tab fragments until the representative screen exists and shows the stored
            // name.
            for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
                if (f instanceof com.ralvano.agency.ui.customer.registerCustomerBusiness.RepresentativesAuthorizedPersonFragment && f.getView() != null
                        && "Phạm Minh Đức".equals(text(f.getView(), R.id.edt_full_name))) rep[0] = f.getView();
            }
            return rep[0] != null;
        });
        settle();
        // The representative's document type is stored as an id and shown by its name.
        assertEquals("Thẻ căn cước công dân", text(rep[0], R.id.edt_doc_type));
        type(rep[0], R.id.edt_phone_number, "0909876000");
        click(tabs.getView(), R.id.btnSave);
        waitFor("the change saved", () -> main.getString(R.string.create_kh_success).equals(ShadowToast.getTextOfLatestToast()));
        JsonObject c = stored("customers", "custId", "302");
        // Saving stores the new phone as repPhoneNumber and keeps repIdentityTypeId "2".
        assertEquals("0909876000", c.get("repPhoneNumber").getAsString());
        assertEquals("2", c.get("repIdentityTypeId").getAsString());
    }

    /** Searches the customer search screen and returns the first row. */
    private View customerRow(View search, String input) {
        // Waits until the search gives at least one row and binds the first.
        type(search, R.id.edt_search, input);
        click(search, R.id.btn_search);
        RecyclerView rv = search.findViewById(R.id.rv_list);
        waitFor("the customer row", () -> rv.getAdapter().getItemCount() > 0);
        Screens.layout(main);
        return row(rv, 0);
    }

    /** The personal tab of the change-info screen, once the customer's data is in. */
    private View personalForm() {
        // The personal tab is a child screen of the change-info screen, found by class once the
        // looper has run; its name field being filled shows the customer's data arrived.
        waitFor("the change-info screen", () -> Screens.top(main) instanceof com.ralvano.agency.ui.customer.changeCustomerInfo.ChangeCustomerInfoFragment);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Fragment tab = StartTest.find(main, com.ralvano.agency.ui.customer.changeCustomerInfo.customerInfoDetail.PersionalUserDetailFragment.class);
        assertNotNull(tab);
        waitFor("the customer's data", () -> text(tab.getView(), R.id.edt_full_name).length() > 0);
        settle();
        return tab.getView();
    }

    @Test
    public void depositMoneyIntoAContractWithTheOtp() {
        // The customer menu entry opens the same deposit screen as the Home tile; the test checks
        // that, empties the back stack and deposits from the tile.
        assertTrue(customerMenu(R.string.recharge_in_to_etc) instanceof com.ralvano.agency.ui.depositMoneyETC.view.DepositMoneyETCFragment);
        main.getSupportFragmentManager().popBackStackImmediate(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        Screens.idle();
        View d = Screens.openTile(main, R.string.deposit_money_into_etc_menu).getView();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        settle();
        type(d, R.id.edtContractNo, "HD000501");
        click(d, R.id.btn_search);
        RecyclerView rv = d.findViewById(R.id.rvListDepositMoney);
        waitFor("the contracts", () -> rv.getAdapter().getItemCount() > 0);
        Screens.layout(main);
        // The first contract row's recharge opens the recharge screen, which shows the agent's
        // balance.
        click(row(rv, 0), R.id.btnRecharge);
        waitFor("the recharge screen", () -> Screens.top(main) instanceof com.ralvano.agency.ui.recharge.view.RechargeFragment);
        View r = Screens.top(main).getView();
        // Both balances are read before any transfer, for the differences checked at the end.
        long agent = agentBalance(), contract = stored("contract_balances", "contractId", "501").get("balance").getAsLong();
        waitFor("the agent's balance", () -> FormatTextMoneyUtils.convertEstimatedPrice(agent).equals(text(r, R.id.txtBalance)));
        click(r, R.id.btnRecharge);
        // Recharging with no amount is refused with recharge_transfer_error.
        assertEquals(main.getString(R.string.recharge_transfer_error), ShadowToast.getTextOfLatestToast());
        RecyclerView amounts = r.findViewById(R.id.rvListMoney);
        Screens.layout(main);
        row(amounts, 0).performClick();
        // chosen is the amount the first preset put into the input; with chosen = X the agent
        // loses X and the contract goes from C to C + X.
        long chosen = ((com.ralvano.agency.widget.InputAutoConvertCurrency) r.findViewById(R.id.inputAutoCurrency)).getBalance();
        click(r, R.id.btnRecharge);
        // another amount tapped while the OTP is on its way does not change what is transferred
        row(amounts, 1).performClick();
        otp();
        // The transfer ends by returning to the deposit list screen d.
        waitFor("the transfer", () -> Screens.top(main).getView() == d);
        assertTrue(chosen > 0);
        assertEquals(chosen, agent - agentBalance());
        assertEquals(contract + chosen, stored("contract_balances", "contractId", "501").get("balance").getAsLong());
    }

    /** Opens the bottom Home tile "customer" and clicks the entry of its menu titled with the given string. */
    private Fragment customerMenu(int title) {
        // Opens the customer tile and lets the main looper run a second so its menu is built.
        Screens.openTile(main, R.string.title_customer);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        CustomerFragment menu = StartTest.find(main, CustomerFragment.class);
        assertNotNull(menu);
        RecyclerView rv = menu.getView().findViewById(R.id.rvFunc);
        Screens.layout(main);
        // The back-stack depth before the click tells when the entry's screen has been pushed.
        int depth = main.getSupportFragmentManager().getBackStackEntryCount();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View item = row(rv, i);
            // Entries are matched on their info_text against the title string.
            if (main.getString(title).contentEquals(((TextView) item.findViewById(R.id.info_text)).getText())) {
                item.performClick();
                waitFor("the screen of a menu entry", () -> main.getSupportFragmentManager().getBackStackEntryCount() > depth);
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                return Screens.top(main);
            }
        }
        // fail throws, so the null return is never reached.
        fail("no customer menu entry " + main.getString(title));
        return null;
    }

    /** Picks a seed card picture from the gallery, as the gallery app hands it back. */
    private void pickImage(View v, String name) {
        // Opens the image choice, takes the dialog's negative button, and answers the activity
        // started next with RESULT_OK and the seed picture's Uri.
        click(v, R.id.btn_select_img_view);
        button(DialogInterface.BUTTON_NEGATIVE);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(galleryImage(name)));
    }

    /** Screens.waitUntil, telling the last message the screen showed when it times out. */
    private static void waitFor(String what, java.util.function.BooleanSupplier condition) {
        try {
            Screens.waitUntil(what, condition);
        } catch (AssertionError e) {
            // Only the timeout's assertion is rewrapped, with the original kept as the cause.
            throw new AssertionError(e.getMessage() + " (last message: " + ShadowToast.getTextOfLatestToast() + ")", e);
        }
    }

    /** The row at the position, scrolled into view and laid out. */
    private View row(RecyclerView rv, int position) {
        // Scrolling first makes the RecyclerView bind the position; without it
        // findViewHolderForAdapterPosition returns null for rows off screen and itemView throws.
        rv.scrollToPosition(position);
        Screens.layout(main);
        Screens.idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The stand-in's record of the collection whose field holds the value. */
    private static JsonObject stored(String collection, String field, String value) {
        for (JsonObject o : Backend.start().records(collection)) {
            // Returns the first record whose field, read as a string, equals value; numbers
            // compare by their text, so "501" matches 501.
            if (o.has(field) && value.equals(o.get(field).getAsString())) return o;
        }
        fail("nothing stored in " + collection + " with " + field + " " + value);
        return null;
    }

    /** Waits until no loading dialog shows (the screen's requests have answered). */
    private static void settle() {
        // Checks every shown dialog, so any ProgressDialog still showing keeps the wait going.
        waitFor("the answers", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof android.app.ProgressDialog && d.isShowing()) return false;
            }
            return true;
        });
    }

    /** Picks the named row of the list dialog on top. */
    private static void pick(String name) {
        // Waits until the top list dialog has the row, then performItemClick fires the dialog's
        // item listener for that position.
        waitFor("a list with " + name, () -> row(name) >= 0);
        android.widget.ListView list = find(dialog().getWindow().getDecorView(), android.widget.ListView.class);
        int i = row(name);
        list.performItemClick(list.getChildAt(i), i, i);
        Screens.idle();
    }

    /**
     * Gives the index of the entry whose text equals name in the ListView of the last showing
     * AlertDialog, or -1 when there is no dialog, no list or no such entry.
     */
    private static int row(String name) {
        AlertDialog d = dialog();
        android.widget.ListView list = d == null ? null : find(d.getWindow().getDecorView(), android.widget.ListView.class);
        if (list == null) return -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(String.valueOf(list.getAdapter().getItem(i)))) return i;
        }
        return -1;
    }

    /** Picks province, district and commune in the address dialog. */
    private static void pickAddress(String province, String district, String commune) {
        // The address dialog is kept in address because each pick opens a list dialog on top,
        // after which dialog() returns that list; settle between levels lets each next list load.
        waitFor("the address dialog", () -> dialog() != null && dialog().findViewById(R.id.edt_provincial) != null);
        AlertDialog address = dialog();
        settle();
        address.findViewById(R.id.edt_provincial).performClick();
        pick(province);
        settle();
        address.findViewById(R.id.edt_district).performClick();
        pick(district);
        settle();
        address.findViewById(R.id.edt_commune).performClick();
        pick(commune);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, Class<T> type) {
        // Depth-first search that checks the root first and returns the first match in child
        // order, or null.
        if (type.isInstance(root)) return (T) root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void button(int which) {
        // Presses the given button of the last showing AlertDialog once one exists.
        waitFor("a dialog", () -> dialog() != null);
        dialog().getButton(which).performClick();
        Screens.idle();
    }

    /** The AlertDialog shown last and still showing. */
    private static AlertDialog dialog() {
        AlertDialog last = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()) last = (AlertDialog) d;
        }
        return last;
    }

    /** Clicks and lets the main looper run (ButterKnife drops a click that comes before the last one was handled). */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        Screens.idle();
    }

    private static void type(View root, int id, String value) {
        ((TextView) root.findViewById(id)).setText(value);
    }

    /**
     * Reads the text as a String; throws when the id is missing or is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
