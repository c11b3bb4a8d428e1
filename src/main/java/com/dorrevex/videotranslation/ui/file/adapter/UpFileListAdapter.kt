/*
 * Shows document files in a RecyclerView, each row with a name, modification time, size, a
 * selection mark and a play/stop button. The caller fills the shared list through setData, addData
 * or addList, and passes the chosen file path to setSelect; rows whose file equals selectdata get
 * the pressed icon. Tapping a row hands the item to the OnClickListener with type 1, while tapping
 * the row's icon starts or stops playback through TalkTranslateAudioPlayUtils. playId holds the
 * path being played, and each change to it from the playback callbacks redraws every row so that
 * only the playing one shows the stop icon.
 */
package com.dorrevex.videotranslation.ui.file.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.dorrevex.videotranslation.R
import com.dorrevex.videotranslation.common.TalkTranslateAudioPlayUtils
import com.dorrevex.videotranslation.common.frame.common.FileUtils
import com.dorrevex.videotranslation.common.listener.OnClickListener
import com.dorrevex.videotranslation.databinding.FileItemSelectBinding
import com.dorrevex.videotranslation.db.bean.DocumentDisplayBean
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

//上传文件
class UpFileListAdapter (
  var selectdata: String,
  val list: MutableList<Any>,
  private val listener: OnClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  /**
   * Path of the file being played, or empty when nothing plays; each row compares it with its own
   * file to pick the play or stop icon.
   */
  var playId:String =""

  /**
   * With isRefresh true the list is replaced, otherwise data is appended; every element must be a
   * DocumentDisplayBean because binding casts to it.
   */
  fun setData(data: List<Any>, isRefresh: Boolean) {
    if (isRefresh) {
      list.clear()
    }
    list.addAll(data)
    notifyDataSetChanged()
  }

  fun addData(data: DocumentDisplayBean) {
    list.add(data)
    notifyDataSetChanged()
  }

  fun addList(data: List<DocumentDisplayBean>) {
    list.addAll(data)
    notifyDataSetChanged()
  }

  //刷新列表
  fun setSelect(type1: String) {
    selectdata = type1
    notifyDataSetChanged()
  }

  inner class ViewHolder(val databinding: FileItemSelectBinding) :
  RecyclerView.ViewHolder(databinding.root) {
    init {
      databinding.listener=View.OnClickListener{
        // position is read when the row is tapped, not when the holder is built, so it gives the
        // holder's current place in list.
        listener.click(1,list[position])
      }
    }
  }

  override fun getItemViewType(position: Int): Int {
    return 1
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val databinding =
      DataBindingUtil.inflate<ViewDataBinding>(
        LayoutInflater.from(parent.context), R.layout.file_item_select, parent, false
      ) as FileItemSelectBinding
    return ViewHolder(databinding)
  }

  override fun getItemCount(): Int {
    return list.size
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    (holder as ViewHolder).apply {
      val data = list[position] as DocumentDisplayBean
      if (selectdata == data.file) {
        holder.databinding.ivChoose.setImageResource(R.drawable.icon_file_pressed)
      } else {
        holder.databinding.ivChoose.setImageResource(R.drawable.icon_file_normal)
      }
      holder.databinding.tvName.text=data.name
      val file= File(data.file)
      // lastModified and length return 0 for a missing file, so such a row shows the epoch time
      // and a zero size.
      val date = Date(file.lastModified())
      val format:DateFormat=SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
      holder.databinding.tvTime.text=format.format(date)
      holder.databinding.tvFileSize.text= FileUtils.ShowLongFileSzie(file.length())
      holder.databinding.ivIcon.setImageResource(R.drawable.ic_file_voice_play)
      if(playId==data.file){
        holder.databinding.ivIcon.setImageResource(R.drawable.ic_file_voice_stop)
      }else{
        holder.databinding.ivIcon.setImageResource(R.drawable.ic_file_voice_play)
      }
      holder.databinding.ivIcon.setOnClickListener {
        // Tapping the row that is playing stops playback and clears playId; tapping any other row
        // makes it the playing one.
        if(playId==data.file){
          TalkTranslateAudioPlayUtils.getInstance().stop()
          holder.databinding.ivIcon.setImageResource(R.drawable.ic_file_voice_play)
          playId=""
        }else{
          playId=data.file
          holder.databinding.ivIcon.setImageResource(R.drawable.ic_file_voice_stop)
          TalkTranslateAudioPlayUtils.getInstance().play(data.file, object : TalkTranslateAudioPlayUtils.OnTalkTranslateAudioPlayListener{
            override fun onPlayStart() {
              playId=data.file
              holder.databinding.ivIcon.setImageResource(R.drawable.ic_file_voice_stop)
              // Rebinding every row resets the icon of whichever row was playing before.
              notifyDataSetChanged()
            }

            override fun onPlayComplement() {
              playId=""
              holder.databinding.ivIcon.setImageResource(R.drawable.ic_file_voice_play)
              notifyDataSetChanged()
            }

          })
        }
      }
    }
  }

}
