/*
 * Binds a LoginBiometricFragment to its layout. The constructor fills the switch and layout fields
 * from source and sends clicks on that layout to ClickLnl. unbind clears these, and a second call
 * throws IllegalStateException.
 */
package com.ralvano.agency.ui.account.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;
import com.ralvano.agency.customview.toggle.widget.LabeledSwitch;

public class LoginBiometricFragment_ViewBinding extends BaseFragment_ViewBinding {
  private LoginBiometricFragment target;

  private View view2131296935;

  public LoginBiometricFragment_ViewBinding(final LoginBiometricFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.switch_status_login_biometric = Utils.findRequiredViewAsType(source, R.id.switch_status_login_biometric, "field 'switch_status_login_biometric'", LabeledSwitch.class);
    // One lookup serves both the field and the click handler. castView then checks that the found
    // view is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.lnl_login_biometric_frm_login_biometric, "field 'lnl_login_biometric_frm_login_biometric' and method 'ClickLnl'");
    target.lnl_login_biometric_frm_login_biometric = Utils.castView(view, R.id.lnl_login_biometric_frm_login_biometric, "field 'lnl_login_biometric_frm_login_biometric'", RelativeLayout.class);
    // Kept so unbind can take the listener off this same layout.
    view2131296935 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, as ClickLnl takes a View.
        target.ClickLnl(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginBiometricFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switch_status_login_biometric = null;
    target.lnl_login_biometric_frm_login_biometric = null;

    view2131296935.setOnClickListener(null);
    view2131296935 = null;

    super.unbind();
  }
}
