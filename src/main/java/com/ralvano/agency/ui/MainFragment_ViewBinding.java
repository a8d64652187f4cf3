/*
 * Binds MainFragment's fragmentHolder field to the FrameLayout with id fragmentHolder, and fails
 * at bind time if that view is missing or has another type. unbind clears the reference and then
 * unbinds the base fragment's bindings.
 */
package com.ralvano.agency.ui;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;

public class MainFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MainFragment target;

  public MainFragment_ViewBinding(MainFragment target, View source) {
    super(target, source);

    this.target = target;

    target.fragmentHolder = Utils.findRequiredViewAsType(source, R.id.fragmentHolder, "field 'fragmentHolder'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentHolder = null;

    super.unbind();
  }
}
