/*
 * Binds the rvFunc RecyclerView to a CustomerFragment's mRecyclerView field and clears it again on
 * unbind.
 */
package com.ralvano.agency.ui.customer;

import android.view.View;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.internal.Utils;
import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;

public class CustomerFragment_ViewBinding extends BaseFragment_ViewBinding {
    private CustomerFragment target;

    @UiThread
    public CustomerFragment_ViewBinding(final CustomerFragment target, View source) {
        super(target, source);

        this.target = target;

        // The field name differs from the view id. The text names the field in the error thrown
        // when the id is missing or not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvFunc, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CustomerFragment target = this.target;
        // Null means unbind already ran, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        super.unbind();
    }
}
