// Stands in for the accessors that the Kotlin android-extensions plugin generates for
// layout activity_feck_back_detail (that plugin cannot run in this build); each looks its view up by id.
package kotlinx.android.synthetic.main.activity_feck_back_detail

val android.app.Activity.tv_issue: android.widget.TextView get() = findViewById<android.widget.TextView>(com.dorrevex.videotranslation.R.id.tv_issue)!!
val android.app.Activity.tv_answer: android.widget.TextView get() = findViewById<android.widget.TextView>(com.dorrevex.videotranslation.R.id.tv_answer)!!
