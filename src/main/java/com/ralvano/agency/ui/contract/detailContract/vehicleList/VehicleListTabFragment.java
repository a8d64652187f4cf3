/*
 * Shows a contract's vehicle lists as tabs in a ViewPager. newInstance stores the contract in the
 * arguments. setUp reads it back after a 400 ms delay, builds the tab adapter on the child
 * fragment manager, and links the TabLayout to the pager. The main-thread Handler is kept as a
 * field so onDestroyView can cancel setup that has not run yet.
 */
package com.ralvano.agency.ui.contract.detailContract.vehicleList;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.ui.contract.searchContract.SearchContractResultModel;
import com.google.android.material.tabs.TabLayout;

public class VehicleListTabFragment extends BaseFragment {
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    private VehicleListTabAdapter mAdapter;
    private SearchContractResultModel.ListData mContract;
    /**
     * Bound to the main looper so the delayed setup touches views on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static VehicleListTabFragment newInstance(SearchContractResultModel.ListData item) {

        Bundle args = new Bundle();
        // This key must match the one setUp reads. The contract must be Serializable to travel in
        // the arguments.
        args.putSerializable("EXTRA_KEY1", item);
        VehicleListTabFragment fragment = new VehicleListTabFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_contract_document, container, false);
        setUnBinder(ButterKnife.bind(this, view));
        return view;
    }

    @Override
    public void onDestroyView() {
        // Pending callbacks are cleared before the views are torn down, so the delayed runnable
        // cannot reach unbound views.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    protected void setUp(View view) {
        // Assumes the arguments set by newInstance. If the contract is null, no adapter is
        // attached and the pager stays empty.
        if (getArguments().getSerializable("EXTRA_KEY1") != null) {
            try {
                // The pager is set up 400 ms later on the main thread. The pending runnable is
                // removed when the view is destroyed, and the surrounding try does not catch
                // errors thrown inside it.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mContract = (SearchContractResultModel.ListData) getArguments().getSerializable("EXTRA_KEY1");
                        // Child fragment manager keeps the page fragments nested inside this
                        // fragment's lifecycle.
                        mAdapter = new VehicleListTabAdapter(getChildFragmentManager(), getActivity(), mContract);
                        mViewPager.setAdapter(mAdapter);

                        // Runs after the adapter is set, so the tabs are built from the adapter's
                        // pages and titles.
                        mTabLayout.setupWithViewPager(mViewPager);
                    }
                }, 400);
            } catch (Exception e) {
            }
        }
    }
}
