/*
 * Shows a contract's other-transaction history as a paged, pull-to-refresh list, with a
 * bottom-sheet filter for a date range and a transaction type. The fragment asks its presenter for
 * pages of 30 rows starting at startRecord. The reply comes back through onGetDataCallback, which
 * builds the adapter from the first non-empty page and appends later pages to it. The isLoading
 * and isLoadmore flags gate the scroll listener so that only one next-page request is pending at a
 * time. The filter values startDate, endDate and serviceFeeId live in fields and go with every
 * request, so they persist across refresh and load-more until they are changed.
 */
package com.ralvano.agency.ui.contract.detailContract.historyOther;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.ui.MainActivity;
import com.ralvano.agency.ui.contract.searchContract.SearchContractResultModel;
import com.ralvano.agency.util.AppDateUtils;
import com.ralvano.agency.util.AppUtils;
import com.ralvano.agency.util.KeyboardUtils;
import com.ralvano.agency.util.dialog.DialogList;
import com.ralvano.agency.util.dialog.DialogListModel;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Objects;

public class OtherFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        OtherView {
    @BindView(R.id.rvList)
    RecyclerView rvList;

    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * bottomSheet UI
     */
    @BindView(R.id.bottomSheet)
    LinearLayout bottomSheet;
    @BindView(R.id.llList)
    LinearLayout llList;

    @BindView(R.id.edt_from)
    TextInputEditText etSignFrom;
    @BindView(R.id.edt_to)
    TextInputEditText etSignTo;

    @BindView(R.id.etTransType)
    TextInputEditText etTransType;

    /**
     * This is the offset of the first requested row: 0 for a fresh list, otherwise the current row
     * count, such as 30 after one full page.
     */
    private int startRecord = 0;
    /**
     * doGetData sets this to say whether the request fetches a next page, and every callback sets
     * it back to true so that scrolling can load more.
     */
    private boolean isLoadmore = false;
    String startDate, endDate;
    /**
     * A value of 0 means no transaction-type filter.
     */
    int serviceFeeId;
    /**
     * bottom sheet
     */
    private BottomSheetBehavior mBottomSheetBehavior;

    private OtherPresenterImpl<OtherView> mPresenter;
    private OtherAdapter mResultAdapter;

    private SearchContractResultModel.ListData mContract;

    /**
     * This is true while a request started by setUp or by the scroll listener is pending, and
     * onGetDataCallback clears it.
     */
    boolean isLoading = false;

    /**
     * The list is filled from the transaction-type response; each entry holds the fee id as text
     * together with its name.
     */
    private ArrayList<DialogListModel> transTypeList = new ArrayList<>();

