/*
 * Connects OtherFragment's annotated fields and click handlers to views in the inflated layout.
 * The constructor looks up each id in source, casts the view to the field's type and stores it on
 * the fragment, then attaches listeners that call the matching handler. Views that carry a
 * listener are also kept in fields here so that unbind can remove those listeners. unbind reverses
 * all of this once, then lets the base binding clear its own part.
 */
package com.ralvano.agency.ui.contract.detailContract.historyOther;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;
import com.google.android.material.textfield.TextInputEditText;

public class OtherFragment_ViewBinding extends BaseFragment_ViewBinding {
  private OtherFragment target;

  private View etSignFromView;
  private View etSignToView;
  private View etTransTypeView;
  private View bottomSheetHeaderSearchView;
  private View bottomSheetCancelView;
  private View bottomSheetSearchView;

  public OtherFragment_ViewBinding(OtherFragment target, View source) {
    // The base binding runs first, so the fields it owns are set before this class sets its own.
    super(target, source);

    this.target = target;

    View view;
    // A required lookup throws when the layout lacks the id, and the quoted text names the field
    // in that error.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottomSheet, "field 'bottomSheet'", LinearLayout.class);
    target.llList = Utils.findRequiredViewAsType(source, R.id.llList, "field 'llList'", LinearLayout.class);
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.edt_from, "field 'etSignFrom' and method 'onSignDateFromClick'");
    target.etSignFrom = Utils.castView(view, R.id.edt_from, "field 'etSignFrom'", TextInputEditText.class);
    etSignFromView = view;
    // DebouncingOnClickListener drops taps that follow another too quickly, so a double tap runs
    // the handler only once.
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
    view = Utils.findRequiredView(source, R.id.etTransType, "field 'etTransType' and method 'onTransTypeClick'");
    target.etTransType = Utils.castView(view, R.id.etTransType, "field 'etTransType'", TextInputEditText.class);
    etTransTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTransTypeClick();
      }
    });
    // The header, cancel and search views have no fragment field, only a handler, so they are kept
    // here only for unbind.
    view = Utils.findRequiredView(source, R.id.llBottomSheetHeaderSearch, "method 'onBottomSheetHeaderSearchClick'");
    bottomSheetHeaderSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomSheetHeaderSearchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBSCancel, "method 'onBottomSheetCancelClick'");
    bottomSheetCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomSheetCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSearch, "method 'onBottomSheetSearchClick'");
    bottomSheetSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomSheetSearchClick();
      }
    });
  }

  @Override
  public void unbind() {
    OtherFragment target = this.target;
    // A second unbind finds target null and throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means the fragment can no longer be reached through this object.
    this.target = null;

    // Nulling the fragment's view fields lets the old view hierarchy be garbage-collected while
    // the fragment object lives on.
    target.rvList = null;
    target.mRefreshLayout = null;
    target.bottomSheet = null;
    target.llList = null;
    target.etSignFrom = null;
    target.etSignTo = null;
    target.etTransType = null;

    // Removing each listener drops the view's reference to the fragment held through that
    // listener.
    etSignFromView.setOnClickListener(null);
    etSignFromView = null;
    etSignToView.setOnClickListener(null);
    etSignToView = null;
    etTransTypeView.setOnClickListener(null);
    etTransTypeView = null;
    bottomSheetHeaderSearchView.setOnClickListener(null);
    bottomSheetHeaderSearchView = null;
    bottomSheetCancelView.setOnClickListener(null);
    bottomSheetCancelView = null;
    bottomSheetSearchView.setOnClickListener(null);
    bottomSheetSearchView = null;

    // The base class unbinds last, after this class has cleared its own fields.
    super.unbind();
  }
}
