/*
 * Binds the login form's two text fields and fingerprint icon into LoginFragment. It routes the
 * login button, forgot-password link, fingerprint icon and hotline link to the single
 * onClickToView handler, passing the clicked view so the handler can switch on its id. unbind
 * nulls the fields, removes the four listeners and then clears the base binding; it throws if
 * called twice.
 */
package com.ralvano.agency.ui.login.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;
import com.google.android.material.textfield.TextInputEditText;

public class LoginFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Null after unbind, which makes it the guard against a second unbind.
   */
  private LoginFragment target;

  /**
   * Kept references to the four clickable views, needed to remove their listeners in unbind.
   */
  private View viewLogin;

  private View viewForgetPassword;

  private View viewFingerprint;

  private View viewHotline;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.edt_login_user_name = Utils.findRequiredViewAsType(source, R.id.edt_login_user_name, "field 'edt_login_user_name'", TextInputEditText.class);
    target.edt_login_password = Utils.findRequiredViewAsType(source, R.id.edt_login_password, "field 'edt_login_password'", TextInputEditText.class);
    // The fingerprint icon is both a field and a click target, so it is found once and cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.img_login_fingerprint, "field 'img_login_fingerprint' and method 'onClickToView'");
    target.img_login_fingerprint = Utils.castView(view, R.id.img_login_fingerprint, "field 'img_login_fingerprint'", ImageView.class);
    viewFingerprint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, since onClickToView picks its action from that view's id.
        target.onClickToView(p0);
      }
    });
    // The login button and the forget-password and hotline links are click targets only, with no
    // field on the fragment.
    view = Utils.findRequiredView(source, R.id.bt_login, "method 'onClickToView'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_forget_password, "method 'onClickToView'");
    viewForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_hotline, "method 'onClickToView'");
    viewHotline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_login_user_name = null;
    target.edt_login_password = null;
    target.img_login_fingerprint = null;

    // Listeners are removed through the kept views, because the fragment does not hold these views
    // as fields.
    viewFingerprint.setOnClickListener(null);
    viewFingerprint = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewForgetPassword.setOnClickListener(null);
    viewForgetPassword = null;
    viewHotline.setOnClickListener(null);
    viewHotline = null;

    super.unbind();
  }
}
