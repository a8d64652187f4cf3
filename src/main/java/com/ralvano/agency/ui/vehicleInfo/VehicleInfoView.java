/*
 * Callbacks a presenter uses to push vehicle-entry results back to the screen: lookup lists for
 * plate type, group, brand, type, mark and colour, uploaded files, plate checks, image slides, SMS
 * status, registry data, OCR errors and the go-ahead to move on. Every lookup list arrives as
 * ArrayList<VehicleTypeResponse>, so one response shape feeds all of those dropdowns.
 */
package com.ralvano.agency.ui.vehicleInfo;

import com.ralvano.agency.base.MvpView;
import com.ralvano.agency.model.ResponseListDataModel;
import com.ralvano.agency.ui.attachFile.AttachFileModel;
import com.ralvano.agency.ui.attachFile.ValidateOcr;
import com.ralvano.agency.ui.attachFile.VehicleFileRequestModel;
import com.ralvano.agency.ui.contract.modifyserial.StatusSmsFeatContractTypeTotal;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;
import com.ralvano.agency.ui.vehicleInfo.vehicleContract.VehicleGroupModel;

import java.util.ArrayList;

public interface VehicleInfoView extends MvpView {
    void setPlateType(ArrayList<VehicleTypeResponse> listPlate);
    void setGroup(ArrayList<VehicleTypeResponse> listGroup);
    void setBrand(ArrayList<VehicleTypeResponse> list);
    void setType(ArrayList<VehicleTypeResponse> list);
    void setMark(ArrayList<VehicleTypeResponse> listMarkID);
    void setColours(ArrayList<VehicleTypeResponse> listColorID);
    void onLoadFileSucces(ArrayList<AttachFileModel> listFileUpload);
    void onCheckPlateNumberBeforeAttack(ResponseModel<FeeConnect> model);
    void onGetFileNameSuccess(String customerID, RequestVehicleModel requestVehicleModel, VehicleFileRequestModel vehicleFileRequestModel);
    void showSlideImage(SlideImageByVehicleMark modelImage, int type);
    void getStatusRegistSmS(StatusSmsFeatContractTypeTotal _data);
    void getVehicleRegistryCallback(VehicleInfoModel model, boolean showDialog);
    void showDialogOcrError(ResponseListDataModel.Data<ValidateOcr> errorData);
    /**
     * Two ways of reporting the chosen group: V2 passes the name and id as separate strings, while
     * V3 passes a single VehicleGroupModel.
     */
    void setGroupV2(String vehicleGroup , String vehicleGroupId);
    void setGroupV3(VehicleGroupModel vehicleGroupModel);
    void continueScreen();
}
