/*
 * Loads vtt area data through RxJava Singles from the URL given by getURL_CRM(). Requests run on
 * the IO scheduler, and results arrive on the Android main thread. getDataAreaCode picks one
 * endpoint from the codes and level and forwards its list to the view. getAreaDetail fetches the
 * province, district and ward lists together and hands all three to showDetail at once. Loading is
 * shown on subscribe and hidden in doFinally. HTTP errors are handled separately from all other
 * failures.
 */
package com.ralvano.agency.ui.area;

import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.data.network.model.ANError;
import com.ralvano.agency.util.AppConstants;
import com.ralvano.agency.util.Triple;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import retrofit2.adapter.rxjava3.HttpException;

public class AreaVTTPresenterImpl<V extends AreaVTTView>
        extends BasePresenter<V> implements AreaVTTPresenter<V> {


    public AreaVTTPresenterImpl(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public void getDataAreaCode(String province, String district, final int areaLevel) {
        getMvpView().showLoading();

        AreaAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(AreaAPI.class);
        Single<AreaVTTModel> areaService = null;
        // An empty province code loads every province whatever the level. Otherwise,
        // LEVEL_DISTRICT loads that province's districts, and any other level loads the wards for
        // the province and district pair. For example, ("01", "", LEVEL_DISTRICT) calls
        // getDistrictsVTT("01").
        if (province.isEmpty()) {
            areaService = dataService.getProvinceVTT();
        } else {
            if (areaLevel == AppConstants.LEVEL_DISTRICT){
                areaService =  dataService.getDistrictsVTT(province);
            }else {
                areaService =  dataService.getwards(province,district);
            }

        }
        // doFinally hides loading after success, error or disposal, so neither callback below has
        // to.
        areaService.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getMvpView().showLoading())
                .doFinally(() -> getMvpView().hideLoading())
                .subscribe(new DisposableSingleObserver<AreaVTTModel>() {

                    @Override
                    public void onSuccess(AreaVTTModel response) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // Routes by areaLevel without a status check, because the Retrofit RxJava
                        // adapter turns a non-2xx reply into an HttpException in onError instead
                        // of calling onSuccess.
                        switch (areaLevel) {
                            case AppConstants.LEVEL_PROVINCE:
                                getMvpView().sendDataProvince(response.areaList);
                                break;
                            case AppConstants.LEVEL_DISTRICT:
                                getMvpView().sendDataDistrict(response.areaList);
                                break;
                            case AppConstants.LEVEL_COMMUNE:
                                getMvpView().sendDataCommune(response.areaList);
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // An HttpException carries the Retrofit response, whose errorBody goes to
                        // handleApiError2. IO, timeout and parse errors get an empty ANError.
                        if (e instanceof HttpException) {
                            handleApiError2(((HttpException) e).response().errorBody());
                        } else {
                            handleApiError(new ANError());
                        }
                    }
                });
    }

    @Override
    public void getAreaDetail(String provinceCode, String districtCode, String precinctCode, final int type) {
        AreaAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(AreaAPI.class);

        // zip subscribes to all three Singles and emits one Triple (provinces, districts, wards)
        // only when each succeeds. The first failure disposes the others and goes to onError. The
        // ward request needs both codes; precinctCode is never sent and is only passed through to
        // showDetail.
        Single.zip(dataService.getProvinceVTT(),
                dataService.getDistrictsVTT(provinceCode),
                dataService.getwards(provinceCode, districtCode),
                Triple::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getMvpView().showLoading())
                .doFinally(() -> getMvpView().hideLoading())
                .subscribe(new DisposableSingleObserver<Triple<AreaVTTModel, AreaVTTModel, AreaVTTModel>>() {

                    @Override
                    public void onSuccess(Triple<AreaVTTModel, AreaVTTModel, AreaVTTModel> response) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // The requested codes are passed back unchanged alongside the three
                        // responses.
                        getMvpView().showDetail(provinceCode, districtCode, precinctCode, response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }

                        if (e instanceof HttpException) {
                            handleApiError2(((HttpException) e).response().errorBody());
                        } else {
                            handleApiError(new ANError());
                        }
                    }
                });
    }
}
