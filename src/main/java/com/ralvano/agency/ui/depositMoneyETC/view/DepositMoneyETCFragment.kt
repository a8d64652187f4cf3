/*
 * Shows a search form in a bottom sheet above a paged list of customer contracts. Search input is
 * trimmed and sent to the presenter together with offset and limit, and the presenter answers
 * through onSearchCustomer or searchCustomerError. The fields isLoading, isLastPage and offset are
 * shared by the scroll listener, getData and onSearchCustomer, and they decide whether another
 * page is requested and from which row. Expanding the sheet dims and freezes the list, and
 * collapsing it restores the list. Tapping a row's recharge action opens RechargeFragment for that
 * contract.
 */
package com.ralvano.agency.ui.depositMoneyETC.view

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.ButterKnife
import com.ralvano.agency.R
import com.ralvano.agency.base.BaseFragment
import com.ralvano.agency.data.AppDataManager
import com.ralvano.agency.ui.MainActivity
import com.ralvano.agency.ui.customer.model.managerCustomer.SearchContractModel
import com.ralvano.agency.ui.depositMoneyETC.presenter.DepositMoneyETCPresenter
import com.ralvano.agency.ui.depositMoneyETC.presenter.DepositMoneyETCPresenterImpl
import com.ralvano.agency.ui.recharge.view.RechargeFragment
import com.ralvano.agency.util.CommonUtils
import com.ralvano.agency.util.KeyboardUtils
import com.ralvano.agency.util.PaginationScrollListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.android.synthetic.main.fragment_deposit_money_etc.view.*
import java.util.Objects

