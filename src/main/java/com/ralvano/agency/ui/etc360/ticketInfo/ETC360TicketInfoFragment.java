/*
 * Shows the ticket history of one plate in a list. callRequest passes the plate through doGetData
 * to getTicketInfoHistory, which builds the query map, shows a loader and sends the request
 * through Retrofit on the CRM base URL. On a reply the loader is hidden and onSetDataCallback puts
 * the rows into a new BuyTicketAdapter on rvList. On failure a common error message is shown.
 * rvList is bound by ButterKnife in onCreateView, so calls that touch it need the view to exist.
 */
package com.ralvano.agency.ui.etc360.ticketInfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.ui.MainActivity;
import com.ralvano.agency.ui.contract.detailContract.vehicleList.history.buyTicket.BuyTicketAdapter;
import com.ralvano.agency.ui.contract.detailContract.vehicleList.history.buyTicket.BuyTicketModel;
import com.ralvano.agency.ui.contract.detailContract.vehicleList.history.buyTicket.BuyTicketView;
import com.ralvano.agency.ui.contract.splitContract.VehicleListModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

public class ETC360TicketInfoFragment extends BaseFragment implements BuyTicketView {

    /**
     * Creates the fragment with an empty argument Bundle; nothing in this class reads it.
     */
    public static ETC360TicketInfoFragment newInstance() {

        Bundle b = new Bundle();
        ETC360TicketInfoFragment fragment = new ETC360TicketInfoFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @BindView(R.id.rvList)
    RecyclerView rvList;

    BuyTicketAdapter mResultAdapter;
    VehicleListModel.ListData historyItem;
    private int startRecord = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup block, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frm_etc_360_ticket_info, block, false);
        // ButterKnife.bind fills rvList through ETC360TicketInfoFragment_ViewBinding, and the
        // returned unbinder is handed to the base class.
        setUnBinder(ButterKnife.bind(this, view));

        return view;
    }

    @Override
    protected void setUp(View view) {
        setTextToolBar(getResources().getString(R.string.menu_search_contract));
    }

    /**
     * Empties the list by removing its adapter; a later successful reply sets a new one.
     */
    public void clearData(boolean refreshCustInfo) {
        rvList.setAdapter(null);
    }

    public ETC360TicketInfoFragment() {
        // Required empty public constructor
    }

    /**
     * query is the plate number, sent as the plateNumber parameter.
     */
    public void callRequest(String query) {
        doGetData(query);
    }

    /**
     * Passes -1 as the status, so the tickets of the plate are asked for without a status filter.
     */
    public void doGetData(String query) {
        getTicketInfoHistory(-1, query);
    }

    @Override
    public void onSetDataCallback(BuyTicketModel response) {
        // The adapter is replaced by the plate's list, empty or not. A null reply keeps what is
        // already shown.
        if (response != null && response.data!= null && response.data.listData != null) {
            // A new layout manager and adapter are made on every reply, so earlier rows are
            // replaced rather than appended to.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            rvList.setLayoutManager(linearLayoutManager);
            mResultAdapter = new BuyTicketAdapter(getActivity(), response.data.listData);
            rvList.setAdapter(mResultAdapter);
        }
    }


    @Override
    public void ClickOutsizeView(View v) {
        // requireNonNull throws if the fragment is detached, and the cast fails under any host
        // other than MainActivity; the base handler gets the view whether or not the keyboard is
        // open.
        boolean isOpen = ((MainActivity) Objects.requireNonNull(getActivity())).checkKeyboard();
        if (isOpen) {
            super.ClickOutsizeView(v);
        } else {
            super.ClickOutsizeView(v);
        }
    }

    public void getTicketInfoHistory(final int resType, String str) {
        // Example: resType 2 with plate str gives {plateNumber=str, status=2}; resType -1 leaves
        // status out.
        Map<String, Object> param = new HashMap<>();
        param.put("plateNumber", str);
        if (resType != -1) {
            param.put("status", resType);
        }

        // showLoading runs before the call and both callbacks call hideLoading, so the loader
        // closes on success and on failure.
        showLoading();
        // A new service proxy is created on each call from the RetrofitClient instance for the CRM
        // base URL.
        TicketInfoAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(TicketInfoAPI.class);
        Call<BuyTicketModel> search = dataService.getTicketInfoHistory(param);
        // enqueue runs the request off the main thread; on Android, Retrofit delivers these
        // callbacks on the main thread, so they can touch views.
        search.enqueue(new retrofit2.Callback<BuyTicketModel>() {
            @Override
            public void onResponse(Call<BuyTicketModel> call, Response<BuyTicketModel> response) {
                hideLoading();
                // An HTTP error status also lands here, not in onFailure, and then body() is null.
                onSetDataCallback(response.body());
            }

            @Override
            public void onFailure(Call<BuyTicketModel> call, Throwable t) {
                hideLoading();
                // onFailure covers network and parsing errors; showMessage gets the common error
                // text with the argument 2.
                showMessage(R.string.error_common, 2);
            }
        });
    }
}
