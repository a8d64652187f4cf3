/*
 * Screen that looks up an order by its number, shows the customer, vehicle and serial details, and
 * hands them on to the serial-modification screen. A search click checks the input and asks the
 * presenter to fetch the order. The presenter calls back onGetOderDetailSuccess, which fills the
 * result views and shows the result panel and continue button only for a response with code 1 and
 * data. Any edit to the order number hides and blanks the results, so the continue button is
 * visible only between a successful lookup and the next edit or failed search.
 */
package com.ralvano.agency.ui.swapserialbyorder;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.ui.contract.modifyserial.ModifySerialFragment;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;
import com.ralvano.agency.ui.vehicleInfo.RequestVehicleModel;
import com.ralvano.agency.ui.vehicleInfo.VehicleTypeResponse;
import com.google.android.material.textfield.TextInputEditText;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SwapSerialByOrderFragment extends BaseFragment implements SwapSerialByOrderView {
    @BindView(R.id.edt_order_number)
    TextInputEditText edt_order_number;
    @BindView(R.id.lnl_result)
    LinearLayout lnl_result;
    @BindView(R.id.tv_customer_name)
    TextView tv_customer_name;
    @BindView(R.id.tv_phone_number)
    TextView tv_phone_number;
    @BindView(R.id.tv_plate_color)
    TextView tv_plate_color;
    @BindView(R.id.tv_epc)
    TextView tv_epc;
    @BindView(R.id.tv_contract_no)
    TextView tv_contract_no;
    @BindView(R.id.tv_plate_number)
    TextView tv_plate_number;
    @BindView(R.id.tv_serial)
    TextView tv_serial;
    @BindView(R.id.tv_order_number)
    TextView tv_order_number;
    @BindView(R.id.tv_sign_date)
    TextView tv_sign_date;
    @BindView(R.id.tv_sign_account)
    TextView tv_sign_account;
    @BindView(R.id.btn_continue)
    TextView btn_continue;
    /**
     * Created anew in onCreateView and detached in onDestroyView, so it lives only as long as the
     * view.
     */
    private SwapSerialByOrderPresenterImpl<SwapSerialByOrderView> mPresenter;
    /**
     * Holds the last successful lookup; stays null until one succeeds. clickContinue reads it,
     * which is reachable only while btn_continue is visible.
     */
    OrderSwapSerial orderDetail;
    /**
     * Plate-type entries used by showNameByCode to turn the order's plate type code into its
     * display value.
     */
    List<VehicleTypeResponse> listPlateType;

    /**
     * Creates the fragment with an empty arguments bundle; the screen needs no arguments.
     */
    public static SwapSerialByOrderFragment newInstance() {
        Bundle args = new Bundle();
        SwapSerialByOrderFragment fragment = new SwapSerialByOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_swap_serial_by_order, container, false);
        // Binds the annotated view fields to this layout and registers the unbinder with the base
        // fragment, so the fields are set before any later code touches them.
        setUnBinder(ButterKnife.bind(this, mView));

        // Presenter
        mPresenter = new SwapSerialByOrderPresenterImpl<>(new AppDataManager(getContext()));
        // Attaching gives the presenter this fragment as the target of its loading and result
        // callbacks.
        mPresenter.onAttach(this);
        return mView;
    }

    @Override
    protected void setUp(View view) {
        setTextToolBar(getResources().getString(R.string.title_swap_serial_by_order));
        listPlateType = new AppDataManager(requireContext()).getPlateTypes();
        // The AllCaps filter upper-cases letters as they enter the field, so the searched order
        // number contains no lower-case letters.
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
                // Every change to the text, including the setText("") in onRefresh, hides and
                // blanks the previous result.
                clearData();
            }
        });
    }

    /**
     * Hides the result panel and continue button and empties every result field, so no stale order
     * stays on screen for a different number.
     */
    private void clearData() {
        lnl_result.setVisibility(View.GONE);
        btn_continue.setVisibility(View.GONE);
        tv_customer_name.setText("");
        tv_phone_number.setText("");
        tv_plate_color.setText("");
        tv_epc.setText("");
        tv_contract_no.setText("");
        tv_plate_number.setText("");
        tv_serial.setText("");
        tv_order_number.setText("");
        tv_sign_date.setText("");
        tv_sign_account.setText("");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After detaching, the presenter's isViewAttached checks make it drop responses that
        // arrive late.
        mPresenter.onDetach();
    }

    @OnClick(R.id.btn_search)
    public void clickSearchOrder() {
        // Only an empty field is rejected; the text is sent as typed, without trimming.
        String orderNumber = edt_order_number.getText().toString();
        if (orderNumber.isEmpty()) {
            showMessage(R.string.error_input_order_number_empty, 2);
            return;
        }
        mPresenter.getOrderDetail(orderNumber);
    }

    @Override
    public void onGetOderDetailSuccess(ResponseModel<OrderSwapSerial> response) {
        if (response.mess != null && response.mess.code == 1 && response.singleData != null) {
            orderDetail = response.singleData;
            tv_customer_name.setText(orderDetail.getCustName());
            tv_phone_number.setText(orderDetail.getPhoneNumber());
            // The null check is needed because showNameByCode calls equals on the code. Without a
            // code, the plate colour view keeps its current text.
            if(orderDetail.getPlateTypeCode() != null) {
                tv_plate_color.setText(showNameByCode(orderDetail.getPlateTypeCode(), listPlateType, true));
            }
            tv_epc.setText(orderDetail.getEpc());
            tv_contract_no.setText(orderDetail.getContractNo());
            tv_plate_number.setText(orderDetail.getPlateNumber());
            tv_serial.setText(orderDetail.getRfidSerial());
            tv_order_number.setText(orderDetail.getOrderNumber());
            tv_sign_date.setText(orderDetail.getRegDate());
            tv_sign_account.setText(orderDetail.getAccountUser());
            lnl_result.setVisibility(View.VISIBLE);
            btn_continue.setVisibility(View.VISIBLE);
        } else {
            lnl_result.setVisibility(View.GONE);
            btn_continue.setVisibility(View.GONE);
            if (response.mess != null)
                showMessage(response.mess.description, 2);
        }
    }

    /**
     * Scans the list in order and returns the first entry whose code equals the given code: getVal
     * when isVal is true, otherwise getName. When no entry matches, it returns the empty string.
     */
    private String showNameByCode(String code, List<VehicleTypeResponse> list, boolean isVal) {
        for (VehicleTypeResponse i : list) {
            if (code.equals(i.getCode())) {
                if (isVal) {
                    return i.getVal();
                } else {
                    return i.getName();
                }
            }
        }
        return "";
    }

    @OnClick(R.id.btn_continue)
    public void clickContinue() {
        // Replaces the order number with the trimmed search text, because the whole orderDetail
        // object travels to the next screen.
        orderDetail.setOrderNumber(edt_order_number.getText().toString().trim());
        // Copies the vehicle and contract fields that the modify-serial screen works on into a
        // request model. The full order is also passed alongside it.
        RequestVehicleModel requestVehicleModel = new RequestVehicleModel();
        requestVehicleModel.rfidSerial = orderDetail.getRfidSerial();
        requestVehicleModel.epc = orderDetail.getEpc();
        requestVehicleModel.custId = orderDetail.getCustId();
        requestVehicleModel.contractNo = orderDetail.getContractNo();
        requestVehicleModel.contractId = orderDetail.getContractId();
        requestVehicleModel.vehicleId = orderDetail.getVehicleId();
        requestVehicleModel.owner = orderDetail.getOwner();
        requestVehicleModel.seatNumber = orderDetail.getSeatNumber();
        requestVehicleModel.plateNumber = orderDetail.getPlateNumber();
        requestVehicleModel.plateTypeCode = orderDetail.getPlateTypeCode();
        // Opens the modify-serial screen under its tag and passes this screen's tag with it.
        gotoFragment("SCREEN_MODIFY_SERIAL", ModifySerialFragment.newInstance("SCREEN_SWAP_SERIAL_BY_ORDER", "SCREEN_MODIFY_SERIAL", requestVehicleModel, orderDetail));
    }

    /**
     * Runs on the main thread because it changes a view. Clearing the text also triggers the
     * watcher, which hides the result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(ReloadSearchSwapSerialByOrderEvent obj) {
        edt_order_number.setText("");
    }
}
