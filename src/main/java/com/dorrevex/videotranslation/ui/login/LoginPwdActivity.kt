/*
 * Handles sign-in with a phone number and a password, and links to password recovery, registration
 * and the two agreement documents. All the work happens in click listeners set up in initListener.
 * The login button checks the fields and the agreement checkbox in a fixed order. It then passes a
 * parameter map and the activity to LoginHttp. The checkbox beside the password field only changes
 * how that field is displayed.
 */
package com.dorrevex.videotranslation.ui.login

import android.content.Intent
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CompoundButton

import com.dorrevex.videotranslation.PhoneApplication
import com.dorrevex.videotranslation.R
import com.dorrevex.videotranslation.common.frame.common.ButtonUtils
import com.dorrevex.videotranslation.common.frame.common.StringUtils
import com.dorrevex.videotranslation.common.frame.common.UIUtils
import com.dorrevex.videotranslation.common.frame.common.ValueUtils
import com.dorrevex.videotranslation.http.CommonHttp
import com.dorrevex.videotranslation.http.LoginHttp
import com.dorrevex.videotranslation.ui.BaseActivity

import kotlinx.android.synthetic.main.activity_login_pwd.*

class LoginPwdActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before initial() because the synthetic view properties used below look
        // up views in this layout.
        setContentView(R.layout.activity_login_pwd)
        initial()
    }

    override fun initView() {

    }

    override fun initData() {
        // The phone-login icon keeps its default visibility unless the stored loginType is exactly
        // 4; a missing preference reads as 0.
        if (ValueUtils.getPrefsInt("loginType", 0) == 4) {
            iv_phone_login.setVisibility(View.VISIBLE)
        }
    }

    override fun initListener() {
        cb_pwd.setOnCheckedChangeListener { button: CompoundButton?, b: Boolean ->
            if (b) {
                etCode.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                etCode.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            // Puts the cursor back at the end of the text after the display mode changes.
            etCode.setSelection(etCode.length())
        }

        cl_login_btn.setOnClickListener {
            var phoneStr = etPhone.text.toString()
            if (phoneStr.trim() == "") {
                UIUtils.toastByText("手机号不能为空")
                return@setOnClickListener
            }

            if (!StringUtils.isPhoneNumber(etPhone.text.toString())) {
                UIUtils.toastByText("请输入正确的手机号")
                return@setOnClickListener
            }

            var code = etCode.text.toString()
            if (code.trim() == "") {
                UIUtils.toastByText("验证码不能为空")
                return@setOnClickListener
            }

            // The fast-click guard comes after the field checks, so empty or badly formatted input
            // still shows its toast on every tap.
            if (ButtonUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }

            if (!checkBoxPwdLogin.isChecked) {
                UIUtils.toastByText("请勾选用户协议")
                return@setOnClickListener
            }

            val params: MutableMap<String, Any> = HashMap()
            params["phone"] = etPhone.text.toString()
            // The password is read from etCode, and both values are sent untrimmed.
            params["password"] = etCode.text.toString()
            LoginHttp.get().login(params, activity)
        }


        tv_forget_pwd.setOnClickListener {
            //点击忘记密码
            if (ButtonUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            startActivity(Intent(PhoneApplication.getInstance(), ForgetPwdActivity::class.java))
        }


        tv_userxy.setOnClickListener {
            //点击用户协议
            if (ButtonUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            CommonHttp.get().protocolGet("1", activity)
        }

        // Unlike the user agreement link, this one opens without the fast-double-click check.
        tv_ysxy.setOnClickListener {
            //点击隐私协议
            CommonHttp.get().protocolGet("2", activity)
        }


        tv_register.setOnClickListener {
            //点击注册
            startActivity(Intent(PhoneApplication.getInstance(), RegisterActivity::class.java))
        }

    }


    override fun leftClick() {
        // Going back opens the login method screen and closes this one, rather than returning to
        // whatever is beneath it on the stack.
        startActivity(Intent(this, LoginMethodActivity::class.java))
        finish()
    }
}
