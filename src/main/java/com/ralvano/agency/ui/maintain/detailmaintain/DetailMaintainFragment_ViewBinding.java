/*
 * Fills the view fields of the maintenance detail fragment from its layout and wires two buttons
 * to fragment methods, then undoes all of this on unbind. The base binding runs first in the
 * constructor and last in unbind, so the base class's fields are set before this class's fields
 * and cleared after them. The two button views are also kept in fields here, so unbind can detach
 * their click handlers even after the fragment's references are cleared.
 */
package com.ralvano.agency.ui.maintain.detailmaintain;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class DetailMaintainFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * The fragment being filled; it is null after unbind so that a repeated unbind is caught.
   */
  private DetailMaintainFragment target;

  /**
   * The raw button view, kept only so that unbind can remove its click listener.
   */
  private View btnOpenFileDeviceView;

  private View btnContinueView;

  public DetailMaintainFragment_ViewBinding(final DetailMaintainFragment target, View source) {
    super(target, source);

    this.target = target;

    // Every lookup fails with an error naming the field if its id is missing from the layout or
    // its view is of another class, so every id listed here must stay in the fragment layout.
    target.nsc_container = Utils.findRequiredViewAsType(source, R.id.nsc_container, "field 'nsc_container'", NestedScrollView.class);
    target.sw_container = Utils.findRequiredViewAsType(source, R.id.sw_container, "field 'sw_container'", SwipeRefreshLayout.class);
    target.ctl_style_container = Utils.findRequiredViewAsType(source, R.id.ctl_style_container, "field 'ctl_style_container'", ConstraintLayout.class);
    target.edt_style = Utils.findRequiredViewAsType(source, R.id.edt_style, "field 'edt_style'", TextInputEditText.class);
    target.tv_device_name = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tv_device_name'", TextView.class);
    target.lnl_status = Utils.findRequiredViewAsType(source, R.id.lnl_status, "field 'lnl_status'", LinearLayout.class);
    target.img_status = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'img_status'", ImageView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_serial = Utils.findRequiredViewAsType(source, R.id.tv_serial, "field 'tv_serial'", TextView.class);
    target.tv_number_item_approve = Utils.findRequiredViewAsType(source, R.id.tv_number_item_approve, "field 'tv_number_item_approve'", TextView.class);
    target.rcv_item_approve = Utils.findRequiredViewAsType(source, R.id.rcv_item_approve, "field 'rcv_item_approve'", RecyclerView.class);
    target.tv_no_result = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'tv_no_result'", TextView.class);
    target.lnl_content_maintain = Utils.findRequiredViewAsType(source, R.id.lnl_content_maintain, "field 'lnl_content_maintain'", LinearLayout.class);
    target.ctl_content_device = Utils.findRequiredViewAsType(source, R.id.ctl_content_device, "field 'ctl_content_device'", ConstraintLayout.class);
    target.lnl_see_feedback = Utils.findRequiredViewAsType(source, R.id.lnl_see_feedback, "field 'lnl_see_feedback'", LinearLayout.class);
    target.tv_feedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tv_feedback'", TextView.class);
    target.tv_show_feedback = Utils.findRequiredViewAsType(source, R.id.tv_show_feedback, "field 'tv_show_feedback'", TextView.class);
    target.img_show_feedback = Utils.findRequiredViewAsType(source, R.id.img_show_feedback, "field 'img_show_feedback'", ImageView.class);
    // The field edt_description is filled from the view with id edt_device_description. Because
    // the id and the field name differ, renaming either one means updating this line to match.
    target.edt_description = Utils.findRequiredViewAsType(source, R.id.edt_device_description, "field 'edt_description'", TextInputEditText.class);
    target.til_device_description = Utils.findRequiredViewAsType(source, R.id.til_device_description, "field 'til_device_description'", TextInputLayout.class);
    View view;
    // The view is first looked up without a type, so the same reference can be cast for the field
    // and also kept for removing the listener later.
    view = Utils.findRequiredView(source, R.id.btn_open_file_device, "field 'btn_open_file_device' and method 'clickStyle'");
    target.btn_open_file_device = Utils.castView(view, R.id.btn_open_file_device, "field 'btn_open_file_device'", Button.class);
    btnOpenFileDeviceView = view;
    // The debouncing listener drops a click that arrives right after another one, so a quick
    // double tap calls clickStyle once, and the clicked view is passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStyle(p0);
      }
    });
    target.rv_attach_file_device = Utils.findRequiredViewAsType(source, R.id.rv_attach_file_device, "field 'rv_attach_file_device'", RecyclerView.class);
    target.lb_description = Utils.findRequiredViewAsType(source, R.id.lb_description, "field 'lb_description'", TextView.class);
    target.til_serial_instead = Utils.findRequiredViewAsType(source, R.id.til_serial_instead, "field 'til_serial_instead'", TextInputLayout.class);
    target.til_device_name_instead = Utils.findRequiredViewAsType(source, R.id.til_device_name_instead, "field 'til_device_name_instead'", TextInputLayout.class);
    target.edt_serial_instead = Utils.findRequiredViewAsType(source, R.id.edt_serial_instead, "field 'edt_serial_instead'", TextInputEditText.class);
    target.edt_device_name_instead = Utils.findRequiredViewAsType(source, R.id.edt_device_name_instead, "field 'edt_device_name_instead'", TextInputEditText.class);
    target.cv_device_instead = Utils.findRequiredViewAsType(source, R.id.cv_device_instead, "field 'cv_device_instead'", CardView.class);
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btn_continue' and method 'clickContinue'");
    target.btn_continue = Utils.castView(view, R.id.btn_continue, "field 'btn_continue'", Button.class);
    btnContinueView = view;
    // The same debouncing applies here; clickContinue takes no arguments, so the clicked view is
    // not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickContinue();
      }
    });
  }

  @Override
  public void unbind() {
    DetailMaintainFragment target = this.target;
    // A second unbind throws here rather than clearing a fragment that is already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment must not touch any of these views until it is bound again.
    target.nsc_container = null;
    target.sw_container = null;
    target.ctl_style_container = null;
    target.edt_style = null;
    target.tv_device_name = null;
    target.lnl_status = null;
    target.img_status = null;
    target.tv_status = null;
    target.tv_serial = null;
    target.tv_number_item_approve = null;
    target.rcv_item_approve = null;
    target.tv_no_result = null;
    target.lnl_content_maintain = null;
    target.ctl_content_device = null;
    target.lnl_see_feedback = null;
    target.tv_feedback = null;
    target.tv_show_feedback = null;
    target.img_show_feedback = null;
    target.edt_description = null;
    target.til_device_description = null;
    target.btn_open_file_device = null;
    target.rv_attach_file_device = null;
    target.lb_description = null;
    target.til_serial_instead = null;
    target.til_device_name_instead = null;
    target.edt_serial_instead = null;
    target.edt_device_name_instead = null;
    target.cv_device_instead = null;
    target.btn_continue = null;

    // Listeners are detached from the kept views, because the fragment's button fields are already
    // null at this point.
    btnOpenFileDeviceView.setOnClickListener(null);
    btnOpenFileDeviceView = null;
    btnContinueView.setOnClickListener(null);
    btnContinueView = null;

    // The base binding is cleared last, mirroring the constructor, where it was bound first.
    super.unbind();
  }
}
