/*
 * Screen where the user enters an order number and looks it up through the presenter. The lookup
 * then either opens the digital order detail screen or lets the user keep or change the customer
 * type. Continue opens the business or personal registration screen with the filled OrderDetail.
 * The full customer-type list is requested in setUp and arrives through sendCustomerType, and
 * lookup results arrive through onGetOderDetailSuccess. Any edit to the order number resets the
 * selection and hides Continue until the next successful lookup.
 */
package com.ralvano.agency.ui.signbyorder;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Optional;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.ui.customer.registerCustomerBusiness.RegisterCustomerBusinessFragment;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.RegisterCustomerPersonalFragment;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.CustomerType;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;
import com.ralvano.agency.ui.orderdigital.OrderDigitalDetailFragment;
import com.ralvano.agency.util.dialog.DialogList;
import com.ralvano.agency.util.dialog.DialogListModel;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public class RegisterCustomerByOrderFragment extends BaseFragment implements RegisterCustomerByOrderView {

    @BindView(R.id.edt_order_number)
    TextInputEditText edt_order_number;
    @BindView(R.id.edt_customer_type)
    TextInputEditText edt_customer_type;
    @BindView(R.id.edt_customer_type_new)
    TextInputEditText edt_customer_type_new;
    @BindView(R.id.edt_type_customer)
    TextInputEditText edt_type_customer;
    @BindView(R.id.rdb_no)
    RadioButton rdb_no;
    @BindView(R.id.rdb_yes)
    RadioButton rdb_yes;
    @BindView(R.id.btn_continue)
    TextView btn_continue;
    @BindView(R.id.rlt_customer_type_new)
    RelativeLayout rlt_customer_type_new;
    @BindView(R.id.llCustomerType)
    LinearLayout llCustomerType;

    /**
     * Created and attached in onCreateView, and detached in onDestroyView.
     */
    private RegisterCustomerByOrderPresenterImpl<RegisterCustomerByOrderView> mPresenter;
    /**
     * Assigned only by a successful lookup. clickContinue dereferences it, and its button is shown
     * only after such a lookup.
     */
    OrderDetail orderDetail;
    /**
     * The replacement customer type chosen in the dialog. clearData resets it to null.
     */
    CustomerType customerTypeSwapSelect;
    /**
     * Set by the lookup to 1 for personal or 6 for business, and used as the default new type in
     * clickContinue.
     */
    Integer customerTypeId;

    /**
     * The full type list from the presenter. listCustomerType below is the filtered subset offered
     * in the dialog.
     */
    private List<CustomerType> listCustomerTypeOrigin = new ArrayList<>();
    private List<CustomerType> listCustomerType = new ArrayList<>();

    public static RegisterCustomerByOrderFragment newInstance() {

        Bundle args = new Bundle();

        RegisterCustomerByOrderFragment fragment = new RegisterCustomerByOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and binds the views with ButterKnife. The unbinder is handed to the
        // base class, and the presenter is then created and attached to this view.
        View mView = inflater.inflate(R.layout.fragment_sign_by_bill, container, false);
        setUnBinder(ButterKnife.bind(this, mView));
        mPresenter = new RegisterCustomerByOrderPresenterImpl<>(new AppDataManager(getContext()));
        mPresenter.onAttach(this);
        return mView;
    }

    @Override
    protected void setUp(View view) {
        setTextToolBar(getResources().getString(R.string.title_sign_by_order));
        // Forces the order number to upper case as it is typed.
        edt_order_number.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        edt_order_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, including changes made by the AllCaps filter, so any edit
                // discards the previous lookup's state.
                clearData();
            }
        });
        listCustomerTypeOrigin = new ArrayList<>();
        listCustomerType = new ArrayList<>();
        // The result arrives asynchronously in sendCustomerType.
        mPresenter.getCustomerType();
    }

    /**
     * Hides the type section and Continue, and blanks both type fields. It also empties the choice
     * list and clears the chosen replacement type.
     */
    private void clearData() {
        llCustomerType.setVisibility(View.GONE);
        btn_continue.setVisibility(View.GONE);
        edt_customer_type.setText("");
        edt_customer_type_new.setText("");
        listCustomerType.clear();
        // Checking "no" fires radioBillCycle, which hides the new-type row.
        rdb_no.setChecked(true);
        customerTypeSwapSelect = null;
    }

    @OnCheckedChanged({R.id.rdb_yes, R.id.rdb_no})
    public void radioBillCycle(RadioButton radioButton, boolean isChecked) {
        // Switching radio buttons fires once for each button, so the unchecked event is ignored
        // and only the checked button decides.
        if (!isChecked) {
            return;
        }
        switch (radioButton.getId()) {
            case R.id.rdb_no:
                rlt_customer_type_new.setVisibility(View.GONE);
                break;
            case R.id.rdb_yes:
                rlt_customer_type_new.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.onDetach();
    }

    @OnClick(R.id.img_scan)
    public void clickSearchOrder() {
        // Trimmed before the empty check, so input made only of spaces counts as empty.
        String orderNumber = edt_order_number.getText().toString().trim();
        if (orderNumber.isEmpty()) {
            showMessage(R.string.error_input_order_number_empty, 2);
            return;
        }
        mPresenter.getOrderDetail(orderNumber);
    }

    @OnClick(R.id.btn_continue)
    public void clickContinue() {
        // Choosing "yes" requires a type picked from the dialog.
        if (rdb_yes.isChecked() && customerTypeSwapSelect == null) {
            showMessage(R.string.error_cus_type_new_empty, 2);
            return;
        }
        orderDetail.setOrderNumber(edt_order_number.getText().toString().trim());
        // Starts from the looked-up type, 1 or 6, and is replaced by the dialog choice when "yes"
        // is checked.
        Integer cusTypeNew = customerTypeId;
        if (rdb_yes.isChecked()) {
            cusTypeNew = customerTypeSwapSelect.getCustTypeId();
            orderDetail.setCustomerTypeSelect(customerTypeSwapSelect);
        } else {
            // Finds the full CustomerType whose id matches the looked-up type. If there is none,
            // customerTypeSelect keeps whatever the order already held.
            List<CustomerType> contains = StreamSupport.stream(listCustomerTypeOrigin).filter(it -> it.getCustTypeId().equals(customerTypeId)).collect(Collectors.toList());
            if (contains.size() > 0) {
                orderDetail.setCustomerTypeSelect(contains.get(0));
            }
        }
        // Ids 2 to 6 open the business screen and anything else opens the personal one. Example:
        // keeping type 6 or picking 4 goes to business, while type 1 or 7 goes to personal.
        if (cusTypeNew <= 6 && cusTypeNew >= 2) {
            gotoFragment("SCREEN_CUSTOMER_REGISTRATION_BUSINESS", RegisterCustomerBusinessFragment.newInstance("SCREEN_SIGN_BY_ORDER", orderDetail));
        } else {
            gotoFragment("SCREEN_CUSTOMER_REGISTRATION_PERSIONAL", RegisterCustomerPersonalFragment.newInstance("SCREEN_SIGN_BY_ORDER", orderDetail));
        }
    }

    @Override
    public void onGetOderDetailSuccess(ResponseModel<OrderDetail> response) {
        // The lookup fails when the status is missing, its code is not 1, or no order data came
        // back. The description is shown only when a status exists.
        if (response.mess == null || response.mess.code != 1 || response.singleData == null) {
            llCustomerType.setVisibility(View.GONE);
            btn_continue.setVisibility(View.GONE);
            if (response.mess != null) {
                showMessage(response.mess.description, 2);
            }
        } else {
            orderDetail = response.singleData;
            // Digital orders bypass the type choice entirely and open the digital detail screen.
            if (orderDetail.digital){
                llCustomerType.setVisibility(View.GONE);
                btn_continue.setVisibility(View.GONE);
                gotoFragment("SCREEN_ORDER_DIGITAL_DETAIL", OrderDigitalDetailFragment.newInstance("SCREEN_SIGN_BY_ORDER", orderDetail));
            } else {
                // Example: custTypeId 3 sets customerTypeId to 6 and offers types whose getType is
                // "1", while custTypeId null or 1 sets it to 1 and offers types with getType "2".
                if (response.singleData.custTypeId != null && response.singleData.custTypeId != 1) {
                    customerTypeId = 6;
                    edt_customer_type.setText(getString(R.string.customer_bussiness));
                    listCustomerType = StreamSupport.stream(listCustomerTypeOrigin).filter(it -> it.getType().equals("1")).collect(Collectors.toList());
                } else {
                    customerTypeId = 1;
                    edt_customer_type.setText(getString(R.string.customer_personal));
                    listCustomerType = StreamSupport.stream(listCustomerTypeOrigin).filter(it -> it.getType().equals("2")).collect(Collectors.toList());
                }
                llCustomerType.setVisibility(View.VISIBLE);
                btn_continue.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void sendCustomerType(ArrayList<CustomerType> list) {
        // The filters in onGetOderDetailSuccess read this list. A lookup answered before the list
        // arrives leaves the dialog choices empty.
        this.listCustomerTypeOrigin = list;
    }

    @Optional
    @OnClick(R.id.edt_type_customer)
    public void CLickTypeCustomer(View view) {
        // Each dialog item carries the type id as a string, and the callback parses it back to
        // find the CustomerType.
        DialogList doc = new DialogList();
        ArrayList<DialogListModel> mArrayList = new ArrayList<>();
        for (CustomerType i : listCustomerType) {
            mArrayList.add(new DialogListModel(i.getCustTypeId().toString(), i.getName()));
        }
        doc.show(getActivity(), mArrayList, getString(R.string.customer_type), getString(R.string.enter_text_search), item -> {
            // Matches on the parsed id. If nothing matches, the earlier selection stays while the
            // text field still shows the picked name.
            List<CustomerType> contains = StreamSupport.stream(listCustomerType).filter(it -> it.getCustTypeId() == Integer.parseInt(item.id)).collect(Collectors.toList());
            if (contains.size() > 0) {
                customerTypeSwapSelect = contains.get(0);
            }
            edt_customer_type_new.setText(item.name);
        });
    }

}
