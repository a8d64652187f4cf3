/*
 * Connects TabHistoryFragment's @BindView fields to the views in its inflated layout and
 * disconnects them again. The constructor first lets the base binding do its part, then looks up
 * each view by id and type. ButterKnife's findRequiredViewAsType throws when a required view is
 * missing or has the wrong class. unbind reverses this by nulling every field, then calling the
 * base unbind.
 */
package com.ralvano.agency.ui.maintain.detailDevice;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;

public class TabHistoryFragment_ViewBinding extends BaseFragment_ViewBinding {
  private TabHistoryFragment target;

  public TabHistoryFragment_ViewBinding(TabHistoryFragment target, View source) {
    super(target, source);

    this.target = target;

    target.rcv_list = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcv_list'", RecyclerView.class);
    target.tv_no_result = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'tv_no_result'", TextView.class);
    target.tv_device_name = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tv_device_name'", TextView.class);
    target.tv_serial = Utils.findRequiredViewAsType(source, R.id.tv_serial, "field 'tv_serial'", TextView.class);
    target.tv_group_name = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tv_group_name'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TabHistoryFragment target = this.target;
    // A second unbind call fails, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv_list = null;
    target.tv_no_result = null;
    target.tv_device_name = null;
    target.tv_serial = null;
    target.tv_group_name = null;
    target.mRefreshLayout = null;

    super.unbind();
  }
}
