/*
 * Shows a simple alert with a title, a message and an OK button that closes it. The dialog is
 * built on the first call and kept in alertDialog. Later calls re-show that same dialog, and the
 * title and content passed to them are ignored.
 */
package com.ralvano.agency.ui.customer.purchaseTicket.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralvano.agency.R;

import java.util.Objects;

public class DCommonDialog {
    public AlertDialog alertDialog = null;


    public static DCommonDialog newInstance() {
        return new DCommonDialog();
    }

    /**
     * Closes the cached dialog if one exists. Any exception from dismiss is swallowed.
     */
    private void dismissAlertDialog() {
        if (alertDialog != null) {
            try {
                alertDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    public void show(Activity context, String title, String content) {
        // Reuses the dialog built on the first call, so its text stays as it was then.
        if (alertDialog != null) {
            alertDialog.show();
            return;
        }

        if (title != null) {
            // Asterisks are removed from the title before it is shown. A null title is passed on
            // unchanged.
            title = title.replace("*","");
        }

        View dialogView = context.getLayoutInflater().inflate(R.layout.dialog_common, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, R.style.Theme_Dialog);
        dialogBuilder.setView(dialogView);

        TextView txtTitle = (TextView) dialogView.findViewById(R.id.txtTitle);
        TextView txtMessage = (TextView) dialogView.findViewById(R.id.txtMessage);
        TextView btnOK = (TextView) dialogView.findViewById(R.id.btnOK);

        txtTitle.setText(title);
        txtMessage.setText(content);


        btnOK.setOnClickListener(view -> dismissAlertDialog());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);

        alertDialog = dialogBuilder.create();
        // Throws if the created dialog has no window. Otherwise it applies the DialogAnimation
        // style to the window.
        Objects.requireNonNull(alertDialog.getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

}
