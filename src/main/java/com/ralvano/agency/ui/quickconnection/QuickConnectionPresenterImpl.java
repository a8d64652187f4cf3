/*
 * Runs the quick-connection screen's server requests and reports each result or error to the
 * attached QuickConnectionView. Each public method builds a Retrofit service against one of
 * RetrofitClient's base URLs and sends a single request. RxJava Single calls run on the io
 * scheduler and deliver on the main thread, while Call.enqueue callbacks depend on the client's
 * callback executor to do the same. Every callback checks isViewAttached first, so a reply that
 * arrives after the view has detached is dropped. Failures that carry an HTTP error body go to
 * handleApiError2, and all others go to handleApiError with an empty ANError.
 */
package com.ralvano.agency.ui.quickconnection;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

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
import com.ralvano.agency.ui.customer.model.balanceModel.ResponseBalance;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.RegisterCustomerAPI;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.CMNDResponseV2;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ImageORCRequest;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;
import com.ralvano.agency.ui.quickconnection.model.PlateInfo;
import com.ralvano.agency.ui.quickconnection.model.Vehicles;
import com.ralvano.agency.ui.quickconnection.model.VerifyConnection;
import com.ralvano.agency.ui.vehicleInfo.SlideImageByVehicleMark;
import com.ralvano.agency.ui.vehicleInfo.VehicleInfoAPI;
import com.ralvano.agency.ui.vehicleInfo.vehicleContract.VehicleGroupModel;
import com.google.gson.GsonBuilder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.HttpException;
import retrofit2.converter.gson.GsonConverterFactory;

