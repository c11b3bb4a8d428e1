// Stands in for the accessors that the Kotlin android-extensions plugin generates for
// layout activity_login_method (that plugin cannot run in this build); each looks its view up by id.
package kotlinx.android.synthetic.main.activity_login_method

/**
 * Each accessor calls findViewById on every read and throws at once through !! when the id is
 * missing, whereas the plugin caches views per activity and hands back null.
 */
val android.app.Activity.iv_wechat_last_login: android.widget.TextView get() = findViewById<android.widget.TextView>(com.dorrevex.videotranslation.R.id.iv_wechat_last_login)!!
val android.app.Activity.iv_qq_last_login: android.widget.TextView get() = findViewById<android.widget.TextView>(com.dorrevex.videotranslation.R.id.iv_qq_last_login)!!
val android.app.Activity.iv_one_last_login: android.widget.TextView get() = findViewById<android.widget.TextView>(com.dorrevex.videotranslation.R.id.iv_one_last_login)!!
val android.app.Activity.tv_one_login: android.widget.TextView get() = findViewById<android.widget.TextView>(com.dorrevex.videotranslation.R.id.tv_one_login)!!
val android.app.Activity.tv_pwd_login: android.widget.TextView get() = findViewById<android.widget.TextView>(com.dorrevex.videotranslation.R.id.tv_pwd_login)!!
val android.app.Activity.iv_wechat_login: android.widget.TextView get() = findViewById<android.widget.TextView>(com.dorrevex.videotranslation.R.id.iv_wechat_login)!!
val android.app.Activity.iv_qq_login: android.widget.TextView get() = findViewById<android.widget.TextView>(com.dorrevex.videotranslation.R.id.iv_qq_login)!!
val android.app.Activity.checkBox: android.widget.CheckBox get() = findViewById<android.widget.CheckBox>(com.dorrevex.videotranslation.R.id.checkBox)!!
val android.app.Activity.tv_userxy: android.widget.TextView get() = findViewById<android.widget.TextView>(com.dorrevex.videotranslation.R.id.tv_userxy)!!
val android.app.Activity.tv_ysxy: android.widget.TextView get() = findViewById<android.widget.TextView>(com.dorrevex.videotranslation.R.id.tv_ysxy)!!
