/*
 * Shows a bottom-anchored consent dialog that reports through one listener with type codes and an
 * empty payload. Code 1 comes from tv_next. Code 4 comes from tv_agreeement, after isPrivacy is
 * stored as 1, "initSDK" is stored as 1 and PhoneApplication.initSDK() is called. Codes 2 and 3
 * come from the 《服务协议》 and 《隐私政策》 links in textView8. It differs from ConfirmAigcDialog only in
 * its layout and link wording.
 */
package com.dorrevex.videotranslation.common.frame.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView

import com.dorrevex.videotranslation.PhoneApplication
import com.dorrevex.videotranslation.R
import com.dorrevex.videotranslation.common.frame.common.ClickableSpanUtils
import com.dorrevex.videotranslation.common.frame.common.Contacts
import com.dorrevex.videotranslation.common.frame.common.ValueUtils
import com.dorrevex.videotranslation.common.listener.OnClickListener

class ConfirmXyDialog(context: Activity, themeResId: Int, val listener: OnClickListener) : Dialog(context, themeResId) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_confirm_xy)
        initView()
    }


    private fun initView() {
        val tvNext = findViewById<TextView>(R.id.tv_next)
        tvNext.setOnClickListener {
            // Only dismisses and reports 1; nothing is stored on this path.
            dismiss()
            listener.click(1,"")
        }
        // accepting marks privacy as agreed and initialises the SDKs
        val tvAgreement = findViewById<TextView>(R.id.tv_agreeement)
        tvAgreement.setOnClickListener {
            dismiss()
            // The preference writes and the SDK start come before code 4 reaches the listener, in
            // that order.
            ValueUtils.setPrefsInt(Contacts.isPrivacy,1)
            ValueUtils.setPrefsLong("initSDK",1)
            PhoneApplication.getInstance().initSDK()
            listener.click(4,"")
        }
        val textView=findViewById<TextView>(R.id.textView8)
        // The span's own arguments are ignored; the caller only gets code 2 for this link and code
        // 3 for the next one.
        textView.append(ClickableSpanUtils.getCourseSpannable(context, "《服务协议》", object :OnClickListener{
            override fun click(type: Int, any: Any) {
                listener.click(2,"")
            }
        }))
        // Plain text between the two spans; only the spans respond to taps.
        textView.append("和")
        textView.append(ClickableSpanUtils.getCourseSpannable(context, "《隐私政策》", object : OnClickListener{
            override fun click(type: Int, any: Any) {
                listener.click(3,"")
            }
        }))
        // LinkMovementMethod routes touches to the ClickableSpans; without it the links do
        // nothing.
        textView.movementMethod = LinkMovementMethod.getInstance()
        // Back presses and outside taps are disabled, so one of the buttons must be chosen.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        window!!.decorView.setPadding(0, 0, 0, 0)
        val layoutParams = window!!.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        window!!.attributes = layoutParams
        window!!.setGravity(Gravity.BOTTOM)
    }
}
