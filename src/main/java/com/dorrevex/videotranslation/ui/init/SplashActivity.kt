/*
 * Shows a splash screen, asks for privacy-policy consent on first launch, and then routes the user
 * to the main screen or the login screen. After consent, initView feeds Umeng install and
 * deep-link parameters into umlinkAdapter, which stores two referral values on the application
 * object. initData shows a cached background image. One second later it either queues a plain
 * timed jump or fetches two ad configurations. Those responses can replace the timed jump with an
 * SDK splash ad or an image countdown. The handler drives both the timed jump (message 1) and the
 * per-second countdown (message 2). Every exit path ends in goAhead, and isTiks lets that run only
 * once.
 */
package com.dorrevex.videotranslation.ui.init

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.umeng.umlink.MobclickLink
import com.umeng.umlink.UMLinkListener
import com.dorrevex.videotranslation.PhoneApplication
import com.dorrevex.videotranslation.R
import com.dorrevex.videotranslation.advert.EasyADController
import com.dorrevex.videotranslation.common.frame.common.StringUtils
import com.dorrevex.videotranslation.common.frame.common.SubPage
import com.dorrevex.videotranslation.common.frame.common.ValueUtils
import com.dorrevex.videotranslation.common.frame.dialog.ConfirmXyDialog
import com.dorrevex.videotranslation.common.frame.dialog.DialogUtils
import com.dorrevex.videotranslation.common.listener.DialogOnClickListener
import com.dorrevex.videotranslation.common.listener.HttpCallBack
import com.dorrevex.videotranslation.common.listener.OnClickListener
import com.dorrevex.videotranslation.db.bean.SelectPorstBean
import com.dorrevex.videotranslation.http.CommonHttp
import com.dorrevex.videotranslation.ui.BaseActivity
import com.dorrevex.videotranslation.ui.login.LoginMethodActivity
import com.dorrevex.videotranslation.ui.main.MainActivity

import java.util.HashMap

import timber.log.Timber

class SplashActivity : BaseActivity() {

    /**
     * Seconds left in the image-ad countdown. It is set from the ad's staySecond and decremented
     * by handler message 2.
     */
    var miao = 0

    /**
     * Stays true until goAhead first runs. After that, later calls from the timer, the skip
     * button, the countdown or the ad callback do nothing, so only one next screen is started.
     */
    var isTiks = true

    /**
     * Receives Umeng link callbacks for both ordinary deep links and first-install parameters. It
     * is registered from initView and onNewIntent.
     */
    var umlinkAdapter: UMLinkListener = object : UMLinkListener {
        override fun onLink(path: String, queryparams: HashMap<String, String>) {
            Timber.e("onLink")
            // An empty map means the link carried no query parameters, so the stored referral
            // values keep their earlier contents.
            if (queryparams.isNotEmpty()) {
                Timber.e("================")
                pin(queryparams)
            }
        }

        override fun onInstall(installparams: HashMap<String, String>, uri: Uri) {
            Timber.e("onInstall")
            // Install parameters are stored directly. A non-empty uri is handed back to
            // handleUMLinkURI with this same listener, so its query parameters arrive later
            // through onLink.
            if (installparams.isNotEmpty() || uri.toString().isNotEmpty()) {
                if (installparams.isNotEmpty()) {
                    pin(installparams)
                }
                if (uri.toString().isNotEmpty()) {
                    Timber.e("******************")
                    MobclickLink.handleUMLinkURI(activity, uri, this)
                }
            } else {
                Timber.e("没有匹配到新装参数")
            }
        }

        override fun onError(error: String) {
            Timber.e("onError:$error")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the launch only brings an existing task to the front, this instance closes at once
        // instead of replaying the splash flow.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            return
        }
        setContentView(R.layout.activity_splash)
        // The consent dialog appears only when neither flag is set. isFristPrivacy is written
        // before the dialog shows, so the next launch skips the dialog whatever the user chose.
        if (ValueUtils.getPrefsInt("isFristPrivacy", 0) == 0 && ValueUtils.getPrefsInt("isPrivacy", 0) == 0) {
            ValueUtils.setPrefsInt("isFristPrivacy", 1)
            ConfirmXy()
        } else {
            initView()
            initData()
            initListener()
            initRequest()
        }
    }

