/*
 * Lists the user's feedback records and reloads them from FeedbackHttp.feedbackList every time the
 * screen resumes. A reload also happens on pull-to-refresh. The field list is the same object the
 * adapter draws from. RequestUtitls.updateData merges each response into it, and
 * RequestUtitls.requestFail handles errors using its size. The toolbar's right text opens the
 * add-feedback screen. Tapping a row opens the message thread for that record, keyed by its
 * feedbackId.
 */
package com.dorrevex.videotranslation.ui.me.problem

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorrevex.videotranslation.R
import com.dorrevex.videotranslation.common.frame.common.RecyclerUtils
import com.dorrevex.videotranslation.common.frame.common.RequestUtitls
import com.dorrevex.videotranslation.common.frame.view.smartrefresh.PreRefreshLayout
import com.dorrevex.videotranslation.common.listener.HttpCallBack
import com.dorrevex.videotranslation.ui.BaseActivity
import com.dorrevex.videotranslation.ui.me.problem.adapter.FeckBackMyAdapter
import com.dorrevex.videotranslation.ui.me.problem.entity.FeedbackBean
import com.dorrevex.videotranslation.ui.me.problem.http.FeedbackHttp
import kotlinx.android.synthetic.main.activity_feck_back_list.*

class FeckBackListActivity : BaseActivity() {
    var adapter: FeckBackMyAdapter? = null
    // This list is handed to the adapter at creation and later filled by RequestUtitls.updateData,
    // so it must stay the same instance.
    var list: List<FeedbackBean> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feck_back_list)
        initToolBar()
        initRefreshLayout()
        initRecyclerView()
    }


    private fun initToolBar() {

        setTitle("反馈记录")
        // The right-side toolbar area is hidden unless shown here, and its taps reach rightClick.
        top_rightLy.visibility = View.VISIBLE
        top_rightText.visibility = View.VISIBLE
        top_rightText.text = "立即反馈"
        top_rightText.setTextColor(resources.getColor(R.color.text_blue_color))
    }


    override fun rightClick() {
        var intent = Intent(activity,FeckBackAddActivity::class.java)
        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        // Reloading in onResume also picks up a record just added on FeckBackAddActivity once the
        // user comes back.
        initRequest()
    }

    private fun initRefreshLayout() {
        // feedbackList takes no page argument, so only refresh is offered, not load-more.
        refreshLayout.setEnableLoadMore(false)
    }

    private fun initRecyclerView() {
        var manager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        rv_list.setLayoutManager(manager)
        adapter = FeckBackMyAdapter(activity,list)
        rv_list.setAdapter(adapter)
        RequestUtitls.preloading(current, rowCount, rv_list, refreshLayout)
        adapter!!.setOnItemClickListener { model, view, position ->
            var bean = model.getItem(position) as FeedbackBean
            var intent = Intent(this, FeedBackMsgActivity::class.java)
            // FeedBackMsgActivity reads this key as a Long with 0 as the default.
            intent.putExtra("feedbackId",bean.feedbackId)
            startActivity(intent)
        }


        refreshLayout.setOnRefreshListener {
            initRequest()
        }

    }


    override fun initRequest() {

        FeedbackHttp.get().feedbackList(object : HttpCallBack<List<FeedbackBean>>() {
            override fun onSuccess(responseInfo: List<FeedbackBean>?) {
                // The unchanged current field is passed through, because this request does not
                // page.
                updateData(responseInfo, current)
            }

            override fun onFailure(msg: String) {
                // list.size lets the helper tell a first-load failure apart from one that already
                // has data on screen, and retry simply repeats the request.
                RequestUtitls.requestFail(msg, list.size, adapter, findViewById<PreRefreshLayout>(R.id.refreshLayout), activity, object : RecyclerUtils.RecyclerCallbackInterFace() {
                    override fun retry() {
                        initRequest()
                    }
                })
            }
        })

    }

    fun updateData(mlist: List<FeedbackBean>?, current: Int) {
        this.current = current
        RequestUtitls.updateData(list, mlist, current, rowCount, adapter, findViewById<PreRefreshLayout>(R.id.refreshLayout), activity, findViewById(R.id.rv_list))
        // After the first successful load, pull-to-refresh is switched off, so later reloads come
        // only from onResume.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(false)


    }
}
