/*
 * Shows the details of one vehicle passed in through the fragment arguments. newInstance stores
 * the vehicle as a Serializable under TAGVehicleInfo, setUp reads it back and sets the toolbar
 * title, and setData copies its fields into the bound text views.
 */
package com.ralvano.agency.ui.customer.checkInfoVehicle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.ui.customer.model.checkInfoVehicle.VehicleInfo;

public class InfoVehicleDetailFragment extends BaseFragment {
    @BindView(R.id.tv_vehicle_platenumber)
    TextView tv_vehicle_platenumber;

    @BindView(R.id.tv_vehicle_mark)
    TextView tv_vehicle_mark;

    @BindView(R.id.tv_vehicle_type)
    TextView tv_vehicle_type;

    @BindView(R.id.tv_vehicle_seatnumber)
    TextView tv_vehicle_seatnumber;

    @BindView(R.id.tv_vehicle_chassicnumber)
    TextView tv_vehicle_chassicnumber;

    @BindView(R.id.tv_vehicle_enginenumber)
    TextView tv_vehicle_enginenumber;

    @BindView(R.id.tv_vehicle_netweight)
    TextView tv_vehicle_netweight;

    @BindView(R.id.tv_vehicle_cargoweight)
    TextView tv_vehicle_cargoweight;

    @BindView(R.id.tv_vehicle_grossweight)
    TextView tv_vehicle_grossweight;

    @BindView(R.id.tv_vehicle_pullingweight)
    TextView tv_vehicle_pullingweight;

    /**
     * Argument key shared by newInstance and setUp; both must use the same value for the vehicle
     * to be found.
     */
    public static String TAGVehicleInfo = "mVehicleInfo";
    private VehicleInfo mVehicleInfo;

    public InfoVehicleDetailFragment() {
    }

    public static Fragment newInstance(VehicleInfo mVehicleInfo) {
        Bundle args = new Bundle();
        Fragment fragment = new InfoVehicleDetailFragment();
        args.putSerializable(TAGVehicleInfo, mVehicleInfo);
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
        return R.layout.frm_info_vehicle_detail;
    }

    @Override
    protected void setUp(View view) {
        // Without arguments, mVehicleInfo stays null and setData leaves the views as the layout
        // defines them.
        if (getArguments() != null)
            mVehicleInfo = (VehicleInfo) getArguments().getSerializable(TAGVehicleInfo);
        setTextToolBar(getResources().getString(R.string.info_vehicle_detail));
        setData();
    }

    private void setData() {
        if (mVehicleInfo != null) {
            tv_vehicle_platenumber.setText(mVehicleInfo.getPlateNumber());
            // Mark and type names are filled in by the checking screen before navigation; a null
            // name shows as empty text.
            tv_vehicle_mark.setText(mVehicleInfo.getVehicleMarkName());
            tv_vehicle_type.setText(mVehicleInfo.getVehicleTypeName());
            // Concatenating with an empty string passes text to setText; an int passed alone would
            // select the overload that treats it as a string resource id.
            tv_vehicle_seatnumber.setText("" + mVehicleInfo.getSeatNumber());
            tv_vehicle_chassicnumber.setText("" + mVehicleInfo.getChassicNumber());
            tv_vehicle_enginenumber.setText("" + mVehicleInfo.getEngineNumber());
            // Weights get a unit suffix, so a net weight of 1500 shows as "1500 kg".
            tv_vehicle_netweight.setText(mVehicleInfo.getNetWeight() + " kg");
            tv_vehicle_cargoweight.setText(mVehicleInfo.getCargoWeight() + " kg");
            tv_vehicle_grossweight.setText(mVehicleInfo.getGrossWeight() + " kg");
            tv_vehicle_pullingweight.setText(mVehicleInfo.getPullingWeight() + " kg");
        }
    }
}
