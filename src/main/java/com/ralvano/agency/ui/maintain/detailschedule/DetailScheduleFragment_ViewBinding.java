/*
 * Wires DetailScheduleFragment's annotated fields and click handlers to the views of an inflated
 * layout, and undoes that wiring on unbind. The constructor looks up each view by id and assigns
 * it to the fragment. Every view except the fake status bar is required, so a layout missing one
 * fails at bind time, while the fake status bar may come back null. Clickable views are kept in
 * private fields so unbind can detach their listeners after clearing the fragment's references.
 */
package com.ralvano.agency.ui.maintain.detailschedule;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;
import com.ralvano.agency.widget.MyDrawerLayout;

public class DetailScheduleFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private DetailScheduleFragment target;

  private View lnlExpandStatusView;

  private View lnlExpandGroupView;

  private View lnlExpandPositionView;

  private View lnlFilterView;

  private View imgBackFilterView;

  public DetailScheduleFragment_ViewBinding(final DetailScheduleFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // the description string names the field in that error.
    target.right_drawer = Utils.findRequiredViewAsType(source, R.id.right_drawer, "field 'right_drawer'", LinearLayout.class);
    target.dl_container = Utils.findRequiredViewAsType(source, R.id.dl_container, "field 'dl_container'", MyDrawerLayout.class);
    target.rcv_devices = Utils.findRequiredViewAsType(source, R.id.rcv_devices, "field 'rcv_devices'", RecyclerView.class);
    target.tv_no_result = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'tv_no_result'", TextView.class);
    // Looked up with plain findViewById, so this field is null when the layout has no such view;
    // initStatusBarFilter checks for that.
    target.fakeStatusBar_filter = source.findViewById(R.id.fakeStatusBar_filter);
    target.gv_status = Utils.findRequiredViewAsType(source, R.id.gv_status, "field 'gv_status'", RecyclerView.class);
    target.gv_group = Utils.findRequiredViewAsType(source, R.id.gv_group, "field 'gv_group'", RecyclerView.class);
    target.gv_position = Utils.findRequiredViewAsType(source, R.id.gv_position, "field 'gv_position'", RecyclerView.class);
    target.tv_schedule_name = Utils.findRequiredViewAsType(source, R.id.tv_schedule_name, "field 'tv_schedule_name'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_cycle = Utils.findRequiredViewAsType(source, R.id.tv_cycle, "field 'tv_cycle'", TextView.class);
    // One lookup serves both the field and the click handler, so the description names both for
    // the error message.
    View view = Utils.findRequiredView(source, R.id.lnl_expand_status, "field 'lnl_expand_status' and method 'expandFilter'");
    target.lnl_expand_status = Utils.castView(view, R.id.lnl_expand_status, "field 'lnl_expand_status'", LinearLayout.class);
    lnlExpandStatusView = view;
    // Butter Knife's debouncing listener ignores repeat clicks that arrive before the main thread
    // re-enables it, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three expand rows pass their own view, and expandFilter switches on its id to pick
        // the section to toggle.
        target.expandFilter(p0);
      }
    });
    target.tv_expand_status = Utils.findRequiredViewAsType(source, R.id.tv_expand_status, "field 'tv_expand_status'", TextView.class);
    target.img_expand_status = Utils.findRequiredViewAsType(source, R.id.img_expand_status, "field 'img_expand_status'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lnl_expand_group, "field 'lnl_expand_group' and method 'expandFilter'");
    target.lnl_expand_group = Utils.castView(view, R.id.lnl_expand_group, "field 'lnl_expand_group'", LinearLayout.class);
    lnlExpandGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expandFilter(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_expand_position, "field 'lnl_expand_position' and method 'expandFilter'");
    target.lnl_expand_position = Utils.castView(view, R.id.lnl_expand_position, "field 'lnl_expand_position'", LinearLayout.class);
    lnlExpandPositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expandFilter(p0);
      }
    });
    target.tv_expand_group = Utils.findRequiredViewAsType(source, R.id.tv_expand_group, "field 'tv_expand_group'", TextView.class);
    target.img_expand_group = Utils.findRequiredViewAsType(source, R.id.img_expand_group, "field 'img_expand_group'", ImageView.class);
    target.tv_expand_position = Utils.findRequiredViewAsType(source, R.id.tv_expand_position, "field 'tv_expand_position'", TextView.class);
    target.img_expand_position = Utils.findRequiredViewAsType(source, R.id.img_expand_position, "field 'img_expand_position'", ImageView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_total_group = Utils.findRequiredViewAsType(source, R.id.tv_total_group, "field 'tv_total_group'", TextView.class);
    // This view only carries a click handler, so no fragment field is assigned.
    view = Utils.findRequiredView(source, R.id.lnl_filter, "method 'showFilter'");
    lnlFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFilter();
      }
    });
    // A click here closes the drawer and reloads the device list through clickBackFilter.
    view = Utils.findRequiredView(source, R.id.img_back_filter, "method 'clickBackFilter'");
    imgBackFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBackFilter();
      }
    });
  }

  @Override
  public void unbind() {
    DetailScheduleFragment target = this.target;
    // A second call to unbind throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the view fields stops the fragment from holding on to views of a destroyed layout.
    target.right_drawer = null;
    target.dl_container = null;
    target.rcv_devices = null;
    target.tv_no_result = null;
    target.fakeStatusBar_filter = null;
    target.gv_status = null;
    target.gv_group = null;
    target.gv_position = null;
    target.tv_schedule_name = null;
    target.tv_status = null;
    target.tv_cycle = null;
    target.lnl_expand_status = null;
    target.tv_expand_status = null;
    target.img_expand_status = null;
    target.lnl_expand_group = null;
    target.lnl_expand_position = null;
    target.tv_expand_group = null;
    target.img_expand_group = null;
    target.tv_expand_position = null;
    target.img_expand_position = null;
    target.mRefreshLayout = null;
    target.tv_time = null;
    target.tv_total_group = null;

    // Listeners are detached so these views no longer reference the fragment through the click
    // handlers.
    lnlExpandStatusView.setOnClickListener(null);
    lnlExpandStatusView = null;
    lnlExpandGroupView.setOnClickListener(null);
    lnlExpandGroupView = null;
    lnlExpandPositionView.setOnClickListener(null);
    lnlExpandPositionView = null;
    lnlFilterView.setOnClickListener(null);
    lnlFilterView = null;
    imgBackFilterView.setOnClickListener(null);
    imgBackFilterView = null;

    // The base class's bindings are cleared last.
    super.unbind();
  }
}