    /**
     * Called when a new intent reaches the already running activity. Its link data goes through
     * the same listener as the startup link.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val uri = intent.data
        MobclickLink.handleUMLinkURI(this, uri, umlinkAdapter)
    }

    /**
     * Copies seniorUserId and taskDisid onto the application singleton. A missing key stores null
     * over any earlier value. The loop below only builds a log line.
     */
    fun pin(queryparams: HashMap<String, String>) {
        val seniorUserId = queryparams["seniorUserId"]
        val taskDisid = queryparams["taskDisid"]
        PhoneApplication.getInstance().seniorUserId =seniorUserId
        PhoneApplication.getInstance().taskDisid=taskDisid
        Timber.e("seniorUserId:" + seniorUserId + "  ***  " + "taskDisid:" + taskDisid)
        val buffer = StringBuffer()
        for (key in queryparams.keys) {
            buffer.append("key:$key, value:${queryparams[key]}")
        }
        Timber.e(buffer.toString())
    }

    /**
     * Builds the consent dialog and acts on its click code. Code 1 opens a follow-up prompt, codes
     * 2 and 3 request protocol text with type "1" or "2", and code 4 continues startup.
     */
    fun ConfirmXy() {
        var confirmXyDialog = ConfirmXyDialog(this, R.style.DialogStyle, object : OnClickListener {
            override fun click(arg1: Int, arg2: Any) {
                when (arg1) {
                    1 -> {
                        // This prompt and the one nested inside it cannot be dismissed by back or
                        // outside taps, so the user must press a button. Each sure() reopens the
                        // consent dialog. The inner cancel() continues startup without isPrivacy
                        // being set.
                        var dialog = DialogUtils.createBottomConfirm(activity, "您需要同意本隐私权政策才能继续使用本APP",
                            "若您不同意本隐私权政策，很遗憾 我们将无法为您提供服务。", "仍不同意", "查看协议",
                            object : DialogOnClickListener {
                                override fun sure() {
                                    ConfirmXy()
                                }

                                override fun cancel() {
                                    var dialog = DialogUtils.createBottomConfirm(
                                        activity, "提示",
                                        "要不要再想想？", "返回应用", "再次查看",
                                        object : DialogOnClickListener {
                                            override fun sure() {
                                                ConfirmXy()
                                            }

                                            override fun cancel() {
                                                initView()
                                                initData()
                                                initListener()
                                                initRequest()
                                            }
                                        })
                                    dialog.setCanceledOnTouchOutside(false)
                                    dialog.setCancelable(false)
                                }
                            })
                        dialog.setCanceledOnTouchOutside(false)
                        dialog.setCancelable(false)
                    }
                    2 -> {
                        CommonHttp.get().protocolGet("1", activity)
                    }
                    3 -> {
                        CommonHttp.get().protocolGet("2", activity)
                    }
                    4 -> {
                        // Consent leads into the same four init steps that a returning launch runs
                        // from onCreate.
                        initView()
                        initData()
                        initListener()
                        initRequest()
                    }
                }
            }
        })
        confirmXyDialog.show()
    }

    override fun initView() {
        // The 500 ms post on the decor view runs on the main thread. Both the install parameters
        // and the current intent's link data are reported through umlinkAdapter.
        window.decorView.postDelayed({
            MobclickLink.getInstallParams(this, umlinkAdapter)
            MobclickLink.handleUMLinkURI(this, intent.data, umlinkAdapter)
        }, 500)
    }

