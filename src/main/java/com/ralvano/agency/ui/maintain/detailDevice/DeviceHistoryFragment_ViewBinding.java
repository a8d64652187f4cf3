/*
 * Binds the pager and tab bar of DeviceHistoryFragment from its layout and nulls both on unbind. A
 * second unbind throws because target is already null.
 */
package com.ralvano.agency.ui.maintain.detailDevice;

import android.view.View;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import butterknife.internal.Utils;
import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;

public class DeviceHistoryFragment_ViewBinding extends BaseFragment_ViewBinding {
  private DeviceHistoryFragment target;

  public DeviceHistoryFragment_ViewBinding(final DeviceHistoryFragment target, View source) {
    super(target, source);

    this.target = target;

    // The field names differ from the ids: viewpager goes to mViewPager and tab_layout to
    // mTabLayout.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    DeviceHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;

    // This class's fields are cleared before the base binding.
    super.unbind();
  }
}
