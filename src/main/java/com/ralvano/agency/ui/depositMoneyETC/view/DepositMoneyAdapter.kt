/*
 * Shows contract rows in a RecyclerView, each with a recharge button that is enabled only for
 * status "2". Rows are replaced through setData or appended through addData, and every bind goes
 * through the payload overload of onBindViewHolder. An empty payload binds the whole row and wires
 * the button to the listener set with setOnRechargeListener. The STATE_UPDATE_BUTTON payload sent
 * by updateStateButton only re-applies the shared isEnabledState to status "2" rows.
 */
package com.ralvano.agency.ui.depositMoneyETC.view

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvano.agency.R
import com.ralvano.agency.ui.customer.model.managerCustomer.SearchContractModel
import com.ralvano.agency.util.CommonUtils
import kotlinx.android.synthetic.main.item_deposit_money_etc.view.*

class DepositMoneyAdapter :
    RecyclerView.Adapter<DepositMoneyAdapter.DepositMoneyHolder>() {
    // Owned by the adapter; incoming lists have their elements added here, so the caller's list
    // object is not kept.
    private val mData = mutableListOf<SearchContractModel>()
    private var onRechargeListener : (SearchContractModel) -> Unit = {}
    private val STATE_UPDATE_BUTTON = "STATE_UPDATE_BUTTON"
    // One flag shared by all rows; the last value passed to updateStateButton applies to every
    // status "2" row rebound by that payload.
    private var isEnabledState = true

    fun setOnRechargeListener(onRechargeListener: (SearchContractModel) -> Unit) {
        this.onRechargeListener = onRechargeListener
    }

    // Rebinds only the recharge button state of the given rows via a payload
    fun updateStateButton(start: Int, end: Int, isEnabledState: Boolean){
        // Both ends are inclusive, so start 2 and end 5 refresh 4 rows (2 through 5); when start
        // equals end, nothing is refreshed.
        if (start < end){
            this.isEnabledState = isEnabledState
            notifyItemRangeChanged(start, end - start + 1, STATE_UPDATE_BUTTON)
        }
    }

    // A null list leaves the current rows untouched, while an empty list clears them.
    fun setData(newData: List<SearchContractModel>?){
        if (newData != null) {
            mData.clear()
            mData.addAll(newData)
            notifyDataSetChanged()
        }
    }

    fun addData(addData: List<SearchContractModel>?){
        if (addData != null) {
            // Taken before addAll so the inserted range starts at the old size, e.g. 10 rows plus
            // 5 new ones notifies positions 10 through 14.
            val fromPos = mData.size
            mData.addAll(addData)
            notifyItemRangeInserted(fromPos, addData.size)
        }
    }
    private var blueColor: Int? = null
    private var blackColor: Int? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DepositMoneyHolder {
        if (blueColor == null) {
            blueColor = ContextCompat.getColor(parent.context, R.color.blue2)
        }
        if (blackColor == null) {
            blackColor = ContextCompat.getColor(parent.context, R.color.black_212121)
        }

        return DepositMoneyHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_deposit_money_etc, parent, false)
        )
    }

    // Does nothing because all binding happens in the payload overload below.
    override fun onBindViewHolder(holder: DepositMoneyHolder, position: Int) = Unit

    override fun onBindViewHolder(holder: DepositMoneyHolder, position: Int, payloads: MutableList<Any>){
        // The base implementation forwards to the two-argument overload, which is a no-op.
        super.onBindViewHolder(holder, position, payloads)
        if (payloads.isEmpty()){
            holder.bind(mData[position])
            // The click reads mData at the position captured when this row was bound.
            holder.itemView.btnRecharge.setOnClickListener{
                val model = mData[position]
                onRechargeListener(model)
            }
        }else if(payloads[0] == STATE_UPDATE_BUTTON && mData[position].status == "2"){
            holder.updateButtonState(isEnabledState)
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    inner class DepositMoneyHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("WrongConstant")
        fun bind(model: SearchContractModel) {
            itemView.tvCustomerId.text = model.custId.toString()
            itemView.tvCustomerName.text = model.custName
            itemView.tvDocumentNumber.text = model.documentNumber
            itemView.tvCustomerType.text = CommonUtils.getContractStatus(itemView.context,model.status)
            itemView.tvDocumentType.text = model.documentTypeName
            itemView.tvContractNo.text = model.contractNo
            // Longer values keep only their first 10 characters, so a 19-character timestamp is
            // cut to its first 10.
            if (model.signDate.length > 10){
                itemView.tvContractSignDate.text = model.signDate.substring(0,10)
            } else {
                itemView.tvContractSignDate.text = model.signDate
            }

            // The enabled state follows status "2" directly; the else branch also makes the button
            // unclickable and swaps in the disabled background.
            itemView.btnRecharge.isEnabled = (model.status == "2")
            if (model.status == "2"){
                itemView.btnRecharge.setBackgroundResource(R.drawable.bg_button_ok)
            }else{
                itemView.btnRecharge.isEnabled = false
                itemView.btnRecharge.isClickable = false
                itemView.btnRecharge.setBackgroundResource(R.drawable.bg_button_ok_disable)
            }
        }

        /**
         * Styles only the first match, e.g. "Total 500" with "500" spans indices 6 to 9; when
         * there is no match, the text is returned unstyled.
         */
        fun getSpannableString(allText:String, textChangeColor:String, color:Int, isBold: Boolean): SpannableString{
            val startIndex = if (allText.contains(textChangeColor)) allText.indexOf(textChangeColor) else -1
            val endIndex = if (startIndex != -1) startIndex + textChangeColor.length else -1

            val sp = SpannableString(allText)
            if(startIndex != -1 && endIndex != -1){
                val foregroundColorSpan = ForegroundColorSpan(color)
                sp.setSpan(foregroundColorSpan,startIndex,endIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                if (isBold) sp.setSpan(StyleSpan(Typeface.BOLD),startIndex,endIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            return sp
        }

        /**
         * The disabled look here uses bg_button_ok_no_pressed, not the bg_button_ok_disable
         * background set in bind.
         */
        fun updateButtonState(isEnabledState: Boolean){
            itemView.btnRecharge.isEnabled = isEnabledState
            itemView.btnRecharge.isClickable = isEnabledState
            if (isEnabledState){
                itemView.btnRecharge.setBackgroundResource(R.drawable.bg_button_ok)
            }else {
                itemView.btnRecharge.setBackgroundResource(R.drawable.bg_button_ok_no_pressed)
            }
        }
    }
}
