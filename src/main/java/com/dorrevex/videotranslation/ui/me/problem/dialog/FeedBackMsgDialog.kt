/*
 * Bottom-aligned dialog for replying to a feedback entry with text and up to ten images. The
 * picked images live in loaclpicuri, which is the same list PictureListAdapter displays, so each
 * change to it is followed by notifyDataSetChanged. Adapter taps come back as codes: 1 deletes an
 * image, 2 previews it through FeckBackUtils, and 3 checks file permission and opens
 * PictureSelector. On submit, any images are first uploaded through FileHttp, and then setFeedback
 * sends the text and the netpath of each FileEntity through FeedbackHttp; the progress dialog
 * opened at submit is dismissed on every outcome.
 */
package com.dorrevex.videotranslation.ui.me.problem.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener
import com.luck.picture.lib.interfaces.OnRequestPermissionListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.dorrevex.videotranslation.R
import com.dorrevex.videotranslation.common.frame.common.UIUtils
import com.dorrevex.videotranslation.common.frame.glide.GlideEngine
import com.dorrevex.videotranslation.common.frame.permission.PermissionConstants
import com.dorrevex.videotranslation.common.frame.permission.PermissionHelper
import com.dorrevex.videotranslation.common.frame.permission.inface.PermissionInface
import com.dorrevex.videotranslation.common.listener.HttpCallBack
import com.dorrevex.videotranslation.db.model.FileEntity
import com.dorrevex.videotranslation.ui.me.problem.FeckBackSuccessActivity
import com.dorrevex.videotranslation.ui.me.problem.FeedBackMsgActivity
import com.dorrevex.videotranslation.ui.me.problem.adapter.PictureListAdapter
import com.dorrevex.videotranslation.ui.me.problem.http.FeedbackHttp
import com.dorrevex.videotranslation.ui.me.problem.http.FileHttp
import com.dorrevex.videotranslation.ui.me.problem.listener.OnClickListener
import com.zywl.yyzh2.ui.main.me.problem.utils.FeckBackUtils

class FeedBackMsgDialog(feedbackId: Long, activity: FeedBackMsgActivity) : Dialog(activity, R.style.DialogStyle) {
    var dialog: AlertDialog? = null
    val feedbackId: Long
    val activity: FeedBackMsgActivity
    var pictureListAdapter: PictureListAdapter? = null
    /**
     * Shared with pictureListAdapter by reference; the adapter reads it directly for its counts
     * and clicks.
     */
    var loaclpicuri = ArrayList<LocalMedia>()
    private val REQUEST_IMAGE = 1

