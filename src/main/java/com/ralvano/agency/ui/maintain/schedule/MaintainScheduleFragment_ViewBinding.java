/*
 * Connects MaintainScheduleFragment's fields to views in its inflated layout and sends clicks to
 * its handler methods, then undoes both in unbind. The constructor looks each view up by id; the
 * required lookups fail if a view is missing or has the wrong type, while fakeStatusBar_filter
 * uses plain findViewById and may stay null. Clickable views get a DebouncingOnClickListener that
 * drops rapid repeat clicks. Their View references are kept so unbind can remove the listeners.
 * unbind nulls every field and listener and refuses to run a second time.
 */
package com.ralvano.agency.ui.maintain.schedule;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;
import com.ralvano.agency.widget.MyDrawerLayout;

public class MaintainScheduleFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Cleared in unbind; a null value means the bindings are already released.
     */
    private MaintainScheduleFragment target;
    /**
     * Views that carry click listeners, kept only so unbind can detach them.
     */
    private View imgClearView;
    private View imgSearchView;
    private View lnlExpandStationView;
    private View lnlExpandStatusView;
    private View lnlExpandCycleView;
    private View lnlFilterView;
    private View backFilterView;

    @UiThread
    public MaintainScheduleFragment_ViewBinding(final MaintainScheduleFragment target, View source) {
        // The superclass binds its own fields first, on the same source view.
        super(target, source);
        this.target = target;

        target.right_drawer = Utils.findRequiredViewAsType(source, R.id.right_drawer, "field 'right_drawer'", LinearLayout.class);
        target.dl_container = Utils.findRequiredViewAsType(source, R.id.dl_container, "field 'dl_container'", MyDrawerLayout.class);
        target.rcv_schedule = Utils.findRequiredViewAsType(source, R.id.rcv_schedule, "field 'rcv_schedule'", RecyclerView.class);
        target.tv_no_result = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'tv_no_result'", TextView.class);
        // Optional view, so a missing id leaves the field null instead of failing.
        target.fakeStatusBar_filter = source.findViewById(R.id.fakeStatusBar_filter);
        target.gv_status = Utils.findRequiredViewAsType(source, R.id.gv_status, "field 'gv_status'", RecyclerView.class);
        // The field rcv_station is bound to the gv_station id.
        target.rcv_station = Utils.findRequiredViewAsType(source, R.id.gv_station, "field 'rcv_station'", RecyclerView.class);
        target.gv_cycle = Utils.findRequiredViewAsType(source, R.id.gv_cycle, "field 'gv_cycle'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
        // One lookup serves both the field and the click handler; the description names both for
        // the error message if the view is missing.
        View view = Utils.findRequiredView(source, R.id.imgClear, "field 'imgClear' and method 'expandFilter'");
        target.imgClear = Utils.castView(view, R.id.imgClear, "field 'imgClear'", ImageView.class);
        imgClearView = view;
        // Both imgClear and imgSearch call expandFilter with the clicked view, which selects its
        // action by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.expandFilter(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgSearch, "field 'imgSearch' and method 'expandFilter'");
        target.imgSearch = Utils.castView(view, R.id.imgSearch, "field 'imgSearch'", ImageView.class);
        imgSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.expandFilter(p0);
            }
        });
        // Each expand row sends its clicks to expandFilter, which toggles that row's grid.
        view = Utils.findRequiredView(source, R.id.lnl_expand_station, "field 'lnl_expand_station' and method 'expandFilter'");
        target.lnl_expand_station = Utils.castView(view, R.id.lnl_expand_station, "field 'lnl_expand_station'", LinearLayout.class);
        lnlExpandStationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.expandFilter(p0);
            }
        });
        target.tv_expand_station = Utils.findRequiredViewAsType(source, R.id.tv_expand_station, "field 'tv_expand_station'", TextView.class);
        target.img_expand_station = Utils.findRequiredViewAsType(source, R.id.img_expand_station, "field 'img_expand_station'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.lnl_expand_status, "field 'lnl_expand_status' and method 'expandFilter'");
        target.lnl_expand_status = Utils.castView(view, R.id.lnl_expand_status, "field 'lnl_expand_status'", LinearLayout.class);
        lnlExpandStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.expandFilter(p0);
            }
        });
        target.tv_expand_status = Utils.findRequiredViewAsType(source, R.id.tv_expand_status, "field 'tv_expand_status'", TextView.class);
        target.img_expand_status = Utils.findRequiredViewAsType(source, R.id.img_expand_status, "field 'img_expand_status'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.lnl_expand_cycle, "field 'lnl_expand_cycle' and method 'expandFilter'");
        target.lnl_expand_cycle = Utils.castView(view, R.id.lnl_expand_cycle, "field 'lnl_expand_cycle'", LinearLayout.class);
        lnlExpandCycleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.expandFilter(p0);
            }
        });
        target.tv_expand_cycle = Utils.findRequiredViewAsType(source, R.id.tv_expand_cycle, "field 'tv_expand_cycle'", TextView.class);
        target.img_expand_cycle = Utils.findRequiredViewAsType(source, R.id.img_expand_cycle, "field 'img_expand_cycle'", ImageView.class);
        // lnl_filter and img_back_filter are bound only for clicks and set no fragment field.
        view = Utils.findRequiredView(source, R.id.lnl_filter, "method 'showFilter'");
        lnlFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showFilter();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_back_filter, "method 'clickBackFilter'");
        backFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Tapping back closes the filter drawer and fetches with the chosen filters.
                target.clickBackFilter();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MaintainScheduleFragment target = this.target;
        // A second unbind throws instead of touching views that are already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so an exception in the remaining steps still marks the bindings as
        // released.
        this.target = null;

        target.right_drawer = null;
        target.dl_container = null;
        target.rcv_schedule = null;
        target.tv_no_result = null;
        target.fakeStatusBar_filter = null;
        target.gv_status = null;
        target.rcv_station = null;
        target.gv_cycle = null;
        target.mRefreshLayout = null;
        target.edt_search = null;
        target.imgClear = null;
        target.imgSearch = null;
        target.lnl_expand_station = null;
        target.tv_expand_station = null;
        target.img_expand_station = null;
        target.lnl_expand_status = null;
        target.tv_expand_status = null;
        target.img_expand_status = null;
        target.lnl_expand_cycle = null;
        target.tv_expand_cycle = null;
        target.img_expand_cycle = null;

        // The anonymous listeners hold the fragment, so removing them drops the views' references
        // to it.
        imgClearView.setOnClickListener(null);
        imgClearView = null;
        imgSearchView.setOnClickListener(null);
        imgSearchView = null;
        lnlExpandStationView.setOnClickListener(null);
        lnlExpandStationView = null;
        lnlExpandStatusView.setOnClickListener(null);
        lnlExpandStatusView = null;
        lnlExpandCycleView.setOnClickListener(null);
        lnlExpandCycleView = null;
        lnlFilterView.setOnClickListener(null);
        lnlFilterView = null;
        backFilterView.setOnClickListener(null);
        backFilterView = null;

        // Base-class bindings are released last, after this class's own fields and listeners.
        super.unbind();
    }
}
