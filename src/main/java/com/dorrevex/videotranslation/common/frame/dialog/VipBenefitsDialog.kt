/*
 * Shows a full-width offer dialog for dataBean with a countdown and a payment choice built from
 * payList, and hands the purchase to activity.toPay. onCreate loads the remaining countdown from
 * preferences before initView starts the timer, so each opening resumes where the last one
 * stopped. Closing the dialog, by the close icon or when the timer runs out, cancels the timer,
 * saves the remaining time and finishes the activity.
 */
package com.dorrevex.videotranslation.common.frame.dialog

import android.app.Dialog
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.dorrevex.videotranslation.R
import com.dorrevex.videotranslation.common.frame.common.StringUtils
import com.dorrevex.videotranslation.common.frame.common.ValueUtils
import com.dorrevex.videotranslation.db.model.PayTypeModel
import com.dorrevex.videotranslation.db.model.VipModel
import com.dorrevex.videotranslation.ui.me.vip.UpVipActivity

import java.util.ArrayList

class VipBenefitsDialog(
    var dataBean: VipModel,
    var payList: ArrayList<PayTypeModel>,
    var activity: UpVipActivity,
    themeResId: Int,
    val listener: com.dorrevex.videotranslation.common.listener.OnClickListener
) : Dialog(activity, themeResId) {
    /**
     * Remaining countdown in milliseconds, defaulting to 10*60*1000 = 600000 (ten minutes); onTick
     * keeps it current so the dismiss listener can save it.
     */
    var time:Long=10*60*1000L
    private var timer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_vip_benefits)
        time = ValueUtils.getPrefsLong("vipCountDownTime",10*60*1000L)
        // A saved value of at most one tick (1000 ms) would end almost at once, so it is replaced
        // by a fresh ten minutes, e.g. 800 becomes 600000.
        if (time<=1000){
            time = 10*60*1000L
        }
        initView()
    }

    private fun initView() {
        Log.e("countDownTimer11","00:"+StringUtils.formatDurationTime(time))
        findViewById<TextView>(R.id.tv_time).text = "00:"+StringUtils.formatDurationTime(time)
        //倒计时
        countDownTimer()
        findViewById<TextView>(R.id.tv_price).text ="立即开通 ￥"+StringUtils.PriceToYuan(dataBean.price)
        // Assigning flags replaces every existing paint flag, so anti-aliasing is set again
        // together with the strike-through.
        findViewById<TextView>(R.id.tv_original_price).paint.flags =
            Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        findViewById<TextView>(R.id.tv_original_price).text = "原价:￥"+StringUtils.PriceToYuan(dataBean.originalPrice)
        //初始化支付布局
        updateView(payList)
        findViewById<LinearLayout>(R.id.ll_pay).setOnClickListener {
            // toPay receives 1 only when rb_wx is checked; any other state, including no
            // selection, gives 0.
            var type =0
            if (findViewById<RadioGroup>(R.id.rg_pay).checkedRadioButtonId==R.id.rb_wx){
                type = 1

            }
            activity.toPay(type,dataBean)
        }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        window!!.setWindowAnimations(R.style.scale_in_alpha_out)
        this.setCanceledOnTouchOutside(false) // 外部点击取消
        // Back presses cannot close it either, so only iv_close or the end of the timer dismisses
        // the dialog.
        setCancelable(false)
        window!!.decorView.setPadding(0, 0, 0, 0)
        val lp: WindowManager.LayoutParams = window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT // 高度
        window!!.attributes = lp
        // Every dismissal stops the timer, closes the hosting activity and stores the remaining
        // time for the next opening.
        setOnDismissListener { dialog -> if (timer != null) { timer!!.cancel() }
            activity.finish()
            ValueUtils.setPrefsLong("vipCountDownTime",time)
        }

    }
    //倒计时
    fun countDownTimer() {
        timer = object : CountDownTimer(time, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                time = millisUntilFinished
                findViewById<TextView>(R.id.tv_time).text = "00:"+StringUtils.formatDurationTime(millisUntilFinished)
            }

            override fun onFinish() {
                // Marks the saved countdown as used up, then dismiss runs the listener set in
                // initView.
                ValueUtils.setPrefsLong("vipCountDownTime",0L)
                dismiss() }
        }
        timer!!.start()

    }
    /**
     * Shows only entries with status 1: type 0 reveals and checks rb_alipay, type 1 reveals rb_wx,
     * and other types are ignored. If neither button ends up visible, for example with an empty
     * list, the whole ll_pay area is hidden.
     */
    fun updateView(payList:ArrayList<PayTypeModel>){
        findViewById<RadioButton>(R.id.rb_alipay).visibility=View.GONE
        findViewById<RadioButton>(R.id.rb_wx).visibility=View.GONE
        for (item in payList){
            if (item.status==1){
                if (item.type==0){
                    findViewById<RadioButton>(R.id.rb_alipay).isChecked=true
                    findViewById<RadioButton>(R.id.rb_alipay).visibility=View.VISIBLE
                }else if (item.type==1){
                    findViewById<RadioButton>(R.id.rb_wx).visibility=View.VISIBLE
                }
            }

        }
        if (findViewById<RadioButton>(R.id.rb_alipay).visibility==View.GONE
            &&findViewById<RadioButton>(R.id.rb_wx).visibility==View.GONE){
            findViewById<LinearLayout>(R.id.ll_pay).visibility=View.GONE
        }
    }
}
