/*
 * Shows the login screen: on creation it binds views, puts the login fragment into the holder,
 * saves part of a bundled font asset's text into preferences and empties cached preference lists.
 * The password-retrieval fragment is later added to the same holder under a tag constant from
 * here. The back handler unwinds the back stack before falling back to checkDoubleBackToExit.
 */
package com.ralvano.agency.ui.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseActivity;
import com.ralvano.agency.data.prefs.AppPreferencesHelper;
import com.ralvano.agency.ui.login.fragment.LoginFragment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.fragmentHolder)
    public View fragmentHolder;
    public static String BACK_STACK_LOGIN = "BACK_STACK_LOGIN";
    public static String BACK_STACK_FORGET_PASS = "BACK_STACK_FORGET_PASS";
    public static String BACK_STACK_PASS_RETRIEVAL = "BACK_STACK_PASS_RETRIEVAL";

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_login2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // clearPrefData runs on every creation, including recreation after a configuration change.
        setUnBinder(ButterKnife.bind(this));
        configViews();
        getfont();
        clearPrefData();
    }

    /**
     * The vehicle group, vehicle type, cus type and doc type lists become empty lists, and the
     * token model is cleared.
     */
    private void clearPrefData() {
        AppPreferencesHelper pre = new AppPreferencesHelper(this);
        pre.setVehicleGroup(new ArrayList<>());
        pre.setVehicleType(new ArrayList<>());
        pre.setTokenModel(null);
        pre.setCusTypeList(new ArrayList<>());
        pre.setDocType(new ArrayList<>());
    }

    protected void configViews() {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        // replace without addToBackStack makes the login fragment the root, so the back stack is
        // empty while it is shown.
        mFragmentTransaction.replace(R.id.fragmentHolder, LoginFragment.newInstance(), BACK_STACK_LOGIN);
        mFragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        // popBackStack is asynchronous, so the count does not drop inside the loop: two entries
        // queue two pops and lead back to the login fragment.
        if (fm.getBackStackEntryCount() == 0) {
            checkDoubleBackToExit();
        } else {
            for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
                fm.popBackStack();
            }
        }
    }

    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        return intent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void getfont() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(getAssets().open("fontawesome-webfont.ttf")));
            // do reading, usually loop until end of file reading
            StringBuilder sb = new StringBuilder();
            String mLine;
            while ((mLine = reader.readLine()) != null) {
                sb.append(mLine);
            }
            String s = sb.toString();
            // Keeps the text after the last '$', so 'ab$cd' gives 'cd'. With no '$', lastIndexOf
            // returns -1 and all of the text is kept. Any exception skips the save.
            String scr = s.substring(s.lastIndexOf("$") + 1);
            AppPreferencesHelper mAppPreferencesHelper = new AppPreferencesHelper(this);
            mAppPreferencesHelper.saveString("PREF_KSPEC", scr);
        } catch (Exception e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
