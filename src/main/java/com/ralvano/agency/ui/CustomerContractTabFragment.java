/*
 * Screen that hosts the customer and contract pager with a tab strip. newInstance stores the
 * requested tab under TAB_KEY. setUp builds the adapter on the child fragment manager, links the
 * tabs to the pager, and then picks the starting page and the toolbar title from that key.
 */
package com.ralvano.agency.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.google.android.material.tabs.TabLayout;

public class CustomerContractTabFragment extends BaseFragment {

    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    private CustomerContractTabAdapter mContractManagementAdapter;

    /**
     * tabSelected may be null or empty. setUp then leaves the pager on its first page, the
     * customer screen, but keeps the contract management title.
     */
    public static CustomerContractTabFragment newInstance(String tabSelected) {
        Bundle args = new Bundle();
        args.putString("TAB_KEY", tabSelected);
        CustomerContractTabFragment fragment = new CustomerContractTabFragment();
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
    protected void setUp(View view) {
        setTextToolBar(getResources().getString(R.string.contract_management));
        String selectedTab = this.getArguments().getString("TAB_KEY");
        // Using the child fragment manager keeps the page fragments nested inside this fragment,
        // so they are removed along with it.
        mContractManagementAdapter = new CustomerContractTabAdapter(getChildFragmentManager(), getActivity());
        mViewPager.setAdapter(mContractManagementAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // A limit of 2 is more than the one other page, so both pages stay created while either is
        // on screen.
        mViewPager.setOffscreenPageLimit(2);
        if (!TextUtils.isEmpty(selectedTab)) {
            // Only the exact value TAB_CONTRACT opens page 1. Any other non-empty value opens page
            // 0 and switches the toolbar to the customer title.
            if ("TAB_CONTRACT".equals(selectedTab)) {
                setTextToolBar(getResources().getString(R.string.contract_management));
                mViewPager.setCurrentItem(1);
            } else {
                setTextToolBar(getResources().getString(R.string.customer_management));
                mViewPager.setCurrentItem(0);
            }
        }
    }
}
