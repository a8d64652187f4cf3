/*
 * Relays feature ids back to the view and makes two network calls through RetrofitClient.
 * checkQuickSale calls the contract API at the getURL_CRM base and shows a loader while the call
 * runs. It passes the result data to the view only when the message code is 1, and otherwise shows
 * the message description. getCategoryConfigs calls the config API at the getURL_DMDC base, stores
 * the returned list in the data manager and reports any other outcome as an API error. Both
 * observers return early once the view is detached.
 */
package com.ralvano.agency.ui.home;

import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.data.network.model.ANError;
import com.ralvano.agency.ui.contract.ContractAPI;
import com.ralvano.agency.ui.contract.searchContract.SearchContractResultModel;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import okhttp3.ResponseBody;
import retrofit2.HttpException;

public class HomeFrmRetrievalPresenter<V extends HomeFrmView> extends BasePresenter<V> implements HomeFrmPresenter<V> {

    private static final String TAG = "HomeFrmRetrievalPresenter";

    public HomeFrmRetrievalPresenter(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public void checkQuickSale() {
        // Network work runs on the io scheduler and results are delivered on the main thread,
        // where the view may be touched.
        RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(ContractAPI.class).checkQuickSale()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getMvpView().showLoading())
                .doFinally(() -> {
                    // doFinally runs after success, error or disposal, so the loader is hidden in
                    // every case, but only while the view is still attached.
                    if (isViewAttached()) getMvpView().hideLoading();
                })
                .subscribe(new DisposableSingleObserver<SearchContractResultModel>() {
                    @Override
                    public void onSuccess(SearchContractResultModel searchContractResultModel) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // A response with a null mess produces no callback and no message; the
                        // view only sees the loader disappear.
                        if (null != searchContractResultModel.mess) {
                            // Code 1 hands the data to checkQuickSaleSuccess; any other code shows
                            // the server's description with type 2.
                            if (searchContractResultModel.mess.code == 1)  {
                                // request success
                                getMvpView().checkQuickSaleSuccess(searchContractResultModel.data);
                            } else {
                                getMvpView().showMessage(searchContractResultModel.mess.description, 2);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // For HTTP errors the error body is passed to handleApiError2; any other
                        // throwable is reported with a default ANError.
                        if (e instanceof HttpException) {
                            ResponseBody responseBody = ((HttpException) e).response().errorBody();
                            handleApiError2(responseBody);
                        } else {
                            handleApiError(new ANError());
                        }
                    }
                });
    }

    @Override
    public void openFeature(int i) {
        // Sends the id straight back to the view with no attach check, so the view must still be
        // attached when this is called.
        getMvpView().openFeature(i);
    }

    @Override
    public void getCategoryConfigs() {
        ConfigApi configApi = RetrofitClient.getInstance(RetrofitClient.getURL_DMDC())
                .create(ConfigApi.class);

        // This request passes a null argument and, unlike checkQuickSale, shows no loader.
        configApi.getCategoryConfig(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<ResponseModel<ResponseConfig>>() {
                    @Override
                    public void onSuccess(ResponseModel<ResponseConfig> responseCategoryModelResponseModel) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Configs are saved only when all three conditions hold; a null mess, a
                        // code other than 1 or missing singleData all go to the error branch,
                        // which wraps mess even when it is null.
                        if (responseCategoryModelResponseModel.mess != null
                                && responseCategoryModelResponseModel.mess.code == 1
                                && responseCategoryModelResponseModel.singleData != null) {
                            getDataManager().saveCategoryConfigs(responseCategoryModelResponseModel.singleData.listData);
                        } else {
                            handleApiError(new ANError(responseCategoryModelResponseModel.mess));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Every failure, HTTP or not, is reported with a default ANError here,
                        // while checkQuickSale reads the HTTP error body instead.
                        handleApiError(new ANError());
                    }
                });
    }
}
