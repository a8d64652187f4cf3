/*
 * Fragment that shows a customer's summary and contracts. Picking a contract moves on to the
 * attach-file step, either for contract termination or for vehicle ownership transfer. newInstance
 * stores the screen key, the customer model and, optionally, a transfer model in the arguments.
 * onCreateView binds the views and attaches a new presenter. setUp, after a short delay, fills in
 * the customer fields, requests contracts, document types and reasons, and builds the adapter over
 * listContract. Presenter results return through the view callbacks. A
 * ReloadTerminationContractEvent clears the list and fetches it again.
 */
package com.ralvano.agency.ui.contract.terminationContract;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.model.CustomerInfoModel;
import com.ralvano.agency.ui.MainActivity;
import com.ralvano.agency.ui.attachFile.AttachFileFragment;
import com.ralvano.agency.ui.attachFile.TransferModel;
import com.ralvano.agency.ui.contract.searchContract.SearchContractResultModel;
import com.ralvano.agency.ui.contract.sign.SignNewFragment;
import com.ralvano.agency.ui.customer.model.ResponseActionReasons;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.CustomerReceiverNotifyModel;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.DocType;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PreTerminationContractFragment extends BaseFragment implements PreTerminationContractView, PreTerminationContractAdapter.ItemClickListener {

    /**
     * Argument key under which the customer model is stored and read back in setUp.
     */
    public static String TAG_OBJ_TERMINAL = "TAG_OBJ_TERMINAL";

    @BindView(R.id.tv_cus_doc_type)
    TextView tvCusDocType;
    @BindView(R.id.tv_cus_type)
    TextView tvCusType;
    @BindView(R.id.tv_doc_num)
    TextView tvDocNum;
    @BindView(R.id.tv_cus_name)
    TextView tvCusName;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.llPhone)
    LinearLayout llPhone;

    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.llList)
    LinearLayout llList;
    @BindView(R.id.tvCount)
    TextView tvCount;

    /**
     * The adapter is built over this same instance. Results are therefore appended to it rather
     * than replacing it, or the adapter would stop seeing them.
     */
    private ArrayList<SearchContractResultModel.ListData> listContract;
    private ArrayList<ResponseActionReasons.ActionReasons> listReason;
    private PreTerminationContractPresenterImpl<PreTerminationContractView> mPresenter;
    private PreTerminationContractAdapter mResultAdapter;

    private CustomerInfoModel customerInfoModel;

    private TransferModel transferModel;
    private int reasonID;
    private int custId;

    private BottomSheetBehavior mBottomSheetBehavior;
    private String screen;

    /**
     * Variant with no transfer model. If the screen key is the transfer screen, setUp reads back a
     * null transfer.
     */
    public static PreTerminationContractFragment newInstance(String screen, CustomerInfoModel customerInfoModel) {
        Bundle args = new Bundle();
        args.putString("TAB_KEY", screen);
        args.putParcelable(TAG_OBJ_TERMINAL, customerInfoModel);
        PreTerminationContractFragment fragment = new PreTerminationContractFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The transfer is stored under SignNewFragment.TRANSFER. setUp reads it back only when the
     * screen is the transfer screen.
     */
    public static PreTerminationContractFragment newInstance(String screen, CustomerInfoModel customerInfoModel, TransferModel transfer) {
        Bundle args = new Bundle();
        args.putString("TAB_KEY", screen);
        args.putParcelable(TAG_OBJ_TERMINAL, customerInfoModel);
        args.putSerializable(SignNewFragment.TRANSFER, transfer);
        PreTerminationContractFragment fragment = new PreTerminationContractFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_pre_terminal_contract, container, false);
        // A new presenter is created each time the view is created. It is attached before
        // returning, so its callbacks can reach this fragment.
        mPresenter = new PreTerminationContractPresenterImpl<>(new AppDataManager(getContext()));
        setUnBinder(ButterKnife.bind(this, root));
        mPresenter.onAttach(this);
        return root;
    }

    @Override
    protected void setUp(View view) {
        // The setup work is posted to run 315 ms later on the current thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Any exception in this block, such as a null customer model, is caught and
                // ignored, and the remaining steps are skipped.
                try {
                    if (getArguments() != null) {
                        screen = getArguments().getString("TAB_KEY");
                        customerInfoModel = getArguments().getParcelable(TAG_OBJ_TERMINAL);

                        tvCusName.setText(customerInfoModel.custName);
                        tvCusType.setText(customerInfoModel.custTypeName);
                        // The raw document type id is shown first; sendDocType replaces it with
                        // the matching name once the types arrive.
                        tvCusDocType.setText(customerInfoModel.documentTypeId + "");
                        tvDocNum.setText(customerInfoModel.documentNumber);
                        tv_phone.setText(customerInfoModel.phoneNumber);
                        // The contract request goes out before listContract and the adapter exist.
                        // onContractResponse uses both, and they are created at the end of this
                        // block.
                        mPresenter.getListContractByCustomerId(String.valueOf(customerInfoModel.custId));
                        custId = customerInfoModel.custId;
                    }
                    // The list area stays hidden until showListContract makes it visible.
                    nestedScrollView.setVisibility(View.GONE);
                    // The comparison starts from the constant, so it does not throw when screen is
                    // null because there were no arguments.
                    if ("SCREEN_TRANSFER_OF_VEHICLE_OWNERSHIP".equals(screen)) {
                        setTextToolBar(getResources().getString(R.string.title_assigned_person_contract));
                        transferModel = (TransferModel) getArguments().getSerializable(SignNewFragment.TRANSFER);
                        llPhone.setVisibility(View.VISIBLE);
                    } else {
                        llPhone.setVisibility(View.GONE);
                        setTextToolBar(getResources().getString(R.string.contract_list));
                    }
                    // A fresh list each time. showListContract hands this exact instance to the
                    // adapter.
                    listContract = new ArrayList<>();
                    listReason = new ArrayList<>();
                    mPresenter.getDocType();
                    mPresenter.getTerminalContractReason();
                    showListContract();
                } catch (Exception e) {
                }

            }
        }, 315);


    }

    @Override
    public void onItemClick(View view, int position) {
        CustomerReceiverNotifyModel contractInfo = new CustomerReceiverNotifyModel();
        contractInfo.custId = custId;
        // position indexes listContract, which is the adapter's own list, so it names the clicked
        // row.
        contractInfo.contractId = listContract.get(position).contractId;
        if (screen.equals("SCREEN_TRANSFER_OF_VEHICLE_OWNERSHIP")) {
            // On the transfer screen, the transfer model is passed along to the attach-file step.
            // Any other screen key takes the termination path.
            gotoFragment("SCREEN_TRANSFER_OF_VEHICLE_OWNERSHIP_CONFIRM", AttachFileFragment.newInstance("SCREEN_TRANSFER_OF_VEHICLE_OWNERSHIP", contractInfo, transferModel));
        } else {
            gotoFragment("SCREEN_VEHICLE_ATTACH_FILE", AttachFileFragment.newInstance("SCREEN_TERMINATION_CONTRACT", contractInfo));
        }
    }



    @OnClick(R.id.llCusInfo)
    public void onllCusInfoClick() {
    }


    @Override
    public void getReason(ArrayList<ResponseActionReasons.ActionReasons> list) {
        listReason = list;
    }

    @Override
    public void onContractResponse(ArrayList<SearchContractResultModel.ListData> contract) {
        // The count is shown in parentheses: three contracts give "(3)", and a null or empty
        // result gives "(0)".
        if (contract != null && contract.size() > 0) {
            String count;
            if (contract == null) {
                count = "0";
            } else {
                count = contract.size() + "";
            }
            tvCount.setText("(" + count + ")");
        } else tvCount.setText("(0)");

        if (listContract == null) {
            listContract = new ArrayList<>();
        }
        // Results are appended, not swapped in. This is why a reload clears the adapter, and with
        // it this same list, before fetching again.
        if (contract != null) {
            listContract.addAll(contract);
        }
        mResultAdapter.notifyDataSetChanged();
    }

    private void showListContract() {
        nestedScrollView.setVisibility(View.VISIBLE);
        // The adapter keeps listContract itself. Later additions to that list show up after
        // notifyDataSetChanged.
        mResultAdapter = new PreTerminationContractAdapter(getActivity(), listContract, screen);
        mResultAdapter.setClickListener(this);
        rvList.setAdapter(mResultAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvList.setLayoutManager(manager);
    }

    @Override
    public void sendDocType(ArrayList<DocType> listData) {
        // Replaces the numeric id shown in setUp with the matching type's name. If no type
        // matches, the number stays on screen.
        for (DocType i : listData) {
            if (i.getId() == customerInfoModel.documentTypeId) {
                tvCusDocType.setText(i.getVal());
            }
        }
    }

    @Override
    public void terminalSuccess() {
        showMessage(R.string.terminal_contract_success, 4);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadTerminationContractEvent(ReloadTerminationContractEvent callback) {
        // The adapter is cleared first, which empties the shared listContract, so the refetched
        // contracts are not added on top of the old ones. Exceptions are ignored, for example when
        // the event arrives before setUp has loaded the customer model.
        try {
            if (mResultAdapter != null) {
                mResultAdapter.clear();
            }
            mPresenter.getListContractByCustomerId(String.valueOf(customerInfoModel.custId));
        } catch (Exception e) {
        }
    }

    @Override
    public void ClickOutsizeView(View view) {
        // Assumes the host activity is a MainActivity; requireNonNull throws if the fragment is
        // detached.
        boolean isKeyboardShowing = ((MainActivity) Objects.requireNonNull(getActivity())).checkKeyboard();
        if (isKeyboardShowing) {
            super.ClickOutsizeView(view);
        } else {
            super.ClickOutsizeView(view);
            // The bottom sheet is collapsed only when the keyboard is hidden and a behaviour has
            // been set.
            if (mBottomSheetBehavior != null) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }
    }

}
