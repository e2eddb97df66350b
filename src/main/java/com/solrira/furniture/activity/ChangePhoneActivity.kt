/*
 * Lets the user change the account's phone number with two server calls: an SMS code request, then
 * the mobile edit itself. Tapping tv_check sends a code for the typed number with action "check".
 * When the reply is a VCodeRes, it starts a once-per-second countdown driven by a Handler whose
 * HANDLER_SMS messages read and write the shared time field. Submitting through tv_change_phone or
 * the keyboard Done action checks both fields and calls AccountApi.editMobile; on a "succ" result
 * it passes the number to ChangePhoneSucActivity. onDestroy clears pending ticks so the countdown
 * ends with the screen.
 */
package com.solrira.furniture.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.solrira.furniture.R
import com.solrira.furniture.bean.BeanMobileEdit
import com.solrira.furniture.helper.SessionUtils
import com.solrira.furniture.helper.ToastUtil
import com.solrira.furniture.http.api.AccountApi
import com.solrira.furniture.http.api.ApiCallbacks
import com.solrira.furniture.http.model.ErrorRes
import com.solrira.furniture.http.model.VCodeRes

class ChangePhoneActivity : MyBaseActivity(), View.OnClickListener {


    companion object {
        /** 短信时间 */
        private const val SMS_TIME = 60
        /**
         * Message id for countdown ticks; onDestroy removes queued messages by this id, so every
         * tick must use it.
         */
        private const val HANDLER_SMS = 1000
    }

    private lateinit var imageBack: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var etPhone: EditText
    private lateinit var tvCheck: TextView
    private lateinit var etCheck: EditText
    private lateinit var tvChangePhone: TextView
    /**
     * Seconds left in the countdown; it is reset to SMS_TIME when it reaches zero, so the next
     * code request starts from the full count.
     */
    private var time = SMS_TIME 
    private var handler: Handler? = null

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_change_phone)
        // Each HANDLER_SMS message shows the current time, then decrements it and schedules the
        // next tick a second later. Starting from 60, the label reads 60 down to 1. The tick after
        // 1 finds time at 0, restores the send-code label, re-enables the button, resets time to
        // 60 and schedules nothing, which ends the chain.
        handler = Handler(Handler.Callback {
            if (it.what == HANDLER_SMS) {
                if (time > 0) {
                    tvCheck.text = getString(R.string.regain_vcode, time--.toString())
                    handler!!.sendEmptyMessageDelayed(HANDLER_SMS, 1000)
                } else {
                    time = SMS_TIME
                    tvCheck.text = getString(R.string.dialog_ver_send_code_value)
                    tvCheck.isEnabled = true
                }
            }
            // Returning false lets Handler.handleMessage run as well, which does nothing here
            // because the Handler is not subclassed.
            false
        })
        imageBack = findViewById<ImageView>(R.id.image_back)!!
        tvTitle = findViewById<TextView>(R.id.tv_title)!!
        etPhone = findViewById<EditText>(R.id.et_phone)!!
        tvCheck = findViewById<TextView>(R.id.tv_check)!!
        etCheck = findViewById<EditText>(R.id.et_check)!!
        tvChangePhone = findViewById<TextView>(R.id.tv_change_phone)!!
        imageBack.setOnClickListener(this)
        tvCheck.setOnClickListener(this)
        tvChangePhone.setOnClickListener(this)
        etCheck.imeOptions = EditorInfo.IME_ACTION_DONE
        // Done submits the same way as tv_change_phone; returning true marks every editor action
        // as handled, not just Done.
        etCheck.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, i: Int, event: KeyEvent?): Boolean {
                if (i == EditorInfo.IME_ACTION_DONE) {
                    changePhone(etPhone.text.toString(), etCheck.text.toString())
                }
                return true
            }
        })
    }

    override fun setData() {
    }

    override fun loadData() {
        tvTitle.text = getString(R.string.change_phone)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.image_back -> {
                finish()
            }
            R.id.tv_check -> {
                // Only emptiness is checked here; the number is sent exactly as typed.
                if (TextUtils.isEmpty(etPhone.text.toString())) {
                    ToastUtil.show(getString(R.string.empty_phone))
                    return
                }
                sendVCode(etPhone.text.toString())
            }
            R.id.tv_change_phone -> {
                changePhone(etPhone.text.toString(), etCheck.text.toString())
            }
        }
    }

    private fun sendVCode(phone: String) {
        // Disabled before the request so repeated taps cannot send several codes while one is in
        // flight; onPostRun turns it back on before deciding whether the countdown keeps it off.
        tvCheck.isEnabled = false
        AccountApi.sendVcodeSms(object : ApiCallbacks.ApiCallback {
            override fun onPreRun(): Boolean {
                return false
            }

            override fun onPostRun(vararg params: Any) {
                tvCheck.isEnabled = true
                if (params[0] is VCodeRes) {
                    tvCheck.isEnabled = false
                    // Zero delay makes the first tick show 60 immediately. The button stays
                    // disabled only on a VCodeRes, so an ErrorRes leaves it clickable for another
                    // try.
                    handler?.sendEmptyMessageDelayed(HANDLER_SMS, 0)
                    val vCodeRes = params[0] as VCodeRes
                    // A toast appears only when the server message is non-empty.
                    if (!TextUtils.isEmpty(vCodeRes.data.msg))
                        ToastUtil.show(vCodeRes.data.msg)
                } else if (params[0] is ErrorRes) {
                    val errorRes = params[0] as ErrorRes
                    ToastUtil.show(errorRes.data)
                }
            }

            override fun onFailUI(vararg params: Any) {

            }

        }, phone, "check", SessionUtils.getDate())
    }

    /**
     * Shared by the submit button and the keyboard Done action. The phone check runs before the
     * code check, so an empty phone field reports only the phone error.
     */
    private fun changePhone(phone: String, vcode: String) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(getString(R.string.empty_phone))
            return
        }
        if (TextUtils.isEmpty(vcode)) {
            ToastUtil.show(getString(R.string.empty_vcode))
            return
        }
        AccountApi.editMobile(object : ApiCallbacks.ApiCallback {
            override fun onPreRun(): Boolean {
                return false
            }

            override fun onPostRun(vararg params: Any) {
                if (params[0] is BeanMobileEdit) {
                    // Only an exact "succ" result leaves this screen. The same phone string sent
                    // to the server is passed on as the "phone" extra, and finish() drops this
                    // screen from the back stack.
                    if ("succ" == (params[0] as BeanMobileEdit).res) {
                        val intent = Intent(this@ChangePhoneActivity, ChangePhoneSucActivity::class.java)
                        intent.putExtra("phone", phone)
                        startActivity(intent)
                        finish()
                    }
                } else if (params[0] is ErrorRes) {
                    val errorRes = params[0] as ErrorRes
                    ToastUtil.show(errorRes.data)
                }
            }

            override fun onFailUI(vararg params: Any) {

            }

        }, phone, vcode, SessionUtils.getDate())
    }

    /**
     * Removing queued HANDLER_SMS messages stops the countdown from updating views of a destroyed
     * activity; nulling the handler makes a late VCodeRes in sendVCode skip starting a new
     * countdown.
     */
    override fun onDestroy() {
        if (handler != null) {
            handler?.removeMessages(HANDLER_SMS)
            handler = null
        }
        super.onDestroy()
    }
}
