/*
 * Shows the membership plan picker and drives payment. Two requests start from onCreate.
 * selectVipList puts one optional single-purchase plan in the rl_single row and the other plans in
 * a three-column grid. selectPayState decides which of the two pay buttons appear. A pay button
 * reads adapter.selectposition (-2 for none, -1 for the single plan, otherwise a grid index) and
 * passes the plan to toPay, which creates the order and reports the result in a dialog. When
 * infoDia exists, back or the top-left button shows a VipBenefitsDialog before leaving.
 */
package com.dorrevex.videotranslation.ui.me.vip

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorrevex.videotranslation.PhoneApplication
import com.dorrevex.videotranslation.R
import com.dorrevex.videotranslation.common.frame.common.ClickableSpanUtils
import com.dorrevex.videotranslation.common.frame.common.DensityUtil
import com.dorrevex.videotranslation.common.frame.common.StringUtils
import com.dorrevex.videotranslation.common.frame.common.UIUtils
import com.dorrevex.videotranslation.common.frame.dialog.DialogUtils
import com.dorrevex.videotranslation.common.frame.dialog.VipBenefitsDialog
import com.dorrevex.videotranslation.common.frame.view.decoration.GridSpacingItemDecoration
import com.dorrevex.videotranslation.common.listener.DialogOnClickListener
import com.dorrevex.videotranslation.common.listener.HttpCallBack
import com.dorrevex.videotranslation.common.listener.OnClickListener
import com.dorrevex.videotranslation.db.eventbus.VipEvent
import com.dorrevex.videotranslation.db.model.PayTypeModel
import com.dorrevex.videotranslation.db.model.VipModel
import com.dorrevex.videotranslation.http.MeHttp
import com.dorrevex.videotranslation.http.VipHttp
import com.dorrevex.videotranslation.ui.BaseActivity
import com.dorrevex.videotranslation.ui.me.vip.adapter.UpVipAdapter

import org.greenrobot.eventbus.EventBus

class UpVipActivity : BaseActivity() {


