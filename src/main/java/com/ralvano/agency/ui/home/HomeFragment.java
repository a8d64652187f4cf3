/*
 * Builds the home screen: three four-column menu grids built from the user's partner code and
 * roles, an auto-cycling image slider, and the stored account name. A tap on any grid item is
 * mapped from its string resource to a feature id and sent to the presenter. The presenter calls
 * back into openFeature here, where the id picks the fragment that gotoFragment pushes under a
 * screen tag. The quick-connection entry first asks the presenter to check quick sales, and
 * checkQuickSaleSuccess then either opens that screen or shows a dialog. The presenter is created
 * and attached in onCreateView and detached in onDestroy, and setUp reads its data manager, so it
 * must exist before setUp runs.
 */
package com.ralvano.agency.ui.home;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.customview.SliderAdapter;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.model.MenuModel;
import com.ralvano.agency.model.SliderItem;
import com.ralvano.agency.ui.CustomerContractTabFragment;
import com.ralvano.agency.ui.contract.modifyserial.CheckStatusSerialFragment;
import com.ralvano.agency.ui.contract.searchContract.SearchContractFragment;
import com.ralvano.agency.ui.contract.searchContract.SearchContractResultModel;
import com.ralvano.agency.ui.contract.sign.SignNewFragment;
import com.ralvano.agency.ui.contract.sign.signAnnex.SignAnnexFragment;
import com.ralvano.agency.ui.customer.linkAccount.LinkAccountFragment;
import com.ralvano.agency.ui.customer.managerCustomer.ManagerCustomerFragment;
import com.ralvano.agency.ui.customer.rechargeMoney.SearchCustomerRecharge;
import com.ralvano.agency.ui.customer.registerCustomerBusiness.RegisterCustomerBusinessFragment;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.RegisterCustomerPersonalFragment;
import com.ralvano.agency.ui.customer.searchCustomer.SearchCustomerFragment;
import com.ralvano.agency.ui.etc360.ETC360Fragment;
import com.ralvano.agency.ui.login.model.AccessTokenModel;
import com.ralvano.agency.ui.login.model.RoleUser;
import com.ralvano.agency.ui.maintain.MaintainFragment;
import com.ralvano.agency.ui.quickconnection.QuickConnectionFragment;
import com.ralvano.agency.ui.serial.ListSerialErrorFragment;
import com.ralvano.agency.ui.signbyorder.RegisterCustomerByOrderFragment;
import com.ralvano.agency.ui.swapserialbyorder.SwapSerialByOrderFragment;
import com.ralvano.agency.util.CommonUtils;
import com.ralvano.agency.util.ConfirmDialogCallback;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the view the presenter drives and as the one click listener shared by all three menu
 * adapters; each of the three click callbacks reads its item from a different adapter.
 */
public class HomeFragment extends BaseFragment implements HomeFrmView, TopMenuAdapter.ItemClickListener {

    /**
     * These views are filled from frm_home when ButterKnife.bind runs in onCreateView, so they
     * stay null until then and are cleared again on unbind.
     */
    @BindView(R.id.fakeStatusBar)
    View fakeStatusBar;
    @BindView(R.id.rcv_home_frm_content_top)
    RecyclerView rcv_home_frm_content_top;
    @BindView(R.id.rcv_home_frm_content_center)
    RecyclerView rcv_home_frm_content_center;
    @BindView(R.id.profile_user_name)
    TextView profile_user_name;
    @BindView(R.id.rcv_home_frm_content_bottom)
    RecyclerView rcv_home_frm_content_bottom;

    @BindView(R.id.slider_home_frm_content)
    SliderView slider_home_frm_content;

    /**
     * Each menu section has one adapter and one grid manager, created once in setupRcv.
     */
    private TopMenuAdapter mAdapterTop;
    private TopMenuAdapter mAdapterCenter;
    private TopMenuAdapter mAdapterBottom;
    private GridLayoutManager mLayoutManagerTop;
    private GridLayoutManager mLayoutManagerBottom;
    private GridLayoutManager mLayoutManagerCenter;

    /**
     * Holds the slider pages; renewItems replaces its contents and the indicator-click toast reads
     * page titles from it.
     */
    private SliderAdapter mSliderAdapter;
    /**
     * Every click handler and setUp go through this presenter, so it must be created before any of
     * them run.
     */
    private HomeFrmRetrievalPresenter<HomeFrmView> mHomeFrmRetrievalPresenter;