    // khởi tạo fragment
    public static OtherFragment newInstance(SearchContractResultModel.ListData contract) {
        Bundle args = new Bundle();
        // setUp reads the contract back under the same key, and doGetData needs its contractId, so
        // the fragment has to be created through this factory.
        args.putSerializable("EXTRA_KEY1", contract);
        OtherFragment fragment = new OtherFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_detail_rv_layout, container, false);
        // initial butterknife
        setUnBinder(ButterKnife.bind(this, view));
        // create mvp element
        mPresenter = new OtherPresenterImpl<>(new AppDataManager(getContext()));
        // The presenter is created and attached here and detached in onDestroy.
        mPresenter.onAttach(this);
        // return view
        return view;
    }

    @Override
    public void onDestroy() {
        mPresenter.onDetach();
        super.onDestroy();
    }

    @Override
    protected void setUp(View view) {
        // hàm set load more khi danh sách kéo đến cuối
        initScrollListener();
        // getArguments returns null when the fragment was not made by newInstance, and this line
        // would then throw.
        mContract = (SearchContractResultModel.ListData) getArguments().getSerializable("EXTRA_KEY1");
        setTextToolBar(getResources().getString(R.string.menu_search_contract));
        mRefreshLayout.setOnRefreshListener(this);
        // Marking the request as pending keeps the scroll listener from asking for another page
        // while the first page loads.
        isLoading = true;
        doGetData(false, false);
        // init bottom sheet
        mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetListener();
        mPresenter.onGetTransactionType();
    }

    // khi khởi tạo lại dữ liệu
    @Override
    public void onRefresh() {
        // Resetting the offset and emptying the adapter's list makes the reply fill an empty list,
        // which gives a fresh first page.
        startRecord = 0;
        if (mResultAdapter != null) {
            mResultAdapter.clear();
        }
        doGetData(true, false);
    }

    // khi search theo điều kiện
    public void doSearch(String aStartDate, String aEndDate) {
        startRecord = 0;
        startDate = aStartDate;
        // The dates are stored before refreshing, so this request and every later page request
        // carry them.
        endDate = aEndDate;
        // call onRefresh
        onRefresh();
    }

    public void doGetData(boolean isLoading, boolean doLoadmore) {
        // Hides the swipe spinner as soon as a request is sent.
        mRefreshLayout.setRefreshing(false);
        isLoadmore = doLoadmore;
        // The offset is 0 when there is no adapter, when it is empty, or when this is not a
        // load-more call; a load-more starts after the last row, so 60 rows shown gives
        // startRecord 60.
        if (mResultAdapter == null || mResultAdapter.getItemCount() == 0) {
            startRecord = 0;
        } else {
            if (doLoadmore) {
                startRecord = mResultAdapter.getItemCount();
            } else {
                startRecord = 0;
            }
        }
        // call get transaction list
        mPresenter.onGetData(isLoading, mContract.contractId, 30, startRecord, startDate, endDate, serviceFeeId);
    }

    private void initScrollListener() {
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rvList, int newState) {
                super.onScrollStateChanged(rvList, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView rvList, int dx, int dy) {
                super.onScrolled(rvList, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvList.getLayoutManager();
                // isLoadmore stays false from a non-load-more doGetData until its reply arrives,
                // so no next page is requested before the first page is shown.
                if (isLoadmore) {
                    // load the next page when the last item is fully visible
                    if (!isLoading) {
                        // This fires when the last row is fully on screen; the isLoading check
                        // stops repeated onScrolled events from requesting the same page twice.
                        if (linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == mResultAdapter.
                                getItemCount() - 1) {
                            doGetData(true, true);
                            isLoading = true;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onGetDataCallback(boolean isShowLoading, OtherModel model) {
        // Every reply, including a null or empty one, closes the filter sheet.
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        if (model != null && model.data != null && model.data.listData != null) {
            if (model.data.listData.size() > 0) {
                // A new adapter is made for the first non-empty page or when the list shows a
                // different adapter; it adopts the response list itself, and later pages are
                // appended into that list.
                if (mResultAdapter == null || rvList.getAdapter() != mResultAdapter) {
                    mResultAdapter = new OtherAdapter(getActivity(), model.data.listData);
                    rvList.setAdapter(mResultAdapter);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                            LinearLayoutManager.VERTICAL, false);
                    rvList.setLayoutManager(linearLayoutManager);
                } else {
                    mResultAdapter.addList(model.data.listData);
                }
            } else {
                // The no-data message appears only for a non-load-more request with loading shown;
                // an empty next page shows nothing.
                if (!isLoadmore && isShowLoading) {
                    showMessage(R.string.no_data, 2);
                    System.out.println("test log ");
                }
            }
        }

        // Both flags are reset on every reply, including null and empty ones, so the scroll
        // listener can request again.
        isLoadmore = true;
        isLoading = false;
    }

    private void bottomSheetListener() {
        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int newState) {
                // The list is dimmed while the filter is open and restored when the filter closes,
                // with the keyboard hidden; other states leave the list unchanged.
                switch (newState) {
                    case BottomSheetBehavior.STATE_EXPANDED:
                        llList.setAlpha(0.5f);
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        KeyboardUtils.hideSoftInput(getActivity());
                        llList.setAlpha(1f);
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View view, float slideOffset) {

            }
        });
    }

    /**
     * toggle bottom sheet
     */
    @OnClick(R.id.llBottomSheetHeaderSearch)
    public void onBottomSheetHeaderSearchClick() {
        // Any state other than collapsed, dragging and settling included, counts as open and
        // collapses.
        if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * click edit text sign date from
     */
    @OnClick(R.id.edt_from)
    public void onSignDateFromClick() {
        // The field's current text is passed as the dialog's starting date, and the picked date
        // replaces it.
        AppUtils.showCalendarDialog(getContext(), etSignFrom.getText().toString(), strDate ->
                etSignFrom.setText(strDate));
    }

    /**
     * click edit text sign date to
     */
    @OnClick(R.id.edt_to)
    public void onSignDateToClick() {
        AppUtils.showCalendarDialog(getContext(), etSignTo.getText().toString(), strDate ->
                etSignTo.setText(strDate));
    }

    @Override
    public void onGetTransactionTypeCallback(TransTypeModel listCountry) {
        // A null or empty response shows a generic error and leaves the list empty, so the next
        // tap on the type field requests the types again.
        if (listCountry != null && listCountry.data != null && listCountry.data.size() > 0) {
            ArrayList<TransTypeModel.ListData> list = listCountry.data;
            for (int i = 0, n = list.size(); i < n; i++) {
                // The int id is stored as text for the dialog and parsed back in onTransTypeClick.
                DialogListModel obj = new DialogListModel(list.get(i).id + "", list.get(i).name);
                transTypeList.add(obj);
            }
        } else {
            showMessage(R.string.error_common, 2);
        }
    }

    @OnClick(R.id.etTransType)
    public void onTransTypeClick() {
        // With no types loaded yet, the tap only requests them again; the user must tap once more
        // after the reply to see the dialog.
        if (transTypeList == null || transTypeList.size() == 0) {
            mPresenter.onGetTransactionType();
        } else {
            DialogList dialogList = new DialogList();
            dialogList.show(getActivity(), transTypeList, getString(R.string.trans_type),
                    "", item -> {
                        // An item with id "-1" resets the filter to serviceFeeId 0 and empties the
                        // field.
                        if ("-1".equals(item.id)) {
                            serviceFeeId = 0;
                            etTransType.setText("");
                        } else {
                            etTransType.setText(item.name);
                            try {
                                // If the id is not a number, the field still shows the name but
                                // serviceFeeId keeps its previous value.
                                serviceFeeId = Integer.parseInt(item.id);
                            } catch (Exception e) {
                                // Do nothing
                            }
                        }
                    });
            // Choosing a type only stores the filter, which is applied when Search is pressed.
            dialogList.displayNotSelect();
        }
    }

    @OnClick(R.id.imgBSCancel)
    public void onBottomSheetCancelClick() {
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @OnClick(R.id.btnSearch)
    public void onBottomSheetSearchClick() {
        // The search stops with an error unless the date check on the two field texts passes;
        // nothing is sent and the sheet stays open.
        if (!AppDateUtils.validateEndDateGreaterThanStartDate(etSignFrom.getText().toString(), etSignTo.getText().toString())) {
            showMessage(R.string.error_startdate_enddate, 2);
            return;
        }
        // doSearch resets paging, and the reply's callback then collapses the sheet.
        doSearch(etSignFrom.getText().toString(), etSignTo.getText().toString());
    }

    @Override
    public void ClickOutsizeView(View view) {
        // requireNonNull throws if the fragment has no activity, and the cast assumes the activity
        // is a MainActivity; when checkKeyboard returns false, the filter sheet is also collapsed.
        if (((MainActivity) Objects.requireNonNull(getActivity())).checkKeyboard()) {
            super.ClickOutsizeView(view);
        } else {
            super.ClickOutsizeView(view);
            if (mBottomSheetBehavior != null) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }
    }
}
