/*
 * Supplies a two-page pager in which position 0 is the customer screen and every other position is
 * the contract menu. Each page's title comes from a string resource that matches its page.
 */
package com.ralvano.agency.ui;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ralvano.agency.R;
import com.ralvano.agency.ui.contract.ContractMenuFragment;
import com.ralvano.agency.ui.customer.CustomerFragment;

public class CustomerContractTabAdapter extends FragmentStatePagerAdapter {
    private Context mContext;

    public CustomerContractTabAdapter(FragmentManager fm, Context ct) {
        // With this behavior only the visible page reaches the resumed state, and pages off screen
        // stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mContext = ct;
    }

    private final int PAGE_COUNT = 2;

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Any position other than 0 falls through to the contract title, matching the choice
        // getItem makes.
        if (position == 0) {
            return mContext.getString(R.string.title_customer);
        } else {
            return mContext.getString(R.string.title_contract);
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The pager calls this only when it has no fragment for the position, so each call builds
        // a new instance.
        if (position == 0) {
            return CustomerFragment.newInstance();
        } else {
            return ContractMenuFragment.newInstance();
        }
    }
}
