/*
 * Looks up a contract by number, shows its contract summary, customer summary and vehicle list,
 * and passes the vehicles on to one of two follow-on flows. The screen argument picks the flow:
 * contract split or vehicle-ownership transfer. search resets all previous results and asks the
 * presenter for the contract. The contract callback then starts the customer and vehicle requests,
 * and their callbacks fill mCustomer and mAdapter independently. onContinue needs the contract and
 * the adapter, and the transfer flow also needs the customer. Event-bus reload events rerun the
 * same search with whatever text is in the box.
 */
package com.ralvano.agency.ui.contract.splitContract;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.model.CustomerInfoModel;
import com.ralvano.agency.ui.attachFile.TransferModel;
import com.ralvano.agency.ui.contract.contractInfo.ContractInfoFragment;
import com.ralvano.agency.ui.contract.detailContract.khhd.KHHDCustomerModel;
import com.ralvano.agency.ui.contract.sign.SignNewFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

public class SplitContractFragment extends BaseFragment implements SplitContractView, SplitContractAdapter.ItemClickListener {

    /**
     * Created and attached in onCreateView and detached in onDestroy, so it only reports back
     * while the fragment exists.
     */
    private SplitContractPresenterImpl<SplitContractView> mPresenter;
    private SplitContractAdapter mAdapter;
    /**
     * mContract, mCustomer and mAdapter hold the results of the latest search, and search resets
     * all three together.
     */
    private SplitContractModel.ListData mContract;
    private KHHDCustomerModel.ListData mCustomer;
    /**
     * "SCREEN_SPLIT_CONTRACT" selects the split flow. Every other value is treated as ownership
     * transfer, for both the title and onContinue.
     */
    private String mScreen;
    private EditText edtSearch;
    private TextView tvContract, tvCustomer;
    private RecyclerView rvVehicle;

    public static Fragment newInstance(String screen) {
        Bundle args = new Bundle();
        args.putString("EXTRA_KEY1", screen);
        SplitContractFragment fragment = new SplitContractFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** Opened from a contract search row: the chosen contract is looked up at once. */
    public static Fragment newInstance(String screen, String contractNo) {
        // This relies on the one-argument overload having already set an arguments Bundle, so
        // getArguments is not null here.
        Fragment fragment = newInstance(screen);
        fragment.getArguments().putString("EXTRA_KEY2", contractNo);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_split_contract, container, false);
        setUnBinder(ButterKnife.bind(this, view));
        mPresenter = new SplitContractPresenterImpl<>(new AppDataManager(getContext()));
        mPresenter.onAttach(this);
        return view;
    }

    @Override
    public void onDestroy() {
        mPresenter.onDetach();
        super.onDestroy();
    }

    @Override
    protected void setUp(View view) {
        mScreen = getArguments().getString("EXTRA_KEY1");
        setTextToolBar(getString("SCREEN_SPLIT_CONTRACT".equals(mScreen) ? R.string.menu_split_contract : R.string.transfer_of_vehicle_ownership));
        edtSearch = view.findViewById(R.id.edt_search);
        // AllCaps upper-cases whatever is typed, so the contract number is always sent in
        // capitals.
        edtSearch.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        tvContract = view.findViewById(R.id.tv_contract_info);
        tvCustomer = view.findViewById(R.id.tv_customer_info);
        rvVehicle = view.findViewById(R.id.rv_vehicle);
        rvVehicle.setLayoutManager(new LinearLayoutManager(getActivity()));
        view.findViewById(R.id.btn_search).setOnClickListener(v -> search());
        tvCustomer.setOnClickListener(v -> {
            // A tap before the customer callback has arrived does nothing.
            if (mCustomer != null)
                gotoFragment("SCREEN_CUSTOMER_INFO", ContractCustomerInfoFragment.newInstance(mCustomer));
        });
        view.findViewById(R.id.btn_continue).setOnClickListener(v -> onContinue());
        // When a contract number was passed in, it is placed in the box and searched at once, so
        // the user does not have to type it.
        if (getArguments().getString("EXTRA_KEY2") != null) {
            edtSearch.setText(getArguments().getString("EXTRA_KEY2"));
            search();
        }
    }

