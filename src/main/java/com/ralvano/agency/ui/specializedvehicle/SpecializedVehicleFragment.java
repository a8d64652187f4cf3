/*
 * Menu screen for specialized-vehicle work. setUp sets the toolbar title and fills a four-column
 * grid with four entries. The fragment is the adapter's click listener. For the chosen entry it
 * opens another fragment, passing that fragment a screen-name string.
 */
package com.ralvano.agency.ui.specializedvehicle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.model.MenuModel;
import com.ralvano.agency.ui.contract.searchContract.SearchContractFragment;
import com.ralvano.agency.ui.contract.sign.SignNewFragment;
import com.ralvano.agency.ui.contract.sign.signAnnex.SignAnnexFragment;
import com.ralvano.agency.ui.customer.registerCustomerBusiness.RegisterCustomerBusinessFragment;

import java.util.ArrayList;

public class SpecializedVehicleFragment extends BaseFragment implements MenuAdapter.ItemClickListener {

    private MenuAdapter mAdapter;

    public static Fragment newInstance() {
        return new SpecializedVehicleFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_maintain_container, container, false);
        setUnBinder(ButterKnife.bind(this, view));
        return view;
    }

    @Override
    protected void setUp(View view) {
        setTextToolBar(getString(R.string.specialized_vehicle));
        ArrayList<MenuModel> menu = new ArrayList<>();
        menu.add(new MenuModel(R.string.menu_registration_specialized_vehicle, R.drawable.ic_dkkhdn));
        menu.add(new MenuModel(R.string.menu_sign_contract_specialized_vehicle, R.drawable.ic_kyhdmoi));
        menu.add(new MenuModel(R.string.menu_sign_annex_specialized_vehicle, R.drawable.ic_kyphuluchopdong2));
        menu.add(new MenuModel(R.string.menu_change_contract_specialized_vehicle, R.drawable.ic_thaydoithongtinhd));
        mAdapter = new MenuAdapter(getActivity(), menu);
        mAdapter.setClickListener(this);
        RecyclerView rvFunc = view.findViewById(R.id.rvFunc);
        // Four columns for four entries, so the menu fills one row.
        rvFunc.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvFunc.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Routing goes by the entry's string resource, not its position, so reordering the list
        // keeps each entry's target.
        int resString = mAdapter.getItem(position).resString;
        if (resString == R.string.menu_registration_specialized_vehicle) {
            // Here the screen name doubles as the fragment tag; the other branches use a general
            // tag with a specific screen-name argument.
            gotoFragment("SCREEN_SIGN_NEW_SPECIALIZED_VEHICLE",
                    RegisterCustomerBusinessFragment.newInstance("SCREEN_SIGN_NEW_SPECIALIZED_VEHICLE"));
        } else if (resString == R.string.menu_sign_contract_specialized_vehicle) {
            gotoFragment("SCREEN_SIGN_NEW", SignNewFragment.newInstance("SCREEN_SIGN_NEW_CONTRACT_SPECIALIZED_VEHICLE"));
        } else if (resString == R.string.menu_sign_annex_specialized_vehicle) {
            gotoFragment("SCREEN_SIGN_CONTRACT_ANNEX",
                    SignAnnexFragment.newInstance("SCREEN_SIGN_CONTRACT_ANNEX_SPECIALIZED_VEHICLE"));
        } else {
            // Any entry not matched above opens contract search with the modify-contract screen
            // name. In the current list that is only the change-contract entry.
            gotoFragment("SCREEN_SEARCH_CONRTACT",
                    SearchContractFragment.newInstance("SCREEN_MODIFY_CONTRACT_SPECIALIZED_VEHICLE"));
        }
    }
}
