/*
 * Fetches a page of notifications and marks one notification as viewed, each through a Retrofit
 * service built against the notification base URL, and hands the outcome to the attached
 * NotificationView. Both requests run on the IO scheduler and deliver on the Android main thread.
 * The loading indicator is shown on subscribe and hidden when the single terminates. Results
 * arriving after the view has detached are dropped, and errors go to the base presenter's
 * handleApiError wrapped in a new ANError.
 */
package com.ralvano.agency.ui.notification;

import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.data.network.model.ANError;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class NotificationPresenterImpl<V extends NotificationView> extends BasePresenter<V> implements
        NotificationPresenter<V> {

    public NotificationPresenterImpl(DataManager dataManager) {
        super(dataManager);
    }

    /**
     * isLoadMore is not sent to the server; it is handed back unchanged with the result so the
     * view can tell which kind of load finished.
     */
    @Override
    public void getNotification(int pageIndex, int pageSize, String isPublic, String filename, boolean isLoadMore) {
        RetrofitClient.getInstance(RetrofitClient.getURL_NOTIFICATION()).create(NotifcationApi.class)
                .getListNotification(pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getMvpView().showLoading())
                .doFinally(() -> getMvpView().hideLoading())
                .subscribe(new DisposableSingleObserver<NotificationResponse>() {
                    @Override
                    public void onSuccess(NotificationResponse result) {
                        // The request can finish after the view is gone, so delivery is skipped
                        // unless the view is still attached.
                        if (!isViewAttached()) return;
                        getMvpView().getNotificationSuccess(result, isLoadMore);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (!isViewAttached()) return;
                        handleApiError(new ANError());
                    }
                });
    }

    /**
     * Sends a body that sets viewStatus to 1 for the notification whose id goes in the call; the
     * view then receives the server's ResponseModel.
     */
    @Override
    public void updateNotification(int notificationMsgId) {
        Map<String, Integer> param = new HashMap<>();
        param.put("viewStatus", 1);
        // The one-entry map serializes to {"viewStatus":1}, the same key
        // NotificationResponse.Notification reads back.
        JSONObject json_obj = new JSONObject(param);

        // The JSON text is sent as a UTF-8 JSON request body alongside the id.
        final RequestBody reqBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json_obj.toString());

        RetrofitClient.getInstance(RetrofitClient.getURL_NOTIFICATION()).create(NotifcationApi.class)
                .updateNotification(notificationMsgId, reqBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getMvpView().showLoading())
                .doFinally(() -> getMvpView().hideLoading())
                .subscribe(new DisposableSingleObserver<ResponseModel>() {
                    @Override
                    public void onSuccess(ResponseModel result) {
                        if (!isViewAttached()) return;
                        getMvpView().updateNotificationSuccess(result);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (!isViewAttached()) return;
                        handleApiError(new ANError());
                    }
                });
    }
}
