/*
 * Customer search screen shared by several flows. The SCREEN_ID argument picks the toolbar title,
 * the isSpecial and cusTypeId filters sent with each search, the row button label, and where a
 * tapped customer leads. The user types a query in a bottom sheet, and Find collapses the sheet
 * and asks the presenter for the first page of 30 records. onSearchCallback then replaces or
 * appends to listData, which the adapter shares by reference. Scrolling until the last row is
 * fully visible requests the next page from the current row count, and swipe-to-refresh clears the
 * list and searches again from record 0.
 */
package com.ralvano.agency.ui.contract.sign;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.ralvano.agency.model.CustomerInfoModel;
import com.ralvano.agency.ui.MainActivity;
import com.ralvano.agency.ui.attachFile.TransferModel;
import com.ralvano.agency.ui.contract.contractInfo.ContractInfoFragment;
import com.ralvano.agency.ui.contract.mergeContract.MergeContractFragment;
import com.ralvano.agency.ui.contract.terminationContract.PreTerminationContractFragment;
import com.ralvano.agency.util.AppConstants;
import com.ralvano.agency.util.KeyboardUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Objects;

public class SignNewFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, SignNewView, SignNewAdapter.ItemClickListener {

    /**
     * Bundle key for the screen id, read in setUp.
     */
    public static String SCREEN_ID = "SCREEN_ID";


    /**
     * Empty until setUp reads the argument. Every branch compares it with equals, so the arguments
     * must carry SCREEN_ID, because a missing key yields null here.
     */
    public String screenId = "";
    /**
     * Created and attached in onCreateView, and detached in onDestroy.
     */
    private SignNewPresenterImpl<SignNewView> mPresenter;


    @BindView(R.id.bottomSheet)
    LinearLayout bottomSheet;

    @BindView(R.id.etSearchInput)
    TextInputEditText etSearchInput;

    @BindView(R.id.tvMessage)
    TextView tvMessage;

    @BindView(R.id.llList)
    LinearLayout llList;

    /**
     * Built from bottomSheet in setUp. Its state drives the dimming and freezing of the result
     * list through bottomSheetListener.
     */
    private BottomSheetBehavior mBottomSheetBehavior;

    @BindView(R.id.rvList)
    RecyclerView rvList;

    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;

    private SignNewAdapter mResultAdapter;

    // For loadmore
    private int startRecord = 0;
    /**
     * Cleared before each load-more request so further scroll events do not request the same page
     * again. Only onSearchCallback sets it again, from a reply that has data, so a reply without
     * data leaves paging off. startRecord holds the offset of the latest request.
     */
    private boolean hasLoadMore = true;

    boolean isLoading = false;


    /**
     * The same list object the adapter displays; onSearchCallback changes it and then notifies the
     * adapter.
     */
    public ArrayList<CustomerInfoModel> listData = new ArrayList<>();

