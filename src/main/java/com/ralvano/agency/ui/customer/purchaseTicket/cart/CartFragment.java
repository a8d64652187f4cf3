/*
 * Shows the ticket cart kept in the local DatabaseHandler and lets the user select, delete and buy
 * tickets. Each ticket is charged either to the main balance or, when getAddBalance() is true, to
 * a second user balance. onCreateView attaches the presenter, and setUp loads the cart and asks
 * the presenter for both balances, which land in onBalanceInfo and onBalanceUserInfo. Buying
 * checks both balances and the ticket dates, then either requests an OTP (when second-balance
 * tickets are selected) or posts the purchase directly. perchaseComplete or perchaseError ends the
 * flow and refreshes the balances. The two running totals are shared fields that several methods
 * zero and recompute.
 */
package com.ralvano.agency.ui.customer.purchaseTicket.cart;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseActivity;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.base.MessModel;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.ui.customer.model.balanceModel.ResponseBalance;
import com.ralvano.agency.ui.customer.model.managerCustomer.SearchContractModel;
import com.ralvano.agency.ui.customer.model.purchaseTicketModel.ObjectBodyPurchaseTicket;
import com.ralvano.agency.ui.customer.model.purchaseTicketModel.ResponsePerchaseTicket;
import com.ralvano.agency.ui.customer.model.purchaseTicketModel.TicketModel;
import com.ralvano.agency.ui.customer.purchaseTicket.other.CenterLayoutManager;
import com.ralvano.agency.ui.customer.purchaseTicket.other.DatabaseHandler;
import com.ralvano.agency.ui.customer.purchaseTicket.purchase.ReloadDataEvent;
import com.ralvano.agency.ui.customer.purchaseTicket.widget.DCommonDialog;
import com.ralvano.agency.ui.customer.purchaseTicket.widget.DDeleteDialog;
import com.ralvano.agency.ui.customer.purchaseTicket.widget.DRechargeDialog;
import com.ralvano.agency.ui.customer.purchaseTicket.widget.DVerifyPerchaseDialog;
import com.ralvano.agency.ui.customer.rechargeMoney.RechargeMain;
import com.ralvano.agency.ui.login.model.AccessTokenModel;
import com.ralvano.agency.ui.login.model.TokenModel;
import com.ralvano.agency.util.AppConstants;
import com.ralvano.agency.util.AppDateUtils;
import com.ralvano.agency.util.CommonUtils;
import com.ralvano.agency.util.FormatTextMoneyUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the delete-dialog listener, the adapter's check-change listener and the presenter's
 * view, so most public methods here are callbacks driven by those collaborators.
 */
public class CartFragment extends BaseFragment implements DDeleteDialog.OnEvent, CartAdapter.CheckItemChange, CartFragmentView {
    /**
     * Contract chosen before opening the cart, read from the arguments in onCreate. Purchase and
     * balance requests take the customer id, contract id and contract number from it, and nothing
     * is sent while it is null.
     */
    public SearchContractModel searchContractModel;
    @BindView(R.id.rvCart)
    RecyclerView rvCart;
    @BindView(R.id.txtEmpty)
    TextView txtEmpty;
    @BindView(R.id.tv_number_ticket)
    TextView tv_number_ticket;
    @BindView(R.id.txtTotal)
    TextView txtTotal;
    @BindView(R.id.txtTotalPay)
    TextView txtTotalPay;
    @BindView(R.id.txtBalance)
    TextView txtBalance;
    @BindView(R.id.btnTicketBuy)
    Button btnTicketBuy;
    @BindView(R.id.txtTotalUser)
    TextView txtTotalUser;
    @BindView(R.id.txtTotalPayUser)
    TextView txtTotalPayUser;
    @BindView(R.id.txtBalanceUser)
    TextView txtBalanceUser;
    /**
     * Full cart as read from the database. reloadView replaces this reference, so the adapter must
     * be handed the list only after reloadView has run.
     */
    private ArrayList<TicketModel> listTicket = new ArrayList<>();
    private DatabaseHandler databaseHandler;
    private CartAdapter cartAdapter;
    /**
     * Optional listener told after selected tickets are removed. It may stay null, and
     * onAgreeClick checks for that.
     */
    private DeleteTicket mActionDeleteTicket;
    @BindView(R.id.img_delete)
    ImageView img_delete;

