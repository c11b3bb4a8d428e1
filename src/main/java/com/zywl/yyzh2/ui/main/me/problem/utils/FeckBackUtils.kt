package com.zywl.yyzh2.ui.main.me.problem.utils

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import com.bumptech.glide.Glide

/**
 * Feedback and report pictures: shows one picture (local path or URL) full screen over the
 * activity; a tap anywhere closes it.
 */
object FeckBackUtils {

    fun show_popouwindow(path: String?, activity: Activity) {
        if (activity.isFinishing || activity.isDestroyed) return
        val imageView = ImageView(activity)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        val popup = PopupWindow(
            imageView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            true
        )
        popup.setBackgroundDrawable(ColorDrawable(Color.BLACK))
        imageView.setOnClickListener { popup.dismiss() }
        Glide.with(activity).load(path).into(imageView)
        popup.showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
    }
}
