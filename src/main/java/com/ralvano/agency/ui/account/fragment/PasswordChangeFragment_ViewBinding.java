/*
 * Binds a PasswordChangeFragment to its layout. The constructor fills the three password fields
 * from source and sends clicks on both the verify and cancel buttons to ClickView, which tells
 * them apart by id. unbind clears the fields and both listeners, and a second call throws
 * IllegalStateException.
 */
package com.ralvano.agency.ui.account.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;
import com.google.android.material.textfield.TextInputEditText;

public class PasswordChangeFragment_ViewBinding extends BaseFragment_ViewBinding {
  private PasswordChangeFragment target;

  /**
   * Holds the verify button so unbind can take its listener off.
   */
  private View view2131296341;

  /**
   * Holds the cancel button for the same reason.
   */
  private View view2131296340;

  public PasswordChangeFragment_ViewBinding(final PasswordChangeFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.edt__change_password_frm_old_password = Utils.findRequiredViewAsType(source, R.id.edt__change_password_frm_old_password, "field 'edt__change_password_frm_old_password'", TextInputEditText.class);
    target.edt__change_password_frm_new_password = Utils.findRequiredViewAsType(source, R.id.edt__change_password_frm_new_password, "field 'edt__change_password_frm_new_password'", TextInputEditText.class);
    target.edt__change_password_frm_confirm_password = Utils.findRequiredViewAsType(source, R.id.edt__change_password_frm_confirm_password, "field 'edt__change_password_frm_confirm_password'", TextInputEditText.class);
    // The local view is reused for each button. Each is stored in its own field before being
    // reassigned, so unbind still reaches both buttons.
    view = Utils.findRequiredView(source, R.id.bt_change_password_frm_verify, "method 'ClickView'");
    view2131296341 = view;
    // DebouncingOnClickListener drops a click that comes before the main thread's next pass, so a
    // double tap on verify calls ClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_change_password_frm_cancel, "method 'ClickView'");
    view2131296340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PasswordChangeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeat call fails at the check above.
    this.target = null;

    target.edt__change_password_frm_old_password = null;
    target.edt__change_password_frm_new_password = null;
    target.edt__change_password_frm_confirm_password = null;

    view2131296341.setOnClickListener(null);
    view2131296341 = null;
    view2131296340.setOnClickListener(null);
    view2131296340 = null;

    super.unbind();
  }
}
