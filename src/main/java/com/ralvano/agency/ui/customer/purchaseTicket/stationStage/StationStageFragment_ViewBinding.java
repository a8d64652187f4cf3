/*
 * Binds the station stage screen's views into StationStageFragment's fields when constructed and
 * clears them on unbind. The base binding handles the fields the fragment inherits.
 */
package com.ralvano.agency.ui.customer.purchaseTicket.stationStage;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.internal.Utils;
import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;

public class StationStageFragment_ViewBinding extends BaseFragment_ViewBinding {
    private StationStageFragment target;

    @UiThread
    public StationStageFragment_ViewBinding(final StationStageFragment target, View source) {
        // Base fields are bound first, before this class's own.
        super(target, source);

        this.target = target;

        // Each lookup throws if source has no view with that id or the view is of another type,
        // and the quoted field name goes into the message.
        target.rvData = Utils.findRequiredViewAsType(source, R.id.rvData, "field 'rvData'", RecyclerView.class);
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
        target.tv_search_number = Utils.findRequiredViewAsType(source, R.id.tv_search_number, "field 'tv_search_number'", TextView.class);
        target.imgCancel = Utils.findRequiredViewAsType(source, R.id.imgCancel, "field 'imgCancel'", ImageView.class);
    }

    @Override
    public void unbind() {
        StationStageFragment target = this.target;
        // A second unbind finds target already null and throws, so unbind must run once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvData = null;
        target.edtSearch = null;
        target.tv_search_number = null;
        target.imgCancel = null;

        // The base class clears its fields last, the reverse of the bind order.
        super.unbind();
    }
}
