/*
 * Connects a ModifySerialFragment to its layout and undoes that connection later. The constructor
 * looks up each view by id in source and stores it in a fragment field. It also attaches click
 * handlers that forward to fragment methods. The listeners are DebouncingOnClickListener
 * instances, which drop rapid repeat clicks. Every lookup tolerates a missing view: the field
 * stays null and no listener is attached. unbind nulls the fragment fields and detaches each
 * listener, and it may run only once per binding.
 */
package com.ralvano.agency.ui.contract.modifyserial;

import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;
import com.ralvano.agency.widget.InputAutoConvertCurrency;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class ModifySerialFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set in the constructor and cleared by unbind. A null value here is how unbind detects that a
   * second call has been made.
   */
  private ModifySerialFragment target;

  /**
   * This field and the seven like it keep each view that was given a click listener, so unbind can
   * remove the listener. A field stays null when its view is not in the layout.
   */
  private View view7f090143;

  private View view7f09015e;

  private View view7f090114;

  private View view7f09016d;

  private View view7f09007d;

  private View view7f090062;

  private View view7f09006e;

  private View view7f090070;

  public ModifySerialFragment_ViewBinding(final ModifySerialFragment target, View source) {
    // The superclass binds its own fields from the same source first.
    super(target, source);

    this.target = target;

    View view;
    // Optional lookups return null when the id is not in the layout, rather than failing.
    target.viewStub = Utils.findOptionalViewAsType(source, R.id.viewStub, "field 'viewStub'", ViewStub.class);
    view = source.findViewById(R.id.edt_reason_modify);
    // The field is set from the same lookup that then receives the listener, so the view is both
    // stored and clickable.
    target.edt_reason_modify = Utils.castView(view, R.id.edt_reason_modify, "field 'edt_reason_modify'", TextInputEditText.class);
    if (view != null) {
      view7f090143 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // edt_change_action sends clicks to this same selectBox method. Passing the clicked view
          // lets the fragment tell the two fields apart.
          target.selectBox(p0);
        }
      });
    }
    target.checkBox_status_sms = Utils.findOptionalViewAsType(source, R.id.checkbox_status_sms, "field 'checkBox_status_sms'", CheckBox.class);
    target.view_total_regist_sms_modify = Utils.findOptionalViewAsType(source, R.id.view_total_regist_sms_modify, "field 'view_total_regist_sms_modify'", LinearLayout.class);
    target.edt_serial_old = Utils.findOptionalViewAsType(source, R.id.edt_serial_old, "field 'edt_serial_old'", TextInputEditText.class);
    target.edt_serial_new = Utils.findOptionalViewAsType(source, R.id.edt_serial_new, "field 'edt_serial_new'", TextInputEditText.class);
    target.edt_staff_old = Utils.findOptionalViewAsType(source, R.id.edt_staff_old, "field 'edt_staff_old'", TextInputEditText.class);
    target.edt_staff_new = Utils.findOptionalViewAsType(source, R.id.edt_staff_new, "field 'edt_staff_new'", TextInputEditText.class);
    target.edt_time = Utils.findOptionalViewAsType(source, R.id.edt_time, "field 'edt_time'", TextInputEditText.class);
    // The sign-date view only forwards clicks; no fragment field keeps it.
    view = source.findViewById(R.id.edt_sign_date_from);
    if (view != null) {
      view7f09015e = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSignDateFromClick();
        }
      });
    }
    view = source.findViewById(R.id.edt_change_action);
    target.edt_change_action = Utils.castView(view, R.id.edt_change_action, "field 'edt_change_action'", TextInputEditText.class);
    if (view != null) {
      view7f090114 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.selectBox(p0);
        }
      });
    }
    target.edt_reason_detail = Utils.findOptionalViewAsType(source, R.id.edt_reason_detail, "field 'edt_reason_detail'", TextInputEditText.class);
    target.til_reason_detail = Utils.findOptionalViewAsType(source, R.id.til_reason_detail, "field 'til_reason_detail'", TextInputLayout.class);
    target.rvAttachFile = Utils.findOptionalViewAsType(source, R.id.rv_attach_file, "field 'rvAttachFile'", RecyclerView.class);
    view = source.findViewById(R.id.etDocType);
    target.etDocType = Utils.castView(view, R.id.etDocType, "field 'etDocType'", TextInputEditText.class);
    if (view != null) {
      view7f09016d = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // chooseDocType takes no argument, unlike selectBox, because only this view calls it.
          target.chooseDocType();
        }
      });
    }
    target.input_fees = Utils.findOptionalViewAsType(source, R.id.input_fees, "field 'input_fees'", InputAutoConvertCurrency.class);
    target.lnl_fee = Utils.findOptionalViewAsType(source, R.id.lnl_fee, "field 'lnl_fee'", LinearLayout.class);
    target.ic_dropdown_change_action = Utils.findOptionalViewAsType(source, R.id.ic_dropdown_change_action, "field 'ic_dropdown_change_action'", ImageView.class);
    // The scan button, the open-file button and the two rl_ views below get click handlers only,
    // with no fragment fields.
    view = source.findViewById(R.id.btnScan);
    if (view != null) {
      view7f09007d = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.scanQRCode();
        }
      });
    }
    view = source.findViewById(R.id.btnOpenFile);
    if (view != null) {
      view7f090062 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.btnOpenFileClick();
        }
      });
    }
    view = source.findViewById(R.id.rl_check_frm);
    if (view != null) {
      view7f09006e = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // clickCheck receives the clicked view. clickCheckVehicleHistory below takes nothing.
          target.clickCheck(p0);
        }
      });
    }
    view = source.findViewById(R.id.rl_frm_detail_history);
    if (view != null) {
      view7f090070 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickCheckVehicleHistory();
        }
      });
    }
  }

  @Override
  public void unbind() {
    ModifySerialFragment target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fragment fields so that even a partial failure below leaves the binding
    // marked as used.
    this.target = null;

    // Nulling every field means the fragment no longer holds references to views from the layout
    // after unbind.
    target.viewStub = null;
    target.edt_reason_modify = null;
    target.checkBox_status_sms = null;
    target.view_total_regist_sms_modify = null;
    target.edt_serial_old = null;
    target.edt_serial_new = null;
    target.edt_staff_old = null;
    target.edt_staff_new = null;
    target.edt_time = null;
    target.edt_change_action = null;
    target.edt_reason_detail = null;
    target.til_reason_detail = null;
    target.rvAttachFile = null;
    target.etDocType = null;
    target.input_fees = null;
    target.lnl_fee = null;
    target.ic_dropdown_change_action = null;

    // Each stored view has its listener removed, so the view no longer refers back to the
    // fragment. The null check skips views that the layout did not contain.
    if (view7f090143 != null) {
      view7f090143.setOnClickListener(null);
      view7f090143 = null;
    }
    if (view7f09015e != null) {
      view7f09015e.setOnClickListener(null);
      view7f09015e = null;
    }
    if (view7f090114 != null) {
      view7f090114.setOnClickListener(null);
      view7f090114 = null;
    }
    if (view7f09016d != null) {
      view7f09016d.setOnClickListener(null);
      view7f09016d = null;
    }
    if (view7f09007d != null) {
      view7f09007d.setOnClickListener(null);
      view7f09007d = null;
    }
    if (view7f090062 != null) {
      view7f090062.setOnClickListener(null);
      view7f090062 = null;
    }
    if (view7f09006e != null) {
      view7f09006e.setOnClickListener(null);
      view7f09006e = null;
    }
    if (view7f090070 != null) {
      view7f090070.setOnClickListener(null);
      view7f090070 = null;
    }

    // The superclass clears its own bindings last, after this class's fields.
    super.unbind();
  }
}
