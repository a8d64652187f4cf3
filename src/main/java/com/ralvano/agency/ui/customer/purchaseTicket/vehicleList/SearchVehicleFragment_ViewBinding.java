/*
 * A ButterKnife binding for SearchVehicleFragment. Its constructor finds nine views by id in the
 * inflated layout and assigns each one to the matching fragment field.
 * Utils.findRequiredViewAsType fails, naming the field, if a view is missing or of the wrong type.
 * unbind nulls those fields and then lets the base binding release its own. The fragment's field
 * names and types must stay in step with the ids and classes listed here.
 */
package com.ralvano.agency.ui.customer.purchaseTicket.vehicleList;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;

public class SearchVehicleFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SearchVehicleFragment target;

  public SearchVehicleFragment_ViewBinding(SearchVehicleFragment target, View source) {
    super(target, source);

    this.target = target;

    target.searchIcon = Utils.findRequiredViewAsType(source, R.id.searchIcon, "field 'searchIcon'", ImageView.class);
    target.rll_search_view = Utils.findRequiredViewAsType(source, R.id.rll_search_view, "field 'rll_search_view'", RelativeLayout.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rvData, "field 'rvData'", RecyclerView.class);
    target.tv_search_number = Utils.findRequiredViewAsType(source, R.id.tv_search_number, "field 'tv_search_number'", TextView.class);
    target.txtDone = Utils.findRequiredViewAsType(source, R.id.txtDone, "field 'txtDone'", TextView.class);
    target.imgCancel = Utils.findRequiredViewAsType(source, R.id.imgCancel, "field 'imgCancel'", ImageView.class);
    target.searchIcon2 = Utils.findRequiredViewAsType(source, R.id.searchIcon2, "field 'searchIcon2'", ImageView.class);
    target.layout_search = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layout_search'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SearchVehicleFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchIcon = null;
    target.rll_search_view = null;
    target.edtSearch = null;
    target.rvData = null;
    target.tv_search_number = null;
    target.txtDone = null;
    target.imgCancel = null;
    target.searchIcon2 = null;
    target.layout_search = null;

    super.unbind();
  }
}
