/*
 * Wires the account screen's views to AccountFragment through ButterKnife. The constructor looks
 * up the name label and six menu rows in the inflated layout, and every row forwards its click to
 * the single ClickView handler. The rows are kept in fields so unbind can detach their listeners
 * and drop them before the base binding clears its own part. unbind must run once per binding,
 * since a second call throws.
 */
package com.ralvano.agency.ui.account.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;

public class AccountFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null on unbind, and a null here marks the binding as already cleared.
   */
  private AccountFragment target;
  private View viewInfo;
  private View viewSetting;
  private View viewVersion;
  private View viewTutorial;
  private View viewContact;
  private View viewLogout;

  public AccountFragment_ViewBinding(final AccountFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the layout has no tv_account_name or it is not a TextView; the quoted description
    // names the field in that error.
    target.tv_account_name = Utils.findRequiredViewAsType(source, R.id.tv_account_name, "field 'tv_account_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lnl_account_info, "method 'ClickView'");
    viewInfo = view;
    // All six rows share ClickView and pass the tapped view, so the handler can tell the rows
    // apart only from that view. The debouncing listener drops a second tap that arrives before
    // the first has been dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_account_setting, "method 'ClickView'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_account_version, "method 'ClickView'");
    viewVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_account_tutorial, "method 'ClickView'");
    viewTutorial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_account_contact, "method 'ClickView'");
    viewContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_account_logout, "method 'ClickView'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_account_name = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures the fragment and would otherwise keep it reachable from the row views.
    viewInfo.setOnClickListener(null);
    viewInfo = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewVersion.setOnClickListener(null);
    viewVersion = null;
    viewTutorial.setOnClickListener(null);
    viewTutorial = null;
    viewContact.setOnClickListener(null);
    viewContact = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;

    super.unbind();
  }
}
