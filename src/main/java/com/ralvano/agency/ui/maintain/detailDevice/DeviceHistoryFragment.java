/*
 * Shows a device's history in three tabs: maintenance, replacement and broken-device records.
 * setUp reads the Device from the arguments and, after a short delay, builds the pager with
 * DeviceHistoryAdapter and asks DeviceHistoryPresenterImpl for all three lists at once. The
 * presenter returns a Triple, and onGetPrepareDataSuccess routes each part to the tab fragment at
 * the matching pager position. The presenter is created and attached in onCreateView and detached
 * in onDestroyView.
 */
package com.ralvano.agency.ui.maintain.detailDevice;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;
import com.ralvano.agency.ui.maintain.model.DetailDeviceMaintain;
import com.ralvano.agency.ui.maintain.model.Device;
import com.ralvano.agency.ui.maintain.model.DeviceBroken;
import com.ralvano.agency.util.Triple;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class DeviceHistoryFragment extends BaseFragment implements DeviceHistoryView {

    public static final int DELAY = 400;

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    private Device device;

    private DeviceHistoryAdapter adapter;

    private DeviceHistoryPresenterImpl<DeviceHistoryView> mPresenter;

    /**
     * The Device travels as a Parcelable under EXTRA_KEY1, which setUp reads back, so both sides
     * must use the same key.
     */
    public static DeviceHistoryFragment newInstance(Device device) {

        Bundle args = new Bundle();
        args.putParcelable("EXTRA_KEY1", device);
        DeviceHistoryFragment fragment = new DeviceHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
        final Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_device_history, container, false);

        mPresenter = new DeviceHistoryPresenterImpl<>(new AppDataManager(getContext()));

        setUnBinder(ButterKnife.bind(this, view));

        mPresenter.onAttach(this);

        setUnBinder(ButterKnife.bind(this, view));

        return view;
    }

    @Override
    public void onDestroyView() {
        // Detaching before super.onDestroyView makes the presenter's isViewAttached checks fail
        // for any response that arrives afterwards.
        mPresenter.onDetach();
        super.onDestroyView();
    }

    @Override
    protected void setUp(View view) {

        setTextToolBar(getResources().getString(R.string.title_device_history));

        // Without arguments, device stays null; the delayed block then throws on
        // device.getOomDeviceId(), and the catch only prints the trace, leaving the tabs built but
        // empty.
        if (getArguments() != null) {

            device = getArguments().getParcelable("EXTRA_KEY1");
        }

        Handler handler = new Handler();
        // The pager setup is posted to run 350 milliseconds later on the main looper rather than
        // immediately, and any exception inside it is caught and printed.
        handler.postDelayed(() -> {

            try {

                adapter = new DeviceHistoryAdapter(getChildFragmentManager(), getActivity(), device);
                mViewPager.setAdapter(adapter);
                mTabLayout.setupWithViewPager(mViewPager);
                // A limit of 3 keeps all three tabs alive, so the fragments filled by
                // onGetPrepareDataSuccess are not destroyed when the user swipes between them.
                mViewPager.setOffscreenPageLimit(3);

                mPresenter.getPrepareData(device.getOomDeviceId());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }, 350);
    }

    /**
     * Each response is handled on its own: a null mess is skipped silently, code 1 with data fills
     * the tab, and anything else shows the server description, so one failed list does not block
     * the other two.
     */
    @Override
    public void onGetPrepareDataSuccess(
        Triple<ResponseModel<List<DetailDeviceMaintain>>,
            ResponseModel<List<DeviceBroken>>,
            ResponseModel<List<DeviceBroken>>> result) {

        ResponseModel<List<DetailDeviceMaintain>> responseDeviceHistory = result.getFirst();
        ResponseModel<List<DeviceBroken>> responseDeviceReplaceHistory = result.getSecond();
        ResponseModel<List<DeviceBroken>> responseDeviceBrokenHistory = result.getThird();

        if (responseDeviceHistory.mess != null) {

            if (responseDeviceHistory.mess.code == 1 && responseDeviceHistory.singleData != null) {

                // instantiateItem returns the instance the pager holds, including fragments
                // restored by the fragment manager.
                TabHistoryFragment fragment =
                    (TabHistoryFragment) adapter.instantiateItem(mViewPager, 0);
                fragment.onGetListDataSuccess(responseDeviceHistory.singleData, false);
            } else {

                showMessage(responseDeviceHistory.mess.description, 2);
            }
        }

        // Index 1 is the replacement history, matching the adapter's second fragment.
        if (responseDeviceReplaceHistory.mess != null) {

            if (responseDeviceReplaceHistory.mess.code == 1
                && responseDeviceReplaceHistory.singleData != null) {

                TabHistoryFragment fragment =
                    (TabHistoryFragment) adapter.instantiateItem(mViewPager, 1);
                fragment.onGetListDataSuccess(responseDeviceReplaceHistory.singleData, false);
            } else {

                showMessage(responseDeviceReplaceHistory.mess.description, 2);
            }
        }

        // Index 2 is the broken-device history, the adapter's third fragment; the position order
        // here must stay in step with DeviceHistoryAdapter.
        if (responseDeviceBrokenHistory.mess != null) {

            if (responseDeviceBrokenHistory.mess.code == 1
                && responseDeviceBrokenHistory.singleData != null) {

                TabHistoryFragment fragment =
                    (TabHistoryFragment) adapter.instantiateItem(mViewPager, 2);
                fragment.onGetListDataSuccess(responseDeviceBrokenHistory.singleData, false);
            } else {

                showMessage(responseDeviceBrokenHistory.mess.description, 2);
            }
        }
    }
}
