/*
 * Wires an InfoAccountFragment to its layout. The constructor fills four TextView fields from
 * source and makes a click on the update button call clickUpdate. unbind undoes both, and it may
 * run only once per binding.
 */
package com.ralvano.agency.ui.account.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;

public class InfoAccountFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set from construction until unbind. unbind uses it both as the fragment whose fields it clears
   * and as the sign that unbinding already happened.
   */
  private InfoAccountFragment target;

  /**
   * Holds the update button so unbind can take its click listener off.
   */
  private View view2131296369;

  public InfoAccountFragment_ViewBinding(final InfoAccountFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if source lacks this id or the view is not a TextView. The
    // quoted text names the field in that error.
    target.tv_info_account_name = Utils.findRequiredViewAsType(source, R.id.tv_info_account_name, "field 'tv_info_account_name'", TextView.class);
    target.tv_info_account_phone_number = Utils.findRequiredViewAsType(source, R.id.tv_info_account_phone_number, "field 'tv_info_account_phone_number'", TextView.class);
    target.tv_info_account_email = Utils.findRequiredViewAsType(source, R.id.tv_info_account_email, "field 'tv_info_account_email'", TextView.class);
    target.tv_info_account_user_name = Utils.findRequiredViewAsType(source, R.id.tv_info_account_user_name, "field 'tv_info_account_user_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_info_account_update, "method 'clickUpdate'");
    view2131296369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUpdate();
      }
    });
  }

  @Override
  public void unbind() {
    InfoAccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_info_account_name = null;
    target.tv_info_account_phone_number = null;
    target.tv_info_account_email = null;
    target.tv_info_account_user_name = null;

    view2131296369.setOnClickListener(null);
    view2131296369 = null;

    super.unbind();
  }
}
