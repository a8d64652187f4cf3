/*
 * Presenter for registering a customer from an existing order. Customer types come through a
 * separately built customer presenter, whose callback is translated into view calls. Order details
 * come straight from the CRM service as an RxJava Single: the call runs on the I/O scheduler and
 * results arrive on the main thread. Each result handler first checks the view is still attached,
 * since answers can arrive after the screen is gone.
 */
package com.ralvano.agency.ui.signbyorder;

import com.ralvano.agency.GlobalApp;
import com.ralvano.agency.R;
import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.data.network.model.ANError;
import com.ralvano.agency.ui.customer.CustomerPresenterImpl;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import retrofit2.adapter.rxjava3.HttpException;

public class RegisterCustomerByOrderPresenterImpl<V extends RegisterCustomerByOrderView> extends BasePresenter<V> implements RegisterCustomerByOrderPresenter<V> {
    public RegisterCustomerByOrderPresenterImpl(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public void getCustomerType() {
        getMvpView().showLoading();
        // A new CustomerPresenterImpl with its own AppDataManager is built per call; it is not
        // attached to a view here and serves only its callback lookup.
        CustomerPresenterImpl mPresenter = new CustomerPresenterImpl<>(new AppDataManager(GlobalApp.getAppContext()));
        mPresenter.getCustomerType((listData, mess) -> {
            if (!isViewAttached()) {
                return;
            }
            getMvpView().hideLoading();
            // A list takes priority; a message becomes an ANError for the shared error handling;
            // with neither, a generic error string is shown.
            if (listData != null) {
                getMvpView().sendCustomerType(listData);
            } else if (mess != null) {
                handleApiError(new ANError(mess));
            } else {
                getMvpView().showMessage(R.string.error_common, 2);
            }
        });
    }

    @Override
    public void getOrderDetail(String orderNumber) {
        RetrofitClient.getInstance(RetrofitClient.getURL_CRM())
                .create(RegisterCustomerByOrderAPI.class)
                .getOrderDetail(orderNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getMvpView().showLoading())
                .doFinally(() -> {
                    if (isViewAttached()) getMvpView().hideLoading();
                })
                .subscribe(new DisposableSingleObserver<ResponseModel<OrderDetail>>() {
                    @Override
                    public void onSuccess(ResponseModel<OrderDetail> response) {
                        if (isViewAttached()) {
                            getMvpView().onGetOderDetailSuccess(response);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // An HTTP error status passes its error body to handleApiError2; any other
                        // failure, such as no network, becomes an empty ANError.
                        if (throwable instanceof HttpException) {
                            handleApiError2(((HttpException) throwable).response().errorBody());
                        } else {
                            handleApiError(new ANError());
                        }
                    }
                });
    }
}
