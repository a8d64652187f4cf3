/*
 * Binds the business registration form's views to fields of a RegisterCustomerBusinessFragment and
 * sends their clicks to the fragment's handler methods. The constructor runs once with the
 * fragment and its root view. Only the continue text is required; every other view is optional,
 * and a listener is attached only when its view is found. Each view that gets a listener is also
 * kept in a field of this object, so unbind can detach it later. unbind may be called only once:
 * it nulls the fragment's bound fields, removes the listeners, and unbinds the superclass last.
 */
package com.ralvano.agency.ui.customer.registerCustomerBusiness;

import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class RegisterCustomerBusinessFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set in the constructor and cleared by unbind; a null value here is how unbind detects a second
   * call.
   */
  private RegisterCustomerBusinessFragment target;

  /**
   * Kept only so unbind can remove its listener. The other view fields below do the same job and
   * stay null when their view is not in the layout.
   */
  private View tvRegisterBusinessContinueView;

  private View edtRegisterBusinessTypeCustomerView;

  private View edtRegisterBusinessFoundingDateView;

  private View edtRegisterBusinessDocTypeView;

  private View edtRegisterBusinessIssueDateView;

  private View edtRegisterBusinessAddressFullView;

  /**
   * Holds the plate-check row, the same view bound to rlt_check_plate_number, which acts as the
   * check button.
   */
  private View btnCheckView;

  public RegisterCustomerBusinessFragment_ViewBinding(RegisterCustomerBusinessFragment target,
      View source) {
    // The superclass binds its own views first, from the same root view.
    super(target, source);

    this.target = target;

    View view;
    // This view is required: if the layout lacks it, Butter Knife throws an IllegalStateException
    // that names this field, so the fragment cannot be bound without a continue control.
    view = Utils.findRequiredView(source, R.id.tv_register_business_continue, "field 'tv_register_business_continue'");
    target.tv_register_business_continue = Utils.castView(view, R.id.tv_register_business_continue, "field 'tv_register_business_continue'", TextView.class);
    tvRegisterBusinessContinueView = view;
    // The debouncing listener stops a quick double tap from calling the handler twice. The tapped
    // view is passed on so the handler can tell which control fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CLickView(p0);
      }
    });
    // This view is optional. findViewById may return null, and the null check below then leaves
    // the field empty and attaches no listener.
    view = source.findViewById(R.id.edt_register_business_type_customer);
    target.edt_register_business_type_customer = Utils.castView(view, R.id.edt_register_business_type_customer, "field 'edt_register_business_type_customer'", TextInputEditText.class);
    if (view != null) {
      edtRegisterBusinessTypeCustomerView = view;
      // All five picker-style fields share clickCombobox, so that one handler has to tell them
      // apart by the view it receives.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickCombobox(p0);
        }
      });
    }
    view = source.findViewById(R.id.edt_register_business_founding_date);
    target.edt_register_business_founding_date = Utils.castView(view, R.id.edt_register_business_founding_date, "field 'edt_register_business_founding_date'", TextInputEditText.class);
    if (view != null) {
      edtRegisterBusinessFoundingDateView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickCombobox(p0);
        }
      });
    }
    view = source.findViewById(R.id.edt_register_business_doc_type);
    target.edt_register_business_doc_type = Utils.castView(view, R.id.edt_register_business_doc_type, "field 'edt_register_business_doc_type'", TextInputEditText.class);
    if (view != null) {
      edtRegisterBusinessDocTypeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickCombobox(p0);
        }
      });
    }
    view = source.findViewById(R.id.edt_register_business_issue_date);
    target.edt_register_business_issue_date = Utils.castView(view, R.id.edt_register_business_issue_date, "field 'edt_register_business_issue_date'", TextInputEditText.class);
    if (view != null) {
      edtRegisterBusinessIssueDateView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickCombobox(p0);
        }
      });
    }
    view = source.findViewById(R.id.edt_register_business_address_full);
    target.edt_register_business_address_full = Utils.castView(view, R.id.edt_register_business_address_full, "field 'edt_register_business_address_full'", TextInputEditText.class);
    if (view != null) {
      edtRegisterBusinessAddressFullView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickCombobox(p0);
        }
      });
    }
    // These views only fill fields and get no listeners, so unbind just nulls them. Any of them is
    // null when it is missing from the layout.
    target.edt_register_business_full_name = Utils.findOptionalViewAsType(source, R.id.edt_register_business_full_name, "field 'edt_register_business_full_name'", TextInputEditText.class);
    target.edt_register_tax_code = Utils.findOptionalViewAsType(source, R.id.edt_register_tax_code, "field 'edt_register_tax_code'", TextInputEditText.class);
    target.til_register_business_tax_code = Utils.findOptionalViewAsType(source, R.id.til_register_business_tax_code, "field 'til_register_business_tax_code'", TextInputLayout.class);
    target.edt_register_business_business_id = Utils.findOptionalViewAsType(source, R.id.edt_register_business_business_id, "field 'edt_register_business_business_id'", TextInputEditText.class);
    target.edt_register_business_issue_place = Utils.findOptionalViewAsType(source, R.id.edt_register_business_issue_place, "field 'edt_register_business_issue_place'", TextInputEditText.class);
    target.edt_register_business_address_detail = Utils.findOptionalViewAsType(source, R.id.edt_register_business_address_detail, "field 'edt_register_business_address_detail'", TextInputEditText.class);
    target.edt_register_business_email = Utils.findOptionalViewAsType(source, R.id.edt_register_business_email, "field 'edt_register_business_email'", TextInputEditText.class);
    target.edt_register_business_phone_number = Utils.findOptionalViewAsType(source, R.id.edt_register_business_phone_number, "field 'edt_register_business_phone_number'", TextInputEditText.class);
    target.viewStub = Utils.findOptionalViewAsType(source, R.id.view_stub, "field 'viewStub'", ViewStub.class);
    target.edt_plate_number = Utils.findOptionalViewAsType(source, R.id.edt_plate_number, "field 'edt_plate_number'", TextInputEditText.class);
    target.tv_status_check_plate_number = Utils.findOptionalViewAsType(source, R.id.tv_status_check_plate_number, "field 'tv_status_check_plate_number'", TextView.class);
    target.rlt_check_plate_number = Utils.findOptionalViewAsType(source, R.id.rlt_check_plate_number, "field 'rlt_check_plate_number'", RelativeLayout.class);
    // The row is looked up a second time because findOptionalViewAsType only fills the field and
    // does not return the view for attaching a listener. This handler takes no argument.
    view = source.findViewById(R.id.rlt_check_plate_number);
    if (view != null) {
      btnCheckView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickCheckPlateNumber();
        }
      });
    }
  }

  @Override
  public void unbind() {
    // Copied to a local before this.target is cleared, so the fragment's fields can still be
    // reached below.
    RegisterCustomerBusinessFragment target = this.target;
    // A second call finds target null and fails at once instead of unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's references lets the view tree be released while the fragment object
    // lives on.
    target.tv_register_business_continue = null;
    target.edt_register_business_type_customer = null;
    target.edt_register_business_founding_date = null;
    target.edt_register_business_doc_type = null;
    target.edt_register_business_issue_date = null;
    target.edt_register_business_address_full = null;
    target.edt_register_business_full_name = null;
    target.edt_register_tax_code = null;
    target.til_register_business_tax_code = null;
    target.edt_register_business_business_id = null;
    target.edt_register_business_issue_place = null;
    target.edt_register_business_address_detail = null;
    target.edt_register_business_email = null;
    target.edt_register_business_phone_number = null;
    target.viewStub = null;
    target.edt_plate_number = null;
    target.tv_status_check_plate_number = null;
    target.rlt_check_plate_number = null;

    // There is no null check here because the constructor would already have thrown if this view
    // were missing.
    tvRegisterBusinessContinueView.setOnClickListener(null);
    tvRegisterBusinessContinueView = null;
    // Views absent from the layout never got a listener, so each of these is checked before it is
    // detached.
    if (edtRegisterBusinessTypeCustomerView != null) {
      edtRegisterBusinessTypeCustomerView.setOnClickListener(null);
      edtRegisterBusinessTypeCustomerView = null;
    }
    if (edtRegisterBusinessFoundingDateView != null) {
      edtRegisterBusinessFoundingDateView.setOnClickListener(null);
      edtRegisterBusinessFoundingDateView = null;
    }
    if (edtRegisterBusinessDocTypeView != null) {
      edtRegisterBusinessDocTypeView.setOnClickListener(null);
      edtRegisterBusinessDocTypeView = null;
    }
    if (edtRegisterBusinessIssueDateView != null) {
      edtRegisterBusinessIssueDateView.setOnClickListener(null);
      edtRegisterBusinessIssueDateView = null;
    }
    if (edtRegisterBusinessAddressFullView != null) {
      edtRegisterBusinessAddressFullView.setOnClickListener(null);
      edtRegisterBusinessAddressFullView = null;
    }
    if (btnCheckView != null) {
      btnCheckView.setOnClickListener(null);
      btnCheckView = null;
    }

    // The superclass is unbound last, after this class has released its own views.
    super.unbind();
  }
}
