/*
 * Runs the contract screen's four CRM requests with Retrofit and reports the results to the
 * attached ContractInfoView. Each public method shows the loader and enqueues its call on the CRM
 * base URL. The response goes to an ApiCallback subclass whose onBody delivers the data and
 * returns null, or returns the server message to report. The shared callback hides the loader and
 * handles empty bodies, error bodies and transport failures the same way for all four requests.
 */
package com.ralvano.agency.ui.contract.contractInfo;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.base.MessModel;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.data.network.model.ANError;
import com.ralvano.agency.model.ResponseListDataModel;
import com.ralvano.agency.model.ResponseMessModel;
import com.ralvano.agency.ui.attachFile.AttachFileModel;
import com.ralvano.agency.ui.attachFile.FileRequestModel;
import com.ralvano.agency.ui.attachFile.ModifyFileAPI;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.RegisterCustomerAPI;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.CustomerReceiverNotifyModel;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.DocType;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseListModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContractInfoPresenterImpl<V extends ContractInfoView> extends BasePresenter<V> implements ContractInfoPresenter<V> {

    public ContractInfoPresenterImpl(DataManager dataManager) {
        super(dataManager);
    }

    /**
     * onBody runs only when the view is attached and the body is non-null. A non-null MessModel it
     * returns is wrapped in an ANError for handleApiError, while null means there is nothing more
     * to report.
     */
    private abstract class ApiCallback<T> implements Callback<T> {
        abstract MessModel onBody(T body);

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            // A response that arrives after the view has detached is dropped without touching the
            // view, including the loader it showed.
            if (!isViewAttached()) return;
            getMvpView().hideLoading();
            // A missing body with an error body goes to handleApiError2; with neither, the generic
            // error_common message is shown as type 2.
            if (response.body() == null) {
                if (response.errorBody() != null) {
                    handleApiError2(response.errorBody());
                } else {
                    getMvpView().showMessage(R.string.error_common, 2);
                }
                return;
            }
            MessModel mess = onBody(response.body());
            if (mess != null) handleApiError(new ANError(mess));
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            if (!isViewAttached()) return;
            getMvpView().hideLoading();
            // Network or conversion failures carry no server message, so a plain ANError is passed
            // on.
            handleApiError(new ANError());
        }
    }

    @Override
    public void getListAttachFile(int contractId, int actTypeId) {
        getMvpView().showLoading();
        RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(ModifyFileAPI.class)
                .getContractFile(contractId, actTypeId).enqueue(new ApiCallback<ResponseListDataModel<AttachFileModel>>() {
            @Override
            MessModel onBody(ResponseListDataModel<AttachFileModel> body) {
                // If data or listData is missing, the server's mess is reported. If mess is also
                // null, the call ends once the loader hides, with no view callback.
                if (body.data == null || body.data.listData == null) return body.mess;
                getMvpView().onGetListAttachFileSuccess(body.data.listData);
                return null;
            }
        });
    }

    @Override
    public void getDetailContractInfo(int contractId) {
        getMvpView().showLoading();
        RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(ModifyContractInfoAPI.class)
                .getDetailContractInfo(contractId).enqueue(new ApiCallback<ResponseListDataModel<CustomerReceiverNotifyModel>>() {
            @Override
            MessModel onBody(ResponseListDataModel<CustomerReceiverNotifyModel> body) {
                // Only the first detail record is delivered, and an empty list counts as missing.
                if (body.data == null || body.data.listData == null || body.data.listData.isEmpty()) return body.mess;
                getMvpView().getContractDetailInfo(body.data.listData.get(0));
                return null;
            }
        });
    }

    @Override
    public void saveAttachFile(int custId, int contractId, FileRequestModel fileRequestModel) {
        getMvpView().showLoading();
        RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(ModifyFileAPI.class)
                .saveContractFile(custId, contractId, fileRequestModel).enqueue(new ApiCallback<ResponseMessModel>() {
            @Override
            MessModel onBody(ResponseMessModel body) {
                // Success requires mess.code to equal 1. Any other code, such as 0, goes to
                // handleApiError. On success, the description is shown as type 4 before the
                // success callback runs.
                if (body.mess == null || body.mess.code != 1) return body.mess;
                getMvpView().showMessage(body.mess.description, 4);
                getMvpView().onSaveFileAttachOfContractSuccess();
                return null;
            }
        });
    }

    @Override
    public void getDocTypeAction(int id) {
        getMvpView().showLoading();
        RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(RegisterCustomerAPI.class)
                .getDocTypeAction(id).enqueue(new ApiCallback<ResponseListModel<DocType>>() {
            @Override
            MessModel onBody(ResponseListModel<DocType> body) {
                if (body.listData == null) return body.mess;
                getMvpView().onGetDocTypeActionSuccess(body.listData);
                return null;
            }
        });
    }
}
