/*
 * Binds the vehicle-contract list fragment's views by id from the given root view. It binds the
 * not-assigned vehicle list, the swipe-refresh layout, and two text buttons whose clicks call
 * onBackClick and addVehicle on the fragment. The constructor fills the fragment's fields and
 * wires the listeners. unbind clears them before handing off to the parent binding.
 */
package com.ralvano.agency.ui.vehicleInfo.vehicleContract;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;

public class VehicleContractListFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private VehicleContractListFragment target;

  private View btnCancelView;

  private View btnAddVehicleView;

  public VehicleContractListFragment_ViewBinding(final VehicleContractListFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.rvVehicleNotAssign = Utils.findRequiredViewAsType(source, R.id.rv_list_vehicle_contract_not_assign, "field 'rvVehicleNotAssign'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onBackClick'");
    target.btn_cancel = Utils.castView(view, R.id.btn_cancel, "field 'btn_cancel'", TextView.class);
    // The button views are kept here so unbind can detach their listeners after the fragment's
    // fields are cleared.
    btnCancelView = view;
    // DebouncingOnClickListener ignores further clicks in quick succession, so a double tap runs
    // onBackClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_vehicle, "field 'btn_add_vehicle' and method 'addVehicle'");
    target.btn_add_vehicle = Utils.castView(view, R.id.btn_add_vehicle, "field 'btn_add_vehicle'", TextView.class);
    btnAddVehicleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addVehicle();
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    VehicleContractListFragment target = this.target;
    // Calling unbind twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvVehicleNotAssign = null;
    target.btn_cancel = null;
    target.btn_add_vehicle = null;
    target.mRefreshLayout = null;

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnAddVehicleView.setOnClickListener(null);
    btnAddVehicleView = null;

    // The parent unbind runs last, after this class has released its own views and listeners.
    super.unbind();
  }
}
