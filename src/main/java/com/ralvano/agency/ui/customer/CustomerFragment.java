/*
 * Shows the customer functions the signed-in user may use as a four-column grid and opens the
 * matching screen when one is tapped. setUp loads the user's roles from AppDataManager, asks
 * CustomerFunctionList for the allowed MenuModel entries and hands them to a CustomerMenuAdapter.
 * The adapter calls back into onItemClick with the tapped position, which maps the entry's string
 * resource id to a fragment and a tag passed to gotoFragment.
 */
package com.ralvano.agency.ui.customer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.model.MenuModel;
import com.ralvano.agency.ui.contract.splitContract.SplitContractFragment;
import com.ralvano.agency.ui.customer.checkInfoVehicle.CheckInfoVehicleFragment;
import com.ralvano.agency.ui.customer.linkAccount.LinkAccountFragment;
import com.ralvano.agency.ui.customer.managerCustomer.ManagerCustomerFragment;
import com.ralvano.agency.ui.customer.rechargeMoney.SearchCustomerRecharge;
import com.ralvano.agency.ui.customer.registerCustomerBusiness.RegisterCustomerBusinessFragment;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.RegisterCustomerPersonalFragment;
import com.ralvano.agency.ui.customer.searchCustomer.SearchCustomerFragment;
import com.ralvano.agency.ui.depositMoneyETC.view.DepositMoneyETCFragment;
import com.ralvano.agency.ui.login.model.RoleUser;

import java.util.List;

/**
 * Acts as its own adapter click listener, so the adapter holds a reference back to this fragment.
 */
public class CustomerFragment extends BaseFragment implements CustomerMenuAdapter.ItemClickListener {

    /**
     * Bound by ButterKnife in onCreateView and null until then.
     */
    @BindView(R.id.rvFunc)
    RecyclerView mRecyclerView;

    private CustomerMenuAdapter mAdapter;
    private GridLayoutManager mLayoutManager;

    /**
     * Attaches an empty Bundle so getArguments returns a non-null bundle.
     */
    public static CustomerFragment newInstance() {
        Bundle args = new Bundle();
        CustomerFragment fragment = new CustomerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container, which is left to the fragment manager.
        View mView = inflater.inflate(R.layout.frm_customer__tab, container, false);
        // The unbinder is handed to BaseFragment through setUnBinder.
        setUnBinder(ButterKnife.bind(this, mView));
        return mView;
    }

    /**
     * Depends on mRecyclerView being bound already, so it must run after onCreateView. It also
     * builds a new AppDataManager from getContext to read the stored roles.
     */
    @Override
    protected void setUp(View view) {
        List<RoleUser> roleUsers = new AppDataManager(getContext()).getRoleUser();
        mAdapter = new CustomerMenuAdapter(getActivity(), CustomerFunctionList.getCustomerMenu(roleUsers));
        // The method reference has the same effect as passing this.
        mAdapter.setClickListener(this::onItemClick);
        mLayoutManager = new GridLayoutManager(getActivity(), 4);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
    }


    @Override
    public void onItemClick(View view, int position) {
        // The tap animation starts before dispatch, so it plays even when no branch below matches.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_icon_top_animation);
        view.startAnimation(animation);
        MenuModel menuModel = mAdapter.getItem(position);
        // getItem returns null only when the adapter list is null; a menu id with no branch below
        // does nothing.
        if (menuModel != null) {
            // Dispatch compares resString with R.string ids, so a new entry in
            // CustomerFunctionList needs its own branch here before it opens anything.
            if (menuModel.resString == R.string.manager_account_customer) {
                gotoFragment("SCREEN_MANAGER_ACCOUNT_CUSTOMER",
                        ManagerCustomerFragment.newInstance("SCREEN_MANAGER_ACCOUNT_CUSTOMER"));
            } else if (menuModel.resString == R.string.customer_registration_personal) {
                gotoFragment("SCREEN_CUSTOMER_REGISTRATION_PERSIONAL",
                        RegisterCustomerPersonalFragment.newInstance("SCREEN_CUSTOMER_REGISTRATION_PERSIONAL"));
            } else if (menuModel.resString == R.string.menu_registration_custommer_enterprise_V2) {
                gotoFragment("SCREEN_CUSTOMER_REGISTRATION_BUSINESS",
                        RegisterCustomerBusinessFragment.newInstance("SCREEN_CUSTOMER_REGISTRATION_BUSINESS"));
            } else if (menuModel.resString == R.string.check_registry_information) {
                gotoFragment("SCREEN_CUSTOMER_CHECK_INFO_VEHICLE",
                        CheckInfoVehicleFragment.newInstance());
            } else if (menuModel.resString == R.string.link_account_payment) {
                // Link and cancel-link open the same LinkAccountFragment and are told apart only
                // by the LINK or UNLINK argument.
                gotoFragment("SCREEN_LINK_ACCOUNT_PAYMENT",
                        LinkAccountFragment.newInstance("LINK"));
            } else if (menuModel.resString == R.string.cancel_account_payment) {
                gotoFragment("SCREEN_CANCEL_ACCOUNT_PAYMENT",
                        LinkAccountFragment.newInstance("UNLINK"));
            } else if (menuModel.resString == R.string.register_ticket) {
                // ManagerCustomerFragment serves three menu items, and the string passed to
                // newInstance, equal to the tag, is the only thing that distinguishes them.
                gotoFragment("SCREEN_REGISTER_TICKER",
                        ManagerCustomerFragment.newInstance("SCREEN_REGISTER_TICKER"));
            } else if (menuModel.resString == R.string.cancel_ticket) {
                gotoFragment("SCREEN_CANCEL_TICKET_LIST",
                        ManagerCustomerFragment.newInstance("SCREEN_CANCEL_TICKET_LIST"));
            } else if (menuModel.resString == R.string.search_info_customer) {
                // Search, change info and ETC deposit all use the tag SCREEN_SEARCH_INFO_CUSTOMER;
                // the first two share SearchCustomerFragment and differ only in its argument.
                gotoFragment("SCREEN_SEARCH_INFO_CUSTOMER",
                        SearchCustomerFragment.newInstance("SCREEN_SEARCH_USER_INFO"));
            } else if (menuModel.resString == R.string.change_info) {
                gotoFragment("SCREEN_SEARCH_INFO_CUSTOMER",
                        SearchCustomerFragment.newInstance("SCREEN_CHANGE_INFO"));
            } else if (menuModel.resString == R.string.deposit_money_into_etc_menu) {
                gotoFragment("SCREEN_SEARCH_INFO_CUSTOMER",
                        SearchCustomerRecharge.newInstance());
            } else if (menuModel.resString == R.string.transfer_of_vehicle_ownership) {
                // Here the tag and the fragment argument differ.
                gotoFragment("SCREEN_TRANSFER_OF_VEHICLE_OWNERSHIP_SEND_HD_PT",
                        SplitContractFragment.newInstance("SCREEN_TRANSFER_OF_VEHICLE_OWNERSHIP"));
            } else if (menuModel.resString == R.string.recharge_in_to_etc) {
                // DepositMoneyETCFragment exposes newInstance through its Companion object.
                gotoFragment("SCREEN_DEPOSIT_MONEY_ETC",
                        DepositMoneyETCFragment.Companion.newInstance());
            }
        }
    }
}
