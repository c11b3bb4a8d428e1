/*
 * Lets the user pick one audio file and returns its path to the calling screen as the "fileurl"
 * result extra. Setup makes sure all-files access is granted on API 30 and later, then initRequest
 * clears the lists and runs ScanFileCountUtil.scanFile on a background executor, passing the
 * main-thread handler. The handler adds each found file to list2 and, on message 2, resets
 * filters, sorts and refilters. list2 holds every scanned file and list1 the subset passing the
 * source, type and search filters, which is what the adapter shows. Tapping a row, or choosing a
 * file through FileSelector, sets the path that is returned.
 */
package com.dorrevex.videotranslation.ui.file

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.king.fileselector.FileSelector
import com.dorrevex.videotranslation.PhoneApplication
import com.dorrevex.videotranslation.R
import com.dorrevex.videotranslation.common.TalkTranslateAudioPlayUtils
import com.dorrevex.videotranslation.common.frame.common.RequestUtitls
import com.dorrevex.videotranslation.common.frame.common.ScanFileCountUtil
import com.dorrevex.videotranslation.common.frame.common.ScreenData
import com.dorrevex.videotranslation.common.frame.common.StringUtils
import com.dorrevex.videotranslation.common.frame.common.UIUtils
import com.dorrevex.videotranslation.common.frame.common.UriToPathUtil
import com.dorrevex.videotranslation.common.frame.dialog.adapter.SourceAdapter
import com.dorrevex.videotranslation.common.frame.view.smartrefresh.PreRefreshLayout
import com.dorrevex.videotranslation.common.listener.OnClickListener
import com.dorrevex.videotranslation.db.bean.DocumentDisplayBean
import com.dorrevex.videotranslation.ui.BaseActivity
import com.dorrevex.videotranslation.ui.file.adapter.FileTypeAdapter
import com.dorrevex.videotranslation.ui.file.adapter.UpFileListAdapter

import java.io.File
import java.util.Locale

import timber.log.Timber

class FileSelectActivity : BaseActivity() {
    /**
     * Horizontal chip row for the source filter; its selectId is kept equal to srouse so the
     * highlighted chip matches the filter in use.
     */
    var screenAdapter: SourceAdapter? = null
    /**
     * Chip row for the extension filter; its selectId mirrors type.
     */
    var fileTypeAdapter: FileTypeAdapter? = null

    /**
     * Sort direction for srot: true puts older files first, false newer first, and false is the
     * start state.
     */
    var isSort :Boolean = false
    /**
     * True while a scan is running, so the empty-state image is not shown for a list that is still
     * filling.
     */
    private var isRefresh = true
    /**
     * Source filter read by screenData: 0 shows all, 1 to 3 need a path keyword, and 4 excludes
     * all three keywords.
     */
    var srouse :Int=0
    /**
     * Extension filter read by screenData: 0 shows all, 1 to 3 need mp3, wma or wav, and 4
     * excludes those three.
     */
    var type = 0

    /**
     * Path picked in the list; it stays empty until a row is tapped, and the upload button refuses
     * to return while it is empty.
     */
    var fileurl = ""

    /**
     * Gets every scanned file, the same as list2, but list2 is the one that is sorted and
     * filtered.
     */
    var list: ArrayList<DocumentDisplayBean>? = ArrayList()
    /**
     * Filtered subset handed to UpFileListAdapter; it is rebuilt from list2 on every filter pass.
     */
    var list1 :ArrayList<DocumentDisplayBean>? = ArrayList()
    /**
     * Master list of scan results, cleared at the start of each scan and reordered in place by
     * srot.
     */
    var list2 :ArrayList<DocumentDisplayBean>? = ArrayList()
    var paths: ArrayList<String> = ArrayList()

