/*
 * Binds LoginActivity's fragmentHolder field to its view and clears the field again on unbind.
 */
package com.ralvano.agency.ui.login.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseActivity_ViewBinding;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Without an explicit root, the window's decor view is searched for the bound id.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    target.fragmentHolder = Utils.findRequiredView(source, R.id.fragmentHolder, "field 'fragmentHolder'");
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentHolder = null;

    super.unbind();
  }
}
