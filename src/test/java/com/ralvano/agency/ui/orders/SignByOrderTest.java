package com.ralvano.agency.ui.orders;

import static com.ralvano.agency.ui.orders.OrderScreens.click;
import static com.ralvano.agency.ui.orders.OrderScreens.later;
import static com.ralvano.agency.ui.orders.OrderScreens.pick;
import static com.ralvano.agency.ui.orders.OrderScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralvano.agency.AgencyTestRunner;
import com.ralvano.agency.R;
import com.ralvano.agency.Screens;
import com.ralvano.agency.StartTest;
import com.ralvano.agency.backend.Backend;
import com.ralvano.agency.ui.MainActivity;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.RegisterCustomerPersonalFragment;
import com.ralvano.agency.ui.login.activity.LoginActivity;
import com.ralvano.agency.ui.signbyorder.RegisterCustomerByOrderFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

@RunWith(AgencyTestRunner.class)
public class SignByOrderTest {

    @Test
    public void aRegistrationOrderIsLookedUpAndContinuesIntoThePersonalRegistrationFilledFromIt() {
        Backend.start();
        MainActivity main = StartTest.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "daily01", "Matkhau@123");
        Fragment screen = Screens.openTile(main, R.string.sign_by_order);
        assertTrue(screen instanceof RegisterCustomerByOrderFragment);
        View v = screen.requireView();

        click(v, R.id.img_scan);
        assertEquals(main.getString(R.string.error_input_order_number_empty), ShadowToast.getTextOfLatestToast());

        ((TextView) v.findViewById(R.id.edt_order_number)).setText("DH2026999");
        click(v, R.id.img_scan);
        Screens.waitUntil("the unknown order's message", () -> "Không tìm thấy đơn hàng DH2026999".equals(ShadowToast.getTextOfLatestToast()));

        ((TextView) v.findViewById(R.id.edt_order_number)).setText("dh2026001");
        click(v, R.id.img_scan);
        Screens.waitUntil("the order", () -> v.findViewById(R.id.btn_continue).getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.customer_personal), text(v, R.id.edt_customer_type));

        // "yes" without a new type is refused; the picked type shows in the field tapped
        click(v, R.id.rdb_yes);
        click(v, R.id.btn_continue);
        assertEquals(main.getString(R.string.error_cus_type_new_empty), ShadowToast.getTextOfLatestToast());
        click(v, R.id.edt_type_customer);
        pick("Doanh nghiệp trong nước");
        assertEquals("Doanh nghiệp trong nước", text(v, R.id.edt_customer_type_new));

        click(v, R.id.rdb_no);
        click(v, R.id.btn_continue);
        Screens.waitUntil("the personal registration filled from the order", () -> later()
                && Screens.top(main) instanceof RegisterCustomerPersonalFragment
                && Screens.top(main).getView() != null && "Phạm Thị Đơn".equals(text(Screens.top(main).getView(), R.id.edt_full_name)));
        assertEquals("001190012345", text(Screens.top(main).getView(), R.id.edt_doc_number));
    }
}
