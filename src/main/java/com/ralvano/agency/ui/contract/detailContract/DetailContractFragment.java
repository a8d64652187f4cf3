/*
 * Shows one contract's details as swipeable tabs. newInstance packs the chosen search-result
 * contract and the calling screen's tag into the fragment arguments. setUp reads them back and
 * builds a ViewPager whose pages are child fragments created on demand, each given the same
 * contract. Page count and titles come from a string array resource, and the tab strip is linked
 * to the pager.
 */
package com.ralvano.agency.ui.contract.detailContract;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.ui.contract.detailContract.historyOther.OtherFragment;
import com.ralvano.agency.ui.contract.detailContract.khhd.KHHDFragment;
import com.ralvano.agency.ui.contract.detailContract.profile.ProfileFragment;
import com.ralvano.agency.ui.contract.detailContract.vehicleList.VehicleListTabFragment;
import com.ralvano.agency.ui.contract.searchContract.SearchContractResultModel;
import com.google.android.material.tabs.TabLayout;

public class DetailContractFragment extends BaseFragment {

    /**
     * The contract is stored as a Serializable under EXTRA_KEY1 and the screen tag under
     * EXTRA_KEY2. setUp reads the same keys, so renaming one side alone breaks the lookup.
     */
    public static Fragment newInstance(SearchContractResultModel.ListData item, String fromScreen) {
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_KEY1", item);
        args.putString("EXTRA_KEY2", fromScreen);
        DetailContractFragment fragment = new DetailContractFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contract_management, container, false);
        setUnBinder(ButterKnife.bind(this, view));
        return view;
    }

    @Override
    protected void setUp(View view) {
        setTextToolBar(getString(R.string.title_detail_contract));
        // getArguments() is used without a null check, so this fragment must be created through
        // newInstance; the bare constructor leaves no arguments and this line throws.
        SearchContractResultModel.ListData contract = (SearchContractResultModel.ListData) getArguments().getSerializable("EXTRA_KEY1");
        String fromScreen = getArguments().getString("EXTRA_KEY2");
        String[] titles = getResources().getStringArray(R.array.detail_contract_tabs);
        ViewPager viewPager = view.findViewById(R.id.viewpager);
        // The offscreen limit equals the tab count, so every page stays alive once built and
        // switching tabs does not recreate it. With four titles, up to four pages are kept on each
        // side of the current one.
        viewPager.setOffscreenPageLimit(titles.length);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible tab is resumed; the others
        // stay started.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Only the first tab also receives the calling screen's tag. Every position from 3
                // up falls to the default, so if the title array grows past four entries, each
                // extra tab repeats OtherFragment.
                switch (position) {
                    case 0:
                        return KHHDFragment.newInstance(contract, fromScreen);
                    case 1:
                        return ProfileFragment.newInstance(contract);
                    case 2:
                        return VehicleListTabFragment.newInstance(contract);
                    default:
                        return OtherFragment.newInstance(contract);
                }
            }
        });
        ((TabLayout) view.findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
    }
}
