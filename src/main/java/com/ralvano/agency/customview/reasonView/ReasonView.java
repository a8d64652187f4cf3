/*
 * Shows a fee line (name, fee, sum) under a reason picker, and fills both from two asynchronous
 * Retrofit requests keyed by an action type id. process() registers the picker's click handler,
 * stores the id and callback, then starts loadReason() and loadFee() together. Either request may
 * answer first, so each response and each dialog pick checks that fee >= 0 and reasonId > 0 before
 * reporting the choice through CallBack.selectReason. Failures and empty bodies go to
 * CallBack.requestApiIssue, and responses that arrive after the view has left its parent are
 * dropped. loadViewWithNoReason makes no request at all.
 */
package com.ralvano.agency.customview.reasonView;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralvano.agency.R;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.ui.customer.CustomerAPI;
import com.ralvano.agency.ui.customer.model.ResponseActionReasons;
import com.ralvano.agency.ui.customer.model.ResponseFeesChangeCustomersInfo;
import com.ralvano.agency.util.FormatTextMoneyUtils;
import com.ralvano.agency.util.dialog.DialogList;
import com.ralvano.agency.util.dialog.DialogListModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReasonView extends ConstraintLayout {

    private TextInputEditText ed_reason;
    private TextView tv_price_item_fee, tv_price_item_sum, tv_price_item_name;
    private TextInputLayout layout_reason;

    /**
     * Set by whichever public loader started process(), and read when the reasons list arrives to
     * decide whether to pre-fill its first entry.
     */
    private boolean isDefaultValue;

    /**
     * A value of -1 in reasonId, fee and sumFee means "not known yet". The callback fires only
     * once fee >= 0 and reasonId > 0, so a fee of 0 counts as loaded but a reason id of 0 does
     * not.
     */
    private int reasonId = -1;
    private String reasonName = "";
    private double fee = -1;
    private double sumFee = -1;

    private ArrayList<ResponseActionReasons.ActionReasons> mReasonsArrayList = null;
    /**
     * Stays null until the first successful reasons response. A null or empty list makes a click
     * show a toast and retry instead of opening the dialog.
     */
    private ArrayList<DialogListModel> reasonsArrayList;
    private int actionTypeId;

    private CallBack mCallBack;

    /**
     * requestApiIssue gets a message ready to show, either a string resource or the server's
     * description; selectReason gets the whole selection once both reason and fee are known.
     */
    public interface CallBack {
        void requestApiIssue(String err);

        void selectReason(int reasonId, String reasonName, double fee, double sumFee);
    }

    /**
     * Judges by the field's text, so a first reason pre-filled by loadView counts as selected even
     * before the fee has arrived.
     */
    public boolean isReasonSelected() {
        if (ed_reason.getText().toString().length() == 0) {
            return false;
        }
        return true;
    }

    /**
     * fee and sumFee are kept, so the next pick from the dialog is reported at once without a new
     * fee request.
     */
    public void clearReason() {
        ed_reason.setText("");
        reasonName = "";
        reasonId = -1;
    }

    public ReasonView(Context context) {
        super(context);
    }

    /**
     * The only constructor that inflates layout_reason and binds the child views; the other two
     * leave them null, so every loader method needs a view built through this one, as XML
     * inflation does.
     */
    public ReasonView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = inflater.inflate(R.layout.layout_reason, this, true);

        ed_reason = mView.findViewById(R.id.ed_reason);
        tv_price_item_fee = mView.findViewById(R.id.tv_price_item_fee);
        tv_price_item_sum = mView.findViewById(R.id.tv_price_item_sum);
        tv_price_item_name = mView.findViewById(R.id.tv_price_item_name);
        layout_reason = mView.findViewById(R.id.layout_reason);
    }

    public ReasonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Hides the reason input and shows the given amount as both fee and sum, with no request and
     * no callback.
     */
    public void loadViewWithNoReason(String feeName, long fee){
        layout_reason.setVisibility(View.GONE);


        tv_price_item_name.setText(feeName);


        tv_price_item_fee.setText(FormatTextMoneyUtils.convertEstimatedPrice(fee) + " " +
                getContext().getString(R.string.format_vnd));


        tv_price_item_sum.setText(FormatTextMoneyUtils.convertEstimatedPrice(fee) + " "
                + getContext().getString(R.string.format_vnd));
    }

    /**
     * Like loadView, but nothing is pre-filled; the user must pick a reason.
     */
    public void loadViewWithNoDefaultReason(Activity activity, String feeName, int actionTypeId, CallBack mCallBack) {
        process(false, activity, feeName, actionTypeId, mCallBack);
    }

    public void loadView(Activity activity, String feeName, int actionTypeId, CallBack mCallBack) {
        process(true, activity, feeName, actionTypeId, mCallBack);
    }

    private void process(boolean withDefaultValue, Activity activity, String feeName, int actionTypeId, CallBack mCallBack) {
        this.isDefaultValue = withDefaultValue;
        tv_price_item_name.setText(feeName);


        // Inside this lambda, mCallBack is the method parameter, not the field.
        ed_reason.setOnClickListener(view -> {
            if (reasonsArrayList != null && reasonsArrayList.size() > 0) {
                if (activity != null) {
                    DialogList doc2 = new DialogList();
                    doc2.show(activity, reasonsArrayList,
                            getContext().getString(R.string.reasons),
                            getContext().getString(R.string.enter_text_search), item1 -> {
                                ed_reason.setText(item1.name);
                                reasonName = item1.name;
                                // Integer.parseInt throws NumberFormatException if the item id is
                                // not a decimal integer string.
                                reasonId = Integer.parseInt(item1.id);
                                // When the fee is already known (say 0 or 25000), the pick is
                                // reported now. While fee is still -1, the fee is requested again
                                // and its response reports the pick.
                                if (fee >= 0 && reasonId > 0) {
                                    mCallBack.selectReason(reasonId, reasonName, fee, sumFee);
                                } else {
                                    loadFee();
                                }

                            });
                }
            } else {
                if (activity != null) {
                    // Reasons not loaded yet: retry loading them
                    Toast.makeText(activity, getContext().getString(R.string.mis_reasons), Toast.LENGTH_SHORT).show();
                    loadReason();
                    // The fee is re-requested only if it has not arrived; a known fee is kept.
                    if (fee < 0) {
                        loadFee();
                    }
                }
            }
        });

        // These fields must be set before the two requests below, which read actionTypeId and
        // mCallBack from the fields.
        this.actionTypeId = actionTypeId;
        this.mCallBack = mCallBack;
        // Both calls run at the same time, and their responses can arrive in either order.
        loadReason();
        loadFee();


    }


    /**
     * Builds the CRM CustomerAPI, asks for the fee of actionTypeId, and fills fee, sumFee and both
     * price labels from the answer.
     */
    private void loadFee() {
        CustomerAPI mgetFeesChangeCustomer = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(CustomerAPI.class);
        Call<ResponseFeesChangeCustomersInfo> regService = mgetFeesChangeCustomer.getFeeReason(actionTypeId);

        regService.enqueue(new Callback<ResponseFeesChangeCustomersInfo>() {
            @Override
            public void onResponse(Call<ResponseFeesChangeCustomersInfo> call, Response<ResponseFeesChangeCustomersInfo> response) {
                // Ignore results once the view is detached
                if (getParent() == null) return;
                // Retrofit gives a null body for a non-2xx response, so HTTP errors end here with
                // the generic message. The else branch below therefore handles bodies that lack
                // data or fee.
                if (response.body() == null) {
                    mCallBack.requestApiIssue(getContext().getString(R.string.an_error_occurred));
                    return;
                }
                if (response.isSuccessful() && response.body().getData() != null && response.body().getData().getFee() != null) {

                    // Narrowed through intValue(), so any fraction is dropped before storing; the
                    // sum is set to the same single fee.
                    fee = response.body().getData().getFee().intValue();
                    sumFee = response.body().getData().getFee().intValue();
                    if (tv_price_item_fee != null) {
                        tv_price_item_fee.setText(FormatTextMoneyUtils.convertEstimatedPrice(fee) + " " +
                                getContext().getString(R.string.format_vnd));
                    }
                    if (tv_price_item_sum != null) {
                        tv_price_item_sum.setText(FormatTextMoneyUtils.convertEstimatedPrice(sumFee) + " " +
                                getContext().getString(R.string.format_vnd));
                    }
                    // Reports here when the reason was picked or pre-filled before this response
                    // came back.
                    if (fee >= 0 && reasonId > 0) {
                        mCallBack.selectReason(reasonId, reasonName, fee, sumFee);
                    }
                } else {
                    mCallBack.requestApiIssue(response.body().getMess().getDescription());
                }

            }

            @Override
            public void onFailure(Call<ResponseFeesChangeCustomersInfo> call, Throwable t) {
                // Network or conversion failures, behind the same detach guard as onResponse.
                if (getParent() == null) return;
                mCallBack.requestApiIssue(getContext().getString(R.string.api_default_error));
            }
        });
    }


    /**
     * Fetches the reasons for actionTypeId, rebuilds the dialog list and may pre-fill the first
     * entry.
     */
    private void loadReason() {
        CustomerAPI registerCustomerService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(CustomerAPI.class);
        Call<ResponseActionReasons> regService = registerCustomerService.getActionReasonsChangeInfoCustomer(actionTypeId);

        regService.enqueue(new Callback<ResponseActionReasons>() {
            @Override
            public void onResponse(Call<ResponseActionReasons> call, Response<ResponseActionReasons> response) {
                if (getParent() == null) return;
                if (response.body() == null) {
                    mCallBack.requestApiIssue(getContext().getString(R.string.error_reason_api));
                    return;
                }

                if (response.isSuccessful() && response.body().getData() != null) {
                    mReasonsArrayList = response.body().getData();
                    // Replaced on each success, so a retry after a click discards the previous
                    // list.
                    reasonsArrayList = new ArrayList<>();
                    if (mReasonsArrayList != null && mReasonsArrayList.size() > 0) {
                        for (ResponseActionReasons.ActionReasons i : mReasonsArrayList) {
                            reasonsArrayList.add(new DialogListModel(i.getId(), i.getName()));
                        }
                    }

                    // Pre-filling needs at least two entries: a list [A, B] selects A, while a
                    // one-item list leaves the field empty for the user.
                    if (mReasonsArrayList != null && mReasonsArrayList.size() > 1) {
                        if (isDefaultValue) {
                            ed_reason.setText(mReasonsArrayList.get(0).getName());
                            reasonId = Integer.parseInt(mReasonsArrayList.get(0).getId());
                            reasonName = mReasonsArrayList.get(0).getName();
                            // If the fee response came first, this reports at once; otherwise
                            // loadFee's response will.
                            if (fee >= 0 && reasonId > 0) {
                                mCallBack.selectReason(reasonId, reasonName, fee, sumFee);
                            }
                        }

                    }


                } else {

                    // Reached with a body whose data is null, and passes on the server's own
                    // description.
                    mCallBack.requestApiIssue(response.body().getMess().description);
                }

            }

            @Override
            public void onFailure(Call<ResponseActionReasons> call, Throwable t) {
                if (getParent() == null) return;
                mCallBack.requestApiIssue(getContext().getString(R.string.api_default_error));
            }
        });
    }
}
