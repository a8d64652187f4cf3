/*
 * Saves edited profile fields for a user and mirrors them into the locally cached token. The
 * request runs on the io scheduler and its result is delivered on the Android main thread. A
 * loading indicator is shown on subscribe and hidden when the stream ends either way. A reply
 * whose mess code is 1 counts as success, while any other code, a missing mess or a transport
 * error goes to handleApiError.
 */
package com.ralvano.agency.ui.account.presenterImpl;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.data.network.model.ANError;
import com.ralvano.agency.ui.account.AcountAPI;
import com.ralvano.agency.ui.account.event.EditAccountView;
import com.ralvano.agency.ui.account.model.EditAccountInfo;
import com.ralvano.agency.ui.account.presenter.EditAccountPresenter;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;
import com.ralvano.agency.ui.login.model.AccessTokenModel;
import com.ralvano.agency.ui.login.model.TokenModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class EditAccountPresenterImpl<V extends EditAccountView> extends BasePresenter<V> implements EditAccountPresenter<V> {

    public EditAccountPresenterImpl(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public void saveAccountInfo(String userId, EditAccountInfo info) {
        AcountAPI acountAPI = RetrofitClient.
                getInstance(RetrofitClient.getURL_CRM()).create(AcountAPI.class);
        acountAPI.editAccountInfo(userId, info)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    if (isViewAttached()) getMvpView().showLoading();
                })
                .doFinally(() -> {
                    if (isViewAttached()) getMvpView().hideLoading();
                })
                .subscribe(new DisposableSingleObserver<ResponseModel>() {

                    @Override
                    public void onSuccess(ResponseModel responseModel) {
                        // The view can detach while the request is in flight; the result is then
                        // dropped, including the cache update.
                        if (!isViewAttached()) return;
                        // mess is checked for null first; for example, a code of 0 and a null mess
                        // both go to the error branch.
                        if (responseModel.mess != null && responseModel.mess.code == 1) {
                            getMvpView().showMessage(R.string.message_save_success, 4);

                            // Keep the cached profile in line with the saved data
                            final TokenModel tokenModel = getDataManager().getTokenModel();
                            // With no cached token there is nothing to patch, so only the success
                            // message and saveAccountSuccess happen.
                            if (tokenModel != null) {
                                final AccessTokenModel accessTokenModel = tokenModel.accessTokenModel;
                                if (accessTokenModel != null) {
                                    accessTokenModel.given_name = info.firstName;
                                    accessTokenModel.family_name = info.lastName;
                                    accessTokenModel.email = info.email;
                                    accessTokenModel.phone_number_ctv = info.phoneNumber;
                                    // This writes into the same object read above, and
                                    // setTokenModel below hands the patched token back to the
                                    // DataManager.
                                    tokenModel.accessTokenModel = accessTokenModel;
                                }
                                getDataManager().setTokenModel(tokenModel);
                            }

                            getMvpView().saveAccountSuccess();
                        } else {
                            handleApiError(new ANError(responseModel.mess));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isViewAttached()) return;
                        // The Throwable is not passed on; every transport or parse error maps to a
                        // default ANError.
                        handleApiError(new ANError());
                    }
                });
    }
}
