/*
 * Password reset screen where the user enters a phone number, requests an SMS code, and sets a new
 * password typed twice. initListener wires all the behaviour, and each handler looks views up by
 * id every time it runs. The submit handler runs its checks in order and stops at the first
 * failure with a toast. Only when every check passes does it send the phone, code and password to
 * resetPassword, and on success it closes the screen. Two checkboxes switch the password fields
 * between masked and plain text, and two text links request agreement content by type.
 */
package com.dorrevex.videotranslation.ui.login

import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dorrevex.videotranslation.R
import com.dorrevex.videotranslation.common.frame.common.ButtonUtils
import com.dorrevex.videotranslation.common.frame.common.StringUtils
import com.dorrevex.videotranslation.common.frame.common.UIUtils
import com.dorrevex.videotranslation.common.frame.view.CodeButton
import com.dorrevex.videotranslation.common.listener.HttpCallBack
import com.dorrevex.videotranslation.http.CommonHttp
import com.dorrevex.videotranslation.http.LoginHttp
import com.dorrevex.videotranslation.ui.BaseActivity

import java.util.HashMap

class ForgetPwdActivity: BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById lookup, because every listener fetches
        // its views by these ids.
        setContentView(R.layout.activity_forget_pwd)
        initial()
    }

    override fun initView() {

    }

    override fun initData() {

    }

    override fun initListener() {
        findViewById<CheckBox>(R.id.cb_pwd).setOnCheckedChangeListener { _, isCheck ->
            if (isCheck) {
                findViewById<EditText>(R.id.et_pwd).transformationMethod = HideReturnsTransformationMethod.getInstance() //设置密码可见
            } else {
                findViewById<EditText>(R.id.et_pwd).transformationMethod = PasswordTransformationMethod
                    .getInstance() //设置密码不可见
            }
            findViewById<EditText>(R.id.et_pwd).setSelection(findViewById<EditText>(R.id.et_pwd).text.length) //将光标移至文字末尾
        }
        // This does the same as the first checkbox, but for the confirmation field et_pwd2.
        findViewById<CheckBox>(R.id.cb_pwd2).setOnCheckedChangeListener { _, isCheck ->
            if (isCheck) {
                findViewById<EditText>(R.id.et_pwd2).transformationMethod = HideReturnsTransformationMethod.getInstance() //设置密码可见
            } else {
                findViewById<EditText>(R.id.et_pwd2).transformationMethod = PasswordTransformationMethod
                    .getInstance() //设置密码不可见
            }
            findViewById<EditText>(R.id.et_pwd2).setSelection(findViewById<EditText>(R.id.et_pwd2).text.length) //将光标移至文字末尾
        }

        findViewById<ConstraintLayout>(R.id.cl_login_btn).setOnClickListener {
            // Each check returns early, so only the first problem is shown; an empty phone field
            // never reaches the format check.
            if(findViewById<EditText>(R.id.etPhone).text.toString().trim().equals("")){
                UIUtils.toastByText("手机号不能为空")
                return@setOnClickListener
            }
            if(!StringUtils.isPhoneNumber(findViewById<EditText>(R.id.etPhone).text.toString().trim())){
                UIUtils.toastByText("请输入正确的手机号")
                return@setOnClickListener
            }
            if(findViewById<EditText>(R.id.etCode).text.toString().trim().equals("")){
                UIUtils.toastByText("验证码不能为空")
                return@setOnClickListener
            }

            // This rejects a field that is blank after trimming or shorter than six characters;
            // for example, "12345" has length 5 and fails.
            if(findViewById<EditText>(R.id.et_pwd).text.toString().trim().equals("") || findViewById<EditText>(
                    R.id.et_pwd).text.length <6){
                UIUtils.toastByText("密码不能少于6位")
                return@setOnClickListener
            }
            // The two passwords are compared as typed, matching the raw field text sent below.
            if(!findViewById<EditText>(R.id.et_pwd).text.toString().equals(findViewById<EditText>(
                    R.id.et_pwd2).text.toString()))
            {
                UIUtils.toastByText("密码不一致")
                return@setOnClickListener
            }

            // The agreement checkbox is required only when the launching intent carries no "title"
            // extra; any non-null title skips this check.
            if(intent.getStringExtra("title") == null) {
                if(!findViewById<CheckBox>(R.id.checkPwdLogin).isChecked()) {
                    UIUtils.toastByText("请勾选用户协议")
                    return@setOnClickListener
                }
            }

            // The fast-click filter runs after validation, so rapid taps on invalid input still
            // show the error toasts.
            if (ButtonUtils.isFastDoubleClick()) {
                return@setOnClickListener;//过滤掉快速点击
            }

            // Only the phone is trimmed; the code and password are sent exactly as typed.
            var map = HashMap<String,Any>()
            map["phone"] = findViewById<EditText>(R.id.etPhone).text.toString().trim()
            map["code"] = findViewById<EditText>(R.id.etCode).text.toString()
            map["password"] = findViewById<EditText>(R.id.et_pwd).text.toString()
            LoginHttp.get().resetPassword(map,activity,object : HttpCallBack<Any>(){
                // On success the user is told the password changed, and finish closes this screen.
                override fun onSuccess(data: Any?) {
                    UIUtils.toastByText("修改密码成功")
                    finish()
                 }

                override fun onFailure(msg: String) {
                }
            })
        }

        // The code button repeats only the phone checks; the code and password fields are not
        // needed to request an SMS.
        findViewById<CodeButton>(R.id.getCodeBtn).setOnClickListener {
            if(findViewById<EditText>(R.id.etPhone).text.toString().trim().equals("")){
                UIUtils.toastByText("手机号不能为空")
                return@setOnClickListener
            }
            if(!StringUtils.isPhoneNumber(findViewById<EditText>(R.id.etPhone).text.toString().trim())){
                UIUtils.toastByText("请输入正确的手机号")
                return@setOnClickListener
            }

            if (ButtonUtils.isFastDoubleClick()) {
                return@setOnClickListener;//过滤掉快速点击
            }
            var map = HashMap<String,Any>()
            map["phone"] = findViewById<EditText>(R.id.etPhone).text.toString().trim()
            LoginHttp.get().sendResetSmsCode(map,activity,object : HttpCallBack<Any>(){
                override fun onSuccess(data: Any?) {
                     // updateCode is reached only after the server accepts the request, so a
                     // failed send leaves the button untouched.
                     findViewById<CodeButton>(R.id.getCodeBtn).updateCode()
                }
                override fun onFailure(msg: String) {
                 }
            })
        }

        //用户协议
        findViewById<TextView>(R.id.tv_userxy).setOnClickListener {
            if (ButtonUtils.isFastDoubleClick()) {
                return@setOnClickListener;//过滤掉快速点击
            }
            // Type "1" requests the user agreement.
            CommonHttp.get().protocolGet("1",activity)
        }

        //隐私协议
        findViewById<TextView>(R.id.tv_ysxy).setOnClickListener {
                 // Type "2" requests the privacy agreement. Unlike the user agreement link, this
                 // handler has no fast-click filter before the request.
                 CommonHttp.get().protocolGet("2",activity)
        }
    }
}
