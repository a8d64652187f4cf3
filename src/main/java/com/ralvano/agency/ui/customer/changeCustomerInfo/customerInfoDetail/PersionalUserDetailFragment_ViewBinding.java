/*
 * Finds each view of the personal customer detail layout by id and stores it in the matching field
 * of the target fragment, then clears those fields again on unbind. The base binding runs first in
 * the constructor, so its own fields are bound before these.
 */
package com.ralvano.agency.ui.customer.changeCustomerInfo.customerInfoDetail;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;
import com.ralvano.agency.customview.reasonView.ReasonView;
import com.google.android.material.textfield.TextInputEditText;

public class PersionalUserDetailFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held only between construction and unbind; it is null afterwards, which is how unbind detects
   * a second call.
   */
  private PersionalUserDetailFragment target;

  public PersionalUserDetailFragment_ViewBinding(PersionalUserDetailFragment target,
      View source) {
    super(target, source);
    this.target = target;

    // Each lookup requires the id to exist in the inflated layout with the stated class; a missing
    // id or a view of another class makes binding fail, and the quoted text names the field in
    // that error. The field called tv_type_customer is bound as a LinearLayout, so code using it
    // must treat it as one.
    target.tv_type_customer = Utils.findRequiredViewAsType(source, R.id.tv_type_customer, "field 'tv_type_customer'", LinearLayout.class);
    target.select_img_view = Utils.findRequiredViewAsType(source, R.id.select_img_view, "field 'select_img_view'", LinearLayout.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", Button.class);
    target.edt_full_name = Utils.findRequiredViewAsType(source, R.id.edt_full_name, "field 'edt_full_name'", TextInputEditText.class);
    target.edt_birthday = Utils.findRequiredViewAsType(source, R.id.edt_birthday, "field 'edt_birthday'", TextInputEditText.class);
    target.edt_sex = Utils.findRequiredViewAsType(source, R.id.edt_sex, "field 'edt_sex'", TextInputEditText.class);
    target.edt_doc_type = Utils.findRequiredViewAsType(source, R.id.edt_doc_type, "field 'edt_doc_type'", TextInputEditText.class);
    target.edt_doc_number = Utils.findRequiredViewAsType(source, R.id.edt_doc_number, "field 'edt_doc_number'", TextInputEditText.class);
    target.edt_issue_date = Utils.findRequiredViewAsType(source, R.id.edt_issue_date, "field 'edt_issue_date'", TextInputEditText.class);
    target.edt_issue_place = Utils.findRequiredViewAsType(source, R.id.edt_issue_place, "field 'edt_issue_place'", TextInputEditText.class);
    target.edt_address_full = Utils.findRequiredViewAsType(source, R.id.edt_address_full, "field 'edt_address_full'", TextInputEditText.class);
    target.edt_address_detail = Utils.findRequiredViewAsType(source, R.id.edt_address_detail, "field 'edt_address_detail'", TextInputEditText.class);
    target.edt_phone_number = Utils.findRequiredViewAsType(source, R.id.edt_phone_number, "field 'edt_phone_number'", TextInputEditText.class);
    target.edt_email = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edt_email'", TextInputEditText.class);
    target.reason_view = Utils.findRequiredViewAsType(source, R.id.reason_view, "field 'reason_view'", ReasonView.class);
  }

  @Override
  public void unbind() {
    PersionalUserDetailFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field lets the fragment outlive its layout without holding on to the
    // old views.
    target.tv_type_customer = null;
    target.select_img_view = null;
    target.btn_cancel = null;
    target.btn_save = null;
    target.edt_full_name = null;
    target.edt_birthday = null;
    target.edt_sex = null;
    target.edt_doc_type = null;
    target.edt_doc_number = null;
    target.edt_issue_date = null;
    target.edt_issue_place = null;
    target.edt_address_full = null;
    target.edt_address_detail = null;
    target.edt_phone_number = null;
    target.edt_email = null;
    target.reason_view = null;

    // The base unbind runs only after this class has cleared its own fields, mirroring the
    // constructor's order.
    super.unbind();
  }
}
