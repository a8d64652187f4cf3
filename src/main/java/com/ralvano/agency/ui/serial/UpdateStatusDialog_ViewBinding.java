/*
 * Connects UpdateStatusDialog's annotated fields and click methods to the views of its inflated
 * layout. The constructor looks up each required view by id, casts it where the dialog has a
 * field, and attaches a DebouncingOnClickListener that forwards to the dialog's handler. The five
 * view fields keep the clickable views so unbind can remove their listeners later. unbind clears
 * the dialog's view fields and listeners and works only once; a second call throws
 * IllegalStateException.
 */
package com.ralvano.agency.ui.serial;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.google.android.material.textfield.TextInputEditText;

public class UpdateStatusDialog_ViewBinding implements Unbinder {
  private UpdateStatusDialog target;

  /**
   * Only views with click handlers are kept here; rvAttachFile, select_doc and
   * edt_content_handling get no listener, so they need no entry.
   */
  private View viewEtDocType;

  private View viewBtnOpenFile;

  private View viewEdtReasonType;

  private View viewTvDialogCancel;

  private View viewTvDialogOk;

  @UiThread
  public UpdateStatusDialog_ViewBinding(final UpdateStatusDialog target, View source) {
    this.target = target;

    View view;
    // The lookup throws when the id is absent or the view has the wrong type, and the message
    // names the field.
    target.rvAttachFile = Utils.findRequiredViewAsType(source, R.id.rv_attach_file, "field 'rvAttachFile'", RecyclerView.class);
    // A view that is both a field and a click target is found once, then cast and given its
    // listener.
    view = Utils.findRequiredView(source, R.id.etDocType, "field 'etDocType' and method 'chooseDocType'");
    target.etDocType = Utils.castView(view, R.id.etDocType, "field 'etDocType'", TextInputEditText.class);
    viewEtDocType = view;
    // The debouncing listener drops repeat taps that arrive before it re-enables, so a quick
    // double tap opens the type list once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseDocType();
      }
    });
    target.select_doc = Utils.findRequiredViewAsType(source, R.id.select_doc, "field 'select_doc'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnOpenFile, "field 'btnOpenFile' and method 'btnOpenFileClick'");
    target.btnOpenFile = Utils.castView(view, R.id.btnOpenFile, "field 'btnOpenFile'", Button.class);
    viewBtnOpenFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOpenFileClick();
      }
    });
    target.edt_content_handling = Utils.findRequiredViewAsType(source, R.id.edt_content_handling, "field 'edt_content_handling'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.edt_reason_type, "field 'edt_reason_type' and method 'chooseReasonType'");
    target.edt_reason_type = Utils.castView(view, R.id.edt_reason_type, "field 'edt_reason_type'", TextInputEditText.class);
    viewEdtReasonType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseReasonType();
      }
    });
    // Cancel and OK have no dialog fields, so they are only found and given listeners.
    view = Utils.findRequiredView(source, R.id.tv_dialog_cancel, "method 'clickClose'");
    viewTvDialogCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dialog_ok, "method 'clickOK'");
    viewTvDialogOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOK();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields, so a repeated unbind hits the null check and throws
    // instead of touching the views again.
    UpdateStatusDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAttachFile = null;
    target.etDocType = null;
    target.select_doc = null;
    target.btnOpenFile = null;
    target.edt_content_handling = null;
    target.edt_reason_type = null;

    // Removing each listener stops a late tap from calling into the dialog after unbinding.
    viewEtDocType.setOnClickListener(null);
    viewEtDocType = null;
    viewBtnOpenFile.setOnClickListener(null);
    viewBtnOpenFile = null;
    viewEdtReasonType.setOnClickListener(null);
    viewEdtReasonType = null;
    viewTvDialogCancel.setOnClickListener(null);
    viewTvDialogCancel = null;
    viewTvDialogOk.setOnClickListener(null);
    viewTvDialogOk = null;
  }
}
