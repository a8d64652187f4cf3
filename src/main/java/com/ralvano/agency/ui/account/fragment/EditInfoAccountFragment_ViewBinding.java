/*
 * Binds the four edit fields of the edit-account layout to EditInfoAccountFragment and routes the
 * save button to clickSave through a debounced listener. unbind clears the fields and the button
 * listener, then lets the base binding release its part; calling it twice throws.
 */
package com.ralvano.agency.ui.account.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;
import com.google.android.material.textfield.TextInputEditText;

public class EditInfoAccountFragment_ViewBinding extends BaseFragment_ViewBinding {
  private EditInfoAccountFragment target;

  /**
   * Only the save button is kept, because it is the one view whose listener unbind must remove.
   */
  private View viewSave;

  public EditInfoAccountFragment_ViewBinding(final EditInfoAccountFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not a TextInputEditText, so binding
    // either fills every field or fails.
    target.edt_edit_account_last_name = Utils.findRequiredViewAsType(source, R.id.edt_edit_account_last_name, "field 'edt_edit_account_last_name'", TextInputEditText.class);
    target.edt_edit_account_first_name = Utils.findRequiredViewAsType(source, R.id.edt_edit_account_first_name, "field 'edt_edit_account_first_name'", TextInputEditText.class);
    target.edt_edit_account_phone = Utils.findRequiredViewAsType(source, R.id.edt_edit_account_phone, "field 'edt_edit_account_phone'", TextInputEditText.class);
    target.edt_edit_account_email = Utils.findRequiredViewAsType(source, R.id.edt_edit_account_email, "field 'edt_edit_account_email'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.bt_edit_account_save, "method 'clickSave'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSave();
      }
    });
  }

  @Override
  public void unbind() {
    EditInfoAccountFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_edit_account_last_name = null;
    target.edt_edit_account_first_name = null;
    target.edt_edit_account_phone = null;
    target.edt_edit_account_email = null;

    viewSave.setOnClickListener(null);
    viewSave = null;

    super.unbind();
  }
}