class DepositMoneyETCFragment :
    BaseFragment(), DepositMoneyETCView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set in onSearchCustomer when a page comes back null, empty or shorter than limit, and read
     * by the scroll listener to stop requesting more pages.
     */
    private var isLastPage: Boolean = false
    /**
     * Only load-more requests set this to true, and a reply or an error clears it, so the scroll
     * listener cannot send a second page request while one is pending.
     */
    private var isLoading: Boolean = false

    private val mAdapter: DepositMoneyAdapter by lazy { DepositMoneyAdapter() }
    private val mPresenter: DepositMoneyETCPresenter<DepositMoneyETCView> by lazy {
        DepositMoneyETCPresenterImpl<DepositMoneyETCView>(AppDataManager(requireContext()))
    }
    /**
     * Each access looks the behavior up again from bottom_sheet, so it only works while the
     * fragment's view exists.
     */
    private val mBottomSheetBehavior: BottomSheetBehavior<View>
        get() = BottomSheetBehavior.from(requireView().bottom_sheet)
    private val limit = 20
    /**
     * Start row of the next request: a new search resets it to 0 and each non-empty page advances
     * it, so after two full pages it is 40.
     */
    private var offset = 0

    companion object {
        fun newInstance(): DepositMoneyETCFragment {
            return DepositMoneyETCFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_deposit_money_etc, container, false)
        setUnBinder(ButterKnife.bind(this, view))
        return view
    }

    override fun setUp(view: View) {
        // Attaching comes before any presenter call, so the results have a view to report to.
        mPresenter.onAttach(this)

        mPresenter.getDocumentsType()

        setTextToolBar(getString(R.string.deposit_money_etc_toolbar_header))
        requireView().tvMessage.text = getString(R.string.list_of_customers_contract)
        initRecycleView()
        bottomSheetListener()
        initActions()
    }

    private fun initRecycleView() {
        requireView().rvListDepositMoney.adapter = mAdapter
        mAdapter.setOnRechargeListener { model -> onRechargeListener(model) }
        val layoutManager = LinearLayoutManager(requireContext())
        requireView().rvListDepositMoney.layoutManager = layoutManager
        requireView().rvListDepositMoney.addOnScrollListener(object :
            PaginationScrollListener(layoutManager) {
            override val isLastPage: Boolean
                get() = this@DepositMoneyETCFragment.isLastPage
            override val isLoading: Boolean
                get() = this@DepositMoneyETCFragment.isLoading

            override fun loadMoreItems() {
                // Keeps the current offset and list, and the reply is appended rather than
                // replacing the rows.
                getData(true)
            }
        })
    }

    private fun initActions() {
        requireView().edtPlateNumber.filters = arrayOf(InputFilter.AllCaps())
        requireView().edtContractNo.filters = arrayOf(InputFilter.AllCaps())

        //Cancel button
        requireView().btn_cancel.setOnClickListener {
            closeBottomSheet()
        }

        requireView().llOver.setOnClickListener {
            closeBottomSheet()
        }

        requireView().llHearchSearch.setOnClickListener {
            // The header toggles the sheet, so any state other than collapsed makes it collapse.
            if (mBottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                mBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            } else {
                mBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }

        requireView().btn_search.setOnClickListener {
            // The plate is validated only when one was typed, so a search with an empty plate
            // still runs; an invalid plate shows a message and leaves the sheet open.
            if (!requireView().edtPlateNumber.text.isNullOrBlank()) {
                val plateNumber = requireView().edtPlateNumber.text.toString()
                if (!CommonUtils.isLicensePlatesNumber(plateNumber.trim())) {
                    showMessage(R.string.notice_false_plates_number, 2)
                    requireView().edtPlateNumber.requestFocus()
                    return@setOnClickListener
                }
            }

            mBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            getData(false)
        }

        //Click on bottom sheet
        requireView().bottom_sheet.setOnClickListener {}

        requireView().refreshLayout.setOnRefreshListener(this)
    }

    /**
     * With callLoadMore false this is a fresh search: it stops the refresh spinner at once and
     * restarts paging from row 0.
     */
    private fun getData(callLoadMore: Boolean) {
        if (callLoadMore) {
            isLoading = true
        } else {
            requireView().refreshLayout.isRefreshing = false
            offset = 0
        }

        val documentNo = requireView().edtDocumentNo.text.toString().trim()
        val plateNumber = requireView().edtPlateNumber.text.toString().trim()
        val phone = requireView().edtPhone.text.toString().trim()
        val contractNo = requireView().edtContractNo.text.toString().trim()

        // The presenter takes phone before plate number, which is a different order from the field
        // reads above.
        mPresenter.searchCustomer(
            documentNo,
            phone,
            plateNumber,
            contractNo,
            offset,
            limit,
            callLoadMore
        )

        // Writing the trimmed values back makes the fields show exactly what was searched.
        requireView().edtDocumentNo.setText(documentNo)
        requireView().edtPlateNumber.setText(plateNumber)
        requireView().edtPhone.setText(phone)
        requireView().edtContractNo.setText(contractNo)
    }

    private fun onRechargeListener(model: SearchContractModel) {
        gotoFragment(
            "SCREEN_RECHARGE",
            RechargeFragment.newInstance(model)
        )
    }

    private fun closeBottomSheet() {
        mBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    private fun bottomSheetListener() {

        // Posting delays the expansion until the view is laid out, so the sheet opens when the
        // screen first appears.
        view?.post {
            mBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        mBottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onSlide(view: View, slideOffset: Float) {
            }

            //BottomSheetBehavior.STATE_EXPANDED == 3: mean open dialog
            //BottomSheetBehavior.STATE_COLLAPSED == 4: mean collapse open dialog
            override fun onStateChanged(view: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    requireView().llList.alpha = 0.5F
                    // The list stops relaying out while the sheet covers it, and pull-to-refresh
                    // is disabled too.
                    requireView().rvListDepositMoney.suppressLayout(true)
                    requireView().refreshLayout.isEnabled = false
                    matchFindView(false)
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    KeyboardUtils.hideSoftInput(activity)
                    requireView().llList.alpha = 1F
                    requireView().rvListDepositMoney.suppressLayout(false)
                    requireView().refreshLayout.isEnabled = true
                    matchFindView(true)
                }
            }
        })
    }

    /**
     * Only the rows currently visible have their buttons enabled or disabled, and rows bound later
     * rely on the adapter's own handling.
     */
    private fun matchFindView(isEnabledState: Boolean) {
        val layoutManager = requireView().rvListDepositMoney.layoutManager as LinearLayoutManager
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        mAdapter.updateStateButton(firstVisibleItemPosition, lastVisibleItemPosition, isEnabledState)
    }

    override fun ClickOutsizeView(view: View) {
        // When checkKeyboard is false, a tap outside also collapses the sheet; otherwise the base
        // handling alone runs.
        if (!(Objects.requireNonNull(activity) as MainActivity).checkKeyboard()) {
            super.ClickOutsizeView(view)
            mBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            return
        }
        super.ClickOutsizeView(view)
    }

    override fun onRefresh() {
        getData(false)
    }

    override fun onSearchCustomer(modelList: List<SearchContractModel>?, isLoadMore: Boolean) {
        // With limit 20, a page of 13 rows marks the last page, while a page of exactly 20 lets
        // one more request go out.
        isLastPage = modelList == null || modelList.isEmpty() || modelList.size < limit
        isLoading = false

        if (isLoadMore) {
            mAdapter.addData(modelList)
        } else {
            mAdapter.setData(modelList)
        }

        // The offset advances after any non-empty page, so the next load-more fetches the rows
        // following those already shown.
        if ((modelList?.size ?: 0) > 0) {
            offset += 20
        }

        // The count is the adapter's total, so after load-more it covers every page shown so far.
        requireView().tvMessage.text =
            String.format(getString(R.string.search_cus_list_size), mAdapter.itemCount)
    }

    override fun searchCustomerError() {
        // Only the loading flag is cleared, so offset and isLastPage stay as they were and a later
        // scroll can try the same page again.
        isLoading = false
    }
}
