/*
 * Binds the fragment's layout views to its fields and routes clicks on the two date fields, the
 * plate type field and the check button to clickView. Required views throw when missing. btn_check
 * is looked up leniently and gets a listener only when it is present. Clicks pass through
 * DebouncingOnClickListener, which drops rapid repeat taps. unbind undoes all of this and may be
 * called only once.
 */
package com.ralvano.agency.ui.contract.modifyserial;

import android.view.View;
import android.widget.ListView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;
import com.google.android.material.textfield.TextInputEditText;

public class CheckStatusSerialFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private CheckStatusSerialFragment target;

  /**
   * The clickable views are kept so that unbind can remove the listeners set on them.
   */
  private View edtFromView;

  private View edtToView;

  private View edtPlateTypeView;

  private View btnCheckView;

  public CheckStatusSerialFragment_ViewBinding(CheckStatusSerialFragment target, View source) {
    // The base class binds its own views first.
    super(target, source);

    this.target = target;

    View view;
    // One lookup serves both the field assignment and the listener registration.
    view = Utils.findRequiredView(source, R.id.edt_from, "field 'edt_from'");
    target.edt_from = Utils.castView(view, R.id.edt_from, "field 'edt_from'", TextInputEditText.class);
    edtFromView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_to, "field 'edt_to'");
    target.edt_to = Utils.castView(view, R.id.edt_to, "field 'edt_to'", TextInputEditText.class);
    edtToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.edt_plate_number = Utils.findRequiredViewAsType(source, R.id.edt_plate_number, "field 'edt_plate_number'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.edt_plate_type, "field 'edt_plate_type'");
    target.edt_plate_type = Utils.castView(view, R.id.edt_plate_type, "field 'edt_plate_type'", TextInputEditText.class);
    edtPlateTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.rcv_transaction_count = Utils.findRequiredViewAsType(source, R.id.rcv_transaction_count, "field 'rcv_transaction_count'", RecyclerView.class);
    target.lv_result = Utils.findRequiredViewAsType(source, R.id.lv_result, "field 'lv_result'", ListView.class);
    target.scv_result = Utils.findRequiredViewAsType(source, R.id.scv_result, "field 'scv_result'", NestedScrollView.class);
    // findViewById is used instead of a required lookup, matching @Optional on clickView, so a
    // layout without btn_check still binds without error.
    view = source.findViewById(R.id.btn_check);
    if (view != null) {
      btnCheckView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickView(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    CheckStatusSerialFragment target = this.target;
    // A second unbind throws instead of working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_from = null;
    target.edt_to = null;
    target.edt_plate_number = null;
    target.edt_plate_type = null;
    target.rcv_transaction_count = null;
    target.lv_result = null;
    target.scv_result = null;

    // Removing the listeners stops the views from referring back to the fragment after teardown.
    edtFromView.setOnClickListener(null);
    edtFromView = null;
    edtToView.setOnClickListener(null);
    edtToView = null;
    edtPlateTypeView.setOnClickListener(null);
    edtPlateTypeView = null;
    // Guarded because btn_check may never have been found.
    if (btnCheckView != null) {
      btnCheckView.setOnClickListener(null);
      btnCheckView = null;
    }

    super.unbind();
  }
}
