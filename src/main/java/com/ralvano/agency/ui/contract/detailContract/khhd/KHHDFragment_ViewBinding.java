/*
 * Connects KHHDFragment's annotated fields to the views of an inflated layout and releases them
 * again. The constructor first lets the base binding handle inherited fields. It then looks up
 * each field's view by id in the source view and assigns it, cast to the declared type. unbind
 * clears the stored target, sets every bound field back to null and finally calls the base unbind,
 * so a binding can be released only once.
 */
package com.ralvano.agency.ui.contract.detailContract.khhd;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;

public class KHHDFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Fragment being bound; it is non-null from construction until unbind, which uses null to mark
   * the bindings as cleared.
   */
  private KHHDFragment target;

  /**
   * source is the root of the inflated layout, and every id looked up here must exist inside it.
   */
  public KHHDFragment_ViewBinding(KHHDFragment target, View source) {
    // The base class binds its own fields before this class fills the fragment's fields.
    super(target, source);
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type; the quoted field name appears in that error message, so it must match the field it
    // describes.
    target.tvCustType = Utils.findRequiredViewAsType(source, R.id.tvCustType, "field 'tvCustType'", TextView.class);
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tvFullName, "field 'tvFullName'", TextView.class);
    target.tvCustNo = Utils.findRequiredViewAsType(source, R.id.tvCustNo, "field 'tvCustNo'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tvBirthday, "field 'tvBirthday'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
    target.tvCMT = Utils.findRequiredViewAsType(source, R.id.tvCMT, "field 'tvCMT'", TextView.class);
    target.tvIssueDate = Utils.findRequiredViewAsType(source, R.id.tvIssueDate, "field 'tvIssueDate'", TextView.class);
    target.tvIssuePlace = Utils.findRequiredViewAsType(source, R.id.tvIssuePlace, "field 'tvIssuePlace'", TextView.class);
    target.tvContractNo = Utils.findRequiredViewAsType(source, R.id.tvContractNo, "field 'tvContractNo'", TextView.class);
    target.tvSignDate = Utils.findRequiredViewAsType(source, R.id.tvSignDate, "field 'tvSignDate'", TextView.class);
    target.tvSinger = Utils.findRequiredViewAsType(source, R.id.tvSinger, "field 'tvSinger'", TextView.class);
    target.tvStaff = Utils.findRequiredViewAsType(source, R.id.tvStaff, "field 'tvStaff'", TextView.class);
    target.tvEffDate = Utils.findRequiredViewAsType(source, R.id.tvEffDate, "field 'tvEffDate'", TextView.class);
    target.tvExpireDate = Utils.findRequiredViewAsType(source, R.id.tvExpireDate, "field 'tvExpireDate'", TextView.class);
    target.tvPayFullName = Utils.findRequiredViewAsType(source, R.id.tvPayFullName, "field 'tvPayFullName'", TextView.class);
    target.tvPayAddress = Utils.findRequiredViewAsType(source, R.id.tvPayAddress, "field 'tvPayAddress'", TextView.class);
    target.tvPayPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPayPhoneNumber, "field 'tvPayPhoneNumber'", TextView.class);
    target.tvPayEmail = Utils.findRequiredViewAsType(source, R.id.tvPayEmail, "field 'tvPayEmail'", TextView.class);
    target.tvPayAccountType = Utils.findRequiredViewAsType(source, R.id.tvPayAccountType, "field 'tvPayAccountType'", TextView.class);
    target.tvPayWalletName = Utils.findRequiredViewAsType(source, R.id.tvPayWalletName, "field 'tvPayWalletName'", TextView.class);
    target.tvPayAccountNo = Utils.findRequiredViewAsType(source, R.id.tvPayAccountNo, "field 'tvPayAccountNo'", TextView.class);
    target.tvPayAccountHolder = Utils.findRequiredViewAsType(source, R.id.tvPayAccountHolder, "field 'tvPayAccountHolder'", TextView.class);
    target.chkAutoRenew = Utils.findRequiredViewAsType(source, R.id.chkAutoRenew, "field 'chkAutoRenew'", CheckBox.class);
    target.chkNoti = Utils.findRequiredViewAsType(source, R.id.chkNoti, "field 'chkNoti'", CheckBox.class);
    target.chkSms = Utils.findRequiredViewAsType(source, R.id.chkSms, "field 'chkSms'", CheckBox.class);
    target.rdTurnByTurn = Utils.findRequiredViewAsType(source, R.id.rdTurnByTurn, "field 'rdTurnByTurn'", RadioButton.class);
    target.rdMonth = Utils.findRequiredViewAsType(source, R.id.rdMonth, "field 'rdMonth'", RadioButton.class);
    // Layout fields are looked up as LinearLayout just as text fields are as TextView; a mismatch
    // with the layout's actual view fails at bind time rather than at first use.
    target.lnl_bill_cycle_merge_type = Utils.findRequiredViewAsType(source, R.id.lnl_bill_cycle_merge_type, "field 'lnl_bill_cycle_merge_type'", LinearLayout.class);
    target.rdByContract = Utils.findRequiredViewAsType(source, R.id.rdByContract, "field 'rdByContract'", RadioButton.class);
    target.rdByVehicle = Utils.findRequiredViewAsType(source, R.id.rdByVehicle, "field 'rdByVehicle'", RadioButton.class);
    target.tvCMTLable = Utils.findRequiredViewAsType(source, R.id.tvCMTLable, "field 'tvCMTLable'", TextView.class);
    target.tvFullNameLable = Utils.findRequiredViewAsType(source, R.id.tvFullNameLable, "field 'tvFullNameLable'", TextView.class);
    target.tvBirthdayLable = Utils.findRequiredViewAsType(source, R.id.tvBirthdayLable, "field 'tvBirthdayLable'", TextView.class);
    target.tvSexLable = Utils.findRequiredViewAsType(source, R.id.tvSexLable, "field 'tvSexLable'", TextView.class);
    target.tvIssuePlaceLabel = Utils.findRequiredViewAsType(source, R.id.tvIssuePlaceLabel, "field 'tvIssuePlaceLabel'", TextView.class);
    target.lnl_person_customer = Utils.findRequiredViewAsType(source, R.id.lnl_person_customer, "field 'lnl_person_customer'", LinearLayout.class);
    target.lnl_enterprise_customer = Utils.findRequiredViewAsType(source, R.id.lnl_enterprise_customer, "field 'lnl_enterprise_customer'", LinearLayout.class);
    target.llIssuePlace = Utils.findRequiredViewAsType(source, R.id.llIssuePlace, "field 'llIssuePlace'", LinearLayout.class);
    target.tvTaxCode = Utils.findRequiredViewAsType(source, R.id.tvTaxCode, "field 'tvTaxCode'", TextView.class);
    target.tvDocType = Utils.findRequiredViewAsType(source, R.id.tvDocType, "field 'tvDocType'", TextView.class);
    target.tvDocumentNumber = Utils.findRequiredViewAsType(source, R.id.tvDocumentNumber, "field 'tvDocumentNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    KHHDFragment target = this.target;
    // A second unbind call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target before the fields is what makes the guard above trip on any later
    // call.
    this.target = null;

    // Each view field is set to null so the fragment holds no view references after unbinding; a
    // field added to the fragment must be bound in the constructor and cleared here.
    target.tvCustType = null;
    target.tvFullName = null;
    target.tvCustNo = null;
    target.tvBirthday = null;
    target.tvSex = null;
    target.tvCMT = null;
    target.tvIssueDate = null;
    target.tvIssuePlace = null;
    target.tvContractNo = null;
    target.tvSignDate = null;
    target.tvSinger = null;
    target.tvStaff = null;
    target.tvEffDate = null;
    target.tvExpireDate = null;
    target.tvPayFullName = null;
    target.tvPayAddress = null;
    target.tvPayPhoneNumber = null;
    target.tvPayEmail = null;
    target.tvPayAccountType = null;
    target.tvPayWalletName = null;
    target.tvPayAccountNo = null;
    target.tvPayAccountHolder = null;
    target.chkAutoRenew = null;
    target.chkNoti = null;
    target.chkSms = null;
    target.rdTurnByTurn = null;
    target.rdMonth = null;
    target.lnl_bill_cycle_merge_type = null;
    target.rdByContract = null;
    target.rdByVehicle = null;
    target.tvCMTLable = null;
    target.tvFullNameLable = null;
    target.tvBirthdayLable = null;
    target.tvSexLable = null;
    target.tvIssuePlaceLabel = null;
    target.lnl_person_customer = null;
    target.lnl_enterprise_customer = null;
    target.llIssuePlace = null;
    target.tvTaxCode = null;
    target.tvDocType = null;
    target.tvDocumentNumber = null;

    // The base unbind runs last, the reverse of the constructor, where the base binds first.
    super.unbind();
  }
}
