/*
 * Binds HomeFragment's view fields to the views found by id in the inflated layout and wires the
 * profile image's click to onProfileClick, then undoes all of it on unbind. findRequiredView and
 * findRequiredViewAsType throw when a view is missing or has another type, and the error message
 * names the field or method. unbind may run only once.
 */
package com.ralvano.agency.ui.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;
import com.smarteist.autoimageslider.SliderView;

public class HomeFragment_ViewBinding extends BaseFragment_ViewBinding {
  private HomeFragment target;

  /**
   * Keeps a reference to the profile image view so unbind can remove its click listener.
   */
  private View view7f090303;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.fakeStatusBar = Utils.findRequiredView(source, R.id.fakeStatusBar, "field 'fakeStatusBar'");
    target.rcv_home_frm_content_top = Utils.findRequiredViewAsType(source, R.id.rcv_home_frm_content_top, "field 'rcv_home_frm_content_top'", RecyclerView.class);
    target.rcv_home_frm_content_center = Utils.findRequiredViewAsType(source, R.id.rcv_home_frm_content_center, "field 'rcv_home_frm_content_center'", RecyclerView.class);
    target.profile_user_name = Utils.findRequiredViewAsType(source, R.id.profile_user_name, "field 'profile_user_name'", TextView.class);
    target.rcv_home_frm_content_bottom = Utils.findRequiredViewAsType(source, R.id.rcv_home_frm_content_bottom, "field 'rcv_home_frm_content_bottom'", RecyclerView.class);
    target.slider_home_frm_content = Utils.findRequiredViewAsType(source, R.id.slider_home_frm_content, "field 'slider_home_frm_content'", SliderView.class);
    view = Utils.findRequiredView(source, R.id.profile_image, "method 'onProfileClick'");
    view7f090303 = view;
    // The debouncing listener stops rapid repeated taps from each reaching onProfileClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileClick();
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind fails at the null check above without touching
    // any fields.
    this.target = null;

    target.fakeStatusBar = null;
    target.rcv_home_frm_content_top = null;
    target.rcv_home_frm_content_center = null;
    target.profile_user_name = null;
    target.rcv_home_frm_content_bottom = null;
    target.slider_home_frm_content = null;

    view7f090303.setOnClickListener(null);
    view7f090303 = null;

    // The base class is unbound last, after this class has cleared its own fields and listener.
    super.unbind();
  }
}
