/*
 * Binds the tab layout and view pager of a BusinessCustomerTabFragment and wires its cancel and
 * save buttons to ClickCancel and ClickSave. Each button gets a debouncing listener, and its view
 * is kept so that unbind can detach the listener. unbind may run only once and clears fields,
 * listeners and then the base binding.
 */
package com.ralvano.agency.ui.customer.changeCustomerInfo.customerInfoDetail;

import android.view.View;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.google.android.material.tabs.TabLayout;
import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;

public class BusinessCustomerTabFragment_ViewBinding extends BaseFragment_ViewBinding {
    private BusinessCustomerTabFragment target;
    /**
     * Both button views are kept only so that unbind can remove their listeners.
     */
    private View viewBtncancel;
    private View viewBtnsave;

    @UiThread
    public BusinessCustomerTabFragment_ViewBinding(final BusinessCustomerTabFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        // Looked up as a plain View because only its click is used. The text names the method in
        // the error if the id is missing.
        view = Utils.findRequiredView(source, R.id.btnCancel, "method 'ClickCancel'");
        viewBtncancel = view;
        // Debouncing ignores further clicks until the first one has been handled, so a double tap
        // cannot trigger cancel twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through as the argument.
                target.ClickCancel(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSave, "method 'ClickSave'");
        viewBtnsave = view;
        // Same debouncing for save, so a quick double tap cannot fire it twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickSave(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BusinessCustomerTabFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
        // Removing the listeners breaks the buttons' references to the fragment, which the
        // anonymous listeners hold through the final target.
        viewBtncancel.setOnClickListener(null);
        viewBtncancel = null;
        viewBtnsave.setOnClickListener(null);
        viewBtnsave = null;

        super.unbind();
    }
}
