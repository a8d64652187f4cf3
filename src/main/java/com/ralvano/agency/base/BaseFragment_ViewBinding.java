/*
 * Binds a BaseFragment's header views from an inflated root and wires two click targets to its
 * ClickBack and ClickOutsizeView methods; unbind reverses all of it. The constructor looks each
 * view up once and stores the results straight into the fragment's fields. It also keeps the two
 * clickable views in its own fields so that unbind can remove their listeners. Every lookup
 * accepts a missing id, so a layout without these views still binds. The target field doubles as
 * the bound flag, so unbind may be called only once.
 */
package com.ralvano.agency.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.agency.R;

public class BaseFragment_ViewBinding implements Unbinder {
  private BaseFragment target;

  /**
   * Kept only so unbind can remove the listener set here; it stays null when the layout has no
   * img_back.
   */
  private View view2131296735;

  private View view2131296892;

  public BaseFragment_ViewBinding(final BaseFragment target, View source) {
    this.target = target;

    View view;
    target.header_view = Utils.findOptionalViewAsType(source, R.id.header_view, "field 'header_view'", RelativeLayout.class);
    // This lookup is untyped and unchecked, so a missing id just leaves fakeStatusBar null.
    target.fakeStatusBar = source.findViewById(R.id.fakeStatusBar);
    target.tv_toolbar = Utils.findOptionalViewAsType(source, R.id.tv_toolbar, "field 'tv_toolbar'", TextView.class);
    view = source.findViewById(R.id.img_back);
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", LinearLayout.class);
    if (view != null) {
      view2131296735 = view;
      // The listener is debounced, so several fast repeat taps reach ClickBack once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.ClickBack(p0);
        }
      });
    }
    target.img_search = Utils.findOptionalViewAsType(source, R.id.img_search, "field 'img_search'", ImageView.class);
    view = source.findViewById(R.id.outsize_view);
    if (view != null) {
      view2131296892 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.ClickOutsizeView(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    BaseFragment target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header_view = null;
    target.fakeStatusBar = null;
    target.tv_toolbar = null;
    target.img_back = null;
    target.img_search = null;

    if (view2131296735 != null) {
      view2131296735.setOnClickListener(null);
      view2131296735 = null;
    }
    if (view2131296892 != null) {
      view2131296892.setOnClickListener(null);
      view2131296892 = null;
    }
  }
}
