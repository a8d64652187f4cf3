/*
 * Lets the user pick one of two flows in a radio group and opens the matching screen, passing on
 * the screen id and customer info it received as arguments. setUp reads those arguments, so both
 * stay null if the fragment is created without newInstance. Next opens the vehicle contract list
 * when the sign option is checked and the order-digital vehicle list in every other case; Back
 * asks for confirmation before returning home.
 */
package com.ralvano.agency.ui.orderdigital;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.model.CustomerInfoModel;
import com.ralvano.agency.ui.attachFile.AttachFileFragment;
import com.ralvano.agency.ui.vehicleInfo.vehicleContract.VehicleContractListFragment;
import com.ralvano.agency.util.AppConstants;
import com.ralvano.agency.util.CommonUtils;

public class ChooseFlowFragment extends BaseFragment {

    @BindView(R.id.rdg_flow)
    RadioGroup rdg_flow;

    /**
     * Value of the TAB_KEY argument, forwarded only to the vehicle contract list.
     */
    private String screenId;
    private CustomerInfoModel cusInfo;

    /**
     * Stores the values under TAB_KEY and AttachFileFragment.CUS_INFO, the same keys setUp reads
     * back.
     */
    public static Fragment newInstance(String screenType, CustomerInfoModel customerInfoModel) {
        Bundle args = new Bundle();
        args.putString("TAB_KEY", screenType);
        args.putParcelable(AttachFileFragment.CUS_INFO, customerInfoModel);
        ChooseFlowFragment fragment = new ChooseFlowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_flow, container, false);
        // Binding here fills rdg_flow before any click handler can run.
        setUnBinder(ButterKnife.bind(this, view));
        return view;
    }

    @Override
    protected void setUp(View view) {
        setBackToolBar(false);
        setTextToolBar(getResources().getString(R.string.choose_flow_sign));
        if (getArguments() != null) {
            screenId = getArguments().getString("TAB_KEY");
            cusInfo = getArguments().getParcelable(AttachFileFragment.CUS_INFO);
        }
    }

    @OnClick({R.id.btn_back, R.id.btn_next})
    public void clickView(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                //Kiểm tra chọn gì tiếp theo
                if (rdg_flow.getCheckedRadioButtonId() == R.id.rdb_sign) {
                    // Reached only when the sign option is the checked button.
                    gotoFragment("SCREEN_VEHICLE_LIST", VehicleContractListFragment.newInstance(screenId, cusInfo));
                } else {
                    // Also taken when nothing is checked (getCheckedRadioButtonId returns -1);
                    // this screen gets fixed screen names instead of screenId.
                    gotoFragment("SCREEN_VEHICLE_LIST_OF_ORDER_DIGITAL", VehicleListOfOrderDigitalFragment.newInstance("SCREEN_REGISTER_ORDER_DIGITAL", "SCREEN_VEHICLE_LIST_OF_ORDER_DIGITAL", cusInfo));
                }

                break;
            case R.id.btn_back:
                // The callback receives the user's choice, and only AppConstants.YES leaves for
                // home.
                CommonUtils.showConfirmDiglog2Button(getActivity(), getString(R.string.confirm3), getString(R.string.mess_back_to_home), type -> {
                    if (type == AppConstants.YES) {
                        backToHome();
                    }
                });
                break;
        }
    }
}
