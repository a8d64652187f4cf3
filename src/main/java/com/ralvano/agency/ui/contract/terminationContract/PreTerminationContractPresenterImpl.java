/*
 * Drives the pre-termination contract screen by sending asynchronous Retrofit calls to the CRM
 * base URL and passing results back to the attached view. Each network method enqueues a call and,
 * when the reply arrives, first returns early if the view has detached. Otherwise it sends the
 * outcome either to a view callback or to one of the inherited error handlers. The three lookups
 * and the termination call show a loading indicator and hide it again. The document-type lookup
 * shows none, and it stores its result in preferences held in mPre.
 */
package com.ralvano.agency.ui.contract.terminationContract;

import android.text.TextUtils;

import com.ralvano.agency.GlobalApp;
import com.ralvano.agency.R;
import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.data.network.model.ANError;
import com.ralvano.agency.data.prefs.AppPreferencesHelper;
import com.ralvano.agency.model.ResponseMessModel;
import com.ralvano.agency.ui.contract.searchContract.SearchContractAPI;
import com.ralvano.agency.ui.contract.searchContract.SearchContractResultModel;
import com.ralvano.agency.ui.customer.CustomerAPI;
import com.ralvano.agency.ui.customer.model.ResponseActionReasons;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.RegisterCustomerAPI;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.DocType;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseListModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PreTerminationContractPresenterImpl<V extends PreTerminationContractView> extends BasePresenter<V>
        implements PreTerminationContractPresenter<V> {
    /**
     * Preferences helper built from the application context. getDocType uses it as a cache, so
     * once a non-empty list is stored, later calls skip the network.
     */
    public AppPreferencesHelper mPre = new AppPreferencesHelper(GlobalApp.getAppContext());

    public PreTerminationContractPresenterImpl(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public void getListContractByCustomerId(String cusId) {
        // Loading is shown before the request is sent, and every callback path that finds the view
        // still attached hides it again.
        getMvpView().showLoading();
        Map<String, Object> params = new HashMap<>();
        // A null or empty id leaves custId out of the map, so the search is sent with no customer
        // filter rather than with a blank value.
        if (!TextUtils.isEmpty(cusId)) params.put("custId", cusId);
        SearchContractAPI registerCustomerService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM())
                .create(SearchContractAPI.class);
        final Call<SearchContractResultModel> regService = registerCustomerService.onSearch(params);

        regService.enqueue(new Callback<SearchContractResultModel>() {
            @Override
            public void onResponse(Call<SearchContractResultModel> call, Response<SearchContractResultModel> response) {
                // The reply can arrive after the screen has gone. Returning here means nothing
                // runs against a detached view, including hideLoading.
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                // There are three failure routes. No body but an error body goes to
                // handleApiError2. No body and no error body shows the generic error string. A
                // body lacking data or listData is reported with the server's own message.
                if (response.body() == null) {
                    if (response.errorBody() != null) {
                        handleApiError2(response.errorBody());
                    } else {
                        getMvpView().showMessage(R.string.error_common, 2);
                    }
                } else if (!response.isSuccessful() || response.body().data == null || response.body().data.listData == null) {
                    handleApiError(new ANError(response.body().mess));
                } else {
                    // Only a non-null listData reaches the view, so onContractResponse is never
                    // handed null.
                    getMvpView().onContractResponse(response.body().data.listData);
                }

            }

            @Override
            public void onFailure(Call<SearchContractResultModel> call, Throwable t) {
                if (!isViewAttached()) return;
                getMvpView().hideLoading();
                // A transport failure has no server message to pass on, so an empty ANError is
                // reported.
                handleApiError(new ANError());
            }
        });
    }

    @Override
    public void terminalContract(int cusId, int contractId, int reasonId) {
        getMvpView().showLoading();
        // The request always targets exactly one contract, and contractProfileDTOs is left unset.
        // For example, contractId 42 with reasonId 5 sends actTypeId 17, reasonId 5 and
        // contractIds [42].
        RequestTerminalContract requestTerminalContract = new RequestTerminalContract();
        ArrayList<Integer> arr = new ArrayList<>();
        // The same literal 17 is also the argument of the reason lookup in
        // getTerminalContractReason.
        requestTerminalContract.actTypeId = 17;
        requestTerminalContract.reasonId = reasonId;
        arr.add(contractId);
        requestTerminalContract.contractIds = arr;
        TerminalContractAPI registerCustomerService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM())
                .create(TerminalContractAPI.class);
        // cusId fills the path segment, and the request object becomes the JSON body of the PUT.
        final Call<ResponseMessModel> regService = registerCustomerService.terminalContract(cusId, requestTerminalContract);

        regService.enqueue(new Callback<ResponseMessModel>() {
            @Override
            public void onResponse(Call<ResponseMessModel> call, Response<ResponseMessModel> response) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                if (response.body() == null) {
                    if (response.errorBody() != null) {
                        handleApiError2(response.errorBody());
                    } else {
                        getMvpView().showMessage(R.string.error_common, 2);
                    }
                } else if (!response.isSuccessful() || response.body().mess == null || response.body().mess.code != 1) {
                    handleApiError(new ANError(response.body().mess));
                } else {
                    getMvpView().terminalSuccess();
                }

            }

            @Override
            public void onFailure(Call<ResponseMessModel> call, Throwable t) {
                if (!isViewAttached()) return;
                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }

    @Override
    public void getTerminalContractReason() {
        getMvpView().showLoading();
        final Call<ResponseActionReasons> regService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM())
                .create(CustomerAPI.class).getActionReasonsChangeInfoCustomer(17);

        regService.enqueue(new Callback<ResponseActionReasons>() {
            @Override
            public void onResponse(Call<ResponseActionReasons> call, Response<ResponseActionReasons> response) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                if (response.body() == null) {
                    if (response.errorBody() != null) {
                        handleApiError2(response.errorBody());
                    } else {
                        getMvpView().showMessage(R.string.error_common, 2);
                    }
                } else if (!response.isSuccessful() || response.body().getData() == null) {
                    handleApiError(new ANError(response.body().getMess()));
                } else {
                    // Only a non-null data list reaches getReason; otherwise the body's message is
                    // reported.
                    getMvpView().getReason(response.body().getData());
                }

            }

            @Override
            public void onFailure(Call<ResponseActionReasons> call, Throwable t) {
                if (!isViewAttached()) return;
                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }

    @Override
    public void getDocType() {
        // On a cache hit the stored list is returned synchronously, with no request and no loading
        // indicator. A null or empty stored list falls through to the network.
        if (mPre.getDocType() != null && mPre.getDocType().size() > 0) {
            getMvpView().sendDocType(mPre.getDocType());
            return;
        }
        RegisterCustomerAPI customerAPI = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(RegisterCustomerAPI.class);
        final Call<ResponseListModel<DocType>> regService = customerAPI.getAllDocType();

        // These callbacks never show or hide loading; they only report data or errors.
        regService.enqueue(new Callback<ResponseListModel<DocType>>() {
            @Override
            public void onResponse(Call<ResponseListModel<DocType>> call, Response<ResponseListModel<DocType>> response) {
                if (!isViewAttached()) {
                    return;
                }
                if (response.body() == null) {
                    if (response.errorBody() != null) {
                        handleApiError2(response.errorBody());
                    } else {
                        getMvpView().showMessage(R.string.error_common, 2);
                    }
                } else if (!response.isSuccessful() || response.body() == null || response.body().listData == null) {
                    handleApiError(new ANError(response.body().mess));
                } else {
                    // The list is stored before the view is told, so the next getDocType call is
                    // answered from the cache.
                    mPre.setDocType(response.body().listData);
                    getMvpView().sendDocType(response.body().listData);
                }
            }

            @Override
            public void onFailure(Call<ResponseListModel<DocType>> call, Throwable t) {
                if (!isViewAttached()) return;
                handleApiError(new ANError());
            }
        });

    }
}
