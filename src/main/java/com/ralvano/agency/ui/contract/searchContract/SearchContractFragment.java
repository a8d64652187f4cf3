/*
 * Lets the user search customer contracts through a bottom-sheet form and shows the matches in a
 * paged RecyclerView. setUp reads the screen type from the arguments. That type picks the toolbar
 * title, the isSpecial filter, and whether to search at once or open the form after a delay.
 * doGetData reads the form fields and calls the presenter, which returns results through
 * onSearchCallback. Pages are 30 rows: startRecord is the offset, and isLoadmore decides whether a
 * result is appended to the list or replaces it. Tapping a result builds a CustomerInfoModel and
 * opens a screen chosen by the tapped view's tag and the screen type.
 */
package com.ralvano.agency.ui.contract.searchContract;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.ralvano.agency.ui.contract.contractInfo.ContractInfoFragment;
import com.ralvano.agency.ui.contract.detailContract.DetailContractFragment;
import com.ralvano.agency.ui.contract.modifyContractInfo.ModifyContractInfoFragment;
import com.ralvano.agency.ui.contract.splitContract.SplitContractFragment;
import com.ralvano.agency.ui.vehicleInfo.vehicleContract.VehicleContractListFragment;
import com.ralvano.agency.util.AppConstants;
import com.ralvano.agency.util.AppDateUtils;
import com.ralvano.agency.util.AppUtils;
import com.ralvano.agency.util.CommonUtils;
import com.ralvano.agency.util.KeyboardUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Objects;

/**
 * Acts as its own refresh listener, the adapter's item-click listener and the presenter's view.
 * Pull-to-refresh, row taps and search results therefore all come back into this one object.
 */
