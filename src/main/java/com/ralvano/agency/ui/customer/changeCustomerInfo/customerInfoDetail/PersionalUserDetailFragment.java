/*
 * Loads one personal customer's record, shows it in editable fields and sends the edited record
 * back through the presenter. The customer passed to newInstance is read in onCreate. setUp then
 * attaches the presenter and starts two requests, one for document types and one for the customer
 * detail. Each reply increments a shared counter, and showdata runs only when both have arrived;
 * it fills the fields and seeds mUpdateCustomerInfo with the stored values. Save checks the
 * inputs, and buttonSaveClick writes the edited values over the seed before calling the presenter.
 * The reply comes back through updateCallBack.
 */
package com.ralvano.agency.ui.customer.changeCustomerInfo.customerInfoDetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvano.agency.GlobalApp;
import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.base.MessModel;
import com.ralvano.agency.customview.reasonView.ReasonView;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.data.prefs.AppPreferencesHelper;
import com.ralvano.agency.ui.MenuActionEvent;
import com.ralvano.agency.ui.area.DialogAddress;
import com.ralvano.agency.ui.customer.model.UpdateCustomerInfo;
import com.ralvano.agency.ui.customer.model.detailCustomer.DetailCustomerModel;
import com.ralvano.agency.ui.customer.model.searchCustomer.CustomerModel;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.DocType;
import com.ralvano.agency.util.AppDateUtils;
import com.ralvano.agency.util.AppUtils;
import com.ralvano.agency.util.CommonUtils;
import com.ralvano.agency.util.dialog.DialogList;
import com.ralvano.agency.util.dialog.DialogListModel;
import com.ralvano.agency.util.dialog.GetListDataDemo;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class PersionalUserDetailFragment extends BaseFragment implements View.OnClickListener, CustomerDetailView {

    /**
     * Bundle key under which newInstance(CustomerModel) stores the customer and onCreate reads it
     * back.
     */
    private static final String CUSTOMER_MODEL = "CUSTOMER_MODEL";

    @BindView(R.id.edt_full_name)
    TextInputEditText edt_full_name;

    @BindView(R.id.edt_birthday)
    TextInputEditText edt_birthday;

    @BindView(R.id.edt_sex)
    TextInputEditText edt_sex;

    @BindView(R.id.edt_issue_date)
    TextInputEditText edt_issue_date;

    @BindView(R.id.edt_issue_place)
    TextInputEditText edt_issue_place;

    @BindView(R.id.edt_doc_number)
    TextInputEditText edt_doc_number;

    @BindView(R.id.edt_doc_type)
    TextInputEditText edt_doc_type;

    @BindView(R.id.edt_address_full)
    TextInputEditText edt_address_full;

    @BindView(R.id.edt_address_detail)
    TextInputEditText edt_address_detail;

    @BindView(R.id.edt_phone_number)
    TextInputEditText edt_phone_number;

    @BindView(R.id.edt_email)
    TextInputEditText edt_email;

    /**
     * Customer-type row; setUp always hides it on this screen.
     */
    @BindView(R.id.tv_type_customer)
    LinearLayout tv_type_customer;

    @BindView(R.id.reason_view)
    ReasonView reason_view;

    @BindView(R.id.btn_save)
    Button btn_save;

    private AppPreferencesHelper mAppPreferencesHelper;
    private CustomerModel customerModel;
    /**
     * Created in setUp, attached to this view so its replies reach the CustomerDetailView methods
     * below, and detached in onDestroyView.
     */
    private CustomerDetailPresenterImpl<CustomerDetailView> mPresenter;

    /**
     * Customer detail from the server; null until getDataUserDetail delivers it, which also keeps
     * the address picker closed.
     */
    private DetailCustomerModel detailCustomerModel;
    private ArrayList<DocType> docTypeArrayList;
    /**
     * The same document types as docTypeArrayList, converted for DialogList with each id turned
     * into a string.
     */
    private ArrayList<DialogListModel> docTypeArrayListDialod;
    /**
     * Request body for the save; created lazily by either the reason callback or showdata,
     * whichever runs first.
     */
    private UpdateCustomerInfo mUpdateCustomerInfo;

    @BindView(R.id.btn_cancel)
    Button btn_cancel;

    @BindView(R.id.select_img_view)
    LinearLayout select_img_view;

    /**
     * Empty means no gender chosen; showdata or the gender dialog set it to the chosen id, and
     * buttonSaveClick sends it as is.
     */
    private String sexId = "";
    /**
     * Stays 0 until showdata finds a matching document type or the user picks one in the dialog.
     */
    private int doctypeId = 0;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.frm_custome_user_detail,
                container, false);
        // The unbinder is handed to the base fragment so the bound views can be released with the
        // view.
        setUnBinder(ButterKnife.bind(this, mView));
        return mView;
    }

    public PersionalUserDetailFragment() {
    }

    /**
     * Without a customer, customerModel stays null, so setUp skips getData and the screen loads
     * nothing.
     */
    public static PersionalUserDetailFragment newInstance() {
        PersionalUserDetailFragment fragment = new PersionalUserDetailFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public static PersionalUserDetailFragment newInstance(CustomerModel model) {
        Bundle args = new Bundle();
        PersionalUserDetailFragment fragment = new PersionalUserDetailFragment();
        args.putSerializable(CUSTOMER_MODEL, model);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the customer back from the arguments, which are set in both newInstance methods.
        if (getArguments() != null) {
            customerModel = (CustomerModel) getArguments().getSerializable(CUSTOMER_MODEL);
        }
    }

    /**
     * Counts how many of the two async replies (document types, customer detail) have arrived;
     * showdata runs when it reaches 2.
     */
    private int check = 0;

    @Override
    protected void setUp(View view) {
        // A fresh AppDataManager is built on each setUp, and onAttach must come before any request
        // so callbacks have a view to reach.
        mPresenter = new CustomerDetailPresenterImpl<>(new AppDataManager(getContext()));
        mPresenter.onAttach(this);
        mAppPreferencesHelper = new AppPreferencesHelper(GlobalApp.getAppContext());
        tv_type_customer.setVisibility(View.GONE);
        select_img_view.setVisibility(View.GONE);                       //button upload ảnh
        edt_birthday.setOnClickListener(this);
        edt_issue_date.setOnClickListener(this);
        edt_address_full.setOnClickListener(this);
        edt_sex.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        edt_doc_type.setOnClickListener(this);
        // Only a fragment created with a customer loads data; otherwise the fields stay empty.
        if (customerModel != null) {
            getData();
        }
    }


    private void getData() {
        // Reset before both requests go out, so the replies can arrive in either order and still
        // trigger showdata exactly once.
        check = 0;
        if (customerModel != null) {
            mPresenter.getDocType(customerModel.getCustTypeId());
            mPresenter.getDataUserDetail(customerModel.getCustId() + "");
        }

        // The reason picker reports its own choice through the callback and may fire before
        // showdata, so the callback creates the request object if it is still null.
        reason_view.loadView(getActivity(), getString(R.string.fee_change_info_customer), 4, new ReasonView.CallBack() {
            @Override
            public void selectReason(int reasonId, String reasonName, double fee, double sumFee) {
                if (mUpdateCustomerInfo == null) {
                    mUpdateCustomerInfo = new UpdateCustomerInfo();
                }
                // Reason, fee and total fee are stored directly on the request and are not
                // overwritten by showdata or buttonSaveClick.
                mUpdateCustomerInfo.setReasonId(reasonId);
                mUpdateCustomerInfo.setPrice(fee);
                mUpdateCustomerInfo.setAmount(sumFee);
            }

            @Override
            public void requestApiIssue(String mess) {

                showMessage(mess, 2);
            }
        });

    }


    /**
     * Fills the form only when both the detail and the document types are present; if either is
     * null nothing is filled, but the hide-loading event is still posted at the end.
     */
    private void showdata() {
        if (detailCustomerModel != null && docTypeArrayList != null) {
            edt_birthday.setText(detailCustomerModel.getBirthDate());
            edt_issue_date.setText(detailCustomerModel.getDateOfIssue());
            edt_full_name.setText(detailCustomerModel.getCustName());
            edt_doc_number.setText(detailCustomerModel.getDocumentNumber());
            edt_issue_place.setText(detailCustomerModel.getPlaceOfIssue());

            // The area name comes back asynchronously from the area code; an empty result leaves
            // the address field as it was.
            if (mDialogAddress == null)
                mDialogAddress = new DialogAddress();
            mDialogAddress.doGetAreaNameByAreaCode(area -> {
                if (!TextUtils.isEmpty(area))
                    edt_address_full.setText(area);
            }, detailCustomerModel.areaCode,getActivity());
            edt_address_detail.setText(detailCustomerModel.getStreet());
            edt_email.setText(detailCustomerModel.getEmail());
            edt_phone_number.setText(detailCustomerModel.getPhoneNumber());

            // Only genders 1 and 2 are mapped; any other value leaves edt_sex blank and sexId at
            // its previous value.
            if (detailCustomerModel.getGender() == 1) {
                edt_sex.setText(getString(R.string.boy));
                sexId = "1";
            }
            if (detailCustomerModel.getGender() == 2) {
                edt_sex.setText(getString(R.string.girl));
                sexId = "2";
            }

            // Finds the document type whose id equals the customer's; with no match the field
            // stays blank and doctypeId keeps its old value, 0 on first load.
            if (docTypeArrayList != null && docTypeArrayList.size() > 0) {
                for (DocType model : docTypeArrayList) {
                    if (model.getId() == detailCustomerModel.getDocumentTypeId()) {
                        edt_doc_type.setText(model.getVal());
                        doctypeId = model.getId();
                        break;
                    }
                }
            }

            // Seeds the request with every stored value, so fields this screen does not edit,
            // including the representative and authorised-person groups, are sent back unchanged;
            // null strings and ids below 0 are skipped and keep the object's defaults.
            if (mUpdateCustomerInfo == null)
                mUpdateCustomerInfo = new UpdateCustomerInfo();

            if (detailCustomerModel.custId > -1)
                mUpdateCustomerInfo.custId = detailCustomerModel.custId;

            if (detailCustomerModel.custTypeId > -1)
                mUpdateCustomerInfo.custTypeId = detailCustomerModel.custTypeId;

            if (detailCustomerModel.documentNumber != null)
                mUpdateCustomerInfo.documentNumber = detailCustomerModel.documentNumber;

            if (detailCustomerModel.documentTypeId > -1)
                mUpdateCustomerInfo.documentTypeId = detailCustomerModel.documentTypeId;

            if (detailCustomerModel.taxCode != null)
                mUpdateCustomerInfo.taxCode = detailCustomerModel.taxCode;

            // Dates are sent with a midnight time suffix, so a stored date D becomes "D 00:00:00";
            // buttonSaveClick appends the same suffix to edited dates.
            if (detailCustomerModel.dateOfIssue != null)
                mUpdateCustomerInfo.dateOfIssue = detailCustomerModel.dateOfIssue + " 00:00:00";

            if (detailCustomerModel.placeOfIssue != null)
                mUpdateCustomerInfo.placeOfIssue = detailCustomerModel.placeOfIssue;

            if (detailCustomerModel.custName != null)
                mUpdateCustomerInfo.custName = detailCustomerModel.custName;

            if (detailCustomerModel.birthDate != null)
                mUpdateCustomerInfo.birthDate = detailCustomerModel.birthDate + " 00:00:00";

            // Gender is converted from int to string, e.g. 2 becomes "2", and buttonSaveClick
            // later replaces it with sexId.
            if (detailCustomerModel.gender > -1)
                mUpdateCustomerInfo.gender = detailCustomerModel.gender + "";

            if (detailCustomerModel.areaName != null)
                mUpdateCustomerInfo.areaName = detailCustomerModel.areaName;

            if (detailCustomerModel.street != null)
                mUpdateCustomerInfo.street = detailCustomerModel.street;

            if (detailCustomerModel.areaCode != null)
                mUpdateCustomerInfo.areaCode = detailCustomerModel.areaCode;

            if (detailCustomerModel.email != null)
                mUpdateCustomerInfo.email = detailCustomerModel.email;

            if (detailCustomerModel.phoneNumber != null)
                mUpdateCustomerInfo.phoneNumber = detailCustomerModel.phoneNumber;

            if (detailCustomerModel.repIdentityNumber != null)
                mUpdateCustomerInfo.repIdentityNumber = detailCustomerModel.repIdentityNumber;

            if (detailCustomerModel.repIdentityTypeId > -1)
                mUpdateCustomerInfo.repIdentityTypeId = detailCustomerModel.repIdentityTypeId + "";

            if (detailCustomerModel.repDateOfIssue != null)
                mUpdateCustomerInfo.repDateOfIssue = detailCustomerModel.repDateOfIssue + " 00:00:00";

            if (detailCustomerModel.repPlaceOfIssue != null)
                mUpdateCustomerInfo.repPlaceOfIssue = detailCustomerModel.repPlaceOfIssue;

            if (detailCustomerModel.repName != null)
                mUpdateCustomerInfo.repName = detailCustomerModel.repName;

            if (detailCustomerModel.repGender != null)
                mUpdateCustomerInfo.repGender = detailCustomerModel.repGender;

            if (detailCustomerModel.repAreaName != null)
                mUpdateCustomerInfo.repAreaName = detailCustomerModel.repAreaName;

            if (detailCustomerModel.repStreet != null)
                mUpdateCustomerInfo.repStreet = detailCustomerModel.repStreet;

            if (detailCustomerModel.repAreaCode != null)
                mUpdateCustomerInfo.repAreaCode = detailCustomerModel.repAreaCode;

            if (detailCustomerModel.repEmail != null)
                mUpdateCustomerInfo.repEmail = detailCustomerModel.repEmail;

            if (detailCustomerModel.repBirthDate != null)
                mUpdateCustomerInfo.repBirthDate = detailCustomerModel.repBirthDate + " 00:00:00";

            if (detailCustomerModel.repPhoneNumber != null)
                mUpdateCustomerInfo.repPhoneNumber = detailCustomerModel.repPhoneNumber;

            if (detailCustomerModel.authIdentityNumber != null)
                mUpdateCustomerInfo.authIdentityNumber = detailCustomerModel.authIdentityNumber;

            if (detailCustomerModel.authIdentityTypeId > -1)
                mUpdateCustomerInfo.authIdentityTypeId = detailCustomerModel.authIdentityTypeId + "";

            if (detailCustomerModel.authDateOfIssue != null)
                mUpdateCustomerInfo.authDateOfIssue = detailCustomerModel.authDateOfIssue + " 00:00:00";

            if (detailCustomerModel.authPlaceOfIssue != null)
                mUpdateCustomerInfo.authPlaceOfIssue = detailCustomerModel.authPlaceOfIssue;

            if (detailCustomerModel.authName != null)
                mUpdateCustomerInfo.authName = detailCustomerModel.authName;

            if (detailCustomerModel.authBirthDate != null)
                mUpdateCustomerInfo.authBirthDate = detailCustomerModel.authBirthDate + " 00:00:00";

            if (detailCustomerModel.authGender != null)
                mUpdateCustomerInfo.authGender = detailCustomerModel.authGender;

            if (detailCustomerModel.authAreaName != null)
                mUpdateCustomerInfo.authAreaName = detailCustomerModel.authAreaName;

            if (detailCustomerModel.authStreet != null)
                mUpdateCustomerInfo.authStreet = detailCustomerModel.authStreet;

            if (detailCustomerModel.authAreaCode != null)
                mUpdateCustomerInfo.authAreaCode = detailCustomerModel.authAreaCode;

            if (detailCustomerModel.authEmail != null)
                mUpdateCustomerInfo.authEmail = detailCustomerModel.authEmail;

            if (detailCustomerModel.authPhoneNumber != null)
                mUpdateCustomerInfo.authPhoneNumber = detailCustomerModel.authPhoneNumber;

            if (detailCustomerModel.status != null)
                mUpdateCustomerInfo.status = detailCustomerModel.status;

            // Set on every run of showdata, whatever the loaded record holds.
            mUpdateCustomerInfo.actTypeId = 4;
        }

        // Posted even when the guard above fails, so the loading state is cleared in both cases.
        EventBus.getDefault().post(new MenuActionEvent("HIDELOADING"));
    }


    /**
     * Shared by the area-name lookup in showdata and the address picker; each tap on the address
     * field replaces it with a new instance.
     */
    DialogAddress mDialogAddress;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // Save does nothing until the request object exists. Required fields are checked
                // in screen order, and the first empty one stops the save with its message and
                // takes focus.
                if (mUpdateCustomerInfo != null) {
                    if (validateText(edt_full_name, R.string.err_ten_kh))
                        return;

                    if (validateText(edt_birthday, R.string.err_ngay_sinh))
                        return;

                    if (validateText(edt_doc_type, R.string.err_loai_giay_to))
                        return;

                    if (validateText(edt_doc_number, R.string.err_so_giay_to))
                        return;

                    if (validateText(edt_issue_date, R.string.err_ngay_cap))
                        return;

                    if (validateText(edt_issue_place, R.string.err_noi_cap))
                        return;

                    if (validateText(edt_address_full, R.string.err_area))
                        return;

                    if (validateText(edt_address_detail, R.string.err_dia_chi_chi_tiet))
                        return;

                    if (validateText(edt_phone_number, R.string.err_dien_thoai))
                        return;

                    String birthDateString = edt_birthday.getText().toString();
                    String email = edt_email.getText().toString().trim();
                    String phoneNum = edt_phone_number.getText().toString().trim();
                    String issueDateString = edt_issue_date.getText().toString();

                    // A true result means the date failed the check against today, and the save
                    // stops; the same check is applied to the issue date below.
                    if (AppDateUtils.validateInputDateWithCurrentDate(birthDateString)) {
                        showMessage(R.string.err_ngay_sinh_vuot_qua, 2);
                        return;
                    }
                    // Ages of 17 or less are rejected, e.g. getAge returning 17 blocks the save
                    // and 18 lets it continue.
                    if (AppDateUtils.getAge(birthDateString) <= 17) {
                        showMessage(R.string.err_chua_du_18_tuoi, 2);
                        return;
                    }

                    if (AppDateUtils.validateInputDateWithCurrentDate(issueDateString)) {
                        showMessage(R.string.err_ngay_cap_vuot_qua, 2);
                        return;
                    }

                    // The callback reports which rule failed, length or format, and moves focus to
                    // the phone field; a false result stops the save.
                    if (!CommonUtils.isPhoneNumberValidate(phoneNum, new CommonUtils.phoneValidateCallback() {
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
                    }))
                        return;


                    // Email is optional: an empty value passes, a non-empty one must pass
                    // isEmailValid.
                    if (!TextUtils.isEmpty(email) && !CommonUtils.isEmailValid(email)) {
                        showMessage(R.string.notice_false_email, 2);
                        return;
                    }

                    // This break leaves the switch after a successful save; the outer break covers
                    // the case where the request object was null.
                    buttonSaveClick();
                    break;
                }
                break;
            case R.id.btn_cancel:
                backFragment();
                break;
            case R.id.edt_address_full:
                mDialogAddress = new DialogAddress();
                // The picker opens only after the detail has loaded, starting from the current
                // area code.
                if (detailCustomerModel != null) {
                    String currentAreaCode = detailCustomerModel.areaCode;
                    // The chosen code goes into both the detail model, so the next picker starts
                    // from it, and the request; the text reads "commune, district, provincial".
                    mDialogAddress.show(getActivity(), currentAreaCode, (provincial, district, commune, areaCode) -> {
                        edt_address_full.setText(commune + ", " + district + ", " + provincial);
                        detailCustomerModel.areaCode = areaCode;
                        if (mUpdateCustomerInfo != null)
                            mUpdateCustomerInfo.areaCode = areaCode;
                    });
                }
                break;
            case R.id.edt_sex:
                DialogList sexDialog = new DialogList();
                ArrayList<DialogListModel> sexList = GetListDataDemo.getListSex(Objects.requireNonNull(getContext()));
                sexDialog.show(getActivity(), sexList, getString(R.string.sex2), getString(R.string.enter_text_search), (model) -> {
                    // The "-1" entry clears the choice, leaving sexId empty so an empty gender is
                    // sent on save.
                    if ("-1".equals(model.id)) {
                        edt_sex.setText("");
                        sexId = "";
                    } else {

                        edt_sex.setText(model.name);
                        sexId = model.id;
                    }
                });
                // Called after show on the same dialog instance.
                sexDialog.displayNotSelect();
                break;

            case R.id.edt_birthday:
                // The calendar opens at the field's current text and writes the picked date back
                // into the field.
                AppUtils.showCalendarDialog(getContext(), Objects.requireNonNull(edt_birthday.getText()).toString(), (strDate) -> edt_birthday.setText(strDate));
                break;
            case R.id.edt_issue_date:
                AppUtils.showCalendarDialog(getContext(), Objects.requireNonNull(edt_issue_date.getText()).toString(), (strDate) -> edt_issue_date.setText(strDate));
                break;
            case R.id.edt_doc_type:
                DialogList doc = new DialogList();
                // Before sendDocType has run the dialog opens with an empty list; a pick parses
                // the string id back to int, which matches the ids sendDocType built from DocType.
                if (docTypeArrayListDialod != null)
                    doc.show(getActivity(), docTypeArrayListDialod, getString(R.string.customer_doc_type), getString(R.string.enter_text_search), (model) -> {
                        edt_doc_type.setText(model.name);
                        doctypeId = Integer.parseInt(model.id);
                    });
                else
                    doc.show(getActivity(), new ArrayList<>(), getString(R.string.customer_doc_type), getString(R.string.enter_text_search), (model) -> {
                        edt_doc_type.setText(model.name);
                        doctypeId = Integer.parseInt(model.id);
                    });
                break;
        }
    }

    /**
     * Text fields overwrite the seeded values only when non-empty after trimming. Gender and
     * document type are always overwritten, and email is always overwritten even when empty, so
     * clearing it sends an empty email. The area name joins street and area text, e.g. street "S"
     * and area "A, B, C" give "S, A, B, C".
     */
    private void buttonSaveClick() {
        // The loading state started here is ended by getFailApi on failure; the request then goes
        // out at the end of this method.
        showLoading();
        String street = null;

        if (edt_full_name.getText() != null && !edt_full_name.getText().toString().trim().equals(""))
            mUpdateCustomerInfo.custName = edt_full_name.getText().toString().trim();

        if (edt_birthday.getText() != null && !edt_birthday.getText().toString().trim().equals(""))
            mUpdateCustomerInfo.birthDate = edt_birthday.getText().toString().trim() + " 00:00:00";

        mUpdateCustomerInfo.gender = sexId;
        mUpdateCustomerInfo.documentTypeId = doctypeId;

        if (edt_doc_number.getText() != null && !edt_doc_number.getText().toString().trim().equals(""))
            mUpdateCustomerInfo.documentNumber = edt_doc_number.getText().toString().trim();

        if (edt_issue_date.getText() != null && !edt_issue_date.getText().toString().trim().equals(""))
            mUpdateCustomerInfo.dateOfIssue = edt_issue_date.getText().toString().trim() + " 00:00:00";

        if (edt_issue_place.getText() != null && !edt_issue_place.getText().toString().trim().equals(""))
            mUpdateCustomerInfo.placeOfIssue = edt_issue_place.getText().toString().trim();

        if (edt_address_detail.getText() != null && !edt_address_detail.getText().toString().trim().equals("")) {
            street = edt_address_detail.getText().toString().trim();
            mUpdateCustomerInfo.street = street;
        }

        if (edt_address_full.getText() != null && !edt_address_full.getText().toString().trim().equals("")) {
            String s_address = edt_address_full.getText().toString().trim();
            if (street != null)
                mUpdateCustomerInfo.areaName = street + ", " + s_address;
            else
                mUpdateCustomerInfo.areaName = s_address;
        }

        if (edt_phone_number.getText() != null && !edt_phone_number.getText().toString().trim().equals(""))
            mUpdateCustomerInfo.phoneNumber = edt_phone_number.getText().toString().trim();

        if (edt_email.getText() != null)
            mUpdateCustomerInfo.email = edt_email.getText().toString().trim();

        mPresenter.saveCustomerPersional(mUpdateCustomerInfo);
    }


    @Override
    public void updateCallBack(MessModel mess) {
        // Code 1 counts as success: a message is shown, the list screen is told to reload through
        // RELOAD_LIST, and the fragment closes. Any other code shows the server's description.
        if (mess.code == 1) {
            showMessage(R.string.create_kh_success, 4);
            EventBus.getDefault().post(new MenuActionEvent("RELOAD_LIST"));
            backFragment();
        } else {
            showMessage(mess.description, 2);
        }
    }

    /**
     * Keeps the raw list for showdata and builds the dialog list from it. A null or empty list
     * gives an empty dialog list but still counts toward the two replies.
     */
    @Override
    public void sendDocType(ArrayList<DocType> arrayList) {

        docTypeArrayList = arrayList;
        docTypeArrayListDialod = new ArrayList<>();
        if (arrayList != null && arrayList.size() > 0)
            for (DocType i : arrayList) {
                docTypeArrayListDialod.add(new DialogListModel(i.getId().toString(), i.getVal()));
            }

        check++;
        if (check == 2)
            showdata();
    }

    /**
     * Stores the detail and counts it as one of the two replies; whichever reply arrives second
     * triggers showdata.
     */
    @Override
    public void getDataUserDetail(DetailCustomerModel detailCustomerModel) {

        this.detailCustomerModel = detailCustomerModel;
        check++;

        if (check == 2)
            showdata();

    }

    /**
     * Only hides the loading state; check is not incremented, so if either request fails showdata
     * never runs.
     */
    @Override
    public void getFailApi() {
        hideLoading();
    }

    /**
     * Returns true when the trimmed text is empty, meaning the field is invalid; it then shows the
     * given message and focuses that field.
     */
    private boolean validateText(TextInputEditText et, int eM) {
        String s_validate = et.getText().toString().trim();
        if (TextUtils.isEmpty(s_validate)) {
            showMessage(eM, 2);
            et.requestFocus();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        // Detached before the base class tears down the view, so late presenter replies do not
        // reach this fragment through the view.
        mPresenter.onDetach();
        super.onDestroyView();
    }
}
