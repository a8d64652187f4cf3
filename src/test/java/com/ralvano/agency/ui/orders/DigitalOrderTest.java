package com.ralvano.agency.ui.orders;

import static com.ralvano.agency.ui.orders.OrderScreens.click;
import static com.ralvano.agency.ui.orders.OrderScreens.later;
import static com.ralvano.agency.ui.orders.OrderScreens.listIn;
import static com.ralvano.agency.ui.orders.OrderScreens.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.ralvano.agency.AgencyTestRunner;
import com.ralvano.agency.R;
import com.ralvano.agency.Screens;
import com.ralvano.agency.StartTest;
import com.ralvano.agency.backend.Backend;
import com.ralvano.agency.model.CustomerInfoModel;
import com.ralvano.agency.ui.MainActivity;
import com.ralvano.agency.ui.home.HomeFragment;
import com.ralvano.agency.ui.login.activity.LoginActivity;
import com.ralvano.agency.ui.orderdigital.ChooseFlowFragment;
import com.ralvano.agency.ui.orderdigital.OrderDigitalDetailFragment;
import com.ralvano.agency.ui.orderdigital.RegisterOrderDigitalFragment;
import com.ralvano.agency.ui.orderdigital.VehicleListOfOrderDigitalFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(AgencyTestRunner.class)
public class DigitalOrderTest {

    @Test
    public void aDigitalOrderShowsItsTabsAndItsDeliveryIsRegisteredFromTheChosenFlow() {
        Backend.start();
        MainActivity main = StartTest.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "daily01", "Matkhau@123");

        // sign by order with a digital order opens the order's tabs; the vehicles tab lists the order's imported vehicles
        View lookup = Screens.openTile(main, R.string.sign_by_order).requireView();
        ((TextView) lookup.findViewById(R.id.edt_order_number)).setText("DHS2026001");
        click(lookup, R.id.img_scan);
        Screens.waitUntil("the order's tabs", () -> later() && Screens.top(main) instanceof OrderDigitalDetailFragment
                && ((ViewPager) Screens.top(main).requireView().findViewById(R.id.viewpager)).getAdapter() != null);
        Fragment detail = Screens.top(main);
        TabLayout tabs = detail.requireView().findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Phương tiện", tabs.getTabAt(2).getText().toString());
        Screens.waitUntil("the order's vehicles", () -> later() && rows(vehicleList(detail)) == 2);
        RecyclerView rv = vehicleList(detail).requireView().findViewById(R.id.rv_list_vehicle);
        Screens.layout(main);
        assertEquals("30G86201", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvContentPlateNumber)).getText().toString());

        // a business customer's new contract chooses the digital-order flow (AttachFileFragment opens ChooseFlowFragment so)
        CustomerInfoModel cus = new CustomerInfoModel();
        cus.contractId = 86101;
        cus.contractNo = "HD086101";
        cus.custId = 86001;
        cus.custTypeId = 3;
        StartTest.find(main, HomeFragment.class).backToHome();
        Screens.idle();
        StartTest.find(main, HomeFragment.class).gotoFragment("SCREEN_CHOOSE_FLOW", ChooseFlowFragment.newInstance("SCREEN_SIGN_NEW", cus));
        Screens.waitUntil("the flow choice", () -> Screens.top(main) instanceof ChooseFlowFragment);
        View flow = Screens.top(main).requireView();
        click(flow, R.id.rdb_order_digital);
        click(flow, R.id.btn_next);
        Screens.waitUntil("the vehicles to register", () -> later() && Screens.top(main) instanceof VehicleListOfOrderDigitalFragment && rows(Screens.top(main)) == 2);
        click(Screens.top(main).requireView(), R.id.btn_next);
        Screens.waitUntil("the delivery form", () -> Screens.top(main) instanceof RegisterOrderDigitalFragment);
        View form = Screens.top(main).requireView();

        click(form, R.id.btn_next);
        assertEquals(main.getString(R.string.err_choose_necessity), ShadowToast.getTextOfLatestToast());
        click(form, R.id.edt_necessity);
        pick(main.getString(R.string.necessity_hot));
        assertEquals("20.000đ", ((TextView) form.findViewById(R.id.tv_estimated_shipping_cost)).getText().toString());
        click(form, R.id.edt_paste_from);
        pick(main.getString(R.string.paste_from_home));
        click(form, R.id.edt_address_full);
        Dialog address = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.edt_provincial) != null).findFirst().get();
        Screens.waitUntil("the provinces", () -> later() && address.findViewById(R.id.edt_provincial).performClick() && pickable("Thành phố Hà Nội"));
        pick("Thành phố Hà Nội");
        Screens.waitUntil("the districts", () -> later() && address.findViewById(R.id.edt_district).performClick() && pickable("Quận Ba Đình"));
        pick("Quận Ba Đình");
        Screens.waitUntil("the wards", () -> later() && address.findViewById(R.id.edt_commune).performClick() && pickable("Phường Phúc Xá"));
        pick("Phường Phúc Xá");
        click(form, R.id.btn_next);
        assertEquals(main.getString(R.string.err_address_detail), ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.edt_address_detail)).setText("18 Phó Đức Chính");
        click(form, R.id.btn_next);

        Screens.waitUntil("back on Home", () -> main.getSupportFragmentManager().getBackStackEntryCount() == 0);
        List<JsonObject> stored = Backend.start().records("orders_digital_register");
        JsonObject order = stored.get(stored.size() - 1);
        assertEquals(86101, order.get("contractId").getAsInt());
        assertEquals("2", order.get("regisLevel").getAsString());
        assertEquals("0100100001", order.get("areaCode").getAsString());
        assertEquals("Phường Phúc Xá", order.get("wardName").getAsString());
        assertEquals("18 Phó Đức Chính", order.get("street").getAsString());
    }

    private static Fragment vehicleList(Fragment detail) {
        for (Fragment f : detail.getChildFragmentManager().getFragments()) {
            if (f instanceof VehicleListOfOrderDigitalFragment && f.getView() != null) return f;
        }
        return null;
    }

    private static int rows(Fragment list) {
        if (list == null || list.getView() == null) return -1;
        return ((RecyclerView) list.requireView().findViewById(R.id.rv_list_vehicle)).getAdapter().getItemCount();
    }

    /** Whether the open pick list holds this row (else closes it, to try again). */
    private static boolean pickable(String name) {
        Dialog d = ShadowDialog.getLatestDialog();
        ListView list = listIn(d.getWindow().getDecorView());
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) return true;
        }
        d.dismiss();
        return false;
    }
}
