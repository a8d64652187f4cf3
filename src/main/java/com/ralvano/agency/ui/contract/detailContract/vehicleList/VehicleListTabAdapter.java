/*
 * Pager adapter for the vehicle list tabs. It takes its tab count and titles from a string array
 * resource and builds every page as a vehicle list for the same contract.
 */
package com.ralvano.agency.ui.contract.detailContract.vehicleList;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ralvano.agency.R;
import com.ralvano.agency.ui.contract.searchContract.SearchContractResultModel;

public class VehicleListTabAdapter extends FragmentStatePagerAdapter {
    private final String[] titles;
    private final SearchContractResultModel.ListData mContract;

    public VehicleListTabAdapter(FragmentManager fm, Context context, SearchContractResultModel.ListData contract) {
        // Only the visible page is resumed; the others stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mContract = contract;
        titles = context.getResources().getStringArray(R.array.vehicle_list_tabs);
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
        // Only position 0 shows assigned vehicles. Every other position, 1 or higher, gets the
        // not-assigned list, so any extra titles added to the array repeat that list.
        return VehicleListFragment.newInstance(mContract, position == 0 ? VehicleListFragment.TYPE_ASSIGNED : VehicleListFragment.TYPE_NOT_ASSIGN);
    }
}
