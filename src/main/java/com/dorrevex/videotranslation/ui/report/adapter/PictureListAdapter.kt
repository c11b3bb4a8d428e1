/*
 * Shows the pictures held in list as select_pic_item cells, plus one trailing "add" cell while
 * fewer than countPic pictures are held. getItemCount and getItem agree on that layout: a position
 * at or past list.size gives null. onBindViewHolder draws a null position as the add icon with no
 * delete button, and the click handler reports it as code 3. Tapping a picture reports code 2 with
 * its LocalMedia, and tapping its delete icon reports code 1 with the position. list is the object
 * the caller passed in, and setData refills it in place.
 */
package com.dorrevex.videotranslation.ui.report.adapter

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

class PictureListAdapter(
    val activity: Activity,
    val countPic: Int, val list: ArrayList<LocalMedia>, private val listener: OnClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Clears and refills the same list object instead of replacing the reference, so a caller
     * holding list sees the new contents. A full refresh is needed because the add cell may appear
     * or disappear.
     */
    fun setData(data: List<LocalMedia>) {
        list.clear()
        list.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding: SelectPicItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.select_pic_item, parent, false
        )
        return ViewHolder(binding)
    }

    /**
     * With countPic = 3, two pictures give 3 cells, the last being the add cell, and three
     * pictures give 3 cells with no add cell.
     */
    override fun getItemCount(): Int {
        // one extra slot for the "add" item while below the limit
        return if (list.size < countPic) {
            list.size + 1
        } else {
            list.size
        }
    }

    /**
     * getItemCount can produce only one position past list.size, the add cell, and that position
     * maps to null here.
     */
    fun getItem(position: Int): LocalMedia? {
        return if (position < list.size) {
            list[position]
        } else {
            null
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        val holder = holder as ViewHolder
        val item = getItem(position)
        if (item == null) {
            holder.databinding.ivDeleteItem.visibility = View.GONE
            holder.databinding.rvPic.setImageResource(R.drawable.item_add)
        } else {
            holder.databinding.ivDeleteItem.visibility = View.VISIBLE
            // Glide loads realPath into the reused ImageView, so a recycled holder that last
            // showed the add icon now shows the picture.
            Glide.with(activity)
                .asBitmap()
                .apply(RequestOptions())
                .load(item.realPath)
                .into(holder.databinding.rvPic)
        }

    }

    inner class ViewHolder(val databinding: SelectPicItemBinding) :
        RecyclerView.ViewHolder(databinding.root) {
        init {
            databinding.listener = View.OnClickListener {
                // A holder that is being removed or is not yet laid out has no adapter position,
                // so its clicks are ignored.
                if (adapterPosition == RecyclerView.NO_POSITION) return@OnClickListener
                when (it.id) {
                    R.id.iv_delete_item -> {
                        listener.click(1, adapterPosition)
                    }
                    R.id.rv_pic -> {
                        // Uses the same null test as onBindViewHolder to tell the add cell from a
                        // picture.
                        if (getItem(adapterPosition) == null) {
                            listener.click(3, adapterPosition)
                        } else {
                            listener.click(2, list[adapterPosition])
                        }
                    }
                }
            }
        }
    }
}
