/*
 * Connects ListDeviceFragment's fields to views in the inflated layout and sends clicks on six
 * views to the fragment's methods, after the base binding has done its own work. The constructor
 * looks up each view by id and assigns it to the fragment. For clickable views it also keeps a
 * private reference, so unbind can detach the listener later. unbind reverses this: it clears
 * every fragment field, removes every listener, then hands over to the base class. It may run at
 * most once per instance.
 */
package com.ralvano.agency.ui.maintain.device;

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
import com.google.android.material.textfield.TextInputEditText;

public class ListDeviceFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * The fragment being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private ListDeviceFragment target;

  /**
   * Clickable views are kept here as well as in the fragment, so unbind can still remove their
   * listeners after it has cleared the fragment fields; the filter and close views have no
   * fragment field at all.
   */
  private View lnlExpandStationView;

  private View lnlExpandStatusView;

  private View lnlExpandGroupView;

  private View lnlExpandPositionView;

  private View lnlFilterView;

  private View imgBackFilterView;

  public ListDeviceFragment_ViewBinding(final ListDeviceFragment target, View source) {
    // The base binding runs first, so its own views are bound before this subclass touches the
    // shared target.
    super(target, source);

    this.target = target;

    // Each required lookup throws an IllegalStateException that names the description string if
    // the id is missing from the layout or the view is not of the given class.
    target.right_drawer = Utils.findRequiredViewAsType(source, R.id.right_drawer, "field 'right_drawer'", LinearLayout.class);
    target.dl_container = Utils.findRequiredViewAsType(source, R.id.dl_container, "field 'dl_container'", MyDrawerLayout.class);
    target.rcv_devices = Utils.findRequiredViewAsType(source, R.id.rcv_devices, "field 'rcv_devices'", RecyclerView.class);
    target.tv_no_result = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'tv_no_result'", TextView.class);
    // Plain findViewById is used instead of a required lookup, so this field is left null when the
    // layout has no such view rather than failing.
    target.fakeStatusBar_filter = source.findViewById(R.id.fakeStatusBar_filter);
    target.rcv_status = Utils.findRequiredViewAsType(source, R.id.rcv_status, "field 'rcv_status'", RecyclerView.class);
    target.rcv_station = Utils.findRequiredViewAsType(source, R.id.rcv_station, "field 'rcv_station'", RecyclerView.class);
    target.rcv_group = Utils.findRequiredViewAsType(source, R.id.rcv_group, "field 'rcv_group'", RecyclerView.class);
    target.rcv_position = Utils.findRequiredViewAsType(source, R.id.rcv_position, "field 'rcv_position'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.edt_serial = Utils.findRequiredViewAsType(source, R.id.edt_serial, "field 'edt_serial'", TextInputEditText.class);
    // One view variable is reused for each clickable view, and each view is stored in its matching
    // field before the variable is reassigned.
    View view = Utils.findRequiredView(source, R.id.lnl_expand_station, "field 'lnl_expand_station' and method 'expandFilter'");
    target.lnl_expand_station = Utils.castView(view, R.id.lnl_expand_station, "field 'lnl_expand_station'", LinearLayout.class);
    lnlExpandStationView = view;
    // The debouncing listener ignores clicks that arrive while an earlier click is still pending.
    // The same expandFilter handles all four sections and receives the tapped view as its
    // argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.expandFilter(clickedView);
      }
    });
    target.tv_expand_station = Utils.findRequiredViewAsType(source, R.id.tv_expand_station, "field 'tv_expand_station'", TextView.class);
    target.img_expand_station = Utils.findRequiredViewAsType(source, R.id.img_expand_station, "field 'img_expand_station'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lnl_expand_status, "field 'lnl_expand_status' and method 'expandFilter'");
    target.lnl_expand_status = Utils.castView(view, R.id.lnl_expand_status, "field 'lnl_expand_status'", LinearLayout.class);
    lnlExpandStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.expandFilter(clickedView);
      }
    });
    target.tv_expand_status = Utils.findRequiredViewAsType(source, R.id.tv_expand_status, "field 'tv_expand_status'", TextView.class);
    target.img_expand_status = Utils.findRequiredViewAsType(source, R.id.img_expand_status, "field 'img_expand_status'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lnl_expand_group, "field 'lnl_expand_group' and method 'expandFilter'");
    target.lnl_expand_group = Utils.castView(view, R.id.lnl_expand_group, "field 'lnl_expand_group'", LinearLayout.class);
    lnlExpandGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.expandFilter(clickedView);
      }
    });
    target.tv_expand_group = Utils.findRequiredViewAsType(source, R.id.tv_expand_group, "field 'tv_expand_group'", TextView.class);
    target.img_expand_group = Utils.findRequiredViewAsType(source, R.id.img_expand_group, "field 'img_expand_group'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lnl_expand_position, "field 'lnl_expand_position' and method 'expandFilter'");
    target.lnl_expand_position = Utils.castView(view, R.id.lnl_expand_position, "field 'lnl_expand_position'", LinearLayout.class);
    lnlExpandPositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.expandFilter(clickedView);
      }
    });
    target.tv_expand_position = Utils.findRequiredViewAsType(source, R.id.tv_expand_position, "field 'tv_expand_position'", TextView.class);
    target.img_expand_position = Utils.findRequiredViewAsType(source, R.id.img_expand_position, "field 'img_expand_position'", ImageView.class);
    // Only the listener is bound here; the view is not assigned to any fragment field, and
    // showFilter takes no arguments.
    view = Utils.findRequiredView(source, R.id.lnl_filter, "method 'showFilter'");
    lnlFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'clickBackFilter'");
    imgBackFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickBackFilter();
      }
    });
  }

  @Override
  public void unbind() {
    ListDeviceFragment target = this.target;
    // Guards against a second unbind; target is nulled before the steps below, so a repeat call
    // fails even if a later step throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be released while the fragment instance lives on.
    target.right_drawer = null;
    target.dl_container = null;
    target.rcv_devices = null;
    target.tv_no_result = null;
    target.fakeStatusBar_filter = null;
    target.rcv_status = null;
    target.rcv_station = null;
    target.rcv_group = null;
    target.rcv_position = null;
    target.mRefreshLayout = null;
    target.edt_serial = null;
    target.lnl_expand_station = null;
    target.tv_expand_station = null;
    target.img_expand_station = null;
    target.lnl_expand_status = null;
    target.tv_expand_status = null;
    target.img_expand_status = null;
    target.lnl_expand_group = null;
    target.tv_expand_group = null;
    target.img_expand_group = null;
    target.lnl_expand_position = null;
    target.tv_expand_position = null;
    target.img_expand_position = null;

    // Removing the listeners breaks the link from each view back to the fragment, which every
    // anonymous listener holds.
    lnlExpandStationView.setOnClickListener(null);
    lnlExpandStationView = null;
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

    // The base class is unbound last, reversing the constructor's order.
    super.unbind();
  }
}
