/*
 * ButterKnife binding for the vehicle list fragment. It finds the message text, error text,
 * swipe-refresh layout and list in the root view and assigns them to the fragment's fields, then
 * nulls those fields on unbind.
 */
package com.ralvano.agency.ui.contract.detailContract.vehicleList;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import butterknife.internal.Utils;
import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;

public class VehicleListFragment_ViewBinding extends BaseFragment_ViewBinding {
    private VehicleListFragment target;

    @UiThread
    public VehicleListFragment_ViewBinding(final VehicleListFragment target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so the layout must
        // contain all four views.
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        VehicleListFragment target = this.target;
        // A second unbind throws because target was already cleared. The fragment's fields are
        // nulled before the base binding releases its own.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMessage = null;
        target.tvError = null;
        target.refreshLayout = null;
        target.rvList = null;

        super.unbind();
    }
}
