/*
 * Connects VehicleInfoFragment to its inflated layout. The constructor looks up each view by id
 * from the source root and stores it in the fragment's field. It then wires click listeners and
 * text watchers that call back into the fragment. Views that get a listener are also kept in this
 * object's own fields, so unbind can detach exactly those listeners later. The constructor runs
 * once, and unbind may run only once; a second call throws. Both chain to
 * BaseFragment_ViewBinding, with the constructor calling it first and unbind calling it last.
 */
package com.ralvano.agency.ui.vehicleInfo;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;
import com.ralvano.agency.customview.reasonView.ReasonView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the fragment and every view that carries a listener from binding until unbind. Views
 * without listeners are reachable only through the fragment's own fields.
 */
public class VehicleInfoFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set in the constructor and cleared at the start of unbind. A null value is how unbind detects
   * that it has already been called.
   */
  private VehicleInfoFragment target;

  /**
   * Each …View field is non-null only when its id was found in the layout and a listener was
   * attached. That is exactly the condition unbind checks before detaching.
   */
  private View btnContinueView;

  private View etVehicleTypeIdView;

  /**
   * Watcher instances are kept so unbind can pass the very same object to
   * removeTextChangedListener. A newly built watcher would not match the one attached, and the
   * original would stay attached.
   */
  private TextWatcher etVehicleTypeIdWatcher;

  private View etCargoWeightView;

  private TextWatcher etCargoWeightWatcher;

  private View netWeightView;

  private TextWatcher netWeightWatcher;

  private View grossWeightView;

  private TextWatcher grossWeightWatcher;

  private View seatNumberView;

  private TextWatcher seatNumberWatcher;

  private View pullingWeightView;

  private TextWatcher pullingWeightWatcher;

  private View vehicleMarkIdView;

  private View vehicleColourIdView;

  private View vehicleBrandIdView;

  private View plateTypeView;

  private View etVehicleGroupsView;

  private View btnScanQrCodeView;

  private View btnGetTtdkView;

  private View tvSlideImageView;

  private View btnCheckSerialBeforeAttackView;

  /**
   * The back and attachment views have no fragment field, so this binding holds their only
   * reference, and uses it solely to clear their click listeners.
   */
  private View backView;

  private View btnVehicleDocView;

  public VehicleInfoFragment_ViewBinding(final VehicleInfoFragment target, View source) {
    // The base binding runs before any field here is filled, so whatever it binds is already in
    // place.
    super(target, source);

    this.target = target;

    // view is reused for every id that needs a listener. Each view is looked up once, cast into
    // the fragment field, and then wired only if it is present.
    View view;
    view = source.findViewById(R.id.btnContinue);
    // If the found view is not a Button, castView throws, and the quoted field description appears
    // in the message. A missing id yields null, which is stored as-is, and the listener block
    // below is skipped.
    target.btnContinue = Utils.castView(view, R.id.btnContinue, "field 'btnContinue'", Button.class);
    if (view != null) {
      btnContinueView = view;
      // DebouncingOnClickListener suppresses rapid repeated taps, so a quick double tap on
      // continue reaches onContinueClick once rather than twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onContinueClick();
        }
      });
    }
    // Views bound through findOptionalViewAsType get no listener, so no reference is kept here. A
    // missing id simply leaves the fragment field null.
    target.etPlateNumber = Utils.findOptionalViewAsType(source, R.id.etPlateNumber, "field 'etPlateNumber'", TextInputEditText.class);
    target.etOwner = Utils.findOptionalViewAsType(source, R.id.etOwner, "field 'etOwner'", TextInputEditText.class);
    view = source.findViewById(R.id.etVehicleTypeId);
    target.etVehicleTypeId = Utils.castView(view, R.id.etVehicleTypeId, "field 'etVehicleTypeId'", TextInputEditText.class);
    if (view != null) {
      etVehicleTypeIdView = view;
      // selectBox receives the clicked view, which lets it tell which selection field sent the
      // click. Six fields share it: vehicle type, mark, colour, brand, plate type and vehicle
      // group.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.selectBox(p0);
        }
      });
      // Only afterTextChanged acts. The other two callbacks are required by TextWatcher and left
      // empty.
      etVehicleTypeIdWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        }

        @Override
        public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        }

        @Override
        public void afterTextChanged(Editable p0) {
          // Vehicle type, like the cargo, net, gross, seat and pulling fields below, requests a
          // vehicle-group refresh on every edit. setText from code also fires watchers, so filling
          // all six fields programmatically calls onTextChangeGetVehicleGroup six times.
          target.onTextChangeGetVehicleGroup();
        }
      };
      ((TextView) view).addTextChangedListener(etVehicleTypeIdWatcher);
    }
    view = source.findViewById(R.id.etCargoWeight);
    target.etCargoWeight = Utils.castView(view, R.id.etCargoWeight, "field 'etCargoWeight'", TextInputEditText.class);
    if (view != null) {
      etCargoWeightView = view;
      // Cargo weight has a watcher but no click handler. Its View field exists only so unbind can
      // remove that watcher.
      etCargoWeightWatcher = new TextWatcher() {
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
      ((TextView) view).addTextChangedListener(etCargoWeightWatcher);
    }
    // Net weight follows the same watcher-only pattern; its edits go to
    // onTextChangeGetVehicleGroup.
    view = source.findViewById(R.id.netWeight);
    target.netWeight = Utils.castView(view, R.id.netWeight, "field 'netWeight'", TextInputEditText.class);
    if (view != null) {
      netWeightView = view;
      netWeightWatcher = new TextWatcher() {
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
      ((TextView) view).addTextChangedListener(netWeightWatcher);
    }
    view = source.findViewById(R.id.grossWeight);
    target.grossWeight = Utils.castView(view, R.id.grossWeight, "field 'grossWeight'", TextInputEditText.class);
    if (view != null) {
      grossWeightView = view;
      grossWeightWatcher = new TextWatcher() {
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
      ((TextView) view).addTextChangedListener(grossWeightWatcher);
    }
    view = source.findViewById(R.id.seatNumber);
    target.seatNumber = Utils.castView(view, R.id.seatNumber, "field 'seatNumber'", TextInputEditText.class);
    if (view != null) {
      seatNumberView = view;
      seatNumberWatcher = new TextWatcher() {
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
      ((TextView) view).addTextChangedListener(seatNumberWatcher);
    }
    // chassicNumber sits between watched fields but is optional and has no watcher, so editing it
    // never triggers the group refresh.
    target.chassicNumber = Utils.findOptionalViewAsType(source, R.id.chassicNumber, "field 'chassicNumber'", TextInputEditText.class);
    // Pulling weight is the sixth and last field whose edits call onTextChangeGetVehicleGroup.
    view = source.findViewById(R.id.pullingWeight);
    target.pullingWeight = Utils.castView(view, R.id.pullingWeight, "field 'pullingWeight'", TextInputEditText.class);
    if (view != null) {
      pullingWeightView = view;
      pullingWeightWatcher = new TextWatcher() {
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
      ((TextView) view).addTextChangedListener(pullingWeightWatcher);
    }
    target.engineNumber = Utils.findOptionalViewAsType(source, R.id.engineNumber, "field 'engineNumber'", TextInputEditText.class);
    // Mark, colour, brand and plate type are click-only. They share selectBox with vehicle type
    // but have no watcher, so setting their text does not request a group refresh.
    view = source.findViewById(R.id.vehicleMarkId);
    target.vehicleMarkId = Utils.castView(view, R.id.vehicleMarkId, "field 'vehicleMarkId'", TextInputEditText.class);
    if (view != null) {
      vehicleMarkIdView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.selectBox(p0);
        }
      });
    }
    view = source.findViewById(R.id.vehicleColourId);
    target.vehicleColourId = Utils.castView(view, R.id.vehicleColourId, "field 'vehicleColourId'", TextInputEditText.class);
    if (view != null) {
      vehicleColourIdView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.selectBox(p0);
        }
      });
    }
    view = source.findViewById(R.id.vehicleBrandId);
    target.vehicleBrandId = Utils.castView(view, R.id.vehicleBrandId, "field 'vehicleBrandId'", TextInputEditText.class);
    if (view != null) {
      vehicleBrandIdView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.selectBox(p0);
        }
      });
    }
    view = source.findViewById(R.id.plateType);
    target.plateType = Utils.castView(view, R.id.plateType, "field 'plateType'", TextInputEditText.class);
    if (view != null) {
      plateTypeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.selectBox(p0);
        }
      });
    }
    // etSerialNumber is optional and has no listener, so it is only assigned here and nulled in
    // unbind.
    target.etSerialNumber = Utils.findOptionalViewAsType(source, R.id.etSerialNumber, "field 'etSerialNumber'", TextInputEditText.class);
    // The vehicle-group field itself is click-only. Writing a group into it does not call
    // onTextChangeGetVehicleGroup again.
    view = source.findViewById(R.id.etVehicleGroups);
    target.etVehicleGroups = Utils.castView(view, R.id.etVehicleGroups, "field 'etVehicleGroups'", TextInputEditText.class);
    if (view != null) {
      etVehicleGroupsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.selectBox(p0);
        }
      });
    }
    target.reason_view = Utils.findOptionalViewAsType(source, R.id.reason_view, "field 'reason_view'", ReasonView.class);
    view = source.findViewById(R.id.btn_scan_qr_code);
    target.btn_scan_qr_code = Utils.castView(view, R.id.btn_scan_qr_code, "field 'btn_scan_qr_code'", Button.class);
    if (view != null) {
      btnScanQrCodeView = view;
      // The QR button's tap goes to scanQRCode, debounced like the other buttons.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.scanQRCode();
        }
      });
    }
    // The layouts and containers from here to edtPartner are handed to the fragment without
    // listeners. unbind only nulls their fields and keeps no view reference for them.
    target.wr20 = Utils.findOptionalViewAsType(source, R.id.wr20, "field 'wr20'", TextInputLayout.class);
    target.til_vehicle_type = Utils.findOptionalViewAsType(source, R.id.til_vehicle_type, "field 'til_vehicle_type'", TextInputLayout.class);
    target.til_Owner = Utils.findOptionalViewAsType(source, R.id.til_Owner, "field 'til_Owner'", TextInputLayout.class);
    target.til_seart_number = Utils.findOptionalViewAsType(source, R.id.til_seart_number, "field 'til_seart_number'", TextInputLayout.class);
    target.til_caro_weight = Utils.findOptionalViewAsType(source, R.id.til_caro_weight, "field 'til_caro_weight'", TextInputLayout.class);
    target.til_net_weight = Utils.findOptionalViewAsType(source, R.id.til_net_weight, "field 'til_net_weight'", TextInputLayout.class);
    target.til_gross_weight = Utils.findOptionalViewAsType(source, R.id.til_gross_weight, "field 'til_gross_weight'", TextInputLayout.class);
    target.til_pull_weight = Utils.findOptionalViewAsType(source, R.id.til_pull_weight, "field 'til_pull_weight'", TextInputLayout.class);
    target.ctl_detail_1 = Utils.findOptionalViewAsType(source, R.id.ctl_detail_1, "field 'ctl_detail_1'", ConstraintLayout.class);
    target.ctl_detail_2 = Utils.findOptionalViewAsType(source, R.id.ctl_detail_2, "field 'ctl_detail_2'", ConstraintLayout.class);
    target.ctl_serial = Utils.findOptionalViewAsType(source, R.id.ctl_serial, "field 'ctl_serial'", ConstraintLayout.class);
    target.rltVehicleBrandId = Utils.findOptionalViewAsType(source, R.id.rltVehicleBrandId, "field 'rltVehicleBrandId'", RelativeLayout.class);
    target.til_vehicles_group_type = Utils.findOptionalViewAsType(source, R.id.til_vehicles_group_type, "field 'til_vehicles_group_type'", TextInputLayout.class);
    target.edtPartner = Utils.findOptionalViewAsType(source, R.id.edtPartner, "field 'edtPartner'", TextInputEditText.class);
    view = source.findViewById(R.id.btn_getTTDK);
    target.btn_getTTDK = Utils.castView(view, R.id.btn_getTTDK, "field 'btn_getTTDK'", Button.class);
    if (view != null) {
      btnGetTtdkView = view;
      // The TTDK button's tap goes to onTTDKClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onTTDKClick();
        }
      });
    }
    // viewStub and sc_container are optional lookups; either stays null if the layout lacks that
    // id.
    target.viewStub = Utils.findOptionalViewAsType(source, R.id.viewStub, "field 'viewStub'", ViewStub.class);
    target.sc_container = Utils.findOptionalViewAsType(source, R.id.sc_container, "field 'sc_container'", ScrollView.class);
    view = source.findViewById(R.id.tv_slide_image);
    target.tv_slide_image = Utils.castView(view, R.id.tv_slide_image, "field 'tv_slide_image'", TextView.class);
    if (view != null) {
      tvSlideImageView = view;
      // The slide-image text acts as a button, so it gets a click listener that calls
      // clickShowSlideImage.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickShowSlideImage();
        }
      });
    }
    target.view_total_regist_sms = Utils.findOptionalViewAsType(source, R.id.view_total_regist_sms, "field 'view_total_regist_sms'", LinearLayout.class);
    target.checkbox_status_sms = Utils.findOptionalViewAsType(source, R.id.checkbox_status_sms, "field 'checkbox_status_sms'", CheckBox.class);
    target.wr1 = Utils.findOptionalViewAsType(source, R.id.wr1, "field 'wr1'", TextInputLayout.class);
    target.wr16 = Utils.findOptionalViewAsType(source, R.id.wr16, "field 'wr16'", TextInputLayout.class);
    // The fragment field btn_check_serial_before_attack is filled from id
    // btn_check_plate_number_before_attack, and its tap calls clickCheckPlateNumberBeforeAttack.
    // Changing the id means updating both this lookup and the castView call.
    view = source.findViewById(R.id.btn_check_plate_number_before_attack);
    target.btn_check_serial_before_attack = Utils.castView(view, R.id.btn_check_plate_number_before_attack, "field 'btn_check_serial_before_attack'", Button.class);
    if (view != null) {
      btnCheckSerialBeforeAttackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickCheckPlateNumberBeforeAttack();
        }
      });
    }
    // ivBack and txtAttachment are bound only for clicks, and the fragment gets no field for
    // either. If one is absent, its back or attachment action is simply not wired.
    view = source.findViewById(R.id.ivBack);
    if (view != null) {
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBackClick();
        }
      });
    }
    view = source.findViewById(R.id.txtAttachment);
    if (view != null) {
      btnVehicleDocView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onVehicleDocClick();
        }
      });
    }
  }

  /**
   * Detaches in a fixed order. First it clears target, so a second call throws. Next it nulls
   * every fragment field, then removes each listener still held, and finally runs the base
   * binding.
   */
  @Override
  public void unbind() {
    VehicleInfoFragment target = this.target;
    // A second call finds target null and throws before touching any view or listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment fields are nulled so the fragment holds no views after unbind. The back and
    // attachment views are not listed because the fragment has no fields for them.
    target.btnContinue = null;
    target.etPlateNumber = null;
    target.etOwner = null;
    target.etVehicleTypeId = null;
    target.etCargoWeight = null;
    target.netWeight = null;
    target.grossWeight = null;
    target.seatNumber = null;
    target.chassicNumber = null;
    target.pullingWeight = null;
    target.engineNumber = null;
    target.vehicleMarkId = null;
    target.vehicleColourId = null;
    target.vehicleBrandId = null;
    target.plateType = null;
    target.etSerialNumber = null;
    target.etVehicleGroups = null;
    target.reason_view = null;
    target.btn_scan_qr_code = null;
    target.wr20 = null;
    target.til_vehicle_type = null;
    target.til_Owner = null;
    target.til_seart_number = null;
    target.til_caro_weight = null;
    target.til_net_weight = null;
    target.til_gross_weight = null;
    target.til_pull_weight = null;
    target.ctl_detail_1 = null;
    target.ctl_detail_2 = null;
    target.ctl_serial = null;
    target.rltVehicleBrandId = null;
    target.til_vehicles_group_type = null;
    target.edtPartner = null;
    target.btn_getTTDK = null;
    target.viewStub = null;
    target.sc_container = null;
    target.tv_slide_image = null;
    target.view_total_regist_sms = null;
    target.checkbox_status_sms = null;
    target.wr1 = null;
    target.wr16 = null;
    target.btn_check_serial_before_attack = null;

    // Listeners are removed view by view, so a view that outlives the binding no longer calls into
    // the fragment. Each block is skipped when its id was absent at bind time.
    if (btnContinueView != null) {
      btnContinueView.setOnClickListener(null);
      btnContinueView = null;
    }
    // Vehicle type is the only view with both a click listener and a watcher, so both are undone
    // here.
    if (etVehicleTypeIdView != null) {
      etVehicleTypeIdView.setOnClickListener(null);
      ((TextView) etVehicleTypeIdView).removeTextChangedListener(etVehicleTypeIdWatcher);
      etVehicleTypeIdWatcher = null;
      etVehicleTypeIdView = null;
    }
    // The cast to TextView matches the one used when the watcher was attached. Dropping the
    // watcher reference afterwards lets it be collected.
    if (etCargoWeightView != null) {
      ((TextView) etCargoWeightView).removeTextChangedListener(etCargoWeightWatcher);
      etCargoWeightWatcher = null;
      etCargoWeightView = null;
    }
    if (netWeightView != null) {
      ((TextView) netWeightView).removeTextChangedListener(netWeightWatcher);
      netWeightWatcher = null;
      netWeightView = null;
    }
    if (grossWeightView != null) {
      ((TextView) grossWeightView).removeTextChangedListener(grossWeightWatcher);
      grossWeightWatcher = null;
      grossWeightView = null;
    }
    if (seatNumberView != null) {
      ((TextView) seatNumberView).removeTextChangedListener(seatNumberWatcher);
      seatNumberWatcher = null;
      seatNumberView = null;
    }
    if (pullingWeightView != null) {
      ((TextView) pullingWeightView).removeTextChangedListener(pullingWeightWatcher);
      pullingWeightWatcher = null;
      pullingWeightView = null;
    }
    if (vehicleMarkIdView != null) {
      vehicleMarkIdView.setOnClickListener(null);
      vehicleMarkIdView = null;
    }
    if (vehicleColourIdView != null) {
      vehicleColourIdView.setOnClickListener(null);
      vehicleColourIdView = null;
    }
    if (vehicleBrandIdView != null) {
      vehicleBrandIdView.setOnClickListener(null);
      vehicleBrandIdView = null;
    }
    if (plateTypeView != null) {
      plateTypeView.setOnClickListener(null);
      plateTypeView = null;
    }
    if (etVehicleGroupsView != null) {
      etVehicleGroupsView.setOnClickListener(null);
      etVehicleGroupsView = null;
    }
    if (btnScanQrCodeView != null) {
      btnScanQrCodeView.setOnClickListener(null);
      btnScanQrCodeView = null;
    }
    if (btnGetTtdkView != null) {
      btnGetTtdkView.setOnClickListener(null);
      btnGetTtdkView = null;
    }
    if (tvSlideImageView != null) {
      tvSlideImageView.setOnClickListener(null);
      tvSlideImageView = null;
    }
    if (btnCheckSerialBeforeAttackView != null) {
      btnCheckSerialBeforeAttackView.setOnClickListener(null);
      btnCheckSerialBeforeAttackView = null;
    }
    if (backView != null) {
      backView.setOnClickListener(null);
      backView = null;
    }
    if (btnVehicleDocView != null) {
      btnVehicleDocView.setOnClickListener(null);
      btnVehicleDocView = null;
    }

    // Base cleanup runs last, after this class has released its own references.
    super.unbind();
  }
}