    private void search() {
        String input = edtSearch.getText().toString().trim();
        // Blank or whitespace-only input shows the validation message and sends no request.
        if (TextUtils.isEmpty(input)) {
            showMessage(R.string.search_split_validate, 2);
            return;
        }
        // Clearing before the request means that if the new lookup fails or returns nothing, the
        // old contract's data is neither shown nor usable by onContinue.
        mContract = null;
        mCustomer = null;
        mAdapter = null;
        tvContract.setText("");
        tvCustomer.setText("");
        rvVehicle.setAdapter(null);
        // Asks for up to 30 records starting at offset 0, though only the first record is used.
        mPresenter.onGetContractInfo(input, 30, 0);
    }

    @Override
    public void onGetContractInfoCallback(SplitContractModel contract) {
        // A null response, missing data or an empty list all end in the no-data message, and no
        // follow-up requests are made.
        if (contract == null || contract.data == null || contract.data.listData == null || contract.data.listData.isEmpty()) {
            showMessage(R.string.no_data, 2);
            return;
        }
        // Only the first match is used, even when several contracts come back.
        mContract = contract.data.listData.get(0);
        tvContract.setText(mContract.contractNo + "\n" + mContract.signName + " - " + mContract.signDate);
        // Both requests are keyed from this contract, and their callbacks can arrive in either
        // order.
        mPresenter.onGetCustomerInfo(mContract.custId);
        mPresenter.onGetVehicleList(mContract.contractId);
    }

    @Override
    public void onGetVehicleListCallback(VehicleListModel list) {
        // With a missing list, mAdapter stays null and onContinue refuses to proceed. An empty
        // list still creates an adapter.
        if (list == null || list.data == null || list.data.listData == null) return;
        mAdapter = new SplitContractAdapter(getActivity(), list.data.listData);
        mAdapter.setClickListener(this);
        rvVehicle.setAdapter(mAdapter);
    }

    @Override
    public void onGetCustomerInfo(KHHDCustomerModel model) {
        // If the customer is not found, mCustomer stays null, which blocks the customer-detail tap
        // and the transfer branch of onContinue.
        if (model == null || model.data == null || model.data.listData == null || model.data.listData.isEmpty()) return;
        mCustomer = model.data.listData.get(0);
        tvCustomer.setText(mCustomer.custName + " - " + mCustomer.documentNumber);
    }

    @Override
    public void onItemClick(int position) {
    }

    private void onContinue() {
        // Continuing needs both the contract and the vehicle list callbacks to have arrived.
        if (mContract == null || mAdapter == null) {
            showMessage(R.string.search_split_validate, 2);
            return;
        }
        ArrayList<Integer> vehicleIds = new ArrayList<>();
        // Collects the vehicleId of every entry that listVehicles returns. An empty result stops
        // here with an error message.
        for (VehicleListModel.ListData item : mAdapter.listVehicles()) vehicleIds.add(item.vehicleId);
        if (vehicleIds.isEmpty()) {
            showMessage(R.string.err_select_vehicle, 2);
            return;
        }
        // The split flow copies the contract fields and the chosen vehicle ids into a
        // CustomerInfoModel for the contract-info screen.
        if ("SCREEN_SPLIT_CONTRACT".equals(mScreen)) {
            CustomerInfoModel info = new CustomerInfoModel();
            info.contractId = mContract.contractId;
            info.custId = mContract.custId;
            info.contractNo = mContract.contractNo;
            info.signName = mContract.signName;
            info.custTypeId = mContract.custTypeId;
            info.createUser = mContract.createUser;
            info.authName = mContract.authName;
            info.vehicleIds = vehicleIds;
            gotoFragment("SCREEN_SIGN_NEW_CONTRACTINFO", ContractInfoFragment.newInstance("SCREEN_SPLIT_CONTRACT", info));
        } else if (mCustomer != null) {
            TransferModel transferModel = new TransferModel();
            transferModel.documentNo = mCustomer.documentNumber;
            transferModel.transferVehicleIds = vehicleIds;
            gotoFragment("SCREEN_TRANSFER_OF_VEHICLE_OWNERSHIP_RECEIVER", SignNewFragment.newInstance("SCREEN_TRANSFER_OF_VEHICLE_OWNERSHIP", transferModel));
        }
    }

    /**
     * Runs on the main thread and repeats the search with the current box text. An empty box leads
     * to the validation message instead of a request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadSplitContractEvent(ReloadSplitContractEvent event) {
        search();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadTransferEvent(ReloadTransferEvent event) {
        search();
    }
}
