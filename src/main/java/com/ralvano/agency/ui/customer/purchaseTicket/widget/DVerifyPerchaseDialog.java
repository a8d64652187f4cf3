/*
 * A full-screen dialog that asks the user to confirm a ticket purchase. It lists the vehicles, and
 * when showDate is set it also shows the ticket type, the validity range of the first ticket and
 * the total fee. Yes calls clickOk and no calls clickCancle, each after dismissing. clickCancle
 * also runs on back press, and every time setOnDismissListener is called, at registration rather
 * than at dismissal. All content is bound in onCreate from the values passed to the constructor.
 */
package com.ralvano.agency.ui.customer.purchaseTicket.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvano.agency.R;
import com.ralvano.agency.ui.customer.model.purchaseTicketModel.TicketModel;
import com.ralvano.agency.ui.customer.purchaseTicket.purchase.PurchaseTicketFragment;
import com.ralvano.agency.util.CommonUtils;
import com.ralvano.agency.util.FormatTextMoneyUtils;

import java.util.List;

public class DVerifyPerchaseDialog extends Dialog implements
        View.OnClickListener {
    public Activity c;
    public Dialog d;
    public TextView yes, no;
    /**
     * Decides whether the type, date and price section is visible. It is applied only when the
     * ticket list is not empty.
     */
    private boolean showDate;
    private List<TicketModel> mTicketList;
    /**
     * The total shown in the price field. It is formatted by FormatTextMoneyUtils and given a " đ"
     * suffix.
     */
    private int totalFee;
    public clickListenner mClickOK;

    public DVerifyPerchaseDialog(Activity a, boolean showDate, List<TicketModel> ticketModels,int totalFee, clickListenner callback) {
        super(a, R.style.Theme_Dialog);
        this.c = a;
        this.mTicketList = ticketModels;
        this.totalFee = totalFee;
        this.showDate = showDate;
        this.mClickOK = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, which adds the content.
        // Requesting it later throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.dialog_buy_ticket);
        yes = (TextView) findViewById(R.id.btn_yes);
        no = (TextView) findViewById(R.id.btn_no);
        yes.setOnClickListener(this);
        no.setOnClickListener(this);

        TextView text_content_vehicle = (TextView) findViewById(R.id.text_content_vehicle);
        TextView text_type_ticket = (TextView) findViewById(R.id.text_type_ticket);
        TextView text_price = (TextView) findViewById(R.id.text_price);
        TextView text_confim = (TextView) findViewById(R.id.text_confim);

        StringBuilder mContent1 = new StringBuilder();
        // With more than four tickets the text is only a count. For example, six tickets give "6 "
        // followed by the title_vehicle string. Four or fewer list each plate.
        if (mTicketList != null && mTicketList.size() > 4) {
            mContent1.append(mTicketList.size());
            mContent1.append(" ");
            mContent1.append(getContext().getResources().getString(R.string.title_vehicle));
        } else {
            if (mTicketList != null && mTicketList.size() > 0) {
                StringBuilder mContent2 = new StringBuilder();
                for (int i = 0; i < mTicketList.size(); i++) {
                    String plateNumber = mTicketList.get(i).getPlateNumber();
                    String plateTypeCode = mTicketList.get(i).getPlateTypeCode();

                    // A letter is added only to a non-empty plate that CommonUtils judges not
                    // two-word and five-number. Type code "1" adds T, "2" adds X and "6" adds V.
                    // Any other code leaves the plate unchanged.
                    if (!TextUtils.isEmpty(plateNumber) && !CommonUtils.isPlateNumberTwoWords(plateNumber)
                            && CommonUtils.isPlateNumberFiveNumber(plateNumber)) {
                        if ("1".equals(plateTypeCode)) {
                            plateNumber = plateNumber + "T";
                        } else if ("2".equals(plateTypeCode)) {
                            plateNumber = plateNumber + "X";
                        } else if ("6".equals(plateTypeCode)) {
                            plateNumber = plateNumber + "V";
                        }
                    }
                    mContent2.append(plateNumber);
                    // A comma separator goes between plates but not after the last one. Three
                    // plates give "A, B, C".
                    if (i < mTicketList.size() - 1) {
                        mContent2.append(", ");
                    }
                }
                mContent1.append(mContent2);
            }
        }
        text_content_vehicle.setText(mContent1.toString());


        // With a null or empty list, the info section keeps its layout default and the type, dates
        // and price are not set.
        if (mTicketList != null && mTicketList.size() > 0) {
            if (this.showDate){
                LinearLayout layout_info = (LinearLayout) findViewById(R.id.layout_info);
                layout_info.setVisibility(View.VISIBLE);
                // The first ticket decides the type label: month or quarter, and any other value
                // leaves the text unchanged.
                if (mTicketList.get(0).getServicePlanTypeId() == PurchaseTicketFragment.TICKET_MONTH) {
                    text_type_ticket.setText(getContext().getString(R.string.text_ticket_month));
                }
                if (mTicketList.get(0).getServicePlanTypeId() == PurchaseTicketFragment.TICKET_QUAETER) {
                    text_type_ticket.setText(getContext().getString(R.string.text_ticket_quarter));
                }
                TextView text_day_invalidate = (TextView) findViewById(R.id.text_day_invalidate);
                // Shows the first ten characters of the first ticket's start and end dates, joined
                // by " - ". Both strings must be non-null and at least ten characters long, or
                // substring throws.
                text_day_invalidate.setText(mTicketList.get(0).getEffDate().substring(0,10) + " - " + mTicketList.get(0).getExpDate().substring(0,10));

                text_price.setText(FormatTextMoneyUtils.convertEstimatedPrice(totalFee) + " đ");
            } else {
                LinearLayout layout_info = (LinearLayout) findViewById(R.id.layout_info);
                layout_info.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each button dismisses before calling back, so the callback runs with the dialog already
        // closed.
        switch (v.getId()) {
            case R.id.btn_yes:
                dismiss();
                if (mClickOK != null) {
                    mClickOK.clickOk();
                }
                break;
            case R.id.btn_no:
                dismiss();
                if (mClickOK != null) {
                    mClickOK.clickCancle();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (mClickOK != null) {
            mClickOK.clickCancle();
        }
        super.onBackPressed();
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (mClickOK != null) {
            mClickOK.clickCancle();
        }
        super.setOnDismissListener(listener);
    }

    /**
     * Receives the user's answer. clickOk is for yes, and clickCancle is for no, back and
     * dismiss-listener registration.
     */
    public interface clickListenner {
        void clickOk();

        void clickCancle();
    }
}
