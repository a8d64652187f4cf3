/*
 * Binds the ten vehicle-detail text views of an InfoVehicleDetailFragment to their layout ids when
 * constructed and clears them again in unbind, with BaseFragment_ViewBinding handling the parent
 * class's part in both steps.
 */
package com.ralvano.agency.ui.customer.checkInfoVehicle;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;

public class InfoVehicleDetailFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set in the constructor and nulled by the first unbind, so a null here marks the binding as
   * already released.
   */
  private InfoVehicleDetailFragment target;

  /**
   * super runs first, so the base binding is in place before this class looks up its own views in
   * source, the fragment's inflated root.
   */
  public InfoVehicleDetailFragment_ViewBinding(InfoVehicleDetailFragment target, View source) {
    super(target, source);
    this.target = target;

    // Each lookup fails at once with an exception quoting the field text if the id is absent from
    // source or the view is not a TextView, so a layout missing any of these ten ids can't be
    // bound.
    target.tv_vehicle_platenumber = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_platenumber, "field 'tv_vehicle_platenumber'", TextView.class);
    target.tv_vehicle_mark = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_mark, "field 'tv_vehicle_mark'", TextView.class);
    target.tv_vehicle_type = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_type, "field 'tv_vehicle_type'", TextView.class);
    target.tv_vehicle_seatnumber = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_seatnumber, "field 'tv_vehicle_seatnumber'", TextView.class);
    target.tv_vehicle_chassicnumber = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_chassicnumber, "field 'tv_vehicle_chassicnumber'", TextView.class);
    target.tv_vehicle_enginenumber = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_enginenumber, "field 'tv_vehicle_enginenumber'", TextView.class);
    target.tv_vehicle_netweight = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_netweight, "field 'tv_vehicle_netweight'", TextView.class);
    target.tv_vehicle_cargoweight = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_cargoweight, "field 'tv_vehicle_cargoweight'", TextView.class);
    target.tv_vehicle_grossweight = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_grossweight, "field 'tv_vehicle_grossweight'", TextView.class);
    target.tv_vehicle_pullingweight = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_pullingweight, "field 'tv_vehicle_pullingweight'", TextView.class);
  }

  @Override
  public void unbind() {
    InfoVehicleDetailFragment target = this.target;
    // A second unbind throws here instead of nulling the fields twice, because this.target is
    // cleared before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_vehicle_platenumber = null;
    target.tv_vehicle_mark = null;
    target.tv_vehicle_type = null;
    target.tv_vehicle_seatnumber = null;
    target.tv_vehicle_chassicnumber = null;
    target.tv_vehicle_enginenumber = null;
    target.tv_vehicle_netweight = null;
    target.tv_vehicle_cargoweight = null;
    target.tv_vehicle_grossweight = null;
    target.tv_vehicle_pullingweight = null;

    // The parent's unbind is called last, after every field this class set has been nulled.
    super.unbind();
  }
}
