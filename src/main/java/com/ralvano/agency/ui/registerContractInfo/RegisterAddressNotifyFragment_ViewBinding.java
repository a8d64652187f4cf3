/*
 * Connects the views of the fragment's layout to fields on RegisterAddressNotifyFragment and
 * routes click and checked-change events to its handler methods. The constructor looks up each
 * view by id with Utils.findRequiredView, which throws and quotes the description string if the
 * layout lacks that id; Utils.castView then checks the view's type. Every view that receives a
 * listener is also kept in a private field, so unbind can later detach exactly those listeners.
 * unbind is meant to run once, after construction: it clears the fragment's fields, removes the
 * listeners and then hands off to the base class.
 */
package com.ralvano.agency.ui.registerContractInfo;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;
import com.ralvano.agency.customview.reasonView.ReasonView;
import com.google.android.material.textfield.TextInputEditText;

public class RegisterAddressNotifyFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private RegisterAddressNotifyFragment target;

  /**
   * Each private View field below holds a view that received a listener; views bound only as
   * fields on the target are not stored here.
   */
  private View tvCopyInfoView;

  /**
   * Despite its name, this holds the view found by R.id.edt_area, not the edt_address_full field's
   * view.
   */
  private View edtAddressFullView;

  private View checkboxEmailView;

  private View checkboxNotificationView;

  private View checkboxSMSView;

  private View checkboxExtendSMSView;

  private View rdTurnByTurnView;

  private View rdMonthView;

  private View rdByContractView;

  private View rdByVehicleView;

  private View cancelView;

  private View continueView;

  public RegisterAddressNotifyFragment_ViewBinding(RegisterAddressNotifyFragment target,
      View source) {
    // The base binding handles the base fragment's own views first; this class binds only this
    // fragment's views.
    super(target, source);

    this.target = target;

    View view;
    // This view is both stored as a field and given a listener, so the description string names
    // both.
    view = Utils.findRequiredView(source, R.id.tvCopyInfo, "field 'tvCopyInfo' and method 'fillInformation'");
    target.tvCopyInfo = Utils.castView(view, R.id.tvCopyInfo, "field 'tvCopyInfo'", TextView.class);
    tvCopyInfoView = view;
    // The debouncing listener drops clicks that arrive before it re-arms, so a quick double tap
    // calls fillInformation only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fillInformation();
      }
    });
    target.tv_ly_do_thay_doi = Utils.findRequiredViewAsType(source, R.id.tv_ly_do_thay_doi, "field 'tv_ly_do_thay_doi'", TextView.class);
    target.card_view_ly_do_thay_doi = Utils.findRequiredViewAsType(source, R.id.card_view_ly_do_thay_doi, "field 'card_view_ly_do_thay_doi'", CardView.class);
    target.edt_full_name = Utils.findRequiredViewAsType(source, R.id.edt_full_name, "field 'edt_full_name'", TextInputEditText.class);
    target.edt_address_detail = Utils.findRequiredViewAsType(source, R.id.edt_address_detail, "field 'edt_address_detail'", TextInputEditText.class);
    target.edt_address_full = Utils.findRequiredViewAsType(source, R.id.edt_address_full, "field 'edt_address_full'", TextInputEditText.class);
    // This view gets a click handler but is never assigned to a field on the target, so the
    // fragment reaches it only through clickCombox.
    view = Utils.findRequiredView(source, R.id.edt_area, "method 'clickCombox'");
    edtAddressFullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCombox();
      }
    });
    target.edt_phone_number = Utils.findRequiredViewAsType(source, R.id.edt_phone_number, "field 'edt_phone_number'", TextInputEditText.class);
    target.edt_notify_email = Utils.findRequiredViewAsType(source, R.id.edt_notify_email, "field 'edt_notify_email'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.checkboxEmail, "field 'checkboxEmail' and method 'checkboxClick'");
    target.checkboxEmail = Utils.castView(view, R.id.checkboxEmail, "field 'checkboxEmail'", CheckBox.class);
    // All four checkboxes forward to the same checkboxClick; the fragment tells them apart by the
    // CheckBox it receives. The listener fires on both checking and unchecking, including changes
    // made in code with setChecked.
    checkboxEmailView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // castParam checks that the CompoundButton is a CheckBox before it is passed on, and fails
        // with the listener and handler names if it is not.
        target.checkboxClick(Utils.castParam(p0, "onCheckedChanged", 0, "checkboxClick", 0, CheckBox.class), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkboxNotification, "field 'checkboxNotification' and method 'checkboxClick'");
    target.checkboxNotification = Utils.castView(view, R.id.checkboxNotification, "field 'checkboxNotification'", CheckBox.class);
    checkboxNotificationView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkboxClick(Utils.castParam(p0, "onCheckedChanged", 0, "checkboxClick", 0, CheckBox.class), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkboxSMS, "field 'checkboxSMS' and method 'checkboxClick'");
    target.checkboxSMS = Utils.castView(view, R.id.checkboxSMS, "field 'checkboxSMS'", CheckBox.class);
    checkboxSMSView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkboxClick(Utils.castParam(p0, "onCheckedChanged", 0, "checkboxClick", 0, CheckBox.class), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkboxExtendSMS, "field 'checkboxExtendSMS' and method 'checkboxClick'");
    target.checkboxExtendSMS = Utils.castView(view, R.id.checkboxExtendSMS, "field 'checkboxExtendSMS'", CheckBox.class);
    checkboxExtendSMSView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkboxClick(Utils.castParam(p0, "onCheckedChanged", 0, "checkboxClick", 0, CheckBox.class), p1);
      }
    });
    // The two bill-cycle buttons share radioBillCycle. p1 carries the new checked state, so the
    // handler also sees the button that is being cleared.
    view = Utils.findRequiredView(source, R.id.rdTurnByTurn, "field 'rdTurnByTurn' and method 'radioBillCycle'");
    target.rdTurnByTurn = Utils.castView(view, R.id.rdTurnByTurn, "field 'rdTurnByTurn'", RadioButton.class);
    rdTurnByTurnView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.radioBillCycle(Utils.castParam(p0, "onCheckedChanged", 0, "radioBillCycle", 0, RadioButton.class), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rdMonth, "field 'rdMonth' and method 'radioBillCycle'");
    target.rdMonth = Utils.castView(view, R.id.rdMonth, "field 'rdMonth'", RadioButton.class);
    rdMonthView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.radioBillCycle(Utils.castParam(p0, "onCheckedChanged", 0, "radioBillCycle", 0, RadioButton.class), p1);
      }
    });
    // The field rlt_merge_ticket is bound from the layout id rlt_merge_bill; the field name and
    // the id differ.
    target.rlt_merge_ticket = Utils.findRequiredViewAsType(source, R.id.rlt_merge_bill, "field 'rlt_merge_ticket'", RelativeLayout.class);
    // The two merge-type buttons share rdMergeBillType in the same way that the bill-cycle buttons
    // share radioBillCycle.
    view = Utils.findRequiredView(source, R.id.rdByContract, "field 'rdByContract' and method 'rdMergeBillType'");
    target.rdByContract = Utils.castView(view, R.id.rdByContract, "field 'rdByContract'", RadioButton.class);
    rdByContractView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.rdMergeBillType(Utils.castParam(p0, "onCheckedChanged", 0, "rdMergeBillType", 0, RadioButton.class), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rdByVehicle, "field 'rdByVehicle' and method 'rdMergeBillType'");
    target.rdByVehicle = Utils.castView(view, R.id.rdByVehicle, "field 'rdByVehicle'", RadioButton.class);
    rdByVehicleView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.rdMergeBillType(Utils.castParam(p0, "onCheckedChanged", 0, "rdMergeBillType", 0, RadioButton.class), p1);
      }
    });
    target.reason_view = Utils.findRequiredViewAsType(source, R.id.reason_view, "field 'reason_view'", ReasonView.class);
    target.tv_bill_cycle_not_exp = Utils.findRequiredViewAsType(source, R.id.tv_bill_cycle_not_exp, "field 'tv_bill_cycle_not_exp'", TextView.class);
    // The cancel and continue buttons are bound only for clicks; their handlers receive the
    // clicked view.
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'CLickViewCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CLickViewCancel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnContinue, "method 'CLickViewContinue'");
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CLickViewContinue(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Working on a local copy lets this.target be nulled first, so a second call to unbind hits
    // the IllegalStateException.
    RegisterAddressNotifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding on to views from a destroyed layout.
    target.tvCopyInfo = null;
    target.tv_ly_do_thay_doi = null;
    target.card_view_ly_do_thay_doi = null;
    target.edt_full_name = null;
    target.edt_address_detail = null;
    target.edt_address_full = null;
    target.edt_phone_number = null;
    target.edt_notify_email = null;
    target.checkboxEmail = null;
    target.checkboxNotification = null;
    target.checkboxSMS = null;
    target.checkboxExtendSMS = null;
    target.rdTurnByTurn = null;
    target.rdMonth = null;
    target.rlt_merge_ticket = null;
    target.rdByContract = null;
    target.rdByVehicle = null;
    target.reason_view = null;
    target.tv_bill_cycle_not_exp = null;

    // The anonymous listeners capture the fragment, so detaching them stops late events from
    // calling into it after unbind.
    tvCopyInfoView.setOnClickListener(null);
    tvCopyInfoView = null;
    edtAddressFullView.setOnClickListener(null);
    edtAddressFullView = null;
    ((CompoundButton) checkboxEmailView).setOnCheckedChangeListener(null);
    // The stored fields are typed as View, so the cast to CompoundButton is needed to reach
    // setOnCheckedChangeListener.
    checkboxEmailView = null;
    ((CompoundButton) checkboxNotificationView).setOnCheckedChangeListener(null);
    checkboxNotificationView = null;
    ((CompoundButton) checkboxSMSView).setOnCheckedChangeListener(null);
    checkboxSMSView = null;
    ((CompoundButton) checkboxExtendSMSView).setOnCheckedChangeListener(null);
    checkboxExtendSMSView = null;
    ((CompoundButton) rdTurnByTurnView).setOnCheckedChangeListener(null);
    rdTurnByTurnView = null;
    ((CompoundButton) rdMonthView).setOnCheckedChangeListener(null);
    rdMonthView = null;
    ((CompoundButton) rdByContractView).setOnCheckedChangeListener(null);
    rdByContractView = null;
    ((CompoundButton) rdByVehicleView).setOnCheckedChangeListener(null);
    rdByVehicleView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    continueView.setOnClickListener(null);
    continueView = null;

    // The base class is released last, after this class has cleared its own bindings.
    super.unbind();
  }
}
