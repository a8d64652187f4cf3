/*
 * A dialog fragment that shows a swipeable pager of images, with a tab strip as page indicator and
 * a close button. onCreateView inflates the layout and binds vp, tl and the close click;
 * onViewCreated then makes the window background transparent and calls setupSlider, so the bound
 * fields exist before the adapter is attached. Images come from a string list passed under DATA,
 * or otherwise from one of the two built-in drawable arrays chosen by TYPE. onResume sizes the
 * window to wrap its content.
 */
package com.ralvano.agency.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvano.agency.R;
import com.ralvano.agency.util.slidedatetimepicker.CustomViewPager;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class SlideImageDialog extends DialogFragment {
    /**
     * Values read from the TYPE argument to choose the built-in image set when no DATA list is
     * given.
     */
    public static final int TYPE_STICK_GLASS = 1;
    public static final int TYPE_STICK_LAMP = 2;

    public static final String DATA = "DATA";
    public static final String TYPE = "TYPE";
    @BindView(R.id.vp)
    CustomViewPager vp;
    @BindView(R.id.tl)
    TabLayout tl;

    private SlideImageAdapter mSliderAdapter;

    int[] imagesGlass = new int[]{
            R.drawable.k1,
            R.drawable.k2,
            R.drawable.k3,
            R.drawable.k4,
            R.drawable.k5,
            R.drawable.k6,
    };

    int[] imagesLamp = new int[]{
            R.drawable.p1,
            R.drawable.p2,
            R.drawable.p3,
            R.drawable.p4,
            R.drawable.p5,
            R.drawable.p6
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.dialog_slide_image, container);
        // Filling vp and tl here is required, because setupSlider dereferences both in
        // onViewCreated.
        ButterKnife.bind(this, fragmentView);
        return fragmentView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setupSlider();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Done in onResume, after the dialog window exists, so it is sized to its content each
        // time the fragment resumes.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * A non-null DATA list wins even if empty. Without it, no arguments or TYPE 1 give
     * imagesGlass, and TYPE 2 or any other value gives imagesLamp.
     */
    private void setupSlider() {
        int type = TYPE_STICK_GLASS;
        List<String> data = null;
        if (getArguments() != null) {
            type = getArguments().getInt(TYPE, TYPE_STICK_GLASS);
            data = getArguments().getStringArrayList(DATA);
        }

        if (data != null) {
            mSliderAdapter = new SlideImageAdapter(getContext(), data);
        }else {
            if (type == TYPE_STICK_GLASS) {
                mSliderAdapter = new SlideImageAdapter(getContext(), imagesGlass);
            } else {
                mSliderAdapter = new SlideImageAdapter(getContext(), imagesLamp);
            }
        }
        vp.setAdapter(mSliderAdapter);
        // Passing true keeps the tabs refreshed when the adapter's contents change.
        tl.setupWithViewPager(vp, true);
    }


    @OnClick(R.id.ivMappingClose)
    public void clickClose() {
        dismiss();
    }
}
