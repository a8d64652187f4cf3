/*
 * Runs the business-customer registration form: it collects the company's details, checks them,
 * and passes them on to the representatives step. onCreateView builds the presenter and attaches
 * it. setUp then waits 310 ms, inflates the view stub, binds the views again, asks the presenter
 * for customer types and, for order-based signing, fills the fields from the OrderDetail argument.
 * Taps on picker fields open list, calendar or address dialogs, and their choices are written into
 * businessModel. The presenter answers through sendCustomerType, sendDocType and
 * onCheckPlateNumber. Continue checks the fields in a fixed order, copies them into businessModel
 * and opens a reused RepresentativesAuthorizedPersonFragment.
 */
package com.ralvano.agency.ui.customer.registerCustomerBusiness;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.base.MessModel;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.ui.area.DialogAddress;
import com.ralvano.agency.ui.area.DialogAddressCallback;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.CustomerType;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.DocType;
import com.ralvano.agency.ui.signbyorder.OrderDetail;
import com.ralvano.agency.util.AppDateUtils;
import com.ralvano.agency.util.AppUtils;
import com.ralvano.agency.util.CalendarListener;
import com.ralvano.agency.util.CommonUtils;
import com.ralvano.agency.util.dialog.DialogList;
import com.ralvano.agency.util.dialog.DialogListModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

public class RegisterCustomerBusinessFragment extends BaseFragment implements RegCustomerBusinessView, DialogAddressCallback {
    public static String TAG_OBJ_BUSINESS = "TAG_OBJ_BUSINESS";
    /**
     * Created on the first Continue that passes every check, then kept; later Continue taps call
     * update on it with the current model instead of building a new one.
     */
    RepresentativesAuthorizedPersonFragment representativesFragment;
    @BindView(R.id.view_stub)
    protected ViewStub viewStub;
    @BindView(R.id.edt_register_business_doc_type)
    protected TextInputEditText edt_register_business_doc_type;
    @BindView(R.id.edt_register_business_address_full)
    protected TextInputEditText edt_register_business_address_full;
    @BindView(R.id.edt_register_business_address_detail)
    protected TextInputEditText edt_register_business_address_detail;
    @BindView(R.id.edt_register_business_type_customer)
    protected TextInputEditText edt_register_business_type_customer;
    @BindView(R.id.edt_register_business_full_name)
    protected TextInputEditText edt_register_business_full_name;
    @BindView(R.id.edt_register_business_founding_date)
    protected TextInputEditText edt_register_business_founding_date;
    @BindView(R.id.edt_register_tax_code)
    protected TextInputEditText edt_register_tax_code;
    @BindView(R.id.edt_register_business_business_id)
    protected TextInputEditText edt_register_business_business_id;
    @BindView(R.id.edt_register_business_issue_date)
    protected TextInputEditText edt_register_business_issue_date;
    @BindView(R.id.edt_register_business_issue_place)
    protected TextInputEditText edt_register_business_issue_place;
    @BindView(R.id.edt_register_business_email)
    protected TextInputEditText edt_register_business_email;
    @BindView(R.id.edt_register_business_phone_number)
    protected TextInputEditText edt_register_business_phone_number;
    @BindView(R.id.tv_register_business_continue)
    protected TextView tv_register_business_continue;
    @BindView(R.id.til_register_business_tax_code)
    protected TextInputLayout til_register_business_tax_code;
    @BindView(R.id.rlt_check_plate_number)
    protected RelativeLayout rlt_check_plate_number;
    @BindView(R.id.tv_status_check_plate_number)
    protected TextView tv_status_check_plate_number;
    @BindView(R.id.edt_plate_number)
    protected TextInputEditText edt_plate_number;
    /**
     * Built in onCreateView and attached to this fragment; its answers come back through
     * sendCustomerType, sendDocType and onCheckPlateNumber.
     */
    private RegCustomerBusinessPresenterImpl<RegCustomerBusinessView> mPresenter;
    /**
     * Comes from the order's area code or from the last address dialog callback; it is passed to
     * the dialog so the dialog can start at that area.
     */
    private String areaCode;
    /**
     * These three names come from the last onAddressCallback and are pushed back into a reopened
     * address dialog while the address field is not empty.
     */
    private String provincial;
    private String district;
    private String commune;
    /**
     * Stays null until setUp's delayed block creates it; sendCustomerType then appends the
     * filtered types to it.
     */
    private ArrayList<CustomerType> listCustomerType;
    /**
     * Stays null until the first sendDocType; each response replaces the whole list.
     */
    private ArrayList<DocType> listDocType;
    /**
     * Screen key read from the arguments; it picks the toolbar title, the customer-type filter,
     * whether fields are prefilled and which representatives factory is used.
     */
    private String function;
    private OrderDetail orderDetail;
    DialogAddress mDialogAddress = new DialogAddress();
    /**
     * Created in setUp and filled by the pickers, the address callback and Continue; the same
     * instance goes to the representatives fragment.
     */
    public RegBusinessModel businessModel;

