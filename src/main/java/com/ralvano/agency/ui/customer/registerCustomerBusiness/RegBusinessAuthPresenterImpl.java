/*
 * Runs the network work for the business registration screen: reading an ID card image through two
 * OCR services, submitting the enterprise registration and loading document types. Each method
 * shows the loader and starts an asynchronous call. Its callback first checks that the view is
 * still attached, then hides the loader and sends the result either to a view callback or to the
 * shared error handlers. The OCR methods build their own Retrofit instance on every call, and no
 * state is kept between calls.
 */
package com.ralvano.agency.ui.customer.registerCustomerBusiness;

import android.app.Activity;

import com.ralvano.agency.GlobalApp;
import com.ralvano.agency.R;
import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.data.network.model.ANError;
import com.ralvano.agency.data.prefs.AppPreferencesHelper;
import com.ralvano.agency.model.IdentifyModel;
import com.ralvano.agency.ui.customer.CustomerPresenterImpl;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.RegisterCustomerAPI;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.CMNDResponse;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.CMNDResponseV2;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ImageORCRequest;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;
import com.google.gson.GsonBuilder;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RegBusinessAuthPresenterImpl<V extends RegBusinessAuthView>
        extends BasePresenter<V> implements RegBusinessAuthPresenter<V> {

    public AppPreferencesHelper mPre;

    public RegBusinessAuthPresenterImpl(DataManager dataManager) {
        super(dataManager);

        mPre = new AppPreferencesHelper(GlobalApp.getAppContext());
    }

    public void saveNewInfoCustommer(Object obj) {
    }

    /**
     * Uploads the image file as a multipart form to the first OCR service and gives the view the
     * first recognised record.
     */
    @Override
    public void getInfoCMND(Activity activity, File file) {
        getMvpView().showLoading();

        // The file is sent with a generic multipart media type, and OkHttp reads its bytes only
        // when the request is written, so the file must still exist at that point.
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        // A separate Retrofit is built for each call against the OCR base address, with default
        // OkHttp settings and no extra headers.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(RetrofitClient.getURL_OCR())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .build();

        // The full address, made of the base plus the ID-card path with a debug query, is passed
        // to the call along with the part.
        Call<CMNDResponse> regService = retrofit.create(RegisterCustomerAPI.class)
                .getCMNDInfo(RetrofitClient.getURL_OCR() + "ocr/idcard?debug=True", body);

        regService.enqueue(new Callback<CMNDResponse>() {
            @Override
            public void onResponse(Call<CMNDResponse> call, Response<CMNDResponse> response) {
                // Once the view has detached the result is dropped entirely, and the loader is not
                // hidden either.
                if (!isViewAttached()) {
                    return;
                }

                getMvpView().hideLoading();

                // Retrofit fills body() only for 2xx replies, so server errors arrive here with an
                // errorBody that handleApiError2 reports; an empty 2xx reply gets the generic
                // message.
                if (response.body() == null) {
                    if (response.errorBody() != null) {
                        handleApiError2(response.errorBody());
                    } else {
                        getMvpView().showMessage(R.string.error_common, 2);
                    }
                    return;
                }
                // Every level is checked because any level may be absent: for
                // information=[{content:[A,B]}] the view gets A, while an empty information or
                // content list shows the generic error.
                if (response.isSuccessful() && response.body().information != null
                        && response.body().information.size() > 0
                        && response.body().information.get(0).content != null
                        && response.body().information.get(0).content.size() > 0) {
                    getMvpView().onDataCMND(response.body().information.get(0).content.get(0));
                } else {
                    getMvpView().showMessage(R.string.error_common, 2);
                }
            }

            @Override
            public void onFailure(Call<CMNDResponse> call, Throwable t) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                // Transport and parse failures carry no server text, so a blank ANError is
                // reported.
                handleApiError(new ANError());
            }
        });
    }

    /**
     * Sends the image as base64 text in a JSON body to the second OCR service and passes the whole
     * parsed reply to the view, without the nested checks that getInfoCMND makes.
     */
    @Override
    public void getInfoCMNDV2(String base64Img) {
        getMvpView().showLoading();

        // Adds the OCR service key and JSON content type to every request
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        // As a network interceptor it runs just before each request goes on the wire, so
        // redirected requests get the headers too.
        httpClientBuilder.addNetworkInterceptor(chain -> {
            Request request = chain.request().newBuilder()
                    .addHeader("api-key", "YOUR_API_KEY")
                    .addHeader("Content-Type", "application/json")
                    .build();
            return chain.proceed(request);
        });

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BASIC logs only the request and response lines, not headers or bodies, so neither the
        // api-key header nor the image data is written to the log.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Added as an application interceptor, it sees each request before the header interceptor
        // runs.
        httpClientBuilder.addInterceptor(loggingInterceptor);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(RetrofitClient.getURL_OCR_V2())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .client(httpClientBuilder.build())
                .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                .build();

        ImageORCRequest orcRequest = new ImageORCRequest();
        orcRequest.image = base64Img;

        Call<CMNDResponseV2> regService = retrofit.create(RegisterCustomerAPI.class)
                .getCMNDInfoV2(RetrofitClient.getURL_OCR_V2() + "ocr/idcard", orcRequest);

        regService.enqueue(new Callback<CMNDResponseV2>() {
            @Override
            public void onResponse(Call<CMNDResponseV2> call, Response<CMNDResponseV2> response) {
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
                // Any parsed 2xx body is forwarded as it is, and checking its fields is left to
                // onDataCMNDV2.
                if (response.isSuccessful()) {
                    getMvpView().onDataCMNDV2(response.body());
                } else {
                    getMvpView().showMessage(R.string.error_common, 2);
                }
            }

            @Override
            public void onFailure(Call<CMNDResponseV2> call, Throwable t) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }

    /**
     * Posts the enterprise form to the CRM service; a reply that carries singleData moves the
     * screen on with the new customer id.
     */
    @Override
    public void registerCustomerEnterprise(RegBusinessModel passportModel) {
        getMvpView().showLoading();

        RegCustomerBusinessAPI registerCustomerService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM())
                .create(RegCustomerBusinessAPI.class);

        Call<ResponseModel<IdentifyModel>> regService = registerCustomerService.registerCustomerBusiness(passportModel);

        regService.enqueue(new Callback<ResponseModel<IdentifyModel>>() {
            @Override
            public void onResponse(Call<ResponseModel<IdentifyModel>> call, Response<ResponseModel<IdentifyModel>> response) {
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
                // For example, a singleData with custId 57 calls continueScreen(57); without
                // singleData, the server's mess text becomes the error shown.
                if (response.body().singleData != null) {
                    getMvpView().continueScreen(response.body().singleData.custId);
                } else {
                    handleApiError(new ANError(response.body().mess));
                }
            }

            @Override
            public void onFailure(Call<ResponseModel<IdentifyModel>> call, Throwable t) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                handleApiError(new ANError());
                // After the failure is reported, the view is still told to continue, with -1 as
                // the id; the success path passes only the server's custId.
                getMvpView().continueScreen(-1);
            }
        });
    }

    /**
     * Delegates to a new CustomerPresenterImpl built on a fresh AppDataManager rather than this
     * presenter's own DataManager. The result is read in order: a non-null list, then a server
     * message, then the generic error.
     */
    @Override
    public void getDocType(Integer customerTypeId) {
        getMvpView().showLoading();

        CustomerPresenterImpl packagePresenter =
                new CustomerPresenterImpl(new AppDataManager(GlobalApp.getAppContext()));

        packagePresenter.getDocType(customerTypeId, (listData, mess) -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    getMvpView().hideLoading();
                    if (listData != null) {
                        getMvpView().sendDocType(listData);
                    } else if (mess != null) {
                        handleApiError(new ANError(mess));
                    } else {
                        getMvpView().showMessage(R.string.error_common, 2);
                    }
                }
        );
    }
}
