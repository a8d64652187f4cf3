/*
 * Shared presenter base that holds one DataManager for its whole life, and at most one view
 * between onAttach and onDetach. It turns failed API calls into messages on that view.
 * handleApiError2 reads a raw error body, parses it with Gson into an ErrorModel and shows the
 * first usable text. handleApiError maps an already parsed code to a fixed or server-supplied
 * message, and for 401 and 403 it also sends the user back to sign in. Both error paths call
 * getMvpView() directly, so they need a view attached when they run.
 */
package com.ralvano.agency.base;

import android.text.TextUtils;

import com.ralvano.agency.R;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.model.ANError;
import com.ralvano.agency.model.ErrorModel;
import com.ralvano.agency.util.AppConstants;
import com.ralvano.agency.util.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import okhttp3.ResponseBody;

public class BasePresenter<V extends MvpView> implements MvpPresenter<V> {

    private static final String TAG = "BasePresenter";

    private final DataManager mDataManager;
    /**
     * Null before onAttach and after onDetach; isViewAttached reports exactly this state.
     */
    private V mMvpView;

    public BasePresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    @Override
    public void onAttach(V mvpView) {
        mMvpView = mvpView;
    }

    @Override
    public void onDetach() {
        mMvpView = null;
    }

    public DataManager getDataManager() {
        return mDataManager;
    }

    public boolean isViewAttached() {
        return mMvpView != null;
    }

    public V getMvpView() {
        return mMvpView;
    }

    /**
     * Subclasses call this before using the view; it throws MvpViewNotAttachedException when no
     * view is attached.
     */
    public void checkViewAttached() {
        if (!isViewAttached()) throw new MvpViewNotAttachedException();
    }


    public static class MvpViewNotAttachedException extends RuntimeException {
        public MvpViewNotAttachedException() {
            super("Please call Presenter.onAttach(MvpView) before" +
                    " requesting data to the Presenter");
        }
    }

    /**
     * Shows the first usable message from a raw error body. Example: mess with code 1 and
     * description Saved shows Saved with BG_TYPE_NORMAL. The same mess with code 5 shows Saved
     * with type 2. No mess but error_description set shows that text with type 2.
     */
    public void handleApiError2(ResponseBody responseBody) {

        try {
            // ResponseBody.string() consumes the body, so this can run only once per body; a read
            // or parse failure lands in the catch and shows error_common.
            String messErr = responseBody.string();
            Gson gson = new Gson();
            ErrorModel messModel = gson.fromJson(messErr, ErrorModel.class);
            // Gson returns null for an empty body, and that case is handled the same as an
            // unusable one.
            if (messModel != null) {
                if (messModel.mess != null && !TextUtils.isEmpty(messModel.mess.description) && messModel.mess.code == 1) {
                    getMvpView().showMessage(messModel.mess.description, AppConstants.BG_TYPE_NORMAL);
                } else if (messModel.mess != null && !TextUtils.isEmpty(messModel.mess.description)) {
                    getMvpView().showMessage(messModel.mess.description, 2);
                } else if (messModel.error_description != null) {
                    getMvpView().showMessage(messModel.error_description, 2);
                } else {
                    getMvpView().showMessage(R.string.error_common, 2);
                }
            } else {
                getMvpView().showMessage(R.string.error_common, 2);
            }
        } catch (Exception ignored) {
            getMvpView().showMessage(R.string.error_common, 2);
        }

    }

