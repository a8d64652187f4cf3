/*
 * Shows the vehicles of one contract as a paged, pull-to-refresh list, either assigned or not
 * assigned according to the screen type in the arguments. setUp first asks the list presenter for
 * vehicle types, and only when setGroup receives them does the first page of 30 load, so group
 * names can be resolved when rows bind. Each page arrives through one of the two list callbacks
 * and is appended to listData, which the chosen adapter shares, and scrolling to the last row
 * requests the next page. Row taps open the vehicle detail screen, the history button opens
 * transaction history, and the activate button goes through a second presenter.
 */
package com.ralvano.agency.ui.contract.detailContract.vehicleList;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.base.MessModel;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.model.ResponseMessModel;
import com.ralvano.agency.ui.contract.detailContract.vehicleList.history.HistoryTransactionFragment;
import com.ralvano.agency.ui.contract.searchContract.SearchContractResultModel;
import com.ralvano.agency.ui.contract.splitContract.VehicleListModel;
import com.ralvano.agency.ui.login.model.AccessTokenModel;
import com.ralvano.agency.ui.login.model.TokenModel;
import com.ralvano.agency.ui.vehicleInfo.VehicleTypeResponse;

import java.util.ArrayList;

public class VehicleListFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        VehicleListAssignedAdapter.ItemClickListener,
        VehicleListView, VehicleDetailActiveView, VehicleListNotAssignAdapter.ItemClickListener {

    /**
     * Extra key
     */
    private static final String EXTRA_KEY2 = "EXTRA_KEY2";
    /**
     * Argument key for the contract; EXTRA_KEY2 holds the screen type.
     */
    private static final String EXTRA_KEY1 = "EXTRA_KEY1";
    /**
     * TYPE_ASSIGNED selects the assigned adapter and endpoint; any other value falls into the
     * not-assigned branches.
     */
    public static final int TYPE_ASSIGNED = 0;
    public static final int TYPE_NOT_ASSIGN = 1;

    @BindView(R.id.tvMessage)
    TextView tvMessage;
    @BindView(R.id.tvError)
    TextView tvError;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private VehicleListAssignedAdapter mResultAssignedAdapter;

    private VehicleListNotAssignAdapter mResultAssignedAdapterNOTAssign;

    /**
     * mPresenter loads vehicle types and the paged lists; mPresenterActive only activates a
     * vehicle.
     */
    private VehicleListPresenterImpl<VehicleListView> mPresenter;
    private VehicleDetailActivePresenterImpl<VehicleDetailActiveView> mPresenterActive;

    /**
     * Vehicles of the contract
     */
    public ArrayList<VehicleListModel.ListData> listData = new ArrayList<>();

    /**
     * RecyclerView to view list data
     */
    @BindView(R.id.rvList)
    RecyclerView rvList;

    /**
     * Data contract
     */
    private SearchContractResultModel.ListData mContract;

    /**
     * Read from the arguments in setUp; it decides which adapter is created, so only one of the
     * two adapter fields is ever non-null.
     */
    int screenType = TYPE_ASSIGNED;

    ArrayList<VehicleTypeResponse> vehicleTypeResponses;

    /**
     * Set to false before a next-page request so further scroll events do not start more; showData
     * sets it back to true only when a full page of 30 arrives.
     */
    private boolean hasLoadMore = true;

    /**
     * Create the vehicle list screen
     *
     * @param contract   Contract to show vehicles of
     * @param screenType TYPE_ASSIGNED or TYPE_NOT_ASSIGN
     */
    public static VehicleListFragment newInstance(SearchContractResultModel.ListData contract, int screenType) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_KEY2, screenType);
        args.putSerializable(EXTRA_KEY1, contract);

        VehicleListFragment fragment = new VehicleListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_detail_contract_vehicle, container, false);

        // The unbinder is handed to the base class; the @BindView fields are usable only after
        // this call.
        setUnBinder(ButterKnife.bind(this, view));

        // setUp calls mPresenter, so both presenters, each with its own AppDataManager, must be
        // created and attached before it runs.
        mPresenterActive = new VehicleDetailActivePresenterImpl<>(new AppDataManager(getContext()));
        mPresenterActive.onAttach(VehicleListFragment.this);

        mPresenter = new VehicleListPresenterImpl<>(new AppDataManager(getContext()));
        mPresenter.onAttach(VehicleListFragment.this);
        return view;
    }

    @Override
    protected void setUp(View view) {
        // Without a contract mContract stays null: the common error is shown, nothing is
        // requested, and onRefresh also does nothing.
        if (getArguments().getSerializable(EXTRA_KEY1) != null) {
            mContract = (SearchContractResultModel.ListData) getArguments().getSerializable(EXTRA_KEY1);
        }

        screenType = getArguments().getInt(EXTRA_KEY2);
        // Text toolbar
        setTextToolBar(getResources().getString(R.string.menu_search_contract));
        tvMessage.setVisibility(View.GONE);

        if (mContract != null) {
            // Only the vehicle types are requested here; they come back through setGroup, which
            // then asks for the first page.
            mPresenter.getVehicleType1(false, 2);
        } else {
            showMessage(R.string.error_common, 2);
        }

        refreshLayout.setOnRefreshListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        if (screenType == TYPE_ASSIGNED) {
            // vehicleTypeResponses is still null here; setGroup hands the list to the adapter once
            // it has loaded.
            mResultAssignedAdapter = new VehicleListAssignedAdapter(getActivity(),
                    listData,
                    vehicleTypeResponses,
                    (item, typeClick) ->
                    {
                        // 0 is the history button; any other value, 1 for the activate button,
                        // shows loading and asks mPresenterActive to activate the vehicle,
                        // answered in onActiveSuccess.
                        if (typeClick == 0) {
                            gotoFragment("SCREEN_VEHICLE_HISTORY",
                                    HistoryTransactionFragment.newInstance(mContract, item));

                        } else { // Active
                            showLoading();
                            mPresenterActive.activeVehicle(item.vehicleId);
                        }
                    });
            mResultAssignedAdapter.setClickListener(this);
            rvList.setAdapter(mResultAssignedAdapter);

        } else {
            mResultAssignedAdapterNOTAssign = new VehicleListNotAssignAdapter(getActivity(),
                    listData,
                    vehicleTypeResponses,
                    item -> {
                        gotoFragment("SCREEN_VEHICLE_HISTORY",
                                HistoryTransactionFragment.newInstance(mContract, item));
                    });
            mResultAssignedAdapterNOTAssign.setClickListener(this);
            rvList.setAdapter(mResultAssignedAdapterNOTAssign);
        }

        rvList.setLayoutManager(linearLayoutManager);

        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Fires once the last row is fully visible; with 30 rows loaded that is position
                // 29, and the item count 30 becomes the offset of the next page.
                if (hasLoadMore && linearLayoutManager != null && recyclerView.getAdapter().getItemCount() > 0
                        && linearLayoutManager.findLastCompletelyVisibleItemPosition() == recyclerView.getAdapter().getItemCount() - 1) {
                    hasLoadMore = false;
                    getData(true, recyclerView.getAdapter().getItemCount());
                }
            }
        });

    }

    /**
     * Requests a page of 30 for the current screen type. A load-more uses itemCount as the offset;
     * otherwise the list and message text are cleared and offset 0 is requested with true as the
     * first argument. The user name comes from the stored token and is null when the token or its
     * access token is missing.
     */
    private void getData(boolean isLoadMore, int itemCount) {
        TokenModel tokenModel = mPresenter.getDataManager().getTokenModel();

        AccessTokenModel accessTokenModel = null;
        if (tokenModel != null) {
            accessTokenModel = tokenModel.accessTokenModel;
        }

        String createUser = null;
        if (accessTokenModel != null) {
            createUser = accessTokenModel.preferred_username;
        }

        if (isLoadMore) {
            if (screenType == TYPE_ASSIGNED) {
                mPresenter.onGetAssignedRfid(false, mContract.contractId, itemCount, 30, createUser);
            } else {
                mPresenter.onGetNOTAssignRfid(false, mContract.contractId, itemCount, 30, createUser);
            }
        } else {
            listData.clear();
            tvMessage.setText("");
            if (screenType == TYPE_ASSIGNED) {
                mPresenter.onGetAssignedRfid(true, mContract.contractId, 0, 30, createUser);
            } else {
                mPresenter.onGetNOTAssignRfid(true, mContract.contractId, 0, 30, createUser);
            }
        }
    }

    /**
     * A null list shows the common error. Otherwise the list is stored and pushed into whichever
     * adapter exists, so later binds resolve group names, and a page is requested at offset
     * listData.size() using the contract's createUser rather than the token's user name.
     */
    @Override
    public void setGroup(ArrayList<VehicleTypeResponse> list) {
        if (list == null) {
            showMessage(R.string.error_common, 2);
        } else {
            vehicleTypeResponses = list;
            if (mResultAssignedAdapter != null) mResultAssignedAdapter.vehicleTypeResponses = list;
            if (mResultAssignedAdapterNOTAssign != null) mResultAssignedAdapterNOTAssign.vehicleTypeResponses = list;
            if (mContract != null) {
                if (screenType == TYPE_ASSIGNED) {
                    mPresenter.onGetAssignedRfid(false, mContract.contractId, listData.size(), 30, mContract.createUser);
                } else {
                    mPresenter.onGetNOTAssignRfid(false, mContract.contractId, listData.size(), 30, mContract.createUser);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(false);


        if (mResultAssignedAdapter != null) {
            // The adapter holds the same list object as listData, so this clear also empties
            // listData and redraws; the next line covers the not-assigned screen, whose adapter is
            // not cleared here.
            mResultAssignedAdapter.clear();
        }

        listData.clear();
        if (mContract != null) {
            getData(false, 0);
        }

    }


    @Override
    public void onGetAssignedRfidCallback(VehicleListModel model) {
        showData(model);
    }

    @Override
    public void onGetNOTAssignRfidCallback(VehicleListModel model) {
        showData(model);
    }

    /**
     * Appends one page to listData and redraws the current adapter. hasLoadMore becomes true only
     * for exactly 30 rows, so a page of 30 allows another request and a page of 12 ends paging. A
     * null model or missing list leaves hasLoadMore unchanged, and an empty listData afterwards
     * shows the no-data text.
     */
    private void showData(VehicleListModel model) {
        try {
            tvError.setVisibility(View.GONE);
            if (model != null && model.data != null && model.data.listData != null) {

                hasLoadMore = 30 == model.data.listData.size();

                if (model.data.listData.size() > 0) {
                    listData.addAll(model.data.listData);

                    if (screenType == TYPE_ASSIGNED) {
                        mResultAssignedAdapter.notifyDataSetChanged();
                    } else {
                        mResultAssignedAdapterNOTAssign.notifyDataSetChanged();
                    }
                }
            }

            if (listData.size() == 0) {
                showNoDataError(getString(R.string.no_data));
            }
        } catch (Exception e) {
        }
    }


    /**
     * Show text no data
     *
     * @param mess Message
     */

    private void showNoDataError(String mess) {
        // Shows the message when the current screen's adapter is missing or has no rows; otherwise
        // tvError is left unchanged.
        if (screenType == TYPE_ASSIGNED) {
            if (mResultAssignedAdapter == null) {
                tvError.setVisibility(View.VISIBLE);
                tvError.setText(mess);
            }
            if (mResultAssignedAdapter != null && mResultAssignedAdapter.getItemCount() == 0) {
                tvError.setVisibility(View.VISIBLE);
                tvError.setText(mess);
            }
        } else {
            if (mResultAssignedAdapterNOTAssign == null) {
                tvError.setVisibility(View.VISIBLE);
                tvError.setText(mess);
            }
            if (mResultAssignedAdapterNOTAssign != null && mResultAssignedAdapterNOTAssign.getItemCount() == 0) {
                tvError.setVisibility(View.VISIBLE);
                tvError.setText(mess);
            }
        }

    }

    /**
     * Implement ItemClickListener of Adapter
     */

    @Override
    public void onItemClick(View view, int position) {
        // The position comes from a row tap in the assigned adapter and opens the detail screen
        // for that vehicle.
        VehicleListModel.ListData v = mResultAssignedAdapter.getItem(position);
        gotoFragment("SCREEN_DETAIL_VEHINCLE",
                VehicleDetailFragment.newInstance(v));
    }

    @Override
    public void onItemClickNotAssigned(View view, int position) {
        // The not-assigned counterpart of onItemClick, reading from the not-assigned adapter.
        VehicleListModel.ListData v = mResultAssignedAdapterNOTAssign.getItem(position);
        gotoFragment("SCREEN_DETAIL_VEHINCLE",
                VehicleDetailFragment.newInstance(v));
    }


    @Override
    public void onActiveSuccess(ResponseMessModel model) {
        System.out.println("ABC");
        // A null model is ignored; mess.code 1 shows the success string with type 4, and any other
        // code shows the server's description with type 2.
        if (model != null) {
            MessModel mess = model.mess;
            if (mess.code != 1) {
                showMessage(mess.description, 2);
            } else {
                showMessage(R.string.view_vehicle_active_success, 4);
            }
        }

    }
}
