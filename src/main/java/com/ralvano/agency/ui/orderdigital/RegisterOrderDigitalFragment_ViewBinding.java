/*
 * Binds a RegisterOrderDigitalFragment to the views under a root view and routes clicks on five of
 * them to the fragment's single clickView handler through debouncing listeners. The constructor
 * stores three edit fields that also take clicks, two optional fields that take none, and two
 * buttons that only get listeners. Each view that received a listener is kept in its own field so
 * that unbind can detach it. unbind clears the fragment's fields and listeners, then calls the
 * base unbind, and it can run only once per binding.
 */
package com.ralvano.agency.ui.orderdigital;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;
import com.google.android.material.textfield.TextInputEditText;

public class RegisterOrderDigitalFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set in the constructor and nulled at the start of unbind, so a null value marks the binding as
   * already cleared.
   */
  private RegisterOrderDigitalFragment target;

  /**
   * This field and the four after it hold a view only when its lookup found one, so unbind
   * detaches listeners only from views that really got them.
   */
  private View view7f090111;

  private View view7f090135;

  private View view7f09013c;

  private View view7f090071;

  private View view7f09006c;

  public RegisterOrderDigitalFragment_ViewBinding(RegisterOrderDigitalFragment target,
      View source) {
    // The base binding is set up first, and its unbind is called last in this class's unbind.
    super(target, source);

    this.target = target;

    View view;
    view = source.findViewById(R.id.edt_address_full);
    target.edt_address_full = Utils.castView(view, R.id.edt_address_full, "field 'edt_address_full'", TextInputEditText.class);
    // The listener is attached only when the layout has this view, which keeps the constructor
    // from failing on a layout that lacks it.
    if (view != null) {
      view7f090111 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickView(p0);
        }
      });
    }
    // Optional lookup with no listener, so the field may stay null if the layout lacks the view.
    target.edt_address_detail = Utils.findOptionalViewAsType(source, R.id.edt_address_detail, "field 'edt_address_detail'", TextInputEditText.class);
    view = source.findViewById(R.id.edt_necessity);
    target.edt_necessity = Utils.castView(view, R.id.edt_necessity, "field 'edt_necessity'", TextInputEditText.class);
    if (view != null) {
      view7f090135 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickView(p0);
        }
      });
    }
    view = source.findViewById(R.id.edt_paste_from);
    target.edt_paste_from = Utils.castView(view, R.id.edt_paste_from, "field 'edt_paste_from'", TextInputEditText.class);
    if (view != null) {
      view7f09013c = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickView(p0);
        }
      });
    }
    target.tv_estimated_shipping_cost = Utils.findOptionalViewAsType(source, R.id.tv_estimated_shipping_cost, "field 'tv_estimated_shipping_cost'", TextView.class);
    // The back and next buttons are not stored on the fragment, and since every listener passes
    // the clicked view, clickView has to tell the views apart by that argument.
    view = source.findViewById(R.id.btn_next);
    if (view != null) {
      view7f090071 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickView(p0);
        }
      });
    }
    view = source.findViewById(R.id.btn_back);
    if (view != null) {
      view7f09006c = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickView(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    RegisterOrderDigitalFragment target = this.target;
    // A second call to unbind throws here, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_address_full = null;
    target.edt_address_detail = null;
    target.edt_necessity = null;
    target.edt_paste_from = null;
    target.tv_estimated_shipping_cost = null;

    // Clearing the listeners drops the references that the anonymous listeners hold to the
    // fragment.
    if (view7f090111 != null) {
      view7f090111.setOnClickListener(null);
      view7f090111 = null;
    }
    if (view7f090135 != null) {
      view7f090135.setOnClickListener(null);
      view7f090135 = null;
    }
    if (view7f09013c != null) {
      view7f09013c.setOnClickListener(null);
      view7f09013c = null;
    }
    if (view7f090071 != null) {
      view7f090071.setOnClickListener(null);
      view7f090071 = null;
    }
    if (view7f09006c != null) {
      view7f09006c.setOnClickListener(null);
      view7f09006c = null;
    }

    super.unbind();
  }
}
