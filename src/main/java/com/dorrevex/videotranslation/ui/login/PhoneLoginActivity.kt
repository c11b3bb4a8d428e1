/*
 * Handles sign-in with a phone number and an SMS code. getCodeBtn requests a code through
 * LoginHttp.sendSms. On success it moves focus to the code field and calls updateCode on the
 * button. The login button then checks the inputs and the agreement checkbox and calls
 * LoginHttp.smsLogin. Both requests pass the activity and an HttpCallBack whose failure handler is
 * empty. The two agreement links open WebViewsActivity with a title and a type string.
 */
package com.dorrevex.videotranslation.ui.login

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import com.dorrevex.videotranslation.R
import com.dorrevex.videotranslation.common.frame.common.ButtonUtils
import com.dorrevex.videotranslation.common.frame.common.StringUtils
import com.dorrevex.videotranslation.common.frame.common.UIUtils
import com.dorrevex.videotranslation.common.frame.common.ValueUtils
import com.dorrevex.videotranslation.common.listener.HttpCallBack
import com.dorrevex.videotranslation.http.LoginHttp
import com.dorrevex.videotranslation.ui.BaseActivity
import com.dorrevex.videotranslation.ui.web.WebViewsActivity

import kotlinx.android.synthetic.main.activity_phone_login.*

class PhoneLoginActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_phone_login)
        initial()
    }

    override fun initView() {

    }

    override fun initData() {
        // As on the password screen, the phone-login icon is shown only when the stored loginType
        // equals 4, with 0 used when nothing is stored.
        if (ValueUtils.getPrefsInt("loginType", 0) == 4) {
            iv_phone_login.setVisibility(View.VISIBLE)
        }
    }

    override fun initListener() {
        cl_login_btn.setOnClickListener {
            var phoneStr = etPhone.text.toString()
            // The trimmed value is not kept, so the lines below read the field again each time.
            if (phoneStr.trim() == "") {
                UIUtils.toastByText("手机号不能为空")
                return@setOnClickListener
            }

            // The format check uses the trimmed text, and both requests below send the trimmed
            // text as well.
            if (!StringUtils.isPhoneNumber(etPhone.text.toString().trim())) {
                UIUtils.toastByText("请输入正确的手机号")
                return@setOnClickListener
            }

            var code = etCode.text.toString()
            if (code.trim() == "") {
                UIUtils.toastByText("验证码不能为空")
                return@setOnClickListener
            }

            // The fast-click guard runs after the field checks, so a quick second tap with valid
            // input is dropped before any request is made.
            if (ButtonUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }

            Log.i("leonLog","是否勾选了用户协议 "+checkBoxPhoneLogin.isChecked)
            if (!checkBoxPhoneLogin.isChecked) {
                UIUtils.toastByText("请勾选用户协议")
                return@setOnClickListener
            }

            LoginHttp.get()
                .smsLogin(
                    activity,
                    etPhone.text.toString().trim(),
                    etCode.text.toString(),
                    object : HttpCallBack<String?>() {
                        override fun onSuccess(responseInfo: String?) {
                            // Success only shows a toast; this callback does not navigate
                            // anywhere.
                            UIUtils.toastByText("登录成功")
                        }

                        override fun onFailure(msg: String) {}
                    })
        }

        getCodeBtn.setOnClickListener {
            var phoneStr = etPhone.text.toString()
            if (phoneStr.trim() == "") {
                UIUtils.toastByText("手机号不能为空")
                return@setOnClickListener
            }

            // Requesting a code repeats the phone checks of the login button, but not the code or
            // agreement checks.
            if (!StringUtils.isPhoneNumber(etPhone.text.toString().trim())) {
                UIUtils.toastByText("请输入正确的手机号")
                return@setOnClickListener
            }

            if (ButtonUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }

            LoginHttp.get().sendSms(activity,etPhone.text.toString().trim(),object  : HttpCallBack<String?>(){
                override fun onSuccess(responseInfo: String?) {
                    // The code field gets focus and the button starts its update only after the
                    // request succeeds; on failure nothing on screen changes.
                    etCode.requestFocus()
                    etCode.requestFocusFromTouch()
                    getCodeBtn.updateCode()
                }

                override fun onFailure(msg: String) {

                }

            })
        }

        tv_userxy.setOnClickListener {
            if (ButtonUtils.isFastDoubleClick()) return@setOnClickListener
            var intent: Intent = Intent(activity, WebViewsActivity::class.java)
            intent.putExtra("title", "用户协议")
            // WebViewsActivity receives type "0" for the user agreement here and "1" for the
            // privacy agreement below, each with a matching title extra.
            intent.putExtra("type", "0")//用户协议,1隐私协议
            startActivity(intent)
        }


        tv_ysxy.setOnClickListener { view ->
            if (ButtonUtils.isFastDoubleClick()) return@setOnClickListener
            var intent: Intent = Intent(activity, WebViewsActivity::class.java)
            intent.putExtra("title", "隐私协议")
            intent.putExtra("type", "1")//用户协议,1隐私协议
            startActivity(intent)
        }

    }

    override fun leftClick() {
        // The keyboard is hidden after the base class has handled the back action.
        super.leftClick()
        StringUtils.hideSoftKeyboard(activity)
    }
}