public class SearchContractFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        SearchResultContractAdapter.ItemClickListener, SearchContractView {
    @BindView(R.id.edt_contract_no)
    TextInputEditText etContractNo;
    @BindView(R.id.edt_license_number)
    TextInputEditText etLicenseNumber;
    @BindView(R.id.edt_document_no)
    TextInputEditText etDocNo;
    @BindView(R.id.edt_phone)
    TextInputEditText etPhone;
    @BindView(R.id.edt_from)
    TextInputEditText etSignFrom;
    @BindView(R.id.edt_to)
    TextInputEditText etSignTo;
    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.sf_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_message)
    TextView tvMessage;

    @BindView(R.id.header_view)
    RelativeLayout header_view;

    @BindView(R.id.ll_list)
    LinearLayout llList;

    /**
     * Created on the first non-null result and reused after that. Null means no result has been
     * shown yet.
     */
    private SearchResultContractAdapter mResultAdapter;
    private BottomSheetBehavior mBottomSheetBehavior;
    /**
     * Built and attached in onCreateView and detached in onDestroy. Results come back from it
     * through onSearchCallback.
     */
    private SearchContractPresenterImpl<SearchContractView> mPresenter;
    @BindView(R.id.bottom_sheet)
    LinearLayout bottomSheet;
    /**
     * The TAB_KEY argument. Every branch in setUp, doGetData and onItemClick compares against it.
     */
    private String mFromScreen;

    /**
     * Read from EXTRA_KEY_CUSTOMER_MODEL. When the one-argument newInstance is used the key is
     * absent, and Bundle.getInt then returns 0.
     */
    private long custId;

    /**
     * Offset of the first row to request. It is 0 for a new search and the adapter's item count
     * for the next page, for example 30 after a first page of 30 rows.
     */
    private int startRecord = 0;
    /**
     * Tells onSearchCallback whether to append or replace the rows. It also tells the scroll
     * listener whether another page may be fetched.
     */
    private boolean isLoadmore = false;
    /**
     * True while a next-page request is outstanding, so more scroll events don't request the same
     * page again.
     */
    boolean isLoading = false;

    /**
     * Sent with every search. setUp sets it to null on most screens and to "1" on the
     * specialized-vehicle screen, and leaves "0" for the modify-contract and change-customer-info
     * screens.
     */
    private String isSpecial = "0"; //1 hop dong dac thu, 0 bth

    /**
     * Static, so the last plate number searched stays readable from other classes. doGetData
     * overwrites it on every request, including load-more.
     */
    public static String plateNumberSearchStatic = "";

    /**
     * @param screenType
     * @return fragment with bundle
     */
    public static SearchContractFragment newInstance(String screenType, int custId) {

        // custId is stored as an int under EXTRA_KEY_CUSTOMER_MODEL, and setUp reads it back from
        // there.
        Bundle args = new Bundle();
        args.putString("TAB_KEY", screenType);
        args.putInt("EXTRA_KEY_CUSTOMER_MODEL", custId);
        SearchContractFragment fragment = new SearchContractFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * @param screenType
     * @return fragment with bundle
     */
    public static SearchContractFragment newInstance(String screenType) {

        // No customer id is stored here, so setUp's getInt falls back to 0.
        Bundle args = new Bundle();
        args.putString("TAB_KEY", screenType);
        SearchContractFragment fragment = new SearchContractFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views bound here are configured later in setUp. The presenter is attached before the
        // view is returned so that it has a view to report to.
        View view = inflater.inflate(R.layout.fragment_contract_search_layout, container, false);
        setUnBinder(ButterKnife.bind(this, view));
        mPresenter = new SearchContractPresenterImpl<>(new AppDataManager(getContext()));
        mPresenter.onAttach(this);
        return view;
    }

    @Override
    public void onDestroy() {
        // Pairs with the onAttach call in onCreateView.
        mPresenter.onDetach();
        super.onDestroy();
    }

    @Override
    protected void setUp(View view) {
        // getArguments is used without a null check, which relies on the fragment being created
        // through one of the newInstance methods.
        mFromScreen = getArguments().getString("TAB_KEY");

        // The behavior must exist before bottomSheetListener, doGetData or the delayed search
        // touch it.
        mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetListener();
        // by default the message textview is hidden and the recycleview is shown
        tvMessage.setVisibility(View.GONE);
        mRefreshLayout.setOnRefreshListener(this);

        // AllCaps turns contract and licence numbers to capitals as they are typed, so the search
        // terms reach the presenter in capitals.
        etContractNo.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        etLicenseNumber.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        custId = getArguments().getInt("EXTRA_KEY_CUSTOMER_MODEL");
        // Each known screen type sets the toolbar title and the isSpecial filter. An unknown type
        // sets no title and keeps isSpecial at "0".
        if ("SCREEN_MODIFY_CONTRACT".equals(mFromScreen)) {
            setTextToolBar(getResources().getString(R.string.menu_change_contract));

        } else if ("SCREEN_TYPE_SEARCH_CONTRACT".equals(mFromScreen)) {
            setTextToolBar(getResources().getString(R.string.menu_search_contract));
            isSpecial = null;
        } else if ("SCREEN_SEARCH_INFO_CUSTOMER".equals(mFromScreen)) {
            setTextToolBar(getResources().getString(R.string.contract_list));
            isSpecial = null;
        } else if ("SCREEN_CHANGE_CUSTOMER_INFO".equals(mFromScreen)) {
            // keeps the default title and filter
        } else if ("SCREEN_MODIFY_SERIAL".equals(mFromScreen)) {
            setTextToolBar(getResources().getString(R.string.menu_change_serial));
            isSpecial = null;

        } else if ("SCREEN_SEARCH_INFO_CONTRACT_BY_USER".equals(mFromScreen)) {
            setTextToolBar(getResources().getString(R.string.title_history_contract));
            isSpecial = null;
            // On the by-user history screen both sign dates start at the current date, so the
            // first search covers a one-day range.
            etSignFrom.setText(AppDateUtils.getCurrentDate());
            etSignTo.setText(AppDateUtils.getCurrentDate());
        } else if ("SCREEN_MODIFY_CONTRACT_SPECIALIZED_VEHICLE".equals(mFromScreen)) {
            isSpecial = "1";
            setTextToolBar(getResources().getString(R.string.menu_change_contract_specialized_vehicle));
        }
        // The two customer-driven screens search at once with the form hidden, and
        // CHANGE_CUSTOMER_INFO also hides the header. All other screens run
        // onBottomSheetSearchClick after BOTTOM_SHEET_DELAY, which checks the date range first.
        if (mFromScreen.equals("SCREEN_CHANGE_CUSTOMER_INFO") || mFromScreen.equals("SCREEN_SEARCH_INFO_CUSTOMER")) {
            if (mFromScreen.equals("SCREEN_CHANGE_CUSTOMER_INFO")) {
                header_view.setVisibility(View.GONE);
            }
            bottomSheet.setVisibility(View.GONE);
            doGetData(false);
        } else {
            // The search runs later on the main thread, after setUp has returned. Any exception it
            // throws is dropped.
            new Handler().postDelayed(() -> {
                try {
                    onBottomSheetSearchClick();
                } catch (Exception e) {
                }
            }, AppConstants.BOTTOM_SHEET_DELAY);
        }

        // Added for every screen type, so paging works after both immediate and delayed searches.
        initScrollListener();
    }

    private void bottomSheetListener() {
        // An expanded sheet dims the list to half opacity and freezes its layout so it can't
        // scroll underneath. Collapsing the sheet hides the keyboard and restores both.
        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view, int i) {
                switch (i) {
                    case BottomSheetBehavior.STATE_EXPANDED:
                        llList.setAlpha(0.5f);
                        rvList.setLayoutFrozen(true);
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED: {
                        KeyboardUtils.hideSoftInput(getActivity());
                        llList.setAlpha(1.0f);
                        rvList.setLayoutFrozen(false);
                    }
                    break;
                    default:
                        break;
                }
            }

            @Override
            public void onSlide(View view, float v) {
            }
        });
    }

    @OnClick(R.id.btn_cancel_search)
    public void onBottomSheetCancelClick() {
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @OnClick(R.id.btn_go_search)
    public void onBottomSheetSearchClick() {
        // The search runs only when validateEndDateGreaterThanStartDate accepts the two date
        // fields. Otherwise an error is shown and the current results stay on screen.
        if (!AppDateUtils.validateEndDateGreaterThanStartDate(etSignFrom.getText().toString(), etSignTo.getText().toString())) {
            showMessage(R.string.error_startdate_enddate, 2);
        } else {
            // A new search starts at offset 0 and empties the adapter first, so doGetData sees
            // zero items and the callback replaces the rows instead of appending them.
            startRecord = 0;
            if (mResultAdapter != null) {
                mResultAdapter.clear();
            }
            doGetData(false);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reruns the search with the current form values from offset 0. The count
        // text shows the cleared adapter's size while the request is pending.
        startRecord = 0;
        if (mResultAdapter != null) {
            mResultAdapter.clear();
            tvMessage.setText(getString(R.string.search_contract_list_size, "" + mResultAdapter.getItemCount()));
        }
        doGetData(false);
    }

    private void doGetData(boolean doLoadmore) {
        // Stops the pull-to-refresh spinner at once. The results come back through
        // onSearchCallback.
        mRefreshLayout.setRefreshing(false);
        // Stored so that onSearchCallback knows whether to append this page or replace the list.
        isLoadmore = doLoadmore;
        // collapse the search sheet (this also hides the keyboard)
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // get search input
        String contractNo = etContractNo.getText().toString();
        String licenseNo = etLicenseNumber.getText().toString();
        // Stored before the request is sent, so the static value always matches the most recent
        // search.
        plateNumberSearchStatic = licenseNo;
        String documentNo = etDocNo.getText().toString();
        String phone = etPhone.getText().toString();
        String dateForm = etSignFrom.getText().toString();
        String dateTo = etSignTo.getText().toString();
        // Offset rule: with no adapter or an empty one, the request starts at 0. Otherwise a
        // load-more continues after the rows already shown (for example, 60 rows loaded gives
        // startRecord 60), and a fresh search restarts at 0.
        if (mResultAdapter == null || mResultAdapter.getItemCount() == 0) {
            startRecord = 0;
        } else {

            if (doLoadmore) {
                startRecord = mResultAdapter.getItemCount();
            } else {
                startRecord = 0;
            }
        }
        // Every request asks for 30 rows. Only the by-user history screen passes the data
        // manager's getOldAccount value; every other screen sends null.
        if ("SCREEN_SEARCH_INFO_CONTRACT_BY_USER".equals(mFromScreen)) {
            mPresenter.onSearch(custId, contractNo, licenseNo, documentNo, phone, dateForm, dateTo, 30, startRecord, mPresenter.getDataManager().getOldAccount(), isSpecial, doLoadmore);
        } else
            mPresenter.onSearch(custId, contractNo, licenseNo, documentNo, phone, dateForm, dateTo, 30, startRecord, null, isSpecial, doLoadmore);
    }


    @Override
    public void onSearchCallback(SearchContractResultModel model) {
        hideLoading();
        // If the model, its data or its list is null, the adapter and the count text are left
        // unchanged, but the loading flags below are still reset.
        if (model != null && model.data != null && model.data.listData != null) {
            // The first result creates the adapter and a vertical layout manager. Later results
            // reuse the adapter and either append a page or replace the rows.
            if (mResultAdapter == null) {
                mResultAdapter = new SearchResultContractAdapter(getActivity(), model.data.listData, mFromScreen);
                mResultAdapter.setClickListener(SearchContractFragment.this);
                rvList.setAdapter(mResultAdapter);
                // set Recycleview Property
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                rvList.setLayoutManager(linearLayoutManager);
            } else {
                if (isLoadmore) {
                    mResultAdapter.appendData(model.data.listData);
                } else {
                    mResultAdapter.setNewData(model.data.listData);
                }
            }
            // The total shown comes from the model's count, not from the adapter size, so it can
            // exceed the number of rows on screen. A missing count shows 0.
            Integer count = model.data.count == null ? 0 : model.data.count.intValue();
            tvMessage.setText(getString(R.string.search_contract_list_size, "" + count));
            tvMessage.setVisibility(View.VISIBLE);
        }
        // Both flags are reset even when the response is empty. isLoading false allows another
        // page request, and isLoadmore true lets the scroll listener fetch the next page.
        isLoading = false;
        isLoadmore = true;
    }

    private void initScrollListener() {
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                        .getLayoutManager();
                // A next page is fetched only when the last row is fully visible, no request is
                // pending and the adapter holds at least 30 rows, that is one full page. With 25
                // rows, nothing more is requested.
                if (isLoadmore && !isLoading && mResultAdapter!= null &&
                        (mResultAdapter.getItemCount() >= 30) &&
                        linearLayoutManager != null
                        && linearLayoutManager.findLastCompletelyVisibleItemPosition() == mResultAdapter.getItemCount() - 1) {
                    //bottom of list!
                    doGetData(true);
                    // Blocks further page requests from scroll events until onSearchCallback
                    // resets it.
                    isLoading = true;
                }
            }
        });
    }


    @OnClick(R.id.ll_over)
    public void onBottomSheetllOverClick() {
        // Collapses the sheet, just as the cancel button does.
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @OnClick(R.id.header_search)
    public void onBottomSheetHeaderSearchClick() {
        // Toggles the form: a collapsed sheet expands, and any other state, including dragging or
        // settling, collapses.
        if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        } else {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    @OnClick(R.id.iv_sign_from_date)
    public void onSignDateFromClick() {
        // The calendar opens on the field's current text and writes the picked date back into the
        // field, where doGetData reads it.
        AppUtils.showCalendarDialog(getContext(), etSignFrom.getText().toString(),
                strDate -> etSignFrom.setText(strDate));
    }

    @OnClick(R.id.iv_sign_to_date)
    public void onSignDateToClick() {
        AppUtils.showCalendarDialog(getContext(), etSignTo.getText().toString(), strDate -> etSignTo.setText(strDate));
    }

    @Override
    public void onItemClick(View view, int position) {
        // The row is fetched from the adapter by position, and its ids are copied into a
        // CustomerInfoModel for the next screen. custId is narrowed to an int here.
        SearchContractResultModel.ListData itemSelected = mResultAdapter.getItem(position);

        CustomerInfoModel info = new CustomerInfoModel();
        info.contractId = itemSelected.contractId;
        info.custId = (int) itemSelected.custId;
        info.contractNo = itemSelected.contractNo;
        info.signName = itemSelected.signName;
        info.custTypeId = itemSelected.custTypeId;
        info.canUpdateProfile = itemSelected.canUpdateProfile;
        info.createUser = itemSelected.createUser;
        info.authName = itemSelected.authName;

        // The row reports which action was tapped through the view's tag, read as an int. An
        // untagged view does nothing. Tags 1, 2, 4, 5 and 6 each have a case below, and any other
        // value is ignored.
        if (view.getTag() != null) {
            int action = (int) view.getTag();
            switch (action) {
                case 1:
                    gotoFragment("SCREEN_DETAIL_CONRTACT", DetailContractFragment.newInstance(mResultAdapter.getItem(position), mFromScreen));
                    break;
                case 2:
                    // Tag 2 opens an editor. Modify-serial opens the vehicle list, and the
                    // specialized-vehicle screen opens the specialized editor. Special contracts
                    // on the by-user history screen also open the specialized editor, and every
                    // other case opens the normal contract editor.
                    if ("SCREEN_MODIFY_SERIAL".equals(mFromScreen)) {
                        gotoFragment("SCREEN_VEHICLE_LIST", VehicleContractListFragment.newInstance("SCREEN_MODIFY_SERIAL", info));
                    } else if ("SCREEN_MODIFY_CONTRACT_SPECIALIZED_VEHICLE".equals(mFromScreen) || ("SCREEN_SEARCH_INFO_CONTRACT_BY_USER".equals(mFromScreen) && itemSelected.isSpecial.equals("1"))) {
                        gotoFragment("SCREEN_MODIFY_CONTRACT_SPECIALIZED_VEHICLE", ModifyContractInfoFragment.newInstance("SCREEN_MODIFY_CONTRACT_SPECIALIZED_VEHICLE", info));
                    } else {
                        gotoFragment("SCREEN_MODIFY_CONTRACT", ModifyContractInfoFragment.newInstance("SCREEN_MODIFY_CONTRACT", info));
                    }
                    break;
                case 5:
                    // Tag 5 opens ContractInfoFragment in annex mode for the selected contract.
                    gotoFragment("SCREEN_SIGN_NEW_CONTRACTINFO", ContractInfoFragment.newInstance("SCREEN_SIGN_CONTRACT_ANNEX", info));
                    break;
                case 6:
                    // Tag 6 shows a two-button confirmation dialog.
                    CommonUtils.showConfirmDiglog2Button(getActivity(), getString(R.string.confirm3),
                            getString(R.string.confirm_message),
                            type -> {
                            });
                    break;
                case 4:
                    // Tag 4 opens the split screen and passes it only the contract number.
                    gotoFragment("SCREEN_SPLIT_CONTRACT", SplitContractFragment.newInstance("SCREEN_SPLIT_CONTRACT", info.contractNo));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void ClickOutsizeView(View v) {
        // Both branches pass the click on to the base class. Only when checkKeyboard returns false
        // is the search sheet also collapsed. The cast requires the host activity to be a
        // MainActivity.
        if (((MainActivity) Objects.requireNonNull(getActivity())).checkKeyboard()) {
            super.ClickOutsizeView(v);
        } else {
            super.ClickOutsizeView(v);
            if (mBottomSheetBehavior != null) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }
    }
}
