/*
 * The app's storage contract: it inherits PreferencesHelper and also declares token get/set,
 * role-list saving and category-config saving, which AppDataManager implements by delegation.
 */
package com.ralvano.agency.data;

import com.ralvano.agency.data.prefs.PreferencesHelper;
import com.ralvano.agency.ui.home.CategoryConfig;
import com.ralvano.agency.ui.login.model.RoleUser;
import com.ralvano.agency.ui.login.model.TokenModel;

import java.util.List;

public interface DataManager extends PreferencesHelper {
    void setTokenModel(TokenModel model);
    TokenModel getTokenModel();
    void setRoleUser(List<RoleUser> roleUsers);

    void saveCategoryConfigs(List<CategoryConfig> response);
}
