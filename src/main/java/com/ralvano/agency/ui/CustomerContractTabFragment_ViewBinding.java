/*
 * Sets CustomerContractTabFragment's pager and tab strip from views found by id in the inflated
 * layout, after the BaseFragment binding has done its own part. unbind clears them.
 */
package com.ralvano.agency.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;
import com.google.android.material.tabs.TabLayout;

public class CustomerContractTabFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CustomerContractTabFragment target;

  public CustomerContractTabFragment_ViewBinding(CustomerContractTabFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the id is missing or the view has another type, naming the field in the message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    CustomerContractTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;

    // Own fields are cleared first, then the base binding clears its part.
    super.unbind();
  }
}
