// Stands in for the accessors that the Kotlin android-extensions plugin generates for
// layout activity_login_pwd (that plugin cannot run in this build); each looks its view up by id.
package kotlinx.android.synthetic.main.activity_login_pwd

/**
 * These look their view up again on every read, with no per-activity cache as the plugin keeps,
 * and !! throws at once where the plugin's accessor returns null.
 */
val android.app.Activity.iv_phone_login: android.widget.TextView get() = findViewById<android.widget.TextView>(com.dorrevex.videotranslation.R.id.iv_phone_login)!!
val android.app.Activity.cb_pwd: android.widget.CheckBox get() = findViewById<android.widget.CheckBox>(com.dorrevex.videotranslation.R.id.cb_pwd)!!
val android.app.Activity.etCode: android.widget.EditText get() = findViewById<android.widget.EditText>(com.dorrevex.videotranslation.R.id.etCode)!!
val android.app.Activity.cl_login_btn: android.widget.TextView get() = findViewById<android.widget.TextView>(com.dorrevex.videotranslation.R.id.cl_login_btn)!!
val android.app.Activity.etPhone: android.widget.EditText get() = findViewById<android.widget.EditText>(com.dorrevex.videotranslation.R.id.etPhone)!!
val android.app.Activity.checkBoxPwdLogin: android.widget.CheckBox get() = findViewById<android.widget.CheckBox>(com.dorrevex.videotranslation.R.id.checkBoxPwdLogin)!!
val android.app.Activity.tv_forget_pwd: android.widget.TextView get() = findViewById<android.widget.TextView>(com.dorrevex.videotranslation.R.id.tv_forget_pwd)!!
val android.app.Activity.tv_userxy: android.widget.TextView get() = findViewById<android.widget.TextView>(com.dorrevex.videotranslation.R.id.tv_userxy)!!
val android.app.Activity.tv_ysxy: android.widget.TextView get() = findViewById<android.widget.TextView>(com.dorrevex.videotranslation.R.id.tv_ysxy)!!
val android.app.Activity.tv_register: android.widget.TextView get() = findViewById<android.widget.TextView>(com.dorrevex.videotranslation.R.id.tv_register)!!
