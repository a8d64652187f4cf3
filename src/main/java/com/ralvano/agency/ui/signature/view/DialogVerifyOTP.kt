/*
 * Shows a full-screen, untitled dialog with a text field and two buttons: one dismisses it, and
 * the other passes the trimmed text to a callback. The callback must be set before the confirm
 * button is pressed.
 */
package com.ralvano.agency.ui.signature.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.ralvano.agency.R

class DialogVerifyOTP(context: Context) : Dialog(context, R.style.Theme_Dialog) {
    /**
     * This defaults to a no-op, so confirming before a callback is set does nothing.
     */
    private var onVerifyClicked: ((String) -> Unit) = {}

    /**
     * Returns this so the call can be chained, as in DialogVerifyOTP(ctx).setOnVerifyClicked {
     * }.show().
     */
    fun setOnVerifyClicked(onVerifyClicked: (String) -> Unit): DialogVerifyOTP {
        this.onVerifyClicked = onVerifyClicked
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setContentView(R.layout.dialog_verify_otp)
        val yes = findViewById<TextView>(R.id.btn_yes)
        val no = findViewById<TextView>(R.id.btn_no)
        val edt = findViewById<TextView>(R.id.edtVerify)
        no.setOnClickListener { view: View? -> dismiss() }
        // Confirming leaves the dialog open, and " 1234 " reaches the callback as "1234".
        yes.setOnClickListener { onVerifyClicked(edt.text.toString().trim()) }
    }
}
