/*
 * Binds the rvFunc RecyclerView into ContractMenuFragment.mRecyclerView and clears it again on
 * unbind, after which the base binding releases its own views. The constructor is meant for the UI
 * thread, and a second unbind throws.
 */
package com.ralvano.agency.ui.contract;

import android.view.View;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.internal.Utils;
import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;

public class ContractMenuFragment_ViewBinding extends BaseFragment_ViewBinding {
    private ContractMenuFragment target;

    @UiThread
    public ContractMenuFragment_ViewBinding(final ContractMenuFragment target, View source) {
        super(target, source);

        this.target = target;

        // Throws if rvFunc is absent or is not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvFunc, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ContractMenuFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        super.unbind();
    }
}
