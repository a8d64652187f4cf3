/*
 * Runs each check-vehicle request as an asynchronous Retrofit call and routes the outcome back to
 * the attached CheckVehicleView. Every public method builds a service interface from
 * RetrofitClient for one base URL, enqueues a call, and in both callbacks first returns if the
 * view has detached, so no view method runs after that. Most methods show a loading indicator
 * before enqueuing and hide it in the callbacks. Failures reach the view as null arguments or
 * error callbacks, or go through the BasePresenter error handlers. Vehicle type and group lists
 * are also stored in the preferences held in mPre.
 */
package com.ralvano.agency.ui.etc360.checkVehicle;

import com.ralvano.agency.GlobalApp;
import com.ralvano.agency.R;
import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.data.network.model.ANError;
import com.ralvano.agency.data.prefs.AppPreferencesHelper;
import com.ralvano.agency.model.ResponseListDataModel;
import com.ralvano.agency.ui.contract.detailContract.khhd.ContractPaymentModel;
import com.ralvano.agency.ui.contract.detailContract.khhd.KHHDAPI;
import com.ralvano.agency.ui.contract.detailContract.vehicleList.history.buyTicket.BuyTicketAPI;
import com.ralvano.agency.ui.contract.detailContract.vehicleList.history.buyTicket.BuyTicketModel;
import com.ralvano.agency.ui.contract.detailContract.vehicleList.history.station.StationAPI;
import com.ralvano.agency.ui.contract.detailContract.vehicleList.history.station.StationModel;
import com.ralvano.agency.ui.customer.CustomerAPI;
import com.ralvano.agency.ui.customer.model.balanceModel.ResponseBalance;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;
import com.ralvano.agency.ui.etc360.createRequest.CreateRequestAPI;
import com.ralvano.agency.ui.etc360.createRequest.SearchVehicleModel;
import com.ralvano.agency.ui.etc360.createRequest.model.BalanceViettelPayResponse;
import com.ralvano.agency.ui.etc360.createRequest.model.GetBalanceViettelPayRequest;
import com.ralvano.agency.ui.vehicleInfo.VehicleInfoAPI;
import com.ralvano.agency.ui.vehicleInfo.VehicleTypeResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckVehiclePresenterImpl<V extends CheckVehicleView> extends BasePresenter<V> implements
        CheckVehiclePresenter<V> {

    /**
     * Selector values for getVehicleType1: 1 fetches vehicle types and 2 fetches vehicle groups.
     */
    public static final int TYPE_VEHICLE_TYPE = 1;
    public static final int TYPE_VEHICLE_GROUP = 2;
    /**
     * Preferences helper built from the application context; getVehicleType1 writes the fetched
     * type or group list into it after handing the list to the view.
     */
    public AppPreferencesHelper mPre;

    public CheckVehiclePresenterImpl(DataManager dataManager) {
        super(dataManager);
        mPre = new AppPreferencesHelper(GlobalApp.getAppContext());
    }

    /**
     * Fetches the type list when typeAPI is 1 and the group list otherwise, from the base URL
     * given by RetrofitClient.getURL_DMDC(). Any value other than 1 or 2 still requests groups,
     * but the switch below has no case for it, so the result reaches neither the view nor the
     * preferences.
     */
    @Override
    public void getVehicleType1(int typeAPI) {
        getMvpView().showLoading();
        VehicleInfoAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_DMDC()).create(VehicleInfoAPI.class);

        Call<ResponseListDataModel<VehicleTypeResponse>> getService;
        if (typeAPI != TYPE_VEHICLE_TYPE) {
            getService = dataService.getGroup();
        } else {
            getService = dataService.getType();
        }

        getService.enqueue(new Callback<ResponseListDataModel<VehicleTypeResponse>>() {
            @Override
            public void onResponse(Call<ResponseListDataModel<VehicleTypeResponse>> call, Response<ResponseListDataModel<VehicleTypeResponse>> response) {
                // Callbacks can arrive after the screen has gone; returning here skips hideLoading
                // and every other view call, which would otherwise act on a detached view.
                if (!isViewAttached())
                    return;

                getMvpView().hideLoading();
                // With no parsed body, an error body is passed to handleApiError2; if there is no
                // error body either, the generic common-error message is shown instead.
                if (response.body() == null) {
                    if (response.errorBody() != null) {
                        handleApiError2(response.errorBody());
                        return;
                    }
                    getMvpView().showMessage(R.string.error_common, 2);
                } else {
                    // Only a successful reply with non-null data and listData is delivered. For
                    // example, a 2xx reply whose data is null falls to the else branch, and the
                    // server's mess text is passed to handleApiError.
                    if (response.isSuccessful() && response.body().data != null && response.body().data.listData != null) {
                        switch (typeAPI) {
                            case TYPE_VEHICLE_TYPE:
                                getMvpView().setType(response.body().data.listData);
                                // The view is updated first and the same list is then stored, so
                                // later screens can read it from preferences.
                                mPre.setVehicleType(response.body().data.listData);
                                break;
                            case TYPE_VEHICLE_GROUP:
                                getMvpView().setGroup(response.body().data.listData);
                                mPre.setVehicleGroup(response.body().data.listData);
                                break;
                        }
                    } else {
                        handleApiError(new ANError(response.body().mess));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseListDataModel<VehicleTypeResponse>> call, Throwable t) {
                if (!isViewAttached())
                    return;

                getMvpView().hideLoading();
                // A transport failure carries no server message, so an empty ANError is handed to
                // the shared handler.
                handleApiError(new ANError());
            }
        });
    }

    /**
     * Looks up a vehicle by plate number and plate type code on the CRM_V2 base URL. The view
     * receives the parsed body on a 2xx status, and null on an error status or a network failure,
     * so a null argument is its failure signal.
     */
    @Override
    public void searchVehicle(String vehiclePlate, String vehiclePlateTypeCode) {
        getMvpView().showLoading();
        CreateRequestAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM_V2()).create(CreateRequestAPI.class);
        Call<SearchVehicleModel> search = dataService.searchVehicle(vehiclePlate, vehiclePlateTypeCode);
        search.enqueue(new Callback<SearchVehicleModel>() {
            @Override
            public void onResponse(Call<SearchVehicleModel> call, Response<SearchVehicleModel> response) {

                if (!isViewAttached())
                    return;

                getMvpView().hideLoading();
                if (response.isSuccessful()) {
                    getMvpView().searchVehicle(response.body());
                } else {
                    getMvpView().searchVehicle(null);
                }
            }

            @Override
            public void onFailure(Call<SearchVehicleModel> call, Throwable t) {
                if (!isViewAttached())
                    return;

                // On failure the view gets null before the loading indicator is hidden, the
                // reverse of the order in onResponse.
                getMvpView().searchVehicle(null);
                getMvpView().hideLoading();

            }
        });
    }

    /**
     * Requests the balance for a customer and contract. On an error status or an empty body, the
     * view gets null plus a balance_error message, and any mess text in the body also goes to
     * handleApiError. A network failure only shows the message and never calls onBalanceInfo.
     */
    @Override
    public void getBalanceInfo(String customerId, String contractsId) {
        CustomerAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(CustomerAPI.class);
        Call<ResponseBalance> mCall = dataService.getBalanceInfo(customerId, contractsId);

        getMvpView().showLoading();
        mCall.enqueue(new Callback<ResponseBalance>() {
            @Override
            public void onResponse(Call<ResponseBalance> call, Response<ResponseBalance> response) {
                if (!isViewAttached())
                    return;

                getMvpView().hideLoading();
                if (!response.isSuccessful() || response.body() == null) {
                    getMvpView().onBalanceInfo(null);
                    getMvpView().showMessage(R.string.balance_error, 2);
                    if (response.body() != null) {
                        if (response.body().getMess() != null)
                            handleApiError(new ANError(response.body().getMess()));
                    }
                } else {
                    getMvpView().onBalanceInfo(response.body());
                }
            }

            @Override
            public void onFailure(Call<ResponseBalance> call, Throwable t) {
                if (!isViewAttached())
                    return;

                getMvpView().showMessage(R.string.balance_error, 2);
                getMvpView().hideLoading();
            }
        });
    }

    /**
     * Loads one page of tickets for a vehicle. startRecord and pageSize are sent as startrecord
     * and pagesize alongside a fixed efficiencyId of 1, and the vehicle id is passed to onGetData
     * separately.
     */
    @Override
    public void getListTicketByVehicleId(boolean isRefresh, Long vehicleId, Integer startRecord, Integer pageSize) {
        getMvpView().showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("pagesize", pageSize);
        params.put("startrecord", startRecord);
        params.put("efficiencyId", 1);
        BuyTicketAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(BuyTicketAPI.class);
        Call<BuyTicketModel> search = dataService.onGetData(vehicleId, params);
        search.enqueue(new Callback<BuyTicketModel>() {
            @Override
            public void onResponse(Call<BuyTicketModel> call, Response<BuyTicketModel> response) {
                if (!isViewAttached())
                    return;

                // A missing body, data or listData is handled like a failure: the view gets false
                // and null, and the caller's isRefresh flag is not passed on.
                if (response.isSuccessful() && response.body() != null && response.body().data != null && response.body().data.listData != null) {
                    getMvpView().getListTicketInContract(isRefresh, response.body().data.listData);
                } else {
                    getMvpView().getListTicketInContract(false, null);
                }
                // Here hideLoading runs after the list is delivered, whereas most other methods
                // hide the indicator first.
                getMvpView().hideLoading();
            }

            @Override
            public void onFailure(Call<BuyTicketModel> call, Throwable t) {
                if (!isViewAttached())
                    return;

                // A failure reports an empty result to the view and also runs the shared error
                // handler.
                getMvpView().getListTicketInContract(false, null);
                handleApiError(new ANError());
                getMvpView().hideLoading();
            }
        });
    }

    /**
     * Builds the balance request from the plate number, plate type code and fee amount, then posts
     * it to the CRM base URL.
     */
    @Override
    public void getBalanceViettelPay(String vehiclePlate, String vehiclePlateTypeCode, Long amount) {
        GetBalanceViettelPayRequest request = new GetBalanceViettelPayRequest();
        request.plateNumber = vehiclePlate;
        request.plateTypeCode = vehiclePlateTypeCode;
        request.fee = amount;

        CreateRequestAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(CreateRequestAPI.class);
        Call<ResponseModel<BalanceViettelPayResponse>> mCall = dataService.getBalanceViettelPay(request);
        getMvpView().showLoading();
        mCall.enqueue(new Callback<ResponseModel<BalanceViettelPayResponse>>() {
            @Override
            public void onResponse(Call<ResponseModel<BalanceViettelPayResponse>> call, Response<ResponseModel<BalanceViettelPayResponse>> response) {
                if (!isViewAttached())
                    return;

                getMvpView().hideLoading();
                // Success also requires a non-null mess in the body, not only a 2xx status; any
                // other reply is passed to handleApiError2 together with the response's errorBody.
                if (response.isSuccessful()
                        && response.body() != null
                        && response.body().mess != null) {
                    getMvpView().getBalanceViettelPaySuccess(response.body());
                } else {
                    handleApiError2(response.errorBody());
                }

            }

            @Override
            public void onFailure(Call<ResponseModel<BalanceViettelPayResponse>> call, Throwable t) {
                if (!isViewAttached())
                    return;

                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }

    /**
     * Fetches the payment records for a contract without showing a loading indicator. Only a 2xx
     * reply reaches the view, and its body may be null; error statuses and network failures
     * produce no view call at all.
     */
    @Override
    public void checkLinkViettelPay(String contractId) {
        KHHDAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(KHHDAPI.class);
        Call<ContractPaymentModel> service2 = dataService.contractPayments(contractId);
        service2.enqueue(new Callback<ContractPaymentModel>() {
            @Override
            public void onResponse(Call<ContractPaymentModel> call, Response<ContractPaymentModel> response) {
                if (!isViewAttached())
                    return;

                if (response != null && response.isSuccessful()) {
                    getMvpView().checkLinkViettelPaySuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<ContractPaymentModel> call, Throwable t) {
                if (!isViewAttached())
                    return;
            }
        });

    }

    /**
     * Queries one page of billing transactions by code and contract id on the billing-transaction
     * base URL; this method does not show a loading indicator itself.
     */
    @Override
    public void getVehicleTransaction(String code, Integer contractId, int startRecord, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("pagesize", pageSize);
        params.put("startrecord", startRecord);
        params.put("contractId", contractId);
        params.put("code", code);

        StationAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_BILLING_TRANSACTION_VEHICLE()).create(StationAPI.class);
        Call<StationModel> search = dataService.onGetData(params);
        search.enqueue(new Callback<StationModel>() {
            @Override
            public void onResponse(Call<StationModel> call, Response<StationModel> response) {
                if (!isViewAttached())
                    return;

                getMvpView().hideLoading();
                if (response.isSuccessful()) {
                    getMvpView().getVehicleTransactionSuccess(response.body());
                } else {
                    getMvpView().getVehicleTransactionError();
                }
            }

            @Override
            public void onFailure(Call<StationModel> call, Throwable t) {
                if (!isViewAttached())
                    return;

                // On a network failure the view only gets the error callback; hideLoading is not
                // called on this path.
                getMvpView().getVehicleTransactionError();
            }
        });
    }
}
