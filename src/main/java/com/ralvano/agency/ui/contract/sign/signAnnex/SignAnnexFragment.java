/*
 * Screen for finding contracts by a typed search string and opening one to sign an addendum. A
 * bottom sheet holds the search box. Submitting a search clears the shared result list, collapses
 * the sheet and asks SignAnnexPresenterImpl for contracts. The presenter's callback appends the
 * results to that list, and the adapter displays it. The screen id given to newInstance picks the
 * toolbar title and the isSpecial flag sent with each search, and it is passed on when a contract
 * is opened.
 */
package com.ralvano.agency.ui.contract.sign.signAnnex;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.ralvano.agency.ui.contract.splitContract.SplitContractModel;
import com.ralvano.agency.util.AppConstants;
import com.ralvano.agency.util.KeyboardUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Objects;

public class SignAnnexFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        SignAnnexAdapter.ItemClickListener, SignAnnexView {

    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.bottomSheet)
    LinearLayout bottomSheet;
    @BindView(R.id.llList)
    LinearLayout llList;
    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.edt_search_input)
    TextInputEditText edtSearchInput;

    /**
     * Created and attached in onCreateView, so a new presenter is built each time the view is
     * recreated.
     */
    private SignAnnexPresenterImpl<SignAnnexView> mPresenter;

    /**
     * The same list object is handed to SignAnnexAdapter, so changes here and adapter.clear()
     * affect one list.
     */
    private ArrayList<SplitContractModel.ListData> listContract;
    private SignAnnexAdapter mResultAdapter;
    private BottomSheetBehavior mBottomSheetBehavior;

    private String mScreenId;
    /**
     * Sent as-is with each search. It stays "0" unless setUp sees the specialized-vehicle screen
     * id.
     */
    private String isSpecial = "0";

    public SignAnnexFragment() {
        // Required empty public constructor
    }

    /**
     * The function string is stored under "EXTRA_KEY1" and read back into mScreenId in setUp.
     */
    public static SignAnnexFragment newInstance(String function) {
        Bundle args = new Bundle();
        args.putString("EXTRA_KEY1", function);
        SignAnnexFragment fragment = new SignAnnexFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contract_sign_innex, container, false);

        setUnBinder(ButterKnife.bind(this, view));

        mPresenter = new SignAnnexPresenterImpl<>(new AppDataManager(getContext()));
        mPresenter.onAttach(this);

        return view;
    }

    @Override
    protected void setUp(View view) {
        if (getArguments() != null) {
            mScreenId = getArguments().getString("EXTRA_KEY1");
        }

        // Only these two ids are recognised. Any other id leaves the toolbar title unchanged and
        // isSpecial at "0".
        if (mScreenId.equals("SCREEN_SIGN_CONTRACT_ANNEX")) {
            setTextToolBar(getResources().getString(R.string.menu_sign_contract_addendum));
        } else if (mScreenId.equals("SCREEN_SIGN_CONTRACT_ANNEX_SPECIALIZED_VEHICLE")) { // Ky phu luc xe chuyen dung
            isSpecial = "1";
            setTextToolBar(getResources().getString(R.string.menu_sign_annex_specialized_vehicle));
        }

        mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetListener();
        // The AllCaps filter upper-cases typed text before it reaches the search request.
        edtSearchInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        // Result Adapter
        listContract = new ArrayList<>();
        mResultAdapter = new SignAnnexAdapter(getActivity(), listContract);
        mResultAdapter.setClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvList.setLayoutManager(linearLayoutManager);
        rvList.setAdapter(mResultAdapter);

        // Result Swipe Refresh
        mRefreshLayout.setOnRefreshListener(this);

        // The sheet opens after AppConstants.BOTTOM_SHEET_DELAY so the user lands on the search
        // box. Any exception is swallowed because the fragment's views may be gone by the time the
        // delayed task runs.
        new Handler().postDelayed(() -> {
            try {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            } catch (Exception ignored) {

            }
        }, AppConstants.BOTTOM_SHEET_DELAY);
    }

    private void bottomSheetListener() {
        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                switch (newState) {
                    case BottomSheetBehavior.STATE_HIDDEN:
                        break;
                    // While the search sheet is open, the list behind it is dimmed to half opacity
                    // and its layout is frozen so it cannot scroll.
                    case BottomSheetBehavior.STATE_EXPANDED: {
                        llList.setVisibility(View.VISIBLE);
                        llList.setAlpha(0.5f);
                        rvList.setLayoutFrozen(true);
                    }
                    break;
                    // Closing the sheet hides the keyboard and restores full opacity and
                    // scrolling. This case has no break of its own and falls into the DRAGGING
                    // case's break, which does nothing more.
                    case BottomSheetBehavior.STATE_COLLAPSED: {
                        KeyboardUtils.hideSoftInput(getActivity());
                        llList.setVisibility(View.VISIBLE);
                        llList.setAlpha(1.0f);
                        rvList.setLayoutFrozen(false);
                    }
                    case BottomSheetBehavior.STATE_DRAGGING:
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
    }

    @OnClick(R.id.ivBottomSheetCancel)
    public void onBottomSheetCancelClick() {
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @OnClick(R.id.btnBottomSheetSearch)
    public void onBottomSheetSearchClick() {
        // A blank or whitespace-only input shows a type-2 message and sends no request.
        if (edtSearchInput.getText().toString().trim().length() == 0) {
            showMessage(R.string.search_split_validate, 2);
            return;
        }

        // Clearing before the request means each search replaces the old results rather than
        // adding to them, because the callback only appends.
        if (mResultAdapter != null) mResultAdapter.clear();

        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        mPresenter.onGetContractInfo(edtSearchInput.getText().toString().trim(), isSpecial);
    }

    @OnClick(R.id.llOver)
    public void onBottomSheetllOverClick() {
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @OnClick(R.id.ivHeaderSearch)
    public void onBottomSheetHeaderSearchClick() {
        // Toggles the sheet. Any state other than collapsed, including while it is moving, is sent
        // to collapsed.
        if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * Pull-to-refresh reloads nothing. It only stops the spinner after 500 ms, and the try/catch
     * covers the views being gone by then.
     */
    @Override
    public void onRefresh() {
        // Cancel Result Swipe Refresh
        new Handler().postDelayed(() -> {
            try {
                mRefreshLayout.setRefreshing(false);
            } catch (Exception ignored) {

            }
        }, 500L);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Copies the four ids and auth name the next screen needs from the tapped row. mScreenId
        // is passed along so that screen knows which flow it belongs to.
        SplitContractModel.ListData item = listContract.get(position);

        CustomerInfoModel model = new CustomerInfoModel();
        model.custId = item.custId;
        model.contractId = item.contractId;
        model.custTypeId = item.custTypeId;
        model.authName = item.authName;

        gotoFragment("SCREEN_SIGN_INFO_ANNEX", ContractInfoFragment.newInstance(mScreenId, model));
    }


    @Override
    public void onGetContractInfoCallback(ArrayList<SplitContractModel.ListData> arr) {
        // Appends to the list the adapter holds. The list was cleared when the search was
        // submitted, so only the latest results show.
        listContract.addAll(arr);
        mResultAdapter.notifyDataSetChanged();
    }

    @Override
    public void ClickOutsizeView(View view) {
        // While the keyboard is up, an outside tap gets only the base handling and the sheet keeps
        // its state. Otherwise the sheet is collapsed as well.
        if (((MainActivity) Objects.requireNonNull(getActivity())).checkKeyboard()) {
            super.ClickOutsizeView(view);
            return;
        }

        super.ClickOutsizeView(view);
        if (mBottomSheetBehavior != null)
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
}
