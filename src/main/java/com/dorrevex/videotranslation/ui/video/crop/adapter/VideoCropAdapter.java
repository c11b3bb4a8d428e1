/*
 * Shows a list of VideoMontageEntity items as thumbnails loaded from each item's output path, with
 * a delete button on each row; tapping a picture opens VideoFullScreenActivity for that path. The
 * adapter keeps the caller's list object itself, so deletions here change that list, and
 * getImageList returns the same list.
 */
package com.dorrevex.videotranslation.ui.video.crop.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.glide.GlideApp;
import com.dorrevex.videotranslation.common.listener.NoDoubleClickListener;
import com.dorrevex.videotranslation.ui.video.VideoFullScreenActivity;
import com.dorrevex.videotranslation.ui.video.montage.entity.VideoMontageEntity;

import java.util.List;

public class VideoCropAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private static final int TYPE_IMAGE = 0;

    private List<VideoMontageEntity> imageList;

    public VideoCropAdapter(Activity activity, List<VideoMontageEntity> imageList) {
        this.imageList = imageList;
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        // This is the only view type, so onBindViewHolder can always cast to ImageViewHolder.
        return TYPE_IMAGE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing false for attachToRoot leaves it to RecyclerView to add the row, which
        // RecyclerView requires.
        return new ImageViewHolder(inflater.inflate(R.layout.item_video_image, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder imageHolder = (ImageViewHolder) holder;
        VideoMontageEntity entity = imageList.get(position);

        GlideApp.loadImage(entity.getOutPath(), imageHolder.iv_pic);
        // The position is captured when the row is bound; removeImage calls notifyDataSetChanged,
        // which rebinds every row so the listeners get fresh positions.
        imageHolder.iv_delete.setOnClickListener(v-> removeImage(position));
        imageHolder.iv_pic.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(activity, VideoFullScreenActivity.class);
                // The full-screen activity receives the path under the "url" extra.
                intent.putExtra("url", entity.getOutPath());
                activity.startActivity(intent);
            }
        });

    }

    private void removeImage(int position) {
        // List.remove(int) shifts later items down by one; for example, removing index 1 from five
        // items leaves four, and the old index 2 is now at 1.
        imageList.remove(position);
        notifyDataSetChanged();// 刷新适配器
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    // 图片ViewHolder
    static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pic, iv_delete;
        View ll_bg;

        public ImageViewHolder(View itemView) {
            super(itemView);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            iv_delete=itemView.findViewById(R.id.iv_delete);
            ll_bg=itemView.findViewById(R.id.ll_bg);
        }
    }


    /**
     * Swaps in the new list reference rather than copying it, then redraws all rows.
     */
    public void setImageList(List<VideoMontageEntity> imageList) {
        this.imageList = imageList;
        notifyDataSetChanged();
    }
    public List<VideoMontageEntity> getImageList() {
        return imageList;
    }


}
