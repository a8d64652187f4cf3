/*
 * Binds DashboardFragment's view fields to the inflated layout and routes clicks on the two date
 * fields and the station field to the fragment's handlers. The constructor looks up each view by
 * id, failing with an exception if a required view is missing or of the wrong type. It keeps the
 * three clickable views so unbind can remove their listeners. unbind reverses this once: it nulls
 * the fragment's fields, detaches the listeners and then lets the base binding clear its own.
 */
package com.ralvano.agency.ui.maintain.dashboard;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;
import com.ralvano.agency.widget.PieChartCustom;
import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.textfield.TextInputEditText;

public class DashboardFragment_ViewBinding extends BaseFragment_ViewBinding {
  private DashboardFragment target;

  private View edtTimeStartView;

  private View edtTimeEndView;

  private View edtStationView;

  /**
   * super runs first so the base class binds its views before these fields are filled.
   */
  public DashboardFragment_ViewBinding(DashboardFragment target, View source) {
    super(target, source);

    this.target = target;

    target.pc_schedule_status = Utils.findRequiredViewAsType(source, R.id.pc_schedule_status, "field 'pc_schedule_status'", PieChartCustom.class);
    target.bc_device_approve = Utils.findRequiredViewAsType(source, R.id.bc_device_approve, "field 'bc_device_approve'", BarChart.class);
    View view;
    view = Utils.findRequiredView(source, R.id.edt_time_start, "field 'edt_time_start' and method 'onSignDateFromClick'");
    target.edt_time_start = Utils.castView(view, R.id.edt_time_start, "field 'edt_time_start'", TextInputEditText.class);
    edtTimeStartView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap calls onSignDateFromClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignDateFromClick();
      }
    });
    target.tv_count_device = Utils.findRequiredViewAsType(source, R.id.tv_count_device, "field 'tv_count_device'", TextView.class);
    // The end-date field is wired to onFromClick, the handler named in the lookup message.
    view = Utils.findRequiredView(source, R.id.edt_time_end, "field 'edt_time_end' and method 'onFromClick'");
    target.edt_time_end = Utils.castView(view, R.id.edt_time_end, "field 'edt_time_end'", TextInputEditText.class);
    edtTimeEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFromClick();
      }
    });
    target.sw_container = Utils.findRequiredViewAsType(source, R.id.sw_container, "field 'sw_container'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.edt_station, "field 'edt_station' and method 'onClickStation'");
    target.edt_station = Utils.castView(view, R.id.edt_station, "field 'edt_station'", TextInputEditText.class);
    edtStationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStation();
      }
    });
  }

  @Override
  public void unbind() {
    DashboardFragment target = this.target;
    // A second unbind throws instead of running again, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pc_schedule_status = null;
    target.bc_device_approve = null;
    target.edt_time_start = null;
    target.tv_count_device = null;
    target.edt_time_end = null;
    target.sw_container = null;
    target.edt_station = null;

    // Listeners are removed from the kept views so they no longer hold the fragment after
    // unbinding.
    edtTimeStartView.setOnClickListener(null);
    edtTimeStartView = null;
    edtTimeEndView.setOnClickListener(null);
    edtTimeEndView = null;
    edtStationView.setOnClickListener(null);
    edtStationView = null;

    // The base class unbinds last, after this class has cleared its own fields.
    super.unbind();
  }
}
