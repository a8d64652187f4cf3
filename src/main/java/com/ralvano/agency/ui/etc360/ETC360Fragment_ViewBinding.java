/*
 * Binds the ETC360 search screen's tab bar, pager, search field and plate-type field, search
 * button and clear icon into the fragment's fields. Four of them are wired to the fragment's click
 * handlers through debouncing listeners. unbind reverses this: it nulls the fragment's fields,
 * removes every listener and then lets the base binding clean up. It may run only once, and a
 * second call throws. The separate ...View fields keep the raw views so their listeners can still
 * be removed after the fragment's typed fields are nulled.
 */
package com.ralvano.agency.ui.etc360;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;

public class ETC360Fragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null by unbind; a null value is what marks the bindings as already cleared.
   */
  private ETC360Fragment target;

  private View edt_PlateTypeView;

  private View btnSearchView;

  private View imgSearchView;

  private View imgClearView;

  public ETC360Fragment_ViewBinding(final ETC360Fragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails with the quoted description if the layout lacks the id or the
    // view has another type.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    View view;
    // Clickable views are looked up once as a plain View and then cast for the field, so the
    // stored field and the listener share one instance.
    view = Utils.findRequiredView(source, R.id.edt_PlateType, "field 'edt_PlateType' and method 'edt_PlateTypeClick'");
    target.edt_PlateType = Utils.castView(view, R.id.edt_PlateType, "field 'edt_PlateType'", EditText.class);
    edt_PlateTypeView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap runs
    // edt_PlateTypeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edt_PlateTypeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSearch, "field 'btnSearch' and method 'btnSearchClick'");
    target.btnSearch = Utils.castView(view, R.id.btnSearch, "field 'btnSearch'", Button.class);
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSearchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgSearch, "field 'imgSearch' and method 'clickSearch'");
    target.imgSearch = Utils.castView(view, R.id.imgSearch, "field 'imgSearch'", ImageView.class);
    imgSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch();
      }
    });
    // The clear icon calls the fragment's handler cLick, spelled as it is in the fragment.
    view = Utils.findRequiredView(source, R.id.imgClear, "field 'imgClear' and method 'cLick'");
    target.imgClear = Utils.castView(view, R.id.imgClear, "field 'imgClear'", ImageView.class);
    imgClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cLick();
      }
    });
  }

  @Override
  public void unbind() {
    ETC360Fragment target = this.target;
    // Guards against a second unbind, which would otherwise hit the already-nulled view references
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.viewpager = null;
    target.edt_search = null;
    target.edt_PlateType = null;
    target.btnSearch = null;
    target.imgSearch = null;
    target.imgClear = null;
    // Listeners are removed through the kept view references, because the fragment's own fields
    // were already nulled above.
    edt_PlateTypeView.setOnClickListener(null);
    edt_PlateTypeView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
    imgSearchView.setOnClickListener(null);
    imgSearchView = null;
    imgClearView.setOnClickListener(null);
    imgClearView = null;

    // The base binding is cleared last, after this class's own views.
    super.unbind();
  }
}
