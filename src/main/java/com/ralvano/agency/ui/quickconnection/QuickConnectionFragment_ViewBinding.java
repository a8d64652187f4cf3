/*
 * ButterKnife binding for QuickConnectionFragment's customer and vehicle form. The constructor
 * lets the base binding run, then looks up each view, stores it on the fragment and wires its
 * listeners. Picker-style fields go to CLickCombobox and the two vehicle selectors to selectBox.
 * The continue and check buttons go to clickGetTTDK and clickCheckPlateNumber, and edits to the
 * seat number and both weight fields go to onTextChangeGetVehicleGroup. Every view that received a
 * listener is also kept here so unbind can detach it. unbind nulls the fragment fields, removes
 * every listener, then calls the base unbind.
 */
package com.ralvano.agency.ui.quickconnection;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;
import com.ralvano.agency.widget.InputAutoConvertCurrency;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class QuickConnectionFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null from construction until the first unbind; null means the binding is spent.
   */
  private QuickConnectionFragment target;

  /**
   * Views given a listener are kept in these fields only so unbind can remove it; the fragment
   * never reads them.
   */
  private View edtAddressFullView;

  /**
   * Seat number, cargo weight and gross weight each pair a view with its own TextWatcher.
   */
  private View edtSeartNumberView;

  /**
   * Each watcher is kept next to its view because removeTextChangedListener needs the same
   * instance that was added.
   */
  private TextWatcher edtSeartNumberWatcher;

  private View edtCargoWeightView;

  private TextWatcher edtCargoWeightWatcher;

  private View edtGrossWeightView;

  private TextWatcher edtGrossWeightWatcher;

  private View edtSexView;

  private View edtBirthdayView;

  private View edtDocTypeView;

  private View edtIssueDateView;

  private View btnContinueView;

  private View btnCheckView;

  private View edtVehicleGroupsView;

  private View etVehicleTypeIdView;

  /**
   * Optional view found by the literal id below; it stays null when the layout has no such view.
   */
  private View view2131296533;

  /**
   * Also optional: it stays null when the layout lacks tv_number_plate_sign.
   */
  private View tvNumberPlateSignView;

  public QuickConnectionFragment_ViewBinding(final QuickConnectionFragment target, View source) {
    super(target, source);

    this.target = target;

    // Reused for every view that gets a listener: each is found once as a plain View, cast into
    // the fragment field, then kept in its own field for unbind.
    View view;
    // viewStub is optional, so a layout without it leaves the field null instead of failing the
    // bind.
    target.viewStub = Utils.findOptionalViewAsType(source, R.id.viewStub, "field 'viewStub'", ViewStub.class);
    // Each required lookup throws if its id is missing, naming the field, and the method where one
    // is bound, in the message.
    target.lnl_input = Utils.findRequiredViewAsType(source, R.id.lnl_input, "field 'lnl_input'", LinearLayout.class);
    target.select_img_view = Utils.findRequiredViewAsType(source, R.id.select_img_view, "field 'select_img_view'", LinearLayout.class);
    target.edt_address_detail = Utils.findRequiredViewAsType(source, R.id.edt_address_detail, "field 'edt_address_detail'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.edt_address_full, "field 'edt_address_full' and method 'CLickCombobox'");
    target.edt_address_full = Utils.castView(view, R.id.edt_address_full, "field 'edt_address_full'", TextInputEditText.class);
    edtAddressFullView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable has been posted to the
    // main thread, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same handler serves five fields, so it receives the clicked view.
        target.CLickCombobox(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_seart_number, "field 'edt_seart_number' and method 'onTextChangeGetVehicleGroup'");
    target.edt_seart_number = Utils.castView(view, R.id.edt_seart_number, "field 'edt_seart_number'", TextInputEditText.class);
    edtSeartNumberView = view;
    // Only afterTextChanged does work. It runs after every edit, including a programmatic setText,
    // so onTextChangeGetVehicleGroup is called on each change.
    edtSeartNumberWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onTextChangeGetVehicleGroup();
      }
    };
    ((TextView) view).addTextChangedListener(edtSeartNumberWatcher);
    // Cargo weight uses the same handler as seat number, with its own watcher instance.
    view = Utils.findRequiredView(source, R.id.edt_cargo_weight, "field 'edt_cargo_weight' and method 'onTextChangeGetVehicleGroup'");
    target.edt_cargo_weight = Utils.castView(view, R.id.edt_cargo_weight, "field 'edt_cargo_weight'", TextInputEditText.class);
    edtCargoWeightView = view;
    edtCargoWeightWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onTextChangeGetVehicleGroup();
      }
    };
    ((TextView) view).addTextChangedListener(edtCargoWeightWatcher);
    // Gross weight is the third field that triggers onTextChangeGetVehicleGroup.
    view = Utils.findRequiredView(source, R.id.edt_gross_weight, "field 'edtGrossWeight' and method 'onTextChangeGetVehicleGroup'");
    target.edtGrossWeight = Utils.castView(view, R.id.edt_gross_weight, "field 'edtGrossWeight'", TextInputEditText.class);
    edtGrossWeightView = view;
    edtGrossWeightWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onTextChangeGetVehicleGroup();
      }
    };
    ((TextView) view).addTextChangedListener(edtGrossWeightWatcher);
    // Fields without a listener are only assigned to the fragment and are not kept here, because
    // unbind has nothing to detach from them.
    target.edt_id_customer = Utils.findRequiredViewAsType(source, R.id.edt_id_customer, "field 'edt_id_customer'", TextInputEditText.class);
    target.edt_full_name = Utils.findRequiredViewAsType(source, R.id.edt_full_name, "field 'edt_full_name'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.edt_sex, "field 'edt_sex' and method 'CLickCombobox'");
    target.edt_sex = Utils.castView(view, R.id.edt_sex, "field 'edt_sex'", TextInputEditText.class);
    edtSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CLickCombobox(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_birthday, "field 'edt_birthday' and method 'CLickCombobox'");
    target.edt_birthday = Utils.castView(view, R.id.edt_birthday, "field 'edt_birthday'", TextInputEditText.class);
    edtBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CLickCombobox(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_doc_type, "field 'edt_doc_type' and method 'CLickCombobox'");
    target.edt_doc_type = Utils.castView(view, R.id.edt_doc_type, "field 'edt_doc_type'", TextInputEditText.class);
    edtDocTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CLickCombobox(p0);
      }
    });
    target.edt_doc_number = Utils.findRequiredViewAsType(source, R.id.edt_doc_number, "field 'edt_doc_number'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.edt_issue_date, "field 'edt_issue_date' and method 'CLickCombobox'");
    target.edt_issue_date = Utils.castView(view, R.id.edt_issue_date, "field 'edt_issue_date'", TextInputEditText.class);
    edtIssueDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CLickCombobox(p0);
      }
    });
    target.edt_issue_place = Utils.findRequiredViewAsType(source, R.id.edt_issue_place, "field 'edt_issue_place'", TextInputEditText.class);
    target.edt_email = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edt_email'", TextInputEditText.class);
    target.edt_serial = Utils.findRequiredViewAsType(source, R.id.edt_serial, "field 'edt_serial'", TextInputEditText.class);
    target.edt_plate_number = Utils.findRequiredViewAsType(source, R.id.edt_plate_number, "field 'edt_plate_number'", TextInputEditText.class);
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", TextInputEditText.class);
    target.tv_status_serial = Utils.findRequiredViewAsType(source, R.id.tv_status_serial, "field 'tv_status_serial'", TextView.class);
    target.tv_status_check_plate_number = Utils.findRequiredViewAsType(source, R.id.tv_status_check_plate_number, "field 'tv_status_check_plate_number'", TextView.class);
    // Continue runs clickGetTTDK and check runs clickCheckPlateNumber, both debounced like the
    // pickers.
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btn_continue' and method 'clickGetTTDK'");
    target.btn_continue = Utils.castView(view, R.id.btn_continue, "field 'btn_continue'", Button.class);
    btnContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGetTTDK();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'clickCheckPlateNumber'");
    target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", Button.class);
    btnCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCheckPlateNumber();
      }
    });
    target.cb_recharge_money = Utils.findRequiredViewAsType(source, R.id.cb_recharge_money, "field 'cb_recharge_money'", CheckBox.class);
    target.ctl_money = Utils.findRequiredViewAsType(source, R.id.ctl_money, "field 'ctl_money'", ConstraintLayout.class);
    target.rvListMoney = Utils.findRequiredViewAsType(source, R.id.rvListMoney, "field 'rvListMoney'", RecyclerView.class);
    // Both vehicle selectors share selectBox, which receives the clicked view.
    view = Utils.findRequiredView(source, R.id.edtVehicleGroups, "field 'edtVehicleGroups' and method 'selectBox'");
    target.edtVehicleGroups = Utils.castView(view, R.id.edtVehicleGroups, "field 'edtVehicleGroups'", TextInputEditText.class);
    edtVehicleGroupsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectBox(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.etVehicleTypeId, "field 'etVehicleTypeId' and method 'selectBox'");
    target.etVehicleTypeId = Utils.castView(view, R.id.etVehicleTypeId, "field 'etVehicleTypeId'", TextInputEditText.class);
    etVehicleTypeIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectBox(p0);
      }
    });
    target.inputAutoCurrency = Utils.findRequiredViewAsType(source, R.id.inputAutoCurrency, "field 'inputAutoCurrency'", InputAutoConvertCurrency.class);
    target.txtBalance = Utils.findRequiredViewAsType(source, R.id.txtBalance, "field 'txtBalance'", TextView.class);
    // Text input layouts are bound as plain references with no listener.
    target.til_vehicles_group = Utils.findRequiredViewAsType(source, R.id.til_vehicles_group, "field 'til_vehicles_group'", TextInputLayout.class);
    target.til_phone = Utils.findRequiredViewAsType(source, R.id.til_phone, "field 'til_phone'", TextInputLayout.class);
    target.til_serial = Utils.findRequiredViewAsType(source, R.id.til_serial, "field 'til_serial'", TextInputLayout.class);
    target.til_plate_number = Utils.findRequiredViewAsType(source, R.id.til_plate_number, "field 'til_plate_number'", TextInputLayout.class);
    target.til_seart_number = Utils.findRequiredViewAsType(source, R.id.til_seart_number, "field 'til_seart_number'", TextInputLayout.class);
    target.til_caro_weight = Utils.findRequiredViewAsType(source, R.id.til_caro_weight, "field 'til_caro_weight'", TextInputLayout.class);
    target.til_gross_weight = Utils.findRequiredViewAsType(source, R.id.til_gross_weight, "field 'til_gross_weight'", TextInputLayout.class);
    // Looked up without the required check: when no view has this id, no listener is set, and
    // unbind checks for null too.
    view = source.findViewById(2131296533);
    if (view != null) {
      view2131296533 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.chooseFile();
        }
      });
    }
    // Same optional pattern: a tap reaches clickShowSlideImage only if the layout has
    // tv_number_plate_sign.
    view = source.findViewById(R.id.tv_number_plate_sign);
    if (view != null) {
      tvNumberPlateSignView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickShowSlideImage();
        }
      });
    }
  }

  @Override
  public void unbind() {
    QuickConnectionFragment target = this.target;
    // A second call throws, so the fragment must call unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above holds even if a later step throws.
    this.target = null;

    // Nulls every fragment field bound above, including those without listeners, so the fragment
    // keeps no reference to the views.
    target.viewStub = null;
    target.lnl_input = null;
    target.select_img_view = null;
    target.edt_address_detail = null;
    target.edt_address_full = null;
    target.edt_seart_number = null;
    target.edt_cargo_weight = null;
    target.edtGrossWeight = null;
    target.edt_id_customer = null;
    target.edt_full_name = null;
    target.edt_sex = null;
    target.edt_birthday = null;
    target.edt_doc_type = null;
    target.edt_doc_number = null;
    target.edt_issue_date = null;
    target.edt_issue_place = null;
    target.edt_email = null;
    target.edt_serial = null;
    target.edt_plate_number = null;
    target.edt_phone = null;
    target.tv_status_serial = null;
    target.tv_status_check_plate_number = null;
    target.btn_continue = null;
    target.btn_check = null;
    target.cb_recharge_money = null;
    target.ctl_money = null;
    target.rvListMoney = null;
    target.edtVehicleGroups = null;
    target.etVehicleTypeId = null;
    target.inputAutoCurrency = null;
    target.txtBalance = null;
    target.til_vehicles_group = null;
    target.til_phone = null;
    target.til_serial = null;
    target.til_plate_number = null;
    target.til_seart_number = null;
    target.til_caro_weight = null;
    target.til_gross_weight = null;

    // Listeners are removed through the kept views, since the fragment fields were just nulled.
    // Each text watcher is removed with the instance that was added, and then both references are
    // dropped.
    edtAddressFullView.setOnClickListener(null);
    edtAddressFullView = null;
    ((TextView) edtSeartNumberView).removeTextChangedListener(edtSeartNumberWatcher);
    edtSeartNumberWatcher = null;
    edtSeartNumberView = null;
    ((TextView) edtCargoWeightView).removeTextChangedListener(edtCargoWeightWatcher);
    edtCargoWeightWatcher = null;
    edtCargoWeightView = null;
    ((TextView) edtGrossWeightView).removeTextChangedListener(edtGrossWeightWatcher);
    edtGrossWeightWatcher = null;
    edtGrossWeightView = null;
    // Each remaining click listener is set to null on its kept view before that reference is
    // dropped.
    edtSexView.setOnClickListener(null);
    edtSexView = null;
    edtBirthdayView.setOnClickListener(null);
    edtBirthdayView = null;
    edtDocTypeView.setOnClickListener(null);
    edtDocTypeView = null;
    edtIssueDateView.setOnClickListener(null);
    edtIssueDateView = null;
    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
    btnCheckView.setOnClickListener(null);
    btnCheckView = null;
    edtVehicleGroupsView.setOnClickListener(null);
    edtVehicleGroupsView = null;
    etVehicleTypeIdView.setOnClickListener(null);
    etVehicleTypeIdView = null;
    // The two optional views are detached only if they were found at bind time.
    if (view2131296533 != null) {
      view2131296533.setOnClickListener(null);
      view2131296533 = null;
    }
    if (tvNumberPlateSignView != null) {
      tvNumberPlateSignView.setOnClickListener(null);
      tvNumberPlateSignView = null;
    }

    // The base unbind runs last, after this class has released its own views.
    super.unbind();
  }
}
