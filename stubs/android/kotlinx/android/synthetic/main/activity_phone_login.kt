// Stands in for the accessors that the Kotlin android-extensions plugin generates for
// layout activity_phone_login (that plugin cannot run in this build); each looks its view up by id.
package kotlinx.android.synthetic.main.activity_phone_login

/**
 * Each access here calls findViewById again, while the accessors the plugin generates keep each
 * found view in a cache on the activity and look it up only once.
 */
val android.app.Activity.iv_phone_login: android.widget.TextView get() = findViewById<android.widget.TextView>(com.dorrevex.videotranslation.R.id.iv_phone_login)!!
val android.app.Activity.cl_login_btn: android.widget.TextView get() = findViewById<android.widget.TextView>(com.dorrevex.videotranslation.R.id.cl_login_btn)!!
val android.app.Activity.etPhone: android.widget.EditText get() = findViewById<android.widget.EditText>(com.dorrevex.videotranslation.R.id.etPhone)!!
val android.app.Activity.etCode: android.widget.EditText get() = findViewById<android.widget.EditText>(com.dorrevex.videotranslation.R.id.etCode)!!
val android.app.Activity.checkBoxPhoneLogin: android.widget.CheckBox get() = findViewById<android.widget.CheckBox>(com.dorrevex.videotranslation.R.id.checkBoxPhoneLogin)!!
val android.app.Activity.getCodeBtn: com.dorrevex.videotranslation.common.frame.view.CodeButton get() = findViewById<com.dorrevex.videotranslation.common.frame.view.CodeButton>(com.dorrevex.videotranslation.R.id.getCodeBtn)!!
val android.app.Activity.tv_userxy: android.widget.TextView get() = findViewById<android.widget.TextView>(com.dorrevex.videotranslation.R.id.tv_userxy)!!
val android.app.Activity.tv_ysxy: android.widget.TextView get() = findViewById<android.widget.TextView>(com.dorrevex.videotranslation.R.id.tv_ysxy)!!
