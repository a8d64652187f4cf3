/*
 * Supplies the two pages of the customer pager. Page 0 is the customer detail form, personal when
 * typeTab is 1 and business otherwise, and page 1 is the contract search screen filtered by the
 * customer's id. setTypeTab and setModel must be called before the pager requests pages, as
 * ChangeCustomerInfoFragment does before setAdapter.
 */
package com.ralvano.agency.ui.customer.changeCustomerInfo;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ralvano.agency.R;
import com.ralvano.agency.ui.contract.searchContract.SearchContractFragment;
import com.ralvano.agency.ui.customer.changeCustomerInfo.customerInfoDetail.BusinessCustomerTabFragment;
import com.ralvano.agency.ui.customer.changeCustomerInfo.customerInfoDetail.PersionalUserDetailFragment;
import com.ralvano.agency.ui.customer.model.searchCustomer.CustomerModel;

public class CustomerInfoDetailTabAdapter extends FragmentStatePagerAdapter {
    private final int PAGE_COUNT = 2;
    private int typeTab = 1;
    private Context mContext;
    CustomerModel customerModel;

    public int getTypeTab() {
        return typeTab;
    }

    public void setTypeTab(int type) {
        typeTab = type;
    }

    public void setModel(CustomerModel customerModel) {
        this.customerModel = customerModel;
    }

    public CustomerInfoDetailTabAdapter(FragmentManager fm, Context context) {
        // Only the visible page is moved to the resumed state; the others stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mContext = context;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0)
            return mContext.getString(R.string.tt_kh);
        return mContext.getString(R.string.tt_hd);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            if (typeTab == 1) {
                return PersionalUserDetailFragment.newInstance(customerModel);
            } else
                return BusinessCustomerTabFragment.newInstance(customerModel);
        } else
            return SearchContractFragment.newInstance("SCREEN_CHANGE_CUSTOMER_INFO", customerModel.getCustId());
    }
}
