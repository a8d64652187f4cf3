/*
 * Looks up the twelve customer-detail views of a ContractCustomerInfoFragment layout by id and
 * stores them in the fragment's fields, then clears those fields again in unbind. The constructor
 * needs the inflated root view. unbind may run only once for each binding, and the base-class
 * binding is set up first and torn down last through the super calls.
 */
package com.ralvano.agency.ui.contract.splitContract;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;

public class ContractCustomerInfoFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Kept so that unbind can reach the fragment. Null means the bindings have already been
     * cleared.
     */
    private ContractCustomerInfoFragment target;

    @UiThread
    public ContractCustomerInfoFragment_ViewBinding(final ContractCustomerInfoFragment target, View source) {
        // The parent binding fills the base fragment's fields before this class fills its own.
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is not of the given
        // class. The error message names the field, so a layout mismatch shows up at bind time
        // instead of as a null later on.
        target.tvCustType = Utils.findRequiredViewAsType(source, R.id.tvCustType, "field 'tvCustType'", TextView.class);
        target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tvFullName, "field 'tvFullName'", TextView.class);
        target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tvBirthday, "field 'tvBirthday'", TextView.class);
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
        target.tvCustNo = Utils.findRequiredViewAsType(source, R.id.tvCustNo, "field 'tvCustNo'", TextView.class);
        target.tvCMT = Utils.findRequiredViewAsType(source, R.id.tvCMT, "field 'tvCMT'", TextView.class);
        target.tvIssueDate = Utils.findRequiredViewAsType(source, R.id.tvIssueDate, "field 'tvIssueDate'", TextView.class);
        target.tvIssuePlace = Utils.findRequiredViewAsType(source, R.id.tvIssuePlace, "field 'tvIssuePlace'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
        target.btn_add = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btn_add'", Button.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is then nulled, so a second unbind call
        // throws IllegalStateException instead of running twice.
        ContractCustomerInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every view reference keeps the fragment from holding on to a view hierarchy
        // that has already been destroyed.
        target.tvCustType = null;
        target.tvFullName = null;
        target.tvBirthday = null;
        target.tvSex = null;
        target.tvCustNo = null;
        target.tvCMT = null;
        target.tvIssueDate = null;
        target.tvIssuePlace = null;
        target.tvAddress = null;
        target.tvPhone = null;
        target.tvEmail = null;
        target.btn_add = null;

        // The parent is cleared last, the reverse of the order the constructor used.
        super.unbind();
    }
}
