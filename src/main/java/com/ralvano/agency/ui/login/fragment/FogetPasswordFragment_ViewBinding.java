/*
 * Binds the forget-password fragment's two buttons and four text views from the inflated layout.
 * Clicks on both buttons go to onClickToView, which tells them apart by id. unbind reverses this
 * by clearing the fields and detaching both listeners, and it can run once per binding.
 */
package com.ralvano.agency.ui.login.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class FogetPasswordFragment_ViewBinding extends BaseFragment_ViewBinding {
  private FogetPasswordFragment target;

  /**
   * The button views are also kept here, so unbind can remove their listeners after the target's
   * fields are nulled.
   */
  private View viewForgetPasswordCancel;

  private View viewForgetPasswordSend;

  public FogetPasswordFragment_ViewBinding(final FogetPasswordFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.bt_forget_password_cancel, "field 'bt_forget_password_cancel' and method 'onClickToView'");
    target.bt_forget_password_cancel = Utils.castView(view, R.id.bt_forget_password_cancel, "field 'bt_forget_password_cancel'", Button.class);
    viewForgetPasswordCancel = view;
    // ButterKnife's debouncing listener drops further clicks until a reset posted to the main
    // thread runs, so a fast double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_forget_password_send, "field 'bt_forget_password_send' and method 'onClickToView'");
    target.bt_forget_password_send = Utils.castView(view, R.id.bt_forget_password_send, "field 'bt_forget_password_send'", Button.class);
    viewForgetPasswordSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToView(p0);
      }
    });
    // findRequiredViewAsType also checks the view's class and fails if the layout holds a
    // different type.
    target.edt_forget_password = Utils.findRequiredViewAsType(source, R.id.edt_forget_password, "field 'edt_forget_password'", TextInputEditText.class);
    target.til_forget_password = Utils.findRequiredViewAsType(source, R.id.til_forget_password, "field 'til_forget_password'", TextInputLayout.class);
    target.edt_user = Utils.findRequiredViewAsType(source, R.id.edt_user, "field 'edt_user'", TextInputEditText.class);
    target.til_user = Utils.findRequiredViewAsType(source, R.id.til_user, "field 'til_user'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    FogetPasswordFragment target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_forget_password_cancel = null;
    target.bt_forget_password_send = null;
    target.edt_forget_password = null;
    target.til_forget_password = null;
    target.edt_user = null;
    target.til_user = null;

    viewForgetPasswordCancel.setOnClickListener(null);
    viewForgetPasswordCancel = null;
    viewForgetPasswordSend.setOnClickListener(null);
    viewForgetPasswordSend = null;

    super.unbind();
  }
}
