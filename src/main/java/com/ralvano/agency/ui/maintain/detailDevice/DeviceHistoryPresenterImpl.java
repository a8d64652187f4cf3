/*
 * Fetches the three history lists of one device in parallel and hands them to DeviceHistoryView as
 * a single Triple. The three DeviceApi calls are combined with Single.zip, so the view gets all
 * results together or none at all.
 */
package com.ralvano.agency.ui.maintain.detailDevice;

import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;
import com.ralvano.agency.ui.maintain.DeviceApi;
import com.ralvano.agency.ui.maintain.model.DetailDeviceMaintain;
import com.ralvano.agency.ui.maintain.model.DeviceBroken;
import com.ralvano.agency.util.Triple;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class DeviceHistoryPresenterImpl<V extends DeviceHistoryView> extends BasePresenter<V>
    implements DeviceHistoryPresenter<V> {

    public DeviceHistoryPresenterImpl(DataManager mDataManager) {

        super(mDataManager);
    }

    @Override
    public void getPrepareData(Long oomDeviceId) {

        DeviceApi deviceApi = RetrofitClient.getInstance(
            RetrofitClient.getURL_BASE_URL_BILLING_MONITOR())
            .create(DeviceApi.class);
        // Every list is requested from offset 0 with a limit of 30, so at most the first 30
        // records of each history are asked for, and no later page is ever requested here.
        Integer start = 0;
        Integer limit = 30;
        // zip subscribes to all three sources and emits only after each has succeeded, with
        // Triple::new placing the results first, second and third; if any one fails, the others
        // are disposed and onError receives that failure.
        Single
            .zip(deviceApi.getDeviceHistory(oomDeviceId, start, limit),
                deviceApi.getDeviceReplaceHistory(oomDeviceId, start, limit),
                deviceApi.getDeviceBrokenHistory(oomDeviceId, start, limit),
                Triple::new)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(disposable -> getMvpView().showLoading())
            .doFinally(() -> {
                // Unlike doOnSubscribe, this step checks attachment because it can run after the
                // fragment has detached.
                if (isViewAttached()) getMvpView().hideLoading();
            })
            .subscribe(new DisposableSingleObserver<Triple<
                ResponseModel<List<DetailDeviceMaintain>>,
                ResponseModel<List<DeviceBroken>>,
                ResponseModel<List<DeviceBroken>>>>() {

                @Override
                public void onSuccess(Triple<ResponseModel<List<DetailDeviceMaintain>>,
                    ResponseModel<List<DeviceBroken>>,
                    ResponseModel<List<DeviceBroken>>> result) {

                    if (!isViewAttached()) return;
                    getMvpView().onGetPrepareDataSuccess(result);
                }

                @Override
                public void onError(Throwable throwable) {

                }
            });
    }
}
