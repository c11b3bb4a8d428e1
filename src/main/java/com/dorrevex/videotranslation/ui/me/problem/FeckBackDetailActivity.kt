/*
 * Shows one question and its answer. Both are read from a ProblemBean that the caller passes in
 * the intent under "problemBean". The answer is parsed as HTML so its formatting shows.
 */
package com.dorrevex.videotranslation.ui.me.problem

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import com.dorrevex.videotranslation.R
import com.dorrevex.videotranslation.ui.BaseActivity
import com.dorrevex.videotranslation.ui.me.problem.entity.ProblemBean
import kotlinx.android.synthetic.main.activity_feck_back_detail.*

class FeckBackDetailActivity :BaseActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feck_back_detail)
        initToolBar()
        initRecyclerView()
    }

    private fun initToolBar() {
        setTitle("问题详情")
        // The cast is not nullable, so opening this screen without a ProblemBean extra crashes
        // here.
        var bean= getIntent().getSerializableExtra("problemBean") as ProblemBean
        tv_issue.text="Q："+bean.issue
        // Joining with TextUtils.concat keeps the styling spans of the parsed HTML.
        tv_answer.text = TextUtils.concat("A：", Html.fromHtml(bean.answer))
    }

    private fun initRecyclerView() {



    }

    override fun onResume() {
        super.onResume()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode==Activity.RESULT_CANCELED){
            return
        }
    }
}
