/*
 * Main screen with a three-tab pager (home, notifications, account) that handles back presses, tab
 * reselection and the unread badge. onCreate connects MainAdapter to a non-swipeable pager and
 * installs custom tab views. When the stored token has no phone number, it also offers to open the
 * account edit screen. onBackPressed unwinds the child back stack of the notification or account
 * tab. On the home tab it asks for confirmation before leaving form screens that hold input.
 * EventBus subscribers switch tabs, show the tab strip again and update the badge. The static
 * skipConfirm flag lets one back press skip the input check and is reset afterwards.
 */
package com.ralvano.agency.ui;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseActivity;
import com.ralvano.agency.base.CheckKeyboardEvent;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.ui.account.fragment.EditInfoAccountFragment;
import com.ralvano.agency.ui.account.model.ReloadData;
import com.ralvano.agency.ui.contract.contractInfo.ContractInfoFragment;
import com.ralvano.agency.ui.customer.registerCustomerBusiness.RegisterCustomerBusinessFragment;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.RegisterCustomerPersonalFragment;
import com.ralvano.agency.ui.home.ProfileImgEvent;
import com.ralvano.agency.ui.login.model.AccessTokenModel;
import com.ralvano.agency.ui.notification.NotificationEvent;
import com.ralvano.agency.ui.notification.NotificationFragment;
import com.ralvano.agency.ui.registerContractInfo.RegisterAddressNotifyFragment;
import com.ralvano.agency.ui.vehicleInfo.VehicleInfoFragment;
import com.ralvano.agency.ui.vehicleInfo.vehicleContract.VehicleContractListFragment;
import com.ralvano.agency.util.AppConstants;
import com.ralvano.agency.util.CommonUtils;
import com.ralvano.agency.util.KeyboardUtils;
import com.ralvano.agency.util.NonSwipeableViewPager;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    @BindView(R.id.tab_layout_activity_main_pager)
    TabLayout tabLayout;
    @BindView(R.id.pager_activity_main_viewpager)
    NonSwipeableViewPager viewPager;
    @BindView(R.id.rootView)
    RelativeLayout rootView;


    MainAdapter mainAdapter;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_main;
    }


    /**
     * Every completed touch anywhere in the activity is posted as a CheckKeyboardEvent before
     * normal dispatch. The event is posted even when a child view later consumes the touch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_UP) {
            EventBus.getDefault().post(new CheckKeyboardEvent(ev));
        }
        return super.dispatchTouchEvent(ev);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // skipConfirm is static, so it is reset here in case an earlier instance left it set.
        skipConfirm = false;
        mainAdapter = new MainAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(mainAdapter);

        tabLayout.setupWithViewPager(viewPager);
        // A limit of 3 is more than the two other pages, so all three tab fragments stay alive
        // while the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        // Custom views are set after setupWithViewPager because that call rebuilds the tabs from
        // the adapter's titles.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(mainAdapter.getTabView(i));
        }

        tabLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Tapping the current tab again returns that tab to its root screen. Tab 0 clears the
            // activity's back stack; other tabs clear the child back stack of each visible
            // fragment.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    // popBackStack is asynchronous, so the entry count does not change during the
                    // loop and one pop is queued per entry. With 3 entries, three pops are queued.
                    for (int i = 0; i < fragmentManager.getBackStackEntryCount(); ++i) {
                        fragmentManager.popBackStack();

                    }
                } else {
                    List<Fragment> lstFrag = getSupportFragmentManager().getFragments();
                    for (Fragment frag : lstFrag) {
                        if (frag.isVisible()) {
                            FragmentManager childFm = frag.getChildFragmentManager();
                            int count = childFm.getBackStackEntryCount();
                            if (count > 0) {
                                for (int i = 0; i < count; ++i) {
                                    childFm.popBackStack();
                                }
                            }
                        }
                    }
                }
            }
        });

        // A missing access token model or an empty phone_number_ctv leads to the update-profile
        // dialog. Confirming it moves to tab 2, opens the account edit screen and hides the tab
        // strip.
        AppDataManager mDataManager = new AppDataManager(this);
        AccessTokenModel accessTokenModel = mDataManager.getTokenModel().accessTokenModel;
        String phoneNumber = null;
        if (accessTokenModel != null) {
            phoneNumber = accessTokenModel.phone_number_ctv;
        }
        if (phoneNumber == null || phoneNumber.isEmpty()) {
            CommonUtils.showDiglog1Button(this, getString(R.string.notify)
                    , getString(R.string.notify_update_profile)
                    , getString(R.string.text_ok)
                    , false
                    , click -> {
                        if (click == AppConstants.YES) {
                            // go to update profile
                            viewPager.setCurrentItem(2, true);
                            ((MainAcountFragment) mainAdapter.getItem(2)).gotoFragmentInAcount("SCREEN_ACOUNT_EDIT_INFO", EditInfoAccountFragment.newInstance());
                            // The strip stays hidden until a ReloadData event makes it visible
                            // again in reloadInfo.
                            tabLayout.setVisibility(View.GONE);

                        }
                    });
        }
    }

    /**
     * Back handling depends on the current tab. Tabs 1 and 2 pop their own child stack one entry
     * at a time and return to tab 0 once it is empty. Tab 0 looks at the top fragment in the
     * activity.
     */
    @Override
    public void onBackPressed() {

        if (viewPager.getCurrentItem() == 1) {
            FragmentManager fm = getSupportFragmentManager();
            List<Fragment> lstFrag = fm.getFragments();
            // count keeps the value from the last visible matching fragment. When no such fragment
            // is visible it stays 0, and the pager returns to home.
            int count = 0;
            for (Fragment frag : lstFrag) {
                if (frag.isVisible() && frag instanceof MainNotificationFragment) {
                    FragmentManager childFm = frag.getChildFragmentManager();
                    count = childFm.getBackStackEntryCount();
                    if (count > 0) {
                        childFm.popBackStack();
                        return;
                    }
                }
            }
            if (count == 0) {
                viewPager.setCurrentItem(0, true);
                return;
            }
        } else if (viewPager.getCurrentItem() == 2) {
            FragmentManager fm = getSupportFragmentManager();
            List<Fragment> lstFrag = fm.getFragments();
            int count = 0;
            for (Fragment frag : lstFrag) {
                if (frag.isVisible() && frag instanceof MainAcountFragment) {
                    FragmentManager childFm = frag.getChildFragmentManager();
                    count = childFm.getBackStackEntryCount();
                    if (count > 0) {
                        childFm.popBackStack();
                        return;
                    }
                }
            }
            if (count == 0) {
                viewPager.setCurrentItem(0, true);
                return;
            }
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();

            List<Fragment> fragmentList = fragmentManager.getFragments();

            if (fragmentList != null && fragmentList.size() > 0) {
                // The last fragment in the manager's list is treated as the one on screen.
                // currentFragment is not a local and is not cleared here, so an empty list leaves
                // its previous value in place.
                currentFragment = fragmentList.get(fragmentList.size() - 1);
            }

            // The vehicle contract list always asks before going back home unless its screen id is
            // SCREEN_MODIFY_SERIAL. On YES the whole back stack is cleared, and skipConfirm is
            // reset on both paths.
            if (VehicleContractListFragment.class.isInstance(currentFragment)) {
                if (!"SCREEN_MODIFY_SERIAL".equals(((VehicleContractListFragment) currentFragment).getScreenId())) {
                    CommonUtils.showConfirmDiglog2Button(this, getString(R.string.confirm3),
                            getString(R.string.mess_back_to_home),
                            type -> {
                                if (type == AppConstants.YES) {
                                    for (int i = 0; i < fragmentManager.getBackStackEntryCount(); ++i) {
                                        fragmentManager.popBackStack();

                                    }
                                    skipConfirm = false;
                                }
                            });
                    skipConfirm = false;
                    return;
                }
            }

            // When another class has set skipConfirm to true, this press skips the unsaved-input
            // dialog; the flag is reset afterwards.
            if (!skipConfirm) {
                // Only these form screens are guarded, and only while they are visible.
                if (currentFragment != null && currentFragment.isVisible() && (RegisterCustomerPersonalFragment.class.isInstance(currentFragment)
                        || RegisterCustomerBusinessFragment.class.isInstance(currentFragment)
                        || VehicleInfoFragment.class.isInstance(currentFragment)
                        || ContractInfoFragment.class.isInstance(currentFragment)
                        || RegisterAddressNotifyFragment.class.isInstance(currentFragment)
                )) {

                    // without a view there is nothing to check, so always ask
                    boolean confirm = true;
                    View v = currentFragment.getView();
                    if (v != null) {
                        // isHasInput is a field that hasInputData only ever sets to true, so it
                        // must be cleared before each scan.
                        isHasInput = false;
                        hasInputData((ViewGroup) v);
                        confirm = isHasInput;
                    }
                    if (confirm) {
                        CommonUtils.showConfirmDiglog2Button(this, getString(R.string.confirm3),
                                getString(R.string.confirm_back),
                                type -> {

                                    if (type == AppConstants.YES) {
                                        // This calls the superclass handler and not this method,
                                        // so confirming does not bring the dialog back.
                                        super.onBackPressed();
                                    }
                                    skipConfirm = false;
                                });
                        // Returns before the final reset, so the dialog callback resets
                        // skipConfirm itself.
                        return;
                    }
                }
            }
            // With nothing on the back stack, the press is handed to checkDoubleBackToExit;
            // otherwise the default handling pops the top entry.
            if (currentFragment.getFragmentManager().getBackStackEntryCount() == 0) {
                checkDoubleBackToExit();
            } else {
                super.onBackPressed();

            }
        }
        // Reached only on paths that did not return early; paths that show a dialog reset the flag
        // in their own code.
        skipConfirm = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileImgEventEvent(ProfileImgEvent event) {
        viewPager.setCurrentItem(1);

    }

    /**
     * Undoes the hiding done by the profile update dialog. tabLayout is null-checked because the
     * event can arrive while views are not bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reloadInfo(ReloadData event) {
        if (tabLayout != null) {
            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    public boolean checkKeyboard(){
        return KeyboardUtils.isKeyboardShown(rootView);
    }
    /**
     * Unread count shown on tab 1. It is kept only in memory and changed only by notification
     * events.
     */
    private int unReadCount = 0;

    /**
     * NEW adds one, READ subtracts one, and GET replaces the count with event.unreadCount. Any
     * other type leaves the count unchanged but still redraws the badge. A null type or a missing
     * tab layout returns without redrawing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationEvent(NotificationEvent event) {
        try {
            if (tabLayout != null && event.type != null) {
                switch (event.type) {
                    case NotificationFragment.NEW:
                        unReadCount++;
                        break;
                    case NotificationFragment.READ:

                        unReadCount--;
                        break;
                    case NotificationFragment.GET:

                        unReadCount = event.unreadCount;
                        break;
                }
            } else {
                return;
            }
            // The badge views live in the custom tab view installed in onCreate. Any failure while
            // finding or updating them is caught below and only logged.
            TextView tvNumber = (TextView) tabLayout.getTabAt(1).getCustomView().findViewById(R.id.tv_number);

            CircleImageView imgDot = (CircleImageView) tabLayout.getTabAt(1).getCustomView().findViewById(R.id.imgDot);
            // The count can drop below zero after extra READ events; any value of 0 or less hides
            // both the number and the dot.
            if (unReadCount <= 0) {
                tvNumber.setVisibility(View.GONE);
                imgDot.setVisibility(View.GONE);

            } else {
                tvNumber.setVisibility(View.VISIBLE);
                // Counts above 99 are capped in the text: 120 shows as 99+, while 42 shows as 42.
                if (unReadCount > 99) {
                    tvNumber.setText("99+");
                } else {
                    tvNumber.setText(unReadCount + "");
                }
                imgDot.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Holds the result of hasInputData, because the recursive method returns nothing.
     */
    boolean isHasInput = false;

    /**
     * Searches the view tree depth first for any EditText with non-blank text. A nested return
     * stops only that level and the outer loops keep going, but the flag stays true because
     * nothing in the method clears it.
     */
    private void hasInputData(ViewGroup viewGroup) {
        View view;
        int count = viewGroup.getChildCount();
        // Trimmed text equal to this prompt counts as empty, so a field that shows only the prompt
        // does not trigger the dialog.
        String osc = getString(R.string.choose_identification_picture);
        for (int i = 0; i < count; i++) {
            view = viewGroup.getChildAt(i);
            if (view instanceof ViewGroup) {
                hasInputData((ViewGroup) view);
            } else if (view instanceof EditText) {
                EditText edittext = (EditText) view;

                if (edittext.getText().toString().trim().length() > 0 && !edittext.getText().toString().trim().equals(osc)) {
                    isHasInput = true;
                    return;
                }
            } else if (view instanceof TextInputEditText) {
                TextInputEditText textInputEditText = (TextInputEditText) view;

                if (textInputEditText.getText().toString().trim().length() > 0) {
                    isHasInput = true;
                    return;
                }


            }
        }

    }

    /**
     * Static, so it is shared by all MainActivity instances and can be set from other classes to
     * let the next back press skip the unsaved-input dialog.
     */
    public static boolean skipConfirm = false;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
       // Clears the bundle after the superclass fills it, so nothing saved, including fragment
       // state, is restored when the activity is recreated.
       outState.clear();
    }
}
