/*
 * Implements the vehicle, customer and home view interfaces with empty callbacks, so start-up
 * requests can be sent without a screen. doInitRequest builds three presenters, each over its own
 * AppDataManager for the given Context, and attaches this object to each one. It then requests
 * customer types, document types, three vehicle lookups and the category configs. Every callback
 * here is a no-op and isNetworkConnected returns false, so any effect of these requests happens
 * inside the presenters or the data layer, not in this class.
 */
package com.ralvano.agency.ui.home;

import android.content.Context;

import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.model.ResponseListDataModel;
import com.ralvano.agency.ui.attachFile.AttachFileModel;
import com.ralvano.agency.ui.attachFile.ValidateOcr;
import com.ralvano.agency.ui.attachFile.VehicleFileRequestModel;
import com.ralvano.agency.ui.contract.modifyserial.StatusSmsFeatContractTypeTotal;
import com.ralvano.agency.ui.contract.searchContract.SearchContractResultModel;
import com.ralvano.agency.ui.customer.CustomerPresenterImpl;
import com.ralvano.agency.ui.customer.CustomerView;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;
import com.ralvano.agency.ui.vehicleInfo.RequestVehicleModel;
import com.ralvano.agency.ui.vehicleInfo.SlideImageByVehicleMark;
import com.ralvano.agency.ui.vehicleInfo.VehicleInfoFragment;
import com.ralvano.agency.ui.vehicleInfo.VehicleInfoModel;
import com.ralvano.agency.ui.vehicleInfo.VehicleInfoPresenter;
import com.ralvano.agency.ui.vehicleInfo.VehicleInfoPresenterImpl;
import com.ralvano.agency.ui.vehicleInfo.VehicleInfoView;
import com.ralvano.agency.ui.vehicleInfo.VehicleTypeResponse;
import com.ralvano.agency.ui.vehicleInfo.vehicleContract.VehicleGroupModel;

import java.util.ArrayList;

public class InitRequest implements VehicleInfoView, CustomerView, HomeFrmView {
    /**
     * These fields are null until doInitRequest assigns them; a second call replaces them with new
     * instances.
     */
    HomeFrmRetrievalPresenter<HomeFrmView> homeFrmPresenter;
    CustomerPresenterImpl<CustomerView> customerViewCustomerPresenter;
    private VehicleInfoPresenter<VehicleInfoView> mVehiclePresenter;

    /**
     * onAttach hands this object to each presenter before any request is sent from it.
     */
    public void doInitRequest(Context c) {
        homeFrmPresenter = new HomeFrmRetrievalPresenter<>(new AppDataManager(c));
        homeFrmPresenter.onAttach(this);
        mVehiclePresenter = new VehicleInfoPresenterImpl<>(new AppDataManager(c));
        mVehiclePresenter.onAttach(this);
        customerViewCustomerPresenter = new CustomerPresenterImpl<>(new AppDataManager(c));
        customerViewCustomerPresenter.onAttach(this);
        // Both lambdas are empty, so the customer-type and document-type lists are requested but
        // nothing in this class uses them.
        customerViewCustomerPresenter.getCustomerType((listData, message) -> {
        });
        customerViewCustomerPresenter.getAllDocType((listData, message) -> {

        });
        // Requests vehicle types, groups and plate types; setType and the others below ignore the
        // replies.
        mVehiclePresenter.getVehicleType1(VehicleInfoFragment.GET_VEHICLE_TYPE);
        mVehiclePresenter.getVehicleType1(VehicleInfoFragment.GET_VEHICLE_GROUP);
        mVehiclePresenter.getVehicleType2(VehicleInfoFragment.GET_VEHICLE_PLATE_TYPE);
        // Category configs are requested last; this class's HomeFrmView methods, openFeature and
        // checkQuickSaleSuccess, do nothing.
        homeFrmPresenter.getCategoryConfigs();
    }

    /**
     * The loading, error, message and keyboard callbacks from MvpView are no-ops because this
     * object has no screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void openActivityOnTokenExpire() {

    }

    @Override
    public void onError(int resId) {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void showMessage(String message, int statusColor) {

    }

    @Override
    public void showMessage(int resId, int statusColor) {

    }

    /**
     * Returns a constant false, so any code that asks this view about connectivity is told there
     * is none.
     */
    @Override
    public boolean isNetworkConnected() {
        return false;
    }

    @Override
    public void hideKeyboard() {

    }

    @Override
    public void setType(ArrayList<VehicleTypeResponse> listData) {

    }

    @Override
    public void continueScreen() {

    }

    @Override
    public void setGroup(ArrayList<VehicleTypeResponse> listData) {

    }

    @Override
    public void setBrand(ArrayList<VehicleTypeResponse> listData) {

    }

    @Override
    public void setMark(ArrayList<VehicleTypeResponse> listData) {

    }

    @Override
    public void setPlateType(ArrayList<VehicleTypeResponse> listData) {

    }

    @Override
    public void setColours(ArrayList<VehicleTypeResponse> listData) {

    }

    /**
     * The remaining VehicleInfoView and CustomerView callbacks are empty as well, so any data
     * passed to them is dropped.
     */
    @Override
    public void getVehicleRegistryCallback(VehicleInfoModel data, boolean hasError) {

    }

    @Override
    public void onCheckPlateNumberBeforeAttack(ResponseModel response) {

    }

    @Override
    public void showDialogOcrError(ResponseListDataModel.Data<ValidateOcr> responses) {

    }

    @Override
    public void setGroupV2(String carCode, String registerNumber) {

    }

    @Override
    public void setGroupV3(VehicleGroupModel modelObject) {

    }

    @Override
    public void onLoadFileSucces(ArrayList<AttachFileModel> listData) {

    }

    @Override
    public void onGetFileNameSuccess(String link, RequestVehicleModel data, VehicleFileRequestModel attackRequestModel) {

    }

    @Override
    public void showSlideImage(SlideImageByVehicleMark info, int type) {

    }

    @Override
    public void getStatusRegistSmS(StatusSmsFeatContractTypeTotal data) {

    }

    /**
     * The HomeFrmView callbacks are empty: a feature id or quick-sale result delivered here goes
     * nowhere.
     */
    @Override
    public void openFeature(int numValue) {

    }

    @Override
    public void checkQuickSaleSuccess(SearchContractResultModel.Data data) {

    }
}
