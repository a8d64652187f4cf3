/*
 * Lets the user enter a licence plate, looks the vehicle up through the presenter, then waits for
 * two more lookups, the mark list and the type list, before opening a detail screen. A search from
 * the keyboard's search action or from the button resets the counting state, validates the plate
 * and starts the vehicle lookup after a delay. The vehicle reply starts both list lookups, and
 * each list reply raises infoCount until the second one calls gotoDetailFrm, which resolves the
 * mark and type names by id and navigates.
 */
package com.ralvano.agency.ui.customer.checkInfoVehicle;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.ui.customer.model.checkInfoVehicle.VehicleInfo;
import com.ralvano.agency.ui.vehicleInfo.VehicleTypeResponse;
import com.ralvano.agency.util.CommonUtils;
import com.google.android.material.textfield.TextInputEditText;

import java.util.List;
import java.util.Objects;

public class CheckInfoVehicleFragment extends BaseFragment implements CheckInfoVehicleView {

    @BindView(R.id.bt_check_info_vehicle_search)
    protected Button bt_check_info_vehicle_search;

    @BindView(R.id.edt__check_info_vehicle_license_number)
    TextInputEditText edt__check_info_vehicle_license_number;

    private VehicleInfo mVehicleInfo;
    private List<VehicleTypeResponse> listVehicleType, listVehicleMark;
    private CheckInfoVehiclePresenterImpl<CheckInfoVehicleView> mCheckInfoVehiclePresenter;
    /**
     * Counts list replies received since the current vehicle reply; the value 2 means both the
     * mark and the type list are in.
     */
    public int infoCount = 0;
    /**
     * False from the start of a search until the vehicle reply arrives, so list replies from an
     * earlier search that land in between are ignored rather than counted.
     */
    private boolean lookupsStarted = false;

    public CheckInfoVehicleFragment() {
    }

    public static Fragment newInstance() {
        Bundle args = new Bundle();
        Fragment fragment = new CheckInfoVehicleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        setUnBinder(ButterKnife.bind(this, view));
        return view;
    }

    protected int getLayoutId() {
        return R.layout.frm_check_info_vehicle;
    }

