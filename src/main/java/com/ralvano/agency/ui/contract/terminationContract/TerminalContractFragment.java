/*
 * Shows a read-only customer profile using the customer info layout. newInstance stores the
 * customer in the fragment arguments. setUp reads it back and copies its fields into the bound
 * text views, converting the birth and issue dates from FORMAT_1 to FORMAT_2. The layout's add
 * button is hidden.
 */
package com.ralvano.agency.ui.contract.terminationContract;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.ui.contract.detailContract.khhd.KHHDCustomerModel;
import com.ralvano.agency.util.AppDateUtils;
import com.ralvano.agency.util.CommonUtils;

public class TerminalContractFragment extends BaseFragment {
    @BindView(R.id.btn_add)
    Button btn_add;
    @BindView(R.id.tvCustType)
    TextView tvCustType;
    @BindView(R.id.tvFullName)
    TextView tvFullName;
    @BindView(R.id.tvBirthday)
    TextView tvBirthday;
    @BindView(R.id.tvCustNo)
    TextView tvCustNo;
    @BindView(R.id.tvCMT)
    TextView tvCMT;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.tvIssueDate)
    TextView tvIssueDate;
    @BindView(R.id.tvIssuePlace)
    TextView tvIssuePlace;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvEmail)
    TextView tvEmail;
    @BindView(R.id.tvAddress)
    TextView tvAddress;

    KHHDCustomerModel.ListData mCustomerModel;

    /**
     * The customer goes into the bundle as a Serializable under the key EXTRA_KEY2, which must
     * match the key setUp reads.
     */
    public static TerminalContractFragment newInstance(KHHDCustomerModel.ListData customerModel) {
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_KEY2", customerModel);
        TerminalContractFragment fragment = new TerminalContractFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_info, container, false);
        // The @BindView fields stay null until this bind runs, and the returned unbinder is handed
        // to the base fragment.
        setUnBinder(ButterKnife.bind(this, view));
        return view;
    }

    @Override
    protected void setUp(View view) {
        // The shared layout includes an add button, which this screen hides.
        btn_add.setVisibility(View.GONE);
        // Requires arguments created by newInstance; the cast assumes the stored object is a
        // KHHDCustomerModel.ListData.
        mCustomerModel = (KHHDCustomerModel.ListData) getArguments().getSerializable("EXTRA_KEY2");
        setTextToolBar(getResources().getString(R.string.cus_info));
        tvCustType.setText(mCustomerModel.custTypeName);
        tvFullName.setText(mCustomerModel.custName);
        // Converts the birth date string from FORMAT_1 to FORMAT_2 for display; the date variable
        // is reused below for the issue date.
        String date = AppDateUtils.changeDateFormat(AppDateUtils.FORMAT_1, AppDateUtils.FORMAT_2, mCustomerModel.birthDate);
        tvBirthday.setText(date);
        tvSex.setText(CommonUtils.getGender(getContext(), mCustomerModel.gender));
        // Concatenating with an empty string turns the value into text, so the character-sequence
        // overload of setText is the one called.
        tvCustNo.setText("" + mCustomerModel.custId);
        tvCMT.setText(mCustomerModel.documentNumber);

        date = AppDateUtils.changeDateFormat(AppDateUtils.FORMAT_1, AppDateUtils.FORMAT_2, mCustomerModel.dateOfIssue);
        tvIssueDate.setText(date);
        tvIssuePlace.setText(mCustomerModel.placeOfIssue);
        tvAddress.setText(mCustomerModel.areaName);
        tvPhone.setText("" + mCustomerModel.phoneNumber);
        tvEmail.setText(mCustomerModel.email);

    }
}
