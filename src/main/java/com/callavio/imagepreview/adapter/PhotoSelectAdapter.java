/*
 * Backs a grid of local media in which position 0 is an "add" cell and every later position p
 * shows imgPathlist[p - 1]. getView inflates item_photoupload only when the recycled view has no
 * cached holder, then either resets the cell (add cell or empty path) or binds it. Binding loads a
 * square thumbnail through GlideImageApp, shows a video badge with a duration looked up in
 * durationMap, and shows the selected state from selectPath. The activity owns the selection:
 * tapping the check icon calls activity.selectView with the imgPathlist index, and the setters
 * only swap references.
 */
package com.callavio.imagepreview.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.callavio.imagepreview.R;
import com.callavio.imagepreview.ui.PhotoSelectActivity;
import com.callavio.imagepreview.utils.GlideImageApp;
import com.callavio.imagepreview.utils.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片选择本地相册适配器
 */
public class PhotoSelectAdapter extends BaseAdapter {

    // 适配器中本地图片数组（图片路径）
    private String[] imgPathlist;
    // 已经被选中的图片集合
    private ArrayList<String> selectPath;
    // 本地相册selectActivity
    private PhotoSelectActivity activity;
    // 单个图片Item宽度
    private int width;
    // 本地图片对应的视频时长
    private Map<String, String> durationMap = new HashMap<String, String>();

    /**
     * The arrays and list are kept by reference, not copied. width is used both as the side of the
     * square cell and as the requested thumbnail size.
     */
    public PhotoSelectAdapter(String[] imgPathlist, ArrayList<String> selectPath, Map<String, String> durationMap,
                              PhotoSelectActivity activity, int width) {
        super();
        this.imgPathlist = imgPathlist;
        this.selectPath = selectPath;
        this.durationMap = durationMap;
        this.activity = activity;
        this.width = width;
    }

    /**
     * None of the setters calls notifyDataSetChanged, so the caller must refresh the grid after
     * replacing data.
     */
    public void setImgPathlist(String[] imgPathlist) {
        this.imgPathlist = imgPathlist;
    }

    public void setSelectPath(ArrayList<String> selectPath) {
        this.selectPath = selectPath;
    }

    public void setDurationMap(Map<String, String> durationMap) {
        this.durationMap = durationMap;
    }

    /**
     * Example: 3 paths give a count of 4, with the add cell first.
     */
    @Override
    public int getCount() {
        // 第0项为添加按钮
        return imgPathlist.length + 1;
    }

