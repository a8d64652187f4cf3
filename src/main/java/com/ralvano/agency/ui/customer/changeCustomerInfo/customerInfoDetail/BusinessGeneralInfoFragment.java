/*
 * A screen for editing a business customer's general details. `newInstance` packs the customer
 * model and the document types into the arguments, and `setUp` unpacks them, turning the document
 * types into picker entries. `setData` then fills the fields and loads the reason view. Click
 * handlers open date, address and document-type pickers that write back into the fields and into
 * shared state (`doctypeId`, `detailCustomerModel.areaCode`), while the reason view's callback
 * keeps `reasonId`, `fee` and `sumfee` current. `setDataUpdateCustomerInfo` validates every field
 * and either returns null after showing a message or fills an `UpdateCustomerInfo` from the fields
 * and that shared state.
 */
package com.ralvano.agency.ui.customer.changeCustomerInfo.customerInfoDetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.customview.reasonView.ReasonView;
import com.ralvano.agency.ui.area.DialogAddress;
import com.ralvano.agency.ui.area.DialogAddressCallback;
import com.ralvano.agency.ui.customer.model.UpdateCustomerInfo;
import com.ralvano.agency.ui.customer.model.detailCustomer.DetailCustomerModel;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.DocType;
import com.ralvano.agency.util.AppDateUtils;
import com.ralvano.agency.util.AppUtils;
import com.ralvano.agency.util.CommonUtils;
import com.ralvano.agency.util.dialog.DialogList;
import com.ralvano.agency.util.dialog.DialogListModel;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

