/*
 * Binds a SettingFragment to its layout by sending clicks on the change-password, biometric-login
 * and language rows to ClickView, which tells them apart by id. No fragment fields are set, so
 * unbind only takes off the three listeners and clears target. A second unbind throws
 * IllegalStateException.
 */
package com.ralvano.agency.ui.account.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;

public class SettingFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SettingFragment target;

  /**
   * Each of the three view fields holds one row, so unbind can take its listener off.
   */
  private View view2131296951;

  private View view2131296953;

  private View view2131296952;

  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lnl_setting_frm_change_password, "method 'ClickView'");
    view2131296951 = view;
    // DebouncingOnClickListener drops a click that comes before the main thread's next pass, so
    // quick taps on several rows start one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_setting_frm_login_biometric, "method 'ClickView'");
    view2131296953 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_setting_frm_language, "method 'ClickView'");
    view2131296952 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the field directly because there are no fragment fields left to clear through a local
    // copy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296951.setOnClickListener(null);
    view2131296951 = null;
    view2131296953.setOnClickListener(null);
    view2131296953 = null;
    view2131296952.setOnClickListener(null);
    view2131296952 = null;

    // The base unbind runs last, after this class's listeners are gone.
    super.unbind();
  }
}