    /**
     * Returns a HomeFragment with an empty arguments bundle; nothing in this class reads the
     * arguments.
     */
    public static Fragment newInstance() {
        Bundle args = new Bundle();
        Fragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container, because the fragment
        // machinery adds the returned view itself.
        View parentView = inflater.inflate(getLayoutId(), container, false);
        mHomeFrmRetrievalPresenter = new HomeFrmRetrievalPresenter<>(new AppDataManager(getContext()));
        // Binding fills the @BindView fields that setUp later uses; the unbinder is handed to the
        // base class so the bindings can be released.
        setUnBinder(ButterKnife.bind(this, parentView));
        mHomeFrmRetrievalPresenter.onAttach(this);
        return parentView;
    }

    private int getLayoutId() {
        return R.layout.frm_home;
    }


    /**
     * Builds the menus first, then the slider, then starts the init request and shows the stored
     * account name. The OCR path and document-type pairs (_Truoc and _Sau) are reset so an OCR
     * flow begins without values left from an earlier one.
     */
    @Override
    protected void setUp(View view) {
        setupRcv();
        setupSlider();
        InitRequest initRequest = new InitRequest();
        initRequest.doInitRequest(getContext());

        // The account name comes from a separate AppDataManager rather than the presenter's, and
        // the TextView shows it exactly as stored.
        AppDataManager appDataManager = new AppDataManager(getContext());
        String account = appDataManager.getOldAccount();
        profile_user_name.setText(account);

        //clear ocr
        mHomeFrmRetrievalPresenter.getDataManager().putPathOCR_Truoc("");
        mHomeFrmRetrievalPresenter.getDataManager().setOCRDocType_Truoc(null);
        mHomeFrmRetrievalPresenter.getDataManager().putPathOCR_Sau("");
        mHomeFrmRetrievalPresenter.getDataManager().setOCRDocType_Sau(null);
    }

    /**
     * The adapter is filled by renewItems before it is attached to the slider. Pages then cycle
     * automatically with a 3-second delay, and the indicator dots are white when selected and grey
     * otherwise.
     */
    private void setupSlider() {
        mSliderAdapter = new SliderAdapter(getContext());
        renewItems();
        slider_home_frm_content.setSliderAdapter(mSliderAdapter);
        slider_home_frm_content.setIndicatorAnimation(IndicatorAnimationType.SLIDE); //set indicator animation
        slider_home_frm_content.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        slider_home_frm_content.setAutoCycleDirection(0);
        slider_home_frm_content.setIndicatorSelectedColor(Color.WHITE);
        slider_home_frm_content.setIndicatorUnselectedColor(getResources().getColor(R.color.gray_A8A8A8));
        slider_home_frm_content.setScrollTimeInSec(3); //set scroll delay in seconds
        slider_home_frm_content.setAutoCycle(true);
        slider_home_frm_content.startAutoCycle();

        // Tapping an indicator dot shows a short toast with the title of the page at that
        // position.
        slider_home_frm_content.setOnIndicatorClickListener(position -> Toast.makeText(getContext(), mSliderAdapter.getPageTitle(position), Toast.LENGTH_SHORT).show());
    }

    /**
     * Builds a new list of three drawable pages that share one title and hands it to the adapter,
     * which replaces any items it held before.
     */
    public void renewItems() {
        List<SliderItem> sliderItemList = new ArrayList<>();
        addNewItem(sliderItemList, R.drawable.image_slider_1, "Viettel Pay");
        addNewItem(sliderItemList, R.drawable.image_slider_2, "Viettel Pay");
        addNewItem(sliderItemList, R.drawable.image_slider_3, "Viettel Pay");
        mSliderAdapter.renewItems(sliderItemList);
    }

    /**
     * Deletes the final slider page; the count check turns an empty adapter into a no-op, since a
     * count of 0 would give index -1.
     */
    public void removeLastItem(View view) {
        if (mSliderAdapter.getCount() - 1 >= 0)
            mSliderAdapter.deleteItem(mSliderAdapter.getCount() - 1);
    }

