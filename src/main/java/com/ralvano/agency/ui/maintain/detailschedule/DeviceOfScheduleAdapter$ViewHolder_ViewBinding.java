/*
 * Wires a device row's seven views into DeviceOfScheduleAdapter.ViewHolder and later clears them.
 * The constructor looks up each field by its resource ID in the row view and keeps the holder.
 * unbind first clears the holder reference and then nulls every field, so a binding can be
 * released only once.
 */
package com.ralvano.agency.ui.maintain.detailschedule;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvano.agency.R;

public class DeviceOfScheduleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeviceOfScheduleAdapter.ViewHolder target;

  /**
   * Each lookup fails at once if the row layout lacks the ID or holds a view of another type, so a
   * holder never starts with a missing field.
   */
  public DeviceOfScheduleAdapter$ViewHolder_ViewBinding(DeviceOfScheduleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_device_name = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tv_device_name'", TextView.class);
    target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
    target.tv_serial = Utils.findRequiredViewAsType(source, R.id.tv_serial, "field 'tv_serial'", TextView.class);
    target.tv_group_name = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tv_group_name'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.img_status = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'img_status'", ImageView.class);
    target.lnl_see_detail = Utils.findRequiredViewAsType(source, R.id.lnl_see_detail, "field 'lnl_see_detail'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DeviceOfScheduleAdapter.ViewHolder target = this.target;
    // Because target is null after the first unbind, a second call throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_device_name = null;
    target.tv_position = null;
    target.tv_serial = null;
    target.tv_group_name = null;
    target.tv_status = null;
    target.img_status = null;
    target.lnl_see_detail = null;
  }
}
