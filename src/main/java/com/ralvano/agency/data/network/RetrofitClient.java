/*
 * Each factory call builds a new OkHttp client and Retrofit instance. One interceptor sets the
 * chosen Content-Type and, when asked, adds the saved access token on every request. Bodies
 * convert through Gson, calls can return RxJava 3 types, and Call callbacks run on the main
 * thread. The getURL_ methods read base URLs from string resources.
 */
package com.ralvano.agency.data.network;

import android.os.Handler;
import android.os.Looper;

import com.ralvano.agency.GlobalApp;
import com.ralvano.agency.R;
import com.ralvano.agency.data.prefs.AppPreferencesHelper;
import com.ralvano.agency.ui.login.model.TokenModel;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit factories for the app's servers; base URLs come from res/values/settings.xml and calls carry the saved access token as a Bearer header.
 */
public final class RetrofitClient {

    private RetrofitClient() {
    }

    public static Retrofit getInstance(String baseUrl) {
        // A null content type leaves the request's own header untouched.
        return build(baseUrl, null, true);
    }

    public static Retrofit getInstanceHeaderUrlencoded(String baseUrl) {
        return build(baseUrl, "application/x-www-form-urlencoded", true);
    }

    /**
     * JSON content type and no token read, so these requests never carry an Authorization header.
     */
    public static Retrofit getInstanceByViettelApi(String baseUrl) {
        return build(baseUrl, "application/json", false);
    }

    static Retrofit build(String baseUrl, String contentType, boolean bearer) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request.Builder request = chain.request().newBuilder();
            if (contentType != null) {
                // header replaces any value of the same name already on the request.
                request.header("Content-Type", contentType);
            }
            // Read per request rather than at build time, so a token saved after the instance was
            // made is still sent. A missing token or access_token only leaves the header out.
            TokenModel token = bearer ? new AppPreferencesHelper(GlobalApp.getAppContext()).getTokenModel() : null;
            if (token != null && token.access_token != null) {
                request.header("Authorization", "Bearer " + token.access_token);
            }
            return chain.proceed(request.build());
        }).build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
    }

    private static String url(int resId) {
        // Needs GlobalApp.onCreate to have run, since the stored context is null before then.
        return GlobalApp.getAppContext().getString(resId);
    }

    public static String getURL_CRM() {
        return url(R.string.url_crm);
    }

    public static String getURL_CRM_V2() {
        return url(R.string.url_crm_v);
    }

    public static String getURL_DMDC() {
        return url(R.string.url_dmdc);
    }

    public static String getURL_IM() {
        return url(R.string.url_im);
    }

    public static String getURL_KEYCLOAK() {
        return url(R.string.url_keycloak);
    }

    public static String getURL_NOTIFICATION() {
        return url(R.string.url_notification);
    }

    public static String getURL_BASE_URL_BILLING_MONITOR() {
        return url(R.string.url_billing_monitor);
    }

    public static String getURL_BILLING_OFFLINE() {
        return url(R.string.url_billing_offline);
    }

    public static String getURL_BILLING_TRANSACTION_VEHICLE() {
        return url(R.string.url_billing_transaction_vehicle);
    }

    public static String getURL_TEXT_TO_SPEED() {
        return url(R.string.url_text_to_speed);
    }

    public static String getURL_OCR() {
        return url(R.string.url_ocr);
    }

    public static String getURL_OCR_V2() {
        return url(R.string.url_ocr_v2);
    }
}
