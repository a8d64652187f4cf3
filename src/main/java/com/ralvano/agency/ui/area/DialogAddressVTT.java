/*
 * Lets a user pick a province, district and commune from cascading lists in an alert dialog, or
 * turns an area code into display names without any UI. A presenter loads each level's list and,
 * on request, the details for given codes. Results come back through the AreaVTTView methods,
 * which cache the lists and either fill the three edit fields or, when those fields are null,
 * collect names for a name callback. Picking a higher level clears the lower ones and requests the
 * next level's list. Picking a commune passes the codes and names to DialogAddressVTTCallback and
 * dismisses the dialog.
 */
package com.ralvano.agency.ui.area;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ralvano.agency.R;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.util.AppConstants;
import com.ralvano.agency.util.CommonUtils;
import com.ralvano.agency.util.Triple;
import com.ralvano.agency.util.dialog.DialogList;
import com.ralvano.agency.util.dialog.DialogListModel;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

/**
 * Serves both as the click listener for the three address fields and as the view the presenter
 * reports to.
 */
public class DialogAddressVTT implements View.OnClickListener, AreaVTTView {
    /**
     * Set only in headless mode; it receives the joined names once all three levels are resolved.
     */
    GetAreaNameByAreaCodeCallback getAreaNameByAreaCodeCallback;
    /**
     * These stay null until show inflates the layout, and the set*Field methods use that null
     * check to tell headless mode from dialog mode.
     */
    TextInputEditText edt_provincial, edt_district, edt_commune;
    public Activity mContext;
    /**
     * Codes of the current selection; picking a higher level nulls the lower codes, and showDetail
     * fills a code only when a match is found.
     */
    public String provinceCode;
    public String districtCode;
    public String communeCode;
    /**
     * Null until the first show; after that, show only re-displays this dialog and ignores its new
     * arguments, including the callback.
     */
    public AlertDialog alertDialog = null;
    public String
            mprovincial = "",
            mdistrict = "",
            mcommune = "";
    /**
     * Commune-level code taken from the picked list item; reset to an empty string whenever the
     * province or district changes.
     */
    public String areaCode = null;
    public DialogAddressVTTCallback mDialogAddressCallback;

    /**
     * Names gathered in headless mode; getAreaName reports only when all three are non-empty.
     */
    String provinceNameCallback;
    String districtNameCallback;
    String precinctNameCallback;

    /**
     * Backing data for the picker lists; setData* replaces null with an empty list, so the loops
     * in onClick never see null.
     */
    ArrayList<ProvinceVTTInfo> provinceList = new ArrayList<ProvinceVTTInfo>();
    ArrayList<ProvinceVTTInfo> districtList = new ArrayList<ProvinceVTTInfo>();
    ArrayList<ProvinceVTTInfo> communeList = new ArrayList<ProvinceVTTInfo>();

