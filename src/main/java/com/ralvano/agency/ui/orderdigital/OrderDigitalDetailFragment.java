/*
 * Shows the tabbed detail of one OrderDetail passed in as arguments. onCreateView creates and
 * attaches a presenter, whose data manager the adapter later uses for the token. setUp reads the
 * arguments and, after a 350 ms delay posted on a Handler, builds the adapter, links the tab
 * layout to the pager and sets the off-screen page limit. Any exception while building the pager
 * is caught and printed.
 */
package com.ralvano.agency.ui.orderdigital;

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
import com.ralvano.agency.ui.signbyorder.OrderDetail;
import com.google.android.material.tabs.TabLayout;

public class OrderDigitalDetailFragment extends BaseFragment implements OrderDigitalDetailView {

    private OrderDigitalDetailPresenterImpl<OrderDigitalDetailView> mPresenter;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    String screenType;
    private OrderDigitalDetailAdapter adapter;
    OrderDetail orderDetail;

    /**
     * Keys EXTRA_KEY1 and EXTRA_KEY2 are the ones setUp reads back.
     */
    public static OrderDigitalDetailFragment newInstance(String _screenType, OrderDetail _orderDetail) {
        Bundle args = new Bundle();
        args.putParcelable("EXTRA_KEY1", _orderDetail);
        args.putString("EXTRA_KEY2", _screenType);
        OrderDigitalDetailFragment fragment = new OrderDigitalDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_digital_detail, container, false);
        mPresenter = new OrderDigitalDetailPresenterImpl<>(new AppDataManager(getContext()));
        setUnBinder(ButterKnife.bind(this, view));
        mPresenter.onAttach(this);
        setUnBinder(ButterKnife.bind(this, view));
        return view;
    }

    @Override
    protected void setUp(View view) {
        //Lấy dữ liệu được truyền vào.
        orderDetail = getArguments().getParcelable("EXTRA_KEY1");
        screenType = getArguments().getString("EXTRA_KEY2");

        setTextToolBar(getResources().getString(R.string.menu_order_digital));

        // The delayed runnable runs on the looper of the thread that called setUp, 350 ms later.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            try {
                adapter = new OrderDigitalDetailAdapter(getChildFragmentManager(), getActivity(), orderDetail, screenType, mPresenter.getDataManager());
                mViewPager.setAdapter(adapter);
                mTabLayout.setupWithViewPager(mViewPager);
                // A limit of 3 covers both neighbours of any of the three tabs, so every page is
                // kept once created.
                mViewPager.setOffscreenPageLimit(3);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }, 350);
    }

}
