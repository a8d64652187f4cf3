/*
 * Fills the fragment's view fields by id and wires four click targets to its handlers: Find,
 * Cancel, the llOver overlay and the sheet header. The superclass binds the base fields first.
 * unbind reverses all of this by nulling the fields, removing each listener and then unbinding the
 * base, and it may run only once.
 */
package com.ralvano.agency.ui.contract.sign;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;
import com.google.android.material.textfield.TextInputEditText;

public class SignNewFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null by unbind, and a null value there means the bindings were already released.
   */
  private SignNewFragment target;

  /**
   * Kept so unbind can remove the listeners set on these views.
   */
  private View bottomSheetSearchView;
  private View bottomSheetCancelView;
  private View bottomSheetOverView;
  private View bottomSheetHeaderSearchView;

  public SignNewFragment_ViewBinding(final SignNewFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each findRequired lookup throws if the view is missing, so the layout must contain every one
    // of these ids with the stated type.
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottomSheet, "field 'bottomSheet'", LinearLayout.class);
    target.llList = Utils.findRequiredViewAsType(source, R.id.llList, "field 'llList'", LinearLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.etSearchInput = Utils.findRequiredViewAsType(source, R.id.etSearchInput, "field 'etSearchInput'", TextInputEditText.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnFind, "method 'onBottomSheetSearchClick'");
    bottomSheetSearchView = view;
    // ButterKnife's DebouncingOnClickListener drops taps that arrive while an earlier tap's reset
    // is still pending, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomSheetSearchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onBottomSheetCancelClick'");
    bottomSheetCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomSheetCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llOver, "method 'onBottomSheetllOverClick'");
    bottomSheetOverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomSheetllOverClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llHeader, "method 'onBottomSheetHeaderSearchClick'");
    bottomSheetHeaderSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomSheetHeaderSearchClick();
      }
    });
  }

  @Override
  public void unbind() {
    SignNewFragment target = this.target;
    // A second call fails with IllegalStateException instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the binding as released before the fields are cleared.
    this.target = null;

    target.bottomSheet = null;
    target.llList = null;
    target.rvList = null;
    target.mRefreshLayout = null;
    target.etSearchInput = null;
    target.tvMessage = null;

    // Each listener captures the fragment, so removing it drops that reference from the view.
    bottomSheetSearchView.setOnClickListener(null);
    bottomSheetSearchView = null;
    bottomSheetCancelView.setOnClickListener(null);
    bottomSheetCancelView = null;
    bottomSheetOverView.setOnClickListener(null);
    bottomSheetOverView = null;
    bottomSheetHeaderSearchView.setOnClickListener(null);
    bottomSheetHeaderSearchView = null;

    // Base bindings are released last, the reverse of the constructor's order.
    super.unbind();
  }
}
