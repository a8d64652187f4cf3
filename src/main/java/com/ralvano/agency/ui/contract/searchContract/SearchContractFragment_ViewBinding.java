/*
 * ButterKnife binding for the contract search screen. The constructor finds the search inputs,
 * result list, refresh layout, message text and layout containers. It also wires six clickable
 * views to the fragment's handler methods. unbind undoes both. Click listeners are debounced, so a
 * rapid second tap is ignored.
 */
package com.ralvano.agency.ui.contract.searchContract;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.google.android.material.textfield.TextInputEditText;
import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;

public class SearchContractFragment_ViewBinding extends BaseFragment_ViewBinding {
    private SearchContractFragment target;
    /**
     * The clickable views are kept here only so unbind can remove their listeners; the fragment
     * has no fields for them.
     */
    private View viewBtnCancelSearch;
    private View viewBtnGoSearch;
    private View viewLlOver;
    private View viewHeaderSearch;
    private View viewIvSignFromDate;
    private View viewIvSignToDate;

    @UiThread
    public SearchContractFragment_ViewBinding(final SearchContractFragment target, View source) {
        super(target, source);

        this.target = target;

        // view is reused as a scratch variable for each clickable lookup in turn.
        View view;
        // Every lookup is required. A missing id, or a view of another type, throws with the
        // quoted field name in the message, so the layout and the fragment's fields must stay in
        // step.
        target.etContractNo = Utils.findRequiredViewAsType(source, R.id.edt_contract_no, "field 'etContractNo'", TextInputEditText.class);
        target.etLicenseNumber = Utils.findRequiredViewAsType(source, R.id.edt_license_number, "field 'etLicenseNumber'", TextInputEditText.class);
        target.etDocNo = Utils.findRequiredViewAsType(source, R.id.edt_document_no, "field 'etDocNo'", TextInputEditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'etPhone'", TextInputEditText.class);
        target.etSignFrom = Utils.findRequiredViewAsType(source, R.id.edt_from, "field 'etSignFrom'", TextInputEditText.class);
        target.etSignTo = Utils.findRequiredViewAsType(source, R.id.edt_to, "field 'etSignTo'", TextInputEditText.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sf_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
        target.header_view = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'header_view'", RelativeLayout.class);
        target.llList = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'llList'", LinearLayout.class);
        target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheet'", LinearLayout.class);
        // Clickable views are found as plain View, since only their clicks matter. The quoted
        // method name shows up in the error if the id is missing.
        view = Utils.findRequiredView(source, R.id.btn_cancel_search, "method 'onBottomSheetCancelClick'");
        viewBtnCancelSearch = view;
        // Each listener only forwards to the fragment. The debouncing base drops further clicks
        // until the first has been handled, so a double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBottomSheetCancelClick();
            }
        });
        // The search button goes to the fragment's bottom-sheet search handler.
        view = Utils.findRequiredView(source, R.id.btn_go_search, "method 'onBottomSheetSearchClick'");
        viewBtnGoSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBottomSheetSearchClick();
            }
        });
        // Taps on the overlay area and on the search header each go to their own bottom-sheet
        // handler.
        view = Utils.findRequiredView(source, R.id.ll_over, "method 'onBottomSheetllOverClick'");
        viewLlOver = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBottomSheetllOverClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.header_search, "method 'onBottomSheetHeaderSearchClick'");
        viewHeaderSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBottomSheetHeaderSearchClick();
            }
        });
        // The two date icons each call their own handler, one for the sign-date start and one for
        // the end.
        view = Utils.findRequiredView(source, R.id.iv_sign_from_date, "method 'onSignDateFromClick'");
        viewIvSignFromDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSignDateFromClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_sign_to_date, "method 'onSignDateToClick'");
        viewIvSignToDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSignDateToClick();
            }
        });
    }

    @Override
    public void unbind() {
        SearchContractFragment target = this.target;
        // Setting target to null first makes a second unbind throw rather than touch views that
        // are already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's view fields are nulled so it keeps no reference to the old view tree.
        target.etContractNo = null;
        target.etLicenseNumber = null;
        target.etDocNo = null;
        target.etPhone = null;
        target.etSignFrom = null;
        target.etSignTo = null;
        target.rvList = null;
        target.mRefreshLayout = null;
        target.tvMessage = null;
        target.header_view = null;
        target.llList = null;
        target.bottomSheet = null;
        // Listeners are removed before the saved views are dropped, so those views stop
        // referencing this binding and, through it, the fragment.
        viewBtnCancelSearch.setOnClickListener(null);
        viewBtnCancelSearch = null;
        viewBtnGoSearch.setOnClickListener(null);
        viewBtnGoSearch = null;
        viewLlOver.setOnClickListener(null);
        viewLlOver = null;
        viewHeaderSearch.setOnClickListener(null);
        viewHeaderSearch = null;
        viewIvSignFromDate.setOnClickListener(null);
        viewIvSignFromDate = null;
        viewIvSignToDate.setOnClickListener(null);
        viewIvSignToDate = null;

        // The base binding is released last, after this class's own fields.
        super.unbind();
    }
}