    /**
     * Stores the screen key under "FUNCTION" and no "EXTRA_KEY1" entry, so orderDetail is read
     * back as null.
     */
    public static Fragment newInstance(String function) {
        Bundle bundle = new Bundle();
        bundle.putString("FUNCTION", function);
        Fragment frm = new RegisterCustomerBusinessFragment();
        frm.setArguments(bundle);
        return frm;
    }

    /**
     * Also stores the order under "EXTRA_KEY1"; setUp reads it to prefill the form when the key is
     * "SCREEN_SIGN_BY_ORDER".
     */
    public static Fragment newInstance(String function, OrderDetail detail) {
        Bundle bundle = new Bundle();
        bundle.putString("FUNCTION", function);
        bundle.putParcelable("EXTRA_KEY1", detail);
        Fragment frm = new RegisterCustomerBusinessFragment();
        frm.setArguments(bundle);
        return frm;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fields inside the view stub do not exist yet at this point, which is why setUp binds
        // a second time after inflating the stub.
        View parentView = inflater.inflate(getLayoutId(), container, false);
        mPresenter = new RegCustomerBusinessPresenterImpl<>(new AppDataManager(getContext()));
        setUnBinder(ButterKnife.bind(this, parentView));
        mPresenter.onAttach(this);
        return parentView;
    }

    /**
     * Subclasses can override this to supply a different layout with the same view ids.
     */
    protected int getLayoutId() {
        return R.layout.frm_register_customer_business;
    }