    public static SignNewFragment newInstance(String screenId) {
        Bundle args = new Bundle();
        args.putString(SCREEN_ID, screenId);
        SignNewFragment fragment = new SignNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * For the ownership-transfer flow, whose click handling reads the TransferModel stored under
     * TRANSFER.
     */
    public static SignNewFragment newInstance(String screenId, TransferModel transferModel) {
        Bundle args = new Bundle();
        args.putString(SCREEN_ID, screenId);
        args.putSerializable(TRANSFER, transferModel);
        SignNewFragment fragment = new SignNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Search filters sent with every presenter search. The specialized-vehicle screen changes them
     * to null and 6,4, and all other screens keep 0 and null.
     */
    String isSpecial = "0";
    String cusTypeId = null;

    /**
     * Binds the annotated views and hands the unbinder to the base class. It then creates the
     * presenter over a new AppDataManager and attaches this fragment as its view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contract_signnew, container, false);
        setUnBinder(ButterKnife.bind(this, view));

        mPresenter = new SignNewPresenterImpl<>(new AppDataManager(getContext()));
        mPresenter.onAttach(this);

        return view;
    }

    @Override
    protected void setUp(View view) {

        // Default title, kept when there are no arguments or when the id matches none of the
        // branches below.
        setTextToolBar(getResources().getString(R.string.menu_sign_contract));


        if (getArguments() != null) {
            screenId = getArguments().getString(SCREEN_ID);

            if (screenId.equals("SCREEN_SIGN_NEW")) {
                setTextToolBar(getResources().getString(R.string.menu_sign_contract));

            } else if (screenId.equals("SCREEN_LIST_KH_TERMINAL")) {
                setTextToolBar(getResources().getString(R.string.menu_terminate_contract));

            } else if (screenId.equals("SCREEN_SEARCH_MERGE_CONTRACT")) {
                setTextToolBar(getResources().getString(R.string.menu_merge_contract));

            } else if (screenId.equals("SCREEN_TRANSFER_OF_VEHICLE_OWNERSHIP")) {
                setTextToolBar(getResources().getString(R.string.title_assigned_person));

                // Only this screen reads TRANSFER, and onItemClick on this screen dereferences
                // transferModel, so this flow must be built with the two-argument newInstance.
                transferModel = (TransferModel) getArguments().getSerializable(TRANSFER);

            } else if (screenId.equals("SCREEN_SIGN_NEW_CONTRACT_SPECIALIZED_VEHICLE")) {
                setTextToolBar(getResources().getString(R.string.menu_sign_contract_specialized_vehicle));

                isSpecial = null;
                cusTypeId = "6,4";
            }
        }

        mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetListener();


        mRefreshLayout.setOnRefreshListener(this);


        // Mo bottom sheet
        new Handler().postDelayed(() -> {
            try {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            } catch (Exception ex) {
            }
        }, AppConstants.BOTTOM_SHEET_DELAY);

        tvMessage.setVisibility(View.GONE);
        // Passing listData rather than a copy is what lets onSearchCallback and onRefresh change
        // the rows on screen.
        mResultAdapter = new SignNewAdapter(getActivity(), listData, screenId);
        mResultAdapter.setClickListener(SignNewFragment.this);

        if (screenId.equals("SCREEN_LIST_KH_TERMINAL")) {
            mResultAdapter.isSignNewContract(false);
        }


        rvList.setAdapter(mResultAdapter);

        LinearLayoutManager lLayout = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvList.setLayoutManager(lLayout);


        // ---------------------------------------------------------------
        initScrollListener();
    }

    @Override
    public void onDestroy() {
        mPresenter.onDetach();

        super.onDestroy();
    }

    // Xu ly load more
    private void initScrollListener() {
        // Load-more trigger. When the last row is fully visible and hasLoadMore is true, the flag
        // is cleared and the next page is requested. For example, with 30 rows the last fully
        // visible position must be 29.
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The item count check keeps an empty list from matching, since the last visible
                // position -1 would equal 0 - 1.
                if (hasLoadMore && linearLayoutManager != null && mResultAdapter.getItemCount() > 0
                        && linearLayoutManager.findLastCompletelyVisibleItemPosition() == mResultAdapter.getItemCount() - 1) {
                    hasLoadMore = false;
                    doGetData(true);
                }
            }

        });
    }

    ////////////////////////////////////////////////////////////////////////////////////////////
    // Start Loadmore
    @Override
    public void onRefresh() {
        // Resets the offset and empties the adapter, which also empties listData, shows a count of
        // 0, and then runs a new search. The spinner is turned off inside doGetData.
        startRecord = 0;
        if (mResultAdapter != null) {
            mResultAdapter.clear();
            tvMessage.setText(getString(R.string.search_cust_list_size, "" + mResultAdapter.getItemCount()));
        }
        doGetData(false);
    }

    /**
     * A page of exactly 30 leaves paging on: 30 rows back means more may exist, while 12 means the
     * end. A new search clears listData first, and a load-more appends. The message shows the
     * server's count, or 0 when it is null, not the number of rows loaded. A null model, data or
     * list changes nothing.
     */
    @Override
    public void onSearchCallback(SignNewModel mModel, Boolean doLoadmore) {
        if ((mModel != null) && (mModel.data != null) && (mModel.data.listData != null)) {
            hasLoadMore = (30 == mModel.data.listData.size());

            // doGetData sends true for load-more: a load-more page appends, a new search replaces.
            if (!doLoadmore) {
                listData.clear();
            }

            // ----------------------------------------------------------

            if (mModel.data.listData.size() > 0) {
                listData.addAll(mModel.data.listData);
            }
            mResultAdapter.notifyDataSetChanged();

            Integer nCount = mModel.data.count == null ? 0 : mModel.data.count;
            tvMessage.setText(getString(R.string.search_cust_list_size, "" + nCount));
            tvMessage.setVisibility(View.VISIBLE);
        }
    }

    // End Loadmore
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    private boolean validateInput() {
        // Returns true when the input is invalid, meaning empty after trimming, and callers stop
        // on true. It also shows the validation message and reopens the sheet with focus on the
        // input.
        if (etSearchInput.getText().toString().trim().length() == 0) {
            showMessage(R.string.search2_validate, 2);

            if (mBottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                etSearchInput.requestFocus();
            }

            return true;
        }

        return false;
    }

    /**
     * Stops the refresh spinner first so it does not stay on, even when validation fails. The page
     * size of 30 here must match the full-page check in onSearchCallback.
     */
    private void doGetData(boolean doLoadmore) {
        mRefreshLayout.setRefreshing(false);

        // On a load-more with emptied input, the request stops here and hasLoadMore stays false.
        if (validateInput())
            return;


        // Load-more starts at the current row count; for example, 30 rows already shown gives
        // startRecord 30, with false as the first argument. A new search always starts at 0 with
        // true.
        if (doLoadmore) {
            startRecord = rvList.getAdapter().getItemCount();

            mPresenter.onSearch(false,
                    etSearchInput.getText().toString().trim(),
                    30, startRecord,
                    isSpecial, cusTypeId, doLoadmore);

        } else {
            startRecord = 0;

            // Do New Search/refresh
            mPresenter.onSearch(true,
                    etSearchInput.getText().toString().trim(),
                    30, startRecord,
                    isSpecial, cusTypeId, doLoadmore);
        }
    }


    ///////////////////////////////////////////////////////////////////////////////////////////////
    // Start: Bottom Sheet

    private void bottomSheetListener() {
        // An expanded sheet dims the list to half opacity and freezes its layout. Collapsing hides
        // the keyboard and restores both, and other states change nothing.
        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheetx, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_HIDDEN:
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED: {
                        llList.setAlpha((float) 0.5);
                        rvList.setLayoutFrozen(true);
                        break;
                    }
                    case BottomSheetBehavior.STATE_COLLAPSED: {
                        KeyboardUtils.hideSoftInput(getActivity());

                        llList.setAlpha(1);
                        rvList.setLayoutFrozen(false);
                        break;
                    }
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
    }

    @OnClick(R.id.btnFind)
    public void onBottomSheetSearchClick() {
        // Validation runs before collapsing, so an empty query leaves the sheet open with the
        // message.
        if (validateInput())
            return;

        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        // Load du lieu
        isLoading = true;
        doGetData(false);
    }


    @OnClick(R.id.btnCancel)
    public void onBottomSheetCancelClick() {
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @OnClick(R.id.llOver)
    public void onBottomSheetllOverClick() {
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @OnClick(R.id.llHeader)
    public void onBottomSheetHeaderSearchClick() {
        // Only a collapsed sheet expands; any other state, such as expanded or mid-drag,
        // collapses.
        if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    // ---------------------------------------------------------------
    // End Bottom Sheet
    ////////////////////////////////////////////////////////////////////////////////////////////

    // Start: RecyclerView Result Click
    private TransferModel transferModel;
    /**
     * Bundle key for the TransferModel given to the ownership-transfer flow.
     */
    public static String TRANSFER = "TRANSFER";

    /**
     * Routes the picked customer by screenId. Any id not listed, including the sign-new and
     * specialized-vehicle screens, opens ContractInfoFragment with the current screenId.
     */
    @Override
    public void onItemClick(CustomerInfoModel obj) {

        if (screenId.equals("SCREEN_LIST_KH_TERMINAL")) {
            // navigation to screen nhap yeu cau chap thuan truoc ham
            gotoFragment("SCREEN_PRE_TERMINATION_CONTRACT", PreTerminationContractFragment.newInstance("SCREEN_PRE_TERMINATION_CONTRACT", obj));
        } else if (screenId.equals("SCREEN_SEARCH_MERGE_CONTRACT")) {
            gotoFragment("SCREEN_MERGE_CONTRACT", MergeContractFragment.newInstance(obj));
        } else if (screenId.equals("SCREEN_TRANSFER_OF_VEHICLE_OWNERSHIP")) {
            // A customer whose document number equals transferModel.documentNo gets an error and
            // no navigation. A null documentNo never matches.
            if (transferModel.documentNo != null && transferModel.documentNo.equals(obj.documentNumber)) {
                showMessage(R.string.err_chuyenchuquyen, 2);
            } else
                // navigation to screen thong tin chu phuong tien
                gotoFragment("SCREEN_TRANSFER_OF_VEHICLE_OWNERSHIP_RECEIVER_KH_HD", PreTerminationContractFragment.newInstance("SCREEN_TRANSFER_OF_VEHICLE_OWNERSHIP", obj, transferModel));
        } else {
            // navigation to screen nhap thong tin hop dong
            gotoFragment("SCREEN_SIGN_NEW_CONTRACTINFO", ContractInfoFragment.newInstance(screenId, obj));
        }
    }


    /**
     * Calls the base handler in both branches, and the sheet collapses only when MainActivity
     * reports no keyboard. The cast needs a MainActivity host, and requireNonNull throws if the
     * fragment is detached.
     */
    @Override
    public void ClickOutsizeView(View v) {
        if (((MainActivity) Objects.requireNonNull(getActivity())).checkKeyboard()) {
            super.ClickOutsizeView(v);
            return;
        } else {
            super.ClickOutsizeView(v);

            if (mBottomSheetBehavior != null)
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }
}
