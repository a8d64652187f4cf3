/*
 * Checks a vehicle plate over a date range and shows the returned transaction counts and result
 * descriptions. The user picks a plate type from a searchable dialog, which stores its code in
 * plateTypeCode, and types a plate number. The user can also change the from and to dates, and
 * each date picker rejects a choice that AppDateUtils refuses. Pressing check validates the inputs
 * locally, then asks CheckStatusSerialPresenterImpl to load data. The presenter answers through
 * getTransactionsCheckInSuccess, which refills both lists in place and switches their visibility.
 */
package com.ralvano.agency.ui.contract.modifyserial;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.ui.vehicleInfo.VehicleTypeResponse;
import com.ralvano.agency.util.AppDateUtils;
import com.ralvano.agency.util.AppUtils;
import com.ralvano.agency.util.CommonUtils;
import com.ralvano.agency.util.dialog.DialogList;
import com.ralvano.agency.util.dialog.DialogListModel;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CheckStatusSerialFragment extends BaseFragment implements CheckStatusSerialView {
    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static CheckStatusSerialFragment newInstance() {

        CheckStatusSerialFragment fragment = new CheckStatusSerialFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.edt_from)
    TextInputEditText edt_from;
    @BindView(R.id.edt_to)
    TextInputEditText edt_to;
    @BindView(R.id.edt_plate_number)
    TextInputEditText edt_plate_number;
    @BindView(R.id.edt_plate_type)
    TextInputEditText edt_plate_type;
    @BindView(R.id.rcv_transaction_count)
    RecyclerView rcv_transaction_count;
    @BindView(R.id.lv_result)
    ListView lv_result;
    @BindView(R.id.scv_result)
    NestedScrollView scv_result;

    CheckStatusSerialPresenterImpl presenter;
    TransactionsAdapter transactionsAdapter;
    /**
     * These lists are the ones the adapters were built on, so they are only ever cleared and
     * refilled, never reassigned.
     */
    List<Transactions> transactions;
    List<Description> results;
    ArrayAdapter<Description> resultsAdapter;
    /**
     * Read from the data manager in setUp, and used as the rows of the plate type picker.
     */
    List<VehicleTypeResponse> listPlateType;
    private VehicleHistoryDialog.Integrator callback;
    /**
     * Null until a plate type is picked in the dialog; it is passed unchanged to the presenter.
     */
    String plateTypeCode;
    /**
     * Key handed to handleSetDataCombobox so that the pick callback knows to store plateTypeCode.
     */
    private static final String VEHICLE_PLATE_TYPE = "VEHICLE_PLATE_TYPE";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_check_status_serial, container, false);
        ButterKnife.bind(this, view);
        // setUp reads plate types through presenter.getDataManager(), so the presenter must
        // already exist when setUp runs.
        presenter = new CheckStatusSerialPresenterImpl(new AppDataManager(getContext()));
        presenter.onAttach(CheckStatusSerialFragment.this);
        return view;
    }

    @Override
    protected void setUp(View view) {
        setTextToolBar(getResources().getString(R.string.check_status_serial));

        listPlateType = presenter.getDataManager().getPlateTypes();
        // The default range starts on the first day of the current quarter as AppDateUtils
        // computes it, formatted with FORMAT_2, and ends today.
        Date dateFrom = AppDateUtils.getFirstDayOfQuarter(Calendar.getInstance());
        String dateTo = AppDateUtils.getCurrentDate();
        edt_from.setText(AppDateUtils.formatDateToString(dateFrom, AppDateUtils.FORMAT_2));
        edt_to.setText(dateTo);
        // Both adapters must exist before any result arrives, because the success callback writes
        // into their lists.
        setupListTransaction();
        setupListResult();
    }

    /**
     * Returns true when the field is blank after trimming, after showing errMss and focusing the
     * field; callers stop on true.
     */
    private boolean validateText(TextInputEditText et, int errMss) {
        if (TextUtils.isEmpty(et.getText().toString().trim())) {
            showMessage(errMss, 2);
            et.requestFocus();
            return true;
        }
        return false;
    }

    @OnClick({R.id.btn_check, R.id.edt_from, R.id.edt_to, R.id.edt_plate_type})
    @Optional
    public void clickView(View view) {
        switch (view.getId()) {

            case R.id.btn_check:
                if (validateText(edt_plate_type, R.string.err_loai_bien))
                    return;

                if (edt_plate_number.getText().toString().trim().length() == 0) {
                    showMessage(R.string.plate_number_validate, 2);
                    return;
                }

                // Digits after the last letter of the plate
                String temp = edt_plate_number.getText().toString().trim();
                // Keeps what follows the last letter: "30A12345" gives "12345", "30AB" gives an
                // empty tail, and a plate with no letter keeps its whole text.
                for (int k = temp.length() - 1; k >= 0; k--) {
                    if (Character.isLetter(temp.charAt(k))) {
                        temp = temp.substring(k + 1);
                        break;
                    }
                }

                String plateNumber = edt_plate_number.getText().toString().trim();
                // A suffix is appended only when the tail is non-empty, the plate is not two
                // words, and CommonUtils treats it as a five-number plate. Codes "1", "2" and "6"
                // append "T", "X" and "V"; any other code appends nothing.
                if (!TextUtils.isEmpty(temp)) {
                    if (!CommonUtils.isPlateNumberTwoWords(plateNumber)) {
                        if (CommonUtils.isPlateNumberFiveNumber(plateNumber)) {
                            if ("1".equals(plateTypeCode)) {
                                plateNumber = plateNumber + "T";
                            } else if ("2".equals(plateTypeCode)) {
                                plateNumber = plateNumber + "X";
                            } else if ("6".equals(plateTypeCode)) {
                                plateNumber = plateNumber + "V";
                            }
                        }
                    }

                }
                // The possibly suffixed plate must be 6 to 10 characters long and pass both
                // CommonUtils checks; for example "30A1234" (7 characters) meets the length rule,
                // while "30A12" (5) fails it.
                if (!plateNumber.isEmpty() && (plateNumber.length() < 6 || plateNumber.length() > 10
                        || !CommonUtils.isLicensePlatesNumber(plateNumber) ||
                        !CommonUtils.validatePlatesNumber(plateNumber))) {
                    showMessage(R.string.validate_plate_number_error, 2);
                    return;
                }
                String dateFrom = edt_from.getText().toString();
                String dateTo = edt_to.getText().toString();
                // The request carries the trimmed field text; the suffixed plateNumber is used
                // only by the checks above.
                presenter.getTransactionsCheckIn(plateTypeCode, edt_plate_number.getText().toString().trim(), dateFrom, dateTo);
                break;
            case R.id.edt_from:
                // A date that is rejected against the current end shows an error and leaves the
                // dialog open, since dismiss runs only on acceptance.
                AppUtils.showCalendarDialog(getContext(), edt_from.getText().toString(), false, (dialog, strDate) -> {
                    if (!AppDateUtils.validateEndDateGreaterThanStartDate(strDate, edt_to.getText().toString())) {
                        showMessage(R.string.date_from_greater_than_date_to, 2);
                    } else {
                        edt_from.setText(strDate);
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.edt_to:
                // Mirrors the from picker: the new end is checked against the current start before
                // it is written.
                AppUtils.showCalendarDialog(getContext(), edt_to.getText().toString(), false, (dialog, strDate) -> {
                    if (!AppDateUtils.validateEndDateGreaterThanStartDate(edt_from.getText().toString(), strDate)) {
                        showMessage(R.string.date_from_greater_than_date_to, 2);
                    } else {
                        edt_to.setText(strDate);
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.edt_plate_type:
                DialogList doc = new DialogList();
                handleSetDataCombobox(doc, R.string.vehincle_license_color3, listPlateType, edt_plate_type, VEHICLE_PLATE_TYPE, true);
                break;
        }
    }

    /**
     * Builds dialog rows labelled with getVal when isVal is true and with getName otherwise, each
     * carrying the id as text plus the code. Every entry needs a non-null id, because toString is
     * called on it. On a pick, edt always receives the label.
     */
    public void handleSetDataCombobox(DialogList doc,
                                      int strType,
                                      List<VehicleTypeResponse> listResponse,
                                      TextInputEditText edt,
                                      String type,
                                      boolean isVal) {
        ArrayList<DialogListModel> mArrayList = new ArrayList<>();
        if (isVal) {
            for (VehicleTypeResponse i : listResponse) {
                mArrayList.add(new DialogListModel(i.getId().toString(), i.getVal(), i.getCode()));
            }
        } else {
            for (VehicleTypeResponse i : listResponse) {
                mArrayList.add(new DialogListModel(i.getId().toString(), i.getName(), i.getCode()));
            }
        }

        doc.show(getActivity(), mArrayList, getString(strType), getString(R.string.enter_text_search), item -> {
            // Only VEHICLE_PLATE_TYPE stores a code; any other key only sets the text.
            switch (type) {
                case VEHICLE_PLATE_TYPE:
                    plateTypeCode = item.code;
                    break;

            }
            edt.setText(item.name);

        });
    }

    public void setupListTransaction() {
        transactions = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rcv_transaction_count.setLayoutManager(layoutManager);
        transactionsAdapter = new TransactionsAdapter(getContext(), transactions);
        rcv_transaction_count.setAdapter(transactionsAdapter);
    }

    public void setupListResult() {
        results = new ArrayList<>();
        // Each row shows only the item's description, and an existing convertView is reused when
        // the list supplies one.
        resultsAdapter = new ArrayAdapter<Description>(getContext(), R.layout.item_result, results) {
            @Override
            public View getView(final int position, final View convertView, final ViewGroup parent) {
                View row = convertView;
                if (row == null) {
                    row = LayoutInflater.from(getContext()).inflate(R.layout.item_result, parent, false);
                }

                TextView tv_result = row.findViewById(R.id.tv_result);
                tv_result.setText(getItem(position).description);

                return row;

            }
        };

        lv_result.setAdapter(resultsAdapter);
    }

    /**
     * A null section counts as empty. The scroll container is hidden only when both lists are
     * empty, and each list is shown only when it has rows; for example, 3 transactions and 0
     * results show the recycler and hide the list view.
     */
    @Override
    public void getTransactionsCheckInSuccess(TransactionsVehicle singleData) {
        // clear and addAll keep the list objects the adapters hold; assigning new lists would
        // leave the adapters showing old data.
        transactions.clear();
        if (singleData.transactionsCount != null)
            transactions.addAll(singleData.transactionsCount);

        results.clear();
        if (singleData.results != null)
            results.addAll(singleData.results);

        transactionsAdapter.notifyDataSetChanged();
        resultsAdapter.notifyDataSetChanged();

        if (transactions.size() <= 0 && results.size() <= 0) {
            scv_result.setVisibility(View.GONE);
        } else {
            scv_result.setVisibility(View.VISIBLE);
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

    public void setCallback(VehicleHistoryDialog.Integrator callback) {
        this.callback = callback;
    }
}
