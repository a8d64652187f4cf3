/*
 * Fetches a contract's vehicle lists and vehicle groups over Retrofit and passes the results to
 * the attached view. Each of the two list calls builds a CRM client, sends the request
 * asynchronously, and hands the response body, or null, to the view callback for that list. The
 * group call first checks cached groups in preferences. It answers from the cache when typeAPI is
 * 2 and the cached list is non-empty, and otherwise asks the DMDC service and caches what it gets.
 * Every callback stops at once if the view has been detached.
 */
package com.ralvano.agency.ui.contract.detailContract.vehicleList;

import com.ralvano.agency.GlobalApp;
import com.ralvano.agency.R;
import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.data.network.model.ANError;
import com.ralvano.agency.data.prefs.AppPreferencesHelper;
import com.ralvano.agency.model.ResponseListDataModel;
import com.ralvano.agency.ui.contract.splitContract.VehicleListModel;
import com.ralvano.agency.ui.vehicleInfo.VehicleTypeResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VehicleListPresenterImpl<V extends VehicleListView> extends BasePresenter<V> implements VehicleListPresenter<V> {
    /**
     * Preferences store for the vehicle group list, shared across getVehicleType1 calls. It is
     * read as a cache and written after each successful group fetch.
     */
    public AppPreferencesHelper mPre = new AppPreferencesHelper(GlobalApp.getAppContext());

    public VehicleListPresenterImpl(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public void onGetAssignedRfid(boolean showLoading, long contractId, Integer startRecord, Integer pageSize, String createUser) {
        if (showLoading) {
            getMvpView().showLoading();
        }
        getMvpView().hideKeyboard();
        VehicleAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(VehicleAPI.class);
        // The service method takes pageSize before startRecord, so the arguments are reordered
        // relative to this method's parameters.
        Call<VehicleListModel> search = dataService.onGetAssignedRfid(contractId, pageSize, startRecord, createUser);
        search.enqueue(new Callback<VehicleListModel>() {
            @Override
            public void onResponse(Call<VehicleListModel> call, Response<VehicleListModel> response) {
                // A detached view gets no update at all, including hideLoading.
                if (!isViewAttached()) return;

                getMvpView().hideLoading();

                // A non-2xx status is reported as null, the same as a network failure, so the view
                // cannot tell the two apart.
                if (response.isSuccessful()) {
                    getMvpView().onGetAssignedRfidCallback(response.body());
                } else {
                    getMvpView().onGetAssignedRfidCallback(null);
                }
            }

            @Override
            public void onFailure(Call<VehicleListModel> call, Throwable error) {
                if (!isViewAttached()) return;
                // Here the callback runs before hideLoading, the reverse of the order in
                // onResponse.
                getMvpView().onGetAssignedRfidCallback(null);
                getMvpView().hideLoading();
            }
        });
    }

    @Override
    public void onGetNOTAssignRfid(boolean showLoading, long contractId, Integer startRecord, Integer pageSize, String createUser) {
        if (showLoading) {
            getMvpView().showLoading();
        }
        getMvpView().hideKeyboard();
        VehicleAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(VehicleAPI.class);
        // Same request shape as the assigned list, but it goes to the endpoint for vehicles not
        // yet assigned an RFID.
        Call<VehicleListModel> search = dataService.onGetNOTAssignRfid(contractId, pageSize, startRecord, createUser);
        search.enqueue(new Callback<VehicleListModel>() {
            @Override
            public void onResponse(Call<VehicleListModel> call, Response<VehicleListModel> response) {
                if (!isViewAttached()) return;

                getMvpView().hideLoading();

                if (response.isSuccessful()) {
                    getMvpView().onGetNOTAssignRfidCallback(response.body());
                } else {
                    getMvpView().onGetNOTAssignRfidCallback(null);
                }
            }

            @Override
            public void onFailure(Call<VehicleListModel> call, Throwable error) {
                if (!isViewAttached()) return;
                getMvpView().onGetNOTAssignRfidCallback(null);
                getMvpView().hideLoading();
            }
        });
    }

    /**
     * Api get Info
     */
    @Override
    public void getVehicleType1(boolean showLoading, int typeAPI) {
        if (showLoading) {
            getMvpView().showLoading();
        }

        // Only typeAPI 2 may use the cache. For example, typeAPI 1 with a full cache still goes to
        // the network, and typeAPI 2 with a null or empty cache does too.
        if (typeAPI == 2 && mPre.getVehicleGroup() != null && mPre.getVehicleGroup().size() > 0) {
            getMvpView().setGroup(mPre.getVehicleGroup());
            // The loading indicator is hidden before this early return, as no request follows.
            getMvpView().hideLoading();
            return;
        }

        VehicleAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_DMDC()).create(VehicleAPI.class);
        Call<ResponseListDataModel<VehicleTypeResponse>> getService = dataService.getGroup();
        getService.enqueue(new Callback<ResponseListDataModel<VehicleTypeResponse>>() {
            @Override
            public void onResponse(Call<ResponseListDataModel<VehicleTypeResponse>> call, Response<ResponseListDataModel<VehicleTypeResponse>> response) {
                if (!isViewAttached()) return;
                getMvpView().hideLoading();

                // A missing body goes to handleApiError2 when an error body exists, and otherwise
                // shows the common error message with type 2.
                if (response.body() == null) {
                    if (response.errorBody() != null) {
                        handleApiError2(response.errorBody());
                    } else {
                        getMvpView().showMessage(R.string.error_common, 2);
                    }
                    return;
                }

                if (response.isSuccessful()) {
                    getMvpView().setGroup(response.body().data.listData);
                    // Caching after display lets a later typeAPI 2 call skip the request.
                    mPre.setVehicleGroup(response.body().data.listData);
                }
            }

            @Override
            public void onFailure(Call<ResponseListDataModel<VehicleTypeResponse>> call, Throwable error) {
                if (!isViewAttached()) return;
                getMvpView().hideLoading();
                // A new empty ANError is passed, so details of the thrown error are not forwarded.
                handleApiError(new ANError());
            }
        });
    }
}
