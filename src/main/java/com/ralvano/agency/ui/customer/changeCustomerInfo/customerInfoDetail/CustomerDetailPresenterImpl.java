/*
 * Loads and saves one customer's details for an attached view: document types for a customer type,
 * the detail record by id, and updates to either personal or enterprise info. getDocType goes
 * through a separately built customer presenter. The other three calls build a CRM Retrofit
 * service on each call and enqueue the request asynchronously. Every callback returns early once
 * the view is detached, so late results are dropped. The save callbacks hide loading, but the save
 * methods do not show it first.
 */
package com.ralvano.agency.ui.customer.changeCustomerInfo.customerInfoDetail;

import com.ralvano.agency.GlobalApp;
import com.ralvano.agency.R;
import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.data.network.model.ANError;
import com.ralvano.agency.data.prefs.AppPreferencesHelper;
import com.ralvano.agency.ui.customer.CustomerAPI;
import com.ralvano.agency.ui.customer.CustomerPresenterImpl;
import com.ralvano.agency.ui.customer.model.ResponseCallbackSaveCustomer;
import com.ralvano.agency.ui.customer.model.UpdateCustomerInfo;
import com.ralvano.agency.ui.customer.model.detailCustomer.ResponseDetailCustomer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomerDetailPresenterImpl<V extends CustomerDetailView> extends BasePresenter<V> implements CustomerDetailPresenter<V> {
    /**
     * Preferences helper bound to the application context, created once per presenter and public
     * to other code.
     */
    public AppPreferencesHelper mPre;

    public CustomerDetailPresenterImpl(DataManager dataManager) {
        super(dataManager);
        mPre = new AppPreferencesHelper(GlobalApp.getAppContext());
    }

    @Override
    public void getDocType(Integer custTypeId) {
        // Loading is shown here and, while the view is attached, hidden in the callback on every
        // outcome, whether data, a server message or neither.
        getMvpView().showLoading();
        // A fresh CustomerPresenterImpl backed by a new AppDataManager does the lookup, and its
        // callback returns either a list or a message.
        CustomerPresenterImpl customerPresenter = new CustomerPresenterImpl(new AppDataManager(GlobalApp.getAppContext()));
        customerPresenter.getDocType(custTypeId, (listData, mess) -> {
            if (!isViewAttached()) {
                return;
            }
            getMvpView().hideLoading();
            // A non-null list wins even if a message also came back. Otherwise a message goes to
            // handleApiError, and with neither the generic error string is shown.
            if (listData != null) {
                getMvpView().sendDocType(listData);
            } else {
                if (mess != null) {
                    handleApiError(new ANError(mess));
                } else {
                    getMvpView().showMessage(R.string.error_common, 2);
                }
            }
        });
    }

    @Override
    public void getDataUserDetail(String customerId) {
        // A CustomerAPI service is created from the CRM base URL on every call instead of being
        // held in a field.
        CustomerAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(CustomerAPI.class);
        // Appending an empty string passes the id in its text form.
        Call<ResponseDetailCustomer> loginService = dataService.getDetailCustomer(customerId + "");
        loginService.enqueue(new Callback<ResponseDetailCustomer>() {
            @Override
            public void onResponse(Call<ResponseDetailCustomer> call, Response<ResponseDetailCustomer> response) {
                if (!isViewAttached()) {
                    return;
                }
                // Every link from body to list must be non-null, so a 2xx reply with any missing
                // link falls to the else branch as a failure.
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null && response.body().getData().getListData() != null) {
                    // Only the first record reaches the view. An empty list ends the callback with
                    // no view call at all, not even getFailApi.
                    if (response.body().getData().getListData().size() > 0)
                        getMvpView().getDataUserDetail(response.body().getData().getListData().get(0));

                } else {
                    // This branch relies on the isViewAttached check at the start of the callback,
                    // like the save callbacks.
                    getMvpView().getFailApi();
                    // The server message is shown only when a body was parsed, so an HTTP error
                    // without one just signals getFailApi.
                    if (response.body() != null && response.body().getMess() != null) {
                        getMvpView().showMessage(response.body().getMess().getDescription(), 2);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseDetailCustomer> call, Throwable error) {
                // getFailApi and the error handling run only while the view is attached.
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().getFailApi();
                // A network or conversion failure carries no server message, so handleApiError
                // gets an ANError built with no arguments.
                handleApiError(new ANError());
            }
        });
    }

    @Override
    public void saveCustomerPersional(UpdateCustomerInfo mUpdateUserInfo) {
        CustomerAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(CustomerAPI.class);
        // The customer id is passed as text alongside the whole update object.
        Call<ResponseCallbackSaveCustomer> updateCusPersonalInfo = dataService.updateCusPersonalInfo(mUpdateUserInfo.custId + "", mUpdateUserInfo);
        updateCusPersonalInfo.enqueue(new Callback<ResponseCallbackSaveCustomer>() {
            @Override
            public void onResponse(Call<ResponseCallbackSaveCustomer> call, Response<ResponseCallbackSaveCustomer> response) {
                if (!isViewAttached()) {
                    return;
                }
                // Loading is hidden on every attached outcome before branching, matching
                // onFailure.
                getMvpView().hideLoading();
                if (response.isSuccessful() &&
                        response.body() != null &&
                        response.body().getMess() != null) {
                    getMvpView().updateCallBack(response.body().getMess());
                } else {
                    // Retrofit's errorBody() is null for a successful response, so a 2xx reply
                    // with no body or no message reaches handleApiError2 with null.
                    handleApiError2(response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<ResponseCallbackSaveCustomer> call, Throwable error) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }

    @Override
    public void saveCustomerBusiness(UpdateCustomerInfo mUpdateUserInfo) {
        CustomerAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(CustomerAPI.class);
        // Same flow as saveCustomerPersional but on the enterprise endpoint. The local keeps the
        // personal name while holding the enterprise call.
        Call<ResponseCallbackSaveCustomer> updateCusPersonalInfo = dataService.updateCusEnterpriseInfo(mUpdateUserInfo.custId + "", mUpdateUserInfo);
        updateCusPersonalInfo.enqueue(new Callback<ResponseCallbackSaveCustomer>() {
            @Override
            public void onResponse(Call<ResponseCallbackSaveCustomer> call, Response<ResponseCallbackSaveCustomer> response) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                if (response.isSuccessful() &&
                        response.body() != null &&
                        response.body().getMess() != null) {
                    getMvpView().updateCallBack(response.body().getMess());
                } else {
                    handleApiError2(response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<ResponseCallbackSaveCustomer> call, Throwable error) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }

}
