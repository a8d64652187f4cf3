/*
 * Hosts the tabbed pager used to modify a contract. setUp reads the arguments, sets the toolbar
 * text, and after a short delay either builds the adapter at once with an empty attachment list
 * (the contract was created by another user) or asks the presenter for the contract's attachments.
 * onGetListAttachFileSuccess builds the adapter from the first result, and on later results
 * refills the same list and pushes it into the existing pages. A reload event repeats the request.
 */
package com.ralvano.agency.ui.contract.modifyContractInfo;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.model.CustomerInfoModel;
import com.ralvano.agency.ui.attachFile.AttachFileFragment;
import com.ralvano.agency.ui.attachFile.AttachFileModel;
import com.ralvano.agency.ui.contract.contractInfo.ContractInfoFragment;
import com.ralvano.agency.ui.login.model.AccessTokenModel;
import com.ralvano.agency.ui.login.model.TokenModel;
import com.ralvano.agency.ui.vehicleInfo.vehicleContract.VehicleContractListFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main Fragment of modify contract info
 */

public class ModifyContractInfoFragment extends BaseFragment implements ModifyContractInfoView {

    /**
     * The delayed setup posts with DELAY - 50, so it runs after 350 ms.
     */
    public static final int DELAY = 400;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    String screenType;
    CustomerInfoModel customerInfoModel;
    private ModifyContractInfoAdapter adapter;
    private ModifyContractInfoPresenterImpl<ModifyContractInfoView> mPresenter;
    private ArrayList<AttachFileModel> listAttachFile;

    /**
     * The keys written here must match the ones setUp reads.
     */
    public static ModifyContractInfoFragment newInstance(String _screenType, CustomerInfoModel info) {
        Bundle args = new Bundle();
        args.putParcelable("EXTRA_KEY1", info);
        args.putString("EXTRA_KEY2", _screenType);
        ModifyContractInfoFragment fragment = new ModifyContractInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contract_modifycontractinfo, container, false);
        // A new presenter is made for each view and attached to this fragment so its callbacks
        // reach onGetListAttachFileSuccess.
        mPresenter = new ModifyContractInfoPresenterImpl<>(new AppDataManager(getContext()));
        setUnBinder(ButterKnife.bind(this, view));
        mPresenter.onAttach(this);
        setUnBinder(ButterKnife.bind(this, view));
        return view;
    }

    @Override
    protected void setUp(View view) {
        // Arguments are required, and screenType must be present because equals is called on it
        // directly.
        customerInfoModel = getArguments().getParcelable("EXTRA_KEY1");
        screenType = getArguments().getString("EXTRA_KEY2");

        if (screenType.equals("SCREEN_MODIFY_CONTRACT_SPECIALIZED_VEHICLE"))
            setTextToolBar(getResources().getString(R.string.menu_modify_contract_specialized_vehicle));
        else
            setTextToolBar(getResources().getString(R.string.menu_modify_contract));

        Handler handler = new Handler();
        // The delayed work runs on the handler thread's looper; any exception inside it is caught
        // and printed.
        handler.postDelayed(() -> {
            try {
                // A fresh list for each run; the adapter and onGetListAttachFileSuccess both work
                // on this object.
                listAttachFile = new ArrayList<>();

                final TokenModel mTokenModel = mPresenter.getDataManager().getTokenModel();
                final AccessTokenModel mAccessTokenModel = mTokenModel != null ? mTokenModel.accessTokenModel : null;
                if (customerInfoModel != null
                        && customerInfoModel.createUser != null
                        && mAccessTokenModel != null
                        && mAccessTokenModel.preferred_username != null
                        && !customerInfoModel.createUser.equalsIgnoreCase(mAccessTokenModel.preferred_username)) {
                    // Another user's contract needs no network call: the adapter gets the empty
                    // list and one offscreen page is kept.
                    this.adapter = new ModifyContractInfoAdapter(getChildFragmentManager(), getActivity(),
                            customerInfoModel, screenType, mPresenter.getDataManager(), listAttachFile);
                    mViewPager.setAdapter(adapter);
                    mTabLayout.setupWithViewPager(mViewPager);
                    mViewPager.setOffscreenPageLimit(1);
                } else {
                    // Action type 2 is passed here and in the reload event handler.
                    mPresenter.getListAttachFile(customerInfoModel.contractId, 2);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }, DELAY - 50);

    }

    @Override
    public void onGetListAttachFileSuccess(ArrayList<AttachFileModel> list) {
        // Clearing and refilling, rather than replacing, keeps the list object the adapter and
        // pages hold. A null result on error leaves it empty.
        listAttachFile.clear();
        if (list != null) {
            listAttachFile.addAll(list);
        }

        try {
            if (adapter != null) {
                // These casts follow the three-page order the adapter builds for the creator's own
                // contract.
                ContractInfoFragment fragmentInfo = (ContractInfoFragment) adapter.getItem(0);
                fragmentInfo.setListFileAttachOfContract(listAttachFile);
                AttachFileFragment fragmentAttachFile = (AttachFileFragment) adapter.getItem(1);
                fragmentAttachFile.setListFileAttachOfContract(listAttachFile);
                VehicleContractListFragment fragmentConfirm = (VehicleContractListFragment) adapter.getItem(2);
                fragmentConfirm.setListFileAttachOfContract(listAttachFile);
            } else {
                // The first result builds the adapter, so the pages are created with the
                // attachments already filled in.
                adapter = new ModifyContractInfoAdapter(getChildFragmentManager(), getActivity(),
                        customerInfoModel, screenType, mPresenter.getDataManager(), listAttachFile);
                mViewPager.setAdapter(adapter);
                mTabLayout.setupWithViewPager(mViewPager);
                // A limit of 3 keeps every one of the three pages alive, so the casts above find
                // existing fragments.
                mViewPager.setOffscreenPageLimit(3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Delivered on the main thread; the new result flows through onGetListAttachFileSuccess to
     * update the pages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileAttachInvalidEvent(ReloadFileAttactOfContractEvent event) {
        mPresenter.getListAttachFile(customerInfoModel.contractId, 2);
    }
}
