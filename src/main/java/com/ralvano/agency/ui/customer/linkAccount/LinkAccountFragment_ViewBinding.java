/*
 * Connects a LinkAccountFragment to its inflated layout: the constructor looks up every required
 * view, stores it into the fragment's fields and attaches debounced click listeners that forward
 * to the fragment's handler methods. Views that carry a listener are also kept in this binding's
 * own fields so that unbind can detach the listener later. unbind reverses the constructor by
 * nulling the fragment fields, removing every listener and then delegating to
 * BaseFragment_ViewBinding. The constructor runs once before unbind, and unbind may run only once.
 */
package com.ralvano.agency.ui.customer.linkAccount;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment_ViewBinding;
import com.google.android.material.textfield.TextInputEditText;

public class LinkAccountFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null from construction until the first unbind, which uses it to detect a repeated call.
   */
  private LinkAccountFragment target;

  /**
   * Each of these eleven fields holds a view that received a click listener; unbind needs them
   * because five of these views have no field on the fragment and etDocTypeView is not the view
   * stored in target.etDocType.
   */
  private View edtAccountTypeView;
  private View edtAccountWalletView;
  private View edtDocTypeView;
  private View tvGetMoneyView;
  private View etDocTypeView;
  private View btnLinkView;
  private View cancelView;
  private View searchView;
  private View llOverView;
  private View headerSearchView;
  private View openFileView;

  /**
   * target is final because the anonymous listeners below capture it; they call the fragment
   * directly, so only removing the listeners in unbind stops clicks from reaching a released
   * fragment.
   */
  public LinkAccountFragment_ViewBinding(final LinkAccountFragment target, View source) {
    super(target, source);
    this.target = target;

    // Plain lookups throw with the quoted field text if the id is missing or the view is of
    // another class, so every id here must exist in the fragment's layout.
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheet'", LinearLayout.class);
    target.llList = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'llList'", LinearLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.edtSearchInput = Utils.findRequiredViewAsType(source, R.id.edt_search_input, "field 'edtSearchInput'", TextInputEditText.class);
    target.tvContractNo = Utils.findRequiredViewAsType(source, R.id.tvContractNo, "field 'tvContractNo'", TextView.class);
    target.tvSignDate = Utils.findRequiredViewAsType(source, R.id.tvSignDate, "field 'tvSignDate'", TextView.class);
    target.tvSinger = Utils.findRequiredViewAsType(source, R.id.tvSinger, "field 'tvSinger'", TextView.class);
    target.tvStaff = Utils.findRequiredViewAsType(source, R.id.tvStaff, "field 'tvStaff'", TextView.class);
    target.tvActiveDate = Utils.findRequiredViewAsType(source, R.id.tvActiveDate, "field 'tvActiveDate'", TextView.class);
    target.tvDeActiveDate = Utils.findRequiredViewAsType(source, R.id.tvDeActiveDate, "field 'tvDeActiveDate'", TextView.class);
    // For views with both a field and a handler, findRequiredView fetches the view once, castView
    // checks its type for the field, and the same view object then gets the listener and is
    // remembered for unbind.
    View view = Utils.findRequiredView(source, R.id.edt_account_type, "field 'edt_account_type' and method 'onClickCombobox'");
    target.edt_account_type = Utils.castView(view, R.id.edt_account_type, "field 'edt_account_type'", TextInputEditText.class);
    edtAccountTypeView = view;
    // DebouncingOnClickListener drops clicks that arrive in the same frame as an earlier one, so a
    // quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCombobox(p0);
      }
    });
    // The wallet and document-type pickers share onClickCombobox with the account-type picker, and
    // the clicked view passed as p0 is the only thing that tells the handler which picker fired.
    view = Utils.findRequiredView(source, R.id.edt_account_wallet, "field 'edt_account_wallet' and method 'onClickCombobox'");
    target.edt_account_wallet = Utils.castView(view, R.id.edt_account_wallet, "field 'edt_account_wallet'", TextInputEditText.class);
    edtAccountWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCombobox(p0);
      }
    });
    target.edt_account_phone = Utils.findRequiredViewAsType(source, R.id.edt_account_phone, "field 'edt_account_phone'", TextInputEditText.class);
    target.edt_account_no = Utils.findRequiredViewAsType(source, R.id.edt_account_no, "field 'edt_account_no'", TextInputEditText.class);
    target.edt_default_source = Utils.findRequiredViewAsType(source, R.id.edt_default_source, "field 'edt_default_source'", TextInputEditText.class);
    target.edt_owner = Utils.findRequiredViewAsType(source, R.id.edt_owner, "field 'edt_owner'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.edt_doc_type, "field 'edt_doc_type' and method 'onClickCombobox'");
    target.edt_doc_type = Utils.castView(view, R.id.edt_doc_type, "field 'edt_doc_type'", TextInputEditText.class);
    edtDocTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCombobox(p0);
      }
    });
    target.edt_doc_number = Utils.findRequiredViewAsType(source, R.id.edt_doc_number, "field 'edt_doc_number'", TextInputEditText.class);
    // tv_get_money forwards to onClickGetMoney without passing the view, unlike the pickers above.
    view = Utils.findRequiredView(source, R.id.tv_get_money, "field 'tv_get_money' and method 'onClickGetMoney'");
    target.tv_get_money = Utils.castView(view, R.id.tv_get_money, "field 'tv_get_money'", TextView.class);
    tvGetMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGetMoney();
      }
    });
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tvLabel, "field 'tvLabel'", TextView.class);
    target.card_view_document = Utils.findRequiredViewAsType(source, R.id.card_view_document, "field 'card_view_document'", CardView.class);
    target.rvAttachFile = Utils.findRequiredViewAsType(source, R.id.rv_attach_file, "field 'rvAttachFile'", RecyclerView.class);
    // The listener goes on the layout_doc_type container, while the field is the separate
    // etDocType view found by its own lookup; etDocTypeView therefore holds the container, and
    // that is the view unbind detaches.
    view = Utils.findRequiredView(source, R.id.layout_doc_type, "method 'chooseDocType'");
    target.etDocType = Utils.findRequiredViewAsType(source, R.id.etDocType, "field 'etDocType'", TextInputEditText.class);
    etDocTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseDocType();
      }
    });
    // btn_link is both stored on the fragment and wired to onLinkClick.
    view = Utils.findRequiredView(source, R.id.btn_link, "field 'btn_link' and method 'onLinkClick'");
    target.btn_link = Utils.castView(view, R.id.btn_link, "field 'btn_link'", Button.class);
    btnLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinkClick();
      }
    });
    // btn_close, btn_search, ll_over, ll_header and btn_open_file have only click handlers and no
    // fragment field, so they are set to null only here in unbind.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onBottomSheetCancelClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomSheetCancelClick();
      }
    });
    // The search, overlay and header views each route to their own bottom-sheet handler with no
    // argument.
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onBottomSheetSearchClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomSheetSearchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_over, "method 'onBottomSheetllOverClick'");
    llOverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomSheetllOverClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_header, "method 'onBottomSheetHeaderSearchClick'");
    headerSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomSheetHeaderSearchClick();
      }
    });
    // btn_open_file is the last view looked up, so a missing id anywhere above throws before this
    // listener is attached.
    view = Utils.findRequiredView(source, R.id.btn_open_file, "method 'btnOpenFileClick'");
    openFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOpenFileClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Reading this.target into a local and then nulling it makes a second unbind throw here,
    // before any view is touched.
    LinkAccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, any fragment code reading these fields sees null.
    target.bottomSheet = null;
    target.llList = null;
    target.nestedScrollView = null;
    target.edtSearchInput = null;
    target.tvContractNo = null;
    target.tvSignDate = null;
    target.tvSinger = null;
    target.tvStaff = null;
    target.tvActiveDate = null;
    target.tvDeActiveDate = null;
    target.edt_account_type = null;
    target.edt_account_wallet = null;
    target.edt_account_phone = null;
    target.edt_account_no = null;
    target.edt_default_source = null;
    target.edt_owner = null;
    target.edt_doc_type = null;
    target.edt_doc_number = null;
    target.tv_get_money = null;
    target.tvLabel = null;
    target.card_view_document = null;
    target.rvAttachFile = null;
    target.etDocType = null;
    target.btn_link = null;

    // Listeners are removed through the stored views rather than the fragment fields, which are
    // already null and would miss the five field-less views and the layout_doc_type container.
    edtAccountTypeView.setOnClickListener(null);
    edtAccountTypeView = null;
    edtAccountWalletView.setOnClickListener(null);
    edtAccountWalletView = null;
    edtDocTypeView.setOnClickListener(null);
    edtDocTypeView = null;
    tvGetMoneyView.setOnClickListener(null);
    tvGetMoneyView = null;
    etDocTypeView.setOnClickListener(null);
    etDocTypeView = null;
    btnLinkView.setOnClickListener(null);
    btnLinkView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    llOverView.setOnClickListener(null);
    llOverView = null;
    headerSearchView.setOnClickListener(null);
    headerSearchView = null;
    openFileView.setOnClickListener(null);
    openFileView = null;

    // The parent binding is unbound last, after all of this class's views are released.
    super.unbind();
  }
}
