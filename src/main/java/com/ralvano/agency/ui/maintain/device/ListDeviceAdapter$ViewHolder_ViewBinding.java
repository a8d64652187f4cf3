/*
 * Binds a ListDeviceAdapter row holder's five text views and three layouts to the views in its
 * row, and later releases them. The constructor looks up each view by id in the given row view and
 * stores it in the matching holder field. unbind clears the stored holder and every field, and may
 * be called only once.
 */
package com.ralvano.agency.ui.maintain.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvano.agency.R;

public class ListDeviceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListDeviceAdapter.ViewHolder target;

  public ListDeviceAdapter$ViewHolder_ViewBinding(ListDeviceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing view, or one of another type, raises an error whose
    // message uses the quoted field description.
    target.tv_device_name = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tv_device_name'", TextView.class);
    target.tv_position_name = Utils.findRequiredViewAsType(source, R.id.tv_position_name, "field 'tv_position_name'", TextView.class);
    target.tv_serial = Utils.findRequiredViewAsType(source, R.id.tv_serial, "field 'tv_serial'", TextView.class);
    target.tv_group_name = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tv_group_name'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.lnl_instead = Utils.findRequiredViewAsType(source, R.id.lnl_instead, "field 'lnl_instead'", LinearLayout.class);
    target.lnl_notify_broken = Utils.findRequiredViewAsType(source, R.id.lnl_notify_broken, "field 'lnl_notify_broken'", LinearLayout.class);
    target.lnl_status = Utils.findRequiredViewAsType(source, R.id.lnl_status, "field 'lnl_status'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ListDeviceAdapter.ViewHolder target = this.target;
    // The holder reference is nulled just below, so a second unbind fails here instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_device_name = null;
    target.tv_position_name = null;
    target.tv_serial = null;
    target.tv_group_name = null;
    target.tv_status = null;
    target.lnl_instead = null;
    target.lnl_notify_broken = null;
    target.lnl_status = null;
  }
}
