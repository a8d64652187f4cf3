/*
 * Binds the customer-summary views, the list views and the llCusInfo click of a
 * PreTerminationContractFragment, and undoes all of it in unbind. The fields are filled while the
 * object is being constructed. A tap on llCusInfo reaches onllCusInfoClick through a debouncing
 * listener. unbind may run only once: it nulls the fields, detaches that listener and then clears
 * the base binding.
 */
package com.ralvano.agency.ui.contract.terminationContract;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;

public class PreTerminationContractFragment_ViewBinding extends BaseFragment_ViewBinding {
    private PreTerminationContractFragment target;
    /**
     * Kept only so that unbind can remove the click listener installed on it.
     */
    private View viewLlcusinfo;

    @UiThread
    public PreTerminationContractFragment_ViewBinding(final PreTerminationContractFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another class, and the message
        // names the field, so layout mismatches fail at bind time.
        target.tvCusDocType = Utils.findRequiredViewAsType(source, R.id.tv_cus_doc_type, "field 'tvCusDocType'", TextView.class);
        target.tvCusType = Utils.findRequiredViewAsType(source, R.id.tv_cus_type, "field 'tvCusType'", TextView.class);
        target.tvDocNum = Utils.findRequiredViewAsType(source, R.id.tv_doc_num, "field 'tvDocNum'", TextView.class);
        target.tvCusName = Utils.findRequiredViewAsType(source, R.id.tv_cus_name, "field 'tvCusName'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.llPhone = Utils.findRequiredViewAsType(source, R.id.llPhone, "field 'llPhone'", LinearLayout.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
        target.llList = Utils.findRequiredViewAsType(source, R.id.llList, "field 'llList'", LinearLayout.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
        // Looked up as a plain View because only its click is needed. The text names the method in
        // the error raised if the id is missing.
        view = Utils.findRequiredView(source, R.id.llCusInfo, "method 'onllCusInfoClick'");
        viewLlcusinfo = view;
        // The debouncing listener ignores further clicks until the first one has been handled, so
        // a double tap does not call onllCusInfoClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The listener holds the constructor's final target, not this.target, so it would
                // still reach the fragment after unbind if it were not removed there.
                target.onllCusInfoClick();
            }
        });
    }

    @Override
    public void unbind() {
        PreTerminationContractFragment target = this.target;
        // A second call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCusDocType = null;
        target.tvCusType = null;
        target.tvDocNum = null;
        target.tvCusName = null;
        target.tv_phone = null;
        target.llPhone = null;
        target.nestedScrollView = null;
        target.rvList = null;
        target.llList = null;
        target.tvCount = null;
        // Detaching the listener releases the view's reference to the fragment held through the
        // anonymous class.
        viewLlcusinfo.setOnClickListener(null);
        viewLlcusinfo = null;

        super.unbind();
    }
}
