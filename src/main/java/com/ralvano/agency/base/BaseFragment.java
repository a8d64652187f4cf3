/*
 * Shared fragment behaviour. It is on the default EventBus from onCreate to onDestroy, and it
 * makes each root view clickable and opaque before setUp runs. It moves between screens through
 * the activity's support fragment manager. Header fields can be null, so each toolbar helper
 * checks them first.
 */
package com.ralvano.agency.base;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.Unbinder;

import com.ralvano.agency.R;
import com.ralvano.agency.ui.login.activity.LoginActivity;
import com.ralvano.agency.util.CommonUtils;
import com.ralvano.agency.util.KeyboardUtils;
import com.ralvano.agency.util.NetworkUtils;
import com.ralvano.agency.util.ScreenUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of every screen: header views (see BaseFragment_ViewBinding), navigation in the activity's fragmentHolder, the MvpView messages and EventBus registration for subclasses' subscribers.
 */
public abstract class BaseFragment extends Fragment implements MvpView {

    /**
     * Null unless the layout's binding fills them.
     */
    public RelativeLayout header_view;
    public View fakeStatusBar;
    public TextView tv_toolbar;
    public LinearLayout img_back;
    public ImageView img_search;

    private Unbinder mUnBinder;
    private ProgressDialog mProgressDialog;

    protected abstract void setUp(View view);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clickable so that taps don't fall through to the screen beneath, which stays in place
        // because gotoFragment adds rather than replaces.
        view.setClickable(true);
        if (view.getBackground() == null) {
            // White only when the layout set no background, so the covered screen doesn't show
            // through.
            view.setBackgroundColor(Color.WHITE);
        }
        setUp(view);
    }

    public Unbinder getUnBinder() {
        return mUnBinder;
    }

    public void setUnBinder(Unbinder unBinder) {
        mUnBinder = unBinder;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mUnBinder != null) {
            mUnBinder.unbind();
            // Cleared because unbinding the same binder twice throws.
            mUnBinder = null;
        }
        // Closes a loading dialog still on screen so that it does not outlive the fragment.
        hideLoading();
        super.onDestroy();
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public void gotoFragment(String tag, Fragment fragment) {
        // Picks fragmentHolder when the activity window contains it, else fm_container; one of the
        // two must exist.
        int container = requireActivity().findViewById(R.id.fragmentHolder) != null ? R.id.fragmentHolder : R.id.fm_container;
        // The four animations are enter, exit, pop-enter and pop-exit. The tag names the
        // back-stack entry that backToTag looks for.
        requireActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.right_enter, R.anim.exit_to_left, R.anim.enter_left, R.anim.exit_to_right)
                .add(container, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    public void backFragment() {
        Fragment holder = this;
        // Climbs through parent fragments until one's manager has back-stack entries. For example,
        // a screen in a tab's child manager with an empty stack pops the activity's stack instead.
        while (holder.getParentFragmentManager().getBackStackEntryCount() == 0 && holder.getParentFragment() != null) {
            holder = holder.getParentFragment();
        }
        holder.getParentFragmentManager().popBackStack();
    }

    public void backToTag(String tag) {
        // Flag 0 pops every entry above the one named tag and keeps that entry; if no entry has
        // the tag, nothing is popped.
        requireActivity().getSupportFragmentManager().popBackStack(tag, 0);
    }

    public void backToHome() {
        // A null name with INCLUSIVE pops every entry, leaving only fragments added without
        // addToBackStack.
        requireActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void setTextToolBar(String title) {
        if (tv_toolbar != null) {
            tv_toolbar.setText(title);
        }
    }

    public void setToolBar(String title, int colorRes, boolean showSearch) {
        setTextToolBar(title);
        if (header_view != null) {
            // colorRes must be a color resource id, not a color value; getColor throws for other
            // ids.
            header_view.setBackgroundColor(ContextCompat.getColor(requireContext(), colorRes));
        }
        if (img_search != null) {
            img_search.setVisibility(showSearch ? View.VISIBLE : View.GONE);
        }
    }

    public void initStatusBar(boolean isDark) {
        if (fakeStatusBar != null) {
            // Sizes the placeholder to the real status bar height so that the header starts below
            // it.
            fakeStatusBar.getLayoutParams().height = ScreenUtils.getStatusBarHeight(requireActivity());
            fakeStatusBar.requestLayout();
        }
        ScreenUtils.setSystemBarTheme(requireActivity(), isDark);
    }

    public void setBackToolBar(boolean show) {
        if (img_back != null) {
            img_back.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The View argument only fits the click-handler signature and is ignored.
     */
    public void ClickBack(View view) {
        backFragment();
    }

    public void ClickOutsizeView(View view) {
        hideKeyboard();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckKeyboardEvent(CheckKeyboardEvent event) {
        View focus = getActivity() == null ? null : getActivity().getCurrentFocus();
        // Only fragments that are resumed and have an EditText in focus react. A touch whose raw
        // screen point lies outside the field's global visible rectangle hides the keyboard.
        if (!isResumed() || !(focus instanceof EditText)) {
            return;
        }
        Rect rect = new Rect();
        focus.getGlobalVisibleRect(rect);
        if (!rect.contains((int) event.ev.getRawX(), (int) event.ev.getRawY())) {
            hideKeyboard();
        }
    }

    @Override
    public void showLoading() {
        // Closes any earlier dialog first, so repeated calls leave only the newest one in the
        // field.
        hideLoading();
        mProgressDialog = CommonUtils.showLoadingDialog(getContext());
    }

    @Override
    public void hideLoading() {
        // Does nothing when no dialog exists or it is no longer showing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.cancel();
        }
    }

    @Override
    public boolean isNetworkConnected() {
        return NetworkUtils.isNetworkConnected(getContext());
    }

    @Override
    public void onError(int resId) {
        // Errors always use type 2, the long toast.
        showMessage(resId, 2);
    }

    @Override
    public void onError(String message) {
        showMessage(message, 2);
    }

    @Override
    public void showMessage(String message, int type) {
        if (getContext() != null) {
            Toast.makeText(getContext(), message, type == 2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showMessage(int resId, int type) {
        if (getContext() != null) {
            showMessage(getString(resId), type);
        }
    }

    @Override
    public void hideKeyboard() {
        if (getActivity() != null) {
            KeyboardUtils.hideSoftInput(getActivity());
        }
    }

    @Override
    public void openActivityOnTokenExpire() {
        // Finishes the host activity after opening login, so back does not return to it.
        if (getActivity() != null) {
            startActivity(LoginActivity.getStartIntent(getActivity()));
            getActivity().finish();
        }
    }
}