    /**
     * Built with the no-argument constructor while the activity initialises, so it runs on the
     * main thread. Message 1 adds one DocumentDisplayBean, 2 ends a scan, and 4 refilters by
     * search text only.
     */
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            Log.e("handler", msg.what.toString() + "")
            when (msg.what) {
                1 -> {
                    list!!.add(msg.obj as DocumentDisplayBean)
                    list2!!.add(msg.obj as DocumentDisplayBean)

                }

                // Scan finished: clears the search box and resets the source filter to 0 but keeps
                // the type filter. It then sorts with the current isSort and stops the refresh
                // spinner. isRefresh turns false so the empty-state image may now appear.
                2 -> {
                    findViewById<EditText>(R.id.et_search).setText("")
                    srouse = 0
                    screenAdapter!!.selectId = 0
                    screenAdapter!!.notifyDataSetChanged()

                    isRefresh = false
                    srot(this)
                    findViewById<PreRefreshLayout>(R.id.refreshLayout).finishRefresh()
                }

                // Filters by the search text alone, ignoring srouse and type, and updates the view
                // at once instead of posting as screenData does.
                4 -> {
                    list1!!.clear()
                    val s=findViewById<EditText>(R.id.et_search).text.toString()
                    for (i in list2!!.indices) {
                        if(StringUtils.isNotEmpty(s))
                        {
                            // The match is case-sensitive and uses the display name, not the path.
                            if(list2!![i].name.contains(s!!))
                                list1!!.add(list2!![i])
                        }else{
                            list1!!.add(list2!![i])
                        }
                    }

                    if (findViewById<ImageView>(R.id.iv_nodata) != null && !isRefresh) {
                        if (list1!!.size == 0) {
                            findViewById<ImageView>(R.id.iv_nodata).visibility = View.VISIBLE
                        } else {
                            findViewById<ImageView>(R.id.iv_nodata).visibility = View.INVISIBLE
                        }
                    }
                    findViewById<TextView>(R.id.tv_size).text = list1!!.size.toString()
                    val adapter = findViewById<RecyclerView>(R.id.mRecyclerView).adapter as UpFileListAdapter
                    adapter.setData(list1!!, true)
                }

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_file_select)
        // From API 30 the scan needs all-files access. Without it the settings screen opens, and
        // setup waits for request 200 in onActivityResult.
        if (Build.VERSION.SDK_INT >= 30) {
            if (!Environment.isExternalStorageManager()) {
                val intent = Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                intent.data = Uri.parse("package:" + packageName)
                startActivityForResult(intent, 200)
                return
            }

            initial()
            initRequest()
        } else {

            // Below API 30 no all-files grant is needed, so setup runs at once.
            initial()
            initRequest()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                0x00001 -> {
                    val uri = data!!.data
                    val filePath = UriToPathUtil.getImagePathAbove19(this, uri)
                    Log.i("hxl","filePath=="+filePath)

                }

                // The path is used only for the log, and no result is set before closing, so the
                // caller gets the default cancelled result.
                10 -> {
                    val uri = data!!.data
                    val filePath = UriToPathUtil.getPath(this, uri)
                    Log.e("======================",filePath!!)
finish()
                }

                100 -> {
                    val stringArrayListExtra =
                        data!!.getStringArrayListExtra("file_path_list")
                    for (path in stringArrayListExtra!!) {
                       setResult(RESULT_OK, Intent().putExtra("fileurl", path.replace("file://", "")))
                        finish()
                    }
                }
            }
        }
        // Checked outside the RESULT_OK block, because the access state has to be read again
        // whatever the settings screen returns; if access is still denied the screen closes.
        if (requestCode == 200) {
            if (Environment.isExternalStorageManager()) {

                initial()
                initRequest()
            } else {
                finish()
            }

        }
    }


    override fun initView() {
        setTitle("选择音频")


        RequestUtitls.preloading(
            current,
            rowCount,
            findViewById<RecyclerView>(R.id.mRecyclerView),
            findViewById<PreRefreshLayout>(R.id.refreshLayout)
        )
        // The whole scan arrives as one list, so paging by load-more is turned off.
        findViewById<PreRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)

        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(activity)
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = UpFileListAdapter("",
            ArrayList<Any>(), object : OnClickListener {
                override fun click(arg1: Int, arg2: Any) {
                    // Only action code 1 selects; the adapter highlights the row by its path, and
                    // fileurl keeps that path for the upload button.
                    if (arg1 == 1) {
                        val file: DocumentDisplayBean = arg2 as DocumentDisplayBean
                        (findViewById<RecyclerView>(R.id.mRecyclerView).adapter as UpFileListAdapter).setSelect(file.file)
                        fileurl = file.file
                    }
                }
            })
        val animator: DefaultItemAnimator =
            findViewById<RecyclerView>(R.id.mRecyclerView).itemAnimator as DefaultItemAnimator
        // Stops the change animation from running when a row is redrawn to show or clear its
        // selection highlight.
        animator.supportsChangeAnimations = false
    }

    override fun initData() {
        val data = ScreenData()
        var manager = LinearLayoutManager(activity)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.rv_list_source).layoutManager = manager
        screenAdapter = SourceAdapter(data.srouseData, activity)
        findViewById<RecyclerView>(R.id.rv_list_source).adapter = screenAdapter
        // The tapped chip's id becomes srouse, and the list is refiltered at once against the
        // current list2.
        screenAdapter!!.setOnItemClickListener {
            srouse = it.id
            screenAdapter!!.selectId = it.id
            screenAdapter!!.notifyDataSetChanged()
            screenData()
        }

        findViewById<RecyclerView>(R.id.rv_list_type).layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        fileTypeAdapter = FileTypeAdapter(data.fileTypeData, activity)
        findViewById<RecyclerView>(R.id.rv_list_type).adapter = fileTypeAdapter
        // Works the same way for the extension filter, storing the id in type.
        fileTypeAdapter!!.setOnItemClickListener {
            type = it.id
            fileTypeAdapter!!.selectId = it.id
            fileTypeAdapter!!.notifyDataSetChanged()
            screenData()
        }
    }

    override fun initListener() {
        findViewById<PreRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener {//刷新数据
                // Pulling down rescans from scratch and drops any sort or filter results until
                // message 2 arrives.
                initRequest()
            }

        findViewById<CheckedTextView>(R.id.tv_file_search).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                val filters = ArrayList<String>()
                // Limits the external picker to audio; its result comes back through request 100
                // in onActivityResult.
                filters.add("audio")
                val fileSelector = FileSelector.Builder(activity)
                    .setFileRoot("")
                    .setIsMultiple(false)
                    .setFilters(filters)
                    .intent
                startActivityForResult(fileSelector, 100)
            }

        })
        findViewById<TextView>(R.id.tv_up_file).setOnClickListener() {
            if(fileurl == "")
            {
                UIUtils.toastByText("请选择文件")
                return@setOnClickListener
            }
            setResult(RESULT_OK,Intent().putExtra("fileurl",fileurl))
            finish()
        }


        findViewById<TextView>(R.id.tv_sort).setOnClickListener() {
            // Flips the arrow image vertically to show the new direction, then re-sorts list2 on
            // the handler's thread.
            if (isSort) {
                findViewById<ImageView>(R.id.iv_sort_down).scaleY =
                    1f
                isSort = false
            } else {
                findViewById<ImageView>(R.id.iv_sort_down).scaleY =
                    -1f
                isSort = true
            }
            srot(handler)
        }
        findViewById<TextView>(R.id.tv_search).setOnClickListener() {
            screenData()
        }

    }

    override fun initRequest() {
        // Marks a scan in progress and empties all three lists, so message 1 refills them from
        // nothing.
        isRefresh = true


        list2!!.clear()
        list!!.clear()
        list1!!.clear()
        Log.i("pathsize", paths.size.toString() + "")
        // The scan runs off the main thread; its results reach the lists only through handler
        // messages.
        PhoneApplication.executorMian.execute(Runnable {
            ScanFileCountUtil.scanFile(
                handler,
                ScanFileCountUtil.KIND_AUDIO
            )
        })
    }

    /**
     * Sorts list2 in place on the handler's thread by each file's last-modified time, then refilters
     * through screenData. When isSort is true older files come first; when false newer files come
     * first. A missing file reports time 0, so it counts as the oldest.
     */
    private fun srot(handler: Handler) {
        // Posted, so the sort runs after any messages already queued and on the same thread that
        // adds scan results.
        handler.post {
        try {
            list2!!.sortWith(Comparator { o1, o2 ->
                val d1 = File(o1.file)
                val d2 = File(o2.file)
                val diff =
                    d1.lastModified() - d2.lastModified()
                if (isSort) {
                    if (diff > 0) {
                        1
                    } else if (diff == 0L) {
                        0
                    } else {
                        -1
                    }
                } else {
                    if (diff <= 0) {
                        if (diff == 0L)
                            0 else
                            1
                    } else {
                        -1
                    }
                }
            })
            Log.e("srot", isSort.toString() + "")
            screenData()
        } catch (e: Exception) {
        }

    }
    }

    private fun screenData() {
        list1!!.clear()
        val s=findViewById<EditText>(R.id.et_search).text.toString()
        for (i in list2!!.indices) {
            var file:String = list2!![i].file
            // The extension is the text after the last dot, lowercased: "/Music/Song.MP3" gives
            // "mp3". A path with no dot gives the whole path, which only type 0 or 4 lets through.
            var substring = file.substring(file.lastIndexOf(".") + 1)
            substring = substring.lowercase(Locale.getDefault())
            // Source keywords are matched anywhere in the lowercased full path, including folder
            // names.
            file = list2!![i].file.lowercase(Locale.getDefault())
            var isSearch = true
            // With srouse 4, a file under any folder containing "tencent" is dropped, while other
            // paths pass.
            if (srouse == 1) {
                if (!file.contains("weixin")) {
                    isSearch = false
                }
            } else if (srouse == 2) {
                if (!file.contains("tencent")) {
                    isSearch = false
                }
            } else if (srouse == 3) {
                if (!file.contains("dingtalk")) {
                    isSearch = false
                }
            } else if (srouse == 4) {
                if (file.contains("weixin")  ||file.contains("tencent")  ||
                    file.contains("dingtalk") ) {
                    isSearch = false
                }
            }
            // Example: with type 4, "a.flac" passes and "a.wav" is dropped; with type 2 only wma
            // passes.
            if (type == 1) {
                if (substring != "mp3") {
                    isSearch = false
                }
            } else if (type == 2) {
                if (substring != "wma") {
                    isSearch = false
                }
            } else if (type == 3) {
                if (substring != "wav") {
                    isSearch = false
                }
            } else if (type == 4) {
                if (substring == "mp3" || substring == "wma" || substring == "wav") {
                    isSearch = false
                }
            }
            if (isSearch) {
                // The name test runs only after both filters pass and, as in message 4, is
                // case-sensitive.
                if(StringUtils.isNotEmpty(s))
                {
                    if(list2!![i].name.contains(s!!))
                        list1!!.add(list2!![i])
                }else{
                    list1!!.add(list2!![i])
                }
            }
        }
        // The list is rebuilt at once, but the view update is posted, so tv_size and the adapter
        // change on the next handler turn.
        handler.post() {
            Timber.e("srouse:" + srouse)
            if (findViewById<ImageView>(R.id.iv_nodata) != null && !isRefresh) {
                if (list1!!.size == 0) {
                    findViewById<ImageView>(R.id.iv_nodata).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.iv_nodata).visibility = View.INVISIBLE
                }
            }
            findViewById<TextView>(R.id.tv_size).text = list1!!.size.toString()
            val adapter = findViewById<RecyclerView>(R.id.mRecyclerView).adapter as UpFileListAdapter
            adapter.setData(list1!!, true)
        }
    }


    override fun onPause() {
        super.onPause()
        // Runs on every pause, not only on finish, so the player is released even while the picker
        // or settings screen covers this one.
        TalkTranslateAudioPlayUtils.getInstance().release()

    }

}
