/*
 * Presenter for the customer-management screen. On start it loads document types and action
 * reasons. It searches customer contracts by optional filters, and it locks, unlocks or resets the
 * password of a customer's account through the CRM service. Each request is enqueued
 * asynchronously with Retrofit, and its result goes back to the view through ManagerCustomerView
 * callbacks, with errors passed to the base presenter's handlers. initData shows a loading
 * indicator that each start-up callback tries to hide. The three account actions report to
 * callBackAction with a string resource naming the action and a result code, or -1 when the
 * request is not sent or fails.
 */
package com.ralvano.agency.ui.customer.managerCustomer;

import android.text.TextUtils;

import com.ralvano.agency.GlobalApp;
import com.ralvano.agency.R;
import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.data.network.model.ANError;
import com.ralvano.agency.data.prefs.AppPreferencesHelper;
import com.ralvano.agency.ui.customer.CustomerAPI;
import com.ralvano.agency.ui.customer.CustomerPresenterImpl;
import com.ralvano.agency.ui.customer.model.LockAndUnlockBody;
import com.ralvano.agency.ui.customer.model.ResponseActionReasons;
import com.ralvano.agency.ui.customer.model.managerCustomer.ManagerCustomerResponce;
import com.ralvano.agency.ui.customer.model.managerCustomer.ResponceAction;
import com.ralvano.agency.ui.customer.model.managerCustomer.SearchContractModel;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManagerCustomerPresenterImpl<V extends ManagerCustomerView> extends BasePresenter<V> implements ManagerCustomerPresenter<V> {

    public ManagerCustomerPresenterImpl(DataManager dataManager) {
        super(dataManager);
    }

    public AppPreferencesHelper mPre = new AppPreferencesHelper(GlobalApp.getAppContext());
    /**
     * Set to true when the document-type or action-reason request completes, whether it succeeded
     * or failed.
     */
    boolean docTypeSuccess = false, reasonSuccess = false;

    /**
     * Hides the loading indicator; any exception is swallowed so a late callback cannot crash when
     * hiding fails.
     */
    private void checkInitData() {
        try {
            getMvpView().hideLoading();
        } catch (Exception e) {
        }
    }

    /**
     * khởi tạo dữ liệu ban đầu
     */
    public void initData() {
        // Loading is shown before both requests start, and the callback of each calls
        // checkInitData to hide it.
        getMvpView().showLoading();
        /**loại giấy tờ*/
        getDocType(null);
        /** get Action Reasons*/
        getActionReasons();
    }

    /**
     * lấy thông tin loại giấy tờ
     */
    @Override
    public void getDocType(Integer custTypeId) {
        // A separate CustomerPresenterImpl with its own AppDataManager is built to reuse its
        // document-type lookup; custTypeId is not passed on, so initData's null makes no
        // difference.
        CustomerPresenterImpl customerPresenter = new CustomerPresenterImpl<>(new AppDataManager(GlobalApp.getAppContext()));
        customerPresenter.getAllDocType((lisData, messModel) -> {
            docTypeSuccess = true;
            checkInitData();
            // Three outcomes: a list goes to the view; a null list with a message is wrapped in
            // ANError for handleApiError; neither gives the generic error with type 2.
            if (lisData != null) {
                getMvpView().onSendDocType(lisData);
            } else {
                if (messModel != null) {
                    handleApiError(new ANError(messModel));
                } else
                    getMvpView().showMessage(R.string.error_common, 2);
            }
        });
    }

    /**
     * get Action Reasons
     */
    @Override
    public void getActionReasons() {
        // Requests the action reasons with the fixed argument 8, the same value logAccount sends
        // as the action type id.
        Call<ResponseActionReasons> regService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(CustomerAPI.class).
                getActionReasons(8);
        regService.enqueue(new Callback<ResponseActionReasons>() {
            @Override
            public void onResponse(Call<ResponseActionReasons> call, Response<ResponseActionReasons> response) {
                // The flag is set and loading hidden before the attached check, so the indicator
                // is handled even when the result is then dropped.
                reasonSuccess = true;
                checkInitData();
                if (!isViewAttached())
                    return;
                // With no body, the error body is handed to handleApiError2 if present, else a
                // generic message is shown; the return keeps the code below from reading a null
                // body.
                if (response.body() == null) {
                    if (response.errorBody() != null)
                        handleApiError2(response.errorBody());
                    else
                        getMvpView().showMessage(R.string.error_common, 2);
                    return;
                }
                if (response.isSuccessful() && response.body().getData() != null) {
                    getMvpView().getActionReasons(response.body().getData());
                } else {
                    // Reached when the call is not successful or data is null; the server's
                    // message description is shown instead.
                    getMvpView().showMessage(response.body().getMess().description, 2);
                }
            }

            @Override
            public void onFailure(Call<ResponseActionReasons> call, Throwable t) {
                reasonSuccess = true;
                checkInitData();
                if (!isViewAttached())
                    return;
                handleApiError(new ANError());
            }
        });
    }

    @Override
    public void searchCustomer(String documentNo, String phoneNumber, String lienscenNo, String contractNo, int startrecord, int pagesize) {
        /** khởi tạo tham số request*/
        Map<String, Object> params = new HashMap<>();
        // Only non-empty filters are sent (TextUtils.isEmpty is also true for null); for example,
        // documentNo "" and phoneNumber "0901" give params phoneNumber, pagesize and startrecord
        // only.
        if (!TextUtils.isEmpty(phoneNumber)) {
            params.put("phoneNumber", phoneNumber);
        }
        if (!TextUtils.isEmpty(documentNo)) {
            params.put("documentNumber", documentNo);
        }
        if (!TextUtils.isEmpty(contractNo)) {
            params.put("contractNo", contractNo);
        }
        if (!TextUtils.isEmpty(lienscenNo)) {
            params.put("plateNumber", lienscenNo);
        }
        // Paging values are always sent, even when every filter is empty.
        params.put("pagesize", pagesize);
        params.put("startrecord", startrecord);
        /** call api*/
        CustomerAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(CustomerAPI.class);
        Call<ManagerCustomerResponce> search = dataService.onSearchManagerCustomer(params);
        search.enqueue(new Callback<ManagerCustomerResponce>() {
            @Override
            public void onResponse(Call<ManagerCustomerResponce> call, Response<ManagerCustomerResponce> response) {
                if (!isViewAttached())
                    return;
                // The list reaches the view only when the call succeeded and the body, its data
                // and the nested list are all non-null; any missing level gives
                // searchCustomerError.
                if (response.isSuccessful() && response.body() != null &&
                        response.body().getData() != null && response.body().getData().getListManagerCustomerModel() != null) {
                    getMvpView().onSearchCustomer(response.body().getData().getListManagerCustomerModel());
                } else {
                    getMvpView().searchCustomerError();
                }
            }

            @Override
            public void onFailure(Call<ManagerCustomerResponce> call, Throwable t) {
                if (!isViewAttached())
                    return;
                // On a transport failure the view first learns the search failed, then the generic
                // error handling runs.
                getMvpView().searchCustomerError();
                handleApiError(new ANError());
            }
        });
    }

    @Override
    public void logAccount(SearchContractModel searchContractModel, String reasonId) {
        // Without a model or account user id no request is made, and the view gets -1 at once.
        if (searchContractModel != null && searchContractModel.getAccountUserId() != null) {
            CustomerAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(CustomerAPI.class);
            /** khởi tạo tham số request*/
            LockAndUnlockBody mLockAndUnlockBody = new LockAndUnlockBody();
            // The lock body carries action type 8, the chosen reason id and enabled false; the
            // unlock body sends only enabled true to the same endpoint.
            mLockAndUnlockBody.setActTypeId(8);
            mLockAndUnlockBody.setActReasonId(reasonId);
            mLockAndUnlockBody.setEnabled(false);
            Call<ResponceAction> updateCusEnterpriseInfo = dataService.logAndUnLockAccount(searchContractModel.getAccountUserId(), mLockAndUnlockBody);
            updateCusEnterpriseInfo.enqueue(new Callback<ResponceAction>() {
                @Override
                public void onResponse(Call<ResponceAction> call, Response<ResponceAction> response) {
                    if (!isViewAttached())
                        return;
                    if (response.isSuccessful() && response.body() != null) {
                        // The code from the response message is passed on as the result; -1 marks
                        // a non-successful call or an empty body.
                        getMvpView().callBackAction(R.string.lock_account, response.body().getMess().getCode());
                    } else {
                        getMvpView().callBackAction(R.string.lock_account, -1);
                    }
                }

                @Override
                public void onFailure(Call<ResponceAction> call, Throwable t) {
                    // A transport failure reports -1 and then runs the generic error handling.
                    getMvpView().callBackAction(R.string.lock_account, -1);
                    handleApiError(new ANError());
                }
            });
        }else getMvpView().callBackAction(R.string.lock_account, -1);
    }

    @Override
    public void unlockAcount(SearchContractModel searchContractModel) {
        // Same guard as logAccount: a missing model or account user id reports -1 without a
        // request.
        if (searchContractModel != null && searchContractModel.getAccountUserId() != null) {
            CustomerAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(CustomerAPI.class);
            /** khởi tạo tham số request*/
            LockAndUnlockBody mLockAndUnlockBody = new LockAndUnlockBody();
            // Only the enabled flag is set, with no action type or reason.
            mLockAndUnlockBody.setEnabled(true);
            // Uses the same endpoint as logAccount; the enabled flag in the body decides between
            // locking and unlocking.
            Call<ResponceAction> updateCusEnterpriseInfo = dataService.logAndUnLockAccount(searchContractModel.getAccountUserId(), mLockAndUnlockBody);
            updateCusEnterpriseInfo.enqueue(new Callback<ResponceAction>() {
                @Override
                public void onResponse(Call<ResponceAction> call, Response<ResponceAction> response) {
                    if (!isViewAttached())
                        return;
                    if (response.isSuccessful() && response.body() != null) {
                        // The server's message code is forwarded under the unlock label; a
                        // non-successful call or empty body gives -1.
                        getMvpView().callBackAction(R.string.unlock_account, response.body().getMess().getCode());
                    } else {
                        getMvpView().callBackAction(R.string.unlock_account, -1);
                    }
                }

                @Override
                public void onFailure(Call<ResponceAction> call, Throwable t) {
                    // A transport failure reports -1 for unlock, then runs the generic error
                    // handling.
                    getMvpView().callBackAction(R.string.unlock_account, -1);
                    handleApiError(new ANError());
                }
            });
        }else getMvpView().callBackAction(R.string.unlock_account, -1);
    }

    @Override
    public void resetPassword(SearchContractModel searchContractModel) {
        // A reset needs only the account user id, with no request body; without it the view gets
        // -1.
        if (searchContractModel != null && searchContractModel.getAccountUserId() != null) {
            CustomerAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(CustomerAPI.class);
            /** call api*/
            Call<ResponceAction> updateCusEnterpriseInfo = dataService.resetPasswordAccount(searchContractModel.getAccountUserId());
            updateCusEnterpriseInfo.enqueue(new Callback<ResponceAction>() {
                @Override
                public void onResponse(Call<ResponceAction> call, Response<ResponceAction> response) {
                    if (!isViewAttached())
                        return;
                    if (response.isSuccessful() && response.body() != null) {
                        // The server's message code is forwarded under the reset label; a
                        // non-successful call or empty body gives -1.
                        getMvpView().callBackAction(R.string.reset_password, response.body().getMess().getCode());
                    } else {
                        getMvpView().callBackAction(R.string.reset_password, -1);
                    }
                }

                @Override
                public void onFailure(Call<ResponceAction> call, Throwable t) {
                    // A transport failure reports -1 for reset, then runs the generic error
                    // handling.
                    getMvpView().callBackAction(R.string.reset_password, -1);
                    handleApiError(new ANError());
                }
            });
        }else getMvpView().callBackAction(R.string.reset_password, -1);
    }
}
