/*
 * Shows a cascading province, district and commune picker dialog, and also resolves a commune code
 * to a readable full name, acting as its own AreaView for an AreaPresenterImpl. Provinces load
 * when the dialog opens. Picking a province loads its districts, and picking a district loads its
 * communes. Picking a commune reports all three names plus its code to DialogAddressCallback and
 * closes the dialog. A preset code triggers a detail lookup that fills the fields and preloads the
 * parent lists. Without a dialog, the same lookup collects the names in fields and reports them
 * once all three are set.
 */
package com.ralvano.agency.ui.area;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ralvano.agency.R;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.util.AppConstants;
import com.ralvano.agency.util.CommonUtils;
import com.ralvano.agency.util.dialog.DialogList;
import com.ralvano.agency.util.dialog.DialogListModel;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

public class DialogAddress implements View.OnClickListener, AreaView {

    /**
     * The loading dialog currently on screen; showLoading cancels it before creating a new one.
     */
    private ProgressDialog mProgressDialog;
    public Activity mContext;
    public DialogAddressCallback mDialogAddressCallback;
    public AlertDialog alertDialog = null;
    /**
     * Created on the first show() or doGetAreaNameByAreaCode() and attached with this object as
     * its view; show() reuses it when present.
     */
    private AreaPresenterImpl<AreaView> mPresenter;
    /**
     * Names picked so far; picking a parent resets the names of its children to empty.
     */
    public String mprovincial = "", mdistrict = "", mcommune = "";
    /**
     * Code of the chosen or preset commune, reported together with the names in checkFullAddress.
     */
    public String areaCode = "";
    /**
     * Null until show() builds the dialog; the set*Field methods use this to choose between
     * writing the field and collecting names for the name callback.
     */
    TextInputEditText edt_provincial;
    TextInputEditText edt_district;
    TextInputEditText edt_commune;

    /**
     * Province and district codes of the preset commune, filled in by onDetailArea.
     */
    public String areaProvinceCode = "";
    public String areaDistrictCode = "";

    /**
     * Lists behind the three pickers. They are replaced, never set to null, when the presenter
     * delivers results, and emptied when a parent selection changes.
     */
    ArrayList<ProvinceInfo> provinceList = new ArrayList<>();
    ArrayList<ProvinceInfo> districtList = new ArrayList<>();
    ArrayList<ProvinceInfo> communeList = new ArrayList<>();

    /**
     * Names gathered when there are no dialog fields; getAreaName reports them once all three are
     * non-empty.
     */
    String provinceNameCallback, districtNameCallback, precinctNameCallback;
    GetAreaNameByAreaCodeCallback getAreaNameByAreaCodeCallback;

    /**
     * Any exception from dismiss() is ignored, and alertDialog stays set, so a later show() reuses
     * the same dialog.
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
     * Resolves areaCode to a name without building the dialog. Each call creates and attaches a
     * new presenter and loads provinces. A non-empty code starts a commune detail lookup, whose
     * result flows through onDetailArea and the set*Field methods into getAreaName. An empty code
     * only loads provinces.
     */
    public void doGetAreaNameByAreaCode(GetAreaNameByAreaCodeCallback getAreaNameByAreaCodeCallback, String areaCode, Activity mContext) {
        this.getAreaNameByAreaCodeCallback = getAreaNameByAreaCodeCallback;
        this.mContext = mContext;
        mPresenter = new AreaPresenterImpl<>(new AppDataManager(mContext));
        mPresenter.onAttach(this);
        mPresenter.getDataAreaCode("", AppConstants.LEVEL_PROVINCE);
        if (!TextUtils.isEmpty(areaCode)) {
            this.areaCode = areaCode;
            mPresenter.getAreaDetail(areaCode, AppConstants.LEVEL_COMMUNE);
        }
    }

    /**
     * Builds "commune - district - province" (for example "C - D - P") and passes it to the
     * callback; the return value is always an empty string.
     */
    public String getAreaName() {
        // Reports the full name only once province, district and commune names are all known
        if (getAreaNameByAreaCodeCallback != null && !TextUtils.isEmpty(provinceNameCallback) && !TextUtils.isEmpty(districtNameCallback) && !TextUtils.isEmpty(precinctNameCallback)) {
            getAreaNameByAreaCodeCallback.onGetAreaNameByAreaCodeCallback(precinctNameCallback + " - " + districtNameCallback + " - " + provinceNameCallback);
        }

        return "";
    }

