/*
 * Hosts the partner entry flow. On creation it reads the launching intent's extras and, for
 * partner type VTP, stores any supplied token and shows the personal customer registration
 * fragment. Each touch release is posted on the default EventBus, so listeners can use
 * checkKeyboard to test whether the keyboard is showing.
 */
package com.ralvano.agency.ui

import android.os.Bundle
import android.view.MotionEvent
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.BindView
import com.ralvano.agency.R
import com.ralvano.agency.base.BaseActivity
import com.ralvano.agency.base.CheckKeyboardEvent
import com.ralvano.agency.data.AppDataManager
import com.ralvano.agency.ui.customer.registerCustomerPersonal.RegisterCustomerPersonalFragment
import com.ralvano.agency.ui.login.model.TokenModel
import com.ralvano.agency.util.KeyboardUtils
import org.greenrobot.eventbus.EventBus

class PartnerActivity : BaseActivity() {

    @BindView(R.id.rootViewPartner)
    lateinit var rootView: ConstraintLayout

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_partner
    }


    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_UP posts, so each gesture gives one event; the touch is still passed on for
        // normal dispatch.
        if (ev.action == MotionEvent.ACTION_UP)
            EventBus.getDefault().post(CheckKeyboardEvent(ev))
        return super.dispatchTouchEvent(ev)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Toast.makeText(this, "Partner", Toast.LENGTH_SHORT).show()
        dataPartner()
    }

    private fun dataPartner() {
        val dataPartnerType = intent?.extras?.getString("DATA_PARTNER_TYPE")
        if (dataPartnerType == "VTP") {
            val dataToken = intent?.extras?.getString("DATA_TOKEN")
            // Without DATA_TOKEN the stored token is left unchanged, but the fragment is still
            // shown.
            if (dataToken != null) {
                val tokenModel = TokenModel()
                tokenModel.access_token = dataToken
                AppDataManager(this).tokenModel = tokenModel
            }
            // Replace keeps a single fragment in fm_container, and commitAllowingStateLoss avoids
            // an exception if state was already saved.
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fm_container,
                    RegisterCustomerPersonalFragment.newInstance("SCREEN_CUSTOMER_REGISTRATION_PERSIONAL"),
                    "SCREEN_CUSTOMER_REGISTRATION_PERSIONAL"
                )
                .commitAllowingStateLoss()
        }

    }

    fun checkKeyboard():Boolean{
        return KeyboardUtils.isKeyboardShown(rootView)
    }

}
