/*
 * Binds the fragment's four view fields to views in the inflated layout and clears them again on
 * unbind, along with the base class's own bindings.
 */
package com.ralvano.agency.ui.serial;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;

public class ListSerialErrorFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ListSerialErrorFragment target;

  public ListSerialErrorFragment_ViewBinding(ListSerialErrorFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType looks up each id in source and casts the view, throwing an error that
    // names the quoted field if the view is missing.
    target.llList = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'llList'", LinearLayout.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ListSerialErrorFragment target = this.target;
    // A second unbind throws; the fields are nulled before the base class releases its bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llList = null;
    target.tvMessage = null;
    target.rvList = null;
    target.mRefreshLayout = null;

    super.unbind();
  }
}
