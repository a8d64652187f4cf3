/*
 * Lets the user tick vehicles of one contract from a paged, searchable list and hands back the
 * selection. setUp attaches the presenter, then after 350 ms configViews reads the arguments,
 * builds the adapter and loads the first page, and addEvents wires the search and Done controls.
 * getData asks the presenter for a page of limit rows at offset. The presenter answers through
 * onSearchVehicle or onSearchVehicleError, and both clear isLoading. listDataLicense holds the
 * rows shown and listLicenseResult the ticked vehicles. Done stores the ticked vehicles as JSON in
 * preferences, calls the DoneClick callback and goes back.
 */
package com.ralvano.agency.ui.customer.purchaseTicket.vehicleList;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.data.prefs.AppPreferencesHelper;
import com.ralvano.agency.ui.customer.model.managerCustomer.SearchContractModel;
import com.ralvano.agency.ui.customer.model.vehicleListsApi.VehicleSearchModel;
import com.ralvano.agency.ui.customer.purchaseTicket.other.CenterLayoutManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class SearchVehicleFragment extends BaseFragment implements SearchVehicleView, SearchVehicleAdapter.ItemClickinterface {
    @BindView(R.id.searchIcon)
    ImageView searchIcon;
    @BindView(R.id.rll_search_view)
    RelativeLayout rll_search_view;
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    @BindView(R.id.rvData)
    RecyclerView rvData;
    @BindView(R.id.tv_search_number)
    TextView tv_search_number;
    @BindView(R.id.txtDone)
    TextView txtDone;
    @BindView(R.id.imgCancel)
    ImageView imgCancel;
    @BindView(R.id.searchIcon2)
    ImageView searchIcon2;
    @BindView(R.id.layout_search)
    RelativeLayout layout_search;
    private SearchVehicleAdapter searchMultiAdapter;
    /**
     * The same list object is given to the adapter in its constructor and in setNewData, so
     * changes here change the rows shown.
     */
    private ArrayList<VehicleSearchModel> listDataLicense = new ArrayList<>();
    /**
     * Ticked vehicles, seeded from the arguments. Items added by itemClick are the very objects
     * shown in the list.
     */
    private ArrayList<VehicleSearchModel> listLicenseResult = new ArrayList<>();
    private SearchVehiclePresenterImpl<SearchVehicleView> mCheckInfoVehiclePresenter;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private SearchContractModel searchContractModel;
    /**
     * Page size. Each load-more moves offset by it: 0, then 20, then 40.
     */
    private int limit = 20;
    private int offset = 0;
    /**
     * True from the moment a request is sent until a reply arrives. While true, scrolling triggers
     * no further page loads.
     */
    private boolean isLoading = false;
    /**
     * Read by onSearchVehicle to choose between appending a page and replacing the list.
     */
    private boolean isLoadMore = false;
    private String keySearch = "";

    /**
     * Both values travel as Serializable under the keys configViews reads back.
     */
    public static SearchVehicleFragment newInstance(ArrayList<VehicleSearchModel> licenseResult, SearchContractModel searchContractModel) {
        Bundle args = new Bundle();
        SearchVehicleFragment fragment = new SearchVehicleFragment();
        args.putSerializable("DATA_LICENSE_CHECKED", licenseResult);
        args.putSerializable("CONTRACT_MODEL_SELECT", searchContractModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(getLayoutId(), container, false);
        setUnBinder(ButterKnife.bind(this, parentView));
        return parentView;
    }

    @Override
    public void setUp(View view) {
        setTextToolBar(getResources().getString(R.string.vehicle_list));
        searchIcon.setVisibility(View.VISIBLE);
        mCheckInfoVehiclePresenter = new SearchVehiclePresenterImpl<>(new AppDataManager(getContext()));
        mCheckInfoVehiclePresenter.onAttach(this);
        showLoading();
        // Views are configured and events wired only after the 350 ms delay, so view fields used
        // by those steps are not ready before then. The pending block is removed when the view is
        // destroyed.
        mHandler.postDelayed(() -> {
                    hideLoading();
                    configViews();
                    addEvents();
                }
                , 350);
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached and any pending delayed setup on mHandler is dropped, so
        // configViews does not run against a destroyed view.
        mCheckInfoVehiclePresenter.onDetach();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onSearchVehicle(List<VehicleSearchModel> vehicleSearchModels, int totalRecords) {
        // Replies that arrive after the fragment has left its activity are ignored.
        if (getActivity() != null) {
            isLoading = false;
            if (!isLoadMore) {
                listDataLicense.clear();
            }
            if (vehicleSearchModels != null && vehicleSearchModels.size() > 0) {
                List<VehicleSearchModel> listData = vehicleSearchModels;
                // Restores ticks on a new page. For each ticked vehicle, the first item with an
                // equal vehicleId is checked. For example, ticked ids 5 and 9 with a page holding
                // 9 tick only 9.
                for (int i = 0; i < listLicenseResult.size(); i++) {
                    for (int j = 0; j < listData.size(); j++) {
                        if (listLicenseResult.get(i).getVehicleId().equals(listData.get(j).getVehicleId())) {
                            listData.get(j).setCheck(true);
                            break;
                        }
                    }
                }
                listDataLicense.addAll(listData);
            } else {
                // An empty page keeps the rows already loaded and only shows the message. This
                // also happens on a load-more past the last page.
                showMessage(R.string.not_find_vehicle, 2);
            }
            searchMultiAdapter.setNewData(listDataLicense);
            searchMultiAdapter.notifyDataSetChanged();
            // The count is the adapter's item count, meaning all rows loaded so far; for example,
            // 40 after two full pages.
            tv_search_number.setText(getResources().getString(R.string.totall) + " " + searchMultiAdapter.getItemCount() + " " + getResources().getString(R.string.search_result));
            tv_search_number.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSearchVehicleError() {
        showMessage(R.string.not_find_vehicle, 2);
        // Clearing isLoading lets the next scroll to the end try again.
        isLoading = false;
    }

    public void settingLinearRecyclerView(RecyclerView mRecyclerView, SearchVehicleAdapter mAdapter, boolean hasFixedSize, boolean nestedScrollingEnabled) {
        mRecyclerView.setHasFixedSize(hasFixedSize);
        mRecyclerView.setNestedScrollingEnabled(nestedScrollingEnabled);
        // The scroll listener casts the layout manager to LinearLayoutManager, so any replacement
        // here must be a LinearLayoutManager.
        RecyclerView.LayoutManager lnLayoutManager = new CenterLayoutManager(getContext());
        mRecyclerView.setLayoutManager(lnLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void itemClick(VehicleSearchModel user) {
        if (user.isCheck()) {
            user.setCheck(false);
            if (listLicenseResult.size() > 0) {
                for (int i = 0; i < listLicenseResult.size(); i++) {
                    if (user.getVehicleId().equals(listLicenseResult.get(i).getVehicleId())) {
                        listLicenseResult.remove(i);
                        break;
                    }
                }
            }
        } else {
            user.setCheck(true);
            listLicenseResult.add(user);
        }
        searchMultiAdapter.notifyDataSetChanged();
        hideKeyboard();
    }

    public int getLayoutId() {
        return R.layout.frm_search_vehicel_in_buy_ticket;
    }

    /**
     * Keeps X scale at 0 while scaling Y from start to end, pivoting on the left-bottom corner.
     * fillAfter holds the last frame after the 1 s run.
     */
    public void goneView(View v, float start, float end) {
        ScaleAnimation s = new ScaleAnimation(0.0f, 0.0f, start, end,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f);

        s.setFillAfter(true);
        s.setDuration(1000);
        v.startAnimation(s);
    }

    /**
     * Scales only Y, pivoting on the bottom-right corner, so the view grows or shrinks toward its
     * bottom edge.
     */
    public void scaleView(View v, float startOffset, float maxOffset) {
        Animation anim = new ScaleAnimation(
                1f, 1f, // Start and end values for the X axis scaling
                startOffset, maxOffset, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 1f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 1f); // Pivot point of Y scaling
        anim.setFillAfter(true); // Needed to keep the result of the animation
        anim.setDuration(1000);
        v.startAnimation(anim);
    }

    /**
     * Needs the bound views, which is why it runs from the delayed block in setUp. A missing
     * selection argument becomes an empty list, then the first page is requested at offset 0.
     */
    public void configViews() {
        if (getArguments() != null) {
            listLicenseResult = (ArrayList<VehicleSearchModel>) getArguments().getSerializable("DATA_LICENSE_CHECKED");
            searchContractModel = (SearchContractModel) getArguments().getSerializable("CONTRACT_MODEL_SELECT");
        }
        txtDone.setVisibility(View.VISIBLE);
        if (listLicenseResult == null) {
            listLicenseResult = new ArrayList<>();
        }
        searchMultiAdapter = new SearchVehicleAdapter(getActivity(), listDataLicense, this);
        settingLinearRecyclerView(rvData, searchMultiAdapter, true, false);
        OverScrollDecoratorHelper.setUpOverScroll(rvData, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        initScrollListener();
        isLoadMore = false;
        getData(true, false);
    }

    private void initScrollListener() {
        rvData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView rvList, int dx, int dy) {
                super.onScrolled(rvList, dx, dy);
                // Paging starts only once a full page is loaded; for example, a first page of 12
                // rows never triggers another request.
                if (listDataLicense == null || listDataLicense.size() < limit) return;
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvList.getLayoutManager();
                if (!isLoading) {
                    // Fires when the last row is fully visible, e.g. position 19 of 20 rows, and
                    // requests the next page 300 ms later.
                    if (linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == searchMultiAdapter.getItemCount() - 1) {
                        isLoadMore = true;
                        new Handler().postDelayed(() -> getData(false, true), 300);
                    }
                }
            }
        });
    }

    public void addEvents() {
        searchIcon.setOnClickListener(view -> {
            searchIcon.setVisibility(View.INVISIBLE);
            layout_search.setVisibility(View.VISIBLE);
            edtSearch.setFocusableInTouchMode(true);
            edtSearch.setFocusable(true);
            edtSearch.requestFocus();
            InputMethodManager imgr = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imgr.showSoftInput(edtSearch, InputMethodManager.SHOW_IMPLICIT);
        });
        txtDone.setOnClickListener(view -> {
            AppPreferencesHelper preferencesHelper = new AppPreferencesHelper(getContext());
            // The selection is saved under "DATA_LICENSE_CHECKED" before the callback runs, so the
            // listener can read it back from preferences.
            preferencesHelper.saveString("DATA_LICENSE_CHECKED",new Gson().toJson(listLicenseResult));
            if (mDoneClick != null) {
                mDoneClick.clickDoneVehicle();
            }
            backFragment();
        });
        this.imgCancel.setOnClickListener(view -> {
            this.edtSearch.requestFocus();
            // Emptying the text makes the watcher set keySearch to "", so the reload 300 ms later
            // fetches the unfiltered first page.
            this.edtSearch.setText("");
            this.searchIcon.setVisibility(View.VISIBLE);
            this.layout_search.setVisibility(View.GONE);
            hideKeyboard();
            isLoadMore = false;
            new Handler().postDelayed(() -> getData(true, false), 300);
        });

        this.edtSearch.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void afterTextChanged(Editable editable) {
                // An empty box shows the search icon and an icon with text shows the cancel icon.
                // keySearch always holds the trimmed text.
                if (SearchVehicleFragment.this.edtSearch.getText().toString().length() == 0) {
                    SearchVehicleFragment.this.searchIcon2.setVisibility(View.VISIBLE);
                    SearchVehicleFragment.this.imgCancel.setVisibility(View.INVISIBLE);
                } else {
                    SearchVehicleFragment.this.imgCancel.setVisibility(View.VISIBLE);
                    SearchVehicleFragment.this.searchIcon2.setVisibility(View.INVISIBLE);
                }
                keySearch = SearchVehicleFragment.this.edtSearch.getText().toString().trim();
            }
        });
        this.searchIcon2.setOnClickListener(view -> doSearch());
        this.edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                doSearch();
                return true;
            }
            return false;
        });
    }

    /**
     * The adapter's clear() already empties listDataLicense because both refer to the same list.
     * The count line then reads 0.
     */
    public void clearList() {
        searchMultiAdapter.clear();
        listDataLicense.clear();
        tv_search_number.setText(getResources().getString(R.string.totall) + " " + searchMultiAdapter.getItemCount() + " " + getResources().getString(R.string.search_result));
    }

    /**
     * Starts a new search from offset 0, using keySearch, with an emptied list.
     */
    private void doSearch() {
        hideKeyboard();
        isLoadMore = false;
        clearList();
        getData(false, false);
    }

    @Override
    public void onDetach() {
        hideKeyboard();
        super.onDetach();
    }

    /**
     * The isLoadMore parameter only moves offset; the field of the same name, set by callers
     * beforehand, decides append or replace. Writing keySearch back into the box fires the
     * watcher. No request is sent without a contract model.
     */
    public void getData(boolean isClearList, boolean isLoadMore) {
        if (isLoadMore) {
            offset += limit;
        } else {
            offset = 0;
        }
        edtSearch.setText(keySearch);
        isLoading = true;
        if (searchContractModel != null) {
            mCheckInfoVehiclePresenter.getSearchVehicle(searchContractModel.getContractId(), offset, limit, edtSearch.getText().toString().trim());
        }
    }

    private DoneClick mDoneClick;

    public interface DoneClick {
        void clickDoneVehicle();
    }

    /**
     * Done calls the callback only when one has been set here.
     */
    public void setActionClick(DoneClick actionClick) {
        this.mDoneClick = actionClick;
    }
}
