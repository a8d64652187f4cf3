/*
 * Looks up each view that the adapter's row holder needs in the inflated row and stores it in the
 * matching holder field, then clears those fields on unbind. The constructor does every lookup at
 * once, so each id must exist in the row layout. Unbind releases the views and may run only once
 * per binding.
 */
package com.ralvano.agency.ui.maintain.detailmaintain;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvano.agency.R;

public class CheckCaseAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled; it is set to null by unbind so that a second unbind can be
   * detected.
   */
  private CheckCaseAdapter.ViewHolder target;

  public CheckCaseAdapter$ViewHolder_ViewBinding(CheckCaseAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once with an error naming the field if the id is absent from the row or
    // the view is not of the requested class, so a layout change that drops or retypes one of
    // these views breaks binding for every row.
    target.card_view = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'card_view'", LinearLayout.class);
    target.tv_check_case_name = Utils.findRequiredViewAsType(source, R.id.tv_check_case_name, "field 'tv_check_case_name'", TextView.class);
    target.tv_check_case_description = Utils.findRequiredViewAsType(source, R.id.tv_check_case_description, "field 'tv_check_case_description'", TextView.class);
    target.cb_check_case = Utils.findRequiredViewAsType(source, R.id.cb_check_case, "field 'cb_check_case'", CheckBox.class);
    target.lnl_status = Utils.findRequiredViewAsType(source, R.id.lnl_status, "field 'lnl_status'", LinearLayout.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.img_status = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'img_status'", ImageView.class);
    target.lnl_see_feedback = Utils.findRequiredViewAsType(source, R.id.lnl_see_feedback, "field 'lnl_see_feedback'", LinearLayout.class);
    target.tv_feedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tv_feedback'", TextView.class);
    target.tv_show_feedback = Utils.findRequiredViewAsType(source, R.id.tv_show_feedback, "field 'tv_show_feedback'", TextView.class);
    target.img_show_feedback = Utils.findRequiredViewAsType(source, R.id.img_show_feedback, "field 'img_show_feedback'", ImageView.class);
    target.edt_note = Utils.findRequiredViewAsType(source, R.id.edt_note, "field 'edt_note'", EditText.class);
    target.btnOpenFile = Utils.findRequiredViewAsType(source, R.id.btnOpenFile, "field 'btnOpenFile'", Button.class);
    target.rv_attach_file = Utils.findRequiredViewAsType(source, R.id.rv_attach_file, "field 'rv_attach_file'", RecyclerView.class);
    target.lb_file_attach = Utils.findRequiredViewAsType(source, R.id.lb_file_attach, "field 'lb_file_attach'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckCaseAdapter.ViewHolder target = this.target;
    // A second unbind call throws here instead of clearing a holder that has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the row's views be released, and the holder must not
    // touch these fields afterwards.
    target.card_view = null;
    target.tv_check_case_name = null;
    target.tv_check_case_description = null;
    target.cb_check_case = null;
    target.lnl_status = null;
    target.tv_status = null;
    target.img_status = null;
    target.lnl_see_feedback = null;
    target.tv_feedback = null;
    target.tv_show_feedback = null;
    target.img_show_feedback = null;
    target.edt_note = null;
    target.btnOpenFile = null;
    target.rv_attach_file = null;
    target.lb_file_attach = null;
  }
}