public class QuickConnectionPresenterImpl<V extends QuickConnectionView> extends BasePresenter<V>
        implements QuickConnectionPresenter<V> {
    public AppPreferencesHelper mPre = new AppPreferencesHelper(GlobalApp.getAppContext());

    /**
     * The DataManager is only passed up to BasePresenter; the requests below build their own
     * Retrofit services instead of going through it.
     */
    public QuickConnectionPresenterImpl(DataManager dataManager) {
        super(dataManager);
    }

    /**
     * Posts the serial in a VerifyConnection body to the URL_IM host without showing a loading
     * indicator. On success the view gets the server's mess together with the serial that was
     * sent, so it can match the reply to its input.
     */
    @Override
    public void verifySerial(String serial) {
        VerifyConnection verifyConnection = new VerifyConnection();
        verifyConnection.serial = serial;

        QuickConnectionApi mAPIService = RetrofitClient.getInstance(RetrofitClient.getURL_IM()).create(QuickConnectionApi.class);
        mAPIService.verifySerial(verifyConnection)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<ResponseModel>() {
                    @Override
                    public void onSuccess(ResponseModel responseModel) {
                        if(!isViewAttached()){
                            return;
                        }
                        getMvpView().onVerifySerial(responseModel.mess, serial);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(!isViewAttached()){
                            return;
                        }
                        // An HttpException means the server answered with a non-2xx status, so its
                        // error body is parsed for a message. Network or parse failures have no
                        // body and fall back to a generic ANError.
                        if (e instanceof HttpException) {
                            HttpException error= (HttpException) e;
                            handleApiError2(error.response().errorBody());
                        } else  {
                            handleApiError(new ANError());
                        }
                    }
                });
    }

    /**
     * Looks up a plate number on the CRM host and shows loading while the request is in flight.
     * Errors skip the common handlers: the Throwable's message goes straight to
     * onCheckPlateNumberError, and that message can be null.
     */
    @Override
    public void checkPlateNumber(String plateNumber) {
        QuickConnectionApi mAPIService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(QuickConnectionApi.class);
        mAPIService.checkPlateNumber(plateNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getMvpView().showLoading())
                .doFinally(() -> {
                    if (isViewAttached()) getMvpView().hideLoading();
                })
                .subscribe(new DisposableSingleObserver<ResponseModel<PlateInfo>>() {
                    @Override
                    public void onSuccess(ResponseModel<PlateInfo> response) {
                        if(!isViewAttached()){
                            return;
                        }
                        getMvpView().onCheckPlateNumber(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(!isViewAttached()){
                            return;
                        }
                        getMvpView().onCheckPlateNumberError(e.getMessage());
                    }
                });
    }

    /**
     * Submits the vehicle record to the CRM v2 host. The dialog and its OK TextView are not used
     * here; they are handed back to the view unchanged, so it can act on the same widgets
     * whichever way the call ends.
     */
    @Override
    public void vehicles(Vehicles vehicles, AlertDialog dialog, TextView tvOk) {
        QuickConnectionApi mAPIService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM_V2()).create(QuickConnectionApi.class);
        mAPIService.vehicles(vehicles)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getMvpView().showLoading())
                .doFinally(() -> {
                    if (isViewAttached()) getMvpView().hideLoading();
                })
                .subscribe(new DisposableSingleObserver<ResponseModel>() {
                    @Override
                    public void onSuccess(ResponseModel result) {
                        if(!isViewAttached()){
                            return;
                        }
                        getMvpView().onVehicles(result.mess, dialog, tvOk);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(!isViewAttached()){
                            return;
                        }
                        // onVehiclesError is called on every failure path, and it runs before the
                        // error message is handled.
                        getMvpView().onVehiclesError(dialog, tvOk);
                        if (e instanceof HttpException) {
                            HttpException error= (HttpException) e;
                            handleApiError2(error.response().errorBody());
                        } else {
                            handleApiError(new ANError());
                        }
                    }
                });
    }

    /**
     * Fetches an account's balance with a plain Retrofit Call instead of Rx, so loading is shown
     * by hand here and hidden by hand in each callback. The account is upper-cased before sending,
     * so "ab12" goes out as "AB12".
     */
    @Override
    public void getBalanceInfo(String account) {
        CustomerAPI mAPIService = RetrofitClient.getInstance(
                RetrofitClient.getURL_CRM()).create(CustomerAPI.class);

        Call<ResponseBalance> mCall = mAPIService.getBalanceUser(account.toUpperCase());
        getMvpView().showLoading();

        mCall.enqueue(new Callback<ResponseBalance>() {
            @Override
            public void onResponse(Call<ResponseBalance> call, Response<ResponseBalance> response) {
                if(!isViewAttached()){
                    return;
                }

                getMvpView().hideLoading();
                // A null body covers non-2xx replies, which Retrofit places in errorBody, and also
                // empty 2xx replies. Only the non-2xx case has something for handleApiError2 to
                // parse.
                if(response.body() == null){
                    if(response.errorBody() != null){
                        handleApiError2(response.errorBody());
                    }else {
                        getMvpView().showMessage(R.string.error_common, 2);
                    }
                    return;
                }

                // A 2xx body without mess is treated as a failure and is not passed to the view.
                if(response.body() != null &&
                        response.body().getMess() != null) {
                    getMvpView().onBalanceInfo(response.body());
                } else {
                    handleApiError(new ANError());
                }
            }

            @Override
            public void onFailure(Call<ResponseBalance> call, Throwable error) {
                if(!isViewAttached()){
                    return;
                }

                getMvpView().hideLoading();
                // With a plain Call, HTTP status errors already arrive in onResponse, so this
                // callback mostly sees network or conversion failures, which take the generic
                // ANError path.
                if (error instanceof HttpException) {
                    HttpException er= (HttpException) error;
                    handleApiError2(er.response().errorBody());
                } else {
                    handleApiError(new ANError());
                }
            }
        });
    }

    /**
     * Asks the CRM host for an OTP, sending the constant 2 as the only argument. The Vehicles
     * object is not sent; it is passed back to the view on success so the flow can continue with
     * the same record.
     */
    @Override
    public void requestOTP(Vehicles vehicles) {
        QuickConnectionApi mAPIService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(QuickConnectionApi.class);
        mAPIService.requestOTP(2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getMvpView().showLoading())
                .doFinally(() -> {
                    if (isViewAttached()) getMvpView().hideLoading();
                })
                .subscribe(new DisposableSingleObserver<ResponseModel>() {
                    @Override
                    public void onSuccess(ResponseModel result) {
                        if(!isViewAttached()){
                            return;
                        }
                        // A successful reply without mess counts as a failure: the view gets
                        // onRequestOTPError and a generic error is shown.
                        if(result.mess != null){
                            getMvpView().onRequestOTPSuccess(result.mess, vehicles);
                        } else {
                            getMvpView().onRequestOTPError();
                            handleApiError(new ANError());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(!isViewAttached()){
                            return;
                        }
                        getMvpView().onRequestOTPError();
                        if (e instanceof HttpException) {
                            HttpException error= (HttpException) e;
                            handleApiError2(error.response().errorBody());
                        } else {
                            handleApiError(new ANError());
                        }
                    }
                });
    }

    /**
     * Delegates to a new CustomerPresenterImpl built on its own AppDataManager. The result comes
     * back through a callback that carries either a list or a message, not through a view.
     */
    @Override
    public void getDocType(Integer custTypeId) {
        getMvpView().showLoading();
        CustomerPresenterImpl presenter =  new CustomerPresenterImpl(new AppDataManager(GlobalApp.getAppContext()));
        presenter.getDocType(custTypeId, (listData, mess) -> {
            getMvpView().hideLoading();
            // A non-null list wins even if a message also arrived. A message alone becomes an
            // ANError, and when neither is present the common error string is shown.
            if(listData != null) {
                getMvpView().sendDocType(listData);
            } else if(mess != null) {
                handleApiError(new ANError(mess));
            } else {
                getMvpView().showMessage(R.string.error_common, 2);
            }
        });
    }

    /**
     * Sends a base64 image for ID-card OCR through a dedicated Retrofit client instead of the
     * shared RetrofitClient instance, because this host needs its own headers. The uri is not
     * sent; it is returned with the result so the view knows which picture was read.
     */
    @Override
    public void getInfoCMNDV2(String base64, Uri uri) {
        getMvpView().showLoading();

        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        // This network interceptor adds the api-key and the JSON content type to every request the
        // client sends. Network interceptors run for each actual network attempt, so redirected
        // requests carry the headers too.
        httpClientBuilder.addNetworkInterceptor(chain -> {
            Request request = chain.request().newBuilder()
                    .addHeader("api-key",  "YOUR_API_KEY")
                    .addHeader("Content-Type",  "application/json")
                    .build();
            return chain.proceed(request);
        });

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BASIC logs only the request and response lines with their sizes, not headers or bodies,
        // so the base64 image never reaches the log.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        httpClientBuilder.addInterceptor(logging);

        // A new OkHttp client and Retrofit instance are built on every call, so nothing is shared
        // between OCR requests.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(RetrofitClient.getURL_OCR_V2())
                .addConverterFactory(
                        GsonConverterFactory.create(new GsonBuilder().create()))
                .client(httpClientBuilder.build())
                // answers on the main thread, as RetrofitClient's (the host is not Android's VM)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();

        ImageORCRequest orcRequest = new ImageORCRequest();
        orcRequest.image = base64;

        // The full endpoint is the OCR base URL followed by "ocr/idcard", so the base must end
        // with "/" for the path to join correctly.
        Call<CMNDResponseV2> regService = retrofit.create(RegisterCustomerAPI.class).getCMNDInfoV2(RetrofitClient.getURL_OCR_V2() + "ocr/idcard", orcRequest);
        regService.enqueue(new Callback<CMNDResponseV2>() {
            @Override
            public void onResponse(Call<CMNDResponseV2> call, Response<CMNDResponseV2> response) {
                if(!isViewAttached()){
                    return;
                }

                getMvpView().hideLoading();
                if(response.body() == null){
                    if(response.errorBody() != null){
                        handleApiError2(response.errorBody());
                    }else {
                        getMvpView().showMessage(R.string.error_common, 2);
                    }
                    return;
                }

                if(response.isSuccessful()) {
                    getMvpView().onDataCMNDV2(response.body(), uri);
                } else {
                    getMvpView().showMessage(R.string.error_common, 2);
                }
            }

            @Override
            public void onFailure(Call<CMNDResponseV2> call, Throwable error) {
                if(!isViewAttached()){
                    return;
                }

                getMvpView().hideLoading();
                if (error instanceof HttpException) {
                    HttpException er= (HttpException) error;
                    handleApiError2(er.response().errorBody());
                } else {
                    handleApiError(new ANError());
                }
            }
        });
    }

    /**
     * Asks the DMDC host which group a vehicle belongs to, based on its type, seat count and
     * weights, with null as the last query argument. No loading indicator is shown, and a null
     * group passed to the view stands for "no group found".
     */
    @Override
    public void getVehicleGroupType(String vehicleTypeId, String seatNumber, String cargoWeight, String netWeight, String grossWeight, String pullingWeight) {
        VehicleInfoAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_DMDC()).create(VehicleInfoAPI.class);
        Call<ResponseModel<VehicleGroupModel>> getService = dataService.getGroupType(vehicleTypeId, seatNumber, cargoWeight, grossWeight, netWeight, pullingWeight, null);
        getService.enqueue(new Callback<ResponseModel<VehicleGroupModel>>() {
            @Override
            public void onResponse(Call<ResponseModel<VehicleGroupModel>> call, Response<ResponseModel<VehicleGroupModel>> response) {
                if(!isViewAttached()){
                    return;
                }

                // When the body is empty the method returns without calling the view, so
                // getVehicleGroupTypeSuccess is not called in that case.
                if(response.body() == null) {
                    return;
                }

                // A group counts only when singleData has a name; a group object without a name is
                // reported as null.
                if(response.isSuccessful() && response.body().singleData != null && response.body().singleData.name != null) {
                    getMvpView().getVehicleGroupTypeSuccess(response.body().singleData);
                } else {
                    getMvpView().getVehicleGroupTypeSuccess(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseModel<VehicleGroupModel>> call, Throwable error) {
                if(!isViewAttached()){
                    return;
                }

                getMvpView().getVehicleGroupTypeSuccess(null);
            }
        });
    }

    /**
     * Loads support slide images for a vehicle mark from the CRM host. type is sent to the server,
     * while typeLocal is only echoed back so the view can tell which request the images answer.
     */
    @Override
    public void getListImageSupport(String markId, int type, int typeLocal) {
        getMvpView().showLoading();
        VehicleInfoAPI mAPIService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(VehicleInfoAPI.class);
        Call<ResponseModel<SlideImageByVehicleMark>> regService = mAPIService.getListImageSupport(markId, type);
        regService.enqueue(new Callback<ResponseModel<SlideImageByVehicleMark>>() {
            @Override
            public void onResponse(Call<ResponseModel<SlideImageByVehicleMark>> call,
                                   Response<ResponseModel<SlideImageByVehicleMark>> result) {
                if(!isViewAttached()){
                    return;
                }

                getMvpView().hideLoading();
                // Success is judged by whether mess is present, not by singleData, so a reply with
                // mess but no data still passes null images to showSlideImage.
                if(result.body() != null &&
                        (result.body()).mess != null) {
                    getMvpView().showSlideImage(result.body().singleData, typeLocal);
                } else {
                    getMvpView().showSlideImage(null, typeLocal);
                }
            }

            @Override
            public void onFailure(Call<ResponseModel<SlideImageByVehicleMark>> call, Throwable t) {
                if(!isViewAttached()){
                    return;
                }

                getMvpView().hideLoading();
                // No error message is shown on failure; the view just gets null images, the same
                // as for an empty reply.
                getMvpView().showSlideImage(null, typeLocal);
            }
        });
    }
}