    @BindView(R.id.rlt_bgr_user)
    RelativeLayout rlt_bgr_user;

    @BindView(R.id.rll_info_cart_user)
    LinearLayout rll_info_cart_user;


    /**
     * Sum of integer-truncated prices of main-balance tickets; e.g. prices 10000.9 and 5000 give
     * 15000. Depending on which method last ran, it covers either the whole cart or only the
     * selection.
     */
    private int totalPayment = 0;
    /**
     * Same sum for tickets with getAddBalance() true. The purchase callbacks read it at click time
     * to choose between the OTP path and direct purchase.
     */
    private int totalPaymentUser = 0;

    /**
     * Main account balance. It stays 0 until onBalanceInfo runs, so any positive main-balance
     * total fails the purchase check until then.
     */
    private double myBalance = 0;

    /**
     * Second balance, set only when onBalanceUserInfo gets a response with code 1.
     */
    private double mBalanceUser = 0;
    private CartFragmentPresenterImpl<CartFragmentView> mCartFragmentPresenterImpl;

    /**
     * The contract travels as a Serializable under the key "CONTRACT_MODEL_SELECT", which onCreate
     * must read back with the same key.
     */
    public static CartFragment newInstance(SearchContractModel searchContractModel) {
        CartFragment fragment = new CartFragment();
        Bundle args = new Bundle();
        args.putSerializable("CONTRACT_MODEL_SELECT", searchContractModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            searchContractModel = (SearchContractModel) getArguments().getSerializable("CONTRACT_MODEL_SELECT");
        }
    }

