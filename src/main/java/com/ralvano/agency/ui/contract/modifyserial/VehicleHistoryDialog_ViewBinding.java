/*
 * Connects VehicleHistoryDialog to its inflated layout. The constructor finds each required view
 * by id and stores typed references in the dialog's fields. It also attaches debounced click
 * listeners that forward to the dialog's clickView or clickOK. The four clickable views are kept
 * in fields so unbind can detach their listeners later. unbind clears the dialog's view fields and
 * the listeners, then sets target to null, so a second call throws IllegalStateException.
 */
package com.ralvano.agency.ui.contract.modifyserial;

import android.view.View;
import android.widget.ListView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.google.android.material.textfield.TextInputEditText;

public class VehicleHistoryDialog_ViewBinding implements Unbinder {
    /**
     * Held until unbind. A null value means the bindings have already been cleared.
     */
    private VehicleHistoryDialog target;

    /**
     * Each of these four fields keeps a view that was given a click listener, so unbind can remove
     * the listener without looking the view up again.
     */
    private View view7f090129;

    private View view7f090161;

    private View view7f0901f5;

    private View view7f0904e4;

    public VehicleHistoryDialog_ViewBinding(final VehicleHistoryDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if source has no view with this id. The description string names
        // the field and method in that failure.
        view = Utils.findRequiredView(source, R.id.edt_from, "field 'edt_from' and method 'clickView'");
        target.edt_from = Utils.castView(view, R.id.edt_from, "field 'edt_from'", TextInputEditText.class);
        view7f090129 = view;
        // DebouncingOnClickListener ignores a click that arrives right after an earlier one, so a
        // quick double tap reaches clickView once. Both date fields and the search icon share
        // clickView, which gets the clicked view so it can tell them apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.edt_to, "field 'edt_to' and method 'clickView'");
        target.edt_to = Utils.castView(view, R.id.edt_to, "field 'edt_to'", TextInputEditText.class);
        view7f090161 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        target.rcv_transaction_count = Utils.findRequiredViewAsType(source, R.id.rcv_transaction_count, "field 'rcv_transaction_count'", RecyclerView.class);
        target.lv_result = Utils.findRequiredViewAsType(source, R.id.lv_result, "field 'lv_result'", ListView.class);
        target.scv_result = Utils.findRequiredViewAsType(source, R.id.scv_result, "field 'scv_result'", NestedScrollView.class);
        // The search icon and the OK button are bound only for clicks, so the dialog has no field
        // for them.
        view = Utils.findRequiredView(source, R.id.img_search, "method 'clickView'");
        view7f0901f5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ok, "method 'clickOK'");
        view7f0904e4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOK();
            }
        });
    }

    @Override
    public void unbind() {
        VehicleHistoryDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edt_from = null;
        target.edt_to = null;
        target.rcv_transaction_count = null;
        target.lv_result = null;
        target.scv_result = null;

        // Each listener is cleared before the reference is dropped, so these views stop holding
        // the anonymous listener that captures the dialog.
        view7f090129.setOnClickListener(null);
        view7f090129 = null;
        view7f090161.setOnClickListener(null);
        view7f090161 = null;
        view7f0901f5.setOnClickListener(null);
        view7f0901f5 = null;
        view7f0904e4.setOnClickListener(null);
        view7f0904e4 = null;
    }
}
