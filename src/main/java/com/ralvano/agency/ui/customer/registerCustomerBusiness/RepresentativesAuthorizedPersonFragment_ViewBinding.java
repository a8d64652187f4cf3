/*
 * Binds the representative or authorized-person form views to a
 * RepresentativesAuthorizedPersonFragment and forwards user actions to it. Every view is optional:
 * each one is looked up in the root view, stored in the matching fragment field, and given a
 * listener only when found. Picker fields share clickCombobox, the ID card field calls chooseFile,
 * the yes radio button reports check changes, and the continue and cancel buttons call the save
 * and cancel handlers. unbind is valid once; it nulls the fragment fields, detaches every
 * listener, and then unbinds the superclass.
 */
package com.ralvano.agency.ui.customer.registerCustomerBusiness;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class RepresentativesAuthorizedPersonFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private RepresentativesAuthorizedPersonFragment target;

  /**
   * These fields hold views only so unbind can remove their listeners. Each stays null when its
   * view was not found.
   */
  private View edtBirthdayView;

  private View edtSexView;

  private View edtDocTypeView;

  private View edtIssueDateView;

  private View edtAddressFullView;

  private View rdYesView;

  private View edtChooseIdCardView;

  /**
   * The continue and cancel buttons have no fragment field; they are held only here.
   */
  private View saveView;

  private View cancelView;

  public RepresentativesAuthorizedPersonFragment_ViewBinding(
      RepresentativesAuthorizedPersonFragment target, View source) {
    // The superclass binds its own views from the same root view first.
    super(target, source);

    this.target = target;

    View view;
    // The view types here must match the layout. llCustomerType is cast as a RelativeLayout and
    // tv_type_customer as a LinearLayout, and a different type makes the cast fail with an
    // IllegalStateException.
    target.llCustomerType = Utils.findOptionalViewAsType(source, R.id.llCustomerType, "field 'llCustomerType'", RelativeLayout.class);
    target.tv_type_customer = Utils.findOptionalViewAsType(source, R.id.tv_type_customer, "field 'tv_type_customer'", LinearLayout.class);
    target.edt_full_name = Utils.findOptionalViewAsType(source, R.id.edt_full_name, "field 'edt_full_name'", TextInputEditText.class);
    // findViewById may return null. The null check below then leaves the field empty and attaches
    // no listener.
    view = source.findViewById(R.id.edt_birthday);
    target.edt_birthday = Utils.castView(view, R.id.edt_birthday, "field 'edt_birthday'", TextInputEditText.class);
    if (view != null) {
      edtBirthdayView = view;
      // Birthday, sex, document type, issue date and full address all go to clickCombobox, which
      // must tell them apart by the view it is given.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickCombobox(p0);
        }
      });
    }
    view = source.findViewById(R.id.edt_sex);
    target.edt_sex = Utils.castView(view, R.id.edt_sex, "field 'edt_sex'", TextInputEditText.class);
    if (view != null) {
      edtSexView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickCombobox(p0);
        }
      });
    }
    view = source.findViewById(R.id.edt_doc_type);
    target.edt_doc_type = Utils.castView(view, R.id.edt_doc_type, "field 'edt_doc_type'", TextInputEditText.class);
    if (view != null) {
      edtDocTypeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickCombobox(p0);
        }
      });
    }
    // This view gets no listener, so it is only filled here and nulled in unbind.
    target.edt_doc_number = Utils.findOptionalViewAsType(source, R.id.edt_doc_number, "field 'edt_doc_number'", TextInputEditText.class);
    view = source.findViewById(R.id.edt_issue_date);
    target.edt_issue_date = Utils.castView(view, R.id.edt_issue_date, "field 'edt_issue_date'", TextInputEditText.class);
    if (view != null) {
      edtIssueDateView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickCombobox(p0);
        }
      });
    }
    view = source.findViewById(R.id.edt_address_full);
    target.edt_address_full = Utils.castView(view, R.id.edt_address_full, "field 'edt_address_full'", TextInputEditText.class);
    if (view != null) {
      edtAddressFullView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickCombobox(p0);
        }
      });
    }
    target.edt_address_detail = Utils.findOptionalViewAsType(source, R.id.edt_address_detail, "field 'edt_address_detail'", TextInputEditText.class);
    target.edt_issue_place = Utils.findOptionalViewAsType(source, R.id.edt_issue_place, "field 'edt_issue_place'", TextInputEditText.class);
    target.edt_email = Utils.findOptionalViewAsType(source, R.id.edt_email, "field 'edt_email'", TextInputEditText.class);
    target.edt_phone_number = Utils.findOptionalViewAsType(source, R.id.edt_phone_number, "field 'edt_phone_number'", TextInputEditText.class);
    target.wrPhone = Utils.findOptionalViewAsType(source, R.id.wrPhone, "field 'wrPhone'", TextInputLayout.class);
    target.header_view = Utils.findOptionalViewAsType(source, R.id.header_view, "field 'header_view'", RelativeLayout.class);
    target.llChooseAuth = Utils.findOptionalViewAsType(source, R.id.llChooseAuth, "field 'llChooseAuth'", LinearLayout.class);
    // Only the yes button gets a listener. It fires when the button becomes checked or unchecked
    // and passes that state on as p1.
    view = source.findViewById(R.id.rdYes);
    target.rdYes = Utils.castView(view, R.id.rdYes, "field 'rdYes'", RadioButton.class);
    if (view != null) {
      rdYesView = view;
      ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          // castParam narrows the CompoundButton argument to RadioButton to match the handler's
          // parameter type.
          target.radioGroupCheck(Utils.castParam(p0, "onCheckedChanged", 0, "radioGroupCheck", 0, RadioButton.class), p1);
        }
      });
    }
    // The no button is bound without a listener.
    target.rdNo = Utils.findOptionalViewAsType(source, R.id.rdNo, "field 'rdNo'", RadioButton.class);
    target.lnl_button_view = Utils.findOptionalViewAsType(source, R.id.lnl_button_view, "field 'lnl_button_view'", LinearLayout.class);
    target.select_img_view = Utils.findOptionalViewAsType(source, R.id.select_img_view, "field 'select_img_view'", LinearLayout.class);
    view = source.findViewById(R.id.edt_choose_id_card);
    target.edt_choose_id_card = Utils.castView(view, R.id.edt_choose_id_card, "field 'edt_choose_id_card'", TextInputEditText.class);
    if (view != null) {
      edtChooseIdCardView = view;
      // This handler takes no argument, so the tapped view is not passed on.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.chooseFile();
        }
      });
    }
    view = source.findViewById(R.id.btn_continue);
    if (view != null) {
      saveView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Both handlers run on every tap, CLickView first and then CLickViewSave, so anything
          // CLickView does is already done when the save handler runs.
          target.CLickView();
          target.CLickViewSave(p0);
        }
      });
    }
    view = source.findViewById(R.id.btn_cancel);
    if (view != null) {
      cancelView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The cancel handler receives the tapped view.
          target.CLickViewCancel(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    // Copied to a local so the fragment's fields stay reachable after this.target is cleared.
    RepresentativesAuthorizedPersonFragment target = this.target;
    // A second call fails fast here instead of detaching listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCustomerType = null;
    target.tv_type_customer = null;
    target.edt_full_name = null;
    target.edt_birthday = null;
    target.edt_sex = null;
    target.edt_doc_type = null;
    target.edt_doc_number = null;
    target.edt_issue_date = null;
    target.edt_address_full = null;
    target.edt_address_detail = null;
    target.edt_issue_place = null;
    target.edt_email = null;
    target.edt_phone_number = null;
    target.wrPhone = null;
    target.header_view = null;
    target.llChooseAuth = null;
    target.rdYes = null;
    target.rdNo = null;
    target.lnl_button_view = null;
    target.select_img_view = null;
    target.edt_choose_id_card = null;

    if (edtBirthdayView != null) {
      edtBirthdayView.setOnClickListener(null);
      edtBirthdayView = null;
    }
    if (edtSexView != null) {
      edtSexView.setOnClickListener(null);
      edtSexView = null;
    }
    if (edtDocTypeView != null) {
      edtDocTypeView.setOnClickListener(null);
      edtDocTypeView = null;
    }
    if (edtIssueDateView != null) {
      edtIssueDateView.setOnClickListener(null);
      edtIssueDateView = null;
    }
    if (edtAddressFullView != null) {
      edtAddressFullView.setOnClickListener(null);
      edtAddressFullView = null;
    }
    // The checked-change listener is removed through the same CompoundButton cast that was used to
    // set it.
    if (rdYesView != null) {
      ((CompoundButton) rdYesView).setOnCheckedChangeListener(null);
      rdYesView = null;
    }
    if (edtChooseIdCardView != null) {
      edtChooseIdCardView.setOnClickListener(null);
      edtChooseIdCardView = null;
    }
    // The buttons had no fragment field, so detaching their listeners is their only cleanup.
    if (saveView != null) {
      saveView.setOnClickListener(null);
      saveView = null;
    }
    if (cancelView != null) {
      cancelView.setOnClickListener(null);
      cancelView = null;
    }

    // The superclass releases its bindings last.
    super.unbind();
  }
}
