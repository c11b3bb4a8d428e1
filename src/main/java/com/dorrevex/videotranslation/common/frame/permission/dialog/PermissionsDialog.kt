/*
 * Shows a permission notice whose title and content come from permissonEntity, pinned to the top
 * of the screen at full width. initView fills the text and sets up the window after the layout is
 * inflated, and the user can close it by tapping outside or pressing back.
 */
package com.dorrevex.videotranslation.common.frame.permission.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView

import com.dorrevex.videotranslation.R
import com.dorrevex.videotranslation.common.frame.permission.entity.PermissonEntity

class PermissionsDialog(context: Context, var permissonEntity:PermissonEntity,themeResId: Int) :Dialog(context,themeResId) {




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_permissions)
        initView()
    }


    private fun initView() {
        var tv_title = findViewById<TextView>(R.id.tv_title)
        var tv_content = findViewById<TextView>(R.id.tv_content)

        tv_title.text = permissonEntity.title
        tv_content.text = permissonEntity.content
        this.setCanceledOnTouchOutside(true) // 外部点击取消
        setCancelable(true)
        // Clearing the decor padding lets the MATCH_PARENT width reach the screen edges.
        window!!.decorView.setPadding(0, 0, 0, 0)
        val lp: WindowManager.LayoutParams = window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT // 高度
        window!!.attributes = lp
        window!!.setGravity(Gravity.TOP)
    }
}