    /**
     * Appends one SliderItem with the given drawable and title to the caller's list; the adapter
     * is not touched until renewItems passes the list on.
     */
    public void addNewItem(List<SliderItem> sliderItemList, int imgRes, String title) {
        SliderItem sliderItem = new SliderItem();
        sliderItem.setDescription(title);
        sliderItem.setImageResource(imgRes);
        sliderItemList.add(sliderItem);
    }

    /**
     * Reads the role list and partner code from the data manager and has HomeMenuList build each
     * section's items from them. Each adapter is then paired with its own four-column grid and a
     * default item animator.
     */
    private void setupRcv() {
        // The partner code stays empty when no access token model is stored, so in that case the
        // menus are built with an empty code.
        String partner_code_default = "";
        List<RoleUser> roleUserList = mHomeFrmRetrievalPresenter.getDataManager().getRoleUser();
        AccessTokenModel accessTokenModel = mHomeFrmRetrievalPresenter.getDataManager().getTokenModel().accessTokenModel;
        if (accessTokenModel != null) {
            partner_code_default = accessTokenModel.partner_code;
        }

        // The adapters differ in the section index and text colour they receive: 0 with white for
        // top, and 1 and 2 with black_212121 for center and bottom.
        mAdapterTop = new TopMenuAdapter(getActivity(), 0, HomeMenuList.getMenuTop(partner_code_default,roleUserList), R.color.white);
        mAdapterTop.setClickListener(this);

        if (mHomeFrmRetrievalPresenter.getDataManager().getTokenModel().accessTokenModel != null)
            partner_code_default = mHomeFrmRetrievalPresenter.getDataManager().getTokenModel().accessTokenModel.partner_code;

        mAdapterCenter = new TopMenuAdapter(getActivity(), 1, HomeMenuList.getMenuCenter(partner_code_default,roleUserList), R.color.black_212121);
        mAdapterCenter.setClickListener(this);

        mAdapterBottom = new TopMenuAdapter(getActivity(), 2, HomeMenuList.getMenuBottom(partner_code_default,roleUserList), R.color.black_212121);
        mAdapterBottom.setClickListener(this);

        // Every section uses four columns, so a menu of 6 items lays out as a full row of 4 and a
        // second row of 2.
        mLayoutManagerTop = new GridLayoutManager(getContext(), 4);
        mLayoutManagerBottom = new GridLayoutManager(getContext(), 4);
        mLayoutManagerCenter = new GridLayoutManager(getContext(), 4);

        rcv_home_frm_content_top.setLayoutManager(mLayoutManagerTop);
        rcv_home_frm_content_top.setItemAnimator(new DefaultItemAnimator());
        rcv_home_frm_content_top.setAdapter(mAdapterTop);

        rcv_home_frm_content_center.setLayoutManager(mLayoutManagerCenter);
        rcv_home_frm_content_center.setItemAnimator(new DefaultItemAnimator());
        rcv_home_frm_content_center.setAdapter(mAdapterCenter);

        rcv_home_frm_content_bottom.setLayoutManager(mLayoutManagerBottom);
        rcv_home_frm_content_bottom.setItemAnimator(new DefaultItemAnimator());
        rcv_home_frm_content_bottom.setAdapter(mAdapterBottom);
    }

    /**
     * Maps the tapped top item's string resource to a feature id. Both V2 registration labels are
     * translated to their plain ids, because those are the ids openFeature handles. A null item or
     * an unlisted resource does nothing.
     */
    @Override
    public void onItemTopClick(View view, int position) {
        MenuModel menuTopModel = mAdapterTop.getItem(position);
        if (menuTopModel == null) return;
        switch (menuTopModel.resString) {
            case R.string.deposit_money_into_etc_menu:
                mHomeFrmRetrievalPresenter.openFeature(R.string.deposit_money_into_etc_menu);
                break;
            case R.string.menu_registration_custommer_enterprise_V2:
                mHomeFrmRetrievalPresenter.openFeature(R.string.menu_registration_custommer_enterprise);
                break;
            case R.string.menu_registration_custommer_personal_V2:
                mHomeFrmRetrievalPresenter.openFeature(R.string.menu_registration_custommer_personal);
                break;
            case R.string.purchase_ticket:
                mHomeFrmRetrievalPresenter.openFeature(R.string.purchase_ticket);
                break;
        }
    }

