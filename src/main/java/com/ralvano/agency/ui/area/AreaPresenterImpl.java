/*
 * Fetches area lists and single-area details with Retrofit from the URL given by getURL_DMDC(),
 * and routes each result to the AreaView method chosen by the caller's level. Both methods show
 * loading before enqueueing. Their callbacks first return if the view is no longer attached, then
 * hide loading, and either route the result or send the error to the inherited error handlers. A
 * new AreaAPI proxy is created for every request.
 */
package com.ralvano.agency.ui.area;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.data.network.model.ANError;
import com.ralvano.agency.util.AppConstants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AreaPresenterImpl<V extends AreaView>
        extends BasePresenter<V> implements AreaPresenter<V> {


    public AreaPresenterImpl(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public void getDataAreaCode(String areaCode, final int areaLevel) {
        getMvpView().showLoading();

        AreaAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_DMDC()).create(AreaAPI.class);
        Call<AreaModel> areaService = null;
        // An empty code loads the province list, otherwise the children of the given area
        if (areaCode.isEmpty()) {
            areaService = dataService.getProvince();
        } else {
            areaService = dataService.getDistrict(areaCode);
        }
        areaService.enqueue(new Callback<AreaModel>() {

            @Override
            public void onResponse(Call<AreaModel> call, Response<AreaModel> response) {
                // When isViewAttached() is false, a late response is dropped before getMvpView()
                // is touched, and loading is not hidden here.
                if (!isViewAttached()) {
                    return;
                }

                getMvpView().hideLoading();
                // Retrofit leaves body() null for non-2xx replies, so error statuses end here.
                // Their errorBody goes to handleApiError2, and a reply with neither body shows the
                // common error string with type 2.
                if (response.body() == null) {
                    if (response.errorBody() != null) {
                        handleApiError2(response.errorBody());
                    } else {
                        getMvpView().showMessage(R.string.error_common, 2);
                    }
                    return;
                }

                if (response.isSuccessful()) {
                    // areaLevel only picks the target: for example, LEVEL_DISTRICT sends the list
                    // to sendDataDistrict. A level that matches no case sends nothing. The list is
                    // null if the JSON has no data field.
                    switch (areaLevel) {
                        case AppConstants.LEVEL_PROVINCE:
                            getMvpView().sendDataProvince(response.body().areaList);
                            break;
                        case AppConstants.LEVEL_DISTRICT:
                            getMvpView().sendDataDistrict(response.body().areaList);
                            break;
                        case AppConstants.LEVEL_COMMUNE:
                            getMvpView().sendDataCommune(response.body().areaList);
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<AreaModel> call, Throwable t) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                // Network and conversion failures arrive here; the Throwable is not passed on,
                // only an empty ANError.
                handleApiError(new ANError());
            }
        });
    }

    /**
     * Looks up one area by code and uses only the first entry of the returned list.
     */
    @Override
    public void getAreaDetail(String areaCode, final int type) {
        getMvpView().showLoading();

        AreaAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_DMDC()).create(AreaAPI.class);
        Call<AreaModel> areaService = dataService.getAreaDetail(areaCode);

        areaService.enqueue(new Callback<AreaModel>() {

            @Override
            public void onResponse(Call<AreaModel> call, Response<AreaModel> response) {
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
                    return;
                }

                // With type LEVEL_PROVINCE or LEVEL_DISTRICT, the first item's name goes to the
                // matching field setter. LEVEL_COMMUNE passes the whole record to onDetailArea,
                // which starts the lookups for its parents.
                if (response.isSuccessful() && response.body().areaList != null && response.body().areaList.size() > 0) {
                    switch (type) {
                        case AppConstants.LEVEL_PROVINCE:
                            getMvpView().setProvinceField(response.body().areaList.get(0).getName());
                            break;
                        case AppConstants.LEVEL_DISTRICT:
                            getMvpView().setDistrictField(response.body().areaList.get(0).getName());
                            break;
                        case AppConstants.LEVEL_COMMUNE:
                            getMvpView().onDetailArea(response.body().areaList.get(0));
                            break;
                    }
                } else {
                    // Reached on a null or empty list or a non-success status; body() is non-null
                    // here because the null case returned above.
                    handleApiError(new ANError(response.body().mess));
                }
            }

            @Override
            public void onFailure(Call<AreaModel> call, Throwable t) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }
}
