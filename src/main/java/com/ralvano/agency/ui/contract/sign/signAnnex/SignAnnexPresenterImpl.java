/*
 * Fetches contracts for SignAnnexFragment through the SplitContractAPI service and sorts the reply
 * into one outcome for the view. A successful reply with a non-empty list goes to
 * onGetContractInfoCallback, and an empty list shows a no-data message. Anything else, including a
 * transport failure, goes to handleApiError. Every path that still has an attached view hides the
 * loading indicator first.
 */
package com.ralvano.agency.ui.contract.sign.signAnnex;

import androidx.annotation.NonNull;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.data.network.model.ANError;
import com.ralvano.agency.ui.contract.splitContract.SplitContractAPI;
import com.ralvano.agency.ui.contract.splitContract.SplitContractModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignAnnexPresenterImpl<V extends SignAnnexView> extends BasePresenter<V> implements SignAnnexPresenter<V> {

    public SignAnnexPresenterImpl(DataManager mDataManager) {
        super(mDataManager);
    }

    @Override
    public void onGetContractInfo(final String inputSearch, String isSpecial) {
        // Unlike SignNewPresenterImpl, the loading indicator is always shown here.
        getMvpView().showLoading();
        getMvpView().hideKeyboard();

        SplitContractAPI dataService = RetrofitClient.getInstance(
                RetrofitClient.getURL_CRM()).create(SplitContractAPI.class);

        // The second argument is a fixed 2 on every call from this presenter.
        Call<SplitContractModel> search = dataService.onGetContractsInfo(inputSearch, 2, isSpecial);
        search.enqueue(new Callback<SplitContractModel>() {
            @Override
            public void onResponse(@NonNull Call<SplitContractModel> call, @NonNull Response<SplitContractModel> response) {
                // After detach the reply is ignored, so the indicator and the view are left as
                // they are.
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();

                if (response.isSuccessful() && response.body().data != null && response.body().data.listData != null) {
                    // An empty list does not call the view callback, so the list the fragment
                    // cleared before the search stays empty and only the message appears.
                    if (response.body().data.listData.size() > 0) {
                        getMvpView().onGetContractInfoCallback(response.body().data.listData);
                    } else {
                        getMvpView().showMessage(R.string.no_data, 2);
                    }
                } else {
                    // A server-supplied mess text is shown when present. Otherwise a blank ANError
                    // produces the generic error.
                    if (response.body() != null && response.body().mess != null)
                        handleApiError(new ANError(response.body().mess));
                    else
                        handleApiError(new ANError());
                }
            }

            @Override
            public void onFailure(@NonNull Call<SplitContractModel> call, @NonNull Throwable error) {
                if (!isViewAttached()) {
                    return;
                }
                // The Throwable is discarded and the user sees only the generic error.
                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }
}
