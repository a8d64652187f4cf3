/*
 * Hosts the vehicle history screen: a ViewPager filled by HistoryTransactionAdapter and linked to
 * a TabLayout. newInstance stores the contract and vehicle item as serializable arguments. setUp
 * sets the toolbar title and, 400 ms later on the main thread, reads those arguments back, builds
 * the adapter and wires pager and tabs. The Handler is shared with onDestroyView, which cancels
 * the delayed wiring if the view goes away first.
 */
package com.ralvano.agency.ui.contract.detailContract.vehicleList.history;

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
import com.ralvano.agency.ui.contract.searchContract.SearchContractResultModel;
import com.ralvano.agency.ui.contract.splitContract.VehicleListModel;
import com.google.android.material.tabs.TabLayout;

public class HistoryTransactionFragment extends BaseFragment {

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    private SearchContractResultModel.ListData mContract;
    VehicleListModel.ListData historyItem;
    private HistoryTransactionAdapter mAdapter;
    /**
     * Bound to the main looper so the delayed task runs on the UI thread, where view calls are
     * allowed.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static HistoryTransactionFragment newInstance(SearchContractResultModel.ListData contract, VehicleListModel.ListData _historyItem) {
        Bundle args = new Bundle();
        // The keys EXTRA_KEY1 and EXTRA_KEY2 must match the ones read back in the delayed task.
        args.putSerializable("EXTRA_KEY1", contract);
        args.putSerializable("EXTRA_KEY2", _historyItem);
        HistoryTransactionFragment fragment = new HistoryTransactionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_contract_transaction, container, false);
        setUnBinder(ButterKnife.bind(this, view));
        return view;
    }

    @Override
    public void onDestroyView() {
        // Passing null removes every pending callback and message on this handler, including the
        // delayed adapter setup.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    protected void setUp(View view) {
        setTextToolBar(getResources().getString(R.string.view_vehicle_history));
        try {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Arguments are read when the delayed task runs, not in setUp. The pending task
                    // is removed when the view is destroyed.
                    mContract = (SearchContractResultModel.ListData) getArguments().getSerializable("EXTRA_KEY1");
                    historyItem = (VehicleListModel.ListData) getArguments().getSerializable("EXTRA_KEY2");
                    // The child fragment manager makes this fragment, not the activity, the owner
                    // of the page fragments.
                    mAdapter = new HistoryTransactionAdapter(getChildFragmentManager(), getActivity(), mContract, historyItem);
                    mViewPager.setAdapter(mAdapter);
                    // A limit of 3 keeps up to three pages on each side of the current one alive,
                    // so switching tabs does not recreate them.
                    mViewPager.setOffscreenPageLimit(3);
                    mTabLayout.setupWithViewPager(mViewPager);
                }
            }, 400);
        } catch (Exception e){}
    }

}
