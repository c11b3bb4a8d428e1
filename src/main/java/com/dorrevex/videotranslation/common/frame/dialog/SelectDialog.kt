/*
 * Shows a bottom-anchored picker with an optional title, two option rows and a cancel button.
 * Tapping an option dismisses the dialog and sends 1 or 2 to the listener with an empty payload.
 * Cancel, back presses and outside taps only dismiss it, so the listener hears nothing in those
 * cases.
 */
package com.dorrevex.videotranslation.common.frame.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.dorrevex.videotranslation.R
import com.dorrevex.videotranslation.common.listener.OnClickListener

class SelectDialog(context: Context, var title: String, var content1: String,var content2:String,
                   themeResId: Int, val listener: OnClickListener) : Dialog(context, themeResId) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_select)
        initView()
    }

    private fun initView() {
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        val tvContent1 = findViewById<TextView>(R.id.tv_content1)
        val tvContent2 = findViewById<TextView>(R.id.tv_content2)
        val btCancle = findViewById<TextView>(R.id.bt_cancel)
        tvTitle.text=title
        tvContent1.text=content1
        tvContent2.text=content2
        // The title is only made visible when it is not empty; with "" its visibility stays
        // whatever the layout declares.
        if (title.isNotEmpty()){
            tvTitle.visibility=View.VISIBLE
        }

        // No listener call here, so callers must not wait for a cancel code.
        btCancle.setOnClickListener {
            dismiss()
        }
        tvContent1.setOnClickListener {
            // Dismissed before the callback, so the caller can open another dialog without this
            // one still showing.
            dismiss()
            listener.click(1, "")
        }
        tvContent2.setOnClickListener {
            dismiss()
            listener.click(2, "")
        }
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        window!!.decorView.setPadding(0, 0, 0, 0)
        val layoutParams = window!!.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        // The gravity is set before the attributes are applied, and both take effect on the
        // full-width bottom window.
        window!!.setGravity(Gravity.BOTTOM)
        window!!.attributes = layoutParams
    }
}
