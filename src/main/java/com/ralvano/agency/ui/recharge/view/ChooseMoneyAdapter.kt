/*
 * Shows a fixed list of six preset top-up amounts as preformatted strings and reports the tapped
 * one through onItemClicked. The click listener is attached once per holder in onCreateViewHolder
 * and reads the holder's position at click time, so a holder recycled to another row still reports
 * that row's amount.
 */
package com.ralvano.agency.ui.recharge.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvano.agency.R

class ChooseMoneyAdapter(private val context: Context, val onItemClicked: (String) -> Unit) :
    RecyclerView.Adapter<ChooseMoneyAdapter.ChooseMoneyHolder>() {

    /**
     * The amounts are display text, with dots as thousand separators and a currency sign, so the
     * callback receives the string exactly as shown rather than a number.
     */
    val mData = mutableListOf<String>(
        "100.000 đ", "200.000 đ", "500.000 đ",
        "1.000.000 đ", "2.000.000 đ", "5.000.000 đ"
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChooseMoneyHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_choose_money, parent, false)
        val v = ChooseMoneyHolder(view)
        v.itemView.setOnClickListener {
            onItemClicked(mData[v.layoutPosition])
        }

        return v
    }

    override fun onBindViewHolder(holder: ChooseMoneyHolder, position: Int) {
        return holder.bind(mData[position])
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    inner class ChooseMoneyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(money: String) {
            val tvMoney: AppCompatTextView = itemView.findViewById(R.id.tvMoney)

            tvMoney.text = money
        }
    }
}