    /**
     * Turns an ANError that carries a parsed messModel into one onError call. Example: code 31
     * shows a fixed message prefixed [CODE-31], and code 7 with description Timeout shows [CODE-7]
     * Timeout. Code 7 with an empty description, or code 0, shows error_common. With no error or
     * no messModel it shows api_default_error.
     */
    @Override
    public void handleApiError(ANError error) {

        if (error != null && error.messModel != null) {
            GsonBuilder gsonBuilder = new GsonBuilder().excludeFieldsWithoutExposeAnnotation();
            Gson gson = gsonBuilder.create();
            try {
                MessModel apiError = error.messModel;
                // khong parse dc loi -> hien thi La CODEE
                if (apiError == null) {
                    getMvpView().onError("[E-0002]2131755078");
                    return;
                }

                switch (apiError.code) {
                    case 401:
                        getMvpView().onError("[CODE-401] HTTP_UNAUTHORIZED. " + apiError.description);
                        // For 401 the message is shown first, then the app leaves for the login
                        // screen.
                        CommonUtils.gotoLoginScreen();
                        break;
                    case 403:
                        // 403 clears the stored token first, then opens the token-expiry screen,
                        // and only then shows the message.
                        setUserAsLoggedOut();
                        getMvpView().openActivityOnTokenExpire();
                        getMvpView().onError("[CODE-403] HTTP_FORBIDDEN. " + apiError.description);
                        break;
                    case 404:
                        getMvpView().onError("[CODE-404] HTTP_NOT_FOUND. " + apiError.description);
                        break;
                    case 500:
                        getMvpView().onError("[CODE-500] HTTP_INTERNAL_ERROR. " + apiError.description);
                        break;

                    // Each listed business code from here to 81 shows its own fixed local message
                    // and ignores the server description.
                    case 30:
                        getMvpView().onError("[CODE-" + apiError.code + "] Serial kh\u00f4ng t\u1ed3n t\u1ea1i");
                        break;
                    case 31:
                        getMvpView().onError("[CODE-" + apiError.code + "] Bi\u1ec3n s\u1ed1 xe \u0111\u00e3 t\u1ed3n t\u1ea1i");
                        break;
                    case 32:
                        getMvpView().onError("[CODE-" + apiError.code + "] Serial type kh\u00f4ng t\u1ed3n t\u1ea1i");
                        break;

                    case 33:
                        getMvpView().onError("[CODE-" + apiError.code + "] L\u1ed7i khi g\u1ecdi ws IM");
                        break;
                    case 43:
                        getMvpView().onError("[CODE-" + apiError.code + "]  Kh\u00f4ng l\u1ea5y \u0111\u01b0\u1ee3c th\u00f4ng tin lo\u1ea1i ph\u01b0\u01a1ng ti\u1ec7n t\u00ednh ph\u00ed");
                        break;


                    case 54:
                        getMvpView().onError("[CODE-" + apiError.code + "] S\u1ed1 serial \u0111\u00e3 t\u1ed3n t\u1ea1i tr\u00ean h\u1ec7 th\u1ed1ng CRM");
                        break;

                    case 58:
                        getMvpView().onError("[CODE-" + apiError.code + "] M\u00e3 l\u1ed7i t\u1eeb OCS tr\u1ea3 v\u1ec1 kh\u00f4ng c\u1ee5 th\u1ec3");
                        break;
                    case 89:
                        getMvpView().onError("[CODE-" + apiError.code + "] L\u1ed7i khi g\u1ecdi ws OCS");
                        break;


                    case 79:
                        getMvpView().onError("[CODE-" + apiError.code + "] C\u00f3 l\u1ed7i x\u1ea3y ra khi g\u1ecdi ws l\u1ea5y danh s\u00e1ch c\u00e1c DVBH \u0111ang ho\u1ea1t \u0111\u1ed9ng");
                        break;
                    case 80:
                        getMvpView().onError("[CODE-" + apiError.code + "] C\u00f3 l\u1ed7i x\u1ea3y ra khi g\u1ecdi ws l\u1ea5y danh s\u00e1ch m\u1eb7t h\u00e0ng thu\u1ed9c DVBH");
                        break;

                    case 81:
                        getMvpView().onError("[CODE-" + apiError.code + "] C\u00f3 l\u1ed7i x\u1ea3y ra khi g\u1ecdi ws l\u00ean giao d\u1ecbch ETC");
                        break;
                    default:
                        if (apiError.code > 0 && !TextUtils.isEmpty(apiError.description)) {
                            getMvpView().onError("[CODE-" + apiError.code + "] " + apiError.description);
                        } else {
                            getMvpView().onError(R.string.error_common);
                        }
                }
            } catch (JsonSyntaxException | NullPointerException e) {
                // A NullPointerException or JsonSyntaxException from the branches above is
                // reported with this fixed code string and does not propagate.
                getMvpView().onError("[E-0003]2131755078");
            }

        } else {
            getMvpView().onError(R.string.api_default_error);
        }
    }

    /**
     * Logging out only clears the token model stored in DataManager.
     */
    @Override
    public void setUserAsLoggedOut() {
        getDataManager().setTokenModel(null);
    }
}
