/*
 * Sends the RFID activation request for one vehicle and routes the reply to the attached view.
 * Each call builds a VehicleAPI from the CRM Retrofit client and enqueues the request. On a
 * response it hides loading, then either reports success to the view or passes the error to the
 * base presenter's handlers. A transport failure goes to handleApiError with an empty ANError.
 */
package com.ralvano.agency.ui.contract.detailContract.vehicleList;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.data.network.model.ANError;
import com.ralvano.agency.model.ResponseMessModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VehicleDetailActivePresenterImpl<V extends VehicleDetailActiveView>
        extends BasePresenter<V>
        implements VehicleDetailActivePresenter<V> {

    public VehicleDetailActivePresenterImpl(DataManager dataManager) {
        super(dataManager);
    }


    @Override
    public void activeVehicle(long vehicleId) {

        // A new service is built on every call, so nothing is kept between activations.
        VehicleAPI dataService =
                RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(VehicleAPI.class);
        Call<ResponseMessModel> getService = dataService.activeVehicle(vehicleId);
        getService.enqueue(new Callback<ResponseMessModel>() {
            @Override
            public void onResponse(Call<ResponseMessModel> call, Response<ResponseMessModel> response) {
                // The reply can arrive after the view has detached; returning here skips every
                // view call in that case.
                if (!isViewAttached()) {
                    return;
                }

                getMvpView().hideLoading();
                // This check runs before isSuccessful. Retrofit leaves body null for error
                // replies, so those are handled here through errorBody. The generic message shows
                // only when both body and errorBody are missing.
                if (response.body() == null) {
                    if (response.errorBody() != null) {
                        handleApiError2(response.errorBody());
                    } else {
                        getMvpView().showMessage(R.string.error_common, 2);
                    }
                    return;
                }

                if (response.isSuccessful()) {
                    // The non-null body goes straight to the view.
                    getMvpView().onActiveSuccess(response.body());

                } else {
                    handleApiError(new ANError(response.body().mess));
                }
            }

            @Override
            public void onFailure(Call<ResponseMessModel> call, Throwable error) {
                if (!isViewAttached()) {
                    return;
                }
                // A network or parsing failure has no server message, so an empty ANError is
                // handed to the shared handler.
                handleApiError(new ANError());
            }
        });
    }
}