    override fun initData() {
        // This image URL was cached by a previous launch's selectPorst(1) response, so it can be
        // shown before any network reply.
        var path = ValueUtils.getPrefsString("startupHomepage")
        if (StringUtils.isNotEmpty(path)) {
            Timber.e("startupHomepage:" + path)
            findViewById<ImageView>(R.id.iv_start_bg).visibility = View.VISIBLE
            Glide.with(activity).load(path).into(findViewById(R.id.iv_start_bg))
        }
        // After one second, a consenting user with a positive uid gets the ad checks plus a
        // 3-second fallback jump. Everyone else jumps after 2 seconds, about 3 seconds after
        // initData.
        handler.postDelayed({
            var path = ValueUtils.getPrefsString("startFigureText", "")
            if (StringUtils.isNotEmpty(path)) {
                findViewById<TextView>(R.id.gsText).text = path
            }
            if (ValueUtils.getPrefsInt("isPrivacy", 0) != 0 && ValueUtils.getUid() > 0) {
                // This is the fallback. If neither ad response clears it, goAhead runs 3 seconds
                // later.
                handler.sendEmptyMessageDelayed(1, 3000)
                //启动页
                CommonHttp.get().selectPorst(1, object : HttpCallBack<SelectPorstBean>() {
                    // The result only affects the next launch. Any adType other than 1, or an
                    // empty list, clears the cached URL, so the next launch shows no image.
                    override fun onSuccess(responseInfo: SelectPorstBean?) {
                        if (responseInfo!!.adType == 1) {
                            if (responseInfo.porstList.size > 0)
                                ValueUtils.setPrefsString("startupHomepage", responseInfo.porstList.get(0).url)
                            else
                                ValueUtils.setPrefsString("startupHomepage", "")
                        } else {
                            ValueUtils.setPrefsString("startupHomepage", "")
                        }
                    }

                    override fun onFailure(s: String?) {}
                })
                //启动页广告
                CommonHttp.get().selectPorst(2, object : HttpCallBack<SelectPorstBean>() {
                    // adType 2 cancels the fallback and loads the SDK ad. adType 1 with at least
                    // one entry cancels it and starts the countdown. Any other response leaves the
                    // fallback jump in place.
                    override fun onSuccess(responseInfo: SelectPorstBean?) {
                        if (responseInfo!!.adType == 2)//sdk广告
                        {
                            //清除定时跳转
                            handler.removeCallbacksAndMessages(null)
                            //加载广告
                            initSplash()
                        } else if (responseInfo.adType == 1) {
                            //展示页面加读秒
                            if (responseInfo.porstList.size > 0) {
                                findViewById<ImageView>(R.id.iv_start_bg).visibility = View.VISIBLE
                                //清除定时跳转
                                handler.removeCallbacksAndMessages(null)
                                //加载页面
                                val bean = responseInfo.porstList.get(0)
                                findViewById<ConstraintLayout>(R.id.cl_skip).visibility = View.VISIBLE
                                Glide.with(PhoneApplication.getInstance()).load(bean.url)
                                    .into(findViewById<ImageView>(R.id.iv_start_bg))
                                // For example, a staySecond of 5 shows "5s". The ticks then show 4
                                // through 1 once a second, and the tick that reaches 0 calls
                                // goAhead, about 5 seconds in total.
                                miao = bean.staySecond
                                findViewById<TextView>(R.id.tv_miao).text = miao.toString() + "s"
                                handler.sendEmptyMessageDelayed(2, 1000)
                                // A tap stops the countdown and the fallback, then opens the ad's
                                // target through SubPage. goAhead is not called here, so isTiks
                                // stays true.
                                findViewById<ImageView>(R.id.iv_start_bg).setOnClickListener {
                                    handler.removeCallbacksAndMessages(null)
                                    //跳转
                                    SubPage.jumpAppPage(this@SplashActivity, bean);
                                }
                            }
                        }
                    }

                    override fun onFailure(s: String?) {}
                })
            } else {
                handler.sendEmptyMessageDelayed(1, 2000)
            }
        }, 1000)
    }

    /**
     * Hides the static image and shows the ad container. The controller loads the ad from
     * "splash_config.json" and calls jumpMain when it is done, which leads to the shared exit.
     */
    fun initSplash() {
        findViewById<ImageView>(R.id.iv_start_bg).visibility = View.GONE
        Log.e("initSplash", "开屏广告")
        findViewById<FrameLayout>(R.id.splash_container).visibility = View.VISIBLE
        val easyADController = EasyADController(this)
        easyADController.loadSplash("splash_config.json", findViewById(R.id.splash_container), null,
            true, object : EasyADController.SplashCallBack {
                override fun jumpMain() {
                    goAhead()
                }
            })
    }

    override fun initListener() {
        // The skip view is bound whether or not the countdown is shown, and it also exits through
        // goAhead.
        findViewById<TextView>(R.id.tv_skip).setOnClickListener {
            goAhead()
        }
    }

    override fun initRequest() {
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Clears pending messages so no later tick or fallback can re-enter. The destination depends
     * only on the stored token: a non-empty token opens MainActivity, otherwise
     * LoginMethodActivity opens.
     */
    private fun goAhead() {
        if (isTiks) {
            isTiks = false
            handler.removeCallbacksAndMessages(null)
            ValueUtils.getPrefsInt("firstEnter", 0)
            if (StringUtils.isNotEmpty(ValueUtils.getPrefsString("token"))) {
                startActivity(Intent(PhoneApplication.getInstance(), MainActivity::class.java))
                finish()
            } else {
                startActivity(Intent(PhoneApplication.getInstance(), LoginMethodActivity::class.java))
                finish()
            }
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * messages run on the main thread and can touch views.
     */
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    goAhead()
                }
                2 -> {
                    // The value is decremented before the check. With miao at 1 the first tick
                    // jumps, and a staySecond of 0 or less also jumps after one second.
                    miao--
                    if (miao > 0) {
                        findViewById<TextView>(R.id.tv_miao).text = miao.toString() + "s"
                        sendEmptyMessageDelayed(2, 1000)
                    } else {
                        goAhead()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Clearing every message and runnable first keeps pending jumps or ticks from touching
        // views or starting activities after destruction.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    fun allPermAllow() {
    }
}
