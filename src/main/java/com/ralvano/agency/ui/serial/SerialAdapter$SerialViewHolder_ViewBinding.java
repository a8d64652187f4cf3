/*
 * Binds the nine views of one item_serial row to the view holder's fields and clears them on
 * unbind. Unlike the fragment's binding, it has no base class and implements Unbinder directly.
 */
package com.ralvano.agency.ui.serial;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvano.agency.R;

public class SerialAdapter$SerialViewHolder_ViewBinding implements Unbinder {
  private SerialAdapter.SerialViewHolder target;

  public SerialAdapter$SerialViewHolder_ViewBinding(SerialAdapter.SerialViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the id within source, the row's item view, and casts it to TextView. A
    // missing view throws an error naming the field, so the row layout must contain all nine ids.
    target.tv_cus_name = Utils.findRequiredViewAsType(source, R.id.tv_cus_name, "field 'tv_cus_name'", TextView.class);
    target.tv_contract_no = Utils.findRequiredViewAsType(source, R.id.tv_contract_no, "field 'tv_contract_no'", TextView.class);
    target.tv_serial = Utils.findRequiredViewAsType(source, R.id.tv_serial, "field 'tv_serial'", TextView.class);
    target.tv_epc = Utils.findRequiredViewAsType(source, R.id.tv_epc, "field 'tv_epc'", TextView.class);
    target.tv_plate_number = Utils.findRequiredViewAsType(source, R.id.tv_plate_number, "field 'tv_plate_number'", TextView.class);
    target.tv_plate_type = Utils.findRequiredViewAsType(source, R.id.tv_plate_type, "field 'tv_plate_type'", TextView.class);
    target.tv_error_description = Utils.findRequiredViewAsType(source, R.id.tv_error_description, "field 'tv_error_description'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    // btn_action is typed as TextView, so the layout view only needs to be a TextView or one of
    // its subclasses.
    target.btn_action = Utils.findRequiredViewAsType(source, R.id.btn_action, "field 'btn_action'", TextView.class);
  }

  @Override
  public void unbind() {
    SerialAdapter.SerialViewHolder target = this.target;
    // Unbinding twice throws; afterwards the holder's fields stay null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_cus_name = null;
    target.tv_contract_no = null;
    target.tv_serial = null;
    target.tv_epc = null;
    target.tv_plate_number = null;
    target.tv_plate_type = null;
    target.tv_error_description = null;
    target.tv_status = null;
    target.btn_action = null;
  }
}
