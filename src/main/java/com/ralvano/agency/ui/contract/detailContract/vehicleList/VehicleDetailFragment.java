/*
 * Shows one contract vehicle's details and its attached profile files, and lets the user download
 * and open a file. The list row arrives as a serialized argument. setUp waits 200 ms, then asks
 * VehicleDetailPresenterImpl for the detail. The detail callback fills the text fields, starts
 * VehicleInfoPresenterImpl lookups for type and group names, and requests the profile list.
 * setType and setGroup read the stored detail in obj, so they rely on that callback having run
 * first. Downloading asks for write-storage permission on API 23 and above, and keeps the chosen
 * file in data across the permission prompt.
 */
package com.ralvano.agency.ui.contract.detailContract.vehicleList;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.model.ResponseListDataModel;
import com.ralvano.agency.ui.attachFile.AttachFileModel;
import com.ralvano.agency.ui.attachFile.ValidateOcr;
import com.ralvano.agency.ui.attachFile.VehicleFileRequestModel;
import com.ralvano.agency.ui.contract.modifyserial.StatusSmsFeatContractTypeTotal;
import com.ralvano.agency.ui.contract.splitContract.VehicleListModel;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;
import com.ralvano.agency.ui.vehicleInfo.RequestVehicleModel;
import com.ralvano.agency.ui.vehicleInfo.SlideImageByVehicleMark;
import com.ralvano.agency.ui.vehicleInfo.VehicleInfoModel;
import com.ralvano.agency.ui.vehicleInfo.VehicleInfoPresenterImpl;
import com.ralvano.agency.ui.vehicleInfo.VehicleInfoView;
import com.ralvano.agency.ui.vehicleInfo.VehicleTypeResponse;
import com.ralvano.agency.ui.vehicleInfo.vehicleContract.VehicleGroupModel;
import com.ralvano.agency.util.AppConstants;
import com.ralvano.agency.util.DownloadUtils;

import java.util.ArrayList;

