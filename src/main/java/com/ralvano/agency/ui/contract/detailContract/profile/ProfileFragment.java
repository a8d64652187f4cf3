/*
 * Shows the attached profile documents of one contract and lets the user download and preview
 * them. The contract arrives as a serialized argument. setUp loads the list after a short delay,
 * and pull-to-refresh reloads it; both go through the presenter, which answers via
 * getContractProfileCallback. A tapped row is stored in data. The download then starts either at
 * once or, after the write-storage permission is granted, from onRequestPermissionsResult, which
 * reads that same stored row.
 */
package com.ralvano.agency.ui.contract.detailContract.profile;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.ui.contract.searchContract.SearchContractResultModel;
import com.ralvano.agency.util.AppConstants;
import com.ralvano.agency.util.DownloadUtils;

public class ProfileFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ProfileView, ProfileAdapter.RvListAdapterListener {

    private SearchContractResultModel.ListData mContract;
    /**
     * Row chosen for download. It is kept as a field because the permission result arrives in a
     * separate callback and startDownload reads the row from here.
     */
    ProfileModel.ListData data;

    ProfilePresenter mPresenter;

    @BindView(R.id.tvMessage)
    TextView tvMessage;

    @BindView(R.id.tvError)
    TextView tvError;

    @BindView(R.id.rv_attach_file)
    RecyclerView rvAttachFile;

    @BindView(R.id.listFileAttach)
    LinearLayout listFileAttach;

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Stores the contract under TAB_KEY so that setUp can read it back from the arguments.
     */
    public static ProfileFragment newInstance(SearchContractResultModel.ListData contact) {
        Bundle args = new Bundle();
        args.putSerializable("TAB_KEY", contact);

        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contract_profile, container, false);
        setUnBinder(ButterKnife.bind(this, view));
        mPresenter = new ProfilePresenterImpl<>(new AppDataManager(getContext()));
        mPresenter.onAttach(this);
        return view;
    }


    @Override
    protected void setUp(View view) {
        setTextToolBar(getResources().getString(R.string.vehincle_detail));
        mContract = (SearchContractResultModel.ListData) getArguments().getSerializable("TAB_KEY");
        try {
            // The first load runs 400 ms later and shows no spinner. mContract must already be set
            // by then, and the line above does that.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter.getContractProfile(false, mContract.contractId);
                }
            }, 400);
        } catch (Exception e) {
        }
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void getContractProfileCallback(ProfileModel response) {
        try {
            // Each level is checked because the presenter passes null on errors; a null, missing
            // or empty list shows the error text instead of the list.
            if (response != null && response.data != null && response.data.listData != null && response.data.listData.size() > 0) {
                listFileAttach.setVisibility(View.VISIBLE);
                tvError.setVisibility(View.GONE);
                // A new layout manager and a new adapter are set on every successful callback, so
                // a refresh replaces the whole list.
                RecyclerView.LayoutManager mLayoutManagerVehicle = new LinearLayoutManager(getContext(),
                        LinearLayoutManager.VERTICAL, false);
                rvAttachFile.setLayoutManager(mLayoutManagerVehicle);
                ProfileAdapter mAdapterAtchDocv = new ProfileAdapter(getContext(), response.data.listData, this);
                rvAttachFile.setAdapter(mAdapterAtchDocv);
            } else {
                listFileAttach.setVisibility(View.INVISIBLE);
                tvError.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }
    }

    private void startDownload() {
        if (data == null)
            return;
        showLoading();
        // The vehicle profile id is used when it is positive, otherwise the contract profile id.
        // For example, vehicleProfileId 0 and contractProfileId 12 downloads id 12.
        int id = data.vehicleProfileId > 0 ? data.vehicleProfileId : data.contractProfileId;
        DownloadUtils.downloadProfile(getActivity(), data.fileName, id, true, file -> {
            hideLoading();
            // The spinner is hidden first. The rest is skipped if the fragment was detached in the
            // meantime, because getString and getActivity need it attached.
            if (!isAdded()) {
                return;
            }
            // A null file means the download failed. On success the file name is added to the
            // message and the file is opened for preview.
            if (file == null) {
                showMessage(R.string.download_err, 2);
            } else {
                showMessage(getString(R.string.download_suc) + " " + data.fileName, 4);
                DownloadUtils.previewFileViaIntent(getActivity(), file);
            }
        });
    }

    @Override
    public void onDownloadSelected(ProfileModel.ListData obj) {
        data = obj;
        // Below API 23 the permission is granted at install, so the download starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED) {
                startDownload();
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        AppConstants.REQUEST_WRITE_EXTERNAL_PERMISSION);
            }
        } else {
            startDownload();
        }
    }

    @Override
    public void onDeleteSelected(int pos) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == AppConstants.REQUEST_WRITE_EXTERNAL_PERMISSION) {
            // grantResults is empty when the permission request was interrupted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload();
            } else {
                showMessage(R.string.permission_write_external_denied, 2);
            }
        }
    }
    @Override
    public void onRefresh() {
        // The swipe indicator is cleared at once; because isShowLoading is true, the presenter
        // shows its own spinner instead.
        refreshLayout.setRefreshing(false);
        mPresenter.getContractProfile(true, mContract.contractId);
    }


}
