/*
 * Pager adapter for the two-tab cancel-ticket screen. Both tab fragments are built once in the
 * constructor from the same contract, ticket list and action listener, differing only in the mode
 * index 0 or 1. The tab count and titles come from the cancel_ticket_tab string array. getItem
 * returns the first fragment for position 0 and the second for every other position. Data updates
 * are passed to both fragments so the tabs stay in step.
 */
package com.ralvano.agency.ui.customer.cancelTicket;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ralvano.agency.R;
import com.ralvano.agency.ui.customer.cancelTicket.model.SaleTransDetailDTO;
import com.ralvano.agency.ui.customer.cancelTicket.tabCancelTicket.TabCancelTicketFragmentFragment;
import com.ralvano.agency.ui.customer.model.managerCustomer.SearchContractModel;

import java.util.ArrayList;

public class CancelTicketAdapter extends FragmentStatePagerAdapter {
    private Context mContext;
    private SearchContractModel mContract;
    private ArrayList<SaleTransDetailDTO> list;
    private CancelTicketFragment.ActionMain actionMain;
    private TabCancelTicketFragmentFragment mChangeAutoRenewFragment, mChangeAutoRenewFragment2;
    private String[] titles;

    public CancelTicketAdapter(FragmentManager fm, Context ct, SearchContractModel contract, ArrayList<SaleTransDetailDTO> list, CancelTicketFragment.ActionMain actionMain) {
        // With this behaviour only the visible page's fragment is resumed; the other stays
        // started.
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mContract = contract;
        mContext = ct;
        this.list = list;
        this.actionMain = actionMain;
        titles = ct.getResources().getStringArray(R.array.cancel_ticket_tab);

        // Both pages get the same list instance and the same actionMain, so either tab can trigger
        // dialogs and paging in the host fragment.
        mChangeAutoRenewFragment = TabCancelTicketFragmentFragment.newInstance(mContract, list, 0);
        mChangeAutoRenewFragment.clickMainListener(actionMain);

        mChangeAutoRenewFragment2 = TabCancelTicketFragmentFragment.newInstance(mContract, list, 1);
        mChangeAutoRenewFragment2.clickMainListener(actionMain);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        //Generate title based on item position
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return mChangeAutoRenewFragment;
        }
        return mChangeAutoRenewFragment2;
    }

    /**
     * Full reload: both tabs receive the new first page.
     */
    public void updateData(ArrayList<SaleTransDetailDTO> list){
        mChangeAutoRenewFragment.updateData(list);
        mChangeAutoRenewFragment2.updateData(list);
    }

    /**
     * The host passes the whole accumulated list here, not only the newly fetched page.
     */
    public void loadMoreData(ArrayList<SaleTransDetailDTO> list){
        mChangeAutoRenewFragment.loadMoreData(list);
        mChangeAutoRenewFragment2.loadMoreData(list);
    }
}