    /**
     * Uses the views bound in onCreateView and the presenter created there. Any exception inside
     * the try block is printed and the remaining steps are skipped.
     */
    @Override
    protected void setUp(View view) {
        initStatusBar(false);
        setToolBar(getResources().getString(R.string.cart), R.color.orange_F37F36, false);
        try {
            setBackToolBar(true);
            // Must run before the adapter is built, because it creates databaseHandler and
            // replaces listTicket with the database contents.
            reloadView();
            cartAdapter = new CartAdapter(getContext(), this, searchContractModel);
            cartAdapter.setNewData(listTicket);
            settingLinearRecyclerView(rvCart, cartAdapter, true, false);
            OverScrollDecoratorHelper.setUpOverScroll(rvCart, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
            // Shows the current myBalance, which is still 0 unless a balance arrived earlier.
            // getData then asks for fresh values.
            txtBalance.setText(FormatTextMoneyUtils.convertEstimatedPrice(myBalance));
            showDeleteIcon();
            getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Silently does nothing when no access token or no contract is available. Otherwise it passes
     * the ids as strings plus the token's preferred_username, and the balances come back through
     * onBalanceInfo and onBalanceUserInfo.
     */
    public void getData() {
        TokenModel tokenModel = mCartFragmentPresenterImpl.getDataManager().getTokenModel();
        AccessTokenModel accessTokenModel = null;
        if (tokenModel != null) {
            accessTokenModel = tokenModel.accessTokenModel;
        }
        if (accessTokenModel == null || searchContractModel == null) {
            return;
        }
        mCartFragmentPresenterImpl.getData("" + searchContractModel.getCustId(),
                "" + searchContractModel.getContractId(),
                accessTokenModel.preferred_username);
    }

    /**
     * Depends on the adapter's total item count, not on the selection, so the icon stays visible
     * while the cart has any ticket.
     */
    private void showDeleteIcon() {
        if (cartAdapter != null && cartAdapter.getItemCount() > 0) {
            img_delete.setVisibility(View.VISIBLE);
        } else {
            img_delete.setVisibility(View.GONE);
        }
    }

    /**
     * CenterLayoutManager is built with this fragment's context, so it must be called while the
     * fragment is attached.
     */
    public void settingLinearRecyclerView(final RecyclerView rv,
                                          final RecyclerView.Adapter adapter,
                                          final boolean isHasFixSize,
                                          final boolean isEnableNestedScrollView) {
        rv.setHasFixedSize(isHasFixSize);
        rv.setNestedScrollingEnabled(isEnableNestedScrollView);
        CenterLayoutManager lnLayoutManager = new CenterLayoutManager(getContext());
        rv.setLayoutManager(lnLayoutManager);
        rv.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frm_cart, container, false);
        setUnBinder(ButterKnife.bind(this, v));
        // The presenter is created per view and detached in onDestroyView, so calls made after the
        // view is destroyed reach a detached presenter.
        mCartFragmentPresenterImpl = new CartFragmentPresenterImpl<>(new AppDataManager(getContext()));
        mCartFragmentPresenterImpl.onAttach(this);
        return v;
    }

    @Override
    public void onDestroyView() {
        mCartFragmentPresenterImpl.onDetach();
        super.onDestroyView();
    }

    /**
     * Buying needs at least one selected ticket. Deleting opens a confirmation dialog whose agree
     * button ends in onAgreeClick.
     */
    @OnClick({R.id.btnTicketBuy, R.id.img_delete})
    void ClickView(View view) {
        switch (view.getId()) {
            case R.id.btnTicketBuy:
                if (cartAdapter.getListSelect().size() > 0) {
                    perchaseListTicket(getBaseActivity(), false, cartAdapter.getListSelect(), myBalance, mBalanceUser);
                } else {
                    showMessage(R.string.please_select_ticket, 3);
                }
                break;
            case R.id.img_delete:
                DDeleteDialog dialog = DDeleteDialog.newInstance();
                dialog.show(getActivity(), false, CartFragment.this);
                break;
        }
    }

    /**
     * The parameters myBalance and myBalanceUser hide the fields of the same names, so the checks
     * below use the values passed by the caller. Checks run in a fixed order: contract, both
     * balances, expiry dates, then effective dates. Each failing step shows its own dialog and
     * returns.
     */
    public void perchaseListTicket(
            final BaseActivity mContext,
            boolean showDate,
            final List<TicketModel> modelList,
            final double myBalance,
            final double myBalanceUser) {
        // Both totals are rebuilt from the adapter's current selection. For example, selected
        // tickets of 20000 (main) and 15000 (user) give totalPayment 20000 and totalPaymentUser
        // 15000.
        totalPayment = 0;
        totalPaymentUser = 0;
        List<TicketModel> ticketModelList = StreamSupport.stream(cartAdapter.getListSelect()).filter(it -> !it.getAddBalance()).collect(Collectors.toList());
        for (TicketModel item : ticketModelList) {
            totalPayment += item.getPrice().intValue();
        }

        List<TicketModel> ticketModelListUser = StreamSupport.stream(cartAdapter.getListSelect()).filter(it -> it.getAddBalance()).collect(Collectors.toList());
        for (TicketModel item : ticketModelListUser) {
            totalPaymentUser += item.getPrice().intValue();
        }

        if (searchContractModel != null) {
            // Both balances must cover their own totals; a surplus in one cannot make up for a
            // shortfall in the other.
            if (myBalance >= totalPayment
                    && myBalanceUser >= totalPaymentUser) {
                String acountETC = "true";
                // The grand total sent in the request is the sum of both totals, e.g. 20000 +
                // 15000 = 35000.
                int total = totalPayment + totalPaymentUser;
                // The request body carries the selected tickets and their count. The same object
                // is reused by every later confirm and OTP path.
                ObjectBodyPurchaseTicket mObjectBodyPerchaseTicket = new ObjectBodyPurchaseTicket(acountETC, searchContractModel.getContractNo(), total, 24, modelList.size());
                mObjectBodyPerchaseTicket.setList(modelList);

                //kiem tra bien so nao co ngay het han khong hop le
                List<TicketModel> listExpDateInvalid = StreamSupport.stream(modelList).filter(item -> !AppDateUtils.validateEndDateGreaterThanStartDate5Day(AppDateUtils.getCurrentDate(), item.getExpDate())).collect(Collectors.toList());
                if (listExpDateInvalid.size() > 0) {
                    String strPlateNumberInvalid = StreamSupport.stream(listExpDateInvalid).map(item -> {
                        String strResult = "";
                        String name = item.getPlateNumber();
                        String plateTypeCode = item.getPlateTypeCode();
                        // A suffix is added only to a non-empty plate that fails
                        // isPlateNumberTwoWords and passes isPlateNumberFiveNumber. Plate type "1"
                        // appends T, "2" appends X and "6" appends V, and any other code leaves
                        // the plate unchanged.
                        if (!TextUtils.isEmpty(name)
                                && !CommonUtils.isPlateNumberTwoWords(name)
                                && CommonUtils.isPlateNumberFiveNumber(name)) {
                            if ("1".equals(plateTypeCode)) {
                                name += "T";
                            } else if ("2".equals(plateTypeCode)) {
                                name += "X";
                            } else if ("6".equals(plateTypeCode)) {
                                name += "V";
                            }
                        }
                        // One line per rejected ticket: plate, plan name, and both dates cut from
                        // "dd/MM/yyyy HH:mm:ss" to "dd/MM/yyyy". The lines are then joined with
                        // newlines.
                        strResult = String.format(getContext().getResources().getString(R.string.confirm_buy_ticket_exp_date_invalid),
                                name,
                                item.getServicePlanTypeName(),
                                AppDateUtils.changeDateFormat("dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy", item.getEffDate()),
                                AppDateUtils.changeDateFormat("dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy", item.getExpDate())
                        );
                        return strResult;
                    }).collect(Collectors.joining("\n"));
                    Spannable span = new SpannableString(strPlateNumberInvalid);
                    // The whole message is coloured with the error colour.
                    span.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.errorColor)), 0, strPlateNumberInvalid.length(), 33);

                    CommonUtils.showDiglog1Button(getActivity(),
                            getString(R.string.confirm3),
                            span,
                            type -> {

                            });
                    // Returning here stops the purchase entirely. The dialog's callback does
                    // nothing, so the user must change the selection and press buy again.
                    return;
                }

                //kiem tra bien so nao co ngay hieu luc khong sau ngay hien tai
                List<TicketModel> listEffDateInvalid = StreamSupport.stream(modelList).filter(item -> !AppDateUtils.validateEndDateGreaterThanStartDateNotEquals(AppDateUtils.getCurrentDate(), item.getEffDate())).collect(Collectors.toList());
                if (listEffDateInvalid.size() > 0) {
                    DVerifyPerchaseDialog mCustomDialogClass = new DVerifyPerchaseDialog(
                            mContext,
                            showDate,
                            modelList,
                            total,
                            new DVerifyPerchaseDialog.clickListenner() {
                                @Override
                                public void clickOk() {
                                    String strPlateNumberInvalid = StreamSupport.stream(listEffDateInvalid).map(item -> {
                                        String strResult = "";
                                        String name = item.getPlateNumber();
                                        String plateTypeCode = item.getPlateTypeCode();
                                        if (!TextUtils.isEmpty(name)
                                                && !CommonUtils.isPlateNumberTwoWords(name)
                                                && CommonUtils.isPlateNumberFiveNumber(name)) {
                                            if ("1".equals(plateTypeCode)) {
                                                name += "T";
                                            } else if ("2".equals(plateTypeCode)) {
                                                name += "X";
                                            } else if ("6".equals(plateTypeCode)) {
                                                name += "V";
                                            }
                                        }
                                        strResult = String.format(getContext().getResources().getString(R.string.confirm_buy_ticket_invalid),
                                                name,
                                                item.getServicePlanTypeName(),
                                                AppDateUtils.changeDateFormat("dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy", item.getEffDate()),
                                                AppDateUtils.getCurrentDate()
                                        );
                                        return strResult;
                                    }).collect(Collectors.joining("\n"));
                                    // The confirmation text is appended after the list, and the
                                    // colour span ends at the list's length, so only the ticket
                                    // lines appear in the error colour.
                                    Spannable span = new SpannableString(strPlateNumberInvalid + getContext().getResources().getString(R.string.text_confirm));
                                    span.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.errorColor)), 0, strPlateNumberInvalid.length(), 33);

                                    CommonUtils.showConfirmDiglog2Button(getActivity(),
                                            getString(R.string.confirm3),
                                            span,
                                            type -> {
                                                // Any answer other than YES leaves the purchase
                                                // unsent and shows nothing more.
                                                if (AppConstants.YES == type) {
                                                    // Second-balance tickets require an OTP first, and
                                                    // onRequestOTPSuccess continues from there.
                                                    // Main-balance-only purchases are posted straight
                                                    // away.
                                                    if (totalPaymentUser > 0) {
                                                        mCartFragmentPresenterImpl.requestOTP("" + searchContractModel.getCustId(), "" + searchContractModel.getContractId(), mObjectBodyPerchaseTicket);
                                                    } else {
                                                        Gson gson = new Gson();
                                                        String json = gson.toJson(mObjectBodyPerchaseTicket);
                                                        // The request is sent as a UTF-8 JSON body produced
                                                        // by Gson. A null dialog and button are passed
                                                        // because no OTP dialog exists on this path.
                                                        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

                                                        mCartFragmentPresenterImpl.purchaseTicket(getContext(), "" + searchContractModel.getCustId(), "" + searchContractModel.getContractId(), body, null, null);
                                                    }
                                                }
                                            });
                                }

                                @Override
                                public void clickCancle() {
                                    perchaseCancle();
                                }
                            });

