/*
 * Screen with one request button. The view is inflated from a layout, ButterKnife binds the click
 * handler once the view exists, and the binding is released in onDestroy. Tapping the button posts
 * a CreateRequestEvent on the default EventBus for whatever subscriber handles it.
 */
package com.ralvano.agency.ui.etc360.vehicleInfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralvano.agency.R;
import com.ralvano.agency.ui.etc360.CreateRequestEvent;

import org.greenrobot.eventbus.EventBus;

public class ETC360VehicleInfoFragment extends Fragment {
    private Unbinder mUnBinder;

    public void setUnBinder(Unbinder unBinder) {
        mUnBinder = unBinder;
    }
    @Override
    public void onDestroy() {
        // The unbinder is set only in onViewCreated, so it stays null if the view was never
        // created.
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }

        super.onDestroy();
    }

    public static ETC360VehicleInfoFragment newInstance() {

        Bundle args = new Bundle();

        ETC360VehicleInfoFragment fragment = new ETC360VehicleInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
        return inflater.inflate(R.layout.frm_etc_360_vehicle_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        setUnBinder(ButterKnife.bind(this, view));
    }

    public void callRequest(String text) {
        // Prints a fixed line and sends no request.
        System.out.println(" tt xe");
    }


    public void clearData(boolean isAll) {
    }




    @OnClick(R.id.tv_frm_etc_360_vehicle_info_request)
    public void ClickCancel() {
        // Only subscribers registered on EventBus.getDefault() receive the event; this fragment
        // waits for no result.
        EventBus.getDefault().post(new CreateRequestEvent());

    }
}
