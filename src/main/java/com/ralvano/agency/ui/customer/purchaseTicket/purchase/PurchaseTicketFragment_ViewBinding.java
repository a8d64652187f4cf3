/*
 * Connects PurchaseTicketFragment's view fields to the views of an inflated layout, and later
 * disconnects them. The constructor first lets the base binding run, then looks up each id in
 * source; a view missing from the layout leaves its field null rather than failing. Five clickable
 * views get a debounced listener that forwards the clicked view to the fragment's ClickView, and
 * each of those views is also kept in a private field here. unbind reverses all of this: it nulls
 * every fragment field, removes the five listeners, then hands off to the base unbind.
 */
package com.ralvano.agency.ui.customer.purchaseTicket.purchase;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the fragment only between construction and unbind; a null target marks the binding as
 * already cleared.
 */
public class PurchaseTicketFragment_ViewBinding extends BaseFragment_ViewBinding {

    /**
     * source is the layout root searched for every id, and target is written in place, so the
     * fragment's fields are usable as soon as this returns. Calling super first binds whatever the
     * base class owns before this class's own fields.
     */
    public PurchaseTicketFragment_ViewBinding(final PurchaseTicketFragment target, View source) {
        super(target, source);
        this.target = target;

        // Plain findViewById with no type check, so this field gets whatever View has that id, or
        // null.
        target.fakeStatusBar = source.findViewById(R.id.fakeStatusBar);
        // findOptionalViewAsType returns null when the id is missing, and fails with an
        // IllegalStateException naming the quoted field when the view is of another type.
        target.txtTitleToolbar = Utils.findOptionalViewAsType(source, R.id.tv_toolbar, "field 'txtTitleToolbar'", TextView.class);
        // Looked up as a raw View first so the same reference can be cast into imgCart and also
        // kept for removing the listener in unbind.
        View viewIdcart = source.findViewById(R.id.imgCart);
        target.imgCart = Utils.castView(viewIdcart, R.id.imgCart, "field 'imgCart'", ImageView.class);
        // The listener is attached only if the view exists; otherwise imgCartView stays null and
        // unbind skips it.
        if (viewIdcart != null) {
            imgCartView = viewIdcart;
            // DebouncingOnClickListener drops a click that comes right after another is still
            // being handled, so a double tap does not reach ClickView twice. All five clickable
            // views share ClickView, which must tell them apart by the view it receives.
            viewIdcart.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.ClickView(p0);
                }
            });
        }

        target.imgDotCart = Utils.findOptionalViewAsType(source, R.id.imgDotCart, "field 'imgDotCart'", CircleImageView.class);
        target.tv_number = Utils.findOptionalViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);


        target.checkbox_auto_extension = Utils.findOptionalViewAsType(source, R.id.checkbox_auto_extension, "field 'checkbox_auto_extension'", CheckBox.class);
        target.txtLicense = Utils.findOptionalViewAsType(source, R.id.txtLicense, "field 'txtLicense'", TextView.class);
        // Same pattern as imgCart: a nullable raw view, a cast into the fragment field, and a kept
        // reference for unbind.
        View viewIdllLicense = source.findViewById(R.id.llLicensePlates);
        target.llLicensePlates = Utils.castView(viewIdllLicense, R.id.llLicensePlates, "field 'llLicensePlates'", RelativeLayout.class);
        if (viewIdllLicense != null) {
            llLicensePlatesView = viewIdllLicense;
            viewIdllLicense.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.ClickView(p0);
                }
            });
        }
        target.spnSelectStation = Utils.findOptionalViewAsType(source, R.id.spnSelectStation, "field 'spnSelectStation'", Spinner.class);
        // The clickable view here is the TextView tv_SelectStation, not the spinner bound on the
        // line above, which gets no listener.
        View viewIdllSelectStation = source.findViewById(R.id.tv_SelectStation);
        target.tv_SelectStation = Utils.castView(viewIdllSelectStation, R.id.tv_SelectStation, "field 'tv_SelectStation'", TextView.class);
        if (viewIdllSelectStation != null) {
            tvSelectStationView = viewIdllSelectStation;
            viewIdllSelectStation.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.ClickView(p0);
                }
            });
        }
        target.spn_charge_method = Utils.findOptionalViewAsType(source, R.id.spn_charge_method, "field 'spn_charge_method'", Spinner.class);
        target.spn_choose_month = Utils.findOptionalViewAsType(source, R.id.spn_choose_month, "field 'spn_choose_month'", Spinner.class);
        target.spn_choose_quater = Utils.findOptionalViewAsType(source, R.id.spn_choose_quater, "field 'spn_choose_quater'", Spinner.class);
        target.rll_choose_month = Utils.findOptionalViewAsType(source, R.id.rll_choose_month, "field 'rll_choose_month'", RelativeLayout.class);
        target.rll_choose_quater = Utils.findOptionalViewAsType(source, R.id.rll_choose_quater, "field 'rll_choose_quater'", RelativeLayout.class);
        target.rll_select_month_or_quater = Utils.findOptionalViewAsType(source, R.id.rll_select_month_or_quater, "field 'rll_select_month_or_quater'", RelativeLayout.class);

        target.radioButtonMonth = Utils.findOptionalViewAsType(source, R.id.radioButtonMonth, "field 'radioButtonMonth'", RadioButton.class);
        target.radioButtonQuarter = Utils.findOptionalViewAsType(source, R.id.radioButtonQuarter, "field 'radioButtonQuarter'", RadioButton.class);
        target.txtDateFrom = Utils.findOptionalViewAsType(source, R.id.txtDateFrom, "field 'txtDateFrom'", TextView.class);
        target.img_calender = Utils.findOptionalViewAsType(source, R.id.img_calender, "field 'img_calender'", ImageView.class);
        target.header_txt_date_from = Utils.findOptionalViewAsType(source, R.id.header_txt_date_from, "field 'header_txt_date_from'", TextView.class);
        target.txtDateTo = Utils.findOptionalViewAsType(source, R.id.txtDateTo, "field 'txtDateTo'", TextView.class);
        target.relativeLayout3 = Utils.findOptionalViewAsType(source, R.id.relativeLayout3, "field 'relativeLayout3'", RelativeLayout.class);
        target.nestedScrollView = Utils.findOptionalViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
        // The buy button follows the same pattern, and its debounced click also goes to ClickView.
        View viewIdbtnTicketBuy = source.findViewById(R.id.btnTicketBuy);
        target.btnTicketBuy = Utils.castView(viewIdbtnTicketBuy, R.id.btnTicketBuy, "field 'btnTicketBuy'", Button.class);
        if (viewIdbtnTicketBuy != null) {
            btnTicketBuyView = viewIdbtnTicketBuy;
            viewIdbtnTicketBuy.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.ClickView(p0);
                }
            });
        }
        target.llTicket = Utils.findOptionalViewAsType(source, R.id.llTicket, "field 'llTicket'", LinearLayout.class);
        target.txtTotalPay = Utils.findOptionalViewAsType(source, R.id.txtTotalPay, "field 'txtTotalPay'", TextView.class);
        // The field name matches the layout id txtBalance; renaming either side breaks this
        // binding.
        target.txtBalance = Utils.findOptionalViewAsType(source, R.id.txtBalance, "field 'txtBalance'", TextView.class);
        target.txtBalanceUser = Utils.findOptionalViewAsType(source, R.id.txtBalanceUser, "field 'txtBalanceUser'", TextView.class);
        // Cart button: same pattern, kept in btnCartView.
        View cartViewId = source.findViewById(R.id.btnCart);
        target.btnCart = Utils.castView(cartViewId, R.id.btnCart, "field 'btnCart'", Button.class);
        if (cartViewId != null) {
            btnCartView = cartViewId;
            cartViewId.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.ClickView(p0);
                }
            });
        }
        target.layout_date_from = Utils.findOptionalViewAsType(source, R.id.layout_date_from, "field 'layout_date_from'", RelativeLayout.class);
        // Only the ViewStub itself is bound here; views it inflates later are not looked up by
        // this class.
        target.viewStub = Utils.findOptionalViewAsType(source, R.id.viewStub, "field 'viewStub'", ViewStub.class);
        target.cb_recharge_money = Utils.findOptionalViewAsType(source, R.id.cb_recharge_money, "field 'cb_recharge_money'", CheckBox.class);
        target.lnl_balance_user = Utils.findOptionalViewAsType(source, R.id.lnl_balance_user, "field 'lnl_balance_user'", LinearLayout.class);


    }

    @Override
    public void unbind() {
        // Reads target into a local and clears the field before anything else, so a second call
        // fails at the check below instead of touching the fragment again.
        PurchaseTicketFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field stops the fragment from holding references to its views after unbind;
        // fragment code that runs after this point must expect these fields to be null.
        target.fakeStatusBar = null;
        target.txtTitleToolbar = null;
        target.imgCart = null;
        target.imgDotCart = null;
        target.tv_number = null;
        target.checkbox_auto_extension = null;
        target.txtLicense = null;
        target.llLicensePlates = null;
        target.spnSelectStation = null;
        target.tv_SelectStation = null;
        target.spn_charge_method = null;
        target.spn_choose_month = null;
        target.spn_choose_quater = null;
        target.rll_choose_month = null;
        target.rll_choose_quater = null;
        target.rll_select_month_or_quater = null;

        target.radioButtonMonth = null;
        target.radioButtonQuarter = null;
        target.txtDateFrom = null;
        target.img_calender = null;
        target.header_txt_date_from = null;
        target.txtDateTo = null;
        target.relativeLayout3 = null;
        target.nestedScrollView = null;
        target.btnTicketBuy = null;
        target.llTicket = null;
        target.txtTotalPay = null;
        target.txtBalance = null;
        target.txtBalanceUser = null;
        target.btnCart = null;
        target.layout_date_from = null;
        target.viewStub = null;
        target.cb_recharge_money = null;
        target.lnl_balance_user = null;
        // Listeners are removed only from views that were found at bind time; the null check skips
        // ids absent from the layout.
        if (imgCartView != null) {
            imgCartView.setOnClickListener(null);
            imgCartView = null;
        }

        if (llLicensePlatesView != null) {
            llLicensePlatesView.setOnClickListener(null);
            llLicensePlatesView = null;
        }

        if (tvSelectStationView != null) {
            tvSelectStationView.setOnClickListener(null);
            tvSelectStationView = null;
        }

        if (btnTicketBuyView != null) {
            btnTicketBuyView.setOnClickListener(null);
            btnTicketBuyView = null;
        }


        if (btnCartView != null) {
            btnCartView.setOnClickListener(null);
            btnCartView = null;
        }

        // Base bindings are cleared last, after this class's own fields and listeners.
        super.unbind();
    }

    /**
     * Set in the constructor and nulled by unbind; it also serves as the guard against unbinding
     * twice.
     */
    private PurchaseTicketFragment target;

    /**
     * The five clickable views are kept only so unbind can detach their listeners; each is null if
     * its id was not in the layout.
     */
    private View imgCartView;
    private View llLicensePlatesView;
    private View tvSelectStationView;
    private View btnTicketBuyView;
    private View btnCartView;
}
