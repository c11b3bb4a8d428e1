/*
 * Runs the sign-up screen: one handler per control on the screen. The register button runs its
 * checks in a fixed order and stops at the first one that fails. Each failed check shows a toast.
 * Only input that passes every check is sent through LoginHttp.register. The get-code button
 * checks only the phone before asking LoginHttp to send an SMS. On success it lets the button
 * update itself. Both agreement links go through CommonHttp.protocolGet.
 */
package com.dorrevex.videotranslation.ui.login

import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import com.dorrevex.videotranslation.R
import com.dorrevex.videotranslation.common.frame.common.ButtonUtils
import com.dorrevex.videotranslation.common.frame.common.StringUtils
import com.dorrevex.videotranslation.common.frame.common.UIUtils
import com.dorrevex.videotranslation.common.listener.HttpCallBack
import com.dorrevex.videotranslation.http.CommonHttp
import com.dorrevex.videotranslation.http.LoginHttp
import com.dorrevex.videotranslation.ui.BaseActivity
import kotlinx.android.synthetic.main.activity_register.*

class RegisterActivity():BaseActivity() {
    override fun initView() {
    }

    override fun initData() {
    }

    override fun initListener() {
        // Each eye checkbox swaps its own field between plain and masked text, so the two password
        // fields toggle independently.
        cb_pwd.setOnCheckedChangeListener { buttonView, isChecked ->
            if(isChecked){
                et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }else{
                et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }

            // Swapping the transformation method can move the caret, so it is put back after the
            // last character.
            et_pwd.setSelection(et_pwd.length())

        }
        cb_pwd2.setOnCheckedChangeListener { buttonView, isChecked ->
            if(isChecked){
                et_pwd2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }else{
                et_pwd2.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }

            et_pwd2.setSelection(et_pwd2.length())

        }
        cl_login_btn.setOnClickListener {
            // The phone number is trimmed before both the empty test and the format test, so
            // surrounding spaces never cause a rejection.
            if(etPhone.text.toString().trim().equals("")){
                UIUtils.toastByText("手机号不能为空")
                return@setOnClickListener
            }else if(!StringUtils.isPhoneNumber(etPhone.text.toString().trim())){
                UIUtils.toastByText("请输入正确的手机号")

                return@setOnClickListener
            }else if(etCode.text.toString().trim().equals("")){
                UIUtils.toastByText("验证码不能为空")
                return@setOnClickListener
            }else if(et_pwd.text.toString().trim().equals("")||et_pwd.text.length<6){
                UIUtils.toastByText("密码不能少于6位")

                return@setOnClickListener
            }else if(!et_pwd.text.toString().equals(et_pwd2.text.toString())){
                UIUtils.toastByText("密码不一致")
                return@setOnClickListener
            }else if(!checkBoxRegister.isChecked){
                UIUtils.toastByText("请勾选用户协议")
                return@setOnClickListener
            }else if(ButtonUtils.isFastDoubleClick()){
                return@setOnClickListener
            }else{
                var map= HashMap<String, Any>()
                // The map holds the trimmed phone checked above and the password as typed.
                map.put("phone",etPhone.text.toString().trim())
                // The code and password are sent untrimmed, unlike the phone.
                map.put("code",etCode.text.toString())
                map.put("password",et_pwd.text.toString())

                LoginHttp.get().register(map,activity)

            }
        }
        getCodeBtn.setOnClickListener {
            // This handler repeats the register button's phone checks so that no SMS is requested
            // for an empty or malformed number.
            if(etPhone.text.toString().trim().equals("")){
                UIUtils.toastByText("手机号不能为空")
                return@setOnClickListener
            }else if(!StringUtils.isPhoneNumber(etPhone.text.toString().trim())){
                UIUtils.toastByText("请输入正确的手机号")

                return@setOnClickListener
            }else if(ButtonUtils.isFastDoubleClick()){
                return@setOnClickListener
            }else{
                LoginHttp.get().sendSms(activity,etPhone.text.toString().trim(),object : HttpCallBack<Any>() {
                    override fun onSuccess(responseInfo: Any?) {
                        getCodeBtn.updateCode()
                    }

                    // A failed send leaves the button untouched, so the user can tap again.
                    override fun onFailure(msg: String) {

                    }
                })
            }
        }
        tv_userxy.setOnClickListener {
            if(ButtonUtils.isFastDoubleClick()){
                return@setOnClickListener
            }else{
                // The two agreement links differ only in the argument they pass to protocolGet.
                CommonHttp.get().protocolGet("1", activity)
            }
        }
        tv_ysxy.setOnClickListener {
            if(ButtonUtils.isFastDoubleClick()){
                return@setOnClickListener
            }else{
                CommonHttp.get().protocolGet("2", activity)
            }
        }
        tv_pwd_login.setOnClickListener {
            // Closing this screen returns to whichever activity opened it.
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initial(), because the handlers reach views through
        // synthetic properties that only resolve once the layout exists.
        setContentView(R.layout.activity_register)
        initial()

    }
}
