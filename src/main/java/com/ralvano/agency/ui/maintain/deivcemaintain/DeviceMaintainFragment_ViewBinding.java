/*
 * Binds the layout views of a DeviceMaintainFragment to its fields, wires four debounced click
 * handlers, and undoes all of this in unbind. The constructor looks up each ID in the source view,
 * casts the view to the field's type and assigns it to the target. Every lookup is required, so a
 * missing ID or a wrong type fails at bind time with the quoted field description. unbind may run
 * only once; afterwards the fragment's view fields are null and the listeners are detached.
 */
package com.ralvano.agency.ui.maintain.deivcemaintain;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class DeviceMaintainFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Kept so that unbind can clear the fragment's fields; null marks that unbind has already run.
   */
  private DeviceMaintainFragment target;

  /**
   * The clickable views are held here apart from the fragment's fields, so unbind can still detach
   * their listeners after those fields are nulled.
   */
  private View btnOpenFileDeviceView;

  private View btnContinueView;

  private View btnCancelView;

  /**
   * btnBack has no field on the fragment, so this reference is the only handle unbind has for
   * removing its listener.
   */
  private View imgBackView;

  @UiThread
  public DeviceMaintainFragment_ViewBinding(final DeviceMaintainFragment target, View source) {
    super(target, source);

    this.target = target;

    target.nsc_container = Utils.findRequiredViewAsType(source, R.id.nsc_container, "field 'nsc_container'", NestedScrollView.class);
    target.sw_container = Utils.findRequiredViewAsType(source, R.id.sw_container, "field 'sw_container'", SwipeRefreshLayout.class);
    target.tv_device_name = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tv_device_name'", TextView.class);
    target.lnl_status = Utils.findRequiredViewAsType(source, R.id.lnl_status, "field 'lnl_status'", LinearLayout.class);
    target.img_status = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'img_status'", ImageView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_serial = Utils.findRequiredViewAsType(source, R.id.tv_serial, "field 'tv_serial'", TextView.class);
    target.ctl_content_device = Utils.findRequiredViewAsType(source, R.id.ctl_content_device, "field 'ctl_content_device'", ConstraintLayout.class);
    target.lnl_see_feedback = Utils.findRequiredViewAsType(source, R.id.lnl_see_feedback, "field 'lnl_see_feedback'", LinearLayout.class);
    target.tv_feedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tv_feedback'", TextView.class);
    target.tv_show_feedback = Utils.findRequiredViewAsType(source, R.id.tv_show_feedback, "field 'tv_show_feedback'", TextView.class);
    target.img_show_feedback = Utils.findRequiredViewAsType(source, R.id.img_show_feedback, "field 'img_show_feedback'", ImageView.class);
    // The field name and the layout ID differ here: edt_description is bound to
    // R.id.edt_device_description.
    target.edt_description = Utils.findRequiredViewAsType(source, R.id.edt_device_description, "field 'edt_description'", TextInputEditText.class);
    target.rv_attach_file_device = Utils.findRequiredViewAsType(source, R.id.rv_attach_file_device, "field 'rv_attach_file_device'", RecyclerView.class);
    target.til_device_description = Utils.findRequiredViewAsType(source, R.id.til_device_description, "field 'til_device_description'", TextInputLayout.class);
    // findRequiredView followed by castView keeps the untyped View for the listener and the saved
    // reference. The description string names both the field and clickStyle for the error message.
    View view = Utils.findRequiredView(source, R.id.btn_open_file_device, "field 'btn_open_file_device' and method 'clickStyle'");
    target.btn_open_file_device = Utils.castView(view, R.id.btn_open_file_device, "field 'btn_open_file_device'", Button.class);
    btnOpenFileDeviceView = view;
    // The debouncing listener ignores repeated clicks in quick succession, and it passes the
    // clicked view through to clickStyle.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStyle(p0);
      }
    });
    target.til_serial_instead = Utils.findRequiredViewAsType(source, R.id.til_serial_instead, "field 'til_serial_instead'", TextInputLayout.class);
    target.til_device_name_instead = Utils.findRequiredViewAsType(source, R.id.til_device_name_instead, "field 'til_device_name_instead'", TextInputLayout.class);
    target.lb_description = Utils.findRequiredViewAsType(source, R.id.lb_description, "field 'lb_description'", TextView.class);
    target.edt_device_name_instead = Utils.findRequiredViewAsType(source, R.id.edt_device_name_instead, "field 'edt_device_name_instead'", TextInputEditText.class);
    target.edt_serial_instead = Utils.findRequiredViewAsType(source, R.id.edt_serial_instead, "field 'edt_serial_instead'", TextInputEditText.class);
    target.cv_device_instead = Utils.findRequiredViewAsType(source, R.id.cv_device_instead, "field 'cv_device_instead'", CardView.class);
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btn_continue' and method 'clickContinue'");
    target.btn_continue = Utils.castView(view, R.id.btn_continue, "field 'btn_continue'", Button.class);
    btnContinueView = view;
    // clickContinue and clickCancel take no arguments, so the clicked view is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickContinue();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'clickCancel'");
    target.btn_cancel = Utils.castView(view, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
    // Only a method is bound for btnBack, with no field, and onClick receives the clicked view.
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceMaintainFragment target = this.target;
    // A second call to unbind throws instead of silently working on bindings that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nsc_container = null;
    target.sw_container = null;
    target.tv_device_name = null;
    target.lnl_status = null;
    target.img_status = null;
    target.tv_status = null;
    target.tv_serial = null;
    target.ctl_content_device = null;
    target.lnl_see_feedback = null;
    target.tv_feedback = null;
    target.tv_show_feedback = null;
    target.img_show_feedback = null;
    target.edt_description = null;
    target.rv_attach_file_device = null;
    target.til_device_description = null;
    target.btn_open_file_device = null;
    target.til_serial_instead = null;
    target.til_device_name_instead = null;
    target.lb_description = null;
    target.edt_device_name_instead = null;
    target.edt_serial_instead = null;
    target.cv_device_instead = null;
    target.btn_continue = null;
    target.btn_cancel = null;

    // Listeners are removed as well as fields nulled, so the views no longer reach the fragment
    // through their click handlers.
    btnOpenFileDeviceView.setOnClickListener(null);
    btnOpenFileDeviceView = null;
    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;

    // The base binding is cleared last, after this class's own fields and listeners.
    super.unbind();
  }
}
