/*
 * Binds rvList of ETC360TicketInfoFragment by id and clears it on unbind. The base binding runs
 * first on construction and last on unbind. findRequiredViewAsType throws if R.id.rvList is
 * missing or is not a RecyclerView.
 */
package com.ralvano.agency.ui.etc360.ticketInfo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;

public class ETC360TicketInfoFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ETC360TicketInfoFragment target;

  public ETC360TicketInfoFragment_ViewBinding(ETC360TicketInfoFragment target, View source) {
    super(target, source);

    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ETC360TicketInfoFragment target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;

    super.unbind();
  }
}
