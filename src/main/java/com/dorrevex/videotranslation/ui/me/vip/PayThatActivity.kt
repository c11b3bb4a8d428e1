/*
 * Shows the agreement text passed in the "data" extra under a fixed title; UpVipActivity opens it
 * with text it fetched from the server.
 */
package com.dorrevex.videotranslation.ui.me.vip

import android.os.Bundle
import android.widget.TextView

import com.dorrevex.videotranslation.R
import com.dorrevex.videotranslation.ui.BaseActivity

class PayThatActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_that)

        val data= intent.getStringExtra("data")

        top_content.text="套餐服务协议"
        findViewById<TextView>(R.id.tv_info).text=data

    }

}
