/*
 * Presenter for the split-contract screen. It asks the CRM service, through Retrofit, for contract
 * info, a contract's vehicle list and customer info, and passes each result to the attached view.
 * Each method builds a Retrofit client for the CRM base URL, creates the matching API interface
 * and enqueues the call. Every callback first returns if the view has detached, so no view method
 * runs after detach. An unsuccessful HTTP response and a network failure both reach the view as
 * null. The contract and vehicle requests show and hide a loading indicator; the customer request
 * does not.
 */
package com.ralvano.agency.ui.contract.splitContract;

import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.data.network.model.ANError;
import com.ralvano.agency.ui.contract.detailContract.khhd.KHHDAPI;
import com.ralvano.agency.ui.contract.detailContract.khhd.KHHDCustomerModel;
import com.ralvano.agency.ui.contract.detailContract.vehicleList.VehicleAPI;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SplitContractPresenterImpl<V extends SplitContractView> extends BasePresenter<V>
        implements SplitContractPresenter<V> {

    public SplitContractPresenterImpl(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public void onGetContractInfo(String inputSearch, int pagesize, int startrecord) {
        // pagesize and startrecord are not forwarded; the request always sends the search text
        // with 2 and "".
        getMvpView().showLoading();
        getMvpView().hideKeyboard();

        Retrofit mRetrofit = RetrofitClient.getInstance(RetrofitClient.getURL_CRM());
        final SplitContractAPI dataService = mRetrofit.create(SplitContractAPI.class);

        Call<SplitContractModel> search = dataService.onGetContractsInfo(inputSearch, 2, "");

        search.enqueue(new Callback<SplitContractModel>() {
            @Override
            public void onResponse(Call<SplitContractModel> call, Response<SplitContractModel> response) {
                // The detach check comes before hideLoading, because once the view is gone there
                // is nothing left to update.
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                if (response.isSuccessful()) {
                    getMvpView().onGetContractInfoCallback(response.body());
                } else {
                    getMvpView().onGetContractInfoCallback(null);
                }
            }

            @Override
            public void onFailure(Call<SplitContractModel> call, Throwable throwable) {
                if (!isViewAttached()) {
                    return;
                }
                // The view gets null before the loader is hidden. handleApiError then receives a
                // new empty ANError, so the Throwable's details are not passed on.
                getMvpView().onGetContractInfoCallback(null);

                getMvpView().hideLoading();
                handleApiError((new ANError()));
            }
        });

    }

    @Override
    public void onGetVehicleList(long contractId) {
        getMvpView().showLoading();
        getMvpView().hideKeyboard();

        Retrofit mRetrofit = RetrofitClient.getInstance(RetrofitClient.getURL_CRM());
        final VehicleAPI dataService = mRetrofit.create(VehicleAPI.class);

        // The request is sent with 1000 and 0 after the contract id, and the method does no
        // further paging. Whatever comes back is delivered as one list.
        Call<VehicleListModel> search = dataService.onGetAssignedRfid(contractId, 1000, 0, null);

        search.enqueue(new Callback<VehicleListModel>() {
            @Override
            public void onResponse(Call<VehicleListModel> call, Response<VehicleListModel> response) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                if (response.isSuccessful()) {
                    getMvpView().onGetVehicleListCallback(response.body());
                } else {
                    getMvpView().onGetVehicleListCallback(null);
                }
            }

            @Override
            public void onFailure(Call<VehicleListModel> call, Throwable throwable) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().onGetVehicleListCallback(null);

                getMvpView().hideLoading();
                handleApiError((new ANError()));
            }
        });

    }

    /**
     * There is no showLoading or hideLoading call here, so this request runs without a loading
     * indicator.
     */
    @Override
    public void onGetCustomerInfo(int custId) {


        Retrofit mRetrofit = RetrofitClient.getInstance(RetrofitClient.getURL_CRM());
        final KHHDAPI dataService = mRetrofit.create(KHHDAPI.class);

        Call<KHHDCustomerModel> search = dataService.khhdGetCustomerInfo(custId);

        search.enqueue(new Callback<KHHDCustomerModel>() {
            @Override
            public void onResponse(Call<KHHDCustomerModel> call, Response<KHHDCustomerModel> response) {
                if (!isViewAttached()) {
                    return;
                }
                // Stays null unless the response is successful, so the view receives null for any
                // non-2xx reply.
                KHHDCustomerModel customerInfo = null;
                if (response.isSuccessful()) {
                    customerInfo = response.body();
                }

                getMvpView().onGetCustomerInfo(customerInfo);

            }

            @Override
            public void onFailure(Call<KHHDCustomerModel> call, Throwable t) {
                if (!isViewAttached()) {
                    return;
                }

                // Here the error is handled before the view is given null, which is the reverse of
                // the other two failure callbacks.
                handleApiError((new ANError()));
                getMvpView().onGetCustomerInfo(null);
            }
        });
    }

}
