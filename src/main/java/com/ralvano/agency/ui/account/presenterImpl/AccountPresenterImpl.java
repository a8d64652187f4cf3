/*
 * Presenter for the account screen that passes most actions straight back to the attached view, so
 * the view decides what each one does. Logout is the one with work: it sends the stored refresh
 * token to the logout endpoint on the getURL_CRM base. Once that call ends in any way, it drops
 * the cached token and tells the view. Callbacks run later, so each one first checks that a view
 * is still attached.
 */
package com.ralvano.agency.ui.account.presenterImpl;

import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.ui.account.AcountAPI;
import com.ralvano.agency.ui.account.event.AccountView;
import com.ralvano.agency.ui.account.model.BaseModel;
import com.ralvano.agency.ui.account.presenter.AccountPresenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountPresenterImpl<V extends AccountView> extends BasePresenter<V> implements AccountPresenter<V> {

    public AccountPresenterImpl(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public void onShowInfoAccount() {
        getMvpView().onShowInfoAccount();
    }

    @Override
    public void onShowInfoVersion() {
        getMvpView().onShowInfoVersion();
    }

    @Override
    public void onDownloadTotutial() {
        getMvpView().onDownloadTotutial();
    }

    @Override
    public void onSeting() {
        getMvpView().onSeting();
    }

    @Override
    public void onContact() {
        getMvpView().onContact();
    }

    @Override
    public void onLogout() {
        // Read before the request is built; getTokenModel must return a token here, or this field
        // access throws before any request is made.
        String refreshToken = getDataManager().getTokenModel().refresh_token;

        String agencyCode = getDataManager().getString("PREF_KSPEC");

        // Logout uses the form-urlencoded client, unlike the plain getInstance client used
        // elsewhere in this package.
        AcountAPI accoutService =
                RetrofitClient.getInstanceHeaderUrlencoded(RetrofitClient.getURL_CRM()).create(AcountAPI.class);

        Call<BaseModel> logoutInfoModelCall = accoutService.logout("YOUR_CLIENT_ID", refreshToken);
        logoutInfoModelCall.enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                // The view may have detached while the request ran; in that case the token is left
                // as is and nothing is shown.
                if (getMvpView() == null) return;
                // The local session is cleared whatever the server answers
                getDataManager().setTokenModel(null);
                getMvpView().onLogoutComplete();
            }

            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {
                // A failed request ends the same way as a reply, so the user is still signed out
                // locally whenever a view is attached.
                if (getMvpView() == null) return;
                getDataManager().setTokenModel(null);
                getMvpView().onLogoutComplete();
            }
        });
    }
}
