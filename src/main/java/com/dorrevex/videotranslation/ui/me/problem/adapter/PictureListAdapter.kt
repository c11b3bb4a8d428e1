/*
 * Shows picked images in a grid with a trailing add cell and reports taps to an OnClickListener as
 * numeric action codes. The adapter keeps the caller's list by reference, so the owner can change
 * it directly and then call notifyDataSetChanged, as FeedBackMsgDialog does.
 */
package com.dorrevex.videotranslation.ui.me.problem.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.luck.picture.lib.entity.LocalMedia
import com.dorrevex.videotranslation.R
import com.dorrevex.videotranslation.databinding.SelectPicItemBinding
import com.dorrevex.videotranslation.ui.me.problem.listener.OnClickListener

/**
 *
 * 增加图片
 *
 */
class PictureListAdapter(
    val activity: Activity, val countPic: Int, val list: ArrayList<LocalMedia>,
    private val listener: OnClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replaces the contents of the shared list in place instead of swapping the reference, so the
     * owner's reference still sees the same data.
     */
    fun setData(data: List<LocalMedia>) {
        this.list.clear()
        this.list.addAll(data)
        this.notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: SelectPicItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.select_pic_item, parent, false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // An extra add cell is appended only while fewer than countPic images are held: with
        // countPic 10, three images give 4 cells and ten images give 10 cells with no add cell.
        return if (list.size < countPic) {
            list.size + 1
        } else {
            list.size
        }

    }

    /**
     * Returns null for the add-cell position, which is how binding and clicks tell it apart from
     * an image.
     */
    fun getItem(position: Int): LocalMedia? {
        return if (position < list.size) list[position]
        else null
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as ViewHolder
        val item = getItem(position)
        if (item == null) {
            holder.databinding.ivDeleteItem.setVisibility(View.GONE)
            holder.databinding.rvPic.setImageResource(R.drawable.item_add)
        } else {
            holder.databinding.ivDeleteItem.setVisibility(View.VISIBLE)
            Glide.with(activity).asBitmap().apply(RequestOptions())
                .load(item.realPath)
                .into(holder.databinding.rvPic)
        }
    }

    // RecyclerView.ViewHolder
    inner class ViewHolder(val databinding: SelectPicItemBinding) : RecyclerView.ViewHolder(databinding.root) {
        init {
            // Positions are read at click time through adapterPosition, not captured at bind, so
            // they stay correct after deletions; NO_POSITION means the holder is being removed.
            databinding.setListener { v: View ->
                if (adapterPosition == RecyclerView.NO_POSITION) return@setListener
                val id = v.id
                when (id) {
                      // A tap on the add cell sends code 3 with its position, a tap on an image
                      // sends code 2 with the LocalMedia itself, and code 1 carries the position
                      // of the image to delete.
                      R.id.rv_pic -> {
                        if (getItem(adapterPosition) == null) {
                            listener.click(3, adapterPosition)
                        }else{
                            listener.click(2, list[adapterPosition])
                        }
                    }
                    R.id.iv_delete_item -> listener.click(1, adapterPosition)

                }
            }
        }
    }

}