                    mCustomDialogClass.setCanceledOnTouchOutside(false);
                    mCustomDialogClass.show();
                    return;
                }

                // Reached only when every ticket passed both date checks. OK leads straight to the
                // OTP request or the direct purchase.
                DVerifyPerchaseDialog mCustomDialogClass = new DVerifyPerchaseDialog(
                        mContext,
                        showDate,
                        modelList,
                        total,
                        new DVerifyPerchaseDialog.clickListenner() {
                            @Override
                            public void clickOk() {
                                if (totalPaymentUser > 0) {
                                    mCartFragmentPresenterImpl.requestOTP("" + searchContractModel.getCustId(), "" + searchContractModel.getContractId(), mObjectBodyPerchaseTicket);
                                } else {
                                    Gson gson = new Gson();
                                    String json = gson.toJson(mObjectBodyPerchaseTicket);
                                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

                                    mCartFragmentPresenterImpl.purchaseTicket(getContext(), "" + searchContractModel.getCustId(), "" + searchContractModel.getContractId(), body, null, null);
                                }
                            }

                            @Override
                            public void clickCancle() {
                                perchaseCancle();
                            }
                        });

                mCustomDialogClass.setCanceledOnTouchOutside(false);
                mCustomDialogClass.show();
                return;
            }
            // Reached when either balance is short. The recharge dialog gets one flag per balance
            // telling whether that balance was enough, and its action opens the recharge screen.
            perchaseCancle();
            DRechargeDialog mCustomDialogRecharge = new DRechargeDialog(
                    () -> {
                        gotoFragment("SCREEN_RECHAEGE", RechargeMain.newInstance());
                    });
            mCustomDialogRecharge.show(getActivity(), myBalance >= totalPayment, myBalanceUser >= totalPaymentUser);
        } else {
            // Without a contract no request can be built, so only a generic error is shown.
            DCommonDialog dialog = DCommonDialog.newInstance();
            dialog.show(getActivity(), getString(R.string.notify), getString(R.string.an_error_occurred));
        }
    }

    @SuppressLint("StringFormatInvalid")
    private void reloadView() {
        databaseHandler = new DatabaseHandler(getContext());
        listTicket = databaseHandler.getAllCart();
        if (listTicket.size() == 0) {
            // The count line is built as the "totall" string, the item count and the "order_text"
            // string, joined by spaces.
            tv_number_ticket.setText(getResources().getString(R.string.totall) + " " + listTicket.size() + " " + getResources().getString(R.string.order_text));
            txtEmpty.setVisibility(View.VISIBLE);
        } else {
            txtEmpty.setVisibility(View.GONE);
            totalPayment = 0;
            totalPaymentUser = 0;
            // Tickets with getAddBalance() false count toward the main total and those with true
            // toward the user total. Each ticket falls into exactly one of the two groups.
            List<TicketModel> ticketModelList = StreamSupport.stream(listTicket).filter(it -> !it.getAddBalance()).collect(Collectors.toList());
            for (TicketModel item : ticketModelList) {
                totalPayment += item.getPrice().intValue();
            }
            txtTotal.setText(ticketModelList.size() + "");
            txtTotalPay.setText(FormatTextMoneyUtils.convertEstimatedPrice(totalPayment));

            List<TicketModel> ticketModelListUser = StreamSupport.stream(listTicket).filter(it -> it.getAddBalance()).collect(Collectors.toList());
            for (TicketModel item : ticketModelListUser) {
                totalPaymentUser += item.getPrice().intValue();
            }
            txtTotalUser.setText(ticketModelListUser.size() + "");
            txtTotalPayUser.setText(FormatTextMoneyUtils.convertEstimatedPrice(totalPaymentUser));

            tv_number_ticket.setText(getResources().getString(R.string.totall) + " " + listTicket.size() + " " + getResources().getString(R.string.order_text));
        }
    }

    //load lai khi check item
    @SuppressLint("StringFormatInvalid")
    public void loadAffterCheckChange() {
        totalPayment = 0;
        totalPaymentUser = 0;
        List<TicketModel> ticketModelList = StreamSupport.stream(cartAdapter.getListSelect()).filter(it -> !it.getAddBalance()).collect(Collectors.toList());
        for (TicketModel item : ticketModelList) {
            totalPayment += item.getPrice().intValue();
        }
        txtTotal.setText(ticketModelList.size() + "");
        txtTotalPay.setText(FormatTextMoneyUtils.convertEstimatedPrice(totalPayment));

        List<TicketModel> ticketModelListUser = StreamSupport.stream(cartAdapter.getListSelect()).filter(it -> it.getAddBalance()).collect(Collectors.toList());
        for (TicketModel item : ticketModelListUser) {
            totalPaymentUser += item.getPrice().intValue();
        }
        txtTotalUser.setText(ticketModelListUser.size() + "");
        txtTotalPayUser.setText(FormatTextMoneyUtils.convertEstimatedPrice(totalPaymentUser));

        showDeleteIcon();
    }

    /**
     * Same totals as reloadView but over the in-memory listTicket, without reading the database
     * again. It is used after deletions, and unlike reloadView it also zeroes the totals and shows
     * the empty label when the list becomes empty.
     */
    private void reload() {
        totalPayment = 0;
        totalPaymentUser = 0;
        List<TicketModel> ticketModelList = StreamSupport.stream(listTicket).filter(it -> !it.getAddBalance()).collect(Collectors.toList());
        for (TicketModel item : ticketModelList) {
            totalPayment += item.getPrice().intValue();
        }
        txtTotal.setText(ticketModelList.size() + "");
        txtTotalPay.setText(FormatTextMoneyUtils.convertEstimatedPrice(totalPayment));

        List<TicketModel> ticketModelListUser = StreamSupport.stream(listTicket).filter(it -> it.getAddBalance()).collect(Collectors.toList());
        for (TicketModel item : ticketModelListUser) {
            totalPaymentUser += item.getPrice().intValue();
        }
        txtTotalUser.setText(ticketModelListUser.size() + "");
        txtTotalPayUser.setText(FormatTextMoneyUtils.convertEstimatedPrice(totalPaymentUser));

        if (listTicket.size() == 0) {
            txtEmpty.setVisibility(View.VISIBLE);
        } else {
            txtEmpty.setVisibility(View.GONE);
        }

        tv_number_ticket.setText(getResources().getString(R.string.totall) + " " + listTicket.size() + " " + getResources().getString(R.string.order_text));
    }

    /**
     * Deletes every selected ticket from the database by id and from listTicket by object
     * equality. It is also called after a purchase, where it drops the selection from the cart.
     */
    @SuppressLint("StringFormatInvalid")
    @Override
    public void onAgreeClick() {
        // The selection list is read on each pass and is not modified inside the loop, so
        // index-based iteration visits each selected ticket once.
        for (int i = 0; i < cartAdapter.getListSelect().size(); i++) {
            databaseHandler.deleteCart(cartAdapter.getListSelect().get(i).getId());
            listTicket.remove(cartAdapter.getListSelect().get(i));
        }

        // Remaining tickets are marked checked after the adapter's selection list has been
        // emptied.
        for (TicketModel item : listTicket) {
            item.setChecked(true);
        }
        cartAdapter.getListSelect().clear();

        cartAdapter.setNewData(listTicket);
        cartAdapter.notifyDataSetChanged();
        // The outside listener is told only after the database and list changes are done. reload
        // then refreshes the totals.
        if (mActionDeleteTicket != null)
            mActionDeleteTicket.ticketDelete();
        reload();
    }

    @Override
    public void onCancelClick() {
        cartAdapter.notifyDataSetChanged();
    }

    @Override
    public void checkItemChange(boolean check) {
        loadAffterCheckChange();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBalanceInfo(ResponseBalance responseBalance) {
        if (txtBalance != null && responseBalance.getData() != null) {
            long balance = responseBalance.getData().getBalance();
            myBalance = balance;
            if (txtBalance != null)
                txtBalance.setText(FormatTextMoneyUtils.convertEstimatedPrice(balance));
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBalanceUserInfo(ResponseBalance responseBalance) {
        if (responseBalance == null || txtBalance == null
                || responseBalance.getData() == null
                || responseBalance.getMess() == null
                || responseBalance.getMess().code != 1) {
            rlt_bgr_user.setVisibility(View.GONE);
            rll_info_cart_user.setVisibility(View.GONE);
            cartAdapter.setShowBuyTicketByMoneyInStation(false);
            return;
        }
        cartAdapter.setShowBuyTicketByMoneyInStation(true);
        mBalanceUser = responseBalance.getData().getBalance();
        rlt_bgr_user.setVisibility(View.VISIBLE);
        rll_info_cart_user.setVisibility(View.VISIBLE);
        txtBalanceUser.setText(FormatTextMoneyUtils.convertEstimatedPrice(Double.parseDouble(mBalanceUser + "")));
    }

    @Override
    public void perchaseError(String text, TextView tvOk) {
        if (tvOk != null) {
            tvOk.setEnabled(true);
        }
        hideLoading();
        Spannable span = new SpannableString(text);
        // The whole error text is coloured, and the dialog's callback does nothing.
        span.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.errorColor)), 0, text.length(), 33);
        CommonUtils.showDiglog1Button(getActivity(),
                getString(R.string.faild_perchase_title),
                span,
                type -> {
                });
        getData();
    }

    @Override
    public void perchaseCancle() {
        hideLoading();
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void perchaseComplete(ResponsePerchaseTicket.Data data, AlertDialog dialogOtp) {
        if (dialogOtp != null) {
            dialogOtp.dismiss();
        }
        hideLoading();
        String strTextSuccess = getString(R.string.result_success, "" + data.listSuccess.size());
        if (data.listSuccess.size() > 0) {
            strTextSuccess += ": ";
            for (int i = 0; i < data.listSuccess.size(); i++) {
                strTextSuccess += data.listSuccess.get(i).getPlateNumber() + ", ";
            }
            strTextSuccess = strTextSuccess.substring(0, strTextSuccess.length() - 2);
        }

        // With no failures the error line becomes empty, which selects the simple message below
        // instead of a dialog.
        String strTextError = getString(R.string.result_error, "" + data.listFail.size());
        if (data.listFail.size() > 0) {
            strTextError += ": ";
            for (int i = 0; i < data.listFail.size(); i++) {
                strTextError += data.listFail.get(i).getPlateNumber() + ", ";
            }
            strTextError = strTextError.substring(0, strTextError.length() - 2);
        } else {
            strTextError = "";
        }

        if (strTextError.length() > 0) {
            String textShow = strTextSuccess + "\n" + strTextError;
            Spannable span = new SpannableString(strTextSuccess + "\n" + strTextError);
            // The span starts at the success line's length, so the newline and the whole error
            // line are coloured.
            span.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.errorColor)), strTextSuccess.length(), textShow.length(), 33);
            CommonUtils.showDiglog1Button(getActivity(),
                    getString(R.string.purchase_ticket),
                    span,
                    type -> {
                    });
        } else {
            showMessage(strTextSuccess, 4);
        }

        // Balances are refreshed and the selected tickets removed from the cart after the result
        // is shown, whatever the split between success and failure.
        getData();
        onAgreeClick();
    }

    public void setActionDeleteTicket(DeleteTicket mActionDeleteTicket) {
        this.mActionDeleteTicket = mActionDeleteTicket;
    }

    @Override
    @OnClick(R.id.ic_back)
    @Optional
    public void ClickBack(View mView) {
        backFragment();
        EventBus.getDefault().post(new ReloadDataEvent());
    }

    @Override
    public void onRequestOTPSuccess(MessModel mess, String customerId, String contractsID, ObjectBodyPurchaseTicket request) {
        if (mess.code == 1) {
            CommonUtils.showConfirmOTPDiaglog2Button2(
                    getActivity(),
                    getString(R.string.confirm),
                    getString(R.string.biometric_negative_button_text),
                    getString(R.string.text_ok),
                    (type, strOTP, dialog, edtOTP, tvOk) -> {
                        if (type == AppConstants.YES) {
                            // An empty OTP keeps the dialog open, focuses the input and shows a
                            // message without contacting the presenter.
                            if (!TextUtils.isEmpty(strOTP)) {
                                request.setOtp(strOTP);
                                // The OK button is disabled before sending, so it cannot be
                                // pressed again until perchaseError enables it. The dialog itself
                                // is dismissed by perchaseComplete.
                                tvOk.setEnabled(false);
                                Gson gson = new Gson();
                                String json = gson.toJson(request);
                                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

                                mCartFragmentPresenterImpl.purchaseTicket(getContext(), customerId, contractsID, body, dialog, tvOk);
                            } else {
                                edtOTP.requestFocus();
                                showMessage(R.string.empty_otp, 2);
                            }
                        }
                    }
            );
        } else {
            showMessage(mess.description, 2);
        }
    }

    /**
     * Callback for code outside the cart that must react when tickets leave the cart. It is
     * registered through setActionDeleteTicket.
     */
    public interface DeleteTicket {
        void ticketDelete();
    }
}
