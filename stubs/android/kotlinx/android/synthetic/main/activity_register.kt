// Stands in for the accessors that the Kotlin android-extensions plugin generates for
// layout activity_register (that plugin cannot run in this build); each looks its view up by id.
package kotlinx.android.synthetic.main.activity_register

/**
 * Every read here runs findViewById anew, whereas the plugin's generated accessors cache each view
 * on the activity after its first lookup.
 */
val android.app.Activity.cb_pwd: android.widget.CheckBox get() = findViewById<android.widget.CheckBox>(com.dorrevex.videotranslation.R.id.cb_pwd)!!
val android.app.Activity.et_pwd: android.widget.EditText get() = findViewById<android.widget.EditText>(com.dorrevex.videotranslation.R.id.et_pwd)!!
val android.app.Activity.cb_pwd2: android.widget.CheckBox get() = findViewById<android.widget.CheckBox>(com.dorrevex.videotranslation.R.id.cb_pwd2)!!
val android.app.Activity.et_pwd2: android.widget.EditText get() = findViewById<android.widget.EditText>(com.dorrevex.videotranslation.R.id.et_pwd2)!!
val android.app.Activity.cl_login_btn: android.widget.TextView get() = findViewById<android.widget.TextView>(com.dorrevex.videotranslation.R.id.cl_login_btn)!!
val android.app.Activity.etPhone: android.widget.EditText get() = findViewById<android.widget.EditText>(com.dorrevex.videotranslation.R.id.etPhone)!!
val android.app.Activity.etCode: android.widget.EditText get() = findViewById<android.widget.EditText>(com.dorrevex.videotranslation.R.id.etCode)!!
val android.app.Activity.checkBoxRegister: android.widget.CheckBox get() = findViewById<android.widget.CheckBox>(com.dorrevex.videotranslation.R.id.checkBoxRegister)!!
val android.app.Activity.getCodeBtn: com.dorrevex.videotranslation.common.frame.view.CodeButton get() = findViewById<com.dorrevex.videotranslation.common.frame.view.CodeButton>(com.dorrevex.videotranslation.R.id.getCodeBtn)!!
val android.app.Activity.tv_userxy: android.widget.TextView get() = findViewById<android.widget.TextView>(com.dorrevex.videotranslation.R.id.tv_userxy)!!
val android.app.Activity.tv_ysxy: android.widget.TextView get() = findViewById<android.widget.TextView>(com.dorrevex.videotranslation.R.id.tv_ysxy)!!
val android.app.Activity.tv_pwd_login: android.widget.TextView get() = findViewById<android.widget.TextView>(com.dorrevex.videotranslation.R.id.tv_pwd_login)!!
