/*
 * Shows a full-width share sheet at the bottom of the screen for a web link given as title,
 * content and url. The two WeChat buttons call ShareFileUtil.WXWebpageShare with different integer
 * scene arguments. The two QQ buttons call the QQ and QZone helpers with iUiListener as their
 * callback. Each button starts its share and then dismisses the dialog at once, so the result is
 * only seen later, in iUiListener's log output.
 */
package com.dorrevex.videotranslation.common.frame.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import com.dorrevex.videotranslation.R
import com.dorrevex.videotranslation.common.listener.OnClickListener
import com.dorrevex.videotranslation.ui.share.utils.ShareFileUtil

class ShareLinkDialog (
    val title: String,
    val content: String,
    val url: String,
    var activity: Activity,
    themeResId: Int,
    val listener: OnClickListener
) : Dialog(activity, themeResId) {

    /**
     * Callback passed to both QQ share calls. Only errors and completions are logged; warnings and
     * cancels are ignored.
     */
    var iUiListener: IUiListener = object : IUiListener {
        override fun onWarning(i: Int) {}

        override fun onCancel() {}

        override fun onError(uiError: UiError) {
            Log.e("onComplete", "分享失败")
        }
        override fun onComplete(o: Any) {
            Log.e("onComplete", "分享成功")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dailog_share_link)
        initView()
    }

    private fun initView() {
        initDialog()
        initevent()
    }

    /**
     * Runs after setContentView in onCreate. It clears the decor padding, makes the window full
     * width with wrapped height, and pins it to the bottom.
     */
    private fun initDialog() {
        window!!.decorView.setPadding(0, 0, 0, 0)
        val lp = window!!.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window!!.setGravity(Gravity.BOTTOM)
        window!!.attributes = lp

    }

    private fun initevent() {

        findViewById<TextView>(R.id.tv_share_wx).setOnClickListener {
            // The fifth argument picks the WeChat target: this button passes 2 and the moments
            // button below passes 1. All other arguments are the same.
            ShareFileUtil.WXWebpageShare(url, title, content, activity,  2,null)
            dismiss()
        }

        findViewById<TextView>(R.id.tv_share_wxzone).setOnClickListener {
            ShareFileUtil.WXWebpageShare(url, title,content, activity, 1,null)
            dismiss()
        }



        findViewById<TextView>(R.id.tv_share_qq).setOnClickListener {
            ShareFileUtil.shareToQQ(activity,title,content,url,null,"",iUiListener)
            // The dialog closes right after the share call and does not wait for iUiListener.
            dismiss()
        }

        findViewById<TextView>(R.id.tv_share_qqzone).setOnClickListener {
            ShareFileUtil.shareToQQZone(activity,title,content,url,null,"",iUiListener)
            dismiss()
        }


    }



}
