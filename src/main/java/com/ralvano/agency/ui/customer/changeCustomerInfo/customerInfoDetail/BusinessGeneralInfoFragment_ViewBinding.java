/*
 * Wires each `@BindView` field of the business info fragment to its view in the inflated layout,
 * and clears them again on unbind. The constructor runs the base binding first and then assigns
 * every field. `unbind` nulls the same fields and then calls the base `unbind`, so the fragment
 * must not touch its views afterwards.
 */
package com.ralvano.agency.ui.customer.changeCustomerInfo.customerInfoDetail;

import android.view.View;

import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;
import com.ralvano.agency.customview.reasonView.ReasonView;
import com.google.android.material.textfield.TextInputEditText;

public class BusinessGeneralInfoFragment_ViewBinding extends BaseFragment_ViewBinding {
  private BusinessGeneralInfoFragment target;

  /**
   * `findRequiredViewAsType` throws if an id is missing from the layout or its view is not of the
   * expected class, so a layout change that drops one of these ids fails here rather than later.
   */
  public BusinessGeneralInfoFragment_ViewBinding(BusinessGeneralInfoFragment target, View source) {
    super(target, source);
    this.target = target;

    target.ed_date_range = Utils.findRequiredViewAsType(source, R.id.ed_date_range, "field 'ed_date_range'", TextInputEditText.class);
    target.ed_issue_place = Utils.findRequiredViewAsType(source, R.id.ed_issue_place, "field 'ed_issue_place'", TextInputEditText.class);
    target.ed_select_adress = Utils.findRequiredViewAsType(source, R.id.ed_select_adress, "field 'ed_select_adress'", TextInputEditText.class);
    target.ed_adress_detail = Utils.findRequiredViewAsType(source, R.id.ed_adress_detail, "field 'ed_adress_detail'", TextInputEditText.class);
    target.edt_phone_number = Utils.findRequiredViewAsType(source, R.id.edt_phone_number, "field 'edt_phone_number'", TextInputEditText.class);
    target.edt_email = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edt_email'", TextInputEditText.class);
    target.ed_business_founding_date = Utils.findRequiredViewAsType(source, R.id.ed_business_founding_date, "field 'ed_business_founding_date'", TextInputEditText.class);
    target.ed_business_name = Utils.findRequiredViewAsType(source, R.id.ed_business_name, "field 'ed_business_name'", TextInputEditText.class);
    target.ed_business_tax_number = Utils.findRequiredViewAsType(source, R.id.ed_business_tax_number, "field 'ed_business_tax_number'", TextInputEditText.class);
    target.ed_type_document = Utils.findRequiredViewAsType(source, R.id.ed_type_document, "field 'ed_type_document'", TextInputEditText.class);
    target.ed_document_number = Utils.findRequiredViewAsType(source, R.id.ed_document_number, "field 'ed_document_number'", TextInputEditText.class);
    target.reason_view = Utils.findRequiredViewAsType(source, R.id.reason_view, "field 'reason_view'", ReasonView.class);
  }

  @Override
  public void unbind() {
    BusinessGeneralInfoFragment target = this.target;
    // A second unbind throws, because the first call clears `target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these releases the fragment's hold on views from a destroyed layout.
    target.ed_date_range = null;
    target.ed_issue_place = null;
    target.ed_select_adress = null;
    target.ed_adress_detail = null;
    target.edt_phone_number = null;
    target.edt_email = null;
    target.ed_business_founding_date = null;
    target.ed_business_name = null;
    target.ed_business_tax_number = null;
    target.ed_type_document = null;
    target.ed_document_number = null;
    target.reason_view = null;

    super.unbind();
  }
}
