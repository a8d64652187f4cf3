/*
 * Loads the lookup data for the business registration form, customer types and document types, by
 * delegating to a newly built CustomerPresenterImpl, and checks a vehicle plate against the CRM
 * service. Every working method shows the loader first and hides it when the answer arrives, then
 * passes either the data or an error to the view. The plate check skips its view calls once the
 * view has detached.
 */
package com.ralvano.agency.ui.customer.registerCustomerBusiness;

import com.ralvano.agency.GlobalApp;
import com.ralvano.agency.R;
import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.data.network.model.ANError;
import com.ralvano.agency.data.prefs.AppPreferencesHelper;
import com.ralvano.agency.ui.customer.CustomerPresenterImpl;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegCustomerBusinessPresenterImpl<V extends RegCustomerBusinessView>
        extends BasePresenter<V> implements RegCustomerBusinessPresenter<V> {

    public AppPreferencesHelper mPre;

    public RegCustomerBusinessPresenterImpl(DataManager dataManager) {
        super(dataManager);

        mPre = new AppPreferencesHelper(GlobalApp.getAppContext());
    }

    @Override
    public void getCustomerType() {
        getMvpView().showLoading();

        CustomerPresenterImpl packagePresenter =
                new CustomerPresenterImpl(new AppDataManager(GlobalApp.getAppContext()));

        // A non-null list is sent even if it is empty; mess is looked at only when the list is
        // null, and with neither present the generic message is shown.
        packagePresenter.getCustomerType((listData, mess) -> {
                    getMvpView().hideLoading();
                    if (listData != null) {
                        getMvpView().sendCustomerType(listData);
                    } else if (mess != null) {
                        handleApiError(new ANError(mess));
                    } else {
                        getMvpView().showMessage(R.string.error_common, 2);
                    }
                }
        );
    }

    @Override
    public void getDocType(Integer customerTypeId) {
        getMvpView().showLoading();

        CustomerPresenterImpl packagePresenter =
                new CustomerPresenterImpl(new AppDataManager(GlobalApp.getAppContext()));

        // Uses the same order as getCustomerType: the list first, then mess, then the generic
        // message.
        packagePresenter.getDocType(customerTypeId, (listData, mess) -> {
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

    @Override
    public void getInfoCMNDV2(String base64Img) {

    }

    /**
     * Asks the CRM service about the plate and, on a 2xx answer, passes the reply's mess object to
     * the view.
     */
    @Override
    public void checkPlateNumber(String plateNumber) {
        getMvpView().showLoading();

        // The plate goes into the path as given, and Retrofit URL-encodes it, so spaces or slashes
        // become escapes rather than extra path segments.
        RegCustomerBusinessAPI registerCustomerService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM())
                .create(RegCustomerBusinessAPI.class);

        Call<ResponseModel> regService = registerCustomerService.checkPlateNumber(plateNumber);

        regService.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                if (!isViewAttached()) {
                    return;
                }

                getMvpView().hideLoading();

                // Retrofit gives no body for non-2xx answers, so those are reported from errorBody
                // by handleApiError2.
                if (response.body() == null) {
                    if (response.errorBody() != null) {
                        handleApiError2(response.errorBody());
                    } else {
                        getMvpView().showMessage(R.string.error_common, 2);
                    }
                    return;
                }
                if (response.isSuccessful()) {
                    // The mess object is passed on whether or not it is null, so
                    // onCheckPlateNumber receives both cases.
                    getMvpView().onCheckPlateNumber(response.body().mess);
                } else {
                    handleApiError(new ANError(response.body().mess));
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                // Network and parse failures show the shared error with no message text.
                handleApiError(new ANError());
            }
        });
    }
}
