/*
 * Bottom share sheet for a local file at fileurl, opened from ShareActivity. The WeChat moments
 * button shares straight from the local file. The QZone, link and scan buttons need a remote URL,
 * so they go through getUrl: it uploads the file with FileHttp once, stores the result in url, and
 * answers later calls from that cache while this dialog lives. The mail button passes the local
 * path to ShareMailActivity. When an upload fails, the progress dialog closes, and the QZone and
 * link paths leave the sheet open.
 */
package com.dorrevex.videotranslation.common.frame.dialog

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.dorrevex.videotranslation.R
import com.dorrevex.videotranslation.common.frame.common.StringUtils
import com.dorrevex.videotranslation.common.frame.common.UIUtils
import com.dorrevex.videotranslation.common.frame.retrofit.inface.RetrofitListener
import com.dorrevex.videotranslation.common.listener.HttpCallBack
import com.dorrevex.videotranslation.common.listener.OnClickListener
import com.dorrevex.videotranslation.http.FileHttp
import com.dorrevex.videotranslation.ui.share.ShareActivity
import com.dorrevex.videotranslation.ui.share.ShareLinkActivity
import com.dorrevex.videotranslation.ui.share.ShareMailActivity
import com.dorrevex.videotranslation.ui.share.ShareScanActivity
import com.dorrevex.videotranslation.ui.share.utils.ShareFileUtil
import java.io.File
import java.util.Locale

class ShareMoreDialog (
    val id:Int,
    val fileurl: String,
    var activity: ShareActivity,
    themeResId: Int,
    val listener: OnClickListener
) : Dialog(activity, themeResId) {

    /**
     * Cached upload result. It stays empty until the first successful upload; after that, getUrl
     * hands it back without uploading again.
     */
    var url=""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dailog_share_more)
        initView()
    }

    private fun initView() {
        initDialog()
        initevent()
    }

    private fun initDialog() {
        window!!.decorView.setPadding(0, 0, 0, 0)
        val lp = window!!.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window!!.setGravity(Gravity.BOTTOM)
        window!!.attributes = lp

    }

    private fun initevent() {
        findViewById<TextView>(R.id.tv_share_wxzone).setOnClickListener {
            val file= File(fileurl)
            // The extension is the text after the last dot, e.g. "/sdcard/r.DOCX" gives "docx" and
            // then ic_share_word. With no dot, lastIndexOf returns -1, img becomes 0 and the whole
            // path is matched.
            val img = fileurl.lastIndexOf(".") + 1
            var lx = fileurl.substring(img).lowercase(Locale.getDefault())
            val image:Int=when(lx){
                "docx","doc"-> R.drawable.ic_share_word
                "txt"-> R.drawable.ic_share_txt
                "pdf"-> R.drawable.ic_share_pdf
                "xlsx","xls"-> R.drawable.ic_share_excel
                else->{
                    // Extensions not listed above get 0 instead of a drawable id.
                    0
                }
            }
            // For id 11 or 12, Glide decodes fileurl into a Bitmap asynchronously, and the image
            // share runs in onResourceReady. The extension icon is not used in this branch.
            if (id==11||id==12){
                Glide.with(activity).asBitmap().load(fileurl)
                    .into( object : SimpleTarget<Bitmap?>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                            ShareFileUtil.shareImgToWeChat(activity,resource,1)

                        }
                    })
            }else{
                // Every other file is shared as a webpage-type message carrying the extension
                // icon. The trailing 1 is the same scene argument the image branch passes.
                ShareFileUtil.shareToWeChat(activity,fileurl,file.name,"",image,ShareFileUtil.SHARE_WEBPAGE,1)

            }
            // Runs synchronously, so in the image branch the sheet closes before Glide has
            // finished loading.
            dismiss()
        }



        findViewById<TextView>(R.id.tv_share_qqzone).setOnClickListener {
            // dismiss is called only in onSuccess, so if the upload fails the sheet stays open.
            getUrl(object : RetrofitListener<String?>() {
                override fun onSuccess(responseInfo: String) {
                    url = responseInfo
                    val file=File(fileurl)
                    ShareFileUtil.QQShareZone(url,file.name,"导出文件",activity,null)
                    dismiss()
                }

                override fun onFailure(msg: String) {
                }
            })

        }

        findViewById<TextView>(R.id.tv_share_link).setOnClickListener {
            getUrl(object : RetrofitListener<String?>() {
                override fun onSuccess(responseInfo: String) {
                    val intent = Intent(activity, ShareLinkActivity::class.java)
                    // Reads the field, not responseInfo. The two are equal here: the upload path
                    // stores url before calling onSuccess, and the cached path passes url itself.
                    intent.putExtra("fileurl", url)
                    activity.startActivity(intent)
                    dismiss()
                }

                override fun onFailure(msg: String) {
                }
            })

        }

        findViewById<TextView>(R.id.tv_share_mail).setOnClickListener {
            val intent = Intent(activity, ShareMailActivity::class.java)
            // Mail gets the local path and never triggers an upload.
            intent.putExtra("fileurl", fileurl)
            activity.startActivity(intent)
            dismiss()
        }

        findViewById<TextView>(R.id.tv_share_scan).setOnClickListener {
            getUrl(object : RetrofitListener<String?>() {
                override fun onSuccess(responseInfo: String) {
                    val intent = Intent(activity, ShareScanActivity::class.java)
                    intent.putExtra("fileurl", url)
                    activity.startActivity(intent)
                    dismiss()
                }
                override fun onFailure(msg: String) {
                }
            })
            // Closes the sheet right after getUrl starts. When an upload is needed, the sheet is
            // gone while the progress dialog shows, and onSuccess calls dismiss a second time.
            dismiss()
        }

    }

    /**
     * Uses the cached url when it is non-empty. Otherwise it shows a progress dialog, uploads
     * fileurl, and forwards the response. Both upload outcomes close the progress dialog first.
     */
    private fun getUrl(retrofitListener:RetrofitListener<String?>){
        if (StringUtils.isNotEmpty(url)){
            retrofitListener.onSuccess(url)
        }else{
            val dialog = UIUtils.createProgressDialogByText(activity, "加载中...")
            FileHttp.get().uploadFile(fileurl,activity,object: HttpCallBack<String>() {
                override fun onSuccess(responseInfo: String) {
                    dialog.dismiss()
                    // Stored before the listener runs, so callbacks that read the field see the
                    // new value.
                    url=responseInfo
                    retrofitListener.onSuccess(responseInfo)
                }

                override fun onFailure(msg: String?) {
                    dialog.dismiss()
                    // The upload's failure message is not passed on to the caller.
                    retrofitListener.onFailure("")
                }
            })
        }
    }


}
