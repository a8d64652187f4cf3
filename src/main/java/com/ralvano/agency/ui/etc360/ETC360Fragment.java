/*
 * Hosts the ETC360 screen: one search box and a plate-type picker drive whichever pager page is
 * showing. setUp loads the plate types, preselects the one whose code is "1", disables the inputs
 * and hides the pager. After a fixed delay it attaches ETC360Adapter and re-enables the inputs. A
 * search from the button, the keyboard search action, the search icon or a page change goes
 * through clickSearch. clickSearch fetches the current page's fragment from the adapter and either
 * runs a query with the trimmed text or clears that page. An EventBus CreateRequestEvent jumps
 * back to the first page.
 */
package com.ralvano.agency.ui.etc360;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.ui.customer.model.CustomerModel;
import com.ralvano.agency.ui.etc360.accountInfo.ETC360AccountInfoFragment;
import com.ralvano.agency.ui.etc360.checkVehicle.CheckVehicleFragment;
import com.ralvano.agency.ui.etc360.createRequest.CreateRequestFragment;
import com.ralvano.agency.ui.etc360.ticketInfo.ETC360TicketInfoFragment;
import com.ralvano.agency.ui.etc360.vehicleHistory.VehicleHistoryFragment;
import com.ralvano.agency.ui.etc360.vehicleInfo.ETC360VehicleInfoFragment;
import com.ralvano.agency.ui.vehicleInfo.VehicleTypeResponse;
import com.ralvano.agency.util.dialog.DialogList;
import com.ralvano.agency.util.dialog.DialogListModel;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ETC360Fragment extends BaseFragment implements TextView.OnEditorActionListener {
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.edt_PlateType)
    EditText edt_PlateType;

    /**
     * Stays null until the delayed setup runs, so pager access before then finds no adapter.
     */
    private ETC360Adapter mContractManagementAdapter;

    @BindView(R.id.edt_search)
    public EditText edt_search;
    @BindView(R.id.btnSearch)
    Button btnSearch;
    @BindView(R.id.imgSearch)
    ImageView imgSearch;
    @BindView(R.id.imgClear)
    ImageView imgClear;
    /**
     * Remains null when no plate type has code "1" and the user has not picked one; it is passed
     * to pages as is.
     */
    DialogListModel plateTypeSelected;
    List<VehicleTypeResponse> listPlateType = new ArrayList<>();

    public static ETC360Fragment newInstance() {
        Bundle args = new Bundle();
        ETC360Fragment fragment = new ETC360Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static ETC360Fragment newInstance(CustomerModel modelss) {
        Bundle args = new Bundle();
        ETC360Fragment fragment = new ETC360Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.frm_etc_360_main, container, false);
        setUnBinder(ButterKnife.bind(this, view));

        return view;
    }

    /**
     * Builds a fresh dialog list on each call, one entry per loaded plate type in load order. The
     * id is turned into text by concatenation and val is used as the shown name. An empty
     * plate-type list gives an empty dialog list.
     */
    public ArrayList<DialogListModel> getPlateTypeList() {
        ArrayList<DialogListModel> list = new ArrayList<>();
        for (VehicleTypeResponse type : listPlateType) {
            DialogListModel t = new DialogListModel("" + type.getId(), type.getVal(), type.getCode());
            list.add(t);
        }

        return list;
    }

    /**
     * Covers the search box, search button, search icon and plate-type field, but not the clear
     * icon.
     */
    void setupViewDiasble() {


        edt_search.setEnabled(false);
        btnSearch.setEnabled(false);
        imgSearch.setEnabled(false);
        edt_PlateType.setEnabled(false);
    }

    void setUpViewEnable() {

        edt_search.setEnabled(true);
        btnSearch.setEnabled(true);
        imgSearch.setEnabled(true);
        edt_PlateType.setEnabled(true);
    }

    @Override
    protected void setUp(View view) {
        setTextToolBar(getResources().getString(R.string.etc_360));
        // The loading indicator is hidden only inside the delayed pager setup below.
        showLoading();
        listPlateType = new AppDataManager(getContext()).getPlateTypes();


        // The first plate type whose code equals "1" becomes the default selection. getCode() must
        // not return null here, because equals is called on it.
        List<VehicleTypeResponse> plateTypeT = StreamSupport.stream(listPlateType).filter(type -> type.getCode().equals("1")).collect(Collectors.toList());

        if (plateTypeT != null && !plateTypeT.isEmpty()) {
            plateTypeSelected = new DialogListModel("" + plateTypeT.get(0).getId(), plateTypeT.get(0).getVal(), plateTypeT.get(0).getCode());
        }
        // AllCaps uppercases typed text, so queries reach the pages in upper case.
        edt_search.setFilters(new InputFilter[]{new InputFilter.AllCaps()});


        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the clear icon while there is text and the search icon when the box is
                // empty.
                if (edt_search.getText().toString().length() > 0) {
                    imgSearch.setVisibility(View.INVISIBLE);
                    imgClear.setVisibility(View.VISIBLE);
                } else {
                    imgSearch.setVisibility(View.VISIBLE);
                    imgClear.setVisibility(View.INVISIBLE);
                }
                // Before the delayed setup the pager is invisible and has no adapter, so this
                // check avoids asking it for a page.
                if (viewpager.getVisibility() == View.VISIBLE) {
                    int position = viewpager.getCurrentItem();
                    // Any edit clears the results of pages 0 and 1, so their shown data never
                    // belongs to a different query than the box; other pages keep theirs until the
                    // next search.
                    if (position == 0) {
                        // instantiateItem returns the fragment already held for that position if
                        // there is one, otherwise it creates one. This gives the live page rather
                        // than a new instance.
                        CreateRequestFragment createRequestFragment = (CreateRequestFragment) viewpager.getAdapter().instantiateItem(viewpager, viewpager.getCurrentItem());
                        createRequestFragment.clearData(true, false);

                    } else if (position == 1) {
                        CheckVehicleFragment checkVehicleFragment = (CheckVehicleFragment) viewpager.getAdapter().instantiateItem(viewpager, viewpager.getCurrentItem());
                        checkVehicleFragment.clearData();
                    }
                }
            }
        });
        edt_search.setOnEditorActionListener(this);


        viewpager.setVisibility(View.INVISIBLE);

        Handler handler = new Handler();
        setupViewDiasble();
        // Inputs stay disabled until the pager is set up after the delay
        handler.postDelayed(() -> {
            // If the fragment was detached during the delay, setup is skipped because the child
            // fragment manager and activity below need an attached fragment.
            if (!isAdded()) return;
            try {
                viewpager.setVisibility(View.VISIBLE);
                // The adapter callback opens page 4 through ClickRequest.
                mContractManagementAdapter = new ETC360Adapter(getChildFragmentManager(), getActivity(), () -> {
                    ClickRequest();
                });
                viewpager.setAdapter(mContractManagementAdapter);
                mTabLayout.setupWithViewPager(viewpager);
                // Pages up to two positions from the current one are kept alive; pages farther
                // away are destroyed with their state saved by the adapter.
                viewpager.setOffscreenPageLimit(2);
                if (plateTypeSelected != null) {
                    edt_PlateType.setText(plateTypeSelected.name);
                }
                setUpViewEnable();
                hideLoading();
            } catch (Exception e) {
                setUpViewEnable();
                hideLoading();
            }

        }, 3500);



        // Every page change re-runs clickSearch for the newly selected page. The same text is
        // therefore searched on each tab, or the page is cleared when the box is empty.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                System.out.println("sam onPageSelected position " + position);
                clickSearch();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @OnClick({R.id.edt_PlateType})
    public void edt_PlateTypeClick() {
        DialogList dialogList = new DialogList();
        // Picking an entry only stores the selection and shows its name; it takes effect at the
        // next search and does not start one.
        dialogList.show(getActivity(), getPlateTypeList(), getString(R.string.plate_type), "", item -> {
            plateTypeSelected = item;
            edt_PlateType.setText(item.name);
        });
    }


    /**
     * Position 4 is ETC360AccountInfoFragment in the adapter's order.
     */
    private void ClickRequest() {
        if (viewpager != null) {
            viewpager.setCurrentItem(4);
        }
    }


    @OnClick({R.id.imgClear})
    public void cLick() {
        // Setting empty text also fires the text watcher, which shows the search icon again.
        edt_search.setText("");
        int position = viewpager.getCurrentItem();
        if (position == 0) {
            CreateRequestFragment createRequestFragment = (CreateRequestFragment) viewpager.getAdapter().instantiateItem(viewpager, viewpager.getCurrentItem());
            createRequestFragment.clearData(true, false);

        } else if (position == 1) {
            CheckVehicleFragment checkVehicleFragment = (CheckVehicleFragment) viewpager.getAdapter().instantiateItem(viewpager, viewpager.getCurrentItem());
            checkVehicleFragment.clearData();
        }
    }


    @OnClick({R.id.imgSearch})
    public void clickSearch() {
        int position = viewpager.getCurrentItem();
        if (position == 0) {
            CreateRequestFragment createRequestFragment = (CreateRequestFragment) viewpager.getAdapter().instantiateItem(viewpager, viewpager.getCurrentItem());
            if (edt_search.getText().toString().trim().length() == 0) {
                createRequestFragment.clearData(true, false);
            } else createRequestFragment.callRequest(edt_search.getText().toString().trim(), plateTypeSelected, this);

        } else if (position == 1) {
            CheckVehicleFragment checkVehicleFragment = (CheckVehicleFragment) viewpager.getAdapter().instantiateItem(viewpager, viewpager.getCurrentItem());
            if (edt_search.getText().toString().trim().length() == 0) {
                checkVehicleFragment.clearData();
            } else checkVehicleFragment.callRequest(edt_search.getText().toString().trim(), plateTypeSelected, this);
        } else if (position == 2) {
            VehicleHistoryFragment vehicleHistoryFragment = (VehicleHistoryFragment) viewpager.getAdapter().instantiateItem(viewpager, viewpager.getCurrentItem());
            if (edt_search.getText().toString().trim().length() == 0) {
                vehicleHistoryFragment.clearData(true);
            } else vehicleHistoryFragment.callRequest(edt_search.getText().toString().trim(), plateTypeSelected);
        } else if (position == 3) {
            ETC360TicketInfoFragment ticketInfoFragment = (ETC360TicketInfoFragment) viewpager.getAdapter().instantiateItem(viewpager, viewpager.getCurrentItem());
            if (edt_search.getText().toString().trim().length() == 0) {
                ticketInfoFragment.clearData(true);
            } else ticketInfoFragment.callRequest(edt_search.getText().toString().trim());
        } else if (position == 4) {
            ETC360AccountInfoFragment accountInfoFragment = (ETC360AccountInfoFragment) viewpager.getAdapter().instantiateItem(viewpager, viewpager.getCurrentItem());
            if (edt_search.getText().toString().trim().length() == 0) {
                accountInfoFragment.clearData(true);
            } else accountInfoFragment.callRequest(edt_search.getText().toString().trim());
        } else {
            ETC360VehicleInfoFragment vehicleInfoFragment = (ETC360VehicleInfoFragment) viewpager.getAdapter().instantiateItem(viewpager, viewpager.getCurrentItem());
            if (edt_search.getText().toString().trim().length() == 0) {
                vehicleInfoFragment.clearData(true);
            } else vehicleInfoFragment.callRequest(edt_search.getText().toString().trim());
        }


    }


    @OnClick({R.id.btnSearch})
    public void btnSearchClick() {
        // Empty or blank input shows a message and refocuses the box instead of clearing the page,
        // as the other search paths would.
        if (edt_search.getText().toString().trim().length() == 0) {
            showMessage(R.string.nhapxe, 3);
            edt_search.requestFocus();
        } else {
            performSearch();
        }
    }


    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the keyboard search action is consumed; returning false for others leaves them to
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            performSearch();
            return true;
        }
        return false;
    }

    /**
     * Unlike the button, this path does not check for empty text, so a blank search from the
     * keyboard clears the current page.
     */
    private void performSearch() {
        hideKeyboard();

        clickSearch();
    }


    /**
     * Delivered on the main thread, so the pager can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateRequestEvent(CreateRequestEvent event) {
        viewpager.setCurrentItem(0);
    }

}
