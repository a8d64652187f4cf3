/*
 * Binds the order-based customer registration fragment's views and handlers in ButterKnife's
 * generated form. The constructor finds each view in the source layout, stores it in the
 * fragment's field and attaches listeners that call back into the fragment. It also keeps each
 * view that has a listener. unbind reverses this: it clears the fragment's fields, removes every
 * listener, then lets the base binding release its part.
 */
package com.ralvano.agency.ui.signbyorder;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;
import com.google.android.material.textfield.TextInputEditText;

public class RegisterCustomerByOrderFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private RegisterCustomerByOrderFragment target;

  /**
   * Views holding listeners are kept so unbind can detach exactly those.
   */
  private View edtTypeCustomerView;

  private View rdbNoView;

  private View rdbYesView;

  private View btnContinueView;

  private View imgScanView;

  public RegisterCustomerByOrderFragment_ViewBinding(final RegisterCustomerByOrderFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has another type; the quoted text
    // names the field in that error.
    target.edt_order_number = Utils.findRequiredViewAsType(source, R.id.edt_order_number, "field 'edt_order_number'", TextInputEditText.class);
    target.edt_customer_type = Utils.findRequiredViewAsType(source, R.id.edt_customer_type, "field 'edt_customer_type'", TextInputEditText.class);
    target.edt_customer_type_new = Utils.findRequiredViewAsType(source, R.id.edt_customer_type_new, "field 'edt_customer_type_new'", TextInputEditText.class);
    // edt_type_customer is optional: findViewById may return null, so the field can be null and
    // the listener is attached only when the view exists.
    view = source.findViewById(R.id.edt_type_customer);
    target.edt_type_customer = Utils.castView(view, R.id.edt_type_customer, "field 'edt_type_customer'", TextInputEditText.class);
    if (view != null) {
      edtTypeCustomerView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.CLickTypeCustomer(p0);
        }
      });
    }
    // A change on either radio button calls the same radioBillCycle with that button and its new
    // checked state, so the method must tell them apart by the argument.
    view = Utils.findRequiredView(source, R.id.rdb_no, "field 'rdb_no' and method 'radioBillCycle'");
    target.rdb_no = Utils.castView(view, R.id.rdb_no, "field 'rdb_no'", RadioButton.class);
    rdbNoView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.radioBillCycle(Utils.castParam(p0, "onCheckedChanged", 0, "radioBillCycle", 0, RadioButton.class), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rdb_yes, "field 'rdb_yes' and method 'radioBillCycle'");
    target.rdb_yes = Utils.castView(view, R.id.rdb_yes, "field 'rdb_yes'", RadioButton.class);
    rdbYesView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.radioBillCycle(Utils.castParam(p0, "onCheckedChanged", 0, "radioBillCycle", 0, RadioButton.class), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btn_continue' and method 'clickContinue'");
    target.btn_continue = Utils.castView(view, R.id.btn_continue, "field 'btn_continue'", TextView.class);
    btnContinueView = view;
    // DebouncingOnClickListener drops a second click arriving before the first is processed, so a
    // fast double tap triggers clickContinue once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickContinue();
      }
    });
    target.rlt_customer_type_new = Utils.findRequiredViewAsType(source, R.id.rlt_customer_type_new, "field 'rlt_customer_type_new'", RelativeLayout.class);
    target.llCustomerType = Utils.findRequiredViewAsType(source, R.id.llCustomerType, "field 'llCustomerType'", LinearLayout.class);
    // img_scan has no field in the fragment; only clickSearchOrder is bound to it.
    view = Utils.findRequiredView(source, R.id.img_scan, "method 'clickSearchOrder'");
    imgScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearchOrder();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterCustomerByOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_order_number = null;
    target.edt_customer_type = null;
    target.edt_customer_type_new = null;
    target.edt_type_customer = null;
    target.rdb_no = null;
    target.rdb_yes = null;
    target.btn_continue = null;
    target.rlt_customer_type_new = null;
    target.llCustomerType = null;

    // Only the optional view can be absent; the required ones were non-null after the constructor.
    if (edtTypeCustomerView != null) {
      edtTypeCustomerView.setOnClickListener(null);
      edtTypeCustomerView = null;
    }
    ((CompoundButton) rdbNoView).setOnCheckedChangeListener(null);
    rdbNoView = null;
    ((CompoundButton) rdbYesView).setOnCheckedChangeListener(null);
    rdbYesView = null;
    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
    imgScanView.setOnClickListener(null);
    imgScanView = null;

    // The base binding is released last, after this class's fields and listeners.
    super.unbind();
  }
}
