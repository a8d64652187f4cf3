/*
 * Connects VehicleDetailFragment's view fields to the inflated layout and releases them again. The
 * base binding runs first. The constructor then finds each id under source, checks the view's type
 * and assigns it to the matching field. unbind clears the same fields and lets the base release
 * its own bindings last. A second unbind throws, so each binding must be released exactly once.
 */
package com.ralvano.agency.ui.contract.detailContract.vehicleList;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;

public class VehicleDetailFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Holds the bound fragment; unbind sets it to null, which marks the bindings as cleared.
   */
  private VehicleDetailFragment target;

  public VehicleDetailFragment_ViewBinding(VehicleDetailFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails if the id is missing from source or the view is of another
    // class. The quoted text names the field in that error message.
    target.tvVehicleNo = Utils.findRequiredViewAsType(source, R.id.tvVehicleNo, "field 'tvVehicleNo'", TextView.class);
    target.tvOwner = Utils.findRequiredViewAsType(source, R.id.tvOwner, "field 'tvOwner'", TextView.class);
    target.tvVehicleType = Utils.findRequiredViewAsType(source, R.id.tvVehicleType, "field 'tvVehicleType'", TextView.class);
    target.tvNetWeight = Utils.findRequiredViewAsType(source, R.id.tvNetWeight, "field 'tvNetWeight'", TextView.class);
    target.tvCargoWeight = Utils.findRequiredViewAsType(source, R.id.tvCargoWeight, "field 'tvCargoWeight'", TextView.class);
    target.tvPullingWeight = Utils.findRequiredViewAsType(source, R.id.tvPullingWeight, "field 'tvPullingWeight'", TextView.class);
    target.tvGrossWeight = Utils.findRequiredViewAsType(source, R.id.tvGrossWeight, "field 'tvGrossWeight'", TextView.class);
    target.tvVehicleGroup = Utils.findRequiredViewAsType(source, R.id.tvVehicleGroup, "field 'tvVehicleGroup'", TextView.class);
    target.tvSeat = Utils.findRequiredViewAsType(source, R.id.tvSeat, "field 'tvSeat'", TextView.class);
    target.tvEngineNumber = Utils.findRequiredViewAsType(source, R.id.tvEngineNumber, "field 'tvEngineNumber'", TextView.class);
    target.tvChassicNumber = Utils.findRequiredViewAsType(source, R.id.tvChassicNumber, "field 'tvChassicNumber'", TextView.class);
    target.tvColor = Utils.findRequiredViewAsType(source, R.id.tvColor, "field 'tvColor'", TextView.class);
    target.tvMark = Utils.findRequiredViewAsType(source, R.id.tvMark, "field 'tvMark'", TextView.class);
    target.tvBranch = Utils.findRequiredViewAsType(source, R.id.tvBranch, "field 'tvBranch'", TextView.class);
    target.tvPlateColor = Utils.findRequiredViewAsType(source, R.id.tvPlateColor, "field 'tvPlateColor'", TextView.class);
    target.tvStaff = Utils.findRequiredViewAsType(source, R.id.tvStaff, "field 'tvStaff'", TextView.class);
    target.tvSerial = Utils.findRequiredViewAsType(source, R.id.tvSerial, "field 'tvSerial'", TextView.class);
    // The list view is looked up by the snake-case id rv_attach_file, unlike the camel-case
    // TextView ids.
    target.rvAttachFile = Utils.findRequiredViewAsType(source, R.id.rv_attach_file, "field 'rvAttachFile'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VehicleDetailFragment target = this.target;
    // Guards against a second unbind, which would otherwise clear an already released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the released views be collected while the fragment object
    // lives on.
    target.tvVehicleNo = null;
    target.tvOwner = null;
    target.tvVehicleType = null;
    target.tvNetWeight = null;
    target.tvCargoWeight = null;
    target.tvPullingWeight = null;
    target.tvGrossWeight = null;
    target.tvVehicleGroup = null;
    target.tvSeat = null;
    target.tvEngineNumber = null;
    target.tvChassicNumber = null;
    target.tvColor = null;
    target.tvMark = null;
    target.tvBranch = null;
    target.tvPlateColor = null;
    target.tvStaff = null;
    target.tvSerial = null;
    target.rvAttachFile = null;

    // Base cleanup runs last, the reverse of the constructor, which calls super first.
    super.unbind();
  }
}
