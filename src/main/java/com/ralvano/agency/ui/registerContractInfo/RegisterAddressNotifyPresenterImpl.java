/*
 * Sends two CRM requests and reports their results back to the attached view. Each method shows a
 * loading indicator, builds a Retrofit service on the CRM base URL and enqueues an asynchronous
 * call. Each callback then follows the same route: if the view is detached it returns; otherwise
 * it hides the loading indicator and passes a usable body to the view. An error body goes to
 * handleApiError2, a reply with no body and no error body shows a generic message, and any other
 * failure goes to handleApiError.
 */
package com.ralvano.agency.ui.registerContractInfo;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.data.network.model.ANError;
import com.ralvano.agency.model.ContractIDModel;
import com.ralvano.agency.ui.contract.contractInfo.ModifyContractInfoAPI;
import com.ralvano.agency.ui.customer.CustomerAPI;
import com.ralvano.agency.ui.customer.model.ResponseActionReasons;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.CustomerReceiverNotifyModel;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterAddressNotifyPresenterImpl<V extends RegisterAddressNotifyView> extends BasePresenter<V>
        implements RegisterAddressNotifyPresenter<V> {
    public RegisterAddressNotifyPresenterImpl(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public void modifyContract(int cusID, int contractID, CustomerReceiverNotifyModel customerReceiverNotifyModel) {

        // getMvpView is used here without an isViewAttached check, so a view must be attached when
        // this method is called.
        getMvpView().showLoading();
        ModifyContractInfoAPI registerCustomerService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM())
                .create(ModifyContractInfoAPI.class);
        Call<ResponseModel<ContractIDModel>> regService = registerCustomerService.modifyContractInfo(cusID,
                contractID, customerReceiverNotifyModel);
        regService.enqueue(new Callback<ResponseModel<ContractIDModel>>() {
            @Override
            public void onResponse(Call<ResponseModel<ContractIDModel>> call,
                    Response<ResponseModel<ContractIDModel>> response) {

                // The callback runs later, possibly after the view has gone. Returning here skips
                // hideLoading as well, because there is no view left to update.
                if (!isViewAttached()) {
                    return;
                }

                getMvpView().hideLoading();

                // A null body usually means a non-2xx reply. If an error body exists, it goes to
                // handleApiError2; otherwise the generic error_common message is shown.
                if (response.body() == null) {

                    if (response.errorBody() != null) {
                        handleApiError2(response.errorBody());
                        return;
                    }
                    getMvpView().showMessage(R.string.error_common, 2);
                    return;
                }

                // Both a 2xx status and a non-null singleData are needed. For example, a 200 reply
                // with a null singleData falls to the else branch and shows the server's mess text
                // through an ANError.
                if (response.isSuccessful() && response.body().singleData != null) {
                    // The id the server returned is passed on, so the next screen can work with
                    // it.
                    getMvpView().continueScreen(response.body().singleData.contractId);
                } else
                    handleApiError(new ANError(response.body().mess));
            }

            @Override
            public void onFailure(Call<ResponseModel<ContractIDModel>> call, Throwable error) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                // onFailure covers network errors and responses that could not be parsed; there is
                // no server message, so an empty ANError is used.
                handleApiError(new ANError());
            }
        });

    }

    @Override
    public void getTerminalContractReason() {
        // Like modifyContract, this expects an attached view at call time.
        getMvpView().showLoading();
        Call<ResponseActionReasons> regService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM())
                .create(CustomerAPI.class)
                .getActionReasonsChangeInfoCustomer(14); // 14: contractTerminate
        regService.enqueue(new Callback<ResponseActionReasons>() {
            @Override
            public void onResponse(Call<ResponseActionReasons> call,
                                   Response<ResponseActionReasons> response) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();

                if (response.body() == null) {

                    if (response.errorBody() != null) {
                        handleApiError2(response.errorBody());
                        return;
                    }
                    getMvpView().showMessage(R.string.error_common, 2);
                    return;
                }

                // This follows the same rule as modifyContract: the reason list reaches the view
                // only for a 2xx reply with non-null data, and anything else is reported with the
                // body's message.
                if (response.isSuccessful() && response.body().getData() != null) {
                    getMvpView().getReason(response.body().getData());
                } else
                    handleApiError(new ANError(response.body().getMess()));
            }

            @Override
            public void onFailure(Call<ResponseActionReasons> call, Throwable error) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }
}
