/*
 * Edit dialog that starts with content in its text field and reports the text back through
 * listener.click. Confirm sends code 1, and only when the text is non-empty; cancel sends code 2.
 * Every way of closing it, including a touch outside, hides the keyboard through the dismiss
 * listener.
 */
package com.dorrevex.videotranslation.common.frame.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.dorrevex.videotranslation.R
import com.dorrevex.videotranslation.common.frame.common.StringUtils
import com.dorrevex.videotranslation.common.frame.common.UIUtils
import com.dorrevex.videotranslation.common.listener.OnClickListener

class UpdateTitleDialog(
    var content: String,
    var activity: Activity,
    val listener: OnClickListener
) : Dialog(activity, R.style.DialogStyle) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_update_title)
        initView()
    }

    private fun initView() {
        findViewById<EditText>(R.id.et_content).setText(content)

        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
            // Cancel still sends the current, possibly edited, text. The dialog is dismissed
            // before the callback runs.
            listener.click(2,findViewById<EditText>(R.id.et_content).text.toString())
        }

        findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            // Empty text keeps the dialog open and shows a toast asking for a title.
            if (StringUtils.isNotEmpty(findViewById<EditText>(R.id.et_content).text.toString())){
                dismiss()
                listener.click(1,findViewById<EditText>(R.id.et_content).text.toString())
            }else{
                UIUtils.toastByText("请输入标题")
            }

        }
        // Touching outside closes the dialog without calling listener; only the keyboard-hiding
        // dismiss listener runs.
        setCanceledOnTouchOutside(true)
        setOnDismissListener {
            StringUtils.hideSystemKeyBoard(activity,findViewById<EditText>(R.id.et_content))
        }



        // Full width with wrapped height. Unlike the share sheets, no gravity is set here, so the
        // position comes from the window's existing attributes.
        window!!.decorView.setPadding(0, 0, 0, 0)
        val lp = window!!.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT

        window!!.attributes = lp

    }

}
