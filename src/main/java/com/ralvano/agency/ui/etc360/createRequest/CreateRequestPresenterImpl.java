/*
 * Presenter for a request-creation screen that fetches reference data, stations, vehicles, fees,
 * balances and check-ins over several REST base URLs (DMDC, CRM, CRM_V2, BILLING_OFFLINE) and
 * passes each result to a matching method on the attached view. Most methods show the view's
 * loading indicator, enqueue one Retrofit call, and in the callback hide the indicator and then
 * pass either the parsed body or null to the view. Failures go to handleApiError or
 * handleApiError2 from BasePresenter. getCharge instead builds an RxJava Single chain that, on an
 * accepted fee, combines the fee with a ticket-type lookup and a balance check.
 * getVehicleGroupType chains into getCheckBalance by writing the resolved group id into the shared
 * request object.
 */
package com.ralvano.agency.ui.etc360.createRequest;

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
import com.ralvano.agency.ui.contract.detailContract.vehicleList.history.station.FilterModel;
import com.ralvano.agency.ui.customer.CustomerAPI;
import com.ralvano.agency.ui.customer.model.balanceModel.ResponseBalance;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;
import com.ralvano.agency.ui.etc360.createRequest.model.BalanceViettelPayResponse;
import com.ralvano.agency.ui.etc360.createRequest.model.CheckBalanceRequest;
import com.ralvano.agency.ui.etc360.createRequest.model.CheckBalanceResponse;
import com.ralvano.agency.ui.etc360.createRequest.model.CheckInBOO1Request;
import com.ralvano.agency.ui.etc360.createRequest.model.CheckInBOO1Response;
import com.ralvano.agency.ui.etc360.createRequest.model.CheckinModel;
import com.ralvano.agency.ui.etc360.createRequest.model.CheckinRequest;
import com.ralvano.agency.ui.etc360.createRequest.model.GetBalanceViettelPayRequest;
import com.ralvano.agency.ui.etc360.createRequest.model.GetChargeRequest;
import com.ralvano.agency.ui.etc360.createRequest.model.StationDetailModel;
import com.ralvano.agency.ui.etc360.createRequest.model.StationSessionModel;
import com.ralvano.agency.ui.etc360.createRequest.model.TicketTypeModel;
import com.ralvano.agency.ui.vehicleInfo.VehicleInfoAPI;
import com.ralvano.agency.ui.vehicleInfo.VehicleTypeResponse;
import com.ralvano.agency.ui.vehicleInfo.vehicleContract.VehicleGroupModel;
import com.ralvano.agency.util.Triple;
import com.google.android.material.textfield.TextInputEditText;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.adapter.rxjava3.HttpException;

/**
 * Generic over the view type so the presenter can be bound to any CreateRequestView; getMvpView()
 * returns that view, and every callback reaches the UI through it.
 */
