/*
 * Backs the cancel-ticket screen with three asynchronous Retrofit flows: listing a contract's
 * tickets page by page, switching a ticket's auto-renew on or off, and cancelling a ticket. Each
 * public method shows loading before it enqueues its call. Each callback returns early when the
 * view is detached, and otherwise hides loading once it reaches a result. A station ticket is
 * cancelled directly. A stage ticket first fetches the stage's entry and exit stations from the
 * DMDC service, then chains into cancelTicketFun, so one loading indicator spans both calls.
 */
package com.ralvano.agency.ui.customer.cancelTicket;

import com.ralvano.agency.GlobalApp;
import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.data.network.model.ANError;
import com.ralvano.agency.data.prefs.AppPreferencesHelper;
import com.ralvano.agency.ui.customer.cancelTicket.model.BaseResponse;
import com.ralvano.agency.ui.customer.cancelTicket.model.ListTicketResponse;
import com.ralvano.agency.ui.customer.cancelTicket.model.RequestCancelTicketBody;
import com.ralvano.agency.ui.customer.cancelTicket.model.SaleTransDetailDTO;
import com.ralvano.agency.ui.customer.cancelTicket.model.stagesDetail.ResponseStagesDetail;
import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CancelTicketPresenterImpl<V extends CancelTicketView>
        extends BasePresenter<V> implements CancelTicketPresenter<V> {

    public AppPreferencesHelper mPre = new AppPreferencesHelper(GlobalApp.getAppContext());

    // region Constructors
    public CancelTicketPresenterImpl(DataManager dataManager) {
        super(dataManager);
    }
    // endregion

    // region Overriding Method
    @Override
    public void getListTicketInContract(Integer aContractId, Integer aStartRecord, Integer aPageSize) {
        // Both callback branches fall through to hideLoading, so the indicator shown here is
        // cleared whether the page arrives or not.
        getMvpView().showLoading();
        CancelTicketApi api = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(CancelTicketApi.class);
        Call<ListTicketResponse> search = api.getListTicketInContract(aContractId, aStartRecord, aPageSize);
        search.enqueue(new Callback<ListTicketResponse>() {
            @Override
            public void onResponse(Call<ListTicketResponse> call, Response<ListTicketResponse> response) {
                if (!isViewAttached()) return;

                // Any missing layer counts as failure, from body through data to listData. The
                // view then receives the server's description if mess exists, or null otherwise.
                if (!response.isSuccessful() || response.body() == null || response.body().data == null || response.body().data.listData == null) {
                    String mess = response.body() != null && response.body().mess != null ? response.body().mess.getDescription() : null;
                    getMvpView().getListTicketInContractFail(mess);
                }else {
                    // count is unboxed to the view's int parameter, so a page with listData must
                    // also carry a count.
                    getMvpView().getListTicketInContract(response.body().data.listData, response.body().data.count);
                }
                getMvpView().hideLoading();
            }

            @Override
            public void onFailure(Call<ListTicketResponse> call, Throwable throwable) {
                if (!isViewAttached()) return;
                // The transport error's own message reaches the view before the generic error
                // handling runs. handleApiError is given a fresh ANError, not this throwable.
                getMvpView().getListTicketInContractFail(throwable.getMessage());
                handleApiError(new ANError());
                getMvpView().hideLoading();
            }
        });
    }

    @Override
    public void changeAutoRenew(SaleTransDetailDTO sale) {
        getMvpView().showLoading();
        Gson gson = new Gson();
        // The whole DTO is sent as the JSON body, not just the fields the endpoint changes.
        String jsonStr = gson.toJson(sale);
        RequestBody body =  RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        CancelTicketApi api = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(CancelTicketApi.class);
        Call<BaseResponse> call;
        // The caller sets autoRenew to the desired state before calling. "1" selects
        // onChangeAutoRenew and any other value selects onCancelAutoRenew. autoRenew must not be
        // null, since equals is called on it.
        if (sale.autoRenew.equals("1")) {
            call = api.onChangeAutoRenew(sale.saleTransDetailId, body);
        }else {
            call = api.onCancelAutoRenew(sale.saleTransDetailId, body);
        }

        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (!isViewAttached()) return;
                // Only code 1 means success. Any other code shows the server description with
                // message type 2. A response missing its body, mess or code only hides loading,
                // with no message.
                if (response.isSuccessful() && response.body() != null && response.body().mess != null && response.body().mess.getCode() != null) {
                    if (response.body().mess.getCode() == 1){
                        getMvpView().changeAutoRenewCallback();
                    }else {
                        getMvpView().showMessage(response.body().mess.getDescription(), 2);
                    }
                }
                getMvpView().hideLoading();
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable throwable) {
                if (!isViewAttached()) return;
                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }

    @Override
    public void cancelTicket(SaleTransDetailDTO sale) {
        getMvpView().showLoading();

        // The body starts with actTypeId 38 and null station fields. The branches below fill
        // stationType and, for stages, the in/out stations.
        RequestCancelTicketBody body = new RequestCancelTicketBody();
        // stationId takes priority. A ticket with a stationId is cancelled at once with
        // stationType 1 and no station ids.
        if (sale.stationId != null) {
            body.stationType = Integer.parseInt("1");
            cancelTicketFun(body, sale);
        }else if (sale.stageId != null) { // Lấy trạm vào/ra của chặng từ api stages

            body.stationType = Integer.parseInt("0");

            // The stage lookup uses the DMDC base URL, while every other call here goes to the CRM
            // URL.
            CancelTicketApi api = RetrofitClient.getInstance(RetrofitClient.getURL_DMDC()).create(CancelTicketApi.class);
            Call<ResponseStagesDetail> call = api.getDetailStages(sale.stageId);

            call.enqueue(new Callback<ResponseStagesDetail>() {
                @Override
                public void onResponse(Call<ResponseStagesDetail> call, final Response<ResponseStagesDetail> response) {
                    if (!isViewAttached()) return;

                    // A response without data, mess or code ends the flow with loading hidden and
                    // nothing shown to the user.
                    if (response.isSuccessful() && response.body() != null && response.body().data != null && response.body().mess != null && response.body().mess.getCode() != null) {

                        if (response.body().mess.getCode() == 1) {
                            // The station ids arrive as strings; a null or non-numeric value
                            // ends the request with loading hidden and the cancel is not sent.
                            try {
                                body.stationInId = Integer.parseInt(response.body().data.stationInputId);
                                body.stationOutId = Integer.parseInt(response.body().data.stationOutputId);
                            } catch (NumberFormatException e) {
                                getMvpView().hideLoading();
                                return;
                            }
                            // The same body now carries stationType 0 plus both parsed station
                            // ids. Loading stays visible until cancelTicketFun's callback hides
                            // it.
                            cancelTicketFun(body, sale);
                        } else {
                            getMvpView().hideLoading();
                            getMvpView().showMessage(response.body().mess.getDescription(), 2);
                        }
                    }else {
                        getMvpView().hideLoading();
                    }
                }

                @Override
                public void onFailure(Call<ResponseStagesDetail> call, Throwable t) {
                    if (!isViewAttached()) return;
                    getMvpView().hideLoading();
                    handleApiError(new ANError());
                }
            });
        }
    }

    /**
     * Serializes the prepared body and posts it against the ticket's saleTransDetailId. Its
     * callbacks are the only place that ends the loading started in cancelTicket.
     */
    private void cancelTicketFun(RequestCancelTicketBody body, SaleTransDetailDTO sale) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(body);
        RequestBody bodyPost =  RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        CancelTicketApi api = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(CancelTicketApi.class);
        Call<BaseResponse> call = api.onCancelTicket(sale.saleTransDetailId, bodyPost);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (!isViewAttached()) return;
                if (response.isSuccessful() && response.body() != null && response.body().mess != null && response.body().mess.getCode() != null) {
                    // The success check mirrors changeAutoRenew: code 1 notifies the view, and
                    // other codes surface the server description as type-2 messages.
                    if (response.body().mess.getCode() == 1){
                        getMvpView().cancelTicketCallBack();
                    }else {
                        getMvpView().showMessage(response.body().mess.getDescription(), 2);
                    }
                }
                getMvpView().hideLoading();
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable throwable) {
                if (!isViewAttached()) return;
                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }
    // endregion

}
