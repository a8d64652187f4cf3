/*
 * Binds the rvFunc RecyclerView into MaintainFragment's mRecyclerView and nulls it again on
 * unbind, which throws if run twice; there are no click bindings.
 */
package com.ralvano.agency.ui.maintain;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.internal.Utils;
import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;

public class MaintainFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MaintainFragment target;

  public MaintainFragment_ViewBinding(final MaintainFragment target, View source) {
    super(target, source);

    this.target = target;

    // Fails with the quoted description if the layout has no rvFunc view of that type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvFunc, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MaintainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
