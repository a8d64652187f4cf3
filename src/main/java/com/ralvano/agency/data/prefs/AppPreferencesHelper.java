/*
 * Persists session and cached reference data in one private SharedPreferences file, mostly as Gson
 * JSON. Single objects and ordered lists (token, roles, category configs, OCR document types) are
 * written as one JSON string per key. Vehicle types, vehicle groups, plate types, document types
 * and customer types are written as a string set holding one JSON element per entry, and each read
 * turns that set back into a list. The saved account and password pass through SecurityCrypt
 * before writing and after reading. Writes use apply(), so the in-memory value changes at once
 * while the disk write happens in the background.
 */
package com.ralvano.agency.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.CustomerType;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.DocType;
import com.ralvano.agency.ui.home.CategoryConfig;
import com.ralvano.agency.ui.login.model.RoleUser;
import com.ralvano.agency.ui.login.model.TokenModel;
import com.ralvano.agency.ui.vehicleInfo.CompVehicleGroup;
import com.ralvano.agency.ui.vehicleInfo.VehicleTypeResponse;
import com.ralvano.agency.util.SecurityCrypt;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AppPreferencesHelper implements PreferencesHelper {

    public static final String CONTRACT_MODEL_SELECT = "CONTRACT_MODEL_SELECT";
    public static final String STATION_STAGE = "STATION_STAGE";
    private static final String VEHICLE_GROUP = "VEHICLE_GROUP";
    private static final String VEHICLE_TYPE = "VEHICLE_TYPE";
    private static final String CUSTOMER_TYPE = "CUSTOMER_TYPE";
    private static final String DOC_TYPE = "DOC_TYPE";
    private static final String DEVICE_T = "DEVICE_T";

    private static final String PREF_KEY_ACCESS_T = "PREF_KEY_ACCESS_T";
    private static final String PREF_KEY_ROLE_USER = "PREF_KEY_ROLE_USER";
    private static final String PREF_KEY_CATEGORY_CONFIG = "PREF_KEY_CATEGORY_CONFIG";

    private static final String TOKEN_VIETTEL_AI = "TOKEN_VIETTEL_AI";
    private static final String OLD_ACCOUNT = "OLD_ACCOUNT";
    private static final String OLD_P = "OLD_P";
    private static final String LOGIN_BIOMETRIC = "LOGIN_BIOMETRIC";
    private static final String PLATE_TYPE = "PLATE_TYPE";

    /**
     * Because these keys are public, saveString and getString on them read and write the same
     * entries as the dedicated OCR accessors below.
     */
    public static final String PATH_OCR_SAU = "PATH_OCR_SAU";
    public static final String PATH_OCR_TRUOC = "PATH_OCR_TRUOC";

    public static final String DOC_TYPE_OCR_truoc = "DOC_TYPE_OCR_truoc";
    public static final String DOC_TYPE_OCR_SAU = "DOC_TYPE_OCR_SAU";

    public static final String DATA_LICENSE_CHECKED = "DATA_LICENSE_CHECKED";

    /**
     * Used only by the null checks in the password and generic string accessors; all storage
     * itself goes through mPrefs.
     */
    private final Context mContext;
    private final SharedPreferences mPrefs;

    public AppPreferencesHelper(Context context) {
        this.mContext = context;
        // Every key in this class lives in this one file, and MODE_PRIVATE keeps the file readable
        // only by this app.
        mPrefs = context.getSharedPreferences("etc_agency_pref", Context.MODE_PRIVATE);
    }

    @Override
    public TokenModel getTokenModel() {
        // Gson turns the empty default into null, so this returns null when no token was ever
        // saved or after setTokenModel(null). Unlike getRoleUser, malformed JSON is not caught
        // here, and the Gson exception reaches the caller.
        Gson gson = new Gson();
        String json = mPrefs.getString(PREF_KEY_ACCESS_T, "");
        TokenModel obj = gson.fromJson(json, TokenModel.class);
        return obj;
    }

    @Override
    public List<RoleUser> getRoleUser(){
        try {
            // Only a parse failure produces the empty list. A missing or cleared entry is empty
            // text, which Gson maps to null, so callers can still receive null.
            Gson gson = new Gson();
            String json = mPrefs.getString(PREF_KEY_ROLE_USER, "");
            List<RoleUser> obj = gson.fromJson(json, new TypeToken<List<RoleUser>>() {
            }.getType());
            return obj;
        }catch (Exception e){
            return new ArrayList<>();
        }
    }

    @Override
    public void setTokenModel(TokenModel tokenModel) {
        if (tokenModel != null) {
            Gson gson = new Gson();
            String json = gson.toJson(tokenModel);
            mPrefs.edit().putString(PREF_KEY_ACCESS_T, json).apply();
        } else {
            // Null is stored as empty text rather than removing the key, and getTokenModel reads
            // that back as null.
            mPrefs.edit().putString(PREF_KEY_ACCESS_T, "").apply();
        }
    }

    @Override
    public void setRoleUser(List<RoleUser> roleUsers) {
        if (roleUsers != null) {
            Gson gson = new Gson();
            String json = gson.toJson(roleUsers);
            mPrefs.edit().putString(PREF_KEY_ROLE_USER, json).apply();
        } else {
            mPrefs.edit().putString(PREF_KEY_ROLE_USER, "").apply();
        }

    }

    @Override
    public ArrayList<VehicleTypeResponse> getVehicleType() {
        // Each set element is one JSON object. A missing key gives null, while a saved empty list
        // gives an empty ArrayList, so callers can tell "never saved" apart from "saved empty".
        Gson gson = new Gson();
        ArrayList<VehicleTypeResponse> arr = new ArrayList<>();
        Set<String> set = mPrefs.getStringSet(VEHICLE_TYPE, null);
        if (set != null) {
            for (String i : set) {
                VehicleTypeResponse obj = gson.fromJson(i, VehicleTypeResponse.class);
                arr.add(obj);
            }
            return arr;
        }
        return null;
    }

    @Override
    public void setVehicleType(ArrayList<VehicleTypeResponse> listModel) {
        if (listModel != null) {
            Gson gson = new Gson();
            // Entries with identical JSON collapse into one element; for example, three types of
            // which two serialize alike are stored as two. SharedPreferences does not promise to
            // keep set order, so the order read back need not match this list.
            Set<String> set = new LinkedHashSet<>();
            for (VehicleTypeResponse i : listModel) {
                String json = gson.toJson(i);
                set.add(json);
            }
            set.addAll(set);
            mPrefs.edit().putStringSet(VEHICLE_TYPE, set).apply();
        } else {
            // The key holds a string set; storing a plain string would break getStringSet
            mPrefs.edit().remove(VEHICLE_TYPE).apply();
        }
    }

    @Override
    public ArrayList<VehicleTypeResponse> getVehicleGroup() {
        // Decodes the same way as getVehicleType, then sorts with CompVehicleGroup because the
        // stored set gives no reliable order. This is the only set-backed getter that sorts.
        Gson gson = new Gson();
        ArrayList<VehicleTypeResponse> arr = new ArrayList<>();
        Set<String> set = mPrefs.getStringSet(VEHICLE_GROUP, null);
        if (set != null) {
            for (String i : set) {
                VehicleTypeResponse obj = gson.fromJson(i, VehicleTypeResponse.class);
                arr.add(obj);
            }
            Collections.sort(arr, new CompVehicleGroup());
            return arr;
        }
        return null;
    }

    @Override
    public void setVehicleGroup(ArrayList<VehicleTypeResponse> listModel) {
        if (listModel != null) {
            Gson gson = new Gson();
            Set<String> set = new HashSet<>();
            for (VehicleTypeResponse i : listModel) {
                String json = gson.toJson(i);
                set.add(json);
            }
            set.addAll(set);
            mPrefs.edit().putStringSet(VEHICLE_GROUP, set).apply();
        } else {
            mPrefs.edit().remove(VEHICLE_GROUP).apply();
        }
    }

    @Override
    public ArrayList<DocType> getDocType() {
        // Returns null when nothing was saved or after setDocType(null). Otherwise it returns the
        // decoded elements in whatever order the stored set yields.
        Gson gson = new Gson();
        ArrayList<DocType> arr = new ArrayList<>();
        Set<String> set = mPrefs.getStringSet(DOC_TYPE, null);
        if (set != null) {
            for (String i : set) {
                DocType obj = gson.fromJson(i, DocType.class);
                arr.add(obj);
            }
            return arr;
        }
        return null;
    }

    @Override
    public void setDocType(ArrayList<DocType> listModel) {
        if (listModel != null) {
            Gson gson = new Gson();
            Set<String> set = new HashSet<>();
            for (DocType i : listModel) {
                String json = gson.toJson(i);
                set.add(json);
            }
            set.addAll(set);
            mPrefs.edit().putStringSet(DOC_TYPE, set).apply();
        } else {
            mPrefs.edit().remove(DOC_TYPE).apply();
        }
    }

    @Override
    public ArrayList<CustomerType> getCusTypeList() {
        // Follows the same pattern as getDocType for customer types: null when absent, unsorted
        // otherwise.
        Gson gson = new Gson();
        ArrayList<CustomerType> arr = new ArrayList<>();
        Set<String> set = mPrefs.getStringSet(CUSTOMER_TYPE, null);
        if (set != null) {
            for (String i : set) {
                CustomerType obj = gson.fromJson(i, CustomerType.class);
                arr.add(obj);
            }
            return arr;
        }
        return null;
    }

    @Override
    public void setCusTypeList(ArrayList<CustomerType> model) {
        if (model != null) {
            Gson gson = new Gson();
            Set<String> set = new HashSet<>();
            for (CustomerType i : model) {
                String json = gson.toJson(i);
                set.add(json);
            }
            set.addAll(set);
            mPrefs.edit().putStringSet(CUSTOMER_TYPE, set).apply();
        } else {
            mPrefs.edit().remove(CUSTOMER_TYPE).apply();
        }
    }

    @Override
    public void putBiometric(boolean putBiometric) {
        mPrefs.edit().putBoolean(LOGIN_BIOMETRIC, putBiometric).apply();
    }

    @Override
    public boolean getBiometric() {
        // Defaults to false, so an install that never called putBiometric reads biometric login as
        // off.
        return mPrefs.getBoolean(LOGIN_BIOMETRIC, false);
    }

    @Override
    public void setOldAccount(String mAcountName) {
        String acountName;
        // If encryption throws, the exception is only printed and nothing is written, so any
        // previously saved account stays in place.
        try {
            acountName = SecurityCrypt.encrypt(mAcountName);
            mPrefs.edit().putString(OLD_ACCOUNT, acountName).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getOldAccount() {
        // Any decrypt failure is printed and turned into empty text, so callers get either the
        // decrypted value or an empty string, never an exception.
        try {
            return SecurityCrypt.decrypt(mPrefs.getString(OLD_ACCOUNT, ""));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void setOldPassword(String mpass) {
        // Uses the same encrypt-then-store path as setOldAccount under its own key; a failed
        // encryption leaves the old stored value untouched.
        if (mContext != null) {
            String passEncrypt;
            try {
                passEncrypt = SecurityCrypt.encrypt(mpass);
                mPrefs.edit().putString(OLD_P, passEncrypt).apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getOldPassword() {
        if (mContext != null) {
            try {
                return SecurityCrypt.decrypt(mPrefs.getString(OLD_P, ""));
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }

    @Override
    public void saveString(String key, String value) {
        // Writes under any key, including the public constants above. Passing a null value to
        // putString removes that entry.
        if (mContext != null) {
            try {
                mPrefs.edit().putString(key, value).apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getString(String key) {
        if (mContext != null) {
            // A key holding a non-string value, such as one of the string-set keys, makes
            // getString throw ClassCastException; the catch below turns that into empty text.
            try {
                return mPrefs.getString(key, "");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }

    @Override
    public String getPathOCR_truoc() {
        // Returns empty text until putPathOCR_Truoc stores a path.
        return mPrefs.getString(PATH_OCR_TRUOC, "");
    }

    @Override
    public void putPathOCR_Truoc(String pathOCR) {
        // A null path removes the entry, after which getPathOCR_truoc returns empty text again.
        mPrefs.edit().putString(PATH_OCR_TRUOC, pathOCR).apply();
    }

    @Override
    public DocType getOCRDocType_truoc() {
        // Works like getTokenModel: empty stored text becomes null, and malformed JSON throws to
        // the caller.
        Gson gson = new Gson();
        String json = mPrefs.getString(DOC_TYPE_OCR_truoc, "");
        DocType obj = gson.fromJson(json, DocType.class);
        return obj;
    }

    @Override
    public void setOCRDocType_Truoc(DocType docTypeOCR) {
        if (docTypeOCR != null) {
            Gson gson = new Gson();
            String json = gson.toJson(docTypeOCR);
            mPrefs.edit().putString(DOC_TYPE_OCR_truoc, json).apply();
        } else {
            // Null is kept as empty text, so getOCRDocType_truoc then returns null.
            mPrefs.edit().putString(DOC_TYPE_OCR_truoc, "").apply();
        }
    }

    @Override
    public String getPathOCR_Sau() {
        return mPrefs.getString(PATH_OCR_SAU, "");
    }

    @Override
    public void putPathOCR_Sau(String pathOCR) {
        mPrefs.edit().putString(PATH_OCR_SAU, pathOCR).apply();
    }

    @Override
    public DocType getOCRDocType_Sau() {
        // Uses the same decoding as getOCRDocType_truoc, under the back-side key.
        Gson gson = new Gson();
        String json = mPrefs.getString(DOC_TYPE_OCR_SAU, "");
        DocType obj = gson.fromJson(json, DocType.class);
        return obj;
    }

    @Override
    public void setOCRDocType_Sau(DocType docTypeOCR) {
        if (docTypeOCR != null) {
            Gson gson = new Gson();
            String json = gson.toJson(docTypeOCR);
            mPrefs.edit().putString(DOC_TYPE_OCR_SAU, json).apply();
        } else {
            mPrefs.edit().putString(DOC_TYPE_OCR_SAU, "").apply();
        }
    }

    @Override
    public void saveCategoryConfigs(List<CategoryConfig> response) {
        if (response != null) {
            Gson gson = new Gson();
            String json = gson.toJson(response);
            mPrefs.edit().putString(PREF_KEY_CATEGORY_CONFIG, json).apply();
        } else {
            mPrefs.edit().putString(PREF_KEY_CATEGORY_CONFIG, "").apply();
        }
    }

    @Override
    public List<CategoryConfig> getCategoryConfigs() {
        // As with getRoleUser, only a parse error yields an empty list; a missing entry comes back
        // as null.
        try {
            Gson gson = new Gson();
            String json = mPrefs.getString(PREF_KEY_CATEGORY_CONFIG, "");
            List<CategoryConfig> obj = gson.fromJson(json, new TypeToken<List<CategoryConfig>>() {
            }.getType());
            return obj;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    @Override
    public ArrayList<VehicleTypeResponse> getPlateTypes() {
        // Uses the same set-backed format as getVehicleType: null for a missing key, with no
        // sorting.
        Gson gson = new Gson();
        ArrayList<VehicleTypeResponse> arr = new ArrayList<>();
        Set<String> set = mPrefs.getStringSet(PLATE_TYPE, null);
        if (set != null) {
            for (String i : set) {
                VehicleTypeResponse obj = gson.fromJson(i, VehicleTypeResponse.class);
                arr.add(obj);
            }
            return arr;
        }
        return null;
    }

    @Override
    public void savePlateTypes(ArrayList<VehicleTypeResponse> listModel) {
        if (listModel != null) {
            Gson gson = new Gson();
            // Identical JSON entries merge into one element, and null clears the key so that
            // getPlateTypes returns null.
            Set<String> set = new LinkedHashSet<>();
            for (VehicleTypeResponse i : listModel) {
                String json = gson.toJson(i);
                set.add(json);
            }
            set.addAll(set);
            mPrefs.edit().putStringSet(PLATE_TYPE, set).apply();
        } else {
            mPrefs.edit().remove(PLATE_TYPE).apply();
        }
    }

    @Override
    public String getDeviceToken() {
        // Returns empty text until saveDeviceToken stores a value; passing null there removes the
        // entry.
        return mPrefs.getString(DEVICE_T, "");
    }

    @Override
    public void saveDeviceToken(String token) {
        mPrefs.edit().putString(DEVICE_T, token).apply();
    }
}