    /**
     * The menu_new_contract_menu label is translated to the menu_new_contract id; every other
     * listed label is passed through unchanged.
     */
    @Override
    public void onItemCenterClick(View view, int position) {
        MenuModel centerModel = mAdapterCenter.getItem(position);
        if (centerModel == null) return;
        switch (centerModel.resString) {
            case R.string.menu_change_serial_menu:
                mHomeFrmRetrievalPresenter.openFeature(R.string.menu_change_serial_menu);
                break;
            case R.string.menu_etc_360:
                mHomeFrmRetrievalPresenter.openFeature(R.string.menu_etc_360);
                break;
            case R.string.menu_link_payment_account:
                mHomeFrmRetrievalPresenter.openFeature(R.string.menu_link_payment_account);
                break;
            case R.string.menu_new_contract_menu:
                mHomeFrmRetrievalPresenter.openFeature(R.string.menu_new_contract);
                break;
            case R.string.menu_search_customer:
                mHomeFrmRetrievalPresenter.openFeature(R.string.menu_search_customer);
                break;
            case R.string.menu_sign_contract_addendum:
                mHomeFrmRetrievalPresenter.openFeature(R.string.menu_sign_contract_addendum);
                break;
            case R.string.quick_connection:
                mHomeFrmRetrievalPresenter.openFeature(R.string.quick_connection);
                break;
            case R.string.title_history_contract:
                mHomeFrmRetrievalPresenter.openFeature(R.string.title_history_contract);
                break;
        }
    }

    /**
     * Follows the same pattern as the other sections, but every listed id is passed through
     * unchanged and a null item skips the switch.
     */
    @Override
    public void onItemBottomClick(View view, int position) {
        MenuModel menuBottomModel = mAdapterBottom.getItem(position);
        if (menuBottomModel != null) {
            switch (menuBottomModel.resString) {
                case R.string.check_status_serial:
                    mHomeFrmRetrievalPresenter.openFeature(R.string.check_status_serial);
                    break;
                case R.string.maintenance:
                    mHomeFrmRetrievalPresenter.openFeature(R.string.maintenance);
                    break;
                case R.string.sign_by_order:
                    mHomeFrmRetrievalPresenter.openFeature(R.string.sign_by_order);
                    break;
                case R.string.swap_serial_by_order:
                    mHomeFrmRetrievalPresenter.openFeature(R.string.swap_serial_by_order);
                    break;
                case R.string.title_contract:
                    mHomeFrmRetrievalPresenter.openFeature(R.string.title_contract);
                    break;
                case R.string.title_customer:
                    mHomeFrmRetrievalPresenter.openFeature(R.string.title_customer);
                    break;
                case R.string.title_serial_error:
                    mHomeFrmRetrievalPresenter.openFeature(R.string.title_serial_error);
                    break;
            }
        }
    }

