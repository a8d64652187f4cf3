/*
 * Runs the three network lookups behind the vehicle check screen with Retrofit and reports each
 * result to the attached view. The plate lookup goes to the CRM base address and returns the first
 * matching vehicle; the mark and type lists go to the other base address, and type lists are
 * stored in preferences and reused. Every callback first checks that a view is still attached, so
 * replies that arrive after detach are dropped.
 */
package com.ralvano.agency.ui.customer.checkInfoVehicle;

import com.ralvano.agency.GlobalApp;
import com.ralvano.agency.R;
import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.data.network.model.ANError;
import com.ralvano.agency.data.prefs.AppPreferencesHelper;
import com.ralvano.agency.ui.customer.CustomerAPI;
import com.ralvano.agency.ui.customer.model.checkInfoVehicle.ResponceCheckInfoVehicle;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseListModel;
import com.ralvano.agency.model.ResponseListDataModel;
import com.ralvano.agency.ui.vehicleInfo.VehicleInfoAPI;
import com.ralvano.agency.ui.vehicleInfo.VehicleTypeResponse;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckInfoVehiclePresenterImpl<V extends CheckInfoVehicleView> extends BasePresenter<V> implements CheckInfoVehiclePresenter<V> {
    /**
     * Preferences built from the application context; they hold the vehicle type list between
     * calls.
     */
    public AppPreferencesHelper mPre = new AppPreferencesHelper(GlobalApp.getAppContext());

    public CheckInfoVehiclePresenterImpl(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public void onGetTypeNameVehicle() {
        // Type names come from stored preferences; when none are stored they are fetched once and
        // stored.
        if (mPre.getVehicleType() != null && mPre.getVehicleType().size() > 0) {
            // When stored types exist, the view is called before this method returns, with no
            // network request.
            Objects.requireNonNull(getMvpView()).onGetTypeNameVehicle(mPre.getVehicleType());
            return;
        }
        RetrofitClient.getInstance(RetrofitClient.getURL_DMDC()).create(VehicleInfoAPI.class).getType()
                .enqueue(new Callback<ResponseListDataModel<VehicleTypeResponse>>() {
                    @Override
                    public void onResponse(Call<ResponseListDataModel<VehicleTypeResponse>> call, Response<ResponseListDataModel<VehicleTypeResponse>> response) {
                        if (!isViewAttached()) return;
                        // A reply missing its body, data or listData counts as an error, and the
                        // view's type callback is not called. An empty list is stored and passed
                        // on, but the next call fetches again because the stored list has size 0.
                        if (response.body() != null && response.body().data != null && response.body().data.listData != null) {
                            mPre.setVehicleType(response.body().data.listData);
                            Objects.requireNonNull(getMvpView()).onGetTypeNameVehicle(response.body().data.listData);
                        } else {
                            handleApiError(new ANError());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseListDataModel<VehicleTypeResponse>> call, Throwable t) {
                        if (!isViewAttached()) return;
                        handleApiError(new ANError());
                    }
                });
    }

    @Override
    public void onGetMarkVehicle() {
        // Mark lists are not stored, so each call makes a request.
        VehicleInfoAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_DMDC()).create(VehicleInfoAPI.class);
        Call<ResponseListModel<VehicleTypeResponse>> getService = dataService.getMark();
        getService.enqueue(new Callback<ResponseListModel<VehicleTypeResponse>>() {
            @Override
            public void onResponse(Call<ResponseListModel<VehicleTypeResponse>> call, Response<ResponseListModel<VehicleTypeResponse>> response) {
                if (!isViewAttached()) return;

                // With no body, an error body goes to handleApiError2; without either, the view
                // shows the common error message.
                if (response.body() == null) {
                    if (response.errorBody() != null) {
                        handleApiError2(response.errorBody());
                        return;
                    } else
                        Objects.requireNonNull(getMvpView()).showMessage(R.string.error_common, 2);
                    return;
                }

                // Only a successful reply with a body reaches the view, and its listData is passed
                // on without a null check.
                if (response.isSuccessful()) {
                    Objects.requireNonNull(getMvpView()).onGetMarkVehicle(response.body().listData);
                }
            }

            @Override
            public void onFailure(Call<ResponseListModel<VehicleTypeResponse>> call, Throwable t) {
                if (!isViewAttached()) return;
                handleApiError(new ANError());
            }
        });
    }

    @Override
    public void onGetInfoVehicle(String licensePlates) {
        CustomerAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(CustomerAPI.class);
        Call<ResponceCheckInfoVehicle> search = dataService.getVehicleRegistry(licensePlates);
        search.enqueue(new Callback<ResponceCheckInfoVehicle>() {
            @Override
            public void onResponse(Call<ResponceCheckInfoVehicle> call, Response<ResponceCheckInfoVehicle> response) {
                if (!isViewAttached()) return;

                // Only the first vehicle in listData is used; a failed status, a missing part or
                // an empty list all take the error branch.
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null && response.body().getData().getListData() != null && response.body().getData().getListData().size() > 0)
                    Objects.requireNonNull(getMvpView()).onGetInfoVehicle(response.body().getData().getListData().get(0));
                else {
                    // The error branch calls onGetInfoVehicleError first, which ends the loading
                    // state, and then shows the not-found message.
                    Objects.requireNonNull(getMvpView()).onGetInfoVehicleError();
                    Objects.requireNonNull(getMvpView()).showMessage(R.string.not_find_vehicle, 2);
                }
            }

            @Override
            public void onFailure(Call<ResponceCheckInfoVehicle> call, Throwable t) {
                if (!isViewAttached()) return;
                // On a transport failure the view is told first so that loading ends, then the
                // generic error handling runs.
                Objects.requireNonNull(getMvpView()).onGetInfoVehicleError();
                handleApiError(new ANError());
            }
        });
    }
}
