/*
 * Fetches one vehicle's detail, or its profile, from the CRM service and hands the result to the
 * attached view. Both methods take the same path: build a VehicleAPI service from RetrofitClient
 * for the CRM base URL, enqueue the call, and in the callback drop the result if the view has
 * detached. Otherwise the callback hides loading and sends the response either to the view's
 * success callback or to one of the inherited error handlers. No state is kept between calls.
 */
package com.ralvano.agency.ui.contract.detailContract.vehicleList;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.data.network.model.ANError;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VehicleDetailPresenterImpl<V extends VehicleDetailView>
        extends BasePresenter<V> implements VehicleDetailPresenter<V> {

    public VehicleDetailPresenterImpl(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public void getVehicleDetailWithId(long vehicleId) {
        VehicleAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(VehicleAPI.class);
        Call<VehicleDetailModel> getService = dataService.getVehicleDetailWithId(vehicleId);

        // enqueue runs the request asynchronously, and Retrofit on Android delivers these
        // callbacks on the main thread, so the view can be updated directly inside them.
        getService.enqueue(new Callback<VehicleDetailModel>() {

            @Override
            public void onResponse(Call<VehicleDetailModel> call, Response<VehicleDetailModel> response) {
                // The view may have detached while the request was in flight; returning early
                // keeps the callback from touching a view that is gone.
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                // An empty body with an error body goes to handleApiError2; with neither, a
                // generic error string is shown with type 2.
                if (response.body() == null) {
                    if (response.errorBody() != null) {
                        handleApiError2(response.errorBody());
                    } else {
                        getMvpView().showMessage(R.string.error_common, 2);
                    }
                } else {
                    if (response.isSuccessful()) {
                        getMvpView().onGetVehicleDetailWithIdCallback(response.body());
                    } else {
                        // A body that arrives on a non-successful response is reported through its
                        // own mess field.
                        handleApiError(new ANError(response.body().mess));

                    }
                }
            }

            @Override
            public void onFailure(Call<VehicleDetailModel> call, Throwable error) {
                if (!isViewAttached()) {
                    return;
                }

                getMvpView().hideLoading();
                // A transport failure carries no server message, so an empty ANError is passed and
                // the inherited handler decides what to show.
                handleApiError(new ANError());
            }
        });
    }

    /**
     * Same flow as getVehicleDetailWithId, but a successful body goes to
     * getVehicleProfileCallback.
     */
    @Override
    public void getVehicleProfile(long vehicleId) {
        VehicleAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(VehicleAPI.class);
        Call<VehicleProfileModel> getService = dataService.getVehicleProfile(vehicleId);

        getService.enqueue(new Callback<VehicleProfileModel>() {

            @Override
            public void onResponse(Call<VehicleProfileModel> call, Response<VehicleProfileModel> response) {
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
                } else {
                    if (response.isSuccessful()) {
                        getMvpView().getVehicleProfileCallback(response.body());
                    } else {
                        handleApiError(new ANError(response.body().mess));

                    }
                }
            }

            @Override
            public void onFailure(Call<VehicleProfileModel> call, Throwable error) {
                if (!isViewAttached()) {
                    return;
                }

                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }

}
