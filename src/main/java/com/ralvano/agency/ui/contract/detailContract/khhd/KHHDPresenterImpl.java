/*
 * Loads a customer record and a contract record in parallel and hands both to the view in one
 * callback, but only after each of the two calls has finished, whether it succeeded or not. Each
 * callback sets its own done flag and then calls checkApiRequest. That method is the join point:
 * it passes on the cached models and hides the spinner. The payment lookup and the charge-method
 * lookup are separate single calls whose results go straight to the view. Every callback stops
 * early if the view has been detached.
 */
package com.ralvano.agency.ui.contract.detailContract.khhd;

import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.data.network.model.ANError;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KHHDPresenterImpl<V extends KHHDView> extends BasePresenter<V> implements KHHDPresenter<V> {
    private static final String TAG = KHHDPresenterImpl.class.getSimpleName();
    /**
     * Done flags for the two calls in onGetData. They are set before the attachment check, so a
     * callback that arrives while the view is detached still counts as finished.
     */
    boolean requestCustomer = false, requestContact = false;
    /**
     * Holds the last successful body. A failed or non-2xx call leaves the earlier value, which is
     * null on the first load, and the view receives it as it is.
     */
    private KHHDContractModel khhdContractModel;
    private KHHDCustomerModel khhdCustomerModel;

    public KHHDPresenterImpl(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public void onGetData(boolean isShowloading, long custId, long contractId) {
        if (isShowloading) {
            getMvpView().showLoading();
        }
        // Both calls share one service built on the CRM base URL, and their callbacks may arrive
        // in either order.
        KHHDAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(KHHDAPI.class);
        Call<KHHDCustomerModel> khhdGetCustomerInfo = dataService.khhdGetCustomerInfo(custId);
        khhdGetCustomerInfo.enqueue(new Callback<KHHDCustomerModel>() {
            @Override
            public void onResponse(Call<KHHDCustomerModel> call, Response<KHHDCustomerModel> response) {
                requestCustomer = true;
                if (!isViewAttached()) {
                    return;
                }

                // A non-2xx response is not treated as an error here: the model stays unchanged
                // and the join still goes ahead.
                if (response.isSuccessful())
                    khhdCustomerModel = response.body();
                checkApiRequest();
            }

            @Override
            public void onFailure(Call<KHHDCustomerModel> call, Throwable t) {
                // A failure still marks this call as done, so the combined callback is delivered
                // with whatever the other call produced, and the generic API error is then shown
                // as well.
                requestCustomer = true;
                if (!isViewAttached()) {
                    return;
                }
                checkApiRequest();
                handleApiError(new ANError());
            }
        });


        Call<KHHDContractModel> khhdGetContractInfo = dataService.khhdGetContractInfo(contractId);
        khhdGetContractInfo.enqueue(new Callback<KHHDContractModel>() {
            @Override
            public void onResponse(Call<KHHDContractModel> call, Response<KHHDContractModel> response) {
                requestContact = true;
                if (!isViewAttached()) {
                    return;
                }
                if (response.isSuccessful())
                    khhdContractModel = response.body();
                checkApiRequest();
            }

            @Override
            public void onFailure(Call<KHHDContractModel> call, Throwable t) {
                requestContact = true;
                if (!isViewAttached()) {
                    return;
                }
                checkApiRequest();
                handleApiError(new ANError());
            }

        });
    }

    @Override
    public void contractPayments(long contractId) {
        KHHDAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(KHHDAPI.class);
        Call<ContractPaymentModel> khhdGetContractInfo = dataService.contractPayments(contractId);
        khhdGetContractInfo.enqueue(new Callback<ContractPaymentModel>() {
            @Override
            public void onResponse(Call<ContractPaymentModel> call, Response<ContractPaymentModel> response) {
                if (!isViewAttached()) {
                    return;
                }
                if (response != null && response.isSuccessful())
                    getMvpView().contractPayments(response.body());

                checkApiRequest();
            }

            @Override
            public void onFailure(Call<ContractPaymentModel> call, Throwable t) {
                if (!isViewAttached()) {
                    return;
                }
            }

        });
    }

    @Override
    public void methodCharges(long id) {
        // This lookup uses the getURL_DMDC base URL, unlike the other calls.
        KHHDAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_DMDC()).create(KHHDAPI.class);
        Call<MethodChargeModel> khhdGetContractInfo = dataService.methodCharges(id);
        khhdGetContractInfo.enqueue(new Callback<MethodChargeModel>() {
            @Override
            public void onResponse(Call<MethodChargeModel> call, Response<MethodChargeModel> response) {
                if (!isViewAttached()) {
                    return;
                }
                if (response != null && response.isSuccessful())
                    getMvpView().methodCharges(response.body());

                checkApiRequest();
            }

            @Override
            public void onFailure(Call<MethodChargeModel> call, Throwable t) {
                if (!isViewAttached()) {
                    return;
                }
            }

        });
    }

    /**
     * Does nothing until both flags are true, then passes both models to the view; either model
     * may be null. For example, if the customer call returns first, requestContact is still false
     * and nothing happens; the contract callback then finds both flags true and delivers.
     */
    private void checkApiRequest() {
        if (requestContact && requestCustomer) {
            getMvpView().onGetDataCallback(khhdCustomerModel, khhdContractModel);
            getMvpView().hideLoading();
        }
    }

}
