/*
 * Builds the tabs for editing a contract and picks one of two page sets by comparing the
 * contract's creator with the logged-in user name from the stored token. Titles come from a string
 * array resource and fragments are all created once in the constructor. getCount, getPageTitle and
 * getItem index by the same position, so each title array must have as many entries as its page
 * set has fragments.
 */
package com.ralvano.agency.ui.contract.modifyContractInfo;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ralvano.agency.R;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.model.CustomerInfoModel;
import com.ralvano.agency.ui.attachFile.AttachFileFragment;
import com.ralvano.agency.ui.attachFile.AttachFileModel;
import com.ralvano.agency.ui.contract.contractInfo.ContractInfoFragment;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.CustomerReceiverNotifyModel;
import com.ralvano.agency.ui.login.model.AccessTokenModel;
import com.ralvano.agency.ui.login.model.TokenModel;
import com.ralvano.agency.ui.vehicleInfo.vehicleContract.VehicleContractListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for ViewPager of modify contract fragment
 */

public class ModifyContractInfoAdapter extends FragmentStatePagerAdapter {

    private final String[] titles;
    private final List<Fragment> listFragment;
    private final Context mContext;
    /**
     * The same list object the caller passes and later refills; it is handed to the contract info,
     * attachment and vehicle pages.
     */
    private final ArrayList<AttachFileModel> list;
    TokenModel tokenModel;
    String screenType;
    private CustomerInfoModel customerInfoModel;

    public ModifyContractInfoAdapter(
            FragmentManager fm,
            Context ct,
            CustomerInfoModel model,
            String mFromScreen,
            DataManager appDataManager,
            ArrayList<AttachFileModel> listAttachFile) {
        // With this behaviour only the visible page reaches the resumed state and the other pages
        // stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        tokenModel = appDataManager.getTokenModel();
        this.customerInfoModel = model;
        mContext = ct;
        this.screenType = mFromScreen;
        this.list = listAttachFile;
        listFragment = new ArrayList<>();

        // An empty model stands in so the field reads below cannot throw, but the creator check
        // uses the original parameter, so a null model always gets the three-page set.
        if (customerInfoModel == null) {
            customerInfoModel = new CustomerInfoModel();
        }

        // A contract created by another user only shows the vehicle list
        final AccessTokenModel mAccessTokenModel = tokenModel != null ? tokenModel.accessTokenModel : null;
        // The comparison ignores case, so creator "ABC" and user "abc" count as the same user. If
        // the creator, token or user name is missing, the full page set is used.
        if (model != null
                && model.createUser != null
                && mAccessTokenModel != null
                && mAccessTokenModel.preferred_username != null
                && !model.createUser.equalsIgnoreCase(mAccessTokenModel.preferred_username)) {
            // This page set has a single vehicle list page, so its title array must have one
            // entry.
            titles = mContext.getResources().getStringArray(R.array.title_modify_contract_user_not_connect);
            listFragment.add(VehicleContractListFragment.newInstance(screenType, customerInfoModel));
        } else {
            // Page order is contract info, attachments, vehicle list; the host fragment casts
            // pages 0, 1 and 2 to these types.
            listFragment.add(ContractInfoFragment.newInstance("SCREEN_MODIFY_CONTRACT", customerInfoModel, list));
            // Only these six fields of the contract are copied for the attachment page.
            CustomerReceiverNotifyModel customerReceiverNotifyModel = new CustomerReceiverNotifyModel();
            customerReceiverNotifyModel.contractId = customerInfoModel.contractId;
            customerReceiverNotifyModel.contractNo = customerInfoModel.contractNo;
            customerReceiverNotifyModel.canUpdateProfile = customerInfoModel.canUpdateProfile;
            customerReceiverNotifyModel.custTypeId = customerInfoModel.custTypeId;
            customerReceiverNotifyModel.custId = customerInfoModel.custId;
            customerReceiverNotifyModel.authName = customerInfoModel.authName;
            listFragment.add(AttachFileFragment.newInstance("SCREEN_MODIFY_CONTRACT", list, customerReceiverNotifyModel));
            listFragment.add(VehicleContractListFragment.newInstance(screenType, customerInfoModel, list));
            titles = mContext.getResources().getStringArray(R.array.title_modify_contract);
        }
    }

    @Override
    public int getCount() {
        // The page count comes from the title array, not from the fragment list.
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