    /**
     * Any exception from dismiss is swallowed, so callers always carry on.
     */
    private void dismissAlertDialog() {
        if (alertDialog != null) {
            try {
                alertDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Headless mode: the area code holds the province (2), district (3) and ward codes in turn;
     * the detail lookup reports the three names through the set*Field methods while the fields
     * are still null, and the name callback fires once all three are known.
     */
    public void doGetAreaNameByAreaCode(GetAreaNameByAreaCodeCallback callback, String areaCode, Activity context) {
        getAreaNameByAreaCodeCallback = callback;

        mContext = context;

        // A new presenter is created on every call, whereas show reuses one once it exists.
        mPresenter = new AreaVTTPresenterImpl<>(new AppDataManager(context));
        mPresenter.onAttach(this);
        mPresenter.getDataAreaCode("", "", AppConstants.LEVEL_PROVINCE);
        // Splits the code at fixed offsets, e.g. "1234567" gives province "12", district "345" and
        // commune "67"; codes of five characters or fewer start no lookup, so the callback never
        // fires.
        if (!TextUtils.isEmpty(areaCode) && areaCode.length() > 5) {
            mPresenter.getAreaDetail(areaCode.substring(0, 2), areaCode.substring(2, 5), areaCode.substring(5), AppConstants.LEVEL_COMMUNE);
        }
    }

    public String getAreaName() {
        // Runs after each of the three names arrives and reports only once the last missing one is
        // set, in whatever order they come.
        if (getAreaNameByAreaCodeCallback != null && (!TextUtils.isEmpty(provinceNameCallback) && !TextUtils.isEmpty(districtNameCallback) && !TextUtils.isEmpty(precinctNameCallback))) {
            getAreaNameByAreaCodeCallback.onGetAreaNameByAreaCodeCallback(precinctNameCallback + " - " + districtNameCallback + " - " + provinceNameCallback);
        }

        // The name is delivered only through the callback; the return value is always empty.
        return "";
    }

    /**
     * The code parameters only feed the detail lookup; the fields of the same names are set later
     * by showDetail, and only if matches exist.
     */
    public void show(Activity context, String provinceCode, String districtCode, String communeCode, DialogAddressVTTCallback callback) {
        // Hides an already created dialog before it is shown again below.
        dismissAlertDialog();
        if (alertDialog != null) {
            alertDialog.show();
            return;
        }
        mContext = context;
        this.mDialogAddressCallback = callback;
        LayoutInflater factory = context.getLayoutInflater();
        final View rootView = factory.inflate(R.layout.layout_dialog_address, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogNoBG);
        builder.setView(rootView);
        edt_provincial = (TextInputEditText) rootView.findViewById(R.id.edt_provincial);
        edt_district = (TextInputEditText) rootView.findViewById(R.id.edt_district);
        edt_commune = (TextInputEditText) rootView.findViewById(R.id.edt_commune);
        edt_provincial.setOnClickListener(this);
        edt_district.setOnClickListener(this);
        edt_commune.setOnClickListener(this);

        rootView.findViewById(R.id.ivMappingClose).setOnClickListener(v -> {
            dismissAlertDialog();
        });

        alertDialog = builder.create();
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        // The presenter may already exist from an earlier headless lookup on this instance, in
        // which case it is reused.
        if (mPresenter == null) {
            mPresenter = new AreaVTTPresenterImpl<>(new AppDataManager(mContext));
            mPresenter.onAttach(this);
        }
        mPresenter.getDataAreaCode("", "", AppConstants.LEVEL_PROVINCE);
        // All three codes are needed to prefill the form; otherwise the user starts empty with
        // only the province list requested.
        if (!TextUtils.isEmpty(provinceCode) && !TextUtils.isEmpty(districtCode) && !TextUtils.isEmpty(communeCode))
            mPresenter.getAreaDetail(provinceCode, districtCode, communeCode, AppConstants.LEVEL_COMMUNE);
    }

    private AreaVTTPresenterImpl<AreaVTTView> mPresenter;

    @Override
    public void setProvinceField(String strProvince) {
        if (edt_provincial != null)
            edt_provincial.setText(strProvince);
        else {
            provinceNameCallback = strProvince;
            getAreaName();
        }
    }

    @Override
    public void setDistrictField(String strDistrict) {
        if (edt_district != null)
            edt_district.setText(strDistrict);
        else {
            districtNameCallback = strDistrict;
            getAreaName();
        }
    }

    @Override
    public void setCommuneField(String strCommune) {
        if (edt_commune != null)
            edt_commune.setText(strCommune);
        else {
            precinctNameCallback = strCommune;
            getAreaName();
        }
    }

    /**
     * Each level's list is filtered by its own code, and a level whose code has no match leaves
     * its field, list and code untouched. In headless mode the set*Field calls here deliver the
     * names for the callback.
     */
    @Override
    public void showDetail(String provinceCode, String districtCode, String precinctCode, Triple<AreaVTTModel, AreaVTTModel, AreaVTTModel> response) {
        List<ProvinceVTTInfo> province = StreamSupport.stream(response.getFirst().areaList)
                .filter(it -> it.getProvince() != null && provinceCode != null && provinceCode.equals(it.getProvince()))
                .collect(Collectors.toList());
        List<ProvinceVTTInfo> district = StreamSupport.stream(response.getSecond().areaList)
                .filter(it -> it.getDistrict() != null && districtCode != null && districtCode.equals(it.getDistrict()))
                .collect(Collectors.toList());
        List<ProvinceVTTInfo> precinct = StreamSupport.stream(response.getThird().areaList)
                .filter(it -> it.getPrecinct() != null && precinctCode != null && precinctCode.equals(it.getPrecinct()))
                .collect(Collectors.toList());
        if (!province.isEmpty()) {
            setDataProvince(response.getFirst().areaList);
            setProvinceField(province.get(0).getName());

            this.provinceCode = provinceCode;
        }
        if (!district.isEmpty()) {
            setDataDistrict(response.getSecond().areaList);
            this.districtCode = districtCode;
            setDistrictField(district.get(0).getName());
        }
        if (!precinct.isEmpty()) {
            setDataCommune(response.getThird().areaList);
            setCommuneField(precinct.get(0).getName());
            this.communeCode = precinctCode;
        }
    }

    public void setDataProvince(ArrayList listProvince) {
        provinceList = listProvince == null ? new ArrayList<>() : listProvince;
    }

    public void setDataDistrict(ArrayList listDistrict) {
        districtList = listDistrict == null ? new ArrayList<>() : listDistrict;
    }

    public void setDataCommune(ArrayList listCommune) {
        communeList = listCommune == null ? new ArrayList<>() : listCommune;
    }

    @Override
    public void onClick(View view) {
        // One picker is created per click; the clicked field decides which list it shows.
        DialogList doc = new DialogList();
        int id = view.getId();
        if (id == R.id.edt_provincial) {
            ArrayList<DialogListModel> mArrayList1 = new ArrayList<>();
            for (ProvinceVTTInfo i : provinceList) {
                mArrayList1.add(new DialogListModel(i.getProvince(), i.getName()));
            }
            doc.show(mContext, mArrayList1, mContext.getString(R.string.provincial), mContext.getString(R.string.provincial), item -> {
                // A new province invalidates the district and commune, so their codes, names,
                // lists, fields and areaCode are cleared before the district list is requested.
                provinceCode = item.id;
                districtCode = null;
                communeCode = null;
                mprovincial = item.name;
                mdistrict = "";
                setDataDistrict(null);
                setDataCommune(null);
                edt_district.setText("");
                mcommune = "";
                areaCode = "";
                edt_commune.setText("");
                edt_provincial.setText(item.name);
                sendParentCodeCallback(item.id, "", AppConstants.LEVEL_DISTRICT);
            });
        } else if (id == R.id.edt_district) {
            // Districts can be picked only after the province field has text.
            if (edt_provincial.getText().toString().trim().length() == 0) {
                return;
            }
            ArrayList<DialogListModel> mArrayList2 = new ArrayList<>();
            for (ProvinceVTTInfo i : districtList) {
                mArrayList2.add(new DialogListModel(i.getDistrict(), i.getName()));
            }
            doc.show(mContext, mArrayList2, mContext.getString(R.string.district), mContext.getString(R.string.district), item -> {
                districtCode = item.id;
                communeCode = null;
                setDataCommune(null);
                mcommune = "";
                areaCode = "";
                edt_commune.setText("");
                mdistrict = item.name;
                edt_district.setText(item.name);
                // Requests communes using the stored provinceCode together with the newly picked
                // district.
                sendParentCodeCallback(provinceCode, districtCode, AppConstants.LEVEL_COMMUNE);
            });
        } else if (id == R.id.edt_commune) {
            // Communes can be picked only after the district field has text.
            if (edt_district.getText().toString().trim().length() == 0) {
                return;
            }
            ArrayList<DialogListModel> mArrayList3 = new ArrayList<>();
            for (ProvinceVTTInfo i : communeList) {
                // Only commune items carry the area code, which becomes areaCode when an item is
                // picked.
                mArrayList3.add(new DialogListModel(i.getPrecinct(), i.getName(), i.getAreaCode()));
            }
            doc.show(mContext, mArrayList3, mContext.getString(R.string.commune), mContext.getString(R.string.commune), item -> {
                communeCode = item.id;
                mcommune = item.name;
                areaCode = item.code;
                edt_commune.setText(item.name);

                // Picking a commune completes the address and closes the dialog.
                checkFullAddress();
            });
        }
    }

    /**
     * Forwards the parent codes and the level to load to the presenter.
     */
    public void sendParentCodeCallback(String province, String district, int level) {
        mPresenter.getDataAreaCode(province, district, level);
    }

    /**
     * Names are read from the edit fields, and codes from the fields set by picks or by
     * showDetail; the dialog closes even when no callback is set.
     */
    private void checkFullAddress() {
        if (mDialogAddressCallback != null) {
            ProvinceDetail provinceDetail = new ProvinceDetail();
            provinceDetail.setProvincialName(edt_provincial.getText().toString());
            provinceDetail.setDistrictName(edt_district.getText().toString());
            provinceDetail.setCommuneName(edt_commune.getText().toString());
            provinceDetail.setProvinceCode(provinceCode);
            provinceDetail.setDistrictCode(districtCode);
            provinceDetail.setCommuneCode(communeCode);
            provinceDetail.setAreaCode(areaCode);

            mDialogAddressCallback.onAddressCallback(provinceDetail);
        }

        dismissAlertDialog();
    }

    /**
     * Called by the presenter with a level's list; null is stored as an empty list.
     */
    @Override
    public void sendDataProvince(ArrayList listProvince) {
        setDataProvince(listProvince);
    }

    @Override
    public void sendDataDistrict(ArrayList litsDistric) {
        setDataDistrict(litsDistric);
    }

    @Override
    public void sendDataCommune(ArrayList listCommune) {
        setDataCommune(listCommune);
    }

    @Override
    public void openActivityOnTokenExpire() {

    }

    @Override
    public void showLoading() {
        // Cancels any visible loading dialog first, so only one is tracked in mProgressDialog.
        hideLoading();
        mProgressDialog = CommonUtils.showLoadingDialog(mContext);
    }

    @Override
    public void hideLoading() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.cancel();
    }

    @Override
    public void onError(int resId) {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void showMessage(String message, int type) {

    }

    @Override
    public void showMessage(int resId, int type) {

    }

    /**
     * Always reports no network, whatever the real state.
     */
    @Override
    public boolean isNetworkConnected() {
        return false;
    }

    @Override
    public void hideKeyboard() {

    }

    private ProgressDialog mProgressDialog;

    /**
     * Receives the names as commune, district and province joined by " - ".
     */
    public interface GetAreaNameByAreaCodeCallback {
        void onGetAreaNameByAreaCodeCallback(String areaName);
    }
}
