/*
 * Shows one vehicle's ticket purchase history in a swipe-to-refresh list with a bottom-sheet date
 * filter. setUp reads the vehicle item from the arguments and calls doGetData, which asks the
 * presenter for 30 records from startRecord within startDate and endDate. The presenter answers
 * through onSetDataCallback, which puts a fresh adapter on the list. Refresh and search reset
 * startRecord to 0 and clear the current rows before fetching again.
 */
package com.ralvano.agency.ui.contract.detailContract.vehicleList.history.buyTicket;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
import com.ralvano.agency.ui.contract.splitContract.VehicleListModel;
import com.ralvano.agency.util.AppDateUtils;
import com.ralvano.agency.util.AppUtils;
import com.ralvano.agency.util.KeyboardUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Objects;

public class BuyTicketFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BuyTicketView {

  @BindView(R.id.ll_list)
  LinearLayout llList;
  @BindView(R.id.swipeRefresh)
  SwipeRefreshLayout mRefreshLayout;
  @BindView(R.id.rvList)
  RecyclerView rvList;
  @BindView(R.id.edt_from)
  TextInputEditText etSignFrom;
  @BindView(R.id.edt_to)
  TextInputEditText etSignTo;
  @BindView(R.id.bottom_sheet)
  LinearLayout bottomSheet;

  private BuyTicketAdapter mResultAdapter;
  private SearchContractResultModel.ListData mContract;
  VehicleListModel.ListData historyItem;
  /**
   * Offset of the first record to request; each refresh or search restarts it at 0.
   */
  private int startRecord = 0;
  private BottomSheetBehavior mBottomSheetBehavior;
  BuyTicketPresenter presenter;
  /**
   * Date filter sent with every request; both stay null until the first search and are kept for
   * later refreshes.
   */
  String startDate, endDate;

  public static BuyTicketFragment newInstance(SearchContractResultModel.ListData contract, VehicleListModel.ListData _historyItem) {
    Bundle args = new Bundle();
    args.putSerializable("EXTRA_KEY1", contract);
    args.putSerializable("EXTRA_KEY2", _historyItem);
    BuyTicketFragment fragment = new BuyTicketFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_lsmv, container, false);
    setUnBinder(ButterKnife.bind(this, view));
    // The presenter is attached with this fragment as its view, so its results come back through
    // onSetDataCallback.
    presenter = new BuyTicketPresenterImpl<>(new AppDataManager(getActivity()));
    presenter.onAttach(this);
    return view;
  }

  @Override
  protected void setUp(View view) {
    // These are the arguments stored by newInstance; historyItem must be non-null because
    // doGetData reads its vehicleId.
    mContract = (SearchContractResultModel.ListData) getArguments().getSerializable("EXTRA_KEY1");
    historyItem = (VehicleListModel.ListData) getArguments().getSerializable("EXTRA_KEY2");
    setTextToolBar(getResources().getString(R.string.menu_search_contract));
    mRefreshLayout.setOnRefreshListener(this);
    mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
    bottomSheetListener();
    doGetData(false);
  }

  //1.Bottom Sheets Listener
  private void bottomSheetListener() {
    mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
      @Override
      public void onStateChanged(View bottomSheet, int newState) {
        switch (newState) {
          case BottomSheetBehavior.STATE_EXPANDED:
            // Half alpha dims the list behind the expanded filter sheet; collapsing restores full
            // opacity and hides the soft keyboard.
            llList.setAlpha((float) 0.5);
            break;
          case BottomSheetBehavior.STATE_COLLAPSED:
            KeyboardUtils.hideSoftInput(BuyTicketFragment.this.getActivity());
            llList.setAlpha((float) 1);
            break;
        }
      }

      @Override
      public void onSlide(View bottomSheet, float slideOffset) {

      }
    });
  }

  @Override
  public void onRefresh() {
    // The offset is reset and the old rows cleared before fetching; if the reply has no records,
    // the list stays empty.
    startRecord = 0;
    if (this.mResultAdapter != null) {
      this.mResultAdapter.clear();
    }
    doGetData(false);
  }

  public void doSearch(String aStartDate, String aEndDate) {
    startRecord = 0;
    startDate = aStartDate;
    // The dates are stored before onRefresh, so this fetch and every later pull-to-refresh use
    // them.
    endDate = aEndDate;
    onRefresh();
  }

  public void doGetData(boolean isLoadMore) {
    // The spinner is stopped as the request goes out, not when the reply arrives.
    mRefreshLayout.setRefreshing(false);

    presenter.onGetData(historyItem.vehicleId, 30, startRecord, startDate, endDate);
  }

  @Override
  public void onSetDataCallback(BuyTicketModel model) {
    // Only a reply with at least one record replaces the adapter; a null reply, missing data or an
    // empty list leaves the list as it was.
    if (model != null && model.data != null && model.data.listData != null && model.data.listData.size() > 0) {
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
      rvList.setLayoutManager(linearLayoutManager);
      mResultAdapter = new BuyTicketAdapter(getActivity(), model.data.listData);
      rvList.setAdapter(mResultAdapter);
    }
  }

  @OnClick(R.id.edt_from)
  public void onSignDateFromClick() {
    // The from-date dialog opens at the field's current text, while the to-date dialog is passed
    // an empty string.
    AppUtils.showCalendarDialog(getContext(), etSignFrom.getText().toString(), strDate -> etSignFrom.setText(strDate));
  }

  @OnClick(R.id.edt_to)
  public void onSignDateToClick() {
    AppUtils.showCalendarDialog(getContext(), "", strDate -> etSignTo.setText(strDate));
  }

  @OnClick(R.id.bottom_sheet_cancel)
  public void onBottomSheetCancelClick() {
    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
  }

  @OnClick(R.id.ll_search)
  public void onBottomSheetHeaderSearchClick() {
    // The header toggles the sheet: collapsed goes to expanded, and any other state, including
    // dragging or settling, goes to collapsed.
    if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
      mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    } else {
      mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
  }

  @OnClick(R.id.bottom_sheet_search_button)
  public void onBottomSheetSearchClick() {
    // On failed validation an error is shown and no search starts, so the previous filter stays in
    // force.
    if (!AppDateUtils.validateEndDateGreaterThanStartDate(etSignFrom.getText().toString(), etSignTo.getText().toString())) {
      showMessage(R.string.error_startdate_enddate, 2);
      return;
    }

    doSearch(etSignFrom.getText().toString(), etSignTo.getText().toString());
  }

  @Override
  public void ClickOutsizeView(View view) {
    //Neu ban bphim dang mo thi xu ly ban phim
    if (((MainActivity) Objects.requireNonNull(getActivity())).checkKeyboard()) {
      super.ClickOutsizeView(view);
      return;
    }

    //Neu ban bphim dong roi thi xu ly bottom menu
    super.ClickOutsizeView(view);
    if (mBottomSheetBehavior != null) {
      //xu ly khi an ra ngoai thi tat bottom menu
      mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
  }
}
