/*
 * Loads maintenance schedules, stations and cycles from the billing-monitor service and hands them
 * to a MaintainScheduleView. Each method builds a MaintainApi client from RetrofitClient, runs the
 * request on the io scheduler, delivers results on the Android main thread, and wraps the work in
 * showLoading and hideLoading. A response counts as success only when its mess.code is 1 and
 * singleData is non-null; otherwise the mess description is shown. Transport failures go to
 * handleApiError2 when they are HTTP errors and to handleApiError otherwise. getPrepareData fires
 * all three requests together for the first screen, while the other methods reload one list at a
 * time.
 */
package com.ralvano.agency.ui.maintain.schedule;

import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.data.network.model.ANError;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;
import com.ralvano.agency.ui.maintain.MaintainApi;
import com.ralvano.agency.ui.maintain.model.Cycle;
import com.ralvano.agency.ui.maintain.model.Schedule;
import com.ralvano.agency.ui.maintain.model.Station;
import com.ralvano.agency.util.Triple;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import retrofit2.adapter.rxjava3.HttpException;

/**
 * Relies on BasePresenter for getMvpView, isViewAttached and the two error handlers; it declares
 * no fields, so separate calls share no state here.
 */
public class MaintainSchedulePresenterImpl<V extends MaintainScheduleView> extends BasePresenter<V>
        implements MaintainSchedulePresenter<V> {
    public MaintainSchedulePresenterImpl(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public void getListSchedule(List<Integer> stations, List<Integer> status, List<Integer> cycles, int startRecord, int pageSize, String scheduleName, boolean doLoadmore, boolean isPullRefresh) {
        // The filters go straight to the API, and startRecord and pageSize page the result;
        // doLoadmore is not sent but is echoed back to the view so it can append instead of
        // replace.
        RetrofitClient.getInstance(RetrofitClient.getURL_BASE_URL_BILLING_MONITOR())
                .create(MaintainApi.class).getListSchedule(stations, status, cycles, startRecord, pageSize, scheduleName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    // A pull refresh skips showLoading here and hideLoading in doFinally, so the
                    // pair stays balanced. doFinally also checks isViewAttached because it can run
                    // after the view has detached.
                    if (!isPullRefresh)
                        getMvpView().showLoading();
                })
                .doFinally(() -> {
                    if (!isPullRefresh && isViewAttached())
                        getMvpView().hideLoading();
                })
                .subscribe(new DisposableSingleObserver<ResponseModel<List<Schedule>>>() {
                    @Override
                    public void onSuccess(ResponseModel<List<Schedule>> response) {
                        // The response can arrive after the view detached, so no view method is
                        // called in that case.
                        if (!isViewAttached()) {
                            return;
                        }

                        // A response with a null mess reaches no view callback at all, not even
                        // onGetListScheduleError.
                        if (response.mess != null) {
                            // Code 1 with a non-null list is the only success path; any other
                            // code, or code 1 with null data, calls onGetListScheduleError and
                            // then shows the server's description.
                            if (response.mess.code == 1 && response.singleData != null) {
                                getMvpView().onGetListScheduleSuccess(response.singleData, doLoadmore);
                            } else {
                                getMvpView().onGetListScheduleError();
                                getMvpView().showMessage(response.mess.description, 2);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // The view is told of the failure first, for every kind of throwable,
                        // before the error is handled.
                        getMvpView().onGetListScheduleError();

                        // A Retrofit HttpException carries the server's error body, which is
                        // passed to handleApiError2; any other throwable is handled with a new,
                        // empty ANError.
                        if (throwable instanceof HttpException) {
                            HttpException error = (HttpException) throwable;
                            handleApiError2(error.response().errorBody());
                        } else {
                            handleApiError(new ANError());
                        }
                    }
                });
    }

    @Override
    public void getListStation() {
        RetrofitClient.getInstance(RetrofitClient.getURL_BASE_URL_BILLING_MONITOR())
                .create(MaintainApi.class).getListStation()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getMvpView().showLoading())
                .doFinally(() -> {
                    if (isViewAttached()) getMvpView().hideLoading();
                })
                .subscribe(new DisposableSingleObserver<ResponseModel<List<Station>>>() {
                    @Override
                    public void onSuccess(ResponseModel<List<Station>> response) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // Same success rule as for schedules, but there is no station-specific
                        // error callback, so a failure only shows the message.
                        if (response.mess != null) {
                            if (response.mess.code == 1 && response.singleData != null) {
                                getMvpView().onGetListStationSuccess(response.singleData);
                            } else {
                                getMvpView().showMessage(response.mess.description, 2);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // Error routing matches getListSchedule, except that the view receives no
                        // list-specific error callback.
                        if (throwable instanceof HttpException) {
                            HttpException error = (HttpException) throwable;
                            handleApiError2(error.response().errorBody());
                        } else {
                            handleApiError(new ANError());
                        }
                    }
                });
    }

    @Override
    public void getListCycle() {
        RetrofitClient.getInstance(RetrofitClient.getURL_BASE_URL_BILLING_MONITOR())
                .create(MaintainApi.class).getListCycle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getMvpView().showLoading())
                .doFinally(() -> {
                    if (isViewAttached()) getMvpView().hideLoading();
                })
                .subscribe(new DisposableSingleObserver<ResponseModel<List<Cycle>>>() {
                    @Override
                    public void onSuccess(ResponseModel<List<Cycle>> response) {
                        if (!isViewAttached()) {
                            return;
                        }

                        if (response.mess != null) {
                            if (response.mess.code == 1 && response.singleData != null) {
                                // Failure here, as for stations, only shows the server's
                                // description.
                                getMvpView().onGetListCycleSuccess(response.singleData);
                            } else {
                                getMvpView().showMessage(response.mess.description, 2);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }

                        if (throwable instanceof HttpException) {
                            HttpException error = (HttpException) throwable;
                            handleApiError2(error.response().errorBody());
                        } else {
                            handleApiError(new ANError());
                        }
                    }
                });
    }

    @Override
    public void getPrepareData() {
        // A single client instance serves all three requests so that they can be zipped together.
        MaintainApi maintainApi = RetrofitClient.getInstance(RetrofitClient.getURL_BASE_URL_BILLING_MONITOR()).create(MaintainApi.class);

        // zip subscribes to all three requests and emits once when each has succeeded, combining
        // them as (schedules, stations, cycles). If any request fails, the whole zip errors and no
        // list reaches the view. The schedule request asks for the first page, records 0 to 29,
        // with no filters.
        Single.zip(maintainApi.getListSchedule(null, null, null, 0, 30, null), maintainApi.getListStation(), maintainApi.getListCycle(), Triple::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getMvpView().showLoading())
                .doFinally(() -> {
                    if (isViewAttached()) getMvpView().hideLoading();
                })
                .subscribe(new DisposableSingleObserver<Triple<ResponseModel<List<Schedule>>, ResponseModel<List<Station>>, ResponseModel<List<Cycle>>>>() {
                    @Override
                    public void onSuccess(Triple<ResponseModel<List<Schedule>>, ResponseModel<List<Station>>, ResponseModel<List<Cycle>>> result) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // Each response is checked on its own, so a business error in one list
                        // still lets the other two be delivered, and up to three messages may be
                        // shown in turn.
                        ResponseModel<List<Schedule>> scheduleResponse = result.getFirst();
                        ResponseModel<List<Station>> stationResponse = result.getSecond();
                        ResponseModel<List<Cycle>> cycleResponse = result.getThird();

                        if (scheduleResponse.mess != null) {
                            if (scheduleResponse.mess.code == 1 && scheduleResponse.singleData != null) {
                                // false makes the view replace its schedule list, because this is
                                // always the first page.
                                getMvpView().onGetListScheduleSuccess(scheduleResponse.singleData, false);
                            } else {
                                getMvpView().showMessage(scheduleResponse.mess.description, 2);
                            }
                        }

                        if (stationResponse.mess != null) {
                            if (stationResponse.mess.code == 1 && stationResponse.singleData != null) {
                                getMvpView().onGetListStationSuccess(stationResponse.singleData);
                            } else {
                                getMvpView().showMessage(stationResponse.mess.description, 2);
                            }
                        }

                        if (cycleResponse.mess != null) {
                            if (cycleResponse.mess.code == 1 && cycleResponse.singleData != null) {
                                getMvpView().onGetListCycleSuccess(cycleResponse.singleData);
                            } else {
                                getMvpView().showMessage(cycleResponse.mess.description, 2);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // zip reports only the first error, so at most one error is handled here
                        // even if several requests fail.
                        if (e instanceof HttpException) {
                            HttpException error = (HttpException) e;
                            handleApiError2(error.response().errorBody());
                        } else {
                            handleApiError(new ANError());
                        }
                    }
                });
    }
}