    /**
     * Maps adapter positions to array indices: position 1 gives imgPathlist[0]. Position 0 and any
     * position past the end give null, which getView turns into an add cell or a blank cell.
     */
    @Override
    public String getItem(int position) {
        if (position == 0) {
            return null;
        } else {
            if (position - 1 < imgPathlist.length) {
                return imgPathlist[position - 1];
            } else {
                return null;
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoUploadViewHolder photoUploadHolder = null;
        // 加载数据
        String path = "";
        // A recycled view without the keyed holder tag is treated as foreign and inflated again.
        if (convertView == null || convertView.getTag(R.id.tag_photoupload) == null) {
            // The view is inflated with a null parent, so the square layout params must be set
            // explicitly on the next line.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_photoupload, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(width, width));
            photoUploadHolder = new PhotoUploadViewHolder();
            photoUploadHolder.imageItem = (ImageView) convertView.findViewById(R.id.imageItem);
            photoUploadHolder.checked = (ImageView) convertView.findViewById(R.id.checked);
            photoUploadHolder.checkedBackground = convertView.findViewById(R.id.checkedBackground);
            photoUploadHolder.video_duration = (TextView) convertView.findViewById(R.id.video_duration);
            photoUploadHolder.tv_sort = (TextView) convertView.findViewById(R.id.tv_sort);
            photoUploadHolder.iv_video_bg = (ImageView) convertView.findViewById(R.id.iv_video_bg);
            photoUploadHolder.iv_add = (ImageView) convertView.findViewById(R.id.iv_add);
            photoUploadHolder.imageItem.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The holder goes under a keyed tag so that the plain setTag call further down cannot
            // overwrite it.
            convertView.setTag(R.id.tag_photoupload, photoUploadHolder);
        } else {
            photoUploadHolder = (PhotoUploadViewHolder) convertView.getTag(R.id.tag_photoupload);
        }
        // resetCell clears whatever a recycled thumbnail cell left behind before the add icon is
        // shown.
        if (position == 0) {
            resetCell(photoUploadHolder);
            photoUploadHolder.iv_add.setVisibility(View.VISIBLE);
        } else {
            path = getItem(position);
            // A null or empty path still returns a valid, cleared cell, so the grid keeps its
            // layout.
            if (ImageUtils.get().isNotEmpty(path) == false) {
                // 路径为空时返回空白item
                resetCell(photoUploadHolder);
                photoUploadHolder.iv_add.setVisibility(View.GONE);
                return convertView;
            }
            photoUploadHolder.iv_add.setVisibility(View.GONE);
            // The default tag holds the adapter position as text, kept separate from the holder's
            // keyed tag.
            convertView.setTag("photoselect" + position);
            // The extension is the text after the last '.'. For a path with no dot, lastIndexOf
            // returns -1, so the whole path is compared.
            if (("png").equals(path.substring(path.lastIndexOf(".") + 1, path.length()))
                    || ("jpg").equals(path.substring(path.lastIndexOf(".") + 1, path.length()))) {
                // 加载本地图片（imageItem）
                GlideImageApp.loadImage(activity, path, photoUploadHolder.imageItem, width, width,
                        R.color.photo_load, R.color.photo_load, null);
            } else {
                // 加载本地图片（imageItem）
                GlideImageApp.loadImage(activity, path, photoUploadHolder.imageItem, width, width,
                        R.color.photo_load, R.color.photo_load, null);
            }
            // The duration text is looked up by full path and falls back to "00:00" when
            // durationMap has no entry.
            if (ImageUtils.get().isVideo(path)) {// 属于视频
                photoUploadHolder.iv_video_bg.setVisibility(View.VISIBLE);
                photoUploadHolder.video_duration.setVisibility(View.VISIBLE);
                // 获取视频时长
                if (durationMap.containsKey(path)) {
                    photoUploadHolder.video_duration.setText(durationMap.get(path));
                } else {
                    photoUploadHolder.video_duration.setText("00:00");
                }
            } else {// 不属于视频
                photoUploadHolder.iv_video_bg.setVisibility(View.GONE);
                photoUploadHolder.video_duration.setVisibility(View.GONE);
            }
            // 排序数字不显示
            photoUploadHolder.tv_sort.setVisibility(View.GONE);
            // 判断图片是否被选中
            if (selectPath.contains(path)) {
                // Selection means the exact path string is in selectPath. An alpha of 128 out of
                // 255 makes the overlay about half opaque.
                photoUploadHolder.checkedBackground.setVisibility(View.VISIBLE);
                photoUploadHolder.checkedBackground.getBackground().setAlpha(128);
                photoUploadHolder.checked.setVisibility(View.VISIBLE);
                photoUploadHolder.checked.setImageResource(R.drawable.photo_checked_normal2);
            } else {
                photoUploadHolder.checkedBackground.setVisibility(View.GONE);
                // Unselected cells still show the check view, with the unchecked drawable, so it
                // stays tappable.
                photoUploadHolder.checked.setVisibility(View.VISIBLE);
                photoUploadHolder.checked.setImageResource(R.drawable.photo_unchecked_normal2);
            }
            // The listener is set again on every bind, so a recycled cell reports its current
            // position. Subtracting 1 turns it back into an imgPathlist index because the add cell
            // takes position 0.
            photoUploadHolder.checked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 选中或者取消一个item的选中状态
                    activity.selectView(position - 1);
                }
            });
        }
        return convertView;
    }

    /**
     * Cancels any pending Glide load so an old request cannot land in the reused cell. It also
     * clears the image's tag stored under its own id, then hides every overlay and drops the click
     * listener. iv_add is left to the caller.
     */
    private static void resetCell(PhotoUploadViewHolder holder) {
        Glide.with(holder.imageItem).clear(holder.imageItem);
        holder.imageItem.setTag(holder.imageItem.getId(), null);
        holder.checked.setVisibility(View.GONE);
        holder.checked.setOnClickListener(null);
        holder.checkedBackground.setVisibility(View.GONE);
        holder.iv_video_bg.setVisibility(View.GONE);
        holder.video_duration.setVisibility(View.GONE);
        holder.tv_sort.setVisibility(View.GONE);
    }

    /**
     * Caches the cell's child views so findViewById runs only at inflation.
     */
    private static class PhotoUploadViewHolder {
        // 根据状态（选中或者取消）显示不同的图片
        private ImageView checked;
        // 选中时的遮罩层
        private ImageView checkedBackground;
        // 展示本地相册中的图片，图片路径：imgPathlist
        private ImageView imageItem;
        // 视频文件时长：video_duration
        private TextView video_duration;
        // 选择顺序：tv_sort
        private TextView tv_sort;
        // 视频文件首页背景：iv_video_bg
        private ImageView iv_video_bg;
        // 添加按钮：iv_add
        private ImageView iv_add;
    }
}
