/*
 * Connects MergeContractFragment to its layout. The constructor looks up each required view by id,
 * assigns it to the matching fragment field, and wires the customer-info row and the merge button
 * to the fragment's click methods. unbind undoes all of this and may be called only once per
 * binding.
 */
package com.ralvano.agency.ui.contract.mergeContract;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;

public class MergeContractFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MergeContractFragment target;

  private View llCusInfoView;

  private View btnMergeView;

  @UiThread
  public MergeContractFragment_ViewBinding(final MergeContractFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, naming the field in the message.
    target.llList = Utils.findRequiredViewAsType(source, R.id.llList, "field 'llList'", LinearLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tvCustomerName, "field 'tvCustomerName'", TextView.class);
    target.tvCustomerType = Utils.findRequiredViewAsType(source, R.id.tvCustomerType, "field 'tvCustomerType'", TextView.class);
    target.tvDocType = Utils.findRequiredViewAsType(source, R.id.tvDocType, "field 'tvDocType'", TextView.class);
    target.tvDocumentNo = Utils.findRequiredViewAsType(source, R.id.tvDocumentNo, "field 'tvDocumentNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llCusInfo, "method 'onllCusInfoClick'");
    llCusInfoView = view;
    // DebouncingOnClickListener drops further clicks until a re-enable posted to the main thread
    // has run, so a quick double tap on merge runs the checks once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onllCusInfoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_merge, "method 'onbtnMergeClick'");
    btnMergeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onbtnMergeClick();
      }
    });
  }

  @Override
  public void unbind() {
    MergeContractFragment target = this.target;
    // The target field doubles as the bound flag: it is nulled first, so a second unbind fails
    // with this exception instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llList = null;
    target.rvList = null;
    target.tvCount = null;
    target.nestedScrollView = null;
    target.tvCustomerName = null;
    target.tvCustomerType = null;
    target.tvDocType = null;
    target.tvDocumentNo = null;

    // Click listeners are removed so the views no longer reference the fragment, and the base
    // class releases its own bindings last.
    llCusInfoView.setOnClickListener(null);
    llCusInfoView = null;
    btnMergeView.setOnClickListener(null);
    btnMergeView = null;

    super.unbind();
  }
}
