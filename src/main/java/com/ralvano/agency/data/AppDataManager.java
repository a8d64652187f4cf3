/*
 * Implements DataManager by passing every call unchanged to a single AppPreferencesHelper built
 * from the context in the constructor. All storage keys, formats and defaults therefore live in
 * that helper, and none live here. The stored values fall into several groups: a biometric flag; a
 * saved account and password; the token model; two OCR slots (_truoc and _Sau), each holding an
 * image path and a DocType; cached lookup lists for vehicle types, vehicle groups, plate types,
 * document types, customer types, roles and category configs; free string key-value pairs; and the
 * device token.
 */
package com.ralvano.agency.data;

import android.content.Context;

import com.ralvano.agency.data.prefs.AppPreferencesHelper;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.CustomerType;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.DocType;
import com.ralvano.agency.ui.home.CategoryConfig;
import com.ralvano.agency.ui.login.model.RoleUser;
import com.ralvano.agency.ui.login.model.TokenModel;
import com.ralvano.agency.ui.vehicleInfo.VehicleTypeResponse;

import java.util.ArrayList;
import java.util.List;

public class AppDataManager implements DataManager {

    private static final String TAG = "AppDataManager";

    /**
     * Kept only to build the helper; no method here reads it afterwards.
     */
    private final Context mContext;

    /**
     * Created once in the constructor and never replaced, so every call reaches the same helper
     * instance.
     */
    private AppPreferencesHelper mPreferencesHelper;


    public AppDataManager(Context context) {
        mContext = context;
        mPreferencesHelper = new AppPreferencesHelper(mContext);
    }

    @Override
    public void putBiometric(boolean isUse) {
        mPreferencesHelper.putBiometric(isUse);
    }

    /**
     * In the _truoc slot, the path and the DocType are saved by separate calls, so callers must
     * update both to keep them matched.
     */
    @Override
    public String getPathOCR_truoc() {
        return mPreferencesHelper.getPathOCR_truoc();
    }

    @Override
    public void putPathOCR_Truoc(String path) {
        mPreferencesHelper.putPathOCR_Truoc(path);
    }

    @Override
    public DocType getOCRDocType_truoc() {
        return mPreferencesHelper.getOCRDocType_truoc();
    }

    @Override
    public void setOCRDocType_Truoc(DocType docType) {
        mPreferencesHelper.setOCRDocType_Truoc(docType);
    }


    /**
     * The _Sau slot mirrors the _truoc one, with its own path and DocType.
     */
    @Override
    public String getPathOCR_Sau() {
        return mPreferencesHelper.getPathOCR_Sau();
    }

    @Override
    public void putPathOCR_Sau(String path) {
        mPreferencesHelper.putPathOCR_Sau(path);
    }

    @Override
    public DocType getOCRDocType_Sau() {
        return mPreferencesHelper.getOCRDocType_Sau();
    }

    @Override
    public void setOCRDocType_Sau(DocType docType) {
        mPreferencesHelper.setOCRDocType_Sau(docType);
    }


    @Override
    public boolean getBiometric() {
        return mPreferencesHelper.getBiometric();
    }

    @Override
    public void setOldAccount(String mAcountName) {
        mPreferencesHelper.setOldAccount(mAcountName);
    }

    /**
     * Not part of DataManager. It writes the same setting as setOldPassword below, so both names
     * change one stored value.
     */
    public void setOldPass(String mPass) {
        mPreferencesHelper.setOldPassword(mPass);
    }

    @Override
    public String getOldAccount() {
        return mPreferencesHelper.getOldAccount();
    }

    @Override
    public String getOldPassword() {
        return mPreferencesHelper.getOldPassword();
    }

    @Override
    public void setOldPassword(String mpass) {
        mPreferencesHelper.setOldPassword(mpass);
    }

    @Override
    public TokenModel getTokenModel() {
        return mPreferencesHelper.getTokenModel();
    }

    @Override
    public void setTokenModel(TokenModel tokenModel) {
        mPreferencesHelper.setTokenModel(tokenModel);
    }


    /**
     * Vehicle types and vehicle groups share the VehicleTypeResponse model but are stored
     * separately.
     */
    @Override
    public ArrayList<VehicleTypeResponse> getVehicleType() {
        return mPreferencesHelper.getVehicleType();
    }

    @Override
    public void setVehicleType(ArrayList<VehicleTypeResponse> listModel) {
        mPreferencesHelper.setVehicleType(listModel);
    }

    @Override
    public ArrayList<VehicleTypeResponse> getVehicleGroup() {
        return mPreferencesHelper.getVehicleGroup();
    }

    @Override
    public void setVehicleGroup(ArrayList<VehicleTypeResponse> listModel) {
        mPreferencesHelper.setVehicleGroup(listModel);
    }

    @Override
    public ArrayList<DocType> getDocType() {
        return mPreferencesHelper.getDocType();
    }

    @Override
    public void setDocType(ArrayList<DocType> model) {
        mPreferencesHelper.setDocType(model);
    }

    @Override
    public ArrayList<CustomerType> getCusTypeList() {
        return mPreferencesHelper.getCusTypeList();
    }

    @Override
    public void setCusTypeList(ArrayList<CustomerType> model) {
        mPreferencesHelper.setCusTypeList(model);
    }


    /**
     * Generic string storage under a key the caller chooses, for values that have no dedicated
     * method.
     */
    @Override
    public String getString(String key) {
        return mPreferencesHelper.getString(key);
    }

    @Override
    public void saveString(String key, String value) {
        mPreferencesHelper.saveString(key, value);

    }

    @Override
    public void setRoleUser(List<RoleUser> roleUsers) {
        mPreferencesHelper.setRoleUser(roleUsers);
    }

    @Override
    public List<RoleUser> getRoleUser() {
        return mPreferencesHelper.getRoleUser();
    }

    @Override
    public void saveCategoryConfigs(List<CategoryConfig> response) {
        mPreferencesHelper.saveCategoryConfigs(response);
    }

    @Override
    public List<CategoryConfig> getCategoryConfigs() {
        return mPreferencesHelper.getCategoryConfigs();
    }

    /**
     * Saved as an ArrayList but read back through the wider List type.
     */
    @Override
    public void savePlateTypes(ArrayList<VehicleTypeResponse> response) {
        mPreferencesHelper.savePlateTypes(response);
    }

    @Override
    public List<VehicleTypeResponse> getPlateTypes() {
        return mPreferencesHelper.getPlateTypes();
    }

    @Override
    public String getDeviceToken() {
        return mPreferencesHelper.getDeviceToken();
    }

    /**
     * Stored apart from the login TokenModel.
     */
    @Override
    public void saveDeviceToken(String token) {
        mPreferencesHelper.saveDeviceToken(token);
    }
}