    init {
        this.feedbackId = feedbackId
        this.activity = activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_feedback_msg)
        initView()
    }

    /**
     * Caps both the adapter's cells and PictureSelector's selection count, so both agree on when
     * the add cell disappears.
     */
    val imageCount = 10
     private fun initView() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { v -> dismiss() }
        // Four columns hold the ten-image limit, or nine images plus the add cell, in three rows.
        val manager = GridLayoutManager(activity, 4)
        findViewById<RecyclerView>(R.id.rv_pic).layoutManager = manager
        pictureListAdapter = PictureListAdapter(activity, imageCount, loaclpicuri, object : OnClickListener {
            // 1: delete a picture, 2: preview a picture, 3: pick pictures
            override fun click(type: Int, value: Any) {
                when (type) {
                    1 -> {
                        val pos = value as Int
                        // Removes the image at the position the adapter reported; the full refresh
                        // recomputes getItemCount, so the add cell returns once the count drops
                        // below imageCount.
                        loaclpicuri.removeAt(pos)
                        pictureListAdapter!!.notifyDataSetChanged()
                    }
                    2 -> {
                        val imagestr = (value as LocalMedia).realPath

                        FeckBackUtils.show_popouwindow(
                            imagestr,
                            activity
                        )
                    }
                    // File permission is checked first, and if it is denied nothing happens.
                    3 -> PermissionHelper.getInstance().hasPermission(
                        PermissionConstants.getFileInfo(),
                        activity,
                        object : PermissionInface {
                            override fun granted() {
                                // The current images are passed as preselected data, so the result
                                // holds the whole selection; that is why onResult replaces the
                                // list instead of appending to it.
                                PictureSelector.create(activity)
                                    .openGallery(SelectMimeType.ofImage())
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .setMaxSelectNum(imageCount)
                                    .setSelectedData(loaclpicuri)
                                    .setImageSpanCount(3)
                                    .setPermissionsInterceptListener(object : OnPermissionsInterceptListener {
                                        override fun requestPermission(
                                            fragment: Fragment?,
                                            permissionArray: Array<String>?,
                                            call: OnRequestPermissionListener?
                                        ) {
                                            // Camera permission requests raised inside the
                                            // selector are routed through PermissionHelper, and
                                            // the outcome is reported back through call.
                                            PermissionHelper.getInstance().hasPermission(
                                                PermissionConstants.getCameraInfo(),
                                                fragment!!.activity,
                                                object : PermissionInface {
                                                    override fun granted() {
                                                        call!!.onCall(permissionArray, true)
                                                    }

                                                    override fun denied() {
                                                        call!!.onCall(permissionArray, false)
                                                    }
                                                }
                                            )
                                        }

                                        override fun hasPermissions(
                                            fragment: Fragment?,
                                            permissionArray: Array<String>?
                                        ): Boolean {
                                            // Always answering false makes the selector call
                                            // requestPermission each time it needs permissions, so
                                            // every check goes through PermissionHelper.
                                            return false
                                        }
                                    })
                                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                                        override fun onResult(result: ArrayList<LocalMedia>) {
                                            loaclpicuri.clear()
                                            loaclpicuri.addAll(result)
                                            pictureListAdapter!!.notifyDataSetChanged()
                                        }

                                        override fun onCancel() {}
                                    })
                            }

                            override fun denied() {}
                        })
                }
            }
        })
        findViewById<RecyclerView>(R.id.rv_pic).adapter = pictureListAdapter
        (findViewById<RecyclerView>(R.id.rv_pic).itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        findViewById<TextView>(R.id.tv_add).setOnClickListener(View.OnClickListener {
            // Only empty text is rejected; text made only of whitespace passes this check.
            if (findViewById<EditText>(R.id.et_content).length() == 0) {
                UIUtils.toastByText("请输入您反馈的意见与反馈")
                return@OnClickListener
            }
            // The progress dialog is kept in dialog so that both the upload and the feedback
            // callbacks can dismiss it; each submit creates a new one.
            dialog = UIUtils.createProgressDialogById(activity, R.string.requesting)
            // Each picked image becomes a FileEntity with progress 0 and its local path, and these
            // same objects are later handed to setFeedback.
            val list = ArrayList<FileEntity>()
            for (localMedia in loaclpicuri) {
                val file = FileEntity()
                file.progress =0
                file.localpath = localMedia.realPath
                list.add(file)
            }
            // With no images the upload step is skipped and the text is sent with an empty path
            // list; if the upload fails, only the progress dialog closes and no message is shown.
            if (list.size>0) {
                FileHttp.get().uploadFile(list,0 ,activity,object : HttpCallBack<String>() {
                    override fun onSuccess(responseInfo: String?) {
                        setFeedback(list)

                    }
                    override fun onFailure(msg: String) {
                        dialog!!.dismiss()
                    }

                })
            }else{
                setFeedback(list)
            }
        })
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        // Clearing the decor padding, using full width and setting bottom gravity make the dialog
        // span the screen along the bottom edge.
        window!!.decorView.setPadding(0, 0, 0, 0)
        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window!!.setGravity(Gravity.BOTTOM)
        window!!.attributes = lp
    }

    /**
     * Collects netpath from each FileEntity in order, so the request carries whatever values were
     * set on these objects, one entry per image.
     */
    fun setFeedback(list: List<FileEntity>) {
        val strings = ArrayList<String>()
        for (string in list) {
            val netpath = string.netpath
            strings.add(netpath)
        }
        FeedbackHttp.get().feedbackReply(
            feedbackId,
            findViewById<EditText>(R.id.et_content).text.toString(),
            strings,
            object : HttpCallBack<String>() {
                // On success the progress dialog closes, a toast is shown, FeckBackSuccessActivity
                // starts and this dialog closes; on failure the server message is shown and the
                // dialog stays open for another try.
                override fun onSuccess(responseInfo: String) {
                    dialog!!.dismiss()
                    UIUtils.toastByText("提交成功")
                    activity.startActivity(Intent(activity, FeckBackSuccessActivity::class.java))
                    dismiss()
                }

                override fun onFailure(msg: String) {
                    dialog!!.dismiss()
                    UIUtils.toastByText(msg)
                }
            })
    }
    fun updateData(mResults: List<String>) {

    }
}