public class VehicleDetailFragment extends BaseFragment implements VehicleDetailView,
        VehicleProfileAdapter.RvListAdapterListener,
        VehicleInfoView{

    @BindView(R.id.tvVehicleNo)
    TextView tvVehicleNo;
    @BindView(R.id.tvOwner)
    TextView tvOwner;
    @BindView(R.id.tvVehicleType)
    TextView tvVehicleType;
    @BindView(R.id.tvNetWeight)
    TextView tvNetWeight;
    @BindView(R.id.tvCargoWeight)
    TextView tvCargoWeight;
    @BindView(R.id.tvPullingWeight)
    TextView tvPullingWeight;
    @BindView(R.id.tvGrossWeight)
    TextView tvGrossWeight;
    @BindView(R.id.tvVehicleGroup)
    TextView tvVehicleGroup;
    @BindView(R.id.tvSeat)
    TextView tvSeat;
    @BindView(R.id.tvEngineNumber)
    TextView tvEngineNumber;
    @BindView(R.id.tvChassicNumber)
    TextView tvChassicNumber;
    @BindView(R.id.tvColor)
    TextView tvColor;
    @BindView(R.id.tvMark)
    TextView tvMark;
    @BindView(R.id.tvBranch)
    TextView tvBranch;
    @BindView(R.id.tvPlateColor)
    TextView tvPlateColor;
    @BindView(R.id.tvStaff)
    TextView tvStaff;
    @BindView(R.id.tvSerial)
    TextView tvSerial;
    @BindView(R.id.rv_attach_file)
    RecyclerView rvAttachFile;

    /**
     * Created in onCreateView with this fragment attached as its view; answers through
     * onGetVehicleDetailWithIdCallback and getVehicleProfileCallback.
     */
    VehicleDetailPresenterImpl mPresenter;
    ArrayList<AttachFileModel> listVehicleAttachFile;
    /**
     * First record of the latest detail reply; null until that callback runs, and setType and
     * setGroup read it.
     */
    VehicleDetailModel.ListData obj;
    /**
     * Profile picked for download, kept so startDownload can still run after the permission result
     * comes back.
     */
    VehicleProfileModel.ListData data;
    /**
     * Row passed in through newInstance; it supplies vehicleId for both requests and the RFID
     * serial shown on screen.
     */
    VehicleListModel.ListData vehicleModel;

    /**
     * Its type and group lookups come back through setType and setGroup.
     */
    VehicleInfoPresenterImpl mVehicleInfoPresenter;
    /**
     * The row is stored under "TAB_KEY" as a Serializable, and setUp reads it back with the same
     * key, so VehicleListModel.ListData has to remain Serializable.
     */
    public static VehicleDetailFragment newInstance(VehicleListModel.ListData model) {
        Bundle args = new Bundle();
        args.putSerializable("TAB_KEY", model);
        VehicleDetailFragment fragment = new VehicleDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contract_vehicle_detail, container, false);
        // Binds the annotated views to the inflated layout and gives the unbinder to the base
        // fragment.
        setUnBinder(ButterKnife.bind(this, view));
        // Each presenter gets its own AppDataManager and is attached with this fragment as its
        // view.
        mPresenter = new VehicleDetailPresenterImpl<>(new AppDataManager(getContext()));
        mPresenter.onAttach(this);
        mVehicleInfoPresenter = new VehicleInfoPresenterImpl<>(new AppDataManager(getContext()));
        mVehicleInfoPresenter.onAttach(this);
        return view;
    }

    @Override
    protected void setUp(View view) {
        setTextToolBar(getResources().getString(R.string.vehincle_detail));
        // Reads back the row stored by newInstance; its vehicleId drives the detail and profile
        // requests.
        vehicleModel = (VehicleListModel.ListData)getArguments().getSerializable("TAB_KEY");
        try {
            // new Handler() uses the looper of the thread running setUp, so the detail request is
            // posted there to run 200 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter.getVehicleDetailWithId(vehicleModel.vehicleId);
                }
            }, 200);
        }catch (Exception e){}
    }

    @Override
    public void onGetVehicleDetailWithIdCallback(VehicleDetailModel model) {
        // A missing or empty reply leaves the fields untouched and also skips the type, group and
        // profile requests below.
        if (model == null || model.data == null || model.data.listData == null || model.data.listData.size() ==0) return;

            obj = model.data.listData.get(0);
            tvVehicleNo.setText(obj.plateNumber);
            tvOwner.setText(obj.owner);
            // The int is joined with "" to make text, because setText with an int argument is read
            // as a string resource id.
            tvNetWeight.setText(""+ obj.netWeight);
            tvCargoWeight.setText(""+ obj.cargoWeight);
            tvPullingWeight.setText(""+ obj.pullingWeight);
            tvGrossWeight.setText(""+ obj.grossWeight);
            tvSeat.setText(""+ obj.seatNumber);
            // Optional strings replace the field's text only when non-empty, so a null or "" value
            // leaves the current text in place.
            if(!TextUtils.isEmpty(obj.engineNumber)){
                tvEngineNumber.setText(obj.engineNumber);
            }
            if(!TextUtils.isEmpty(obj.chassicNumber)){
                tvChassicNumber.setText(""+ obj.chassicNumber);
            }
            if(!TextUtils.isEmpty(obj.color)){
                tvColor.setText(""+ obj.color);
            }
            if(!TextUtils.isEmpty(obj.mark)){
                tvMark.setText(""+ obj.mark);
            }
            if(!TextUtils.isEmpty(obj.brand)){
                tvBranch.setText(""+ obj.brand);
            }
            if(!TextUtils.isEmpty(obj.plateTypeName)){
                tvPlateColor.setText(""+ obj.plateTypeName);
            }

            tvStaff.setText(obj.createUser);
            // The serial comes from the list row, not from the detail reply.
            tvSerial.setText(vehicleModel.rfidSerial);

            // These replies land in setType and setGroup, which read obj assigned above, so obj
            // must be set before these calls.
            mVehicleInfoPresenter.getVehicleType1(VehicleInfoPresenterImpl.TYPE_VEHICLE_TYPE);
            mVehicleInfoPresenter.getVehicleType1(VehicleInfoPresenterImpl.TYPE_VEHICLE_GROUP);
            //check profile attach file
            mPresenter.getVehicleProfile(vehicleModel.vehicleId);

    }

    @Override
    public void getVehicleProfileCallback(VehicleProfileModel model) {
        // Unlike the detail callback, an empty list is not skipped: it still builds an adapter,
        // showing an empty file list.
        if (model == null || model.data == null || model.data.listData == null) return;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvAttachFile.setLayoutManager(layoutManager);
        VehicleProfileAdapter mAdapter = new VehicleProfileAdapter(getContext(), model.data.listData, this);
        rvAttachFile.setAdapter(mAdapter);
    }

    /**
     * Clears tv, then shows the first entry whose id (or code when isCompareCode) equals value as
     * text. It shows the entry's name, or getVal when the name is empty. No match leaves tv blank.
     * For example, value 12 with isCompareCode false matches an entry whose getId() prints as
     * "12".
     */
    private void getNameById(TextView tv, ArrayList<VehicleTypeResponse> list, int value, boolean isCompareCode){
    tv.setText("");
        String sValue = String.valueOf(value);
        if (list != null && list.size() > 0) {
            for (VehicleTypeResponse o : list) {
                // Both sides are compared as strings, so the entry's id or code only has to print
                // the same digits as value.
                String id = o.getId() + "";
                if (isCompareCode) {
                    id = o.getCode() + "";
                }
                if (o != null &&
                        sValue.equals(id)
                        ) {
                    if (!TextUtils.isEmpty(o.getName())) {
                        tv.setText(o.getName() + "");
                    } else {
                        tv.setText(o.getVal() + "");
                    }
                    break;
                }
            }

        }
    }

    @Override
    public void getVehicleRegistryCallback(VehicleInfoModel vehicleInfoModel, boolean isLoadPresenter) {

    }

    @Override
    public void setType(ArrayList<VehicleTypeResponse> list) {
        // Vehicle type is matched against the entry's id.
        getNameById(tvVehicleType, list, obj.vehicleTypeId, false);
    }

    @Override
    public void setGroup(ArrayList<VehicleTypeResponse> list) {
        // Vehicle group is matched against the entry's code, not its id.
        getNameById(tvVehicleGroup, list, obj.vehicleGroupId, true);

    }

    @Override
    public void setBrand(ArrayList<VehicleTypeResponse> list) {

    }

    @Override
    public void setMark(ArrayList<VehicleTypeResponse> list) {

    }

    @Override
    public void setPlateType(ArrayList<VehicleTypeResponse> list) {

    }

    @Override
    public void setColours(ArrayList<VehicleTypeResponse> list) {

    }

    @Override
    public void continueScreen() {

    }

    @Override
    public void setGroupV2(String groupName, String code) {

    }

    @Override
    public void setGroupV3(VehicleGroupModel obj) {

    }

    @Override
    public void onGetFileNameSuccess(String fileName, RequestVehicleModel vehicleModel, VehicleFileRequestModel requestModel) {

    }

    @Override
    public void showSlideImage(SlideImageByVehicleMark singleData, int i) {

    }

    @Override
    public void showDialogOcrError(ResponseListDataModel.Data<ValidateOcr> listData) {

    }

    @Override
    public void getStatusRegistSmS(StatusSmsFeatContractTypeTotal statusSmsFeatContractTypeTotal) {

    }

    @Override
    public void onCheckPlateNumberBeforeAttack(ResponseModel body) {

    }

    @Override
    public void onLoadFileSucces(ArrayList<AttachFileModel> listAttachFileModel) {

    }

    /**
     * Stores the chosen profile first, so both the direct path and the permission-result path
     * download the same file.
     */
    @Override
    public void onDownloadSelected(VehicleProfileModel.ListData obj) {
        this.data = obj;

        if (Build.VERSION.SDK_INT >= 23) {
            if (getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                //permission granted
                startDownload();
            } else {
                // The user's answer arrives in onRequestPermissionsResult, which then calls
                // startDownload with the stored data.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        AppConstants.REQUEST_WRITE_EXTERNAL_PERMISSION);
            }
        }
    }
    /**
     * Shows loading, downloads the stored profile through DownloadUtils, then reports the result
     * and tries to open the file. With no stored profile it returns before showing loading.
     */
    private void startDownload() {
        if (data == null) {
            return;
        }

        showLoading();

        DownloadUtils.downloadProfile(getActivity(), data.fileName, data.vehicleProfileId, false, currentFile -> {
            // Loading is hidden before the isAdded check, so the spinner is cleared even if the
            // fragment has already left its activity.
            hideLoading();
            if (!isAdded()) {
                return;
            }

            // A null file means the download failed.
            if (currentFile == null) {
                showMessage(R.string.download_err, 2);

            } else {
                // The success message adds the file name, then the file is handed to DownloadUtils
                // to open.
                showMessage(getString(R.string.download_suc) + " " + data.fileName, 4);

                //try to open file
                DownloadUtils.previewFileViaIntent(getActivity(), currentFile);
            }
        });
    }

    @Override
    public void onDeleteSelected(int pos) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the write-storage request code is handled here; any other code does nothing beyond
        // the super call.
        switch (requestCode) {

            case AppConstants.REQUEST_WRITE_EXTERNAL_PERMISSION:
                //check if user enabled permission for WRITE_EXTERNAL_STORAGE
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload();

                } else {
                    showMessage(R.string.permission_write_external_denied, 2);
                }
                break;
        }
    }
}