    /**
     * A second call only dismisses and re-shows the existing dialog; the new context, code and
     * callback are not used, so a preset code takes effect only on the first show.
     */
    public void show(Activity mContext, String areaCode, DialogAddressCallback mDialogAddressCallback) {
        dismissAlertDialog();
        if (alertDialog != null) {
            alertDialog.show();
        } else {
            this.mContext = mContext;
            this.mDialogAddressCallback = mDialogAddressCallback;
            View dialogView;
            dialogView = mContext.getLayoutInflater().inflate(R.layout.layout_dialog_address, null);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext, R.style.AlertDialogNoBG);
            dialogBuilder.setView(dialogView);
            edt_provincial = (TextInputEditText) dialogView.findViewById(R.id.edt_provincial);
            edt_district = (TextInputEditText) dialogView.findViewById(R.id.edt_district);
            edt_commune = (TextInputEditText) dialogView.findViewById(R.id.edt_commune);
            edt_provincial.setOnClickListener(this);
            edt_district.setOnClickListener(this);
            edt_commune.setOnClickListener(this);
            dialogView.findViewById(R.id.ivMappingClose).setOnClickListener(v -> dismissAlertDialog());
            alertDialog = dialogBuilder.create();
            alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            // The dialog does not close on an outside touch; the close icon and a commune pick
            // dismiss it.
            alertDialog.setCanceledOnTouchOutside(false);

            alertDialog.show();
            // A presenter already created by doGetAreaNameByAreaCode is reused instead of
            // attaching a second one.
            if (mPresenter == null) {
                mPresenter = new AreaPresenterImpl<>(new AppDataManager(mContext));
                mPresenter.onAttach(this);
            }
            mPresenter.getDataAreaCode("", AppConstants.LEVEL_PROVINCE);
            // With a preset code, the commune detail lookup fills all three fields through
            // onDetailArea and preloads the district and commune lists.
            if (!TextUtils.isEmpty(areaCode)) {
                this.areaCode = areaCode;
                mPresenter.getAreaDetail(areaCode, AppConstants.LEVEL_COMMUNE);
            }
        }
    }

    @Override
    public void showLoading() {
        // Keeps at most one progress dialog. With several requests in flight, the first response
        // to arrive hides it even if others are still pending.
        hideLoading();
        mProgressDialog = CommonUtils.showLoadingDialog(mContext);
    }

    @Override
    public void hideLoading() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.cancel();
        }
    }

    /**
     * These MvpView callbacks do nothing in this dialog, so presenter errors and messages are not
     * displayed here.
     */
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

    @Override
    public boolean isNetworkConnected() {
        return false;
    }

    @Override
    public void hideKeyboard() {

    }

    @Override
    public void openActivityOnTokenExpire() {

    }

    /**
     * Writes the name into its field when the dialog exists; otherwise stores it for the name
     * callback and tries to report.
     */
    @Override
    public void setProvinceField(String strProvince) {
        if (edt_provincial != null) {
            edt_provincial.setText(strProvince);
        } else {
            provinceNameCallback = strProvince;
            getAreaName();
        }
    }

    @Override
    public void setDistrictField(String strDistrict) {
        if (edt_district != null) {
            edt_district.setText(strDistrict);
        } else {
            districtNameCallback = strDistrict;
            getAreaName();
        }
    }

    @Override
    public void setCommuneField(String strCommune) {
        if (edt_commune != null) {
            edt_commune.setText(strCommune);
        } else {
            // Stores mcommune rather than the argument; onDetailArea sets mcommune to the commune
            // name just before calling here.
            precinctNameCallback = mcommune;
            getAreaName();
        }
    }

    /**
     * A null list becomes an empty one, so onClick can always iterate the picker lists; the
     * elements are read as ProvinceInfo there.
     */
    public void setDataProvince(ArrayList listProvince) {
        if (listProvince == null) listProvince = new ArrayList<ProvinceInfo>();
        provinceList = listProvince;
    }

    public void setDataDistrict(ArrayList listDistrict) {
        if (listDistrict == null) listDistrict = new ArrayList<ProvinceInfo>();
        districtList = listDistrict;
    }

    public void setDataCommune(ArrayList listCommune) {
        if (listCommune == null) listCommune = new ArrayList<ProvinceInfo>();
        communeList = listCommune;
    }

    /**
     * Each picker is built from the current list, so it opens empty if that load has not returned
     * yet. The district and commune pickers open only when the parent field has text.
     */
    @Override
    public void onClick(View v) {
        DialogList doc = new DialogList();
        ArrayList<DialogListModel> mArrayList;
        switch (v.getId()) {
            case R.id.edt_provincial:
                mArrayList = new ArrayList<>();
                for (ProvinceInfo i : provinceList) {
                    mArrayList.add(new DialogListModel(i.getAreaCode(), i.getName()));
                }
                doc.show(mContext, mArrayList, mContext.getString(R.string.provincial), mContext.getString(R.string.provincial), item -> {
                    // Picking a province clears the district and commune names, lists and fields
                    // before loading the districts of item.id, so children of the old province
                    // cannot be picked.
                    mprovincial = item.name;
                    mdistrict = "";
                    setDataDistrict(null);
                    setDataCommune(null);
                    edt_district.setText("");
                    mcommune = "";
                    edt_commune.setText("");
                    edt_provincial.setText(item.name);
                    sendParentCodeCallback(item.id, AppConstants.LEVEL_DISTRICT);
                });
                break;

            case R.id.edt_district:
                if (edt_provincial.getText().toString().trim().length() == 0) {
                    return;
                }
                mArrayList = new ArrayList<>();
                for (ProvinceInfo i : districtList) {
                    mArrayList.add(new DialogListModel(i.getAreaCode(), i.getName()));
                }
                doc.show(mContext, mArrayList, mContext.getString(R.string.district), mContext.getString(R.string.district), item -> {
                    // Picking a district clears only the commune, then loads the communes of
                    // item.id.
                    setDataCommune(null);
                    mcommune = "";
                    edt_commune.setText("");
                    mdistrict = item.name;
                    edt_district.setText(item.name);
                    sendParentCodeCallback(item.id, AppConstants.LEVEL_COMMUNE);
                });
                break;

            case R.id.edt_commune:
                if (edt_district.getText().toString().trim().length() == 0) {
                    return;
                }
                mArrayList = new ArrayList<>();
                for (ProvinceInfo i : communeList) {
                    mArrayList.add(new DialogListModel(i.getAreaCode(), i.getName()));
                }
                doc.show(mContext, mArrayList, mContext.getString(R.string.commune), mContext.getString(R.string.commune), item -> {
                    // A commune pick completes the address: its id becomes areaCode, and the
                    // result is reported at once.
                    mcommune = item.name;
                    areaCode = item.id;
                    edt_commune.setText(item.name);
                    checkFullAddress();
                });
                break;
        }
    }

    /**
     * level tells the presenter which picker list the result refills.
     */
    public void sendParentCodeCallback(String ParentCode, int level) {
        mPresenter.getDataAreaCode(ParentCode, level);
    }

    /**
     * Reports the texts currently in the three fields, not the m* name fields, then closes the
     * dialog.
     */
    private void checkFullAddress() {
        if (mDialogAddressCallback != null) {
            mDialogAddressCallback.onAddressCallback(edt_provincial.getText().toString(), edt_district.getText().toString(), edt_commune.getText().toString(), areaCode);
        }
        dismissAlertDialog();
    }

    /**
     * Presenter results go straight into the picker lists.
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

    /**
     * Starts four separate requests from one commune record, and their responses can arrive in any
     * order. For a commune in province P and district D, it loads the districts of P and the
     * communes of D for the pickers, then looks up the names of P and D. The commune name comes
     * from the record itself.
     */
    @Override
    public void onDetailArea(ProvinceInfo areaDetail) {
        areaProvinceCode = areaDetail.getProvince();
        areaDistrictCode = areaDetail.getDistrict();
        mPresenter.getDataAreaCode(areaProvinceCode, AppConstants.LEVEL_DISTRICT);
        mPresenter.getDataAreaCode(areaDistrictCode, AppConstants.LEVEL_COMMUNE);
        mcommune = areaDetail.getName();
        setCommuneField(mcommune);
        mPresenter.getAreaDetail(areaProvinceCode, AppConstants.LEVEL_PROVINCE);
        mPresenter.getAreaDetail(areaDistrictCode, AppConstants.LEVEL_DISTRICT);
    }

    @Override
    public void onDetailAreaVTT(ProvinceVTTInfo areaDetail) {

    }

    /**
     * Receives "commune - district - province" from getAreaName.
     */
    public interface GetAreaNameByAreaCodeCallback {
        void onGetAreaNameByAreaCodeCallback(String areaName);
    }
}
