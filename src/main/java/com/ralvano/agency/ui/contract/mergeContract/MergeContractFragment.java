/*
 * Lets the user pick, among a customer's effective contracts, one target and one or more sources
 * to merge, then hands that choice to the attach-file screen. The customer arrives through the
 * fragment arguments; setUp fills the header and asks the presenter for the contract list, whose
 * answer arrives in onGetCustomerInfo and builds the adapter. The merge button reads the switch
 * flags the adapter wrote into each row's model. A ReloadMergeContractEvent posted on the event
 * bus clears the rows and fetches the list again.
 */
package com.ralvano.agency.ui.contract.mergeContract;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.ralvano.agency.ui.attachFile.AttachFileFragment;
import com.ralvano.agency.ui.contract.searchContract.SearchContractResultModel;
import com.ralvano.agency.ui.customer.CustomerPresenterImpl;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.CustomerReceiverNotifyModel;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Merge Contract
 */
public class MergeContractFragment extends BaseFragment implements MergeContractAdapter.ItemClickListener,
        MergeContractView {
    @BindView(R.id.llList)
    LinearLayout llList;
    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.tvCustomerName)
    TextView tvCustomerName;
    @BindView(R.id.tvCustomerType)
    TextView tvCustomerType;
    @BindView(R.id.tvDocType)
    TextView tvDocType;
    @BindView(R.id.tvDocumentNo)
    TextView tvDocumentNo;
    CustomerInfoModel customerInfoModel;

    CustomerPresenterImpl customerPresenter;

    private MergeContractAdapter mResultAdapter;


    private MergeContractPresenterImpl<MergeContractView> mPresenter;

    /**
     * The customer travels as a Parcelable under EXTRA_KEY1, which setUp reads back; it must be
     * non-null there, since setUp dereferences it.
     */
    public static MergeContractFragment newInstance(CustomerInfoModel obj) {
        Bundle args = new Bundle();
        args.putParcelable("EXTRA_KEY1", obj);
        MergeContractFragment fragment = new MergeContractFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contract_merge, container, false);
        setUnBinder(ButterKnife.bind(this, view));
        mPresenter = new MergeContractPresenterImpl<>(new AppDataManager(getActivity()));
        mPresenter.onAttach(this);

        customerPresenter = new CustomerPresenterImpl<>(new AppDataManager(getActivity()));
        customerPresenter.onAttach(this);

        return view;
    }

    @Override
    protected void setUp(View view) {
        customerInfoModel = getArguments().getParcelable("EXTRA_KEY1");

        nestedScrollView.setVisibility(View.GONE); // default hide

        setTextToolBar(getResources().getString(R.string.menu_merge_contract));
        tvCustomerName.setText(customerInfoModel.custName);
        tvCustomerType.setText(customerInfoModel.custTypeName);

        // The document type name is found by matching the customer's documentTypeId against the
        // returned list; the first match is shown, and nothing is set if none matches or the list
        // is null.
        customerPresenter.getAllDocType((listData, mess) -> {
            if (listData != null) {
                for (int i = 0; i < listData.size(); i++) {
                    if (customerInfoModel.documentTypeId == listData.get(i).getId()) {
                        tvDocType.setText(listData.get(i).getVal());
                        break;
                    }
                }
            }
        });
        tvDocumentNo.setText(customerInfoModel.documentNumber);

        mPresenter.onGetContractInfo(customerInfoModel.custId);
    }

    @OnClick(R.id.llCusInfo)
    public void onllCusInfoClick() {

    }

    @OnClick(R.id.btn_merge)
    public void onbtnMergeClick() {
        if (mResultAdapter == null || mResultAdapter.getList() == null) return;

        // The count is taken after the list was filtered to effective contracts, so at least two
        // of those are needed.
        if (mResultAdapter.getList().size() <= 1) {
            showMessage(R.string.err_condition_merge, 2);
            return;
        }

        int targetCount = 0, sourceCount = 0;
        SearchContractResultModel.ListData targetModel = null;
        ArrayList<Integer> secondaryContractId = new ArrayList<>();
        // One pass checks every row: a row marked both ways stops at once; otherwise targets are
        // counted and the last one kept, and source contract ids are collected in list order.
        // Example: rows A target, B source, C source give targetCount 1, targetModel A and
        // secondaryContractId holding the ids of B and C.
        for (int i = 0, n = mResultAdapter.getList().size(); i < n; i++) {
            // a contract cannot be both target and source
            if (mResultAdapter.getList().get(i).swTarget && mResultAdapter.getList().get(i).swSource) {
                showMessage(getString(R.string.err_select_target_source, mResultAdapter.getList().get(i).contractNo), 2);
                return;
            }

            if (mResultAdapter.getList().get(i).swTarget) {
                targetCount++;
                targetModel = mResultAdapter.getList().get(i);
            }

            if (mResultAdapter.getList().get(i).swSource) {
                secondaryContractId.add(mResultAdapter.getList().get(i).contractId);
                sourceCount++;
            }
        }


        // The checks run in this order, so with neither target nor source selected only the
        // missing-target message is shown.
        if (targetCount == 0) {
            showMessage(R.string.err_select_target, 2);
            return;
        }

        if (targetCount > 1) {
            showMessage(R.string.err_select_target_count, 2);
            return;
        }

        if (sourceCount == 0) {
            showMessage(R.string.err_select_source, 2);
            return;
        }

        // open attach file screen
        CustomerReceiverNotifyModel model = new CustomerReceiverNotifyModel();
        model.actTypeId = 16;
        model.contractId = targetModel.contractId;
        model.contractNo = targetModel.contractNo;
        model.signName = targetModel.signName;
        // The cast narrows the customer id to int, and the result is written into both custId and
        // customerId.
        model.custId = (int) targetModel.custId;
        model.customerId = (int) targetModel.custId;
        model.secondaryContractId = secondaryContractId;
        // No merge call is made here; the model with the target contract and source ids goes to
        // AttachFileFragment in SCREEN_MERGE_CONTRACT mode.
        gotoFragment("SCREEN_ATTACH_FILE", AttachFileFragment.newInstance("SCREEN_MERGE_CONTRACT", model));
    }


    @Override
    public void onItemClick(CustomerInfoModel obj) {
    }

    @Override
    public void onGetCustomerInfo(SearchContractResultModel objResult) {
        // A null body, which the presenter also passes on for an unsuccessful response, ends in
        // the generic error message.
        if (objResult == null || objResult.data == null) {
            showMessage(R.string.error_common, 2);
        } else if (objResult.data.listData == null || objResult.data.listData.size() <= 0) {
            showMessage(R.string.no_data, 2);
        } else {
            ArrayList<SearchContractResultModel.ListData> listData = objResult.data.listData;

            // only keep effective contracts
            Iterator<SearchContractResultModel.ListData> i = listData.iterator();
            while (i.hasNext()) {
                SearchContractResultModel.ListData obj = i.next();
                if (!"2".equals(obj.status)) { // status "2": effective contract
                    i.remove();
                }
            }

            nestedScrollView.setVisibility(View.VISIBLE);
            // A new adapter is built on every load, replacing any earlier one along with its
            // switch selections.
            mResultAdapter = new MergeContractAdapter(getActivity(), objResult.data.listData);
            rvList.setAdapter(mResultAdapter);
            tvCount.setText("("+objResult.data.listData.size()+")");
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            rvList.setLayoutManager(linearLayoutManager);
        }
    }

    /**
     * Runs on the main thread because it touches the adapter and views; clearing first empties the
     * screen while the new request is in flight.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadMergeContractEvent(ReloadMergeContractEvent event) {
        try {
            if (mResultAdapter != null) {
                mResultAdapter.clear();
            }
            mPresenter.onGetContractInfo(customerInfoModel.custId);
        } catch (Exception e) {
        }
    }

}