public class CreateRequestPresenterImpl<V extends CreateRequestView> extends BasePresenter<V>
        implements CreateRequestPresenter<V> {

    /**
     * Value of typeApi that selects the vehicle-type list in getVehicleType1; it also decides
     * which view setter and preference store get the result.
     */
    public static final int TYPE_VEHICLE_TYPE = 1;
    /**
     * Value of typeApi that stores and delivers the vehicle-group list; note that the request side
     * sends any value other than TYPE_VEHICLE_TYPE to the group endpoint.
     */
    public static final int TYPE_VEHICLE_GROUP = 2;
    /**
     * Preference store built from the application context when the presenter is created;
     * getVehicleType1 writes the fetched type or group list here as well as showing it.
     */
    public AppPreferencesHelper mPre = new AppPreferencesHelper(GlobalApp.getAppContext());

    public CreateRequestPresenterImpl(DataManager mDataManager) {
        super(mDataManager);
    }

    /**
     * Loads either the vehicle-type list or the vehicle-group list from the DMDC base URL. Each
     * list is handed to the view and also saved in mPre, so the two stores stay in step for
     * typeApi 1 and 2.
     */
    @Override
    public void getVehicleType1(int typeApi) {

        getMvpView().showLoading();
        Call<ResponseListDataModel<VehicleTypeResponse>> callback = null;
        VehicleInfoAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_DMDC()).create(VehicleInfoAPI.class);
        // The switch always assigns callback, so the enqueue below never runs on a null call; for
        // example, typeApi 1 calls getType() and any other value, such as 2 or 7, calls
        // getGroup().
        switch (typeApi) {
            case TYPE_VEHICLE_TYPE:
                callback = dataService.getType();
                break;
            default:
                callback = dataService.getGroup();
                break;
        }

        callback.enqueue(new Callback<ResponseListDataModel<VehicleTypeResponse>>() {
            @Override
            public void onResponse(Call<ResponseListDataModel<VehicleTypeResponse>> call, Response<ResponseListDataModel<VehicleTypeResponse>> response) {
                // The callback runs after the request completes, by which time the view may be
                // gone; returning here drops the result rather than touching a detached view.
                if (!isViewAttached()) {
                    return;
                }

                getMvpView().hideLoading();

                // A null body means Retrofit did not parse a successful payload, so the error
                // body, if any, is the only source of a server message.
                if (response.body() != null) {
                    // All three checks are needed before reading listData; a success status with a
                    // missing data wrapper or list falls through to the server message in mess.
                    if (response.isSuccessful() && response.body().data != null && response.body().data.listData != null) {
                        // Only the two named constants deliver a result here; for example, typeApi
                        // 2 calls setGroup and setVehicleGroup with the same list.
                        switch (typeApi) {
                            case TYPE_VEHICLE_TYPE:
                                getMvpView().setType(response.body().data.listData);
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
                } else {
                    // An HTTP error with a body is parsed by handleApiError2; with no body at all,
                    // the view shows the generic error string instead.
                    if (response.errorBody() != null) {
                        handleApiError2(response.errorBody());
                    } else {
                        getMvpView().showMessage(R.string.error_common, 2);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseListDataModel<VehicleTypeResponse>> call, Throwable t) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                // Transport failures such as no connection carry no server text, so an empty
                // ANError is passed and the base handler shows its default.
                handleApiError(new ANError());
            }
        });
    }

    /**
     * Fetches the list of open stations from DMDC. The flag and the text field are not used by the
     * request; they are passed back unchanged so the view knows whether to show a popup and which
     * field to fill.
     */
    @Override
    public void onGetStationOpen(boolean isShowPoup, TextInputEditText et) {
        getMvpView().showLoading();

        CreateRequestAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_DMDC()).create(CreateRequestAPI.class);
        Call<FilterModel> search = dataService.onGetStationOpen();
        search.enqueue(new Callback<FilterModel>() {
            @Override
            public void onResponse(Call<FilterModel> call, Response<FilterModel> response) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                // A non-2xx status and a transport failure both reach the view as a null
                // FilterModel, so the view callback must accept null.
                if (response.isSuccessful()) {
                    getMvpView().onGetStationOpenCallback(isShowPoup, response.body(), et);
                } else {
                    getMvpView().onGetStationOpenCallback(isShowPoup, null, et);
                }
            }

            @Override
            public void onFailure(Call<FilterModel> call, Throwable t) {
                if (!isViewAttached()) {
                    return;
                }
                // On failure the view callback runs before hideLoading, so the view sees the null
                // result while the indicator is still shown.
                getMvpView().onGetStationOpenCallback(isShowPoup, null, et);
                getMvpView().hideLoading();
            }
        });
    }

    /**
     * Same flow as onGetStationOpen against the closed-station endpoint; results go to
     * onGetStationCloseCallback with the same pass-through flag and field.
     */
    @Override
    public void onGetStationClose(boolean isShowPoup, TextInputEditText et) {
        getMvpView().showLoading();

        CreateRequestAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_DMDC()).create(CreateRequestAPI.class);
        Call<FilterModel> search = dataService.onGetStationClose();
        search.enqueue(new Callback<FilterModel>() {
            @Override
            public void onResponse(Call<FilterModel> call, Response<FilterModel> response) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                if (response.isSuccessful()) {
                    getMvpView().onGetStationCloseCallback(isShowPoup, response.body(), et);
                } else {
                    getMvpView().onGetStationCloseCallback(isShowPoup, null, et);
                }
            }

            @Override
            public void onFailure(Call<FilterModel> call, Throwable t) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().onGetStationCloseCallback(isShowPoup, null, et);
                getMvpView().hideLoading();
            }
        });
    }

    /**
     * Same flow as onGetStationOpen against the MixOut station endpoint, delivering to
     * onGetStationMixOutCallback; a null result means the request failed or returned an error
     * status.
     */
    @Override
    public void onGetStationMixOut(boolean isShowPoup, TextInputEditText et){
        getMvpView().showLoading();

        CreateRequestAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_DMDC()).create(CreateRequestAPI.class);
        Call<FilterModel> search = dataService.onGetStationMixOut();
        search.enqueue(new Callback<FilterModel>() {
            @Override
            public void onResponse(Call<FilterModel> call, Response<FilterModel> response) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                if (response.isSuccessful()) {
                    getMvpView().onGetStationMixOutCallback(isShowPoup, response.body(), et);
                } else {
                    getMvpView().onGetStationMixOutCallback(isShowPoup, null, et);
                }
            }

            @Override
            public void onFailure(Call<FilterModel> call, Throwable t) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().onGetStationMixOutCallback(isShowPoup, null, et);
                getMvpView().hideLoading();
            }
        });
    }

    /**
     * Loads the stations that pair with the given outbound station id, using the same endpoint as
     * getStationInByStationOutClose. The difference is that results go to getStationMixInCallBack,
     * so the view can tell the two flows apart.
     */
    @Override
    public void onGetStationMixIn(String stationIDOut, boolean isShowPoup, TextInputEditText et) {
        getMvpView().showLoading();

        CreateRequestAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_DMDC()).create(CreateRequestAPI.class);
        Call<FilterModel> search = dataService.onGetStationCloseByStationOut(stationIDOut);
        search.enqueue(new Callback<FilterModel>() {
            @Override
            public void onResponse(Call<FilterModel> call, Response<FilterModel> response) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                if (response.isSuccessful()) {
                    getMvpView().getStationMixInCallBack(isShowPoup, response.body(), et);
                } else {
                    getMvpView().getStationMixInCallBack(isShowPoup, null, et);
                }
            }

            @Override
            public void onFailure(Call<FilterModel> call, Throwable t) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().getStationMixInCallBack(isShowPoup, null, et);
                getMvpView().hideLoading();
            }
        });
    }

    /**
     * Looks up open station sessions for a plate on the CRM base URL; the map keys plateNumber and
     * plateTypeCode are the parameter names sent to the endpoint.
     */
    @Override
    public void querySession(String plateNumber, String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("plateNumber", plateNumber);
        params.put("plateTypeCode", code);

        getMvpView().showLoading();

        CreateRequestAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(CreateRequestAPI.class);
        Call<StationSessionModel> search = dataService.querySession(params);
        search.enqueue(new Callback<StationSessionModel>() {
            @Override
            public void onResponse(Call<StationSessionModel> call, Response<StationSessionModel> response) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                // An error status goes to handleApiError2 and the view gets nothing, while a
                // transport failure hands the view null; the view sees a result only in those two
                // different ways.
                if (response.isSuccessful()) {
                    getMvpView().querySession(response.body());
                } else {
                    handleApiError2(response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<StationSessionModel> call, Throwable t) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().querySession(null);
                getMvpView().hideLoading();
            }
        });
    }

    /**
     * Searches a vehicle by plate and plate type on the CRM_V2 base URL; both an error status and
     * a failure hand the view null, and it must treat null as not found or failed.
     */
    @Override
    public void searchVehicle(String plateNumber, String plateTypeCode) {
        getMvpView().showLoading();

        CreateRequestAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM_V2()).create(CreateRequestAPI.class);
        Call<SearchVehicleModel> search = dataService.searchVehicle(plateNumber, plateTypeCode);
        search.enqueue(new Callback<SearchVehicleModel>() {
            @Override
            public void onResponse(Call<SearchVehicleModel> call, Response<SearchVehicleModel> response) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                if (response.isSuccessful()) {
                    getMvpView().searchVehicle(response.body());
                } else {
                    getMvpView().searchVehicle(null);
                }
            }

            @Override
            public void onFailure(Call<SearchVehicleModel> call, Throwable t) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().searchVehicle(null);
                getMvpView().hideLoading();
            }
        });
    }

    /**
     * Fetches the fee for a passage and, when the fee is accepted, also fetches its ticket type
     * and the payment-wallet balance; the view receives one Triple of fee model, ticket-type model
     * and balance response.
     */
    @Override
    public void getCharge(GetChargeRequest params, long mBalance, String plateNumber, String code) {
        // The try block catches exceptions thrown while the Single chain is being built or
        // subscribed; errors from the network calls themselves arrive in onError instead.
        try {
            CreateRequestAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(CreateRequestAPI.class);
            dataService.getCharge(params).flatMap(
                    viewFeeModel -> {
                        // The fee counts as accepted only when data.resultCode is 0 and mess.code
                        // is 1; any other outcome skips the two follow-up calls.
                        if(viewFeeModel != null && viewFeeModel.data != null && viewFeeModel.data.resultCode == 0 && viewFeeModel.mess.code == 1) {
                            // Same map shape as getTicketType uses: table TICKET_TYPE keyed by the
                            // ticket type the fee response returned.
                            Map<String, Object> params1 = new HashMap<>();
                            params1.put("table_name", "TICKET_TYPE");
                            params1.put("code", viewFeeModel.data.ticketType);

                            // The balance check is asked about exactly the fee price just
                            // returned; for example, a price of 35000 sends fee 35000 for this
                            // plate number and plate type code.
                            GetBalanceViettelPayRequest data = new GetBalanceViettelPayRequest();
                            data.plateNumber = plateNumber;
                            data.plateTypeCode = code;
                            data.fee = viewFeeModel.data.price;

                            // zip emits only when all three sources succeed and combines them
                            // positionally with Triple::new; if either the ticket-type call or the
                            // balance call errors, the whole chain goes to onError and the fee is
                            // not delivered.
                            return Single.zip(Single.just(viewFeeModel),
                                    RetrofitClient.getInstance(RetrofitClient.getURL_DMDC()).create(CreateRequestAPI.class).getTicketType(params1),
                                    dataService.checkBalanceViettelPay(data),
                                    Triple::new);
                        }
                        else {
                            // The rejected-fee case still reaches the view as a Triple with null
                            // second and third items, so getCharge on the view must inspect the
                            // fee model to learn why.
                            return Single.just(new Triple<>(viewFeeModel, null, null));
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> getMvpView().showLoading())
                    .doFinally(() -> getMvpView().hideLoading())
                    .subscribe(new DisposableSingleObserver<Triple>() {
                        // The Triple is passed without type arguments; the view relies on the
                        // positional order fee, ticket type, balance set above.
                        public void onSuccess(Triple item) {

                            if (!isViewAttached()) {
                                return;
                            }

                            getMvpView().getCharge(item);
                        }

                        public void onError(Throwable e) {
                            if (!isViewAttached()) {
                                return;
                            }
                            // An HTTP error from any of the three calls is unwrapped to its error
                            // body for handleApiError2; other errors, such as I/O or parsing, get
                            // the default message.
                            if (e instanceof HttpException && ((HttpException) e).response().errorBody() != null) {
                                handleApiError2(((HttpException) e).response().errorBody());
                            } else {
                                handleApiError(new ANError());
                            }
                        }
                    });
        } catch (Exception e) {
            if (!isViewAttached()) {
                return;
            }

            // Loading is hidden explicitly here because doFinally belongs to a chain that may
            // never have been subscribed when the exception occurred.
            getMvpView().hideLoading();
            handleApiError(new ANError());
        }
    }

    /**
     * Reads the customer and contract balance from CRM. On any non-success, the view first
     * receives null and then a balance error message, and a server message is also shown when the
     * body carries one.
     */
    @Override
    public void getBalanceInfo(String customerId, String contractId) {
        CustomerAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(CustomerAPI.class);
        Call<ResponseBalance> mCall = dataService.getBalanceInfo(customerId,contractId);

        getMvpView().showLoading();
        mCall.enqueue(new Callback<ResponseBalance>() {
            @Override
            public void onResponse(Call<ResponseBalance> call, Response<ResponseBalance> response) {
                getMvpView().hideLoading();

                if (response.isSuccessful() && response.body() != null) {
                    getMvpView().onBalanceInfo(response.body());

                } else {
                    getMvpView().onBalanceInfo(null);
                    getMvpView().showMessage(R.string.balance_error, 2);
                    // A body can exist alongside an unsuccessful outcome only when the status was
                    // 2xx; this adds the server's own text after the generic balance message.
                    if (response.body() != null && response.body().getMess() != null)
                        handleApiError(new ANError(response.body().getMess()));
                }
            }

            @Override
            public void onFailure(Call<ResponseBalance> call, Throwable t) {
                getMvpView().showMessage(R.string.balance_error, 2);
                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }

    /**
     * Looks up one ticket-type entry through the categories endpoint; the requested code is echoed
     * to the view with both success and null results so it can match the reply to the request.
     */
    @Override
    public void getTicketType(int code) {
        Map<String, Object> params = new HashMap<>();
        params.put("table_name", "TICKET_TYPE");
        params.put("code", code);

        CreateRequestAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_DMDC()).create(CreateRequestAPI.class);
        Call<TicketTypeModel> mCall = dataService.categories(params);

        getMvpView().showLoading();
        mCall.enqueue(new Callback<TicketTypeModel>() {
            @Override
            public void onResponse(Call<TicketTypeModel> call, Response<TicketTypeModel> response) {
                getMvpView().hideLoading();

                if (response.isSuccessful() && response.body() != null) {
                    getMvpView().getTicketType(response.body(), code);

                } else {
                    getMvpView().getTicketType(null, code);
                }
            }

            @Override
            public void onFailure(Call<TicketTypeModel> call, Throwable t) {
                getMvpView().getTicketType(null, code);
                getMvpView().hideLoading();
            }
        });
    }

    /**
     * Sends a BOO2 check-in to the BILLING_OFFLINE base URL; a successful parsed body goes to the
     * view's checkin, while an error status is parsed by handleApiError2.
     */
    @Override
    public void checkIn(CheckinRequest bd) {
        CreateRequestAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_BILLING_OFFLINE()).create(CreateRequestAPI.class);
        Call<CheckinModel> mCall = dataService.checkInBoo2(bd);

        getMvpView().showLoading();
        mCall.enqueue(new Callback<CheckinModel>() {
            @Override
            public void onResponse(Call<CheckinModel> call, Response<CheckinModel> response) {
                getMvpView().hideLoading();

                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();

                // A 2xx response with an empty body falls to handleApiError2 as well, where the
                // error body is null.
                if (response.isSuccessful() && response.body() != null) {
                    getMvpView().checkin(response.body());
                } else {
                    handleApiError2(response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<CheckinModel> call, Throwable t) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }

    /**
     * Checks the balance for a CheckBalanceRequest on CRM; it is called directly and also from
     * getVehicleGroupType, which first fills in vehicleGroupId.
     */
    @Override
    public void getCheckBalance(CheckBalanceRequest params) {
        getMvpView().showLoading();

        CreateRequestAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(CreateRequestAPI.class);
        Call<ResponseModel<CheckBalanceResponse>> search = dataService.checkBalance(params);
        search.enqueue(new Callback<ResponseModel<CheckBalanceResponse>>() {
            @Override
            public void onResponse(Call<ResponseModel<CheckBalanceResponse>> call, Response<ResponseModel<CheckBalanceResponse>> response) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                // A 2xx body is passed even if null; a transport failure also passes null, while
                // an error status goes through handleApiError2 instead.
                if (response.isSuccessful()) {
                    getMvpView().onCheckBalance(response.body());
                } else {
                    handleApiError2(response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<ResponseModel<CheckBalanceResponse>> call, Throwable t) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().onCheckBalance(null);
                getMvpView().hideLoading();
            }
        });
    }

    /**
     * Resolves the vehicle group from the found vehicle's attributes and the entry station, then
     * starts the balance check with that group. The loading indicator shown here stays up on
     * success until getCheckBalance's own callback hides it.
     */
    @Override
    public void getVehicleGroupType(SearchVehicleModel.Data vehicleResult, CheckBalanceRequest params) {
        getMvpView().showLoading();

        VehicleInfoAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_DMDC()).create(VehicleInfoAPI.class);
        // Each nullable numeric attribute is sent as an empty string when missing and as its
        // decimal text otherwise; for example, seatNumber 16 becomes "16" and a null cargoWeight
        // becomes "".
        Call<ResponseModel<VehicleGroupModel>> getService = dataService.getGroupType(
                vehicleResult.vehicleTypeId == null ? ""  : vehicleResult.vehicleTypeId + "",
                vehicleResult.seatNumber == null ? "" : vehicleResult.seatNumber + "",
                vehicleResult.cargoWeight == null ? "" : vehicleResult.cargoWeight + "",
                vehicleResult.grossWeight == null ? "" : vehicleResult.grossWeight + "",
                vehicleResult.netWeight == null ? "" :vehicleResult.netWeight + "",
                vehicleResult.pullingWeight == null ? "" : vehicleResult.pullingWeight + "",
                params.stationInId);
        getService.enqueue(new Callback<ResponseModel<VehicleGroupModel>>() {
            @Override
            public void onResponse(Call<ResponseModel<VehicleGroupModel>> call, Response<ResponseModel<VehicleGroupModel>> response) {

                if (!isViewAttached()) {
                    return;
                }

                // Success requires mess.code 1 and a singleData; anything else, including an HTTP
                // error with a null body, is reported as a group-type error.
                if (response.body() != null && response.body().mess != null && response.body().mess.code == 1 && response.body().singleData != null) {
                    // The group id is written into the caller's request object before
                    // getCheckBalance sends it, so the balance check uses the resolved group and
                    // the caller's object keeps that value afterwards.
                    params.vehicleGroupId =  response.body().singleData.vehicleGroupId ;

                    getCheckBalance(params);
                    // The view is told the group id right after the balance request is enqueued,
                    // so it receives this before onCheckBalance arrives.
                    getMvpView().onGetGroupTypeSuccess(response.body().singleData.vehicleGroupId);
                }
                else {
                    getMvpView().onGetVehicleGroupTypeError();
                    getMvpView().hideLoading();
                }
            }

            @Override
            public void onFailure(Call<ResponseModel<VehicleGroupModel>> call, Throwable t) {

                if (!isViewAttached()) {
                    return;
                }
                getMvpView().onGetVehicleGroupTypeError();
                getMvpView().hideLoading();
            }
        });
    }

    /**
     * Sends a BOO1 check-in to BILLING_OFFLINE; unlike the other calls it shows no loading
     * indicator itself but hides it in both callbacks.
     */
    public void checkInBoo1(CheckInBOO1Request params) {
        CreateRequestAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_BILLING_OFFLINE()).create(CreateRequestAPI.class);
        Call<CheckInBOO1Response> mCall = dataService.checkInBoo1(params);

        mCall.enqueue(new Callback<CheckInBOO1Response>() {
            @Override
            public void onResponse(Call<CheckInBOO1Response> call, Response<CheckInBOO1Response> response) {

                if (!isViewAttached()) {
                    return;
                }

                getMvpView().hideLoading();
                if (response.isSuccessful() && response.body() != null) {
                    getMvpView().onCheckInBOO1(response.body());
                } else {
                    handleApiError2(response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<CheckInBOO1Response> call, Throwable t) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }

    /**
     * Loads the lane detail of one station from DMDC; type is not sent and is only passed back
     * with the result so the view knows which selection the lanes belong to.
     */
    @Override
    public void getLaneByStation(String stationID, int type) {
        CreateRequestAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_DMDC()).create(CreateRequestAPI.class);
        Call<ResponseModel<StationDetailModel>> mCall = dataService.getLaneByStation(stationID);

        getMvpView().showLoading();
        mCall.enqueue(new Callback<ResponseModel<StationDetailModel>>() {
            @Override
            public void onResponse(Call<ResponseModel<StationDetailModel>> call, Response<ResponseModel<StationDetailModel>> response) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();

                // A parsed reply with mess present is either used or its mess.description is
                // shown; only a missing body or mess goes to handleApiError2.
                if (response.isSuccessful() && response.body() != null && response.body().mess != null) {
                    if (response.body().mess.code == 1 && response.body().singleData != null) {
                        getMvpView().onGetLaneByStation(response.body().singleData, type);
                    } else {
                        getMvpView().showMessage(response.body().mess.description, 2);
                    }
                } else {
                    handleApiError2(response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<ResponseModel<StationDetailModel>> call, Throwable t) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }

    /**
     * Asks CRM whether the wallet linked to this plate can cover fee, with the same request fields
     * that getCharge fills from the fee response.
     */
    @Override
    public void getBalanceViettelPay(String plateNumber, String plateTypeCode, long fee) {
        GetBalanceViettelPayRequest request = new GetBalanceViettelPayRequest();
        request.plateNumber = plateNumber;
        request.plateTypeCode = plateTypeCode;
        request.fee = fee;

        CreateRequestAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(CreateRequestAPI.class);
        Call<ResponseModel<BalanceViettelPayResponse>> mCall = dataService.getBalanceViettelPay(request);

        getMvpView().showLoading();
        mCall.enqueue(new Callback<ResponseModel<BalanceViettelPayResponse>>() {
            @Override
            public void onResponse(Call<ResponseModel<BalanceViettelPayResponse>> call, Response<ResponseModel<BalanceViettelPayResponse>> response) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();

                // The reply is delivered whatever mess.code holds, so the view decides from mess
                // whether the balance is enough.
                if (response.isSuccessful() && response.body() != null && response.body().mess != null) {
                    getMvpView().getBalanceViettelPaySuccess(response.body());
                } else {
                    handleApiError2(response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<ResponseModel<BalanceViettelPayResponse>> call, Throwable t) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }

    /**
     * Loads the stations that pair with an outbound station, using the same endpoint as
     * onGetStationMixIn but delivering to getStationInByStationOutCloseSuccess, with null for an
     * error status or a failure.
     */
    @Override
    public void getStationInByStationOutClose(String stationIDOut, boolean isShowPoup, TextInputEditText et) {
        getMvpView().showLoading();

        CreateRequestAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_DMDC()).create(CreateRequestAPI.class);
        Call<FilterModel> search = dataService.onGetStationCloseByStationOut(stationIDOut);
        search.enqueue(new Callback<FilterModel>() {
            @Override
            public void onResponse(Call<FilterModel> call, Response<FilterModel> response) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                if (response.isSuccessful()) {
                    getMvpView().getStationInByStationOutCloseSuccess(isShowPoup, response.body(), et);
                } else {
                    getMvpView().getStationInByStationOutCloseSuccess(isShowPoup, null, et);
                }
            }

            @Override
            public void onFailure(Call<FilterModel> call, Throwable t) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().getStationInByStationOutCloseSuccess(isShowPoup, null, et);
                getMvpView().hideLoading();
            }
        });
    }

    /**
     * Fetches the contract's payment links from CRM to find whether a wallet is linked. It shows
     * no loading indicator, passes a 2xx body to the view even when it is null, and ignores error
     * statuses and failures.
     */
    @Override
    public void checkLinkViettelPay(String contractsId) {
        KHHDAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(KHHDAPI.class);
        Call<ContractPaymentModel> service2 = dataService.contractPayments(contractsId);
        service2.enqueue(new Callback<ContractPaymentModel>() {
            @Override
            public void onResponse(Call<ContractPaymentModel> call, Response<ContractPaymentModel> response) {
                if(!isViewAttached()) {
                    return;
                }
                if(response != null && response.isSuccessful()) {
                    getMvpView().checkLinkViettelPaySuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<ContractPaymentModel> call, Throwable t) {
                if(!isViewAttached()) {
                    return;
                }
            }
        });
    }
}
