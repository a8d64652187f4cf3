/*
 * ButterKnife binding for SignAnnexFragment. The constructor looks up the five annotated views and
 * stores them in the fragment's fields. It also attaches debounced click listeners that call the
 * fragment's four @OnClick methods. unbind reverses this by clearing the fields and the listeners
 * before delegating to the base binding.
 */
package com.ralvano.agency.ui.contract.sign.signAnnex;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;
import com.google.android.material.textfield.TextInputEditText;

public class SignAnnexFragment_ViewBinding extends BaseFragment_ViewBinding {

    private SignAnnexFragment target;
    /**
     * The clicked views are kept so that unbind can remove their listeners later.
     */
    private View view7f09006c;
    private View view7f09007e;
    private View view7f09027d;
    private View view7f090275;

    public SignAnnexFragment_ViewBinding(SignAnnexFragment target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or has another type.
        // The quoted text names the field in that error.
        target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottomSheet, "field 'bottomSheet'", LinearLayout.class);
        target.llList = Utils.findRequiredViewAsType(source, R.id.llList, "field 'llList'", LinearLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.edtSearchInput = Utils.findRequiredViewAsType(source, R.id.edt_search_input, "field 'edtSearchInput'", TextInputEditText.class);

        View view;
        view = Utils.findRequiredView(source, R.id.ivBottomSheetCancel, "method 'onBottomSheetCancelClick'");
        view7f09006c = view;
        // ButterKnife's debouncing listener ignores further clicks that arrive in quick succession
        // after one has fired.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBottomSheetCancelClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.btnBottomSheetSearch, "method 'onBottomSheetSearchClick'");
        view7f09007e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBottomSheetSearchClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.llOver, "method 'onBottomSheetllOverClick'");
        view7f09027d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBottomSheetllOverClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.ivHeaderSearch, "method 'onBottomSheetHeaderSearchClick'");
        view7f090275 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBottomSheetHeaderSearchClick();
            }
        });
    }

    @Override
    public void unbind() {
        SignAnnexFragment target = this.target;
        // A second unbind is an error, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Target is cleared first so the fragment's fields can be nulled through the local copy
        // before the base class unbinds its own bindings.
        this.target = null;

        target.bottomSheet = null;
        target.llList = null;
        target.rvList = null;
        target.mRefreshLayout = null;
        target.edtSearchInput = null;

        view7f09006c.setOnClickListener(null);
        view7f09006c = null;

        view7f09007e.setOnClickListener(null);
        view7f09007e = null;

        view7f09027d.setOnClickListener(null);
        view7f09027d = null;

        view7f090275.setOnClickListener(null);
        view7f090275 = null;

        super.unbind();
    }
}
