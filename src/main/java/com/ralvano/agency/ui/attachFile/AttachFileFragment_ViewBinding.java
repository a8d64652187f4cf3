/*
 * Binds AttachFileFragment's views and click handlers from its inflated layout, and undoes that on
 * unbind. The constructor runs the base binding first. It then looks up each required view by id,
 * assigns it to the fragment's fields and attaches debounced click listeners that call the
 * fragment's handler methods. The clickable views are kept so that unbind can remove their
 * listeners. unbind clears everything and then calls the base unbind. A second call throws
 * IllegalStateException because target is already null.
 */
package com.ralvano.agency.ui.attachFile;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;
import com.ralvano.agency.customview.reasonView.ReasonView;
import com.google.android.material.textfield.TextInputEditText;

public class AttachFileFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AttachFileFragment target;

  private View btnContinueView;

  /**
   * Holds the view with id select_doc, whose click calls chooseDocType.
   */
  private View etDocTypeView;

  private View btnOpenFileView;

  private View backView;

  public AttachFileFragment_ViewBinding(AttachFileFragment target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // If the layout has no view with this id, the lookup fails with an error that quotes the given
    // field and method description.
    view = Utils.findRequiredView(source, R.id.btnContinue, "field 'btnContinue' and method 'onContinueClick'");
    target.btnContinue = Utils.castView(view, R.id.btnContinue, "field 'btnContinue'", Button.class);
    btnContinueView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap starts
    // onContinueClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick();
      }
    });
    target.rvAttachFile = Utils.findRequiredViewAsType(source, R.id.rv_attach_file, "field 'rvAttachFile'", RecyclerView.class);
    target.etDocType = Utils.findRequiredViewAsType(source, R.id.etDocType, "field 'etDocType'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.select_doc, "method 'chooseDocType'");
    etDocTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseDocType();
      }
    });
    target.reason_view = Utils.findRequiredViewAsType(source, R.id.reason_view, "field 'reason_view'", ReasonView.class);
    // The same select_doc view is both the chooseDocType click target and the select_doc field.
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
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled, so its view fields can still be
    // cleared below.
    AttachFileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnContinue = null;
    target.rvAttachFile = null;
    target.etDocType = null;
    target.reason_view = null;
    target.select_doc = null;
    target.btnOpenFile = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listener classes.
    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
    etDocTypeView.setOnClickListener(null);
    etDocTypeView = null;
    btnOpenFileView.setOnClickListener(null);
    btnOpenFileView = null;
    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
