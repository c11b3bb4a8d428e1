/*
 * Presents the login choices (one-key, password, WeChat and QQ) and gates each of them behind a
 * stored privacy-consent flag. Every button reads the "isPrivacy" preference; while it is 0 the
 * button shows ConfirmXy instead of acting. WeChat and QQ logins go through UmengUtil, and the
 * returned uid, name and icon are posted through LoginHttp. Results from other activities come
 * back through onActivityResult, which forwards them to UMShareAPI before any local handling.
 * Clipboard text may also carry a referrer id and a task id into PhoneApplication.
 */
package com.dorrevex.videotranslation.ui.login

import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View

import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.dorrevex.videotranslation.PhoneApplication
import com.dorrevex.videotranslation.R
import com.dorrevex.videotranslation.common.UmengUtil
import com.dorrevex.videotranslation.common.frame.common.ButtonUtils
import com.dorrevex.videotranslation.common.frame.common.StatusBarUtils
import com.dorrevex.videotranslation.common.frame.common.StringUtils
import com.dorrevex.videotranslation.common.frame.common.UIUtils
import com.dorrevex.videotranslation.common.frame.common.ValueUtils
import com.dorrevex.videotranslation.common.frame.dialog.ConfirmXyDialog
import com.dorrevex.videotranslation.common.frame.dialog.DialogUtils
import com.dorrevex.videotranslation.common.listener.DialogOnClickListener
import com.dorrevex.videotranslation.common.listener.HttpCallBack
import com.dorrevex.videotranslation.common.listener.OnClickListener
import com.dorrevex.videotranslation.http.CommonHttp
import com.dorrevex.videotranslation.http.LoginHttp
import com.dorrevex.videotranslation.http.SettingHttp
import com.dorrevex.videotranslation.ui.BaseActivity

import kotlinx.android.synthetic.main.activity_login_method.*

import timber.log.Timber

class LoginMethodActivity  : BaseActivity() {
    private var mExitTime: Long = 0
    /**
     * Created in onCreate before initListener runs, so the WeChat and QQ paths can dereference it
     * with !!.
     */
    var mUmengUtil: UmengUtil? = null
    /**
     * Used as the request code that onActivityResult treats as a phone and password login; its
     * value stays 0 because only this class can set it.
     */
    var QITADLU  = 0
        private set
    val WEIXING = 1
    val QQDENGL = 2

    /**
     * Passes the inherited activity and statusBarView to StatusBarUtils.setStatus with both flags
     * set to true.
     */
    override fun setStatusBar() {
        StatusBarUtils.setStatus(activity, true, true, statusBarView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_method)
        mUmengUtil = UmengUtil()
        // initView, initData and initListener run in that order, after the layout is inflated so
        // their synthetic view references resolve.
        initView()
        initData()
        initListener()
    }

    override fun initView() {
        // The clipboard is read here only once consent is stored as 1; before that, code 4 from
        // the ConfirmXy dialog triggers the same read.
        if (ValueUtils.getPrefsInt("isPrivacy", 0)==1) getClipData()
    }

    override fun initData() {
        // Any stored value other than 1, 2 or 5, including the default 0, leaves every last-login
        // marker hidden.
        val loginType = ValueUtils.getPrefsInt("loginType", 0)
        Log.e("loginType", "" + loginType)
        //1=微信 2=qq
        when (loginType) {
            1 -> iv_wechat_last_login.visibility = View.VISIBLE
            2 -> iv_qq_last_login.visibility = View.VISIBLE
            5 -> iv_one_last_login.visibility = View.VISIBLE
        }
    }

