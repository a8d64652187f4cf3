/*
 * Asks the user to confirm a delete with Cancel and OK buttons. The message depends on whether one
 * item or everything is being deleted. Each button closes the dialog first and then calls the
 * matching OnEvent method when a listener was given. The dialog is built once and cached, so later
 * calls re-show it with the message and listener from the first call.
 */
package com.ralvano.agency.ui.customer.purchaseTicket.widget;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralvano.agency.R;

import java.util.Objects;

public class DDeleteDialog {
    public AlertDialog alertDialog = null;

    public static DDeleteDialog newInstance() {
        return new DDeleteDialog();
    }

    protected int getLayoutId() {
        return R.layout.dialog_delete;
    }

    private void dismissAlertDialog() {
        if (alertDialog != null) {
            try {
                alertDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    public void show(Activity context, boolean isclickDelete, OnEvent onEvent) {
        // Returns early on reuse. The isclickDelete flag and the listener passed now are ignored,
        // and the first call's buttons remain bound.
        if (alertDialog != null) {
            alertDialog.show();
            return;
        }

        View dialogView = context.getLayoutInflater().inflate(R.layout.dialog_delete, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, R.style.Theme_Dialog);
        dialogBuilder.setView(dialogView);

        TextView txtTitle = (TextView) dialogView.findViewById(R.id.txtTitle);
        TextView txtMessage = (TextView) dialogView.findViewById(R.id.txtMessage);
        Button btnCancel = (Button) dialogView.findViewById(R.id.btnCancel);
        Button btnOK = (Button) dialogView.findViewById(R.id.btnOK);

        txtTitle.setText(context.getResources().getString(R.string.delete));
        // True selects the single-item message, and false selects the delete-all message. The
        // title is always the delete string.
        if (isclickDelete) {
            txtMessage.setText(context.getResources().getString(R.string.message_delete));
        } else {
            txtMessage.setText(context.getResources().getString(R.string.message_delete_all));
        }

        // The dialog is dismissed before the callback runs, so the listener sees it already
        // closed.
        btnCancel.setOnClickListener(view -> {
            dismissAlertDialog();
            if (onEvent != null) {
                onEvent.onCancelClick();
            }
        });

        btnOK.setOnClickListener(view -> {
            dismissAlertDialog();
            if (onEvent != null) {
                onEvent.onAgreeClick();
            }
        });

        alertDialog = dialogBuilder.create();
        Objects.requireNonNull(alertDialog.getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();

    }

    /**
     * Receives the user's choice. Cancel and OK each map to one method.
     */
    public interface OnEvent {
        void onCancelClick();

        void onAgreeClick();

    }


}
