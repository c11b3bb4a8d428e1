/*
 * Shows the conversation for one feedback record, whose feedbackId comes from the intent. The
 * whole list is fetched again on every resume and put in a new adapter. The add button opens
 * FeedBackMsgDialog with the same id. After the dialog, the thread is reloaded when the screen
 * resumes, if the dialog ends with that.
 */
package com.dorrevex.videotranslation.ui.me.problem

import android.os.Bundle
import android.view.View
import com.dorrevex.videotranslation.R
import com.dorrevex.videotranslation.common.frame.common.UIUtils
import com.dorrevex.videotranslation.common.listener.HttpCallBack
import com.dorrevex.videotranslation.ui.BaseActivity
import com.dorrevex.videotranslation.ui.me.problem.adapter.FeedBackMsgAdapter
import com.dorrevex.videotranslation.ui.me.problem.dialog.FeedBackMsgDialog
import com.dorrevex.videotranslation.ui.me.problem.entity.FeedbackInfoBean
import com.dorrevex.videotranslation.ui.me.problem.http.FeedbackHttp
import kotlinx.android.synthetic.main.activity_feed_back_msg.*

class FeedBackMsgActivity : BaseActivity() {
    var adapter: FeedBackMsgAdapter? = null
    var dialog: FeedBackMsgDialog? = null
    var feedbackId: Long = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feed_back_msg)
        // 0 is used when no id was passed; the request still runs with it.
        feedbackId = intent.getLongExtra("feedbackId", 0)
        // These are called directly, after setContentView, so the synthetic views they use are
        // already available.
        initView()
        initData()
        initListener()
    }

    override fun onResume() {
        super.onResume()
        initRequest()
    }

    override fun initView() {
        mRefreshLayout.setEnableLoadMore(false)
    }

    override fun initData() {
        setTitle("问题详情")
    }

    override fun initListener() {
        tv_add.setOnClickListener(View.OnClickListener {
            // A new dialog is built on each tap, bound to this record's id and this activity.
            dialog = FeedBackMsgDialog(feedbackId, this)
            dialog!!.show()
        })
    }

    override fun initRequest() {
        FeedbackHttp.get().feedbackGetInfo(feedbackId, object : HttpCallBack<List<FeedbackInfoBean>>() {
            override fun onSuccess(responseInfo: List<FeedbackInfoBean>?) {
                // The !! means a null body crashes here; an empty list shows the no-data image
                // while the list stays blank.
                if (responseInfo!!.size == 0) {
                    iv_nodata.visibility = View.VISIBLE
                } else {
                    iv_nodata.visibility = View.GONE
                }
                mRefreshLayout.finishRefresh()
                // This local adapter shadows the field, and each response replaces the whole list
                // view content instead of appending to it.
                var adapter = FeedBackMsgAdapter(this@FeedBackMsgActivity, responseInfo)
                lv_list.adapter = adapter
            }

            override fun onFailure(msg: String) {
                mRefreshLayout.finishRefresh()
                // Both refresh and load-more spinners are stopped so that neither keeps spinning
                // after an error.
                mRefreshLayout.finishLoadMore()
                UIUtils.toastByText(msg)
            }
        })
    }
}
