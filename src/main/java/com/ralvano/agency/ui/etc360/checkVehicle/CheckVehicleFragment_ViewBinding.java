/*
 * Connects the check vehicle fragment's fields to views found by id in the inflated layout and
 * routes the check button to clickCheck, then undoes all of it on unbind. The constructor fills
 * each field after the base class binds its own part, and unbind nulls the fields, detaches the
 * click listener and then lets the base class finish.
 */
package com.ralvano.agency.ui.etc360.checkVehicle;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class CheckVehicleFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CheckVehicleFragment target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View btnCheckView;

  public CheckVehicleFragment_ViewBinding(CheckVehicleFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup uses the required variant, so a view missing from the layout or of the wrong
    // class fails here, with the field name in the message, instead of leaving the field null.
    target.etRFID = Utils.findRequiredViewAsType(source, R.id.etRFID, "field 'etRFID'", TextInputEditText.class);
    target.etVehicleType = Utils.findRequiredViewAsType(source, R.id.etVehicleType, "field 'etVehicleType'", TextInputEditText.class);
    target.etBalanceGT = Utils.findRequiredViewAsType(source, R.id.etBalanceGT, "field 'etBalanceGT'", TextInputEditText.class);
    target.inputBalanceViettelPay = Utils.findRequiredViewAsType(source, R.id.inputBalanceViettelPay, "field 'inputBalanceViettelPay'", TextInputEditText.class);
    target.rcv_list_ticket = Utils.findRequiredViewAsType(source, R.id.rcv_list_ticket, "field 'rcv_list_ticket'", RecyclerView.class);
    target.tv_no_result = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'tv_no_result'", TextView.class);
    target.rcv_vehicle_transactions = Utils.findRequiredViewAsType(source, R.id.rcv_vehicle_transactions, "field 'rcv_vehicle_transactions'", RecyclerView.class);
    target.tv_no_result_vehicle_transactions = Utils.findRequiredViewAsType(source, R.id.tv_no_result_vehicle_transactions, "field 'tv_no_result_vehicle_transactions'", TextView.class);
    target.tv_status_viettel_pay = Utils.findRequiredViewAsType(source, R.id.tv_status_viettel_pay, "field 'tv_status_viettel_pay'", TextView.class);
    target.etVehicleStatus = Utils.findRequiredViewAsType(source, R.id.etVehicleStatus, "field 'etVehicleStatus'", TextView.class);
    target.etBalanceViettelPay = Utils.findRequiredViewAsType(source, R.id.etBalanceViettelPay, "field 'etBalanceViettelPay'", TextInputEditText.class);
    target.lnl_balance = Utils.findRequiredViewAsType(source, R.id.lnl_balance, "field 'lnl_balance'", LinearLayout.class);
    target.lnl_check_balance_viettelpay = Utils.findRequiredViewAsType(source, R.id.lnl_check_balance_viettelpay, "field 'lnl_check_balance_viettelpay'", LinearLayout.class);
    target.tilBalanceGT = Utils.findRequiredViewAsType(source, R.id.tilBalanceGT, "field 'tilBalanceGT'", TextInputLayout.class);
    target.tilBalanceBOO2 = Utils.findRequiredViewAsType(source, R.id.tilBalanceBOO2, "field 'tilBalanceBOO2'", TextInputLayout.class);
    target.rltBalanceBOO2 = Utils.findRequiredViewAsType(source, R.id.rltBalanceBOO2, "field 'rltBalanceBOO2'", RelativeLayout.class);
    View view = Utils.findRequiredView(source, R.id.btn_check, "method 'clickCheck'");
    btnCheckView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap does not send two
    // checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCheck();
      }
    });
  }

  @Override
  public void unbind() {
    CheckVehicleFragment target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment holds no views once its view is gone.
    target.etRFID = null;
    target.etVehicleType = null;
    target.etBalanceGT = null;
    target.inputBalanceViettelPay = null;
    target.rcv_list_ticket = null;
    target.tv_no_result = null;
    target.rcv_vehicle_transactions = null;
    target.tv_no_result_vehicle_transactions = null;
    target.tv_status_viettel_pay = null;
    target.etVehicleStatus = null;
    target.etBalanceViettelPay = null;
    target.lnl_balance = null;
    target.lnl_check_balance_viettelpay = null;
    target.tilBalanceGT = null;
    target.tilBalanceBOO2 = null;
    target.rltBalanceBOO2 = null;

    // The listener is removed before the reference is dropped, so the button no longer calls into
    // the fragment.
    btnCheckView.setOnClickListener(null);
    btnCheckView = null;

    // The base class clears its own bindings last.
    super.unbind();
  }
}