    var adapter: UpVipAdapter? = null
    /**
     * Passed by the caller and sent to selectVipList and createOrder; the value 2 switches the
     * single plan's duration label to audio.
     */
    var functionId = 0
    /**
     * Caller-supplied duration sent with the plan list request; it is 0 when the extra is missing.
     */
    var fileSecond: Long = 0
    /**
     * Plan shown in the exit dialog: the default grid plan, else the first grid plan. It stays
     * null if the plan request fails or returns only single plans.
     */
    var infoDia: VipModel? = null
    /**
     * Filled by selectPayState and empty until then, so a dialog opened earlier gets the list
     * later through updateView.
     */
    var payList= ArrayList<PayTypeModel>()
    /**
     * Exit dialog, created anew on each leftClick that finds infoDia.
     */
    var aialog: VipBenefitsDialog? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        statusBarDarkFont = false
        setContentView(R.layout.activity_up_vip)
        initial()
        initRequest()
    }

    override fun initView() {
        top_content.text = "套餐中心"
        functionId = intent.getIntExtra("functionId", 0)
        fileSecond = intent.getLongExtra("fileSecond", 0)
        ll_head_top.setBackgroundResource(R.color.transparent)
        top_content.setTextColor(activity.resources.getColor(R.color.text_white_color))
        top_leftButton.setImageResource(R.drawable.icon_back_white_btn)
    }

    override fun initData() {
        // Three-column vertical grid with 8dp gaps; the adapter starts empty and is filled by
        // selectVipList in initRequest.
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = GridLayoutManager(activity, 3, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.mRecyclerView).addItemDecoration(
            GridSpacingItemDecoration(
                3,
                DensityUtil.dip2px(activity, 8f),
                false
            )
        )
        adapter = UpVipAdapter(this, ArrayList())
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
    }

    override fun initListener() {
        // Loads the agreement text from the server and opens PayThatActivity with it; a failed
        // request does nothing.
        findViewById<TextView>(R.id.tv_pay_xz).setOnClickListener {
            VipHttp.get().ruleMember(activity,object :HttpCallBack<String>(){
                override fun onSuccess(responseInfo: String?) {
                    val intent= Intent(activity,PayThatActivity::class.java)
                    intent.putExtra("data",responseInfo)
                    startActivity(intent)
                }

                override fun onFailure(msg: String?) {

                }
            })
        }
        findViewById<ImageView>(R.id.tv_vip_order).setOnClickListener {
            startActivity(Intent(activity, CostRecordActivity::class.java))
        }

        findViewById<LinearLayout>(R.id.cl_alipay).setOnClickListener {
            // selectposition -2 means nothing is chosen, -1 means the single plan, and any other
            // value is a grid position.
            if (adapter!!.selectposition == -2) {
                UIUtils.toastByText("请选择套餐")
                return@setOnClickListener
            }
            val vipModel =
                if (adapter!!.selectposition == -1) singleData!! else adapter!!.getItemOrNull(
                    adapter!!.selectposition
                ) as VipModel
            // Pay type 0 here matches PayTypeModel.type 0, the type that makes this button visible
            // in selectPayState.
            toPay(0, vipModel)
        }
        findViewById<LinearLayout>(R.id.cl_wechatpay).setOnClickListener {
            if (adapter!!.selectposition == -2) {
                UIUtils.toastByText("请选择套餐")
                return@setOnClickListener
            }
            val vipModel = if (adapter!!.selectposition == -1) singleData!! else adapter!!.getItemOrNull(
                adapter!!.selectposition
            ) as VipModel
            // Pay type 1 matches PayTypeModel.type 1, the type that makes this button visible.
            toPay(1, vipModel)
        }
        // Selecting the single plan sets selectposition to -1, redraws the grid against that
        // value, then marks this row as pressed.
        findViewById<LinearLayout>(R.id.rl_single).setOnClickListener {
            val adapter=findViewById<RecyclerView>(R.id.mRecyclerView).adapter as UpVipAdapter
            adapter.selectposition = -1
            findViewById<RecyclerView>(R.id.mRecyclerView).adapter !!.notifyDataSetChanged()
            findViewById<LinearLayout>(R.id.rl_single).setBackgroundResource(R.drawable.ic_vip_pressed)
        }
    }

    /**
     * Puts the single-plan row back to its unselected background, undoing what the rl_single click
     * sets.
     */
    fun updateSingleView(){
        findViewById<LinearLayout>(R.id.rl_single).setBackgroundResource(R.drawable.bg_vip_normal)
    }

    /**
     * The plan with isSingle == 1; if several arrive, the last one wins both here and in the
     * rl_single views. It is read with !! when selectposition is -1.
     */
    var singleData:VipModel? = null

    override fun initRequest() {
        VipHttp.get().selectVipList(activity, functionId, fileSecond, object : HttpCallBack<List<VipModel>>() {
            override fun onSuccess(responseInfo: List<VipModel>) {
                // index counts positions in selectData. These match adapter positions because
                // setList receives selectData and the free item is appended after it.
                var index = 0
                val selectData = ArrayList<VipModel>()
                for (item in responseInfo){
                    if(item.isSingle==1){
                        singleData=item
                        findViewById<LinearLayout>(R.id.rl_single).visibility=View.VISIBLE
                        findViewById<TextView>(R.id.tv_single_name).text=item.memberName
                        findViewById<TextView>(R.id.tv_single_explain).text=item.memberExplain

                        if (functionId==2){
                            // functionId 2 labels the duration as audio, and any other value
                            // labels it as video.
                            findViewById<TextView>(R.id.tv_single_time).text="您的音频时常："+item.durationDesc
                        }else{
                            findViewById<TextView>(R.id.tv_single_time).text="您的视频时常："+item.durationDesc
                        }

                        // The text is cleared first so the appends do not add to old text. The
                        // currency sign goes in at size 20, ahead of the formatted price.
                        findViewById<TextView>(R.id.tv_price).text=""
                        findViewById<TextView>(R.id.tv_price).append(ClickableSpanUtils.getSpannableStringBySize(activity, 20, "¥ "))
                        findViewById<TextView>(R.id.tv_price).append(StringUtils.getPrice(item.price))

                    }else{
                        selectData.add(item)
                    }
                }
                (findViewById<RecyclerView>(R.id.mRecyclerView).adapter as UpVipAdapter).setList(selectData)
                // When the free member status is 1, an item of type 4 is appended after the plans;
                // it is never a candidate for infoDia or the default selection.
                if(PhoneApplication.getInstance().freeMemberStatus==1){
                    val item=VipModel()
                    item.type=4
                    (findViewById<RecyclerView>(R.id.mRecyclerView).adapter as UpVipAdapter).addData(item)
                }
                // The last plan with isDefault == 1 wins, else the first plan. For [A, B default,
                // C default], selectposition ends at 2 and infoDia is C. With no default,
                // selectposition is unchanged and infoDia is A.
                infoDia = selectData.firstOrNull()
                for (item in selectData) {
                    if (item.isDefault == 1) {
                        (findViewById<RecyclerView>(R.id.mRecyclerView).adapter as UpVipAdapter).selectposition = index
                        infoDia = item
                    }
                    index++
                }

            }

            // A failure leaves the grid empty and infoDia null, so leftClick finishes directly.
            override fun onFailure(msg: String) {


            }
        })
        VipHttp.get().selectPayState(object : HttpCallBack<ArrayList<PayTypeModel>>() {
            override fun onSuccess(responseInfo: ArrayList<PayTypeModel>) {
                payList=responseInfo
                // Both buttons start hidden. Each is shown only if some entry with status 1 has
                // its type: 0 for cl_alipay, 1 for cl_wechatpay.
                findViewById<LinearLayout>(R.id.cl_wechatpay).visibility=View.GONE
                findViewById<LinearLayout>(R.id.cl_alipay).visibility=View.GONE
                for(item in payList){
                    if(item.status==1){
                        if(item.type==0){
                            findViewById<LinearLayout>(R.id.cl_alipay).visibility=View.VISIBLE
                        }else if(item.type==1){
                            findViewById<LinearLayout>(R.id.cl_wechatpay).visibility=View.VISIBLE
                        }
                    }
                }
                // With no enabled pay method, the whole bottom bar is hidden.
                if(findViewById<LinearLayout>(R.id.cl_alipay).visibility==View.GONE&&
                    findViewById<LinearLayout>(R.id.cl_wechatpay).visibility==View.GONE){
                    findViewById<LinearLayout>(R.id.ll_bottom).visibility=View.GONE
                }
                // An exit dialog that opened before this response arrived is refreshed with the
                // pay list.
                aialog?.let {
                    if(it.isShowing){
                        aialog!!.updateView(responseInfo)
                    }
                }
            }

            override fun onFailure(msg: String) {
                
            }
        })
    }

    /**
     * paytype is 0 or 1, as chosen by the pay buttons. On success it posts VipEvent(1, ""),
     * refreshes user info and shows a success dialog whose confirm closes this screen. On failure
     * it shows a failure dialog whose buttons do nothing.
     */
    fun toPay(paytype: Int, vipModel: VipModel) {
        VipHttp.get().createOrder(vipModel, functionId, paytype, activity, object : HttpCallBack<String>() {
            override fun onSuccess(responseInfo: String) {
                EventBus.getDefault().post(VipEvent(1, ""))
                aialog?.let {
                    if(it.isShowing){
                        aialog!!.show()
                    }
                }
                MeHttp.get().getUserInfo()
                DialogUtils.createPayConfirm(activity,R.drawable.icon_pay_success, "支付成功", object : DialogOnClickListener {
                    override fun cancel() {

                    }

                    override fun sure() {
                        finish()
                    }
                })
            }

            override fun onFailure(msg: String) {
                DialogUtils.createPayConfirm(activity,R.drawable.icon_pay_fail, "支付失败", object : DialogOnClickListener {
                    override fun cancel() {

                    }

                    override fun sure() {

                    }
                })
            }
        })
    }


    /**
     * The system back key takes the same path as the top-left button.
     */
    override fun onBackPressed() {
        leftClick()
    }

    override fun leftClick() {
        // With a plan to offer, leaving first shows the benefits dialog with that plan and the
        // current pay list; otherwise the screen closes at once.
        if (infoDia!=null) {
            aialog = VipBenefitsDialog(infoDia!!,payList,this,R.style.DialogStyle,object : OnClickListener{
                override fun click(position: Int, data: Any) {

                }
            })

            aialog!!.show()
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }




}
