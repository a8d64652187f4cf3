/*
 * Looks up each view of a schedule row by its resource id and stores it in the matching field of
 * the adapter's row holder, then clears those fields again on unbind. The constructor runs once
 * per holder, when ButterKnife.bind is called from the holder's constructor. Unbind may run at
 * most once: a second call finds the target already cleared and throws.
 */
package com.ralvano.agency.ui.maintain.schedule;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvano.agency.R;

public class MaintainScheduleAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields were filled in. Unbind sets it to null, and that is how a repeated unbind
   * is detected.
   */
  private MaintainScheduleAdapter.ViewHolder target;

  @UiThread
  public MaintainScheduleAdapter$ViewHolder_ViewBinding(MaintainScheduleAdapter.ViewHolder target,
                                                        View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // row layout or the view has another type, so each id listed here must exist in the inflated
    // item layout.
    target.tv_schedule_name = Utils.findRequiredViewAsType(source, R.id.tv_schedule_name, "field 'tv_schedule_name'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_cycle = Utils.findRequiredViewAsType(source, R.id.tv_cycle, "field 'tv_cycle'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.ctl_detail = Utils.findRequiredViewAsType(source, R.id.ctl_detail, "field 'ctl_detail'", ConstraintLayout.class);
    target.btn_total_device = Utils.findRequiredViewAsType(source, R.id.btn_total_device, "field 'btn_total_device'", Button.class);
    target.btn_total_device_complete = Utils.findRequiredViewAsType(source, R.id.btn_total_device_complete, "field 'btn_total_device_complete'", Button.class);
    target.btn_total_device_incomplete = Utils.findRequiredViewAsType(source, R.id.btn_total_device_incomplete, "field 'btn_total_device_incomplete'", Button.class);
    target.btn_total_device_approve = Utils.findRequiredViewAsType(source, R.id.btn_total_device_approve, "field 'btn_total_device_approve'", Button.class);
    target.btn_total_device_reject = Utils.findRequiredViewAsType(source, R.id.btn_total_device_reject, "field 'btn_total_device_reject'", Button.class);
    target.lnl_see_detail = Utils.findRequiredViewAsType(source, R.id.lnl_see_detail, "field 'lnl_see_detail'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local before nulling the field lets the rest of the method keep clearing the
    // holder while this binding already counts as unbound.
    MaintainScheduleAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the holder's references to the row views.
    target.tv_schedule_name = null;
    target.tv_status = null;
    target.tv_cycle = null;
    target.tv_time = null;
    target.ctl_detail = null;
    target.btn_total_device = null;
    target.btn_total_device_complete = null;
    target.btn_total_device_incomplete = null;
    target.btn_total_device_approve = null;
    target.btn_total_device_reject = null;
    target.lnl_see_detail = null;
  }
}
