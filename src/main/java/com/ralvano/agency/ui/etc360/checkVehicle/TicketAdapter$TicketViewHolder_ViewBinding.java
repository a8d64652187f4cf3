/*
 * Connects the five TextViews of a ticket row to the TicketViewHolder fields and releases them
 * again. The class name is the holder's binary name with a _ViewBinding suffix, which is how
 * ButterKnife.bind in the holder constructor finds it.
 */
package com.ralvano.agency.ui.etc360.checkVehicle;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvano.agency.R;

public class TicketAdapter$TicketViewHolder_ViewBinding implements Unbinder {
  private TicketAdapter.TicketViewHolder target;

  /**
   * Each lookup is required: if the inflated row lacks one of these IDs, or the view is not a
   * TextView, findRequiredViewAsType throws with the quoted field name in its message.
   */
  public TicketAdapter$TicketViewHolder_ViewBinding(TicketAdapter.TicketViewHolder target, View source) {
    this.target = target;

    target.tv_station = Utils.findRequiredViewAsType(source, R.id.tv_station, "field 'tv_station'", TextView.class);
    target.tv_time_eff = Utils.findRequiredViewAsType(source, R.id.tv_time_eff, "field 'tv_time_eff'", TextView.class);
    target.tv_time_exp = Utils.findRequiredViewAsType(source, R.id.tv_time_exp, "field 'tv_time_exp'", TextView.class);
    target.tv_time_eff_ticket = Utils.findRequiredViewAsType(source, R.id.tv_time_eff_ticket, "field 'tv_time_eff_ticket'", TextView.class);
    target.tv_time_buy = Utils.findRequiredViewAsType(source, R.id.tv_time_buy, "field 'tv_time_buy'", TextView.class);
  }

  @Override
  public void unbind() {
    TicketAdapter.TicketViewHolder target = this.target;
    // A second unbind finds the target already null and throws, so a binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_station = null;
    target.tv_time_eff = null;
    target.tv_time_exp = null;
    target.tv_time_eff_ticket = null;
    target.tv_time_buy = null;
  }
}