    @Override
    protected void setUp(View view) {
        setTextToolBar(getResources().getString(R.string.check_registry_information));

        // The presenter is created and attached here and detached in onDestroyView, so its
        // callbacks drop replies that arrive after the view is gone.
        mCheckInfoVehiclePresenter = new CheckInfoVehiclePresenterImpl<>(new AppDataManager(getContext()));
        mCheckInfoVehiclePresenter.onAttach(this);

        edt__check_info_vehicle_license_number.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        // Only the search action is consumed by returning true; other editor actions return false
        // and keep their default handling. This branch repeats the button's flow and also hides
        // the keyboard.
        edt__check_info_vehicle_license_number.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                infoCount = 0;
                lookupsStarted = false;
                // validateText returns true when the field is empty, so true here means stop.
                if (validateText(edt__check_info_vehicle_license_number, R.string.plate_number_validate))
                    return true;
                if (!CommonUtils.isLicensePlatesNumber(Objects.requireNonNull(edt__check_info_vehicle_license_number.getText()).toString().trim())) {
                    showMessage(R.string.notice_false_plates_number, 2);
                    edt__check_info_vehicle_license_number.requestFocus();
                    return true;
                }
                if (!edt__check_info_vehicle_license_number.getText().toString().trim().equals("")) {
                    hideKeyboard();
                    showLoading();
                    // The lookup runs 500 ms later on this thread's looper and reads the field
                    // again at that moment, so an edit made in between changes the plate that is
                    // searched.
                    new Handler().postDelayed(() -> {
                        mCheckInfoVehiclePresenter.onGetInfoVehicle(Objects.requireNonNull(edt__check_info_vehicle_license_number.getText()).toString().trim());
                    }, 500);
                }
                return true;
            }
            return false;
        });
    }

    @Override
    public void onDestroyView() {
        mCheckInfoVehiclePresenter.onDetach();
        super.onDestroyView();
    }

    @OnClick(R.id.bt_check_info_vehicle_search)
    public void ClickSearch(View v) {
        // Resetting both before validation means that even a rejected plate stops counting for any
        // earlier search.
        infoCount = 0;
        lookupsStarted = false;
        if (validateText(edt__check_info_vehicle_license_number, R.string.plate_number_validate))
            return;
        if (!CommonUtils.isLicensePlatesNumber(Objects.requireNonNull(edt__check_info_vehicle_license_number.getText()).toString().trim())) {
            showMessage(R.string.notice_false_plates_number, 2);
            edt__check_info_vehicle_license_number.requestFocus();
            return;
        }
        if (!edt__check_info_vehicle_license_number.getText().toString().trim().equals("")) {
            showLoading();
            new Handler().postDelayed(() -> {
                mCheckInfoVehiclePresenter.onGetInfoVehicle(Objects.requireNonNull(edt__check_info_vehicle_license_number.getText()).toString().trim());
            }, 500);
        }
    }

    @Override
    public void onGetMarkVehicle(List<VehicleTypeResponse> listVehicleMark) {
        if (!lookupsStarted)
            return;
        // Mark and type replies may arrive in either order; whichever comes second sees infoCount
        // reach 2 and navigates. Example: stored types are delivered at once (count 1), then the
        // network mark reply makes it 2.
        infoCount++;
        this.listVehicleMark = listVehicleMark;
        if (infoCount == 2)
            gotoDetailFrm();
    }

    @Override
    public void onGetTypeNameVehicle(List<VehicleTypeResponse> listVehicleType) {
        if (!lookupsStarted)
            return;
        infoCount++;
        this.listVehicleType = listVehicleType;
        if (infoCount == 2)
            gotoDetailFrm();
    }

    @Override
    public void onGetInfoVehicle(VehicleInfo mVehicleInfo) {
        hideLoading();
        // The count is reset and lookupsStarted set before the lists are requested, because the
        // type list can be delivered from preferences inside the call itself and must already be
        // counted.
        if (mVehicleInfo != null) {
            this.mVehicleInfo = mVehicleInfo;
            infoCount = 0;
            lookupsStarted = true;
            mCheckInfoVehiclePresenter.onGetMarkVehicle();
            mCheckInfoVehiclePresenter.onGetTypeNameVehicle();
        } else {
            showMessage(R.string.not_find_vehicle, 2);
        }
    }

    public void gotoDetailFrm() {
        // Names are filled in only when the vehicle and both lists are present and non-empty;
        // otherwise the vehicle keeps whatever names it already had.
        if (mVehicleInfo != null && listVehicleMark != null && listVehicleType != null && listVehicleMark.size() > 0 && listVehicleType.size() > 0) {
            for (VehicleTypeResponse mVehicleType : listVehicleType) {
                // The first type whose id equals the vehicle's type id supplies the name; with no
                // matching id the type name stays unchanged. Mark names below come from getVal
                // instead of getName.
                if (mVehicleType.getId().intValue() == mVehicleInfo.getVehicleTypeId()) {
                    mVehicleInfo.setVehicleTypeName(mVehicleType.getName());
                    break;
                }
            }

            for (VehicleTypeResponse mVehicleType : listVehicleMark) {
                if (mVehicleType.getId().intValue() == mVehicleInfo.getVehicleMarkId()) {
                    mVehicleInfo.setVehicleMarkName(mVehicleType.getVal());
                    break;
                }
            }
        }
        // The plate shown on the detail screen is the field's current text, not a value returned
        // by the lookup.
        mVehicleInfo.setPlateNumber(Objects.requireNonNull(edt__check_info_vehicle_license_number.getText()).toString().trim());
        gotoFragment("SCREEN_CUSTOMER_INFO_VEHICLE_DETAIL", InfoVehicleDetailFragment.newInstance(mVehicleInfo));
    }

    @Override
    public void onGetInfoVehicleError() {
        hideLoading();
        showMessage(R.string.error_common, 2);
    }

    private boolean validateText(TextInputEditText et, int errMss) {
        if (TextUtils.isEmpty(et.getText().toString().trim())) {
            showMessage(errMss, 2);
            et.requestFocus();
            return true;
        }
        return false;
    }
}
