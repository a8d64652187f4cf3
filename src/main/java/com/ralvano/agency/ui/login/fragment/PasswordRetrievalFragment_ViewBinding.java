/*
 * Connects the fragment's annotated fields and handlers to views in the inflated layout, and later
 * undoes that wiring. The constructor looks up each view by id and fails with an exception naming
 * the field or method if the view is missing or has the wrong type. It sets listeners that call
 * the fragment's onTouch2 and onClick. The views that received listeners are kept in fields so
 * unbind can clear them, and unbind may run only once.
 */
package com.ralvano.agency.ui.login.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class PasswordRetrievalFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null in unbind, which is how a second call to unbind is detected.
   */
  private PasswordRetrievalFragment target;

  /**
   * Kept only so unbind can remove the touch listener from the cancel button.
   */
  private View view7f09005a;

  /**
   * Kept only so unbind can remove the touch listener from the confirm button.
   */
  private View view7f09005b;

  /**
   * Kept only so unbind can remove the click listener from img_back.
   */
  private View view7f0901df;

  public PasswordRetrievalFragment_ViewBinding(final PasswordRetrievalFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_password_retrieval_cancel, "field 'bt_password_retrieval_cancel' and method 'onTouch2'");
    target.bt_password_retrieval_cancel = Utils.castView(view, R.id.bt_password_retrieval_cancel, "field 'bt_password_retrieval_cancel'", Button.class);
    view7f09005a = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // Returns the fragment's result, which is always false, so the button's own touch handling
        // still runs.
        return target.onTouch2(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_password_retrieval_confim, "field 'bt_password_retrieval_confim' and method 'onTouch2'");
    target.bt_password_retrieval_confim = Utils.castView(view, R.id.bt_password_retrieval_confim, "field 'bt_password_retrieval_confim'", Button.class);
    view7f09005b = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch2(p0, p1);
      }
    });
    target.mainView2 = Utils.findRequiredViewAsType(source, R.id.mainView2, "field 'mainView2'", RelativeLayout.class);
    target.edt_enter_otp = Utils.findRequiredViewAsType(source, R.id.edt_enter_otp, "field 'edt_enter_otp'", TextInputEditText.class);
    target.til_enter_otp = Utils.findRequiredViewAsType(source, R.id.til_enter_otp, "field 'til_enter_otp'", TextInputLayout.class);
    target.edt_password_retrieval_new_password = Utils.findRequiredViewAsType(source, R.id.edt_password_retrieval_new_password, "field 'edt_password_retrieval_new_password'", EditText.class);
    target.edt_password_retrieval_confirm_password = Utils.findRequiredViewAsType(source, R.id.edt_password_retrieval_confirm_password, "field 'edt_password_retrieval_confirm_password'", EditText.class);
    // img_back has a click method but no field, so the view is looked up and never assigned to the
    // fragment.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view7f0901df = view;
    // DebouncingOnClickListener drops clicks that arrive in rapid succession, so a double tap on
    // back is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PasswordRetrievalFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the fragment instance lives on.
    target.bt_password_retrieval_cancel = null;
    target.bt_password_retrieval_confim = null;
    target.mainView2 = null;
    target.edt_enter_otp = null;
    target.til_enter_otp = null;
    target.edt_password_retrieval_new_password = null;
    target.edt_password_retrieval_confirm_password = null;

    // Removing the listeners drops the fragment references held by the anonymous listener classes.
    view7f09005a.setOnTouchListener(null);
    view7f09005a = null;
    view7f09005b.setOnTouchListener(null);
    view7f09005b = null;
    view7f0901df.setOnClickListener(null);
    view7f0901df = null;

    // The base class clears its own bindings last.
    super.unbind();
  }
}
