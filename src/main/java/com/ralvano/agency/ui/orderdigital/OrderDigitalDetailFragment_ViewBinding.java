/*
 * Fills OrderDigitalDetailFragment's tab layout and view pager fields from the inflated view after
 * the base binding runs, and nulls them in unbind. Both views are required, so a layout missing
 * either id fails as soon as binding starts.
 */
package com.ralvano.agency.ui.orderdigital;

import android.view.View;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import butterknife.internal.Utils;
import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;

public class OrderDigitalDetailFragment_ViewBinding extends BaseFragment_ViewBinding {
  private OrderDigitalDetailFragment target;

  public OrderDigitalDetailFragment_ViewBinding(final OrderDigitalDetailFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    OrderDigitalDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeat unbind hits the check above.
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;

    super.unbind();
  }
}
