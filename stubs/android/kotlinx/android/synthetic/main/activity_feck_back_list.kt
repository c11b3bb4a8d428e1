// Stands in for the accessors that the Kotlin android-extensions plugin generates for
// layout activity_feck_back_list (that plugin cannot run in this build); each looks its view up by id.
package kotlinx.android.synthetic.main.activity_feck_back_list

val android.app.Activity.refreshLayout: com.dorrevex.videotranslation.common.frame.view.smartrefresh.PreRefreshLayout get() = findViewById<com.dorrevex.videotranslation.common.frame.view.smartrefresh.PreRefreshLayout>(com.dorrevex.videotranslation.R.id.refreshLayout)!!
val android.app.Activity.rv_list: androidx.recyclerview.widget.RecyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(com.dorrevex.videotranslation.R.id.rv_list)!!
