/*
 * Binds CartFragment's fields to views in the inflated layout and wires debounced clicks to its
 * ClickView and ClickBack handlers. The constructor sets up the binding and unbind undoes it.
 * unbind clears the fragment's fields and removes each listener. The binding can be cleared only
 * once.
 */
package com.ralvano.agency.ui.customer.purchaseTicket.cart;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;

public class CartFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * The fragment is held so unbind can clear its fields; setting it to null marks the binding as
   * cleared.
   */
  private CartFragment target;

  /**
   * The clickable views are kept so unbind can remove their listeners after the fragment's own
   * fields are cleared.
   */
  private View btnTicketBuyView;

  private View imgDeleteView;

  private View imgBackView;

  /**
   * Every view except ic_back is required, and findRequired throws if the layout lacks it.
   * ic_back is looked up optionally, so layouts without it still bind.
   */
  public CartFragment_ViewBinding(final CartFragment target, View source) {
    // The base binding runs first, so views bound there are set before the cart's own views.
    super(target, source);

    this.target = target;

    View view;
    target.rvCart = Utils.findRequiredViewAsType(source, R.id.rvCart, "field 'rvCart'", RecyclerView.class);
    target.txtTotal = Utils.findRequiredViewAsType(source, R.id.txtTotal, "field 'txtTotal'", TextView.class);
    // The raw View is fetched and then cast, because it is needed both as the typed field and as
    // the owner of the click listener.
    view = Utils.findRequiredView(source, R.id.btnTicketBuy, "field 'btnTicketBuy' and method 'ClickView'");
    target.btnTicketBuy = Utils.castView(view, R.id.btnTicketBuy, "field 'btnTicketBuy'", Button.class);
    btnTicketBuyView = view;
    // The debouncing listener ignores rapid repeat taps. Both the buy button and the delete icon
    // call ClickView, which must tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickView(p0);
      }
    });
    target.txtTotalPay = Utils.findRequiredViewAsType(source, R.id.txtTotalPay, "field 'txtTotalPay'", TextView.class);
    target.txtTotalUser = Utils.findRequiredViewAsType(source, R.id.txtTotalUser, "field 'txtTotalUser'", TextView.class);
    target.txtTotalPayUser = Utils.findRequiredViewAsType(source, R.id.txtTotalPayUser, "field 'txtTotalPayUser'", TextView.class);
    target.txtEmpty = Utils.findRequiredViewAsType(source, R.id.txtEmpty, "field 'txtEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_delete, "field 'img_delete' and method 'ClickView'");
    target.img_delete = Utils.castView(view, R.id.img_delete, "field 'img_delete'", ImageView.class);
    imgDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickView(p0);
      }
    });
    target.tv_number_ticket = Utils.findRequiredViewAsType(source, R.id.tv_number_ticket, "field 'tv_number_ticket'", TextView.class);
    target.txtBalance = Utils.findRequiredViewAsType(source, R.id.txtBalance, "field 'txtBalance'", TextView.class);
    target.txtBalanceUser = Utils.findRequiredViewAsType(source, R.id.txtBalanceUser, "field 'txtBalanceUser'", TextView.class);
    target.rlt_bgr_user = Utils.findRequiredViewAsType(source, R.id.rlt_bgr_user, "field 'rlt_bgr_user'", RelativeLayout.class);
    target.rll_info_cart_user = Utils.findRequiredViewAsType(source, R.id.rll_info_cart_user, "field 'rll_info_cart_user'", LinearLayout.class);
    // ic_back is optional, so its listener is set only when the view exists.
    view = source.findViewById(R.id.ic_back);
    if (view != null) {
      imgBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.ClickBack(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    CartFragment target = this.target;
    // A second unbind fails here rather than running the clearing again over fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the cleared state is recorded before any later
    // step runs.
    this.target = null;

    target.rvCart = null;
    target.txtTotal = null;
    target.btnTicketBuy = null;
    target.txtTotalPay = null;
    target.txtTotalUser = null;
    target.txtTotalPayUser = null;
    target.txtEmpty = null;
    target.img_delete = null;
    target.tv_number_ticket = null;
    target.txtBalance = null;
    target.txtBalanceUser = null;
    target.rlt_bgr_user = null;
    target.rll_info_cart_user = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous listeners that capture it.
    btnTicketBuyView.setOnClickListener(null);
    btnTicketBuyView = null;
    imgDeleteView.setOnClickListener(null);
    imgDeleteView = null;
    // Matches the optional lookup: imgBackView is null when the layout has no ic_back.
    if (imgBackView != null) {
      imgBackView.setOnClickListener(null);
      imgBackView = null;
    }

    // The base class's bindings are cleared last, after this class's own fields and listeners.
    super.unbind();
  }
}
