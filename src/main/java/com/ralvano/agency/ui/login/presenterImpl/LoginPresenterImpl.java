/*
 * Drives the login screen. It checks the typed credentials, posts them as a form to the login
 * endpoint, decodes and stores the returned token, then fetches the user's permission list and
 * opens the main screen. A successful login also fetches the push registration token and sends it
 * with a device description to the notification server, separately from the role request. Every
 * network callback returns early once the view has detached. The loading indicator shown before
 * login is hidden by whichever branch ends the flow: a login error, or the role request's response
 * or failure.
 */
package com.ralvano.agency.ui.login.presenterImpl;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.LoginRetrofitClient;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.data.network.model.ANError;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;
import com.ralvano.agency.ui.login.event.LoginView;
import com.ralvano.agency.ui.login.model.AccessTokenModel;
import com.ralvano.agency.ui.login.model.RoleUser;
import com.ralvano.agency.ui.login.model.TokenFirebaseModel;
import com.ralvano.agency.ui.login.model.TokenModel;
import com.ralvano.agency.ui.login.presenter.LoginPresenter;
import com.ralvano.agency.ui.login.service.LoginAPI;
import com.ralvano.agency.util.CommonUtils;
import com.ralvano.agency.util.downloadApk.GetVersionModel;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.messaging.FirebaseMessaging;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class LoginPresenterImpl<V extends LoginView> extends BasePresenter<V>
        implements LoginPresenter<V> {

    private static final String TAG = "LoginPresenter";

    public LoginPresenterImpl(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public void onServerLoginClick(String sct, String userName, String password, boolean click) {
        if (TextUtils.isEmpty(userName)) {
            if (click) {
                getMvpView().onError(R.string.empty_user_name);
            } else {
                getMvpView().onError(R.string.on_authentication_error);
            }
            return;
        }

        if (password == null || password.isEmpty()) {
            if (click) {
                getMvpView().onError(R.string.empty_password);
            } else {
                getMvpView().onError(R.string.on_authentication_error);
            }
            return;
        }

        getMvpView().showLoading();
        getMvpView().hideKeyboard();

        // Credentials go out as form fields with the password grant and a fixed client id; this
        // client is built with false as its second argument, while checkVersion passes true.
        Call<TokenModel> session = LoginRetrofitClient.getInstance(RetrofitClient.getURL_CRM(), false).create(LoginAPI.class).doLogin(password, "password", userName, "mobile-app-ctv-daily-public");
        session.enqueue(new Callback<TokenModel>() {
            @Override
            public void onResponse(Call<TokenModel> call, Response<TokenModel> response) {
                if (!isViewAttached()) {
                    return;
                }
                // Success needs both a 2xx status and a parsed body; a 2xx with no body falls to
                // the last branch and is reported as a wrong user or password.
                if (response.isSuccessful() && response.body() != null) {
                    TokenModel tokenModel;
                    // A body without an access token counts as a failed login, and the server's
                    // error_description is shown when it is present.
                    if (!TextUtils.isEmpty(response.body().access_token)) {
                        // The decoded JWT claims are attached to the response model before it is
                        // stored, so later readers of the data manager get the raw token and its
                        // claims together.
                        AccessTokenModel accessTokenModel = CommonUtils.decodeJWT(response.body().access_token);
                        tokenModel = response.body();
                        tokenModel.accessTokenModel = accessTokenModel;
                        getDataManager().setTokenModel(tokenModel);
                        // The token is stored before the role request starts, and the push-token
                        // upload runs in parallel with it; loading stays visible until doGetRole's
                        // callback hides it.
                        doGetRole(click);
                        getTokenFirebase();
                    } else {
                        getMvpView().hideLoading();
                        if (response.body().error_description != null) {
                            getMvpView().showMessage(response.body().error_description, 2);
                        } else {
                            getMvpView().showMessage(R.string.error_common, 2);
                        }
                    }
                } else if (response.errorBody() != null) {
                    getMvpView().hideLoading();
                    handleApiError2(response.errorBody());
                } else {
                    getMvpView().hideLoading();
                    getMvpView().showMessage(R.string.err_user_pass, 2);
                }
            }

            @Override
            public void onFailure(Call<TokenModel> call, Throwable t) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                // An HttpException carries a response, so its error body goes to the same handler
                // as a non-2xx reply; any other throwable, such as a network failure, is reported
                // through an empty ANError.
                if (t instanceof HttpException) {
                    HttpException error = (HttpException) t;
                    handleApiError2(error.response().errorBody());
                } else {
                    handleApiError(new ANError());
                }
            }
        });
    }

    /**
     * Failures are only logged or printed, so login never depends on the push token; a successful
     * task passes the token on to saveTokenFirebaseToServer.
     */
    private void getTokenFirebase() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                return;
            }

            // Get new FCM registration token
            String token = task.getResult();
            Log.w(TAG, "FCM registration token received");
            saveTokenFirebaseToServer(token);
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * The device description reads as manufacturer, model, "(Android" plus the release, then " |
     * 2.0.7"; for example, a device with model X on release 13 gives "<manufacturer> X (Android
     * 13) | 2.0.7".
     */
    private void saveTokenFirebaseToServer(String token) {
        String hangDienThoai = android.os.Build.MANUFACTURER;
        String model = android.os.Build.MODEL;
        String phienBanDienThoai = "Android " + android.os.Build.VERSION.RELEASE;
        String versionRelease = "2.0.7";
        String thongTinDienThoai = hangDienThoai + " " + model + " (" + phienBanDienThoai + ") | " + versionRelease;

        // Save this token to server.
        TokenFirebaseModel tokenFirebaseModel = new TokenFirebaseModel();
        tokenFirebaseModel.token = token;
        tokenFirebaseModel.deviceType = "android";
        tokenFirebaseModel.deviceInfo = thongTinDienThoai;

        // The token is saved locally before the upload, so it stays stored whatever the server
        // replies.
        getDataManager().saveDeviceToken(token);

        // The request runs on the io scheduler and its result comes back on the main thread; the
        // response is ignored and errors are only printed.
        RetrofitClient.getInstance(RetrofitClient.getURL_NOTIFICATION()).create(LoginAPI.class)
                .saveTokenToServer(tokenFirebaseModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<ResponseModel>() {
                    @Override
                    public void onSuccess(ResponseModel login) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Whether this request succeeds or fails, the main screen opens; roles are stored only on a
     * 2xx reply with a body, and otherwise setRoleUser is not called.
     */
    private void doGetRole(boolean click) {
        Call<List<RoleUser>> session = RetrofitClient.getInstance(RetrofitClient.getURL_KEYCLOAK()).create(LoginAPI.class).getRoleByUser("urn:ietf:params:oauth:grant-type:uma-ticket", "mobile-app-ctv-daily", "permissions");
        session.enqueue(new Callback<List<RoleUser>>() {
            @Override
            public void onResponse(Call<List<RoleUser>> call, Response<List<RoleUser>> response) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                if (response.isSuccessful() && response.body() != null) {
                    getDataManager().setRoleUser(response.body());
                }
                getMvpView().openMainActivity(click);
            }

            @Override
            public void onFailure(retrofit2.Call<List<RoleUser>> call, Throwable t) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                getMvpView().openMainActivity(click);
            }
        });
    }

    /**
     * The callback receives the body on a 2xx reply, which may itself be null, and null on an
     * error status or failure; if the view has detached it is never called.
     */
    public void checkVersion(CheckVersionCallback callback) {
        getMvpView().showLoading();
        Call<GetVersionModel> session = LoginRetrofitClient.getInstance(RetrofitClient.getURL_CRM(), true).create(LoginAPI.class).checkVersion("CTV", "ANDROID");
        session.enqueue(new Callback<GetVersionModel>() {
            @Override
            public void onResponse(Call<GetVersionModel> call, Response<GetVersionModel> response) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                if (response.isSuccessful()) {
                    callback.onCheckVersion(response.body());
                } else {
                    callback.onCheckVersion(null);
                }
            }

            @Override
            public void onFailure(Call<GetVersionModel> call, Throwable t) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                callback.onCheckVersion(null);
            }
        });
    }

    @Override
    public void onLoginWithFingerprint() {
        getMvpView().loginWithBiometric();
    }

    @Override
    public void onFogetPasword() {
        getMvpView().openFrmFogetPassword();
    }

    @Override
    public void onCallHotline() {
        getMvpView().callHotline();
    }

    /**
     * Reports the version check result to the caller; a null value means the request failed or was
     * rejected.
     */
    public interface CheckVersionCallback {
        void onCheckVersion(GetVersionModel response);
    }
}
