/*
 * Presenter for the ticket purchase screen: it fetches ticket fees, customer and user balances and
 * the vehicle list over Retrofit, submits the purchase, requests an OTP, and keeps a local ticket
 * cart in SQLite. Every network method shows the view's loader before its request and hides it
 * when the request ends. Callback methods use Call.enqueue with onResponse/onFailure. The RxJava
 * methods zip several Singles on the io scheduler and deliver the results on the main thread.
 * Errors go to handleApiError with an ANError, or to handleApiError2 with the HTTP error body. The
 * cart methods create a new DatabaseHandler on each call and store it in the shared field.
 */
package com.ralvano.agency.ui.customer.purchaseTicket.purchase;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralvano.agency.GlobalApp;
import com.ralvano.agency.R;
import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.data.network.model.ANError;
import com.ralvano.agency.data.prefs.AppPreferencesHelper;
import com.ralvano.agency.ui.customer.CustomerAPI;
import com.ralvano.agency.ui.customer.model.balanceModel.ResponseBalance;
import com.ralvano.agency.ui.customer.model.getFeeModel.ResponseFeeTicket;
import com.ralvano.agency.ui.customer.model.purchaseTicketModel.GetFeeTicketRequest;
import com.ralvano.agency.ui.customer.model.purchaseTicketModel.ObjectBodyPurchaseTicket;
import com.ralvano.agency.ui.customer.model.purchaseTicketModel.ResponsePerchaseTicket;
import com.ralvano.agency.ui.customer.model.purchaseTicketModel.TicketModel;
import com.ralvano.agency.ui.customer.model.vehicleListsApi.SearchVehicleResponse;
import com.ralvano.agency.ui.customer.purchaseTicket.other.DatabaseHandler;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;
import com.ralvano.agency.util.Triple;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class PurchaseTicketFragmentImpl<V extends PurchaseTicketView> extends BasePresenter<V>
        implements PurchaseTicketPresenter<V> {

    /**
     * Preferences helper built from the application context when the presenter is constructed.
     */
    public AppPreferencesHelper mPre = new AppPreferencesHelper(GlobalApp.getAppContext());
    /**
     * Overwritten by each cart method with a freshly created handler, so it always refers to the
     * handler made by the most recent cart call.
     */
    private DatabaseHandler databaseHandler;

    public PurchaseTicketFragmentImpl(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public void getVehicleList() {

    }

    @Override
    public void getListStationStage() {

    }

    @Override
    public void getFreeTicket(StringBuilder vehicleGroupIdArrString, StringBuilder plateNumber,
                              String stationIdString, String stagesIdString, String servicePlanTypeId,
                              int autoRenew, int chargeMethodId, String dateFrom, String dateTo,
                              int status, String booCode, int stationType) {
        try {
            // Each optional text filter is added only when it is non-empty, so null and "" both
            // leave its key out. The four int fields are always sent, 0 included. For example, an
            // empty plateNumber with status 0 gives a map with no plateNumber key but with
            // status=0.
            Map<String, Object> params = new HashMap<>();
            // TextUtils.isEmpty takes any CharSequence, so the StringBuilder arguments can be
            // tested directly. The builder object itself, not its String, is what goes into the
            // map.
            if (!TextUtils.isEmpty(vehicleGroupIdArrString))
                params.put("vehicleGroupIdArr", vehicleGroupIdArrString);
            if (!TextUtils.isEmpty(plateNumber))
                params.put("plateNumber", plateNumber);
            if (!TextUtils.isEmpty(stationIdString))
                params.put("stationId", stationIdString);
            if (!TextUtils.isEmpty(stagesIdString))
                params.put("stageId", stagesIdString);
            if (!TextUtils.isEmpty(servicePlanTypeId))
                params.put("servicePlanTypeId", servicePlanTypeId);
            params.put("autoRenew", autoRenew);
            params.put("chargeMethodId", chargeMethodId);
            if (!TextUtils.isEmpty(dateFrom))
                params.put("createDateFrom", dateFrom);
            if (!TextUtils.isEmpty(dateTo))
                params.put("createDateTo", dateTo);

            params.put("status", status);
            if (!TextUtils.isEmpty(booCode))
                params.put("booCode", booCode);
            params.put("stationType", stationType);

            CustomerAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(CustomerAPI.class);
            Call<ResponseFeeTicket> mCall = dataService.getFreeTicket(params);

            getMvpView().showLoading();
            mCall.enqueue(new Callback<ResponseFeeTicket>() {
                @Override
                public void onResponse(Call<ResponseFeeTicket> call, Response<ResponseFeeTicket> response) {
                    getMvpView().hideLoading();
                    // Success requires a 2xx status and a non-null body. The second branch
                    // forwards the server's mess only when a body carrying one exists. If neither
                    // condition matches, the loader is hidden and nothing else is reported.
                    if (response.isSuccessful() && response.body() != null) {
                        getMvpView().onFreeTicket(response.body());
                    } else if (response.body() != null && response.body().getMess() != null) {
                        handleApiError(new ANError(response.body().getMess()));
                    }
                }

                @Override
                public void onFailure(Call<ResponseFeeTicket> call, Throwable t) {
                    getMvpView().hideLoading();
                    // Reached on transport or conversion failure, where there is no response to
                    // read, so a generic ANError without a message is reported.
                    handleApiError(new ANError());
                }
            });
        } catch (Exception e) {
            // Catches only exceptions thrown synchronously while building the map, creating the
            // service or enqueuing. Callback errors occur later and are handled inside the
            // callbacks.
            e.printStackTrace();
            getMvpView().hideLoading();
        }
    }

    @Override
    public void getBalanceInfo(String customerId, String contractsID, String preferred_username) {
        CustomerAPI customerAPI = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(CustomerAPI.class);

        // Zip starts both balance requests and emits a Pair only when both succeed. If either
        // fails, onError runs once and the other result is discarded.
        Single.zip(customerAPI.getBalanceInfoRX(customerId, contractsID), customerAPI.getBalanceUserRx(preferred_username),
                (Pair::new)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe((disposable) -> getMvpView().showLoading())
                .doFinally(() -> {
                    // doFinally runs after success, error or disposal. The attachment check keeps
                    // the loader call from reaching a view that is no longer attached.
                    if (isViewAttached()) getMvpView().hideLoading();
                })
                .subscribe(new DisposableSingleObserver<Pair<ResponseBalance, ResponseBalance>>() {
                    @Override
                    public void onSuccess(Pair<ResponseBalance, ResponseBalance> response) {
                        // first is the contract balance and second is the user balance, matching
                        // the order of the zip arguments. Each half is reported on its own, so a
                        // missing customer balance does not stop the user balance from being
                        // shown.
                        ResponseBalance responseBalanceCustomer = response.first;
                        ResponseBalance responseBalanceUser = response.second;
                        if (responseBalanceCustomer != null)
                            getMvpView().onBalanceInfo(responseBalanceCustomer);
                        else
                            getMvpView().showMessage(R.string.balance_customer_error, 2);
                        if (responseBalanceUser != null)
                            getMvpView().onBalanceUserInfo(responseBalanceUser);
                        else
                            getMvpView().showMessage(R.string.balance_error, 2);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An HttpException carries the non-2xx response, and its error body is
                        // handed to handleApiError2. Any other throwable, such as an I/O or
                        // parsing error, gets a generic ANError.
                        if (e instanceof HttpException) {
                            handleApiError2(((HttpException) e).response().errorBody());
                        } else {
                            handleApiError(new ANError());
                        }
                    }
                });
    }

    @Override
    public void purchaseTicket(Context context, String customerId, String contractsId, RequestBody body,
                               AlertDialog dialog, TextView tvOk) {
        CustomerAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(CustomerAPI.class);
        // The prepared request body is posted for the given customer and contract. The dialog and
        // the OK button are passed through to the view callbacks.
        Call<ResponsePerchaseTicket> mCall = dataService.perchaseTicket(customerId, contractsId, body);

        getMvpView().showLoading();
        mCall.enqueue(new Callback<ResponsePerchaseTicket>() {
            @Override
            public void onResponse(Call<ResponsePerchaseTicket> call, Response<ResponsePerchaseTicket> response) {
                getMvpView().hideLoading();
                // The outcome depends on mess.code. A code of 1 with non-null data completes the
                // purchase and hands over the dialog. Any other code, for example 0, or missing
                // data shows the server's description through perchaseError.
                if (response.isSuccessful() && response.body() != null && response.body().getMess() != null) {
                    if (response.body().getMess().code == 1 && response.body().getData() != null)
                        getMvpView().perchaseComplete(response.body().getData(), dialog);
                    else
                        getMvpView().perchaseError(response.body().getMess().description, tvOk);
                } else {
                    // The OK button is re-enabled here only for a non-2xx response, a missing body
                    // or a missing mess. In the server-error branch above, the button is handed to
                    // the view untouched.
                    if (tvOk != null)
                        tvOk.setEnabled(true);
                    getMvpView().perchaseError(context.getString(R.string.faild_perchase), tvOk);
                }
            }

            @Override
            public void onFailure(Call<ResponsePerchaseTicket> call, Throwable t) {
                // In this path the view receives perchaseError and the generic handleApiError, and
                // the loader is hidden between the two calls.
                if (tvOk != null)
                    tvOk.setEnabled(true);
                getMvpView().perchaseError(context.getString(R.string.faild_perchase), tvOk);
                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }


    @Override
    public void addSqlite(Context context, TicketModel item, long time) {
        // Cart methods run synchronously on the caller's thread. The ticket is stored with the
        // given time before finishSqlite is signalled.
        databaseHandler = new DatabaseHandler(context);
        databaseHandler.addTicket(item, time);
        getMvpView().finishSqlite();
    }

    @Override
    public void getAllTicket(Context context) {
        databaseHandler = new DatabaseHandler(context);
        // The whole cart is read at once and the list is passed straight to the view.
        List<TicketModel> ticketModels = databaseHandler.getAllCart();
        getMvpView().showAllTicket(ticketModels);
    }

    @Override
    public void removeAllTicket(Context context) {
        databaseHandler = new DatabaseHandler(context);
        // Every cart row is cleared, and the view gets no callback afterwards.
        databaseHandler.deleteAllCart();
    }

    @Override
    public void getFreeTicket(GetFeeTicketRequest getFeeTicketRequest) {
        // This overload sends a typed GetFeeTicketRequest instead of a map. Its response handling
        // is identical to the map-based getFreeTicket.
        CustomerAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(CustomerAPI.class);
        Call<ResponseFeeTicket> mCall = dataService.getFreeTicket(getFeeTicketRequest);
        getMvpView().showLoading();
        mCall.enqueue(new Callback<ResponseFeeTicket>() {

            @Override
            public void onResponse(Call<ResponseFeeTicket> call, Response<ResponseFeeTicket> response) {
                getMvpView().hideLoading();
                if (response.isSuccessful() && response.body() != null) {
                    getMvpView().onFreeTicket(response.body());
                } else if (response.body() != null && response.body().getMess() != null) {
                    handleApiError(new ANError(response.body().getMess()));
                }
            }

            @Override
            public void onFailure(Call<ResponseFeeTicket> call, Throwable t) {
                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }

    @Override
    public void getData(String customerId, String contractsID, int startrecord, int pageSize, String preferred_username) {
        // The paging values travel in the vehicle-list query under the lower-case keys startrecord
        // and pagesize, exactly as the caller supplied them.
        Map<String, Object> params = new HashMap<>();
        params.put("startrecord", startrecord);
        params.put("pagesize", pageSize);

        CustomerAPI customerAPI = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(CustomerAPI.class);

        // Three requests are zipped into a Triple: contract balance, user balance and vehicle
        // page. A failure in any one of them drops all three results and goes to onError.
        Single.zip(customerAPI.getBalanceInfoRX(customerId, contractsID),
                customerAPI.getBalanceUserRx(preferred_username),
                customerAPI.getListVehicleRx(contractsID, params),
                (Triple::new)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe((disposable) -> getMvpView().showLoading())
                .doFinally(() -> {
                    if (isViewAttached()) getMvpView().hideLoading();
                })
                .subscribe(new DisposableSingleObserver<Triple<ResponseBalance, ResponseBalance, SearchVehicleResponse>>() {
                    @Override
                    public void onSuccess(Triple<ResponseBalance, ResponseBalance, SearchVehicleResponse> response) {
                        ResponseBalance responseBalanceCustomer = response.getFirst();
                        ResponseBalance responseBalanceUser = response.getSecond();
                        SearchVehicleResponse searchVehicleResponse = response.getThird();

                        if (responseBalanceCustomer != null)
                            getMvpView().onBalanceInfo(responseBalanceCustomer);
                        else
                            getMvpView().showMessage(R.string.balance_customer_error, 2);

                        if (responseBalanceUser != null)
                            getMvpView().onBalanceUserInfo(responseBalanceUser);
                        else
                            getMvpView().showMessage(R.string.balance_error, 2);

                        // The vehicle list is delivered, together with its total count, only when
                        // the response, its data and its list exist and the list holds at least
                        // one entry. An empty list goes to onSearchVehicleError, the same as a
                        // missing one.
                        if (searchVehicleResponse != null && searchVehicleResponse.getData() != null
                                && searchVehicleResponse.getData().getListData() != null
                                && searchVehicleResponse.getData().getListData().size() > 0) {
                            getMvpView().onSearchVehicle(searchVehicleResponse.getData().getListData(),
                                    searchVehicleResponse.getData().getCount());
                        } else {
                            getMvpView().onSearchVehicleError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            handleApiError2(((HttpException) e).response().errorBody());
                        } else {
                            handleApiError(new ANError());
                        }
                    }
                });
    }

    @Override
    public void requestOTP(String customerId, String contractsID, ObjectBodyPurchaseTicket request) {
        CustomerAPI customerAPI = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(CustomerAPI.class);
        // The OTP request is sent with the fixed argument 7. The customer, contract and purchase
        // request are not sent with it; they are only handed back on success.
        customerAPI.requestOTP(7).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe((disposable1 -> getMvpView().showLoading()))
                .doFinally(() -> {
                    if (isViewAttached()) getMvpView().hideLoading();
                })
                .subscribe(new DisposableSingleObserver<ResponseModel>() {
                    @Override
                    public void onSuccess(ResponseModel responseModel) {
                        // Both callbacks return early when the view is detached, so a late result
                        // is dropped silently.
                        if (!isViewAttached()) {
                            return;
                        }
                        // A non-null mess counts as success. The view receives it together with
                        // the unchanged customerId, contractsID and purchase request, while a null
                        // mess becomes a generic ANError.
                        if (responseModel.mess != null) {
                            getMvpView().onRequestOTPSuccess(responseModel.mess, customerId, contractsID, request);
                        } else {
                            handleApiError(new ANError());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        handleApiError(new ANError());
                    }
                });
    }
}
