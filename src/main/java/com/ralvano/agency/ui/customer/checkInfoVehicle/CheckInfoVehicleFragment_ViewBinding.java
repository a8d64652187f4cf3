/*
 * Binds the search button and plate field of the vehicle check fragment by id, routes button
 * clicks to ClickSearch, and undoes all of it on unbind.
 */
package com.ralvano.agency.ui.customer.checkInfoVehicle;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;
import com.google.android.material.textfield.TextInputEditText;

public class CheckInfoVehicleFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CheckInfoVehicleFragment target;

  /**
   * Kept separately so unbind can remove the click listener after the target's field has been
   * cleared.
   */
  private View btCheckInfoVehicleSearchView;

  @UiThread
  public CheckInfoVehicleFragment_ViewBinding(final CheckInfoVehicleFragment target,
      View source) {
    super(target, source);
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.bt_check_info_vehicle_search, "field 'bt_check_info_vehicle_search' and method 'ClickSearch'");
    target.bt_check_info_vehicle_search = Utils.castView(view, R.id.bt_check_info_vehicle_search, "field 'bt_check_info_vehicle_search'", Button.class);
    btCheckInfoVehicleSearchView = view;
    // The debouncing listener drops repeat clicks that arrive before the previous click has
    // finished being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSearch(p0);
      }
    });
    target.edt__check_info_vehicle_license_number = Utils.findRequiredViewAsType(source, R.id.edt__check_info_vehicle_license_number, "field 'edt__check_info_vehicle_license_number'", TextInputEditText.class);
  }

  @Override
  public void unbind() {
    CheckInfoVehicleFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_check_info_vehicle_search = null;
    target.edt__check_info_vehicle_license_number = null;

    // Removing the listener stops clicks on a view that is still around from calling into the
    // fragment.
    btCheckInfoVehicleSearchView.setOnClickListener(null);
    btCheckInfoVehicleSearchView = null;

    super.unbind();
  }
}
