/*
 * Lets the user search stations and stages by name, page through the results and pick one. After
 * setUp's delayed build, a search key or the cancel button calls loadData, which asks the
 * presenter for one page. The presenter answers through onStationStageSearch or
 * onStationStageSearchError, which update the offset, the total count and the result list that the
 * adapter shares. Picking a row that has a charge method hands it to the caller's
 * ItemClickinterface and then calls backFragment.
 */
package com.ralvano.agency.ui.customer.purchaseTicket.stationStage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.ui.customer.model.stationStageModel.SearchStationStageModel;
import com.ralvano.agency.ui.customer.purchaseTicket.other.CenterLayoutManager;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class StationStageFragment extends BaseFragment implements StationStageView, SearchStationStageAdapter.ItemClickinterface {

    @BindView(R.id.rvData)
    RecyclerView rvData;

    @BindView(R.id.edtSearch)
    EditText edtSearch;

    @BindView(R.id.tv_search_number)
    TextView tv_search_number;
    @BindView(R.id.imgCancel)
    ImageView imgCancel;

    /**
     * Set by the caller through setActionClick. While it is null, a valid pick still calls
     * backFragment but reports nothing back.
     */
    private ItemClickinterface actionClick;

    /**
     * limit is the page size sent with each request. offset is the number of records loaded so far
     * and is used as the next start record. count is the total the server last reported.
     */
    private int limit = 20, offset = 0, count = 0;
    private SearchStationStageAdapter mSearchStationStageAdapter;
    /**
     * After the first result, this is the same list object the adapter holds, so appending to it
     * or clearing it changes what the adapter shows.
     */
    private ArrayList<SearchStationStageModel> modelArrayList;
    private StationStagePresenterImpl<StationStageView> mCheckInfoVehiclePresenter;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static StationStageFragment newInstance() {
        Bundle args = new Bundle();
        StationStageFragment fragment = new StationStageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState

    ) {
        View parentView = inflater.inflate(R.layout.frm_search_station_in_buy_ticket, container, false);
        setUnBinder(ButterKnife.bind(this, parentView));
        return parentView;
    }

    @Override
    protected void setUp(View view) {
        setTextToolBar(getResources().getString(R.string.tram_doanduong));
        mCheckInfoVehiclePresenter = new StationStagePresenterImpl<>(new AppDataManager(getContext()));
        mCheckInfoVehiclePresenter.onAttach(StationStageFragment.this);
        showLoading();
        // Views are built only after a 350 ms delay, so the adapter and list stay null until the
        // delay ends. A search result that arrived sooner would find them missing. The pending
        // block is removed when the view is destroyed.
        mHandler.postDelayed(() -> {
            hideLoading();
            initDatas();
            configViews();
            addEvents();
        }, 350);
    }

    @Override
    public void onDestroyView() {
        mCheckInfoVehiclePresenter.onDetach();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    protected void initDatas() {
        modelArrayList = new ArrayList<>();
        loadData(false);
    }

    protected void configViews() {
        mSearchStationStageAdapter = new SearchStationStageAdapter(getContext(), new ArrayList<>(), this);
        settingLinearRecyclerView(rvData, mSearchStationStageAdapter, true, false);
        OverScrollDecoratorHelper.setUpOverScroll(rvData, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

        LinearLayoutManager mLayoutManager = (LinearLayoutManager) rvData.getLayoutManager();
        rvData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    public void settingLinearRecyclerView(RecyclerView rv, SearchStationStageAdapter adapter, boolean isHasFixSize, boolean isEnableNestedScrollView) {
        rv.setHasFixedSize(isHasFixSize);
        rv.setNestedScrollingEnabled(isEnableNestedScrollView);
        CenterLayoutManager lnLayoutManager = new CenterLayoutManager(getContext());
        rv.setLayoutManager(lnLayoutManager);
        rv.setAdapter(adapter);
    }

    protected void addEvents() {
        // Clearing the field runs a fresh unfiltered search from the first page.
        imgCancel.setOnClickListener(view -> {
            edtSearch.setText("");
            loadData(false);
        });

        edtSearch.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                // With the search key, an empty field shows an error and returns false, leaving
                // the key event unhandled. A non-empty field starts a fresh search from the first
                // page and consumes the event.
                if (edtSearch.getText().toString().length() == 0) {
                    showMessage(getString(R.string.error_empty), 2);
                    return false;
                } else {
                    loadData(false);
                }
                return true;
            }
            return false;
        });
    }

    public void loadData(boolean isLoadMore) {
        if (isLoadMore) {
            // A next-page request stops when no total is known yet or all records are already
            // loaded. For example, with count 45, offset 40 fetches the last 5 records, while
            // offset 45 returns at once.
            if (count <= 0 || count <= offset) return;
        }

        // A fresh search restarts at record 0 with a new empty list, so rows from earlier searches
        // are not mixed in.
        if (!isLoadMore) {
            offset = 0;
            modelArrayList = new ArrayList<>();
        }

        // The trimmed text is sent as it is. The presenter drops the name filter when the text is
        // empty, so a blank field asks for all items.
        mCheckInfoVehiclePresenter.getStationStageSearch(edtSearch.getText().toString().trim() + "", offset, limit);
    }

    public void setActionClick(ItemClickinterface actionClick) {
        this.actionClick = actionClick;
    }

    @Override
    public void itemClick(SearchStationStageModel searchStationStageModel) {
        // Only items with a charge method can be chosen. Any other item shows a message and the
        // screen stays open.
        if (searchStationStageModel.getMethodChargeId() != null) {
            if (actionClick != null) {
                actionClick.selectItemStationStage(searchStationStageModel);
            }
            backFragment();
        } else
            showMessage(R.string.charge_method_null, 2);
    }


    @Override
    public void onStationStageSearch(List<SearchStationStageModel> stationStagelList, int mCount) {
        // Advances offset by the rows actually returned rather than by limit, and replaces count
        // with the server total. A first page of 20 with a total of 45 leaves offset at 20 and
        // count at 45.
        offset += stationStagelList.size();
        count = mCount;
        modelArrayList.addAll(stationStagelList);
        mSearchStationStageAdapter.setNewData(modelArrayList);

        tv_search_number.setVisibility(View.VISIBLE);
        // The shown total is the number of rows loaded so far, not the server count.
        tv_search_number.setText(getResources().getString(R.string.totall) + " " + modelArrayList.size() + " " + getResources().getString(R.string.search_result));

        if (modelArrayList.size() == 0) {
            showMessage(getResources().getString(R.string.totall) + " 0 " + getResources().getString(R.string.search_result), 4);
        }
    }

    @Override
    public void onStationStageSearchError() {
        // An empty or unsuccessful reply resets offset to 0 and clears the shared list, so the
        // adapter shows no rows and the label reads a total of 0.
        offset = 0;
        modelArrayList.clear();
        mSearchStationStageAdapter.setNewData(modelArrayList);

        tv_search_number.setVisibility(View.VISIBLE);
        tv_search_number.setText(getResources().getString(R.string.totall) + " " + modelArrayList.size() + " " + getResources().getString(R.string.search_result));
    }

    /**
     * Implemented by whoever opens this screen, to receive the chosen station or stage.
     */
    public interface ItemClickinterface {
        void selectItemStationStage(SearchStationStageModel searchStationStageModel);
    }
}
