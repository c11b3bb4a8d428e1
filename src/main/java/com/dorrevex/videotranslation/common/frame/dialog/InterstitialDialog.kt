/*
 * Shows a full-width dialog that displays the given AdvertBean list in a ConvenientBanner, with a
 * close icon. ScreenData.initBannerView handles the banner setup and is given the banner, the list
 * and the activity. The dialog can be closed by the icon, an outside tap or the back key.
 */
package com.dorrevex.videotranslation.common.frame.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity

import com.bigkoo.convenientbanner.ConvenientBanner
import com.dorrevex.videotranslation.R
import com.dorrevex.videotranslation.common.frame.common.ScreenData
import com.dorrevex.videotranslation.db.bean.AdvertBean

class InterstitialDialog(var list: List<AdvertBean>, var activity: FragmentActivity) :
    Dialog(activity, R.style.DialogStyle) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_interstitial)
        initView()
    }

    private fun initView(){
        val cb = findViewById<ConvenientBanner<AdvertBean>>(R.id.cb_pic)
        val screenData = ScreenData()
        // A new ScreenData is made for each dialog and is only used for this setup call.
        screenData.initBannerView(cb, list, activity)

        val imageView=findViewById<ImageView>(R.id.iv_close)
        imageView.setOnClickListener {
            dismiss()
        }
        // setCancelable is never called, so back presses keep Dialog's default and cancel it as
        // well.
        setCanceledOnTouchOutside(true)
        window!!.decorView.setPadding(0, 0, 0, 0)
        val layoutParams = window!!.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        // The width fills the screen once decor padding is cleared; the height follows the banner
        // content.
        window!!.attributes = layoutParams
    }
}
