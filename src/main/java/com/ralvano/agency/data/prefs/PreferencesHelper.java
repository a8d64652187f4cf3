/*
 * Declares the values AppPreferencesHelper persists, as getter/setter pairs: token and roles,
 * cached reference lists, the biometric flag, saved credentials, OCR paths and document types,
 * category configs and the device token. Callers depend only on this contract, so another store
 * can be swapped in as long as it keeps the same null and empty results.
 */
package com.ralvano.agency.data.prefs;

import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.CustomerType;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.DocType;
import com.ralvano.agency.ui.home.CategoryConfig;
import com.ralvano.agency.ui.login.model.RoleUser;
import com.ralvano.agency.ui.login.model.TokenModel;
import com.ralvano.agency.ui.vehicleInfo.VehicleTypeResponse;

import java.util.ArrayList;
import java.util.List;

public interface PreferencesHelper {
    TokenModel getTokenModel();
    List<RoleUser> getRoleUser();

    void setTokenModel(TokenModel tokenModel);
    void setRoleUser(List<RoleUser> roleUsers);

    /**
     * In AppPreferencesHelper, the set-backed list getters return null when nothing is stored, and
     * passing null to their setters clears the key.
     */
    ArrayList<VehicleTypeResponse> getVehicleType();

    void setVehicleType(ArrayList<VehicleTypeResponse> listModel);

    ArrayList<VehicleTypeResponse> getVehicleGroup();

    void setVehicleGroup(ArrayList<VehicleTypeResponse> listModel);

    ArrayList<DocType> getDocType();

    void setDocType(ArrayList<DocType> listModel);

    ArrayList<CustomerType> getCusTypeList();

    void setCusTypeList(ArrayList<CustomerType> model);

    void putBiometric(boolean putBiometric);

    boolean getBiometric();

    void setOldAccount(String mAcountName);

    String getOldAccount();

    void setOldPassword(String mpass);

    String getOldPassword();

    /**
     * Reads and writes by raw key. The keys are shared with the dedicated accessors, so saving
     * under one of AppPreferencesHelper's public key constants changes what those accessors read.
     */
    void saveString(String key, String value);

    String getString(String key);

    String getPathOCR_truoc();

    void putPathOCR_Truoc(String pathOCR);

    DocType getOCRDocType_truoc();

    void setOCRDocType_Truoc(DocType docTypeOCR_truoc);

    String getPathOCR_Sau();

    void putPathOCR_Sau(String pathOCR);

    DocType getOCRDocType_Sau();

    void setOCRDocType_Sau(DocType docTypeOCRSau);

    void saveCategoryConfigs(List<CategoryConfig> response);

    List<CategoryConfig> getCategoryConfigs();

    /**
     * Declared as List; AppPreferencesHelper narrows the return to ArrayList through a covariant
     * override, while savePlateTypes still takes an ArrayList.
     */
    List<VehicleTypeResponse> getPlateTypes();

    void savePlateTypes(ArrayList<VehicleTypeResponse> listModel);

    String getDeviceToken();

    void saveDeviceToken(String token);
}
