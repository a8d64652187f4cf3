/*
 * ButterKnife binding for BuyTicketFragment. The constructor looks up the required views in the
 * inflated layout, assigns them to the fragment's fields and attaches debounced click listeners
 * that call the fragment's click methods. Views with a listener are kept in fields so unbind can
 * detach and release them. The base binding is set up first and torn down last.
 */
package com.ralvano.agency.ui.contract.detailContract.vehicleList.history.buyTicket;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;
import com.google.android.material.textfield.TextInputEditText;

public class BuyTicketFragment_ViewBinding extends BaseFragment_ViewBinding {
  private BuyTicketFragment target;

  private View etSignFromView;
  private View etSignToView;
  private View cancelView;
  private View headerSearchView;
  private View searchView;

  public BuyTicketFragment_ViewBinding(final BuyTicketFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.llList = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'llList'", LinearLayout.class);
    // edt_from is both a field and a click target, so it is found once as a plain view, cast for
    // the field and kept for unbind.
    View view = Utils.findRequiredView(source, R.id.edt_from, "field 'etSignFrom' and method 'onSignDateFromClick'");
    target.etSignFrom = Utils.castView(view, R.id.edt_from, "field 'etSignFrom'", TextInputEditText.class);
    etSignFromView = view;
    // DebouncingOnClickListener drops clicks arriving too soon after the previous one, so a quick
    // double tap does not open two calendar dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignDateFromClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_to, "field 'etSignTo' and method 'onSignDateToClick'");
    target.etSignTo = Utils.castView(view, R.id.edt_to, "field 'etSignTo'", TextInputEditText.class);
    etSignToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignDateToClick();
      }
    });
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheet'", LinearLayout.class);
    // These three ids are click targets with no field on the fragment, so only the view is kept,
    // for unbind.
    view = Utils.findRequiredView(source, R.id.bottom_sheet_cancel, "method 'onBottomSheetCancelClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomSheetCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onBottomSheetHeaderSearchClick'");
    headerSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomSheetHeaderSearchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_sheet_search_button, "method 'onBottomSheetSearchClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomSheetSearchClick();
      }
    });
  }

  @Override
  public void unbind() {
    BuyTicketFragment target = this.target;
    // A second unbind fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target and the fragment's view fields drops references to the destroyed view
    // hierarchy.
    this.target = null;

    target.rvList = null;
    target.mRefreshLayout = null;
    target.llList = null;
    target.etSignFrom = null;
    target.etSignTo = null;
    target.bottomSheet = null;

    // Listeners are removed before the views are released, so the old views no longer call into
    // the fragment.
    etSignFromView.setOnClickListener(null);
    etSignFromView = null;
    etSignToView.setOnClickListener(null);
    etSignToView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    headerSearchView.setOnClickListener(null);
    headerSearchView = null;
    searchView.setOnClickListener(null);
    searchView = null;

    // The base unbind runs last, mirroring the constructor, which binds the base first.
    super.unbind();
  }
}
