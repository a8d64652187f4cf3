/*
 * Shows one customer's details as a two-tab pager under a toolbar title chosen by customer type.
 * newInstance packs the customer type id and the serialized CustomerModel into the arguments, and
 * setUp reads both back, sets the title and shows the loading indicator. After a delay it fills
 * the pager through CustomerInfoDetailTabAdapter. The indicator is hidden only when a
 * MenuActionEvent carrying "HIDELOADING" is delivered, which the business detail tab posts once
 * its data is in place.
 */
package com.ralvano.agency.ui.customer.changeCustomerInfo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.ui.MenuActionEvent;
import com.ralvano.agency.ui.customer.model.searchCustomer.CustomerModel;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangeCustomerInfoFragment extends BaseFragment {

    CustomerModel currentModel;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    private CustomerInfoDetailTabAdapter mContractManagementAdapter;
    /**
     * Despite its name this key holds the customer type id as an int; the model itself is stored
     * under the separate "EXTRA_KEY_CUSTOMER_MODEL" key.
     */
    public static String KEY_CUSTOMER_MODEL = "KEY_CUSTOMER_MODEL";
    /**
     * Bound to the main looper so the delayed pager setup runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * customerModel must be non-null, since its type id is read here.
     */
    public static ChangeCustomerInfoFragment newInstance(CustomerModel customerModel) {
        Bundle args = new Bundle();
        args.putInt(KEY_CUSTOMER_MODEL, customerModel.getCustTypeId());
        args.putSerializable("EXTRA_KEY_CUSTOMER_MODEL", customerModel);
        ChangeCustomerInfoFragment fragment = new ChangeCustomerInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contract_management, container, false);
        setUnBinder(ButterKnife.bind(this, view));
        return view;
    }

    @Override
    public void onDestroyView() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    protected void setUp(View view) {
        Bundle bundle = getArguments();
        // Arguments always come from newInstance. Type 1 selects the personal title and, through
        // setTypeTab, the personal detail tab; any other value selects the business ones.
        int typeUser = bundle.getInt(KEY_CUSTOMER_MODEL);
        currentModel = (CustomerModel) bundle.getSerializable("EXTRA_KEY_CUSTOMER_MODEL");
        if (1 == typeUser) {
            setTextToolBar(getResources().getString(R.string.title_tab_khcn));
        } else {
            setTextToolBar(getResources().getString(R.string.title_tab_khdn));
        }

        showLoading();
        // The pager is filled after a 400 ms delay; the pending block is removed when the view is
        // destroyed.
        mHandler.postDelayed(() -> {
            mContractManagementAdapter = new CustomerInfoDetailTabAdapter(getChildFragmentManager(), getActivity());
            mContractManagementAdapter.setTypeTab(typeUser);
            mContractManagementAdapter.setModel(currentModel);
            mViewPager.setAdapter(mContractManagementAdapter);
            mTabLayout.setupWithViewPager(mViewPager);
            mViewPager.setOffscreenPageLimit(2);
        }, 400);
    }

    // receiver event bus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMenuActionEvent(MenuActionEvent menuActionEvent) {
        // Only "HIDELOADING" is acted on; any other screen value is ignored.
        switch (menuActionEvent.moveToScreen) {
            case "HIDELOADING":
                hideLoading();
                break;
        }
    }

}
