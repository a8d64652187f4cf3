/*
 * Connects the contract-info form to ContractInfoFragment. It binds the date containers, the
 * sign-name, contract-number and date inputs, two calendar icons, the issue block and the wrnk
 * layout. It also attaches debounced click handlers to the three date inputs and to the back and
 * continue buttons. Views with listeners are remembered in their own fields, so unbind can remove
 * those listeners after nulling the fragment's references. A second unbind throws, and the base
 * binding is released last.
 */
package com.ralvano.agency.ui.contract.contractInfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.UiThread;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;

public class ContractInfoFragment_ViewBinding extends BaseFragment_ViewBinding {
    private ContractInfoFragment target;
    /**
     * These five views are the only ones whose listeners unbind has to clear; the other bound
     * views carry no listener.
     */
    private View viewEdteffdate;
    private View viewEdtexpiredate;
    private View viewEtsigndate;
    private View viewBackBtn;
    private View viewContinueBtn;

    @UiThread
    public ContractInfoFragment_ViewBinding(final ContractInfoFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.relativeLayoutEffDate = Utils.findRequiredViewAsType(source, R.id.rl_eff_date, "field 'relativeLayoutEffDate'", RelativeLayout.class);
        target.relativeLayoutExpDate = Utils.findRequiredViewAsType(source, R.id.rl_exp_date, "field 'relativeLayoutExpDate'", RelativeLayout.class);
        target.edtSignName = Utils.findRequiredViewAsType(source, R.id.edtSignName, "field 'edtSignName'", TextInputEditText.class);
        target.ivEffDateCalendar = Utils.findRequiredViewAsType(source, R.id.ivEffDateCalendar, "field 'ivEffDateCalendar'", ImageView.class);
        target.ivSignDateCalendar = Utils.findRequiredViewAsType(source, R.id.ivSignDateCalendar, "field 'ivSignDateCalendar'", ImageView.class);
        target.llIssue = Utils.findRequiredViewAsType(source, R.id.llIssue, "field 'llIssue'", LinearLayout.class);
        target.edtContractNo = Utils.findRequiredViewAsType(source, R.id.edtContractNo, "field 'edtContractNo'", TextInputEditText.class);
        // wrnk is bound as a TextInputLayout, the container type, unlike the TextInputEditText
        // inputs around it.
        target.wrnk = Utils.findRequiredViewAsType(source, R.id.wrnk, "field 'wrnk'", TextInputLayout.class);
        // A single lookup serves both the field and the click handler, so a missing edtEffDate
        // fails both at once, which is why the description names both.
        view = Utils.findRequiredView(source, R.id.edtEffDate, "field 'edtEffDate' and method 'edtEffDateClick'");
        // castView reuses the view already found and only checks its type, throwing if it is not a
        // TextInputEditText.
        target.edtEffDate = Utils.castView(view, R.id.edtEffDate, "field 'edtEffDate'", TextInputEditText.class);
        viewEdteffdate = view;
        // Each date input has its own no-argument handler. The debouncing drops a second tap that
        // arrives before the first has been dispatched.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.edtEffDateClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.edtExpireDate, "field 'edtExpireDate' and method 'edtExpireDateClick'");
        target.edtExpireDate = Utils.castView(view, R.id.edtExpireDate, "field 'edtExpireDate'", TextInputEditText.class);
        viewEdtexpiredate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.edtExpireDateClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.etSignDate, "field 'etSignDate' and method 'etSignDateClick'");
        target.etSignDate = Utils.castView(view, R.id.etSignDate, "field 'etSignDate'", TextInputEditText.class);
        viewEtsigndate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.etSignDateClick();
            }
        });
        // Back and continue are not stored on the fragment; only their listeners are bound, so
        // unbind has only those listeners to clear.
        view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBackClick'");
        viewBackBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.continue_btn, "method 'onContinueClick'");
        viewContinueBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContinueClick();
            }
        });
    }

    @Override
    public void unbind() {
        ContractInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind hit the check above instead of touching
        // released views.
        this.target = null;

        target.edtEffDate = null;
        target.edtExpireDate = null;
        target.relativeLayoutEffDate = null;
        target.relativeLayoutExpDate = null;
        target.edtSignName = null;
        target.etSignDate = null;
        target.ivEffDateCalendar = null;
        target.ivSignDateCalendar = null;
        target.llIssue = null;
        target.edtContractNo = null;
        target.wrnk = null;
        // Each anonymous listener captures the fragment, so clearing them stops the views from
        // keeping it reachable.
        viewEdteffdate.setOnClickListener(null);
        viewEdteffdate = null;
        viewEdtexpiredate.setOnClickListener(null);
        viewEdtexpiredate = null;
        viewEtsigndate.setOnClickListener(null);
        viewEtsigndate = null;
        viewBackBtn.setOnClickListener(null);
        viewBackBtn = null;
        viewContinueBtn.setOnClickListener(null);
        viewContinueBtn = null;

        super.unbind();
    }
}
