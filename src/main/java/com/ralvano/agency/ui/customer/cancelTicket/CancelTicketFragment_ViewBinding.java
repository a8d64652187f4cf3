/*
 * Binds the view pager and tab layout of a CancelTicketFragment to its fields, and nulls them in
 * unbind before the base binding is cleared.
 */
package com.ralvano.agency.ui.customer.cancelTicket;

import android.view.View;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import butterknife.internal.Utils;
import com.google.android.material.tabs.TabLayout;
import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;

public class CancelTicketFragment_ViewBinding extends BaseFragment_ViewBinding {
    private CancelTicketFragment target;

    @UiThread
    public CancelTicketFragment_ViewBinding(final CancelTicketFragment target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing or the class differs, naming the field, so the
        // fragment can rely on both fields being non-null after binding.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        CancelTicketFragment target = this.target;
        // A second unbind throws IllegalStateException rather than running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mTabLayout = null;

        super.unbind();
    }
}
