/*
 * Presenter for the personal-customer registration screen: each public method shows the view's
 * loading state, then starts one asynchronous request and hands the parsed result, or an error,
 * back to the attached view. Registration, the plate check and the area lookup use the shared
 * Retrofit clients from RetrofitClient. Customer and document types are fetched through a separate
 * CustomerPresenterImpl. The two ID-card OCR methods build their own Retrofit instance on each
 * call. The Retrofit callbacks return at once if the view has detached, and otherwise call
 * hideLoading before they branch on the response.
 */
package com.ralvano.agency.ui.customer.registerCustomerPersonal;

import android.app.Activity;
import android.net.Uri;

import com.ralvano.agency.GlobalApp;
import com.ralvano.agency.R;
import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.data.network.model.ANError;
import com.ralvano.agency.data.prefs.AppPreferencesHelper;
import com.ralvano.agency.model.CustomerInfoModel;
import com.ralvano.agency.model.IdentifyModel;
import com.ralvano.agency.ui.area.AreaAPI;
import com.ralvano.agency.ui.area.AreaModel;
import com.ralvano.agency.ui.customer.CustomerPresenterImpl;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.CMNDResponse;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.CMNDResponseV2;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ImageORCRequest;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;
import com.google.gson.GsonBuilder;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RegisterCustomerPersonalPresenterImpl<V extends RegisterCustomerPersonalView> extends BasePresenter<V>
        implements RegisterCustomerPersonalPresenter<V> {

    /**
     * Preference helper built on the application context rather than an Activity, so it does not
     * hold a reference to the screen.
     */
    public AppPreferencesHelper mPre;

    public RegisterCustomerPersonalPresenterImpl(DataManager dataManager) {
        super(dataManager);
        this.mPre = new AppPreferencesHelper(GlobalApp.getAppContext());
    }

    @Override
    public void registerPersonalInfo(CustomerInfoModel body) {
        // Loading is shown before the call is enqueued; every callback path that finds the view
        // attached calls hideLoading, including onFailure.
        getMvpView().showLoading();

        RegisterCustomerAPI registerCustomerService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM())
                .create(RegisterCustomerAPI.class);

        Call<ResponseModel<IdentifyModel>> regService = registerCustomerService.registerCustomer(body);
        regService.enqueue(new Callback<ResponseModel<IdentifyModel>>() {

            @Override
            public void onResponse(Call<ResponseModel<IdentifyModel>> call,
                                   Response<ResponseModel<IdentifyModel>> response) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                // Retrofit leaves body() null for any non-2xx status, so this branch covers HTTP
                // errors: the raw error body goes to handleApiError2, and the generic message with
                // code 2 is the fallback when that is also absent.
                if (response.body() == null) {
                    if (response.errorBody() != null) {
                        handleApiError2(response.errorBody());
                    } else {
                        getMvpView().showMessage(R.string.error_common, 2);
                    }
                    return;
                }

                // Reached only with a 2xx body, so the else branch means the server answered
                // without singleData or custId; its mess text becomes the error shown.
                if (response.isSuccessful() && response.body() != null && response.body().singleData != null && response.body().singleData.custId != null) {

                    // The new customer id is the only value passed on; the view uses it to move to
                    // the next step.
                    getMvpView().continueScreen(response.body().singleData.custId);
                } else {
                    handleApiError(new ANError(response.body().mess));
                }
            }

            @Override
            public void onFailure(Call<ResponseModel<IdentifyModel>> call, Throwable error) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                // A transport failure such as no connection or a timeout carries no server
                // message, so an empty ANError is handled.
                handleApiError(new ANError());
            }
        });
    }

    @Override
    public void getCustomerType() {
        getMvpView().showLoading();

        // A fresh presenter over a new AppDataManager is created on each call, and only its
        // getCustomerType callback is used; nothing else is shared with this presenter.
        CustomerPresenterImpl mPresenter = new CustomerPresenterImpl<>(new AppDataManager(GlobalApp.getAppContext()));
        mPresenter.getCustomerType((listData, mess) -> {
            getMvpView().hideLoading();
            // A null list means failure: the server message is shown when present, otherwise the
            // generic error.
            if (listData != null) {
                getMvpView().sendCustomerType(listData);
            } else {
                if(mess != null) {
                    handleApiError(new ANError(mess));
                }else{
                    getMvpView().showMessage(R.string.error_common, 2);
                }
            }
        });
    }

    @Override
    public void getDocType(Integer custTypeId) {
        getMvpView().showLoading();

        // Same delegation as getCustomerType, with the chosen customer type id passed through, so
        // the document types offered depend on that selection.
        CustomerPresenterImpl mPresenter = new CustomerPresenterImpl<>(new AppDataManager(GlobalApp.getAppContext()));
        mPresenter.getDocType(custTypeId, (listData, mess) -> {
            getMvpView().hideLoading();
            if (listData != null) {
                getMvpView().sendDocType(listData);
            } else {
                if(mess != null) {
                    handleApiError(new ANError(mess));
                }else{
                    getMvpView().showMessage(R.string.error_common, 2);
                }
            }
        });
    }

    @Override
    public void getInfoCMND(Activity mActivity, File file) {
        getMvpView().showLoading();

        // The image file is sent as a multipart part named file, with the file's own name as the
        // filename.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        // A separate Retrofit instance is built against the OCR base URL with a plain Gson
        // converter, so none of the shared client's configuration applies to this request.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(RetrofitClient.getURL_OCR())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .build();
        // The endpoint is given as a full URL, the OCR base plus ocr/idcard with the debug=True
        // query.
        Call<CMNDResponse> regService = retrofit.create(RegisterCustomerAPI.class).getCMNDInfo(RetrofitClient.getURL_OCR() + "ocr/idcard?debug=True", body);
        regService.enqueue(new Callback<CMNDResponse>() {

            @Override
            public void onResponse(Call<CMNDResponse> call,
                                   Response<CMNDResponse> response) {
                if (!isViewAttached()) {
                    return;
                }

                getMvpView().hideLoading();
                if (response.body() == null) {
                    if (response.errorBody() != null) {
                        handleApiError2(response.errorBody());
                    } else {
                        getMvpView().showMessage(R.string.error_common, 2);
                    }
                    return;
                }

                // The card fields sit two lists deep; only the first content entry of the first
                // information block is used, and an empty or missing level at either depth shows
                // the generic error.
                if (response.isSuccessful() && response.body().information != null &&
                        response.body().information.size() > 0 &&
                        response.body().information.get(0).content != null &&
                        response.body().information.get(0).content.size() > 0) {
                    getMvpView().onDataCMND(response.body().information.get(0).content.get(0));
                } else {
                    getMvpView().showMessage(R.string.error_common, 2);
                }
            }

            @Override
            public void onFailure(Call<CMNDResponse> call, Throwable error) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }

    @Override
    public void getInfoCMNDV2(String base64, Uri uri) {
        getMvpView().showLoading();

        // Builds a dedicated OkHttp client per call, so the headers below are attached only to
        // this OCR request.
        okhttp3.OkHttpClient.Builder httpClientBuilder = new okhttp3.OkHttpClient.Builder();
        // Adds the OCR service's key and JSON content type to every request
        httpClientBuilder.addNetworkInterceptor((okhttp3.Interceptor.Chain chain) -> {
            okhttp3.Request modifiedRequest = chain.request().newBuilder()
                    .addHeader("api-key", "YOUR_API_KEY")
                    .addHeader("Content-Type", "application/json")
                    .build();

            return chain.proceed(modifiedRequest);
        });
        // The logging interceptor is added at application level, so it logs each request before
        // the network interceptor adds the two headers; BASIC records only the request and
        // response lines.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        httpClientBuilder.addInterceptor(logging);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(RetrofitClient.getURL_OCR_V2())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .client(httpClientBuilder.build())
                .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                .build();

        ImageORCRequest requestORC = new ImageORCRequest();
        // The image travels as a base64 string inside a JSON body rather than as a multipart file,
        // which matches the JSON content type set on the client.
        requestORC.image = base64;

        // The endpoint is again given as a full URL, the V2 OCR base plus ocr/idcard.
        Call<CMNDResponseV2> regService = retrofit.create(RegisterCustomerAPI.class).getCMNDInfoV2(RetrofitClient.getURL_OCR_V2() + "ocr/idcard", requestORC);
        regService.enqueue(new Callback<CMNDResponseV2>() {

            @Override
            public void onResponse(Call<CMNDResponseV2> call,
                                   Response<CMNDResponseV2> response) {
                if (!isViewAttached()) {
                    return;
                }

                getMvpView().hideLoading();
                if (response.body() == null) {
                    if (response.errorBody() != null) {
                        handleApiError2(response.errorBody());
                    } else {
                        getMvpView().showMessage(R.string.error_common, 2);
                    }
                    return;
                }

                if (response.isSuccessful()) {
                    // The whole response goes to the view unchanged. The uri is never sent to the
                    // server; it is handed back so the view can pair the result with the image it
                    // came from.
                    getMvpView().onDataCMNDV2(response.body(), uri);
                } else {
                    getMvpView().showMessage(R.string.error_common, 2);
                }
            }

            @Override
            public void onFailure(Call<CMNDResponseV2> call, Throwable error) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }

    @Override
    public void checkPlateNumber(String plateNumber) {
        getMvpView().showLoading();

        RegisterCustomerAPI registerCustomerService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM())
                .create(RegisterCustomerAPI.class);

        // The raw ResponseModel type is used, so only the common mess field is read from the
        // reply.
        Call<ResponseModel> regService = registerCustomerService.checkPlateNumber(plateNumber);
        regService.enqueue(new Callback<ResponseModel>() {

            @Override
            public void onResponse(Call<ResponseModel> call,
                                   Response<ResponseModel> response) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                if (response.body() == null) {
                    if (response.errorBody() != null) {
                        handleApiError2(response.errorBody());
                    } else {
                        getMvpView().showMessage(R.string.error_common, 2);
                    }
                    return;
                }

                if (response.isSuccessful()) {
                    // On a 2xx reply the server's message is passed to the view as the plate-check
                    // result, and the view decides how to present it.
                    getMvpView().onCheckPlateNumber(response.body().mess);
                } else {
                    handleApiError(new ANError(response.body().mess));
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable error) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }

    @Override
    public void getAreaDetail(String areaCode, int type) {
        getMvpView().showLoading();
        // Area lookups go to the DMDC base URL, not the CRM one used above.
        AreaAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_DMDC()).create(AreaAPI.class);
        Call<AreaModel> areaService = dataService.getAreaDetail(areaCode);
        areaService.enqueue(new Callback<AreaModel>() {
            @Override
            public void onResponse(Call<AreaModel> call, Response<AreaModel> response) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                if (response.body() == null) {
                    if (response.errorBody() != null) {
                        handleApiError2(response.errorBody());
                    } else {
                        getMvpView().showMessage(R.string.error_common, 2);
                    }
                    return;
                }

                // Only the first entry of areaList is used; for example, a code that matches
                // several areas still shows just the first name, and an empty list is reported
                // through the reply's mess.
                if (response.isSuccessful() && response.body().areaList != null && response.body().areaList.size() > 0) {
                    getMvpView().showAreaName(response.body().areaList.get(0).getName());

                } else {
                    handleApiError(new ANError(response.body().mess));
                }
            }

            @Override
            public void onFailure(Call<AreaModel> call, Throwable error) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }
}
