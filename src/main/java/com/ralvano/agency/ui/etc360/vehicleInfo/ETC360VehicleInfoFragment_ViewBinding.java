/*
 * Connects the fragment's request view to its ClickCancel handler and undoes that in unbind; the
 * fragment keeps this instance as its Unbinder.
 */
package com.ralvano.agency.ui.etc360.vehicleInfo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.agency.R;

public class ETC360VehicleInfoFragment_ViewBinding implements Unbinder {
  private ETC360VehicleInfoFragment target;

  private View view7f0904f5;

  public ETC360VehicleInfoFragment_ViewBinding(final ETC360VehicleInfoFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this view, so a missing id fails at bind time and not on click.
    view = Utils.findRequiredView(source, R.id.tv_frm_etc_360_vehicle_info_request, "method 'ClickCancel'");
    view7f0904f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws; target is set to null so the fragment is no longer held here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0904f5.setOnClickListener(null);
    view7f0904f5 = null;
  }
}
