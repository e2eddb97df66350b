/*
 * Full-screen first step of an SMS-code login: the user types a phone number over a background
 * image loaded by Glide. The Next button enables only while the field holds exactly 13 characters.
 * Tapping Next strips spaces and requests a code with action "vcodelogin" behind a loading
 * indicator. On a VCodeRes it opens RegisterActivity2 with the number and that action as extras,
 * then closes itself.
 */
package com.solrira.furniture.activity

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.solrira.furniture.R
import com.solrira.furniture.helper.SessionUtils
import com.solrira.furniture.helper.ToastUtil
import com.solrira.furniture.http.api.AccountApi
import com.solrira.furniture.http.api.ApiCallbacks
import com.solrira.furniture.http.model.ErrorRes
import com.solrira.furniture.http.model.VCodeRes
import com.solrira.furniture.view.PhoneTextWatcher

class CheckPhoneActivity : MyBaseActivity(), View.OnClickListener {

    private lateinit var rlLeft: View
    private lateinit var imageBackground: ImageView
    private lateinit var etPhone: EditText
    private lateinit var tvNext: TextView


    /**
     * Sets up the window rather than a color. requestWindowFeature must be called before content
     * is set, so this has to run ahead of setContentView in initView.
     */
    override fun setStatusBarColor() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_check_phone)
        rlLeft = findViewById<View>(R.id.rl_left)!!
        imageBackground = findViewById<ImageView>(R.id.image_background)!!
        etPhone = findViewById<EditText>(R.id.et_phone)!!
        tvNext = findViewById<TextView>(R.id.tv_next)!!

        etPhone.addTextChangedListener(object : PhoneTextWatcher(etPhone) {
            override fun afterTextChanged(editable: Editable?) {
                super.afterTextChanged(editable)
                if (!TextUtils.isEmpty(editable.toString())) {
                    // The check runs after PhoneTextWatcher's own afterTextChanged, and the length
                    // counts any spaces in the field, since they are stripped only in sendVCode.
                    // Any other length, including empty, disables Next and dims it to 60% opacity.
                    if (editable!!.length == 13) {
                        tvNext.isEnabled = true
                        tvNext.alpha = 1.0f
                        return
                    }
                }
                tvNext.isEnabled = false
                tvNext.alpha = 0.6f
            }
        })
        rlLeft.setOnClickListener(this)
        tvNext.setOnClickListener(this)
    }

    override fun loadData() {
        // Glide ties this load to the activity's lifecycle and decodes the drawable off the main
        // thread.
        val load: RequestBuilder<Drawable> = Glide.with(this).load(R.drawable.login_bg)
        load.into(imageBackground)
    }

    override fun setData() {
    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.rl_left -> {
                finish()
            }
            R.id.tv_next -> {
                sendVCode()
            }
        }
    }

    /** 获取验证码   action=vcodelogin ：发送短信登陆  */
    private fun sendVCode() {
        // Spaces are removed so the server and RegisterActivity2 get the bare number; for example,
        // "12 34" becomes "1234".
        val phone = etPhone.text.toString().replace(" ", "")

        showLoading()
        AccountApi.sendVcodeSms(object : ApiCallbacks.ApiCallback {
            override fun onPreRun(): Boolean {
                return false
            }

            override fun onPostRun(vararg params: Any) {

                // A VCodeRes means the code was sent: its message is shown, and this screen is
                // replaced by RegisterActivity2, which receives the number and the "vcodelogin"
                // type.
                if (params[0] is VCodeRes) {
                    val vcodeRes = params[0] as VCodeRes
                    ToastUtil.show(vcodeRes.data.msg)
                    val intent = Intent(this@CheckPhoneActivity, RegisterActivity2::class.java)
                    intent.putExtra("phone", phone)
                    intent.putExtra("type", "vcodelogin")
                    startActivity(intent)
                    finish()
                } else if (params[0] is ErrorRes) {
                    var errorRes = params[0] as ErrorRes
                    ToastUtil.show(errorRes.data)
                }
                // Runs after both VCodeRes and ErrorRes replies, including after finish() has
                // already been called.
                hideLoading()
            }

            override fun onFailUI(vararg params: Any) {

            }

        }, phone, "vcodelogin", SessionUtils.getDate())

    }


}
