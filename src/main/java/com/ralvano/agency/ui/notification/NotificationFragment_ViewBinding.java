/*
 * Binds NotificationFragment's notification list, swipe refresh layout and message text from the
 * inflated view after the base binding runs. unbind nulls those fields before handing over to the
 * base unbind. All three lookups are required, so a layout missing any of the ids fails at bind
 * time.
 */
package com.ralvano.agency.ui.notification;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;

public class NotificationFragment_ViewBinding extends BaseFragment_ViewBinding {
  private NotificationFragment target;

  public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
    super(target, source);

    this.target = target;

    target.rvNotification = Utils.findRequiredViewAsType(source, R.id.rvNotification, "field 'rvNotification'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_view_hd, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationFragment target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNotification = null;
    target.mRefreshLayout = null;
    target.tvMessage = null;

    super.unbind();
  }
}
