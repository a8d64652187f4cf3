/*
 * Binds the fragment's RecyclerView field to the view with id rcv_list_ticket, throwing if that
 * view is missing, on top of the base fragment's bindings. unbind clears the field and then the
 * base bindings, and a second call throws because the target has already been set to null.
 */
package com.ralvano.agency.ui.customer.cancelTicket.tabCancelTicket;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;

public class TabCancelTicketFragmentFragment_ViewBinding extends BaseFragment_ViewBinding {
    private TabCancelTicketFragmentFragment target;

    @UiThread
    public TabCancelTicketFragmentFragment_ViewBinding(TabCancelTicketFragmentFragment target, View source) {
        super(target, source);
        this.target = target;

        target.rcv_list_ticket = Utils.findRequiredViewAsType(source, R.id.rcv_list_ticket, "field 'rcv_list_ticket'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TabCancelTicketFragmentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcv_list_ticket = null;

        super.unbind();
    }
}
