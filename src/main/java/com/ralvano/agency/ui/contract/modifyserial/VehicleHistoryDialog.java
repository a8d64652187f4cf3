/*
 * Dialog where the user picks a date range and searches check-in transactions for one plate number
 * and EPC. Results appear as a transaction list and a list of description lines. Plate and EPC
 * come from the arguments set by newInstance. The search goes through a presenter injected with
 * setPresenter, and onSearchSuccess refills both lists in place. Pressing OK closes the dialog and
 * hands the current lists to the Integrator callback, if one is set.
 */
package com.ralvano.agency.ui.contract.modifyserial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseDialog;
import com.ralvano.agency.util.AppDateUtils;
import com.ralvano.agency.util.AppUtils;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class VehicleHistoryDialog extends BaseDialog {

    /**
     * Optional receiver of the final lists; when it is null, OK only dismisses the dialog.
     */
    private Integrator callback;

    @BindView(R.id.edt_from)
    TextInputEditText edt_from;

    @BindView(R.id.edt_to)
    TextInputEditText edt_to;

    @BindView(R.id.scv_result)
    NestedScrollView scv_result;

    @BindView(R.id.rcv_transaction_count)
    RecyclerView rcv_transaction_count;

    @BindView(R.id.lv_result)
    ListView lv_result;

    /**
     * Each backing list is handed to its adapter, so onSearchSuccess mutates these lists instead
     * of replacing them.
     */
    List<Transactions> transactions;
    TransactionsAdapter transactionsAdapter;

    List<Description> results;
    ArrayAdapter<Description> resultsAdapter;

    /**
     * Must be set through setPresenter before the search icon is tapped; it is not part of the
     * arguments bundle.
     */
    ModifySerialPresenterImpl presenter;
    String plateNumber;
    String epc;

    public void setPresenter(ModifySerialPresenterImpl presenter) {
        this.presenter = presenter;
    }


    /**
     * Stores plate number and EPC in the arguments bundle so setUp can read them back, including
     * after the fragment is recreated.
     */
    public static VehicleHistoryDialog newInstance(String plateNumber, String epc) {
        VehicleHistoryDialog dialog = new VehicleHistoryDialog();
        Bundle args = new Bundle();
        args.putString("EXTRA_KEY1", plateNumber);
        args.putString("EXTRA_KEY2", epc);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_vehicle_history, container);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void setUp(View view) {
        // All setup depends on the arguments; without them, the default dates, both lists and both
        // adapters are left unset.
        if (getArguments() != null) {
            plateNumber = getArguments().getString("EXTRA_KEY1");
            epc = getArguments().getString("EXTRA_KEY2");

            // The start field defaults to AppDateUtils.getFirstDayOfQuarter for today, formatted
            // with FORMAT_2. The end field gets the getCurrentDate string exactly as returned.
            Date dateFrom = AppDateUtils.getFirstDayOfQuarter(Calendar.getInstance());
            String dateTo = AppDateUtils.getCurrentDate();
            edt_from.setText(AppDateUtils.formatDateToString(dateFrom, AppDateUtils.FORMAT_2));
            edt_to.setText(dateTo);

            // Both lists start empty; rows appear only after a search result arrives.
            setupListTransaction();
            setupListResult();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the dialog window to wrap its content in both directions on every resume.
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @OnClick({R.id.img_search, R.id.edt_from, R.id.edt_to})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.edt_from:
                // Opens a calendar seeded with the field's current text and writes the picked date
                // back into the same field.
                AppUtils.showCalendarDialog(getContext(), edt_from.getText().toString(), strDate -> {
                    edt_from.setText(strDate);
                });
                break;
            case R.id.edt_to:
                AppUtils.showCalendarDialog(getContext(), edt_to.getText().toString(), strDate -> {
                    edt_to.setText(strDate);
                });
                break;
            case R.id.img_search:
                // Dates are sent as plain text, exactly as typed or picked, with no check that the
                // from date precedes the to date.
                String dateFrom = edt_from.getText().toString();
                String dateTo = edt_to.getText().toString();
                presenter.getTransactionsCheckIn(dateFrom, dateTo, plateNumber, epc);
                break;
        }
    }

    public void setupListTransaction() {
        transactions = new ArrayList<>();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rcv_transaction_count.setLayoutManager(layoutManager);
        transactionsAdapter = new TransactionsAdapter(getContext(), transactions);
        rcv_transaction_count.setAdapter(transactionsAdapter);
    }

    public void setupListResult() {
        results = new ArrayList<>();

        // ArrayAdapter keeps the results list itself, so a later clear, addAll and
        // notifyDataSetChanged redraws the rows.
        resultsAdapter = new ArrayAdapter<Description>(getContext(),
                R.layout.item_result, results) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // Reuses a recycled row when one is given and inflates item_result only otherwise;
                // each row shows just the item's description text.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext())
                            .inflate(R.layout.item_result, parent, false);
                }
                TextView tv_result = convertView.findViewById(R.id.tv_result);
                Description item = getItem(position);
                tv_result.setText(item.description);
                return convertView;
            }
        };
        lv_result.setAdapter(resultsAdapter);
    }

    @OnClick(R.id.btn_ok)
    public void clickOK() {
        // Dismisses first, then passes the dialog's own list objects, not copies, to the callback.
        dismiss();
        if (callback != null) {
            callback.invoke(transactions, results);
        }
    }

    public void onSearchSuccess(TransactionsVehicle singleData) {
        // A null section from the server counts as empty, so each list ends up holding only this
        // search's rows.
        transactions.clear();
        if (singleData.transactionsCount != null) {
            transactions.addAll(singleData.transactionsCount);
        }
        results.clear();
        if (singleData.results != null) {
            results.addAll(singleData.results);
        }
        transactionsAdapter.notifyDataSetChanged();
        resultsAdapter.notifyDataSetChanged();

        // The scroll area shows when either list has rows, and each list shows only when it is
        // non-empty. For example, 3 transactions and 0 descriptions leave the scroll area and the
        // RecyclerView visible and hide the ListView.
        if (transactions.size() > 0 || results.size() > 0) {
            scv_result.setVisibility(View.VISIBLE);
        } else {
            scv_result.setVisibility(View.GONE);
        }

        if (transactions.size() > 0) {
            rcv_transaction_count.setVisibility(View.VISIBLE);
        } else {
            rcv_transaction_count.setVisibility(View.GONE);
        }

        if (results.size() > 0) {
            lv_result.setVisibility(View.VISIBLE);
        } else {
            lv_result.setVisibility(View.GONE);
        }
    }

    public void setCallback(Integrator callback) {
        this.callback = callback;
    }

    /**
     * Receives the last search's transactions and descriptions when OK is pressed.
     */
    public interface Integrator {
        void invoke(List<Transactions> transactions, List<Description> results);
    }
}
