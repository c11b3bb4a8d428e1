/*
 * Backs a grid of ExampleBean items, where adapter position maps directly to the exampleList index
 * and there is no add cell. An item with an empty sourceUrl gets a new blank square view. Other
 * items reuse or inflate item_photoupload with a cached holder, load the thumbnail through
 * GlideImageApp, show a video badge with empty duration text, and mark selection when sourceUrl is
 * in selectPath. Tapping the check icon calls activity.selectVideo with the position; the activity
 * owns the selection state.
 */
package com.callavio.imagepreview.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.callavio.imagepreview.R;
import com.callavio.imagepreview.ui.PhotoSelectActivity;
import com.callavio.imagepreview.ui.entity.ExampleBean;
import com.callavio.imagepreview.utils.GlideImageApp;
import com.callavio.imagepreview.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频选择本地相册适配器
 */
public class VideoSelectAdapter extends BaseAdapter {

    // 适配器中包含本地视频文件实体类Bean
    private List<ExampleBean> exampleList;
    // 存储选择的数据
    private ArrayList<String> selectPath;
    // selectVideoactivity
    private PhotoSelectActivity activity;
    // 定义图片大小
    private int width;

    /**
     * The list references are kept as passed, so changes the caller makes to them show on the next
     * refresh.
     */
    public VideoSelectAdapter(List<ExampleBean> exampleList, ArrayList<String> selectPath,
                              PhotoSelectActivity activity, int width) {
        super();
        this.exampleList = exampleList;
        this.selectPath = selectPath;
        this.activity = activity;
        this.width = width;
    }

    /**
     * The setters only swap references; the caller has to call notifyDataSetChanged.
     */
    public void setExampleList(List<ExampleBean> exampleList) {
        this.exampleList = exampleList;
    }

    public void setSelectPath(ArrayList<String> selectPath) {
        this.selectPath = selectPath;
    }

    @Override
    public int getCount() {
        return exampleList.size();
    }

    /**
     * Returns null for a position past the end of exampleList instead of throwing.
     */
    @Override
    public ExampleBean getItem(int position) {
        if (position < exampleList.size()) {
            return exampleList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoUploadViewHolder photoUploadHolder = null;

        ExampleBean selectObj = getItem(position);
        // The blank view carries no holder tag, so if it comes back later as convertView, the
        // check below inflates a proper cell.
        if (ImageUtils.get().isNotEmpty(selectObj.sourceUrl) == false) {
            View emptyView = new View(activity);
            emptyView.setLayoutParams(new AbsListView.LayoutParams(width, width));
            return emptyView;
        }
        // Inflates only when there is no reusable view with a cached holder, and forces the cell
        // to width × width.
        if (convertView == null || convertView.getTag(R.id.tag_photoupload) == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_photoupload, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(width, width));
            photoUploadHolder = new PhotoUploadViewHolder();
            // 视频文件缩略图：imageItem
            photoUploadHolder.imageItem = (ImageView) convertView.findViewById(R.id.imageItem);
            photoUploadHolder.checked = (ImageView) convertView.findViewById(R.id.checked);
            photoUploadHolder.checkedBackground = convertView.findViewById(R.id.checkedBackground);
            photoUploadHolder.video_duration = (TextView) convertView.findViewById(R.id.video_duration);
            photoUploadHolder.tv_sort = (TextView) convertView.findViewById(R.id.tv_sort);
            photoUploadHolder.iv_video_bg = (ImageView) convertView.findViewById(R.id.iv_video_bg);
            photoUploadHolder.imageItem.setScaleType(ImageView.ScaleType.CENTER_CROP);
            /**
             * 参数1：需要存储一个Tag的key，可以使用id的形式。
             * 参数2：要存储的Object值。
             */
            convertView.setTag(R.id.tag_photoupload, photoUploadHolder);
        } else {
            // 复用View时取出保存的ViewHolder
            photoUploadHolder = (PhotoUploadViewHolder) convertView.getTag(R.id.tag_photoupload);
        }
        // 加载数据
        convertView.setTag("photoselect" + position);
        // 加载本地图片（imageItem）
        GlideImageApp.loadImage(activity, selectObj.sourceUrl, photoUploadHolder.imageItem, width, width,
                R.color.photo_load, R.color.photo_load, null);
        // 判断是否为视频文件
        if (ImageUtils.get().isVideo(selectObj.sourceUrl)) {// 属于视频文件
            // 视频缩略图背景设置为：iv_video_bg
            photoUploadHolder.iv_video_bg.setVisibility(View.VISIBLE);
            // 视频时长显示区域显示为：video_duration
            photoUploadHolder.video_duration.setVisibility(View.VISIBLE);
            // 时长显示为空
            photoUploadHolder.video_duration.setText("");
        } else {
            // For non-video items the badge and duration are hidden, so a recycled video cell
            // leaves no trace.
            photoUploadHolder.iv_video_bg.setVisibility(View.GONE);
            photoUploadHolder.video_duration.setVisibility(View.GONE);
        }
        // 排序数字不显示
        photoUploadHolder.tv_sort.setVisibility(View.GONE);
        // 判断视频文件是否被选中
        if (selectPath.contains(selectObj.sourceUrl)) {
            // The overlay alpha of 128 out of 255 is about half opaque. Selection is matched on
            // the exact sourceUrl string.
            photoUploadHolder.checkedBackground.setVisibility(View.VISIBLE);
            photoUploadHolder.checkedBackground.getBackground().setAlpha(128);
            photoUploadHolder.checked.setVisibility(View.VISIBLE);
            photoUploadHolder.checked.setImageResource(R.drawable.photo_checked_normal2);
        } else {
            photoUploadHolder.checkedBackground.setVisibility(View.GONE);
            photoUploadHolder.checked.setVisibility(View.VISIBLE);
            // Unselected cells keep the check view visible with the unchecked drawable, so it can
            // still be tapped.
            photoUploadHolder.checked.setImageResource(R.drawable.photo_unchecked_normal2);
        }
        // Rebound on each getView call, so a recycled cell reports its current position, which is
        // also the exampleList index.
        photoUploadHolder.checked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 选择或者取消一个item的选中状态
                activity.selectVideo(position);
            }
        });
        return convertView;
    }

    /**
     * Caches child views per cell so they are looked up only once, at inflation.
     */
    private static class PhotoUploadViewHolder {
        // 封面图
        private ImageView imageItem;
        // 播放时长
        private TextView video_duration;
        // 选择顺序
        private TextView tv_sort;
        // 选中标记
        private ImageView checked;
        // 遮罩层
        private ImageView checkedBackground;
        // 视频标识背景
        private ImageView iv_video_bg;
    }
}
