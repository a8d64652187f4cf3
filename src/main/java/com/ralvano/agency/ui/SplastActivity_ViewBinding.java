/*
 * Binds SplastActivity's fragmentHolder field to the view with id fragmentHolder. When built from
 * the activity alone, the view is looked up under the window's decor view, and unbind clears the
 * field again.
 */
package com.ralvano.agency.ui;

import android.view.View;

import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseActivity_ViewBinding;

public class SplastActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SplastActivity target;

  public SplastActivity_ViewBinding(SplastActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplastActivity_ViewBinding(SplastActivity target, View source) {
    super(target, source);

    this.target = target;

    target.fragmentHolder = Utils.findRequiredView(source, R.id.fragmentHolder, "field 'fragmentHolder'");
  }

  @Override
  public void unbind() {
    SplastActivity target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentHolder = null;

    super.unbind();
  }
}
