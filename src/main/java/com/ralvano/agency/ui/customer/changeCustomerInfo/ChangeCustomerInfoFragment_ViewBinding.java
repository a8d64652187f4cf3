/*
 * Binds the tab layout and view pager of a ChangeCustomerInfoFragment to its fields, and clears
 * them in unbind before clearing the base binding.
 */
package com.ralvano.agency.ui.customer.changeCustomerInfo;

import android.view.View;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import butterknife.internal.Utils;
import com.google.android.material.tabs.TabLayout;
import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;

public class ChangeCustomerInfoFragment_ViewBinding extends BaseFragment_ViewBinding {
    private ChangeCustomerInfoFragment target;

    @UiThread
    public ChangeCustomerInfoFragment_ViewBinding(final ChangeCustomerInfoFragment target, View source) {
        super(target, source);

        this.target = target;

        // Throws at bind time if either id is missing or has the wrong class, naming the field in
        // the message.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        ChangeCustomerInfoFragment target = this.target;
        // Null here means the bindings were already cleared, so a repeated unbind fails instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;

        super.unbind();
    }
}
