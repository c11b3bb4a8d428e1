/*
 * Asks the user about a permission with the given content text and reports the choice through
 * listener.click: tv_cancel sends code 1 and tv_set sends code 2, each with an empty string. Each
 * button dismisses the dialog before the callback runs.
 */
package com.dorrevex.videotranslation.common.frame.permission.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import android.widget.TextView

import com.dorrevex.videotranslation.R

class PermissionsRequestDialog(context: Context,var content:String, themeResId: Int, val listener:
com.dorrevex.videotranslation.ui.me.problem.listener.OnClickListener) : Dialog(context,themeResId) {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_permissions_request)
        initView()
    }


    private fun initView() {
        var tv_title = findViewById<TextView>(R.id.tv_title)
        var tv_content = findViewById<TextView>(R.id.tv_content)
        var tv_set = findViewById<TextView>(R.id.tv_set)
        var tv_cancel = findViewById<TextView>(R.id.tv_cancel)
       tv_content.text = content
        tv_cancel.setOnClickListener {
            dismiss()
            listener.click(1, "")
        }
        tv_set.setOnClickListener {
            dismiss()
          listener.click(2, "")
        }
        // Outside taps and back presses are ignored, so the user can leave only through one of the
        // two buttons.
        this.setCanceledOnTouchOutside(false) // 外部点击取消
        setCancelable(false)
        // Clearing the decor padding lets the MATCH_PARENT width reach the screen edges.
        window!!.decorView.setPadding(0, 0, 0, 0)
        val lp: WindowManager.LayoutParams = window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT // 高度
        window!!.attributes = lp
    }
}
