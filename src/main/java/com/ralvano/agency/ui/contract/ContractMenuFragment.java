/*
 * Shows the contract functions as a four-column grid and opens the matching screen when one is
 * tapped. onCreateView inflates the layout and binds mRecyclerView, which setUp then needs. setUp
 * reads the stored roles, asks ContractFunctionList for the permitted entries and hands them to a
 * ContractMenuAdapter, with this fragment as its click listener. The adapter reports a tapped
 * position back to onItemClick, which looks the entry up and picks a destination by its string
 * resource id.
 */
package com.ralvano.agency.ui.contract;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.model.MenuModel;
import com.ralvano.agency.ui.contract.searchContract.SearchContractFragment;
import com.ralvano.agency.ui.contract.sign.SignNewFragment;
import com.ralvano.agency.ui.contract.sign.signAnnex.SignAnnexFragment;
import com.ralvano.agency.ui.contract.splitContract.SplitContractFragment;
import com.ralvano.agency.ui.login.model.RoleUser;
import com.ralvano.agency.ui.specializedvehicle.SpecializedVehicleFragment;

import java.util.List;

public class ContractMenuFragment extends BaseFragment implements ContractMenuAdapter.ItemClickListener {


    @BindView(R.id.rvFunc)
    RecyclerView mRecyclerView;
    private ContractMenuAdapter mAdapter;
    private GridLayoutManager mLayoutManager;

    /**
     * The arguments bundle is attached empty, since the fragment takes no parameters.
     */
    public static ContractMenuFragment newInstance() {
        Bundle args = new Bundle();
        ContractMenuFragment fragment = new ContractMenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_contract_funct, container, false);
        // setUp dereferences mRecyclerView, so it relies on this binding having already run.
        setUnBinder(ButterKnife.bind(this, v));
        return v;
    }

    @Override
    protected void setUp(View view) {
        AppDataManager appDataManager = new AppDataManager(getContext());
        List<RoleUser> roleUsers = appDataManager.getRoleUser();
        mAdapter = new ContractMenuAdapter(getActivity(), ContractFunctionList.getContractMenu(roleUsers));
        mAdapter.setClickListener(this);
        // Four columns: for example, eight permitted entries fill two rows, and five entries give
        // one full row plus one.
        mLayoutManager = new GridLayoutManager(getActivity(), 4);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
    }


    @Override
    public void onItemClick(View view, int position) {
        view.startAnimation(AnimationUtils.loadAnimation(getContext(),
                R.anim.scale_icon_top_animation));
        MenuModel menuModel = mAdapter.getItem(position);
        // getItem returns null only when the adapter's list is null, and then nothing happens.
        if (menuModel != null) {
            // Resource ids are ints compared with ==; an entry whose id matches no branch does
            // nothing.
            if (menuModel.resString == R.string.menu_search_contract_menu) {
                gotoFragment("SCREEN_SEARCH_CONRTACT",
                        SearchContractFragment.newInstance("SCREEN_TYPE_SEARCH_CONTRACT"));

            } else if (menuModel.resString == R.string.menu_sign_contract_menu) {
                gotoFragment("SCREEN_SIGN_NEW",
                        SignNewFragment.newInstance("SCREEN_SIGN_NEW"));

            } else if (menuModel.resString == R.string.menu_sign_contract_addendum) {
                gotoFragment("SCREEN_SIGN_CONTRACT_ANNEX",
                        SignAnnexFragment.newInstance("SCREEN_SIGN_CONTRACT_ANNEX"));

            } else if (menuModel.resString == R.string.menu_change_contract_menu) {
                // Modify reuses the search screen and its tag; only the screen type argument
                // differs from the search branch.
                gotoFragment("SCREEN_SEARCH_CONRTACT",
                        SearchContractFragment.newInstance("SCREEN_MODIFY_CONTRACT"));

            } else if (menuModel.resString == R.string.menu_split_contract) {
                gotoFragment("SCREEN_SPLIT_CONTRACT",
                        SplitContractFragment.newInstance("SCREEN_SPLIT_CONTRACT"));

            } else if (menuModel.resString == R.string.menu_merge_contract) {
                // Merge and terminate both open SignNewFragment, each with its own tag and
                // matching argument.
                gotoFragment("SCREEN_SEARCH_MERGE_CONTRACT",
                        SignNewFragment.newInstance("SCREEN_SEARCH_MERGE_CONTRACT"));

            } else if (menuModel.resString == R.string.menu_terminate_contract) {
                gotoFragment("SCREEN_LIST_KH_TERMINAL",
                        SignNewFragment.newInstance("SCREEN_LIST_KH_TERMINAL"));
            } else if (menuModel.resString == R.string.specialized_vehicle) {
                // Specialized vehicle is the only destination built without a screen type
                // argument.
                gotoFragment("SCREEN_SPECIALIZED_VEHICLE",
                        SpecializedVehicleFragment.newInstance());
            }

        }
    }

}
