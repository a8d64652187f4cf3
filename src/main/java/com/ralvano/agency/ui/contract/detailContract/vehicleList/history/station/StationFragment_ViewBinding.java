/*
 * Binds the station history screen's views to the fields of a StationFragment and routes their
 * clicks to its handler methods, using ButterKnife's Utils. The constructor looks up each view by
 * resource id in source and casts it to the field's type. It keeps every clickable view in a
 * private field so unbind can detach its listener. Call the constructor once per view hierarchy
 * and unbind at most once: unbind clears the fragment's fields, removes the listeners, then lets
 * the base class clear its own bindings.
 */
package com.ralvano.agency.ui.contract.detailContract.vehicleList.history.station;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;
import com.google.android.material.textfield.TextInputEditText;

public class StationFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held until unbind; a null here marks the bindings as already cleared.
   */
  private StationFragment target;

  /**
   * These references exist only so unbind can remove the click listeners; the header and the two
   * buttons have no field on the fragment at all.
   */
  private View etSignFromView;
  private View etSignToView;
  private View edtStationTypeView;
  private View edtStationView;
  private View bottomSheetHeaderSearchView;
  private View bottomSheetCancelView;
  private View bottomSheetSearchView;

  public StationFragment_ViewBinding(final StationFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or the view has another
    // type; the quoted description is what that error message names.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottomSheet, "field 'bottomSheet'", LinearLayout.class);
    target.llList = Utils.findRequiredViewAsType(source, R.id.llList, "field 'llList'", LinearLayout.class);
    // Find and cast are separate steps here because one view both fills a field and gets a
    // listener, and the description names both for the error.
    View view = Utils.findRequiredView(source, R.id.edt_from, "field 'etSignFrom' and method 'onSignDateFromClick'");
    target.etSignFrom = Utils.castView(view, R.id.edt_from, "field 'etSignFrom'", TextInputEditText.class);
    etSignFromView = view;
    // A debouncing listener drops a click that arrives before an earlier debounced click has
    // finished, so a double tap reaches the handler once.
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
    view = Utils.findRequiredView(source, R.id.edtStationType, "field 'edtStationType' and method 'onedtStationTypeClick'");
    target.edtStationType = Utils.castView(view, R.id.edtStationType, "field 'edtStationType'", TextInputEditText.class);
    edtStationTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onedtStationTypeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_station, "field 'edt_station' and method 'onedt_stationClick'");
    target.edt_station = Utils.castView(view, R.id.edt_station, "field 'edt_station'", TextInputEditText.class);
    edtStationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onedt_stationClick();
      }
    });
    // The two checkboxes are bound as fields only; no click handler is attached to them here.
    target.chkETC = Utils.findRequiredViewAsType(source, R.id.chkETC, "field 'chkETC'", CheckBox.class);
    target.chkMTC = Utils.findRequiredViewAsType(source, R.id.chkMTC, "field 'chkMTC'", CheckBox.class);
    // The header layout is looked up only to attach its click handler, so a missing id still fails
    // even though no field is filled.
    view = Utils.findRequiredView(source, R.id.layoutBottomSheetHeader, "method 'onBottomSheetHeaderSearchClick'");
    bottomSheetHeaderSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomSheetHeaderSearchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBsCancel, "method 'onBottomSheetCancelClick'");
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
    // A local copy lets this.target be nulled first while the fragment's fields are still
    // reachable for clearing.
    StationFragment target = this.target;
    // A second unbind ends here with an exception instead of touching fields already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.mRefreshLayout = null;
    target.bottomSheet = null;
    target.llList = null;
    target.etSignFrom = null;
    target.etSignTo = null;
    target.edtStationType = null;
    target.edt_station = null;
    target.chkETC = null;
    target.chkMTC = null;

    // Each anonymous listener captures the final target, so removing it drops that reference from
    // the view along with the field.
    etSignFromView.setOnClickListener(null);
    etSignFromView = null;
    etSignToView.setOnClickListener(null);
    etSignToView = null;
    edtStationTypeView.setOnClickListener(null);
    edtStationTypeView = null;
    edtStationView.setOnClickListener(null);
    edtStationView = null;
    bottomSheetHeaderSearchView.setOnClickListener(null);
    bottomSheetHeaderSearchView = null;
    bottomSheetCancelView.setOnClickListener(null);
    bottomSheetCancelView = null;
    bottomSheetSearchView.setOnClickListener(null);
    bottomSheetSearchView = null;

    // The base class unbinds last, after this class has released everything it added.
    super.unbind();
  }
}
