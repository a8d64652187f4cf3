/*
 * Binds ProfileFragment's five annotated views from the inflated layout and clears them again on
 * unbind. The base class handles its own bindings through super. The constructor looks each view
 * up by id and type; unbind sets the fields to null so the fragment holds no view references
 * afterwards.
 */
package com.ralvano.agency.ui.contract.detailContract.profile;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;

public class ProfileFragment_ViewBinding extends BaseFragment_ViewBinding {
    private ProfileFragment target;

    @UiThread
    public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, and the string names the field in that error.
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
        target.rvAttachFile = Utils.findRequiredViewAsType(source, R.id.rv_attach_file, "field 'rvAttachFile'", RecyclerView.class);
        target.listFileAttach = Utils.findRequiredViewAsType(source, R.id.listFileAttach, "field 'listFileAttach'", LinearLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ProfileFragment target = this.target;
        // A second unbind throws, because target is set to null during the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMessage = null;
        target.tvError = null;
        target.rvAttachFile = null;
        target.listFileAttach = null;
        target.refreshLayout = null;

        super.unbind();
    }
}
