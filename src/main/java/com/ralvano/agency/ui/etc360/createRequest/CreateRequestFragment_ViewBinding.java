/*
 * Binds the create-request fragment's layout to its fields and click handlers, in the pattern of
 * ButterKnife's generated view bindings. The constructor lets the base binding run first. It then
 * looks up each view by resource id and casts it to the type the fragment's field declares. For
 * clickable views it installs a debouncing listener that calls a fragment method. Those clicked
 * views are also kept in this binding's own fields so that unbind can later detach their
 * listeners. unbind may run only once: it nulls every fragment field, removes the listeners, then
 * passes control to the base unbind.
 */
package com.ralvano.agency.ui.etc360.createRequest;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Extends the base binding so that views the base fragment declares are bound by the superclass
 * and this class adds only the create-request views on top.
 */
public class CreateRequestFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null from construction until unbind, which sets it to null and uses that state to reject a
   * second unbind.
   */
  private CreateRequestFragment target;

  /**
   * These View fields exist only so unbind can remove the click listeners installed in the
   * constructor, since unbind clears the fragment's own references first.
   */
  private View edtStationTypeView;

  private View etStationOutView;

  private View etStationOutTImeView;

  private View etStationOutTimeDateView;

  private View etStationOutTimeExactlyView;

  private View etStationInView;

  private View etStationInTimeView;

  private View etStationInTimeDateView;

  private View etStationInTimeExactlyView;

  private View edtShiftView;

  private View ivReloadStationInView;

  private View btnBOO1View;

  /**
   * Despite its name, this holds the view found under R.id.btnContinue, whose listener calls
   * ClickContinue; unbind detaches that listener through this field.
   */
  private View btnOCSView;

  private View edtLaneInView;

  private View edtLaneOutView;

  private View imgEyeViettelPayView;

  /**
   * Holds the btnCancel view, which the fragment has no field for, so this is the only reference
   * through which unbind can clear its listener.
   */
  private View cancelView;

  private View btnViewFeeView;

  private View btnOpenFileView;

  /**
   * Every lookup here is required, so a layout that lacks any listed id, or has it with a
   * different view type, throws IllegalStateException and no half-bound state is handed back to
   * the fragment.
   */
  public CreateRequestFragment_ViewBinding(CreateRequestFragment target, View source) {
    // The base binding runs before any lookup here, so base-class views are already assigned when
    // this constructor starts binding the form fields.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType does the lookup and the cast in one step; the quoted description only
    // feeds the exception message when the id is missing or the type does not match.
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
    target.etBsx = Utils.findRequiredViewAsType(source, R.id.etBsx, "field 'etBsx'", TextInputEditText.class);
    target.etNumSeat = Utils.findRequiredViewAsType(source, R.id.etNumSeat, "field 'etNumSeat'", TextInputEditText.class);
    target.etRFID = Utils.findRequiredViewAsType(source, R.id.etRFID, "field 'etRFID'", TextInputEditText.class);
    target.etVehicleType = Utils.findRequiredViewAsType(source, R.id.etVehicleType, "field 'etVehicleType'", TextInputEditText.class);
    target.etCargoWeight = Utils.findRequiredViewAsType(source, R.id.etCargoWeight, "field 'etCargoWeight'", TextInputEditText.class);
    // Views that have both a field and a click handler are fetched as a plain View first, so the
    // same object can be cast into the field, kept for unbind and given a listener.
    View view = Utils.findRequiredView(source, R.id.edtStationType, "field 'edtStationType' and method 'edtStationType'");
    target.edtStationType = Utils.castView(view, R.id.edtStationType, "field 'edtStationType'", TextInputEditText.class);
    edtStationTypeView = view;
    // The anonymous listener captures the constructor's target parameter rather than the field, so
    // it keeps calling the fragment even after this.target is nulled; that is why unbind has to
    // remove it explicitly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edtStationType();
      }
    });
    // Fields with no click handler take the single-step typed lookup and are not tracked in any
    // binding field.
    target.etSelectTicketType = Utils.findRequiredViewAsType(source, R.id.etSelectTicketType, "field 'etSelectTicketType'", TextInputEditText.class);
    target.etTranFee = Utils.findRequiredViewAsType(source, R.id.etTranFee, "field 'etTranFee'", TextInputEditText.class);
    target.etBalanceGT = Utils.findRequiredViewAsType(source, R.id.etBalanceGT, "field 'etBalanceGT'", TextInputEditText.class);
    target.etMess = Utils.findRequiredViewAsType(source, R.id.etMess, "field 'etMess'", TextInputEditText.class);
    // Tapping the station-out field calls etStationOutClick rather than allowing text entry; the
    // same field-plus-handler pattern repeats for each station and time input below.
    view = Utils.findRequiredView(source, R.id.etStationOut, "field 'etStationOut' and method 'etStationOutClick'");
    target.etStationOut = Utils.castView(view, R.id.etStationOut, "field 'etStationOut'", TextInputEditText.class);
    etStationOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.etStationOutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.etStationOutTIme, "field 'etStationOutTIme' and method 'etStationOutTImeClick'");
    target.etStationOutTIme = Utils.castView(view, R.id.etStationOutTIme, "field 'etStationOutTIme'", TextInputEditText.class);
    etStationOutTImeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.etStationOutTImeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.etStationOutTimeDate, "field 'etStationOutTimeDate' and method 'etStationOutTimeDateClick'");
    target.etStationOutTimeDate = Utils.castView(view, R.id.etStationOutTimeDate, "field 'etStationOutTimeDate'", TextInputEditText.class);
    etStationOutTimeDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.etStationOutTimeDateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.etStationOutTimeExactly, "field 'etStationOutTimeExactly' and method 'etStationOutTimeExactlyClick'");
    target.etStationOutTimeExactly = Utils.castView(view, R.id.etStationOutTimeExactly, "field 'etStationOutTimeExactly'", TextInputEditText.class);
    etStationOutTimeExactlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.etStationOutTimeExactlyClick();
      }
    });
    // The station-in inputs mirror the station-out group: plain field, time, date and exact time,
    // each with its own click handler on the fragment.
    view = Utils.findRequiredView(source, R.id.etStationIn, "field 'etStationIn' and method 'etStationInClick'");
    target.etStationIn = Utils.castView(view, R.id.etStationIn, "field 'etStationIn'", TextInputEditText.class);
    etStationInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.etStationInClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.etStationInTime, "field 'etStationInTime' and method 'etStationInTimeClick'");
    target.etStationInTime = Utils.castView(view, R.id.etStationInTime, "field 'etStationInTime'", TextInputEditText.class);
    etStationInTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.etStationInTimeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.etStationInTimeDate, "field 'etStationInTimeDate' and method 'etStationInTimeDateClick'");
    target.etStationInTimeDate = Utils.castView(view, R.id.etStationInTimeDate, "field 'etStationInTimeDate'", TextInputEditText.class);
    etStationInTimeDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.etStationInTimeDateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.etStationInTimeExactly, "field 'etStationInTimeExactly' and method 'etStationInTimeExactlyClick'");
    target.etStationInTimeExactly = Utils.castView(view, R.id.etStationInTimeExactly, "field 'etStationInTimeExactly'", TextInputEditText.class);
    etStationInTimeExactlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.etStationInTimeExactlyClick();
      }
    });
    // The field name is edtShift but the handler is etShiftClick, so renaming either one means
    // changing both this lookup and its description string.
    view = Utils.findRequiredView(source, R.id.edtShift, "field 'edtShift' and method 'etShiftClick'");
    target.edtShift = Utils.castView(view, R.id.edtShift, "field 'edtShift'", TextInputEditText.class);
    edtShiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.etShiftClick();
      }
    });
    target.etServiceProvide = Utils.findRequiredViewAsType(source, R.id.etServiceProvide, "field 'etServiceProvide'", TextInputEditText.class);
    // Containers and labels from here are bound only as fields, so the fragment can show, hide or
    // restyle them; no listeners are attached to them.
    target.llStationClose = Utils.findRequiredViewAsType(source, R.id.llStationClose, "field 'llStationClose'", LinearLayout.class);
    target.lnl_in = Utils.findRequiredViewAsType(source, R.id.lnl_in, "field 'lnl_in'", LinearLayout.class);
    target.lnl_out = Utils.findRequiredViewAsType(source, R.id.lnl_out, "field 'lnl_out'", LinearLayout.class);
    target.rlC_time_out = Utils.findRequiredViewAsType(source, R.id.rlC_time_out, "field 'rlC_time_out'", RelativeLayout.class);
    target.total_view_date_out_time_date = Utils.findRequiredViewAsType(source, R.id.total_view_date_out_time_date, "field 'total_view_date_out_time_date'", RelativeLayout.class);
    target.total_view_date_out_time_exactly = Utils.findRequiredViewAsType(source, R.id.total_view_date_out_time_exactly, "field 'total_view_date_out_time_exactly'", RelativeLayout.class);
    target.rlt_type_ticket = Utils.findRequiredViewAsType(source, R.id.rlt_type_ticket, "field 'rlt_type_ticket'", RelativeLayout.class);
    target.rlt_choose_image = Utils.findRequiredViewAsType(source, R.id.rlt_choose_image, "field 'rlt_choose_image'", RelativeLayout.class);
    // These ImageViews accompany the station-in inputs and are bound for display only; among the
    // station-in icons only ivReloadStationIn below gets a click handler.
    target.ivetStationIn = Utils.findRequiredViewAsType(source, R.id.ivetStationIn, "field 'ivetStationIn'", ImageView.class);
    target.ivetStationInTime = Utils.findRequiredViewAsType(source, R.id.ivetStationInTime, "field 'ivetStationInTime'", ImageView.class);
    target.ivetStationInTimeDate = Utils.findRequiredViewAsType(source, R.id.ivetStationInTimeDate, "field 'ivetStationInTimeDate'", ImageView.class);
    target.ivetStationInTimeExactly = Utils.findRequiredViewAsType(source, R.id.ivetStationInTimeExactly, "field 'ivetStationInTimeExactly'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivReloadStationIn, "field 'ivReloadStationIn' and method 'ivReloadStationInClick'");
    target.ivReloadStationIn = Utils.castView(view, R.id.ivReloadStationIn, "field 'ivReloadStationIn'", ImageView.class);
    ivReloadStationInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivReloadStationInClick();
      }
    });
    // Field name lnlAction differs from the layout id lnl_action; the id is what the lookup uses.
    target.lnlAction = Utils.findRequiredViewAsType(source, R.id.lnl_action, "field 'lnlAction'", LinearLayout.class);
    // btnBOO1 is a TextView that acts as a button; its click calls ClickContinueBOO1.
    view = Utils.findRequiredView(source, R.id.btnBOO1, "field 'btnBOO1' and method 'ClickContinueBOO1'");
    target.btnBOO1 = Utils.castView(view, R.id.btnBOO1, "field 'btnBOO1'", TextView.class);
    btnBOO1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickContinueBOO1();
      }
    });
    // btnOCS is bound as a field with no listener, while the continue click comes from a separate
    // btnContinue view that gets no fragment field at all.
    target.btnOCS = Utils.findRequiredViewAsType(source, R.id.btnOCS, "field 'btnOCS'", TextView.class);
    // A method-only binding: findRequiredView still fails if btnContinue is absent, but the view
    // is never cast or stored on the fragment.
    view = Utils.findRequiredView(source, R.id.btnContinue, "method 'ClickContinue'");
    btnOCSView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickContinue();
      }
    });
    // The remaining balance and input-layout wrappers are bound as display fields so the fragment
    // can set values, hints or errors on them.
    target.etBalanceViettelPay = Utils.findRequiredViewAsType(source, R.id.etBalanceViettelPay, "field 'etBalanceViettelPay'", TextInputEditText.class);
    target.lnl_button_view = Utils.findRequiredViewAsType(source, R.id.lnl_button_view, "field 'lnl_button_view'", LinearLayout.class);
    target.lnl_balance = Utils.findRequiredViewAsType(source, R.id.lnl_balance, "field 'lnl_balance'", LinearLayout.class);
    target.tilBalanceGT = Utils.findRequiredViewAsType(source, R.id.tilBalanceGT, "field 'tilBalanceGT'", TextInputLayout.class);
    target.tilBalanceBOO2 = Utils.findRequiredViewAsType(source, R.id.tilBalanceBOO2, "field 'tilBalanceBOO2'", TextInputLayout.class);
    target.rltBalanceBOO2 = Utils.findRequiredViewAsType(source, R.id.rltBalanceBOO2, "field 'rltBalanceBOO2'", RelativeLayout.class);
    target.til_station_out = Utils.findRequiredViewAsType(source, R.id.til_station_out, "field 'til_station_out'", TextInputLayout.class);
    target.til_lane_out = Utils.findRequiredViewAsType(source, R.id.til_lane_out, "field 'til_lane_out'", TextInputLayout.class);
    target.til_time_out = Utils.findRequiredViewAsType(source, R.id.til_time_out, "field 'til_time_out'", TextInputLayout.class);
    target.til_station_in = Utils.findRequiredViewAsType(source, R.id.til_station_in, "field 'til_station_in'", TextInputLayout.class);
    target.til_lane_in = Utils.findRequiredViewAsType(source, R.id.til_lane_in, "field 'til_lane_in'", TextInputLayout.class);
    target.til_time_in = Utils.findRequiredViewAsType(source, R.id.til_time_in, "field 'til_time_in'", TextInputLayout.class);
    target.rlt_shift = Utils.findRequiredViewAsType(source, R.id.rlt_shift, "field 'rlt_shift'", RelativeLayout.class);
    target.etImage = Utils.findRequiredViewAsType(source, R.id.etImage, "field 'etImage'", TextInputEditText.class);
    target.rlt_lane_in = Utils.findRequiredViewAsType(source, R.id.rlt_lane_in, "field 'rlt_lane_in'", RelativeLayout.class);
    // The lane pickers are text fields opened by tap, in the same way as the station fields, with
    // edtLaneInClick and edtLaneOutClick as their handlers.
    view = Utils.findRequiredView(source, R.id.edt_lane_in, "field 'edt_lane_in' and method 'edtLaneInClick'");
    target.edt_lane_in = Utils.castView(view, R.id.edt_lane_in, "field 'edt_lane_in'", TextInputEditText.class);
    edtLaneInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edtLaneInClick();
      }
    });
    target.rlt_lane_out = Utils.findRequiredViewAsType(source, R.id.rlt_lane_out, "field 'rlt_lane_out'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.edt_lane_out, "field 'edt_lane_out' and method 'edtLaneOutClick'");
    target.edt_lane_out = Utils.castView(view, R.id.edt_lane_out, "field 'edt_lane_out'", TextInputEditText.class);
    edtLaneOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edtLaneOutClick();
      }
    });
    target.img_lane_out = Utils.findRequiredViewAsType(source, R.id.img_lane_out, "field 'img_lane_out'", ImageView.class);
    target.img_lane_in = Utils.findRequiredViewAsType(source, R.id.img_lane_in, "field 'img_lane_in'", ImageView.class);
    // etVehicleStatus is bound as a TextView, not a TextInputEditText, so the fragment field must
    // be declared with a compatible type or castView throws.
    target.etVehicleStatus = Utils.findRequiredViewAsType(source, R.id.etVehicleStatus, "field 'etVehicleStatus'", TextView.class);
    // Tapping the eye icon calls clickShowBalanceViettelPay on the fragment.
    view = Utils.findRequiredView(source, R.id.img_eye_viettel_pay, "field 'img_eye_viettel_pay' and method 'clickShowBalanceViettelPay'");
    target.img_eye_viettel_pay = Utils.castView(view, R.id.img_eye_viettel_pay, "field 'img_eye_viettel_pay'", ImageView.class);
    imgEyeViettelPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShowBalanceViettelPay();
      }
    });
    // Cancel, view-fee and open-file are method-only bindings, so the fragment holds no reference
    // to these buttons and only this binding can clear their listeners.
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'ClickCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnViewFee, "method 'btnViewFeeClick'");
    btnViewFeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnViewFeeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOpenFile, "method 'btnOpenFileClick'");
    btnOpenFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOpenFileClick();
      }
    });
  }

  /**
   * Tears the binding down in three steps: nulling the fragment's view fields, detaching the
   * listeners, then calling the base unbind. The fragment's lifecycle calls this once, when its
   * views go away.
   */
  @Override
  public void unbind() {
    CreateRequestFragment target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of touching
    // views that were released earlier.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled so that the binding counts as released even if a later
    // step throws.
    this.target = null;

    // Nulling every bound field stops the fragment from holding views, and through them the
    // context, after its view hierarchy is destroyed.
    target.scroll = null;
    target.etBsx = null;
    target.etNumSeat = null;
    target.etRFID = null;
    target.etVehicleType = null;
    target.etCargoWeight = null;
    target.edtStationType = null;
    target.etSelectTicketType = null;
    target.etTranFee = null;
    target.etBalanceGT = null;
    target.etMess = null;
    target.etStationOut = null;
    target.etStationOutTIme = null;
    target.etStationOutTimeDate = null;
    target.etStationOutTimeExactly = null;
    target.etStationIn = null;
    target.etStationInTime = null;
    target.etStationInTimeDate = null;
    target.etStationInTimeExactly = null;
    target.edtShift = null;
    target.etServiceProvide = null;
    target.llStationClose = null;
    target.lnl_in = null;
    target.lnl_out = null;
    target.rlC_time_out = null;
    target.total_view_date_out_time_date = null;
    target.total_view_date_out_time_exactly = null;
    target.rlt_type_ticket = null;
    target.rlt_choose_image = null;
    target.ivetStationIn = null;
    target.ivetStationInTime = null;
    target.ivetStationInTimeDate = null;
    target.ivetStationInTimeExactly = null;
    target.ivReloadStationIn = null;
    target.lnlAction = null;
    target.btnBOO1 = null;
    target.btnOCS = null;
    target.etBalanceViettelPay = null;
    target.lnl_button_view = null;
    target.lnl_balance = null;
    target.tilBalanceGT = null;
    target.tilBalanceBOO2 = null;
    target.rltBalanceBOO2 = null;
    target.til_station_out = null;
    target.til_lane_out = null;
    target.til_time_out = null;
    target.til_station_in = null;
    target.til_lane_in = null;
    target.til_time_in = null;
    target.rlt_shift = null;
    target.etImage = null;
    target.rlt_lane_in = null;
    target.edt_lane_in = null;
    target.rlt_lane_out = null;
    target.edt_lane_out = null;
    target.img_lane_out = null;
    target.img_lane_in = null;
    target.etVehicleStatus = null;
    target.img_eye_viettel_pay = null;

    // These fields are non-null here because the constructor would have thrown had any lookup
    // failed; clearing each listener breaks the captured link from view to fragment.
    edtStationTypeView.setOnClickListener(null);
    edtStationTypeView = null;
    etStationOutView.setOnClickListener(null);
    etStationOutView = null;
    etStationOutTImeView.setOnClickListener(null);
    etStationOutTImeView = null;
    etStationOutTimeDateView.setOnClickListener(null);
    etStationOutTimeDateView = null;
    etStationOutTimeExactlyView.setOnClickListener(null);
    etStationOutTimeExactlyView = null;
    etStationInView.setOnClickListener(null);
    etStationInView = null;
    etStationInTimeView.setOnClickListener(null);
    etStationInTimeView = null;
    etStationInTimeDateView.setOnClickListener(null);
    etStationInTimeDateView = null;
    etStationInTimeExactlyView.setOnClickListener(null);
    etStationInTimeExactlyView = null;
    edtShiftView.setOnClickListener(null);
    edtShiftView = null;
    ivReloadStationInView.setOnClickListener(null);
    ivReloadStationInView = null;
    btnBOO1View.setOnClickListener(null);
    btnBOO1View = null;
    btnOCSView.setOnClickListener(null);
    btnOCSView = null;
    edtLaneInView.setOnClickListener(null);
    edtLaneInView = null;
    edtLaneOutView.setOnClickListener(null);
    edtLaneOutView = null;
    imgEyeViettelPayView.setOnClickListener(null);
    imgEyeViettelPayView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    btnViewFeeView.setOnClickListener(null);
    btnViewFeeView = null;
    btnOpenFileView.setOnClickListener(null);
    btnOpenFileView = null;

    // The base unbind runs last, mirroring the constructor, so base-class views are released only
    // after this subclass has finished with its own.
    super.unbind();
  }
}
