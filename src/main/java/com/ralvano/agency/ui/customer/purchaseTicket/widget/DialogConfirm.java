/*
 * Two-button confirmation dialog. The constructor stores the title, content, OK label and a
 * listener. Each show() inflates a fresh layout, fills it in and tells the listener which button
 * was pressed.
 */
package com.ralvano.agency.ui.customer.purchaseTicket.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralvano.agency.R;

public class DialogConfirm {
    private final Activity mActivity;
    private final String mTitle, mContent, mOkText;
    private final clickListenner mListenner;

    public DialogConfirm(Activity activity, String title, String content, String okText, clickListenner listenner) {
        mActivity = activity;
        mTitle = title;
        mContent = content;
        mOkText = okText;
        mListenner = listenner;
    }

    public void show() {
        // Inflated with a null parent, so the root's XML layout params are dropped and the
        // AlertDialog sizes the view.
        View view = mActivity.getLayoutInflater().inflate(R.layout.dialog_confirm_two_button, null);
        AlertDialog dialog = new AlertDialog.Builder(mActivity, R.style.Theme_Dialog).setView(view).create();
        ((TextView) view.findViewById(R.id.tvTitle)).setText(mTitle);
        ((TextView) view.findViewById(R.id.tvContent)).setText(mContent);
        TextView ok = view.findViewById(R.id.btnConfirm);
        ok.setText(mOkText);
        ok.setOnClickListener(v -> {
            // The dialog is dismissed before the callback, so the listener can open another screen
            // or dialog with this one already gone. The listener is called without a null check,
            // so it must be non-null.
            dialog.dismiss();
            mListenner.clickOk();
        });
        view.findViewById(R.id.btnCancel).setOnClickListener(v -> {
            dialog.dismiss();
            mListenner.clickCancel();
        });
        dialog.show();
    }

    public interface clickListenner {
        void clickOk();

        void clickCancel();
    }
}
