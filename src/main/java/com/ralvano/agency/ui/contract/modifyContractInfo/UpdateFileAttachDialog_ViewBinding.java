/*
 * Binds the dialog's views by id into its fields and routes clicks on the type field, the
 * open-file button, cancel and OK to the matching dialog methods through debounced listeners. The
 * constructor does all the wiring at once, and unbind undoes it, clearing the fields and listeners
 * so the views no longer reach the dialog.
 */
package com.ralvano.agency.ui.contract.modifyContractInfo;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.google.android.material.textfield.TextInputEditText;

public class UpdateFileAttachDialog_ViewBinding implements Unbinder {
    private UpdateFileAttachDialog target;

    private View etDocTypeView;
    private View btnOpenFileView;
    private View tvDialogCancelView;
    private View tvDialogOkView;

    /**
     * Each required lookup throws if its id is missing from source; the text passed in names the
     * field or method for that error message.
     */
    public UpdateFileAttachDialog_ViewBinding(UpdateFileAttachDialog target, View source) {
        this.target = target;

        target.rvAttachFile = Utils.findRequiredViewAsType(source, R.id.rv_attach_file, "field 'rvAttachFile'", RecyclerView.class);
        // One local is reused for each clickable view, and each view is also kept in a field so
        // unbind can detach its listener.
        View view;
        view = Utils.findRequiredView(source, R.id.etDocType, "field 'etDocType' and method 'chooseDocType'");
        target.etDocType = Utils.castView(view, R.id.etDocType, "field 'etDocType'", TextInputEditText.class);
        etDocTypeView = view;
        // DebouncingOnClickListener ignores repeated taps before the next frame, so a quick double
        // tap calls chooseDocType once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseDocType();
            }
        });
        target.select_doc = Utils.findRequiredViewAsType(source, R.id.select_doc, "field 'select_doc'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btnOpenFile, "field 'btnOpenFile' and method 'btnOpenFileClick'");
        target.btnOpenFile = Utils.castView(view, R.id.btnOpenFile, "field 'btnOpenFile'", Button.class);
        btnOpenFileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnOpenFileClick();
            }
        });
        target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_dialog_cancel, "method 'clickClose'");
        tvDialogCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickClose();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_dialog_ok, "method 'clickOK'");
        tvDialogOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOK();
            }
        });
    }

    @Override
    public void unbind() {
        UpdateFileAttachDialog target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvAttachFile = null;
        target.etDocType = null;
        target.select_doc = null;
        target.btnOpenFile = null;
        target.tv_message = null;

        // Listeners are removed from the stored views so the views no longer hold the dialog.
        etDocTypeView.setOnClickListener(null);
        etDocTypeView = null;
        btnOpenFileView.setOnClickListener(null);
        btnOpenFileView = null;
        tvDialogCancelView.setOnClickListener(null);
        tvDialogCancelView = null;
        tvDialogOkView.setOnClickListener(null);
        tvDialogOkView = null;
    }
}
