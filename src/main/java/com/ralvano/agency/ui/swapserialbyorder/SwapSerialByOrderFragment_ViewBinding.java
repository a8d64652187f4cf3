/*
 * Connects the fragment's annotated fields and click handlers to views in the inflated layout, and
 * undoes that connection. The constructor looks up each field's view by id, then attaches click
 * listeners that call clickContinue and clickSearchOrder. unbind sets the fields to null and
 * removes those listeners. Optional lookups leave a field null when its id is absent from the
 * layout. The two buttons are required lookups, so construction fails if either is missing.
 */
package com.ralvano.agency.ui.swapserialbyorder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;
import com.google.android.material.textfield.TextInputEditText;

public class SwapSerialByOrderFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null by unbind; a second unbind call sees null and throws.
   */
  private SwapSerialByOrderFragment target;

  /**
   * Kept so that unbind can remove the listener from this exact view.
   */
  private View clickContinueView;

  private View clickSearchOrderView;

  public SwapSerialByOrderFragment_ViewBinding(SwapSerialByOrderFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.edt_order_number = Utils.findOptionalViewAsType(source, R.id.edt_order_number, "field 'edt_order_number'", TextInputEditText.class);
    target.lnl_result = Utils.findOptionalViewAsType(source, R.id.lnl_result, "field 'lnl_result'", LinearLayout.class);
    target.tv_customer_name = Utils.findOptionalViewAsType(source, R.id.tv_customer_name, "field 'tv_customer_name'", TextView.class);
    target.tv_phone_number = Utils.findOptionalViewAsType(source, R.id.tv_phone_number, "field 'tv_phone_number'", TextView.class);
    target.tv_plate_color = Utils.findOptionalViewAsType(source, R.id.tv_plate_color, "field 'tv_plate_color'", TextView.class);
    target.tv_epc = Utils.findOptionalViewAsType(source, R.id.tv_epc, "field 'tv_epc'", TextView.class);
    target.tv_contract_no = Utils.findOptionalViewAsType(source, R.id.tv_contract_no, "field 'tv_contract_no'", TextView.class);
    target.tv_plate_number = Utils.findOptionalViewAsType(source, R.id.tv_plate_number, "field 'tv_plate_number'", TextView.class);
    target.tv_serial = Utils.findOptionalViewAsType(source, R.id.tv_serial, "field 'tv_serial'", TextView.class);
    target.tv_order_number = Utils.findOptionalViewAsType(source, R.id.tv_order_number, "field 'tv_order_number'", TextView.class);
    target.tv_sign_date = Utils.findOptionalViewAsType(source, R.id.tv_sign_date, "field 'tv_sign_date'", TextView.class);
    target.tv_sign_account = Utils.findOptionalViewAsType(source, R.id.tv_sign_account, "field 'tv_sign_account'", TextView.class);
    // btn_continue is both a bound field and a click target, so one required lookup serves both.
    // castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'clickContinue'");
    target.btn_continue = Utils.castView(view, R.id.btn_continue, "field 'btn_continue'", TextView.class);
    clickContinueView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap does not open
    // the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickContinue();
      }
    });
    // btn_search gets only a click listener; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'clickSearchOrder'");
    clickSearchOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearchOrder();
      }
    });
  }

  @Override
  public void unbind() {
    SwapSerialByOrderFragment target = this.target;
    // Fails fast on a repeated unbind instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the binding no longer refers to the fragment.
    this.target = null;

    target.edt_order_number = null;
    target.lnl_result = null;
    target.tv_customer_name = null;
    target.tv_phone_number = null;
    target.tv_plate_color = null;
    target.tv_epc = null;
    target.tv_contract_no = null;
    target.tv_plate_number = null;
    target.tv_serial = null;
    target.tv_order_number = null;
    target.tv_sign_date = null;
    target.tv_sign_account = null;
    target.btn_continue = null;

    // Removing the listeners drops their references to the fragment, so the destroyed view no
    // longer reaches it.
    clickContinueView.setOnClickListener(null);
    clickContinueView = null;
    clickSearchOrderView.setOnClickListener(null);
    clickSearchOrderView = null;

    // The base class unbinds its own fields last, after this subclass has finished.
    super.unbind();
  }
}
