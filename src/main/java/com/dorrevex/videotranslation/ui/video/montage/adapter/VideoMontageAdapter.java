/*
 * An adapter for a RecyclerView that shows the montage images in list order, followed by one extra
 * "add" tile. It tracks one selected index, shows a background on that row, and reports selection
 * changes and additions to an optional listener. The add tile opens a photo picker for a result.
 * Picked paths come back through the public addImage overloads, which append them and select the
 * last one. Removing an image shifts the selection so it stays on the same entity where it can.
 */
package com.dorrevex.videotranslation.ui.video.montage.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callavio.imagepreview.ui.PhotoSelectActivity;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.glide.GlideApp;
import com.dorrevex.videotranslation.common.listener.NoDoubleClickListener;
import com.dorrevex.videotranslation.ui.video.montage.entity.VideoMontageEntity;

import java.util.List;

public class VideoMontageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_ADD = 1;
    public static final int REQUEST_IMAGE_ADD = 100;

    private List<VideoMontageEntity> imageList;
    private OnItemChildClickListener onItemChildClickListener;
    private Activity activity;
    private int selectPosition = 0;
    /**
     * This caps how many more images the picker may return. For example, with 7 images in the list
     * the picker gets a pageCount of 3.
     */
    private int maxImage = 10;

    public VideoMontageAdapter(Activity activity, List<VideoMontageEntity> imageList) {
        this.imageList = imageList;
        this.activity = activity;
    }


    /**
     * The one position equal to the list size is the trailing tile that getItemCount adds. With 3
     * images, positions 0 to 2 are images and 3 is the add tile.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == imageList.size()) {
            return TYPE_ADD;
        }
        return TYPE_IMAGE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_IMAGE) {
            return new ImageViewHolder(layoutInflater.inflate(R.layout.item_video_image, parent, false));
        }
        return new AddViewHolder(layoutInflater.inflate(R.layout.item_video_add, parent, false));
    }

    /**
     * The listeners capture this bound position. This holds because every change to the list or
     * the selection calls notifyDataSetChanged, which rebinds all rows with fresh positions.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (holder instanceof ImageViewHolder) {
            final ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            GlideApp.loadImage(imageList.get(position).getPath(), imageViewHolder.iv_pic);
            imageViewHolder.iv_delete.setOnClickListener(v -> {
                removeImage(position);
            });
            // Both branches set visibility so a recycled view does not keep the background from a
            // row it showed before.
            if (position == selectPosition) {
                imageViewHolder.ll_bg.setVisibility(View.VISIBLE);
            } else {
                imageViewHolder.ll_bg.setVisibility(View.GONE);
            }
            imageViewHolder.iv_pic.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    selectPosition = position;
                    // A full refresh is needed so the row that was selected before hides its
                    // background.
                    notifyDataSetChanged();

                    if (onItemChildClickListener != null) {
                        onItemChildClickListener.onSelectClick(selectPosition);
                    }
                }
            });
        } else if (holder instanceof AddViewHolder) {
            final AddViewHolder addViewHolder = (AddViewHolder) holder;
            addViewHolder.iv_add.setOnClickListener(v -> {
                addImage();
            });
        }
    }

    private void removeImage(int position) {
        imageList.remove(position);
        notifyDataSetChanged();

        // Keeps the selection on the same entity: removing the selected item moves it to the
        // previous one, and removing an earlier item shifts it down by one. Removing the selected
        // first item keeps index 0, or -1 if no image is left.
        if (position == selectPosition) {
            if (selectPosition > 0) {
                selectPosition--;
            } else {
                if (imageList.isEmpty()) {
                    selectPosition = -1;
                }
            }
        } else if (position < selectPosition) {
            selectPosition--;
        }
        // The listener gets the adjusted index, which is -1 once the last image is gone.
        if (onItemChildClickListener != null) {
            onItemChildClickListener.onSelectClick(selectPosition);
        }
    }

    /**
     * The picker is started with request code 1005. pageCount tells it how many images can still
     * be added under maxImage.
     */
    private void addImage() {
        Intent intent = new Intent(activity, PhotoSelectActivity.class);
        intent.putExtra("fromsendmsg", true);// 设置跳转的标记
        intent.putExtra("displayname", "id10000_videophoto");// 设置跳转的标记
        intent.putExtra("pageCount", maxImage - imageList.size());// 设置跳转的标记
        activity.startActivityForResult(intent, 1005);
    }

    /**
     * Each url is appended in order, and the last one added becomes selected. With an empty array,
     * the selection moves to the current last item, or to -1 if the list is empty.
     */
    public void addImage(String[] urls) {
        for (String url : urls) {
            imageList.add(new VideoMontageEntity(url));
        }
        selectPosition = imageList.size() - 1;
        this.notifyDataSetChanged();
        if (onItemChildClickListener != null) {
            onItemChildClickListener.addImage();
        }
    }

    public void addImage(String url) {
        imageList.add(new VideoMontageEntity(url));
        selectPosition = imageList.size() - 1;
        this.notifyDataSetChanged();
        if (onItemChildClickListener != null) {
            onItemChildClickListener.addImage();
        }
    }

    @Override
    public int getItemCount() {
        // The add tile is always counted, even when the list is empty or already holds maxImage
        // images.
        return imageList.size() + 1;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        this.onItemChildClickListener = onItemChildClickListener;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Callers need a valid selection. A selectPosition of -1, or one past the end, makes List.get
     * throw IndexOutOfBoundsException.
     */
    public VideoMontageEntity getItem() {
        return imageList.get(selectPosition);
    }

    /**
     * This holds one image row: the picture, its delete button, and the selection background view.
     */
    static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pic;
        ImageView iv_delete;
        View ll_bg;

        public ImageViewHolder(View itemView) {
            super(itemView);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            ll_bg = itemView.findViewById(R.id.ll_bg);
        }
    }

    static class AddViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_add;

        public AddViewHolder(View itemView) {
            super(itemView);
            iv_add = itemView.findViewById(R.id.iv_add);
        }
    }


    /**
     * onSelectClick receives the new selected index after a tap or a removal. addImage is called
     * after images are appended and the list is refreshed.
     */
    public interface OnItemChildClickListener {

        void onSelectClick(int index);

        void addImage();
    }
}
