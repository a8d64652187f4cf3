/*
 * Binds the registration fragment's layout views into its fields and attaches click handlers that
 * forward to fragment methods. The constructor looks up each view in source and assigns it to the
 * target. Six text fields all route to CLickCombobox with the clicked view, so the fragment must
 * tell them apart by id. Three buttons each call their own no-argument method. Every view that
 * gets a listener is also kept in a field so that unbind can detach it. unbind works once; a
 * second call throws.
 */
package com.ralvano.agency.ui.customer.registerCustomerPersonal;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;
import com.google.android.material.textfield.TextInputEditText;

public class RegisterCustomerPersonalFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Stays non-null until unbind runs; null means the bindings are already cleared.
   */
  private RegisterCustomerPersonalFragment target;

  /**
   * This field and the ones below hold only views that received a listener, so unbind can remove
   * those listeners later.
   */
  private View edtTypeCustomerView;

  private View edtDocTypeView;

  private View edtSexView;

  private View edtAddressFullView;

  private View edtBirthdayView;

  private View edtIssueDateView;

  private View btnCheckView;

  private View edtChooseIdCardView;

  private View clickViewView;

  public RegisterCustomerPersonalFragment_ViewBinding(
      final RegisterCustomerPersonalFragment target, View source) {
    // The base class binds its own views before this class binds the fragment's fields.
    super(target, source);

    this.target = target;

    View view;
    view = source.findViewById(R.id.edt_type_customer);
    target.edt_type_customer = Utils.castView(view, R.id.edt_type_customer, "field 'edt_type_customer'", TextInputEditText.class);
    // The listener is attached only if the layout contains the view, so a missing view leaves no
    // handler to clear.
    if (view != null) {
      edtTypeCustomerView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // All six field handlers pass p0, the clicked view, to the same method.
          target.CLickCombobox(p0);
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
          target.CLickCombobox(p0);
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
          target.CLickCombobox(p0);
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
          target.CLickCombobox(p0);
        }
      });
    }
    // These optional lookups may leave the field null when the layout lacks the id, so fragment
    // code must allow for null.
    target.edt_id_customer = Utils.findOptionalViewAsType(source, R.id.edt_id_customer, "field 'edt_id_customer'", TextInputEditText.class);
    target.edt_full_name = Utils.findOptionalViewAsType(source, R.id.edt_full_name, "field 'edt_full_name'", TextInputEditText.class);
    view = source.findViewById(R.id.edt_birthday);
    target.edt_birthday = Utils.castView(view, R.id.edt_birthday, "field 'edt_birthday'", TextInputEditText.class);
    if (view != null) {
      edtBirthdayView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.CLickCombobox(p0);
        }
      });
    }
    target.edt_doc_number = Utils.findOptionalViewAsType(source, R.id.edt_doc_number, "field 'edt_doc_number'", TextInputEditText.class);
    view = source.findViewById(R.id.edt_issue_date);
    target.edt_issue_date = Utils.castView(view, R.id.edt_issue_date, "field 'edt_issue_date'", TextInputEditText.class);
    if (view != null) {
      edtIssueDateView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.CLickCombobox(p0);
        }
      });
    }
    target.edt_issue_place = Utils.findOptionalViewAsType(source, R.id.edt_issue_place, "field 'edt_issue_place'", TextInputEditText.class);
    target.edt_address_detail = Utils.findOptionalViewAsType(source, R.id.edt_address_detail, "field 'edt_address_detail'", TextInputEditText.class);
    target.edt_phone_number = Utils.findOptionalViewAsType(source, R.id.edt_phone_number, "field 'edt_phone_number'", TextInputEditText.class);
    target.edt_email = Utils.findOptionalViewAsType(source, R.id.edt_email, "field 'edt_email'", TextInputEditText.class);
    target.select_img_view = Utils.findOptionalViewAsType(source, R.id.select_img_view, "field 'select_img_view'", LinearLayout.class);
    target.viewStub = Utils.findOptionalViewAsType(source, R.id.view_stub, "field 'viewStub'", ViewStub.class);
    target.edt_plate_number = Utils.findOptionalViewAsType(source, R.id.edt_plate_number, "field 'edt_plate_number'", TextInputEditText.class);
    target.tv_status_check_plate_number = Utils.findOptionalViewAsType(source, R.id.tv_status_check_plate_number, "field 'tv_status_check_plate_number'", TextView.class);
    target.rlt_check_plate_number = Utils.findOptionalViewAsType(source, R.id.rlt_check_plate_number, "field 'rlt_check_plate_number'", RelativeLayout.class);
    // The plate check button is not stored on the fragment; only its listener and its view
    // reference here are kept.
    view = source.findViewById(R.id.btn_check_plate_number);
    if (view != null) {
      btnCheckView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickCheckPlateNumber();
        }
      });
    }
    view = source.findViewById(R.id.btn_select_img_view);
    if (view != null) {
      edtChooseIdCardView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Although the field is named for an id card, it holds btn_select_img_view, whose click
          // opens file selection.
          target.chooseFile();
        }
      });
    }
    view = source.findViewById(R.id.btn_view);
    if (view != null) {
      clickViewView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.CLickView();
        }
      });
    }
  }

  @Override
  public void unbind() {
    RegisterCustomerPersonalFragment target = this.target;
    // Guards against a double unbind, since the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the guard above.
    this.target = null;

    // Nulling the fragment's view fields stops it from holding views after the layout is torn
    // down.
    target.edt_type_customer = null;
    target.edt_doc_type = null;
    target.edt_sex = null;
    target.edt_address_full = null;
    target.edt_id_customer = null;
    target.edt_full_name = null;
    target.edt_birthday = null;
    target.edt_doc_number = null;
    target.edt_issue_date = null;
    target.edt_issue_place = null;
    target.edt_address_detail = null;
    target.edt_phone_number = null;
    target.edt_email = null;
    target.select_img_view = null;
    target.viewStub = null;
    target.edt_plate_number = null;
    target.tv_status_check_plate_number = null;
    target.rlt_check_plate_number = null;

    // Each anonymous listener captures the fragment, so detaching them drops those references from
    // the views.
    if (edtTypeCustomerView != null) {
      edtTypeCustomerView.setOnClickListener(null);
      edtTypeCustomerView = null;
    }
    if (edtDocTypeView != null) {
      edtDocTypeView.setOnClickListener(null);
      edtDocTypeView = null;
    }
    if (edtSexView != null) {
      edtSexView.setOnClickListener(null);
      edtSexView = null;
    }
    if (edtAddressFullView != null) {
      edtAddressFullView.setOnClickListener(null);
      edtAddressFullView = null;
    }
    if (edtBirthdayView != null) {
      edtBirthdayView.setOnClickListener(null);
      edtBirthdayView = null;
    }
    if (edtIssueDateView != null) {
      edtIssueDateView.setOnClickListener(null);
      edtIssueDateView = null;
    }
    if (btnCheckView != null) {
      btnCheckView.setOnClickListener(null);
      btnCheckView = null;
    }
    if (edtChooseIdCardView != null) {
      edtChooseIdCardView.setOnClickListener(null);
      edtChooseIdCardView = null;
    }
    if (clickViewView != null) {
      clickViewView.setOnClickListener(null);
      clickViewView = null;
    }

    // The base class is unbound last, after this class has released its own bindings.
    super.unbind();
  }
}
