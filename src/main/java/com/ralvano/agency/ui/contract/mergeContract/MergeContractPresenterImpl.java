/*
 * Loads a customer's contracts asynchronously through Retrofit and delivers the result to the
 * attached merge view, showing a loading indicator while the call runs.
 */
package com.ralvano.agency.ui.contract.mergeContract;

import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.data.network.model.ANError;
import com.ralvano.agency.ui.contract.searchContract.SearchContractResultModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MergeContractPresenterImpl <V extends MergeContractView> extends BasePresenter<V>
        implements MergeContractPresenter<V>{
    public MergeContractPresenterImpl(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public void onGetContractInfo(int custId) {
        getMvpView().showLoading();

        // A client for the CRM base URL is obtained from RetrofitClient on each call.
        MergeContractAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(MergeContractAPI.class);

        Call<SearchContractResultModel> search = dataService.onGetContractsInfo(custId);
        // enqueue returns at once and the callbacks run later, possibly after the view has
        // detached; the isViewAttached checks then skip all view calls, including hideLoading.
        search.enqueue(new Callback<SearchContractResultModel>() {
            @Override
            public void onResponse(Call<SearchContractResultModel> call, Response<SearchContractResultModel> response) {
                if (!isViewAttached()) {
                    return;
                }

                getMvpView().hideLoading();
                response.isSuccessful();
                // For a non-2xx response Retrofit's body() is null, which the view treats as an
                // error.
                getMvpView().onGetCustomerInfo(response.body());
            }

            @Override
            public void onFailure(Call<SearchContractResultModel> call, Throwable error) {
                if (!isViewAttached()) {
                    return;
                }

                getMvpView().hideLoading();
                // Failures go to BasePresenter's handleApiError with a new ANError, and the view
                // callback is not invoked.
                handleApiError(new ANError());
            }
        });
    }

}
