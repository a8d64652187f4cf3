/*
 * Supplies the pages of the vehicle history pager, one page per entry of the
 * detail_contract_transaction string array, with that entry as the tab title. Position 0 builds a
 * BuyTicketFragment and every other position builds a StationFragment. Both get the same contract
 * and vehicle item passed in at construction.
 */
package com.ralvano.agency.ui.contract.detailContract.vehicleList.history;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ralvano.agency.R;
import com.ralvano.agency.ui.contract.detailContract.vehicleList.history.buyTicket.BuyTicketFragment;
import com.ralvano.agency.ui.contract.detailContract.vehicleList.history.station.StationFragment;
import com.ralvano.agency.ui.contract.searchContract.SearchContractResultModel;
import com.ralvano.agency.ui.contract.splitContract.VehicleListModel;

public class HistoryTransactionAdapter extends FragmentStatePagerAdapter {
    private Context mContext;
    private String[] titles;
    private SearchContractResultModel.ListData mContract;
    VehicleListModel.ListData historyItem;

    public HistoryTransactionAdapter(FragmentManager fm, Context context, SearchContractResultModel.ListData contract, VehicleListModel.ListData _historyItem) {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed
        // state, while off-screen pages stay merely started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mContext = context;
        mContract = contract;
        historyItem = _historyItem;
        titles = context.getResources().getStringArray(R.array.detail_contract_transaction);
    }

    @Override
    public int getCount() {
        // The page count comes from the string array, so adding a title adds a page, and any
        // position after 0 gets a StationFragment.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0){
            return BuyTicketFragment.newInstance(mContract, historyItem);
        }else
            return StationFragment.newInstance(mContract, historyItem);
    }
}
