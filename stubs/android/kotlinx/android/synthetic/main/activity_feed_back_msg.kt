// Stands in for the accessors that the Kotlin android-extensions plugin generates for
// layout activity_feed_back_msg (that plugin cannot run in this build); each looks its view up by id.
package kotlinx.android.synthetic.main.activity_feed_back_msg

val android.app.Activity.mRefreshLayout: com.dorrevex.videotranslation.common.frame.view.smartrefresh.PreRefreshLayout get() = findViewById<com.dorrevex.videotranslation.common.frame.view.smartrefresh.PreRefreshLayout>(com.dorrevex.videotranslation.R.id.mRefreshLayout)!!
val android.app.Activity.tv_add: android.widget.TextView get() = findViewById<android.widget.TextView>(com.dorrevex.videotranslation.R.id.tv_add)!!
val android.app.Activity.iv_nodata: android.widget.ImageView get() = findViewById<android.widget.ImageView>(com.dorrevex.videotranslation.R.id.iv_nodata)!!
val android.app.Activity.lv_list: android.widget.ListView get() = findViewById<android.widget.ListView>(com.dorrevex.videotranslation.R.id.lv_list)!!
