/*
 * Shows a yes/no recharge prompt whose message is chosen from the payment options available. Yes
 * calls the clickOK callback given to the constructor, if it is not null, and then dismisses. No
 * only dismisses. Both show overloads build into the same cached alertDialog. Whichever call
 * builds it first fixes the text, and every later call just re-shows that dialog.
 */
package com.ralvano.agency.ui.customer.purchaseTicket.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralvano.agency.R;

import java.util.Objects;

public class DRechargeDialog {
    /**
     * Called when the user taps yes. It may be null, and then yes only closes the dialog.
     */
    public clickOK mClickOK;
    public AlertDialog alertDialog = null;
    public DRechargeDialog(clickOK clickOK) {
        this.mClickOK = clickOK;
    }

    private void dismissAlertDialog() {
        if (alertDialog != null) {
            try {
                alertDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    public void show(Activity context, boolean isBuyByMoneyInStation) {
        // Re-shows the existing dialog. The flag passed in this call has no effect.
        if (alertDialog != null) {
            alertDialog.show();
            return;
        }

        View dialogView = context.getLayoutInflater().inflate(R.layout.dialog_recharge, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, R.style.Theme_Dialog);
        dialogBuilder.setView(dialogView);

        TextView no = dialogView.findViewById(R.id.btn_no);
        TextView yes = dialogView.findViewById(R.id.btn_yes);
        TextView text_dialog_recharge_1 = dialogView.findViewById(R.id.text_dialog_recharge_1);

        // True shows text_dialog_recharge_3, and false shows text_dialog_recharge_1.
        if (isBuyByMoneyInStation){
            text_dialog_recharge_1.setText(R.string.text_dialog_recharge_3);
        } else {
            text_dialog_recharge_1.setText(R.string.text_dialog_recharge_1);
        }

        // The callback runs before dismiss, so it runs while the dialog is still showing.
        yes.setOnClickListener(view -> {
            if (this.mClickOK != null) this.mClickOK.clickOk();
            dismissAlertDialog();
        });
        no.setOnClickListener(view -> {
            dismissAlertDialog();
        });


        alertDialog = dialogBuilder.create();
        Objects.requireNonNull(alertDialog.getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    public void show(Activity context, boolean isBuyByMoneyOfContract, boolean isBuyByMoneyInStation) {
        if (alertDialog != null) {
            alertDialog.show();
            return;
        }

        View dialogView = context.getLayoutInflater().inflate(R.layout.dialog_recharge, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, R.style.Theme_Dialog);
        dialogBuilder.setView(dialogView);

        TextView no = dialogView.findViewById(R.id.btn_no);
        TextView yes = dialogView.findViewById(R.id.btn_yes);
        TextView text_dialog_recharge_1 = dialogView.findViewById(R.id.text_dialog_recharge_1);

        String textError;
        // If both flags are false the text is text_dialog_recharge_4. If only the contract option
        // is true it is text_dialog_recharge_3. If the station option is true it is
        // text_dialog_recharge_1, whatever the contract flag is. For example, (false, true) gives
        // recharge_1.
        if (!isBuyByMoneyInStation && !isBuyByMoneyOfContract){
            textError = dialogView.getResources().getString(R.string.text_dialog_recharge_4);
        } else if (!isBuyByMoneyInStation){
            textError = dialogView.getResources().getString(R.string.text_dialog_recharge_3);
        } else {
            textError = dialogView.getResources().getString(R.string.text_dialog_recharge_1);
        }

        text_dialog_recharge_1.setText(textError);

        // As in the other overload, yes notifies the callback first and then closes the dialog.
        yes.setOnClickListener(view -> {
            if (this.mClickOK != null) this.mClickOK.clickOk();
            dismissAlertDialog();
        });
        no.setOnClickListener(view -> {
            dismissAlertDialog();
        });


        alertDialog = dialogBuilder.create();
        Objects.requireNonNull(alertDialog.getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    /**
     * Callback for the yes button only. No has no callback.
     */
    public interface clickOK {
        void clickOk();
    }
}