    override fun initListener() {
        // Unlike the WeChat and QQ buttons, this path checks the privacy flag but not checkBox.
        tv_one_login.setOnClickListener {
            if (ButtonUtils.isFastDoubleClick()) return@setOnClickListener
            if (ValueUtils.getPrefsInt("isPrivacy", 0)==0) {
                ConfirmXy()
                return@setOnClickListener
            }
            // OneKeyLoginUtils is built only after the agreement("0") request succeeds; onResume
            // relies on that field staying null until then.
            SettingHttp.get().agreement("0",object : HttpCallBack<String>() {
                override fun onSuccess(responseInfo: String) {
                    oneKeyLoginUtils = OneKeyLoginUtils(this@LoginMethodActivity)
                }

                override fun onFailure(msg: String) {
                    UIUtils.toastByText("获取协议失败")
                }
            })
        }

        tv_pwd_login.setOnClickListener {
            if (ButtonUtils.isFastDoubleClick()) return@setOnClickListener
            if (ValueUtils.getPrefsInt("isPrivacy", 0)==0) {
                ConfirmXy()
                return@setOnClickListener
            }
            // The current screen finishes before LoginPwdActivity starts, so pressing back there
            // does not return to this screen.
            finish()
            startActivity(Intent(PhoneApplication.getInstance(), LoginPwdActivity::class.java))
        }

        iv_wechat_login.setOnClickListener {
            if (ButtonUtils.isFastDoubleClick()) return@setOnClickListener
            if (ValueUtils.getPrefsInt("isPrivacy", 0)==0) {
                ConfirmXy()
                return@setOnClickListener
            }
            // Both checks must pass: the stored consent flag and the on-screen agreement checkbox.
            if (!checkBox.isChecked) {
                UIUtils.toastByText("请勾选用户协议")
                return@setOnClickListener
            }
            wechatLogin()
        }

        iv_qq_login.setOnClickListener {
            if (ButtonUtils.isFastDoubleClick()) return@setOnClickListener
            if (ValueUtils.getPrefsInt("isPrivacy", 0)==0) {
                ConfirmXy()
                return@setOnClickListener
            }
            if (!checkBox.isChecked) {
                UIUtils.toastByText("请勾选用户协议")
                return@setOnClickListener
            }

            QQLogin()
        }

        tv_userxy.setOnClickListener {
            if (ButtonUtils.isFastDoubleClick()) return@setOnClickListener
            // "1" is the same protocol code that ConfirmXy's option 2 requests; tv_ysxy below uses
            // "2", matching option 3.
            Agreement("1")
        }

        tv_ysxy.setOnClickListener {
            if (ButtonUtils.isFastDoubleClick()) return@setOnClickListener
            Agreement("2")
        }

        // When consent is not yet stored, ticking the box reopens the consent dialog and forces
        // the box back to unchecked.
        checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (ValueUtils.getPrefsInt("isPrivacy", 0)==0) {
                ConfirmXy()
                checkBox.isChecked=false
            }
        }
    }

    private fun wechatLogin() {
        // umengDeleteOauth is called before shareLoginUmeng, so each press starts the WeChat
        // authorisation from the beginning.
        mUmengUtil!!.umengDeleteOauth(this, SHARE_MEDIA.WEIXIN)
        mUmengUtil!!.shareLoginUmeng(
            this,
            SHARE_MEDIA.WEIXIN
        ) { uid, name, iconurl ->
            if (uid == null) return@shareLoginUmeng
            val map: MutableMap<String, Any> = HashMap()
            map["openid"] = uid
            map["name"] = name
            map["icon"] = iconurl
            LoginHttp.get()
                .wxlogin(map, activity)
        }
    }

    private fun QQLogin() {
        // Same flow as wechatLogin, but with SHARE_MEDIA.QQ and LoginHttp.qqlogin.
        mUmengUtil!!.umengDeleteOauth(this, SHARE_MEDIA.QQ)
        mUmengUtil!!.shareLoginUmeng(
            this,
            SHARE_MEDIA.QQ
        ) { uid, name, iconurl ->
            if (uid == null) return@shareLoginUmeng
            val map: MutableMap<String, Any> = HashMap()
            map["openid"] = uid
            map["name"] = name
            map["icon"] = iconurl
            LoginHttp.get()
                .qqlogin(map, activity)
        }
    }

    /**
     * The code is passed straight to CommonHttp.protocolGet together with the inherited activity.
     */
    fun Agreement(sb: String?) {
        CommonHttp.get().protocolGet(sb, activity)
    }

    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The Umeng SDK gets every result before the RESULT_OK filter, so its authorisation
        // callbacks fire even when the result is not OK.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            //原生登录
            if (requestCode == QITADLU) {
                val map: MutableMap<String, Any?> = HashMap()
                // data is asserted non-null here, so a RESULT_OK result for request code 0 that
                // has no Intent throws.
                map["phone"] = data!!.getStringExtra("Telephone")
                map["password"] = data.getStringExtra("Pwd")
                LoginHttp.get().login(map, activity)
            } else if (requestCode == WEIXING) {
                Timber.e("WEIXING")
                // Reuses the token already stored in preferences rather than anything from the
                // result Intent.
                LoginHttp.get()
                    .updateUserDao(activity, ValueUtils.getPrefsString("token"), 1)

            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: mExitTime starts at 0, so the first back press at 10000 ms gives 10000 >
            // 2000, shows the toast and records 10000; a second press at 11500 gives 1500 and
            // finishes the screen.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                UIUtils.toastByText("再按一次退出程序")
                mExitTime = System.currentTimeMillis()
            } else {
                finish()
            }
            // Returning true consumes the back key, so the default back handling never runs; other
            // keys fall through to super.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
    /**
     * onesdk
     */
    var oneKeyLoginUtils: OneKeyLoginUtils? = null
    override fun onResume() {
        super.onResume()
        if (oneKeyLoginUtils != null) {
            // Forwards the resume event to the one-key login UI configuration once
            // OneKeyLoginUtils exists.
            if (oneKeyLoginUtils!!.mUIConfig != null) oneKeyLoginUtils!!.mUIConfig.onResume()
        }
    }
    /**
     * 隐私政策提示
     */
    internal fun ConfirmXy() {
        ConfirmXyDialog(this, R.style.DialogStyle, object : OnClickListener {
            override fun click(arg1: Int, arg2: Any) {
                // Click codes from ConfirmXyDialog: 1 opens the decline flow, 2 and 3 request
                // protocols "1" and "2", and 4 starts the clipboard read.
                when (arg1) {
                    1 -> {
                        // Neither the first nor the second decline dialog can be dismissed by
                        // touching outside or by back; "sure" in either one reopens ConfirmXy,
                        // while "cancel" in the second does nothing.
                        val dialog = DialogUtils.createBottomConfirm(
                            activity, "您需要同意本隐私权政策才能继续使用本APP", "若您不同意本隐私权政策，很遗憾 我们将无法为您提供服务。",
                            "仍不同意", "查看协议", object : DialogOnClickListener {
                                override fun sure() {
                                    ConfirmXy()
                                }

                                override fun cancel() {
                                    val dialog = DialogUtils.createBottomConfirm(
                                        activity, "提示", "要不要再想想？",
                                        "返回应用", "再次查看", object : DialogOnClickListener {
                                            override fun sure() {
                                                ConfirmXy()
                                            }

                                            override fun cancel() {}
                                        })
                                    dialog.setCanceledOnTouchOutside(false)
                                    dialog.setCancelable(false)
                                }
                            })
                        dialog.setCanceledOnTouchOutside(false)
                        dialog.setCancelable(false)
                    }
                    2 -> CommonHttp.get().protocolGet("1", activity)
                    3 -> CommonHttp.get().protocolGet("2", activity)
                    4 -> getClipData()
                }
            }
        }).show()
    }

    //获取剪切板信息
    private fun getClipData() {
        // Runs after a 500 ms delay, and only while PhoneApplication has no seniorUserId yet.
        PhoneApplication.getInstance().runOnUiThreadDelay({
            if (!StringUtils.isNotEmpty(PhoneApplication.getInstance().seniorUserId)) {
                val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                if (clipboardManager.hasPrimaryClip()) {
                    val clipData = clipboardManager.primaryClip
                    // Only the first clip item is used, and only if it has text; an item with no
                    // text is logged as empty.
                    if (clipData != null && clipData.itemCount > 0 && clipData.getItemAt(0) != null && clipData.getItemAt(
                            0
                        ).text != null
                    ) {
                        val msg = clipData.getItemAt(0).text.toString()
                        if (msg.startsWith("appscheme")) {
                            // Every "appscheme" in the text is removed before the split on commas.
                            // Example: "appscheme42,7" becomes seniorUserId "42" and taskDisid
                            // "7", while "appscheme42" sets only the id.
                            val split = msg.replace("appscheme", "").split(",")
                            PhoneApplication.getInstance().seniorUserId=split[0]
                            if (split.size > 1 && StringUtils.isNotEmpty(split[1])) PhoneApplication.getInstance()
                                .taskDisid = split[1]
                        }
                    } else {
                        Timber.e("剪切板没有内容")
                    }
                }
            }
        }, 500)
    }

}