    @Override
    protected void setUp(View view) {
        // The real setup runs 310 ms later behind the loading indicator; any exception inside it
        // hides the indicator and prints the stack trace, leaving the form partly set up.
        showLoading();
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            try {
                function = getArguments().getString("FUNCTION");
                orderDetail = getArguments().getParcelable("EXTRA_KEY1");
                // Screen keys not listed here leave the toolbar title unchanged.
                if ("SCREEN_CUSTOMER_REGISTRATION_BUSINESS".equals(function) || "SCREEN_SIGN_BY_ORDER".equals(function))
                    setTextToolBar(getResources().getString(R.string.menu_registration_custommer_enterprise));
                else if ("SCREEN_SIGN_NEW_SPECIALIZED_VEHICLE".equals(function))
                    setTextToolBar(getResources().getString(R.string.menu_registration_specialized_vehicle));
                // The stub must be inflated before the second bind so its fields can be found; a
                // ViewStub can be inflated only once.
                viewStub.inflate();
                businessModel = new RegBusinessModel();
                // The list is created before the request because sendCustomerType appends into it.
                listCustomerType = new ArrayList<>();
                mPresenter.getCustomerType();
                // Binds again so that fields from the stub, such as edt_plate_number, are no
                // longer null.
                setUnBinder(ButterKnife.bind(this, getView()));
                hideLoading();
                // Forces plate input to upper case, so the later checks see letters as capitals.
                edt_plate_number.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
                rlt_check_plate_number.setVisibility(View.VISIBLE);
                tv_register_business_continue.setVisibility(View.VISIBLE);
                if ("SCREEN_SIGN_BY_ORDER".equals(function)) {
                    if (orderDetail.getCustomerTypeSelect() != null) {
                        edt_register_business_type_customer.setText(orderDetail.getCustomerTypeSelect().getName());
                        // Customer type 6 gets the hint without the star, matching Continue, which
                        // skips the tax-code check for id "6".
                        if (orderDetail.getCustomerTypeSelect().getCustTypeId() == 6)
                            til_register_business_tax_code.setHint(getString(R.string.tax_code_no_star));
                        else
                            til_register_business_tax_code.setHint(getString(R.string.tax_code));
                        // The model keeps the id as a string, so 6 is stored as "6".
                        businessModel.setCustTypeId(orderDetail.getCustomerTypeSelect().getCustTypeId() + "");
                    }
                    edt_register_business_full_name.setText(orderDetail.getCustName());
                    // A date is kept only if AppDateUtils.parseStringToDateDDMMYYYY can parse it;
                    // otherwise the field is cleared and the user has to pick one.
                    if (AppDateUtils.parseStringToDateDDMMYYYY(orderDetail.getBirthDate()) != null)
                        edt_register_business_founding_date.setText(orderDetail.getBirthDate());
                    else
                        edt_register_business_founding_date.setText("");
                    if (orderDetail.getAreaCodeEtc() != null) {
                        // areaCode is set at once, but the model gets it only when the
                        // asynchronous lookup returns a non-empty area name for the field.
                        areaCode = orderDetail.getAreaCodeEtc();
                        if (mDialogAddress == null)
                            mDialogAddress = new DialogAddress();
                        mDialogAddress.doGetAreaNameByAreaCode(name -> {
                            if (!TextUtils.isEmpty(name)) {
                                edt_register_business_address_full.setText(name);
                                businessModel.setAreaCode(areaCode);
                            }
                        }, areaCode, getActivity());
                    }
                    if (AppDateUtils.parseStringToDateDDMMYYYY(orderDetail.getDateOfIssue()) != null)
                        edt_register_business_issue_date.setText(orderDetail.getDateOfIssue());
                    else
                        edt_register_business_issue_date.setText("");
                    edt_register_tax_code.setText(orderDetail.getTaxCode());
                    edt_register_business_business_id.setText(orderDetail.getDocumentNumber());
                    edt_register_business_issue_place.setText(orderDetail.getPlaceOfIssue());
                    edt_register_business_email.setText(orderDetail.getEmail());
                    edt_register_business_phone_number.setText(orderDetail.getPhoneNumber());
                }
            } catch (Exception ex) {
                hideLoading();
                ex.printStackTrace();
            }
        }, 310);

    }

    @Optional
    @OnClick({R.id.edt_register_business_type_customer,
            R.id.edt_register_business_doc_type,
            R.id.edt_register_business_address_full,
            R.id.edt_register_business_founding_date,
            R.id.edt_register_business_issue_date})
    public void clickCombobox(View view) {
        DialogList doc = new DialogList();
        switch (view.getId()) {
            case R.id.edt_register_business_type_customer:
                ArrayList<DialogListModel> mArrList = new ArrayList();
                // While the list is null this only fires the request and shows nothing, so the
                // user must tap again; a non-null empty list shows an empty dialog.
                if (listCustomerType == null) {
                    mPresenter.getCustomerType();
                    return;
                } else {
                    for (CustomerType i : listCustomerType) {
                        mArrList.add(new DialogListModel(i.getCustTypeId().toString(), i.getName()));
                    }
                }
                doc.show(getActivity(), mArrList, getString(R.string.customer_type), getString(R.string.enter_text_search), item -> {
                    // Picking id "6" makes the tax code optional, both in the hint here and in the
                    // Continue checks.
                    if (item.id.equalsIgnoreCase("6")) {
                        til_register_business_tax_code.setHint(getString(R.string.tax_code_no_star));
                    } else
                        til_register_business_tax_code.setHint(getString(R.string.tax_code));
                    businessModel.setCustTypeId(item.id);
                    edt_register_business_type_customer.setText(item.name);
                    // Document types depend on the customer type, so the old choice is cleared and
                    // a new list is requested; listDocType is replaced when sendDocType answers.
                    edt_register_business_doc_type.setText("");
                    mPresenter.getDocType(Integer.parseInt(item.id));
                });
                break;
            case R.id.edt_register_business_doc_type:
                // A customer type must be chosen first, because its id is needed to request
                // document types.
                if (edt_register_business_type_customer.getText().toString().trim().length() == 0) {
                    showMessage(R.string.err_loai_kh, 2);
                    return;
                }

                ArrayList<DialogListModel> mArrList2 = new ArrayList();
                // As with customer types, a missing list triggers a request for the chosen type id
                // and the user has to tap again.
                if (listDocType == null) {
                    mPresenter.getDocType(Integer.parseInt(businessModel.getCustTypeId()));
                    return;
                } else {
                    for (DocType i : listDocType) {
                        mArrList2.add(new DialogListModel(i.getId().toString(), i.getVal()));
                    }
                }

                doc.show(getActivity(),
                        mArrList2,
                        getString(R.string.customer_doc_type),
                        getString(R.string.enter_text_search),
                        item -> {
                            businessModel.setDocumentTypeId(Integer.parseInt(item.id));
                            edt_register_business_doc_type.setText(item.name);
                        }
                );
                break;

            case R.id.edt_register_business_address_full:
                // A fresh dialog is made on each tap; the saved names are set only after show, and
                // only when an address was already chosen.
                mDialogAddress = new DialogAddress();
                mDialogAddress.show(getActivity(), areaCode, this);
                if (!edt_register_business_address_full.getText().toString().isEmpty()) {
                    mDialogAddress.setProvinceField(provincial);
                    mDialogAddress.setDistrictField(district);
                    mDialogAddress.setCommuneField(commune);
                }
                break;
            case R.id.edt_register_business_founding_date:
                // The calendar opens at the field's current text, and the chosen date replaces
                // that text.
                AppUtils.showCalendarDialog(getContext(), edt_register_business_founding_date.getText().toString(), new CalendarListener() {
                    @Override
                    public void onChooseDone(String strDate) {
                        edt_register_business_founding_date.setText(strDate);
                    }
                });
                break;
            case R.id.edt_register_business_issue_date:
                AppUtils.showCalendarDialog(getContext(), edt_register_business_issue_date.getText().toString(), new CalendarListener() {
                    @Override
                    public void onChooseDone(String strDate) {
                        edt_register_business_issue_date.setText(strDate);
                    }
                });
                break;
        }
    }


    /**
     * Returns true when the trimmed text is empty, which means the check failed; it then shows the
     * message with type 2 and focuses the field. Callers stop on true.
     */
    private boolean validateText(TextInputEditText et, int errMss) {
        if (TextUtils.isEmpty(et.getText().toString().trim())) {
            showMessage(errMss, 2);
            et.requestFocus();
            return true;
        }
        return false;
    }


    /**
     * Checks the fields in screen order and stops at the first failure, so only one message is
     * shown at a time. It then runs format and date checks, writes the values into businessModel
     * and moves on to the representatives step.
     */
    @Optional
    @OnClick({R.id.tv_register_business_continue})
    public void CLickView(View view) {
        //customer type
        if (validateText(edt_register_business_type_customer, R.string.err_loai_kh))
            return;
        //full name
        if (validateText(edt_register_business_full_name, R.string.err_ten_dn))
            return;
        //tax code
        if (!businessModel.getCustTypeId().equalsIgnoreCase("6")) {
            // Relies on a customer type having been picked, which the first check guarantees in
            // normal use, so businessModel holds its id.
            if (validateText(edt_register_tax_code, R.string.err_ma_so_thue))
                return;
        }
        //founding date
        if (validateText(edt_register_business_founding_date, R.string.err_ngay_thanh_lap))
            return;
        //doc type
        if (validateText(edt_register_business_doc_type, R.string.err_loai_giay_to))
            return;

        //business_id
        if (validateText(edt_register_business_business_id, R.string.err_so_DKKD))
            return;

        //date of issue
        if (validateText(edt_register_business_issue_date, R.string.err_ngay_cap))
            return;

        //place of issue
        if (validateText(edt_register_business_issue_place, R.string.err_noi_cap))
            return;

        //area
        if (validateText(edt_register_business_address_full, R.string.err_area))
            return;

        //address detail
        if (validateText(edt_register_business_address_detail, R.string.err_dia_chi_chi_tiet))
            return;

        //phone number
        if (validateText(edt_register_business_phone_number, R.string.err_dien_thoai))
            return;

        // The format check runs only after the empty check has passed, so an empty number gets the
        // "required" message rather than the format message.
        if (!CommonUtils.isPhoneNumberValid(edt_register_business_phone_number.getText().toString().trim())) {
            showMessage(R.string.notice_false_phone_number, 2);
            edt_register_business_phone_number.requestFocus();
            return;
        }

        edt_register_business_type_customer.getText().toString();
        String fullName = edt_register_business_full_name.getText().toString().trim();
        String taxCode = edt_register_tax_code.getText().toString().trim();
        String birthDate = edt_register_business_founding_date.getText().toString();
        edt_register_business_doc_type.getText().toString();
        String docNumber = edt_register_business_business_id.getText().toString().trim();
        String dateOfIssue = edt_register_business_issue_date.getText().toString();
        String placeOfIssue = edt_register_business_issue_place.getText().toString().trim();
        String street = edt_register_business_address_detail.getText().toString().trim();
        // The street comes first, for example "12 Main St" and "C - D - P" give "12 Main St - C -
        // D - P".
        String areaName = street + " - " + edt_register_business_address_full.getText().toString();
        String email = edt_register_business_email.getText().toString().trim();
        String phoneNumber = edt_register_business_phone_number.getText().toString().trim();

        // Email is optional: it is only checked when something was typed.
        if (!TextUtils.isEmpty(email) && !CommonUtils.isEmailValid(email)) {
            showMessage(R.string.notice_false_email, 2);
            return;
        }
        // When AppDateUtils.validateInputDateWithCurrentDate returns true for either date, that
        // date is rejected with its own message.
        if (AppDateUtils.validateInputDateWithCurrentDate(birthDate)) {
            showMessage(R.string.err_ngay_thanh_lap_vuot_qua, 2);
            return;
        }
        if (AppDateUtils.validateInputDateWithCurrentDate(dateOfIssue)) {
            showMessage(R.string.err_ngay_cap_vuot_qua, 2);
            return;
        }

        businessModel.setCustName(fullName);
        businessModel.setTaxCode(taxCode);
        // A time of midnight is added, so "01/02/2020" is stored as "01/02/2020 00:00:00".
        businessModel.setBirthDate(birthDate + " 00:00:00");
        businessModel.setDocumentNumber(docNumber);
        businessModel.setDateOfIssue(dateOfIssue + " 00:00:00");
        businessModel.setPlaceOfIssue(placeOfIssue);
        businessModel.setAreaName(areaName);
        businessModel.setStreet(street);
        businessModel.setEmail(email);
        businessModel.setPhoneNumber(phoneNumber);

        // The order is passed only when the fragment is first created; update receives just the
        // screen keys and the model, so the first order stays.
        if ("SCREEN_SIGN_BY_ORDER".equals(function)) {
            if (representativesFragment == null)
                representativesFragment = RepresentativesAuthorizedPersonFragment.newInstance(function, "SCREEN_CUSTOMER_REGISTRATION_BUSINESS_REPRESENTATIVES", businessModel, orderDetail);
            else
                representativesFragment.update(function, "SCREEN_CUSTOMER_REGISTRATION_BUSINESS_REPRESENTATIVES", businessModel);

            gotoFragment("SCREEN_CUSTOMER_REGISTRATION_BUSINESS_REPRESENTATIVES", representativesFragment);
        } else {
            if (representativesFragment == null)
                representativesFragment = RepresentativesAuthorizedPersonFragment.newInstance(function, "SCREEN_CUSTOMER_REGISTRATION_BUSINESS_REPRESENTATIVES", businessModel);
            else
                representativesFragment.update(function, "SCREEN_CUSTOMER_REGISTRATION_BUSINESS_REPRESENTATIVES", businessModel);

            gotoFragment("SCREEN_CUSTOMER_REGISTRATION_BUSINESS_REPRESENTATIVES", representativesFragment);
        }
    }

    /**
     * Keeps types 6 and 4 for the specialized-vehicle screen and types whose getType is "2" for
     * every other screen. It appends without clearing, so a second response adds the entries
     * again.
     */
    @Override
    public void sendCustomerType(ArrayList<CustomerType> list) {
        for (CustomerType i : list) {
            if ("SCREEN_SIGN_NEW_SPECIALIZED_VEHICLE".equals(function)) {
                if (i.getCustTypeId() == 6 || i.getCustTypeId() == 4)
                    listCustomerType.add(i);
            } else {
                if (i.getType().equals("2"))
                    listCustomerType.add(i);
            }
        }
    }

    @Override
    public void sendDocType(ArrayList list) {
        // Stores the presenter's list as it arrives; the document-type dialog reads getId and
        // getVal from each entry.
        listDocType = list;
    }

    //address
    @Override
    public void onAddressCallback(String provincial, String district, String commune, String areaCode) {
        // The field shows the names from smallest to largest, for example "C - D - P"; the names
        // and code are kept for reopening the dialog and for the model.
        this.provincial = provincial;
        this.district = district;
        this.commune = commune;
        edt_register_business_address_full.setText(commune + " - " + district + " - " + provincial);
        this.areaCode = areaCode;
        businessModel.setAreaCode(areaCode);
    }

    @Optional
    @OnClick({R.id.rlt_check_plate_number})
    public void clickCheckPlateNumber() {
        // Hides the old result so a failed local check does not leave a stale status on screen.
        tv_status_check_plate_number.setVisibility(View.GONE);
        String plateNumber = edt_plate_number.getText().toString().trim();

        if (validateText(edt_plate_number, R.string.err_plate_number))
            return;

        // Only 6 to 10 characters that pass both CommonUtils plate checks go to the server; for
        // example "AB123" has 5 characters and is rejected here.
        if (!plateNumber.isEmpty() && (plateNumber.length() < 6 || plateNumber.length() > 10
                || !CommonUtils.isLicensePlatesNumber(plateNumber) || !CommonUtils.validatePlatesNumber(plateNumber))) {
            showMessage(R.string.validate_plate_number_error, 2);
            edt_plate_number.requestFocus();
            return;
        }

        mPresenter.checkPlateNumber(plateNumber);
    }

    @Override
    public void onCheckPlateNumber(MessModel messModel) {
        // Code 1 shows the server's description in the success color; any other code shows it in
        // the error color.
        if (messModel.code == 1) {
            tv_status_check_plate_number.setTextColor(getResources().getColor(R.color.successColor));
            tv_status_check_plate_number.setText(messModel.description);
        } else {
            tv_status_check_plate_number.setTextColor(getResources().getColor(R.color.errorColor));
            tv_status_check_plate_number.setText(messModel.description);
        }
        tv_status_check_plate_number.setVisibility(View.VISIBLE);
    }
}
