/*
 * Wires ChooseFlowFragment to its layout: finds the radio group and both buttons, failing if any
 * id is missing, and routes both button clicks to clickView through debouncing listeners. The
 * button views are kept so unbind can detach their listeners, clear the fragment's field and then
 * release the base binding.
 */
package com.ralvano.agency.ui.orderdigital;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;

public class ChooseFlowFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ChooseFlowFragment target;

  private View view2131296364;

  private View view2131296369;

  public ChooseFlowFragment_ViewBinding(final ChooseFlowFragment target, View source) {
    super(target, source);

    this.target = target;

    target.rdg_flow = Utils.findRequiredViewAsType(source, R.id.rdg_flow, "field 'rdg_flow'", RadioGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'clickView'");
    view2131296364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'clickView'");
    view2131296369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseFlowFragment target = this.target;
    // target is nulled just below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rdg_flow = null;

    view2131296364.setOnClickListener(null);
    view2131296364 = null;
    view2131296369.setOnClickListener(null);
    view2131296369 = null;

    super.unbind();
  }
}
