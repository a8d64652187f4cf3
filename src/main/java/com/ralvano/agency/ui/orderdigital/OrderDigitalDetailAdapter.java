/*
 * Supplies the three tabs of an order detail screen. The constructor maps the OrderDetail into a
 * search-result model for the representative and profile tabs and into a CustomerInfoModel for the
 * vehicle list tab, creating all three fragments up front. Titles come from a string array
 * resource. The page count follows that array's length while getItem indexes the fragment list, so
 * both must stay the same size and order.
 */
package com.ralvano.agency.ui.orderdigital;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ralvano.agency.R;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.model.CustomerInfoModel;
import com.ralvano.agency.ui.contract.detailContract.khhd.KHHDFragment;
import com.ralvano.agency.ui.contract.detailContract.profile.ProfileFragment;
import com.ralvano.agency.ui.contract.searchContract.SearchContractResultModel;
import com.ralvano.agency.ui.login.model.TokenModel;
import com.ralvano.agency.ui.signbyorder.OrderDetail;

import java.util.ArrayList;
import java.util.List;

public class OrderDigitalDetailAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> listFragment;
    private final String[] titles;
    private final Context mContext;
    private final OrderDetail orderDetail;
    String screenType;
    TokenModel tokenModel;

    public OrderDigitalDetailAdapter(FragmentManager fm, Context ct, OrderDetail orderDetail,
                                     String mFromScreen, DataManager appDataManager) {
        // With this behaviour only the visible tab reaches RESUMED; the others stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        tokenModel = appDataManager.getTokenModel();
        this.orderDetail = orderDetail;
        this.mContext = ct;
        this.screenType = mFromScreen;
        listFragment = new ArrayList<>();

        SearchContractResultModel.ListData model = new SearchContractResultModel.ListData();

        model.contractId = orderDetail.getContractId();
        // The customer id is unboxed here, so a null id fails while the adapter is being built;
        // the CustomerInfoModel below takes it as is.
        model.custId = orderDetail.getCustId().intValue();
        model.custTypeId = orderDetail.getCustTypeId();
        model.custName = orderDetail.getCustName();
        model.contractNo = orderDetail.getContractNo();

        //Tab khách hàng đại diện
        listFragment.add(KHHDFragment.newInstance(model, mFromScreen));
        //Tab thông tin hồ sơ khách hàng
        listFragment.add(ProfileFragment.newInstance(model));

        CustomerInfoModel infoModel = new CustomerInfoModel();
        infoModel.contractId = orderDetail.getContractId();
        infoModel.contractNo = orderDetail.getContractNo();
        infoModel.custId = orderDetail.getCustId();
        infoModel.custTypeId = orderDetail.getCustTypeId();
        // The sign name is taken from the order's representative name.
        infoModel.signName = orderDetail.getRepName();
        //Tab danh sách phương tiện
        listFragment.add(VehicleListOfOrderDigitalFragment.newInstance("SCREEN_ACTIVE_VEHICLE_BY_ORDER_DIGITAL", "SCREEN_VEHICLE_LIST_OF_ORDER_DIGITAL", infoModel));

        // Index 0 must title the representative tab, 1 the profile tab and 2 the vehicle list,
        // matching the order of the adds above.
        titles = mContext.getResources().getStringArray(R.array.title_order_digital_contract);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];

    }

    @Override
    public Fragment getItem(int position) {
        return listFragment.get(position);
    }
}
