/*
 * Collects an order request for one contract: where to paste from, how urgent it is, and a
 * delivery address picked in a province, district and commune dialog plus a typed street.
 * List-dialog choices are kept as ids in fields, while their names go into the edit texts that
 * validation checks. On Next the fields are checked in order, an OrderRequest is built from the
 * chosen area and urgency, and the presenter registers it for the customer's contract.
 * registerOrderSuccess then returns to home.
 */
package com.ralvano.agency.ui.orderdigital;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.model.CustomerInfoModel;
import com.ralvano.agency.ui.area.DialogAddressVTT;
import com.ralvano.agency.ui.area.ProvinceDetail;
import com.ralvano.agency.util.dialog.DialogList;
import com.ralvano.agency.util.dialog.DialogListModel;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

public class RegisterOrderDigitalFragment extends BaseFragment implements RegisterOrderDigitalView {

    private RegisterOrderDigitalPresenterImpl<RegisterOrderDigitalView> mPresenter;
    @BindView(R.id.edt_paste_from)
    protected TextInputEditText edt_paste_from;
    @BindView(R.id.edt_necessity)
    protected TextInputEditText edt_necessity;
    @BindView(R.id.edt_address_full)
    protected TextInputEditText edt_address_full;
    @BindView(R.id.edt_address_detail)
    protected TextInputEditText edt_address_detail;

    @BindView(R.id.tv_estimated_shipping_cost)
    protected TextView tv_estimated_shipping_cost;

    /**
     * Each urgency entry carries an id, a label and a code; the code is shown as the estimated
     * shipping cost.
     */
    private ArrayList<DialogListModel> necessityLevel;
    /**
     * Null until the address field is first tapped; it then holds the last area chosen in the
     * address dialog.
     */
    private ProvinceDetail provinceDetail;
    private DialogAddressVTT mDialogAddress;
    private CustomerInfoModel customerInfoModel;
    private ArrayList<DialogListModel> pasteFrom;
    /**
     * Id of the chosen paste-from option, set by its list dialog.
     */
    private String pasteFromSelected;
    /**
     * Id of the chosen urgency, sent as the request's regisLevel.
     */
    private String necessitySelected;
    private String screenType;

    public static RegisterOrderDigitalFragment newInstance(String screenType, CustomerInfoModel customerInfoModel) {
        Bundle args = new Bundle();
        args.putString("TAB_KEY", screenType);
        args.putParcelable("EXTRA_KEY1", customerInfoModel);
        RegisterOrderDigitalFragment fragment = new RegisterOrderDigitalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.frament_order_digital_detail, container, false);
        setUnBinder(ButterKnife.bind(this, view));
        mPresenter = new RegisterOrderDigitalPresenterImpl<>(new AppDataManager(getContext()));
        mPresenter.onAttach(this);
        return view;
    }

    @Override
    protected void setUp(View view) {

        setTextToolBar(getResources().getString(R.string.title_order_digital_detail));

        //Lấy dữ liệu được truyền vào.
        screenType = getArguments().getString("TAB_KEY");
        customerInfoModel = getArguments().getParcelable("EXTRA_KEY1");

        //Dữ liệu cố định.
        necessityLevel = new ArrayList<>();
        // Example: picking the second entry stores "2" in necessitySelected and shows "20.000đ" as
        // the estimated cost.
        necessityLevel.add(new DialogListModel("3", getString(R.string.necessity_normal), "0đ"));
        necessityLevel.add(new DialogListModel("2", getString(R.string.necessity_hot), "20.000đ"));
        necessityLevel.add(new DialogListModel("1", getString(R.string.necessity_emergency), "30.000đ"));

        pasteFrom = new ArrayList<>();
        // The paste-from list has a single option.
        pasteFrom.add(new DialogListModel("1", getString(R.string.paste_from_home), "1"));
    }

    /**
     * With Optional, binding still succeeds when some of these ids are absent from the layout.
     */
    @OnClick({R.id.btn_back, R.id.btn_next, R.id.edt_necessity, R.id.edt_address_full, R.id.edt_paste_from})
    @Optional
    public void clickView(View view) {
        // A new list dialog is created on every click, including clicks that never show it.
        DialogList dialog = new DialogList();
        switch (view.getId()) {
            case R.id.btn_back:
                backFragment();
                break;
            case R.id.edt_paste_from:
                dialog.show(getActivity(), pasteFrom, getString(R.string.paste_from), null, item -> {
                    pasteFromSelected = item.id;
                    edt_paste_from.setText(item.name);
                });
                break;
            case R.id.edt_necessity:
                dialog.show(getActivity(), necessityLevel, getString(R.string.necessity), null, item -> {
                    necessitySelected = item.id;
                    edt_necessity.setText(item.name);
                    tv_estimated_shipping_cost.setText(item.code);
                });
                break;
            case R.id.edt_address_full:
                mDialogAddress = new DialogAddressVTT();
                // An empty ProvinceDetail lets the dialog open before any area has been chosen;
                // later taps pass the previous choice back in.
                if (provinceDetail == null)
                    this.provinceDetail = new ProvinceDetail();

                mDialogAddress.show(getActivity(), provinceDetail.getProvinceCode(), provinceDetail.getDistrictCode(), provinceDetail.getCommuneCode(), provinceDetail -> {
                    // The lambda parameter shadows the field, so the field is named explicitly.
                    RegisterOrderDigitalFragment.this.provinceDetail = provinceDetail;
                    // The full address is formatted as commune, district, then province.
                    edt_address_full.setText(String.format(getString(R.string.formart_address_full), provinceDetail.getCommuneName(), provinceDetail.getDistrictName(), provinceDetail.getProvincialName()));
                });
                break;
            case R.id.btn_next:

                // validateText returns true when the field is blank, after showing its message and
                // focusing the field, so each check stops Next at the first blank field in this
                // order.
                if (validateText(edt_necessity, R.string.err_choose_necessity)) return;
                if (validateText(edt_paste_from, R.string.err_choose_paste_from)) return;

                // Stops with no message if the address dialog was never opened.
                if (provinceDetail == null) return;
                if (validateText(edt_address_full, R.string.err_address)) return;
                if (validateText(edt_address_detail, R.string.err_address_detail)) return;

                OrderRequest request = new OrderRequest();
                request.setAreaCode(provinceDetail.getAreaCode());
                request.setProvinceName(provinceDetail.getProvincialName());
                request.setDistrictName(provinceDetail.getDistrictName());
                request.setWardName(provinceDetail.getCommuneName());
                request.setRegisLevel(necessitySelected);
                // The typed street is trimmed before it is sent.
                request.setStreet(edt_address_detail.getText().toString().trim());

                // The contract id comes from the customer info passed in as arguments; success
                // arrives through registerOrderSuccess.
                mPresenter.register(customerInfoModel.contractId, request);
                break;
        }
    }

    @Override
    public void registerOrderSuccess() {
        backToHome();
    }

    /**
     * Treats a field holding only whitespace as blank; shows errMess with type 2 and moves focus
     * to the field.
     */
    private boolean validateText(TextInputEditText editText, int errMess) {
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            showMessage(errMess, 2);
            editText.requestFocus();
            return true;
        }
        return false;
    }

}
