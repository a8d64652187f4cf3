/*
 * Builds and shows a confirm dialog from a custom two-button layout. The confirm button runs the
 * given callback and then dismisses the dialog, while the cancel button only dismisses it. After
 * showing, the dialog is widened to nearly the full screen width.
 */
package com.ralvano.agency.util

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import com.ralvano.agency.R
import com.ralvano.agency.base.BaseActivity
import kotlinx.android.synthetic.main.dialog_confirm_two_button.view.*

object DialogUtils {
    fun createDialogTwoButton(
        context: Context,
        title: String?,
        content: String,
        positiveButton: String?,
        isCancelable: Boolean = true,
        onPositiveButtonClicked: () -> Unit
    ) {
        var params: WindowManager.LayoutParams? = null
        val alertDialogBuilder = AlertDialog.Builder(context, R.style.DialogThemeCustome)
        val inflater = LayoutInflater.from(context)
        val dialogView = inflater.inflate(R.layout.dialog_confirm_two_button, null)
        // A null title falls back to the app name.
        dialogView.tvTitle.text = title ?: context.getString(R.string.app_name)
        dialogView.tvContent.text = content
        dialogView.btnConfirm.text = positiveButton
        alertDialogBuilder.setView(dialogView)
        val alertDialog = alertDialogBuilder.create()
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // isCancelable controls dismissal both by touching outside and by the back key.
        alertDialog.setCanceledOnTouchOutside(isCancelable)
        alertDialog.setCancelable(isCancelable)
        dialogView.btnConfirm.setOnClickListener {
            // The callback runs before the dialog is dismissed, so an exception in it leaves the
            // dialog open.
            onPositiveButtonClicked.invoke()
            alertDialog.dismiss()
        }
        dialogView.btnCancel.setOnClickListener {
            alertDialog.dismiss()
        }
        alertDialog.show()
        // The window attributes are read and written back after show(), so the width override
        // applies to the displayed window.
        params = alertDialog.window?.attributes
        // Width is the value from ScreenUtils.getScreenWidth minus one _16sdp dimension, e.g. 1080
        // px minus 42 px gives 1038 px. The cast throws ClassCastException unless context is a
        // BaseActivity.
        params?.width = ScreenUtils.getScreenWidth(context as BaseActivity) -
                context.resources.getDimension(R.dimen._16sdp).toInt()
        alertDialog.window?.attributes = params
    }
}
