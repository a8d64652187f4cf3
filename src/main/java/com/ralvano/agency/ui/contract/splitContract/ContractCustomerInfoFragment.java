/*
 * Shows a read-only customer profile: newInstance puts a customer record into the fragment
 * arguments, onCreateView inflates the layout and binds the views, and setUp reads the record back
 * and copies its fields into the text views. The add button from the shared layout is hidden, and
 * the birth and issue dates are reformatted before display.
 */
package com.ralvano.agency.ui.contract.splitContract;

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

public class ContractCustomerInfoFragment extends BaseFragment{
    //views
    @BindView(R.id.tvCustType)
    TextView tvCustType;
    @BindView(R.id.tvFullName)
    TextView tvFullName;
    @BindView(R.id.tvBirthday)
    TextView tvBirthday;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.tvCustNo)
    TextView tvCustNo;
    @BindView(R.id.tvCMT)
    TextView tvCMT;
    @BindView(R.id.tvIssueDate)
    TextView tvIssueDate;
    @BindView(R.id.tvIssuePlace)
    TextView tvIssuePlace;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvEmail)
    TextView tvEmail;
    /**
     * Filled in setUp from the arguments, so it stays null until setUp has run.
     */
    KHHDCustomerModel.ListData mCustomerModel;
    @BindView(R.id.btn_add)
    Button btn_add;

    /**
     * The record goes into the arguments Bundle as a Serializable under EXTRA_KEY2, which is the
     * key setUp reads, so the two strings must stay identical.
     */
    public static ContractCustomerInfoFragment newInstance(KHHDCustomerModel.ListData customerModel) {
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_KEY2", customerModel);
        ContractCustomerInfoFragment fragment = new ContractCustomerInfoFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_info, container, false);
        // Binding fills every @BindView field from the inflated view, and those fields are null
        // until this runs.
        setUnBinder(ButterKnife.bind(this, view));
        return view;
    }

    @Override
    protected void setUp(View view) {
        btn_add.setVisibility(View.GONE);
        // The fragment must be built through newInstance; otherwise getArguments returns null or
        // lacks the key, and the field reads below fail.
        mCustomerModel = (KHHDCustomerModel.ListData) getArguments().getSerializable("EXTRA_KEY2");

        setTextToolBar(getResources().getString(R.string.cus_info));

        tvCustType.setText(mCustomerModel.custTypeName);
        tvFullName.setText(mCustomerModel.custName);;

        // The raw birth date is converted from FORMAT_1 to FORMAT_2 text for display, and the
        // issue date below goes through the same conversion.
        String date = AppDateUtils.changeDateFormat(AppDateUtils.FORMAT_1,AppDateUtils.FORMAT_2, mCustomerModel.birthDate);
        tvBirthday.setText(date);
        tvSex.setText(CommonUtils.getGender(getContext(), mCustomerModel.gender));
        // Concatenating with an empty string turns the value into text, so setText never gets a
        // bare int that it would read as a resource id.
        tvCustNo.setText(""+mCustomerModel.custId);
        tvCMT.setText(mCustomerModel.documentNumber);
        String date2 = AppDateUtils.changeDateFormat(AppDateUtils.FORMAT_1,AppDateUtils.FORMAT_2, mCustomerModel.dateOfIssue);
        tvIssueDate.setText(date2);
        tvIssuePlace.setText(mCustomerModel.placeOfIssue);
        tvAddress.setText(mCustomerModel.areaName);
        tvPhone.setText(""+mCustomerModel.phoneNumber);
        tvEmail.setText(mCustomerModel.email);
    }
}
