/*
 * Shows a centred dialog for one ContactBean: its icon, its contact text and a confirm button
 * whose label and action both depend on type. Type 0 opens the phone dialer with the contact
 * filled in, and any other type copies the text through StringUtils.copyText. Back presses and
 * outside taps are ignored, so only the two buttons close it.
 */
package com.dorrevex.videotranslation.common.frame.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.dorrevex.videotranslation.R
import com.dorrevex.videotranslation.common.frame.common.StringUtils
import com.dorrevex.videotranslation.common.frame.glide.GlideApp
import com.dorrevex.videotranslation.db.bean.ContactBean

class CallPhoneDialog(var activity: Activity, var contactBean: ContactBean, themeResId: Int) : Dialog(activity, themeResId) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_call_phone)
        initView()
    }

    private fun initView(){
        GlideApp.loadImage(contactBean.icon, findViewById<ImageView>(R.id.iv_pic))
        findViewById<TextView>(R.id.tv_contact).text=contactBean.contact
        // This label choice must stay in step with the branch in the confirm listener below: type
        // 0 shows "立即联系", every other value shows "复制".
        if (contactBean.type==0){
            findViewById<TextView>(R.id.tv_sure).text="立即联系"
        }else{
            findViewById<TextView>(R.id.tv_sure).text="复制"
        }

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
            dismiss()
        }

        // type 0 dials the contact, anything else copies it
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            // Dismissed first, so the dialog is gone before the dialer opens or the text is
            // copied.
            dismiss()
            if (contactBean.type==0){
                val intent = Intent()
                intent.action = Intent.ACTION_DIAL
                // A contact of "10086" becomes the URI "tel:10086"; ACTION_DIAL only fills in the
                // dialer and places no call.
                intent.data = Uri.parse("tel:" + contactBean.contact)
                context.startActivity(intent)
            }else{
                StringUtils.copyText(activity,contactBean.contact)

            }
        }
        // With both off, the dialog stays up until a button is tapped.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        window!!.setGravity(Gravity.CENTER)
        // Clearing the decor padding lets the MATCH_PARENT width reach both screen edges.
        window!!.decorView.setPadding(0, 0, 0, 0)
        val layoutParams = window!!.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        window!!.attributes = layoutParams
    }
}
