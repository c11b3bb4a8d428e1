/*
 * Shows a consent dialog at the bottom of the screen and reports every outcome through one
 * listener as a type code with an empty-string payload. Code 1 means tv_next was tapped. Code 4
 * means tv_agreeement was tapped: the privacy flag and the "initSDK" value are stored and
 * PhoneApplication.initSDK() runs first. Codes 2 and 3 come from the two links in the agreement
 * text, so the caller switches on the code.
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

class ConfirmAigcDialog(context: Activity, themeResId: Int, val listener: OnClickListener) : Dialog(context, themeResId) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_confirm_aigc)
        initView()
    }


    private fun initView() {
        val tvNext = findViewById<TextView>(R.id.tv_next)
        tvNext.setOnClickListener {
            // No flags are written on this path, so isPrivacy keeps whatever value it had before.
            dismiss()
            listener.click(1,"")
        }
        // accepting marks privacy as agreed and initialises the SDKs
        val tvAgreement = findViewById<TextView>(R.id.tv_agreeement)
        tvAgreement.setOnClickListener {
            dismiss()
            // Both values are written and initSDK() is called before the listener receives 4, so
            // the caller handles code 4 after that work has started.
            ValueUtils.setPrefsInt(Contacts.isPrivacy,1)
            ValueUtils.setPrefsLong("initSDK",1)
            PhoneApplication.getInstance().initSDK()
            listener.click(4,"")
        }
        val textView=findViewById<TextView>(R.id.textView8)
        // Each span drops its own type and payload and forwards a fixed code: 2 for 《用户协议》 and 3
        // for 《隐私政策》.
        textView.append(ClickableSpanUtils.getCourseSpannable(context, "《用户协议》", object :OnClickListener{
            override fun click(type: Int, any: Any) {
                listener.click(2,"")
            }
        }))
        textView.append("与")
        textView.append(ClickableSpanUtils.getCourseSpannable(context, "《隐私政策》", object : OnClickListener{
            override fun click(type: Int, any: Any) {
                listener.click(3,"")
            }
        }))
        // Without LinkMovementMethod the clickable spans still render but never get taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
        // Not cancelable, so back presses and outside taps cannot skip the choice.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        window!!.decorView.setPadding(0, 0, 0, 0)
        val layoutParams = window!!.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        window!!.attributes = layoutParams
        // The window is full width with no padding and sits at the bottom edge.
        window!!.setGravity(Gravity.BOTTOM)
    }
}