    /**
     * Each id listed here pushes a new fragment instance under a screen tag, except
     * quick_connection, which starts the presenter's quick-sale check instead. Unlisted ids do
     * nothing.
     */
    @Override
    public void openFeature(int id) {
        switch(id){
            case R.string.check_status_serial:
                gotoFragment("SCREEN_CHECK_STATUS_SERIAL", CheckStatusSerialFragment.newInstance());
                break;
            case R.string.deposit_money_into_etc_menu:
                gotoFragment("SCREEN_RECHAEGE_IN_TO_ETC", SearchCustomerRecharge.newInstance());
                break;
            case R.string.maintenance:
                gotoFragment("SCREEN_MAINTENANCE_MANAGER", MaintainFragment.newInstance());
                break;
            case R.string.menu_change_serial_menu:
                // Changing a serial and viewing contract history both open SearchContractFragment
                // under the same tag; only the mode string given to newInstance differs.
                gotoFragment("SCREEN_SEARCH_CONRTACT", SearchContractFragment.newInstance("SCREEN_MODIFY_SERIAL"));
                break;

            case R.string.menu_etc_360:
                gotoFragment("SCREEN_ETC_360", ETC360Fragment.newInstance());
                break;
            case R.string.menu_link_payment_account:
                gotoFragment("SCREEN_LINK_ACCOUNT_PAYMENT", LinkAccountFragment.newInstance("LINK"));
                break;
            case R.string.menu_new_contract:
                gotoFragment("SCREEN_SIGN_NEW", SignNewFragment.newInstance("SCREEN_SIGN_NEW"));
                break;
            case R.string.menu_registration_custommer_enterprise:
                gotoFragment("SCREEN_CUSTOMER_REGISTRATION_BUSINESS", RegisterCustomerBusinessFragment.newInstance("SCREEN_CUSTOMER_REGISTRATION_BUSINESS"));
                break;
            case R.string.menu_registration_custommer_personal:
                gotoFragment("SCREEN_CUSTOMER_REGISTRATION_PERSIONAL", RegisterCustomerPersonalFragment.newInstance("SCREEN_CUSTOMER_REGISTRATION_PERSIONAL"));
                break;
            case R.string.menu_search_customer:
                gotoFragment("SCREEN_SEARCH_INFO_CUSTOMER", SearchCustomerFragment.newInstance("SCREEN_SEARCH_USER_INFO"));
                break;
            case R.string.menu_sign_contract_addendum:
                SignAnnexFragment signAnnexFragment = SignAnnexFragment.newInstance("SCREEN_SIGN_CONTRACT_ANNEX");
                gotoFragment("SCREEN_SIGN_CONTRACT_ANNEX", signAnnexFragment);
                break;
            case R.string.purchase_ticket:
                ManagerCustomerFragment fragment = ManagerCustomerFragment.newInstance("SCREEN_REGISTER_TICKER");
                gotoFragment("SCREEN_REGISTER_TICKER", fragment);
                break;
            case R.string.quick_connection:
               // No fragment is pushed here; navigation waits for the result to arrive in
               // checkQuickSaleSuccess.
               mHomeFrmRetrievalPresenter.checkQuickSale();
               break;
            case R.string.sign_by_order:
               gotoFragment("SCREEN_SIGN_BY_ORDER", RegisterCustomerByOrderFragment.newInstance());
               break;
            case R.string.swap_serial_by_order:
                gotoFragment("SCREEN_SWAP_SERIAL_BY_ORDER", SwapSerialByOrderFragment.newInstance());
                break;
            // Contract and customer both open CustomerContractTabFragment under one tag; only the
            // tab string given to newInstance differs.
            case R.string.title_contract:
               gotoFragment("SCREEN_CUSTOMER_CONTRACT_MENU", CustomerContractTabFragment.newInstance("TAB_CONTRACT"));
               break;
            case R.string.title_customer:
                gotoFragment("SCREEN_CUSTOMER_CONTRACT_MENU", CustomerContractTabFragment.newInstance("TAB_CUSTOMER"));
                break;
            case R.string.title_history_contract:
                gotoFragment("SCREEN_SEARCH_CONRTACT", SearchContractFragment.newInstance("SCREEN_SEARCH_INFO_CONTRACT_BY_USER"));
                break;
            case R.string.title_serial_error:
                gotoFragment("SCREEN_SERIAL_ERROR", ListSerialErrorFragment.newInstance("SCREEN_SERIAL_ERROR"));
                break;
        }
    }

    /**
     * Opens quick connection only when the result holds no records, where null data, a null list
     * and a size of 0 all count as none. Otherwise it shows a one-button notice and stays on the
     * home screen; for example, a list with 1 entry shows the dialog.
     */
    @Override
    public void checkQuickSaleSuccess(SearchContractResultModel.Data data) {
        if(data==null || data.listData==null || data.listData.size()==0){
            gotoFragment("SCREEN_QUICK_CONNECTION", QuickConnectionFragment.newInstance());
        }else {
            String msg_notify_quick_sale = getString(R.string.notify_validate_quick_sale);
            CommonUtils.showDiglog1Button(getActivity(), getString(R.string.notify), msg_notify_quick_sale, new ConfirmDialogCallback() {
                @Override
                public void ConfirmDialogCallback(int type) {

                }
            });
        }

    }

    /**
     * The presenter is detached before the base teardown, so network results that arrive later
     * find no attached view and return early.
     */
    @Override
    public void onDestroy() {
        mHomeFrmRetrievalPresenter.onDetach();
        super.onDestroy();
    }

    /**
     * Posts a ProfileImgEvent on the default EventBus and does no navigation itself; any
     * registered subscriber decides what happens next.
     */
    @OnClick(R.id.profile_image)
    public void onProfileClick() {
        EventBus.getDefault().post(new ProfileImgEvent());
    }
}