public class BusinessGeneralInfoFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bundle key under which `newInstance` stores the customer model and `setUp` reads it back;
     * both sides must use the same key.
     */
    public static String CUSTOMER_MODEL = "CUSTOMER_MODEL";
    /**
     * Bundle key for the document-type list, written by `newInstance` and read in `setUp`.
     */
    public static String ARR_DOC_TYPE = "ARR_DOC_TYPE";

    @BindView(R.id.ed_date_range)
    TextInputEditText ed_date_range;
    @BindView(R.id.ed_issue_place)
    TextInputEditText ed_issue_place;
    @BindView(R.id.ed_select_adress)
    TextInputEditText ed_select_adress;
    @BindView(R.id.ed_adress_detail)
    TextInputEditText ed_adress_detail;
    @BindView(R.id.edt_phone_number)
    TextInputEditText edt_phone_number;
    @BindView(R.id.edt_email)
    TextInputEditText edt_email;
    @BindView(R.id.ed_business_founding_date)
    TextInputEditText ed_business_founding_date;
    @BindView(R.id.ed_business_name)
    TextInputEditText ed_business_name;
    @BindView(R.id.ed_business_tax_number)
    TextInputEditText ed_business_tax_number;
    @BindView(R.id.ed_type_document)
    TextInputEditText ed_type_document;
    @BindView(R.id.ed_document_number)
    TextInputEditText ed_document_number;
    @BindView(R.id.reason_view)
    ReasonView reason_view;

    /**
     * Created lazily in either `setData` or the address click, whichever runs first, and reused
     * for both the area-name lookup and the address picker.
     */
    DialogAddress mDialogAddress;

    private DetailCustomerModel detailCustomerModel;
    private ArrayList<DialogListModel> docTypeArrayList;
    /**
     * Id of the chosen document type, sent as `documentTypeId`; it stays 0 until `setData` finds
     * the customer's type in the list or the user picks one.
     */
    private int doctypeId = 0;
    /**
     * Set only by the reason view callback, so it remains 0 if no reason is ever selected and is
     * then sent as 0.
     */
    private int reasonId = 0;
    /**
     * Per-item fee from the selected reason, sent as `price`.
     */
    private double fee = 0;
    /**
     * Total fee from the selected reason, sent as `amount`.
     */
    private double sumfee = 0;

    public static BusinessGeneralInfoFragment newInstance(DetailCustomerModel detailCustomerModel, ArrayList<DocType> docTypeArrayList) {
        BusinessGeneralInfoFragment fragment = new BusinessGeneralInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(CUSTOMER_MODEL, detailCustomerModel);
        bundle.putParcelableArrayList(ARR_DOC_TYPE, docTypeArrayList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View mView = inflater.inflate(R.layout.fragment_general_information, container, false);
        // Binds the annotated view fields to this layout; the returned unbinder is handed to the
        // base class.
        setUnBinder(ButterKnife.bind(this, mView));
        return mView;
    }

    @Override
    protected void setUp(View view) {
        if (getArguments() != null) {
            detailCustomerModel = (DetailCustomerModel) getArguments().getSerializable(CUSTOMER_MODEL);
            ArrayList<DocType> docTypeArrayList = getArguments().getParcelableArrayList(ARR_DOC_TYPE);
            // A fresh list is made whenever arguments exist, so the later null checks on it only
            // matter when there were no arguments.
            this.docTypeArrayList = new ArrayList<>();
            if (docTypeArrayList != null && docTypeArrayList.size() > 0) {
                for (DocType item : docTypeArrayList) {
                    // Ids are stored as strings in picker entries and parsed back to int wherever
                    // they are compared or saved.
                    this.docTypeArrayList.add(new DialogListModel(item.getId().toString(), item.getVal()));
                }
            }
        }
        ed_date_range.setOnClickListener(this);
        ed_business_founding_date.setOnClickListener(this);
        ed_select_adress.setOnClickListener(this);
        ed_document_number.setOnClickListener(this);
        ed_type_document.setOnClickListener(this);
        setData();
    }

    private void setData() {
        if (detailCustomerModel != null) {
            ed_business_name.setText(detailCustomerModel.getCustName());
            ed_business_tax_number.setText(detailCustomerModel.getTaxCode());
            ed_business_founding_date.setText(detailCustomerModel.getBirthDate());
            ed_date_range.setText(detailCustomerModel.getDateOfIssue());
            ed_issue_place.setText(detailCustomerModel.getPlaceOfIssue());
            ed_document_number.setText(detailCustomerModel.getDocumentNumber());
            // The dialog is created here as well because `setData` may run before any address
            // click.
            if (mDialogAddress == null) {
                mDialogAddress = new DialogAddress();
            }
            // The area name arrives through a callback, and the address field is only overwritten
            // when the returned name is non-empty.
            mDialogAddress.doGetAreaNameByAreaCode(areaName -> {
                        if (!TextUtils.isEmpty(areaName)) {
                            ed_select_adress.setText(areaName);
                        }
                    },
                    detailCustomerModel.areaCode, getActivity());
            ed_adress_detail.setText(detailCustomerModel.getStreet());
            edt_phone_number.setText(detailCustomerModel.getPhoneNumber());
            edt_email.setText(detailCustomerModel.getEmail());
            if (docTypeArrayList != null && docTypeArrayList.size() > 0) {
                for (DialogListModel item : docTypeArrayList) {
                    // The first entry whose parsed id equals the customer's type wins. For
                    // example, with entries "1" and "2" and a customer type of 2, the name of "2"
                    // is shown and `doctypeId` becomes 2.
                    if (Integer.parseInt(item.id) == detailCustomerModel.getDocumentTypeId()) {
                        ed_type_document.setText(item.name);
                        doctypeId = Integer.parseInt(item.id);
                        break;
                    }
                }
            }
        }
        // Each reason selection overwrites all three fee fields, so the values saved are always
        // those of the most recent selection.
        reason_view.loadView(getActivity(), getString(R.string.fee_change_info_customer), 4, new ReasonView.CallBack() {
            @Override
            public void selectReason(int reasonId, String reasonName, double fee, double sumFee) {
                BusinessGeneralInfoFragment.this.reasonId = reasonId;
                BusinessGeneralInfoFragment.this.fee = fee;
                BusinessGeneralInfoFragment.this.sumfee = sumFee;
            }

            @Override
            public void requestApiIssue(String message) {
                showMessage(message, 2);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ed_business_founding_date:
                // The picker is seeded with the field's current text, and the chosen date string
                // replaces that text.
                AppUtils.showCalendarDialog(getContext(), ed_business_founding_date.getText().toString(), new AppUtils.DatePickerListener() {
                    @Override
                    public void getDate(String dateString) {
                        ed_business_founding_date.setText(dateString);
                    }
                });
                break;
            case R.id.ed_date_range:
                AppUtils.showCalendarDialog(getContext(), ed_date_range.getText().toString(), new AppUtils.DatePickerListener() {
                    @Override
                    public void getDate(String dateString) {
                        ed_date_range.setText(dateString);
                    }
                });
                break;
            case R.id.ed_select_adress:
                if (mDialogAddress == null) {
                    mDialogAddress = new DialogAddress();
                }
                // The address picker only opens when a customer model exists. The new area code is
                // written into that model, and `setDataUpdateCustomerInfo` later copies it into
                // the request.
                if (detailCustomerModel != null) {
                    String areaCode = detailCustomerModel.areaCode;
                    mDialogAddress.show(getActivity(), areaCode, new DialogAddressCallback() {
                        @Override
                        public void onAddressCallback(String provincial, String district, String commune, String areaCode) {
                            // The address is shown as "commune, district, province", smallest unit
                            // first.
                            ed_select_adress.setText(commune + ", " + district + ", " + provincial);
                            detailCustomerModel.areaCode = areaCode;
                        }
                    });
                }
                break;

            case R.id.ed_type_document:
                DialogList doc = new DialogList();
                // Both branches set the same fields; when there is no list, an empty one is shown
                // so the dialog still opens.
                if (docTypeArrayList != null) {
                    doc.show(getActivity(), docTypeArrayList, getString(R.string.customer_doc_type), getString(R.string.enter_text_search), new DialogList.CallBack() {
                        @Override
                        public void onCallBack(DialogListModel dialogListModel) {
                            ed_type_document.setText(dialogListModel.name);
                            doctypeId = Integer.parseInt(dialogListModel.id);
                        }
                    });
                } else {
                    doc.show(getActivity(), new ArrayList<>(), getString(R.string.customer_doc_type), getString(R.string.enter_text_search), new DialogList.CallBack() {
                        @Override
                        public void onCallBack(DialogListModel dialogListModel) {
                            ed_type_document.setText(dialogListModel.name);
                            doctypeId = Integer.parseInt(dialogListModel.id);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Returns null as soon as one check fails, after showing that check's message. Checks run in
     * this order: required fields, then neither date lying past today, then phone, then email. On
     * success it fills the given object, or a new one if null, and returns it.
     */
    public UpdateCustomerInfo setDataUpdateCustomerInfo(UpdateCustomerInfo mUpdateCustomerInfo) {

        // The || chain stops at the first empty field, so only that field gets a message and
        // focus.
        if (validateText(ed_business_name, R.string.err_ten_dn) ||
                validateText(ed_business_tax_number, R.string.err_ma_so_thue) ||
                validateText(ed_business_founding_date, R.string.err_ngay_thanh_lap) ||
                validateText(ed_type_document, R.string.err_loai_giay_to) ||
                validateText(ed_document_number, R.string.err_so_DKKD) ||
                validateText(ed_date_range, R.string.err_ngay_cap) ||
                validateText(ed_issue_place, R.string.err_noi_cap) ||
                validateText(ed_select_adress, R.string.err_area)||
                validateText(ed_adress_detail, R.string.err_dia_chi_chi_tiet) ||
                validateText(edt_phone_number, R.string.err_dien_thoai)) {
            return null;
        }
        String ngayThanhLap = ed_business_founding_date.getText().toString();
        String ngayCap = ed_date_range.getText().toString();
        String email = edt_email.getText().toString().trim();
        String phoneNumber = edt_phone_number.getText().toString().trim();
        // A true result rejects the date as lying beyond the current date.
        if (AppDateUtils.validateInputDateWithCurrentDate(ngayThanhLap)) {
            showMessage(R.string.err_ngay_thanh_lap_vuot_qua, 2);
            return null;
        }

        if (AppDateUtils.validateInputDateWithCurrentDate(ngayCap)) {
            showMessage(R.string.err_ngay_cap_vuot_qua, 2);
            return null;
        }
        // On failure the callback reports whether the phone's length or format is wrong, and focus
        // moves to the phone field either way.
        if (!CommonUtils.isPhoneNumberValidate(phoneNumber, new CommonUtils.phoneValidateCallback() {
            @Override
            public void lengthValidate() {
                showMessage(R.string.notice_false_phone_number_length, 2);
                edt_phone_number.requestFocus();
            }

            @Override
            public void formatValidate() {
                showMessage(R.string.notice_false_phone_number, 2);
                edt_phone_number.requestFocus();
            }
        })) {
            return null;
        }


        // Email is optional and is only format-checked when something was entered.
        if (!TextUtils.isEmpty(email) && !CommonUtils.isEmailValid(email)) {
            showMessage(R.string.notice_false_email, 2);
            return null;
        }
        if (mUpdateCustomerInfo == null) {
            mUpdateCustomerInfo = new UpdateCustomerInfo();

        }
        // A negative id leaves whatever the passed object already holds.
        if (detailCustomerModel.custId > -1) {
            mUpdateCustomerInfo.custId = detailCustomerModel.custId;
        }
        if (detailCustomerModel.custTypeId > -1) {
            mUpdateCustomerInfo.custTypeId = detailCustomerModel.custTypeId;
        }
        if (detailCustomerModel.areaCode != null) {
            mUpdateCustomerInfo.areaCode = detailCustomerModel.areaCode;
        }
        if (detailCustomerModel.status != null) {
            mUpdateCustomerInfo.status = detailCustomerModel.status;
        }
        mUpdateCustomerInfo.actTypeId = 4;
        if (ed_business_name.getText() != null && !ed_business_name.getText().toString().trim().equals("")) {
            mUpdateCustomerInfo.custName = ed_business_name.getText().toString().trim();
        }
        if (ed_business_tax_number.getText() != null && !ed_business_tax_number.getText().toString().trim().equals("")) {
            mUpdateCustomerInfo.taxCode = ed_business_tax_number.getText().toString().trim();
        }
        if (ed_business_founding_date.getText() != null && !ed_business_founding_date.getText().toString().trim().equals("")) {
            // The picked date text gets a midnight time appended, giving "<date> 00:00:00".
            mUpdateCustomerInfo.birthDate = (ed_business_founding_date.getText().toString().trim() + " 00:00:00");
        }
        // Gender is always sent as an empty string.
        mUpdateCustomerInfo.gender = "";
        mUpdateCustomerInfo.documentTypeId = doctypeId;
        if (ed_document_number.getText() != null && !ed_document_number.getText().toString().trim().equals("")) {
            mUpdateCustomerInfo.documentNumber = ed_document_number.getText().toString().trim();
        }
        if (ed_date_range.getText() != null && !ed_date_range.getText().toString().trim().equals("")) {
            mUpdateCustomerInfo.dateOfIssue = (ed_date_range.getText().toString().trim() + " 00:00:00");
        }
        if (ed_issue_place.getText() != null && !ed_issue_place.getText().toString().trim().equals("")) {
            mUpdateCustomerInfo.placeOfIssue = ed_issue_place.getText().toString().trim();
        }
        if (ed_select_adress.getText() != null && !ed_select_adress.getText().toString().trim().equals("")) {
            mUpdateCustomerInfo.areaName = ed_select_adress.getText().toString().trim();
        }
        if (ed_adress_detail.getText() != null && !ed_adress_detail.getText().toString().trim().equals("")) {
            mUpdateCustomerInfo.street = ed_adress_detail.getText().toString().trim();
        }
        if (edt_phone_number.getText() != null && !edt_phone_number.getText().toString().trim().equals("")) {
            mUpdateCustomerInfo.phoneNumber = edt_phone_number.getText().toString().trim();
        }
        // Unlike the other fields, email is copied even when blank, so clearing it sends an empty
        // email.
        if (edt_email.getText() != null) {
            mUpdateCustomerInfo.email = edt_email.getText().toString().trim();
        }
        // All three values are 0 when no reason was chosen.
        mUpdateCustomerInfo.reasonId = reasonId;
        mUpdateCustomerInfo.amount = sumfee;
        mUpdateCustomerInfo.price = fee;
        return mUpdateCustomerInfo;
    }

    /**
     * Returns true when the field is empty, meaning the check failed. Text made only of spaces
     * counts as empty because it is trimmed; on failure the message is shown and the field takes
     * focus.
     */
    private boolean validateText(TextInputEditText textInputEditText, int err) {
        if (TextUtils.isEmpty(textInputEditText.getText().toString().trim())) {
            showMessage(err, 2);
            textInputEditText.requestFocus();
            return true;
        } else {
            return false;
        }
    }
}
