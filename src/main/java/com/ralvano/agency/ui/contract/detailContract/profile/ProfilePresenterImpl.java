/*
 * Fetches a contract's profile list from the CRM endpoint and reports it to the view. On failure
 * or a non-2xx response with a body it passes null, and the view shows its error state.
 */
package com.ralvano.agency.ui.contract.detailContract.profile;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfilePresenterImpl<V extends ProfileView> extends BasePresenter<V> implements ProfilePresenter<V> {

    public ProfilePresenterImpl(DataManager dataManager) {
        super(dataManager);
    }
    @Override
    public void getContractProfile(boolean isShowLoading, long contractId) {
        if (isShowLoading)
            getMvpView().showLoading();
        ProfileAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(ProfileAPI.class);
        Call<ProfileModel> getService = dataService.getContractProfile(contractId);

        getService.enqueue(new Callback<ProfileModel>() {
            @Override
            public void onResponse(Call<ProfileModel> call, Response<ProfileModel> response) {
                // A detached view gets nothing at all, not even hideLoading.
                if (!isViewAttached()) {
                    return;
                }

                getMvpView().hideLoading();

                // With an empty body, the error body goes to the shared error handler if there is
                // one, and otherwise a generic message is shown. getContractProfileCallback is not
                // called in this branch, so the list keeps what it was showing.
                if (response.body() == null) {
                    if (response.errorBody() != null)
                        handleApiError2(response.errorBody());
                    else
                        getMvpView().showMessage(R.string.error_common, 2);
                } else {
                    if (response.isSuccessful()) {
                        getMvpView().getContractProfileCallback(response.body());
                    } else {
                        // A non-2xx response that still has a body reports null, and the fragment
                        // shows that as its error state.
                        getMvpView().getContractProfileCallback(null);
                    }
                }
            }

            @Override
            public void onFailure(Call<ProfileModel> call, Throwable t) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                getMvpView().getContractProfileCallback(null);
            }
        });
    }
}
