package com.dorrevex.videotranslation.common.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Size;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;
import com.dorrevex.videotranslation.common.VideoCutUtils;
import com.dorrevex.videotranslation.common.listener.VideoPanelListener;
import com.dorrevex.videotranslation.common.listener.onTimeChanged;
import com.dorrevex.videotranslation.common.video.text.TextStickerView;
import com.dorrevex.videotranslation.utils.AudioPlayerManager;

import java.security.MessageDigest;
import java.util.LinkedList;
import java.util.List;

/**
 * Subtitle editor timeline: the thumbnail strip of VideoCropPreviewPanel (mThumbSize px per second,
 * scrolling under a fixed centre line) with the subtitle row below it, but without a clip range.
 * Stickers over the video are shown by time, and their voice-overs start as playback reaches them.
 */
public class VideoPreviewPanel extends RelativeLayout {

    private static final int TYPE_HEAD = 0;
    private static final int TYPE_THUMB = 1;
    private static final int TYPE_FOOT = 3;

    private RecyclerView mThumbPreview;
    private EffectTextView mEffectPreview;
    private ImageView mSplitView;

    private Size mLayoutSize = new Size(0, 0);
    private int mCacheScrollX = 0;
    private List<ViewType> mInfoList = new LinkedList<>();
    private int mThumbSize = 60;

    public MediaPlayer mediaPlayer;
    public String videoPath;
    public boolean isSeek = false;
    public VideoPanelListener listener;

    List<TextStickerView> textStickerViews = new LinkedList<>();

    public VideoPreviewPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initChildes();
        bindViewTreeCallback();
    }

    private void initChildes() {
        mThumbSize = compatSize(mThumbSize);

        mThumbPreview = new RecyclerView(getContext());
        mThumbPreview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mThumbPreview.setAdapter(new ThumbAdapter());

        mSplitView = new ImageView(getContext());
        mSplitView.setScaleType(ImageView.ScaleType.FIT_XY);
        mSplitView.setImageResource(R.drawable.drawable_video_split);

        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        relativeLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, compatSize(110 + 4)));
        addView(relativeLayout);
        relativeLayout.addView(mThumbPreview, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, compatSize(110)));
        ((RelativeLayout.LayoutParams) mThumbPreview.getLayoutParams()).addRule(CENTER_VERTICAL);
        LayoutParams splitLP = new LayoutParams(compatSize(2), compatSize(85));
        splitLP.topMargin = compatSize(39);

        mThumbPreview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A drag pauses playback and turns scrolling into seeking until the list is idle.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isSeek = true;
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isSeek && listener != null) {
                        listener.touchScroll();
                    }
                    isSeek = false;
                }
                updateCorrectScrollX();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateCorrectScrollX();
                updateEffect();

                final long currenTimeMs = (long) (1000 * 1000f / mThumbSize * mCacheScrollX) / 1000;
                updateTextSticker(currenTimeMs);

                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE && isSeek && mediaPlayer != null) {
                    if (listener != null) {
                        listener.scroll(mCacheScrollX, dx);
                    }
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                mediaPlayer.seekTo(currenTimeMs, MediaPlayer.SEEK_CLOSEST);
                            } else {
                                mediaPlayer.seekTo((int) currenTimeMs);
                            }
                        }
                    });
                }
            }
        });

        NestedScrollView nestedScrollView = new NestedScrollView(getContext());
        nestedScrollView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((RelativeLayout.LayoutParams) nestedScrollView.getLayoutParams()).topMargin = compatSize(124);
        addView(nestedScrollView);

        mEffectPreview = new EffectTextView(getContext());
        mEffectPreview.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        nestedScrollView.addView(mEffectPreview);
        addView(mSplitView, splitLP);
        ((RelativeLayout.LayoutParams) mSplitView.getLayoutParams()).addRule(CENTER_HORIZONTAL);
    }

    /**
     * Rebuilds the scroll offset from the item widths, as in VideoCropPreviewPanel.
     */
    private void updateCorrectScrollX() {
        LinearLayoutManager lm = (LinearLayoutManager) mThumbPreview.getLayoutManager();
        int first = lm.findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION || lm.findViewByPosition(first) == null) {
            return;
        }
        if (first == 0) {
            mCacheScrollX = -lm.findViewByPosition(0).getLeft();
        } else {
            int correctScrollX = mLayoutSize.getWidth() / 2;
            for (int i = 1; i < first; i++) {
                correctScrollX += (int) (mInfoList.get(i).duration / 1000f / 1000f * mThumbSize);
            }
            mCacheScrollX = correctScrollX - lm.findViewByPosition(first).getLeft();
        }
    }

    private void bindViewTreeCallback() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The head and foot widths need the panel width, known after the first layout.
                mLayoutSize = new Size(getMeasuredWidth(), getMeasuredHeight());
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                updateData(mediaPlayer, videoPath);
            }
        });
    }

    private int compatSize(int size) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (size * scale);
    }

    /**
     * Builds one thumbnail per second of the video (the last one may be shorter).
     */
    public void updateData(MediaPlayer mediaPlayer, String videoPath) {
        if (mediaPlayer == null) {
            return;
        }
        this.mediaPlayer = mediaPlayer;
        this.videoPath = videoPath;
        mInfoList.clear();
        mInfoList.add(new ViewType(TYPE_HEAD));
        long current = 0;
        long duration = mediaPlayer.getDuration() * 1000L;
        while (current < duration) {
            ViewType item = new ViewType(TYPE_THUMB);
            if (current + 1000000L > duration) {
                item.duration = duration - current;
                item.clip = 2;
                item.current = duration;
                item.imgPath = VideoUtil.getThumbJpg(getContext(), videoPath, duration);
                current = duration;
            } else {
                item.duration = 1000000L;
                item.clip = 0;
                item.current = current;
                item.imgPath = VideoUtil.getThumbJpg(getContext(), videoPath, current);
                current += 1000000L;
            }
            mInfoList.add(item);
        }
        mInfoList.add(new ViewType(TYPE_FOOT));
        mThumbPreview.getAdapter().notifyDataSetChanged();
    }

    /**
     * Moves the strip to the player position; it is left alone while the user drags or flings it
     * with the player paused.
     */
    public void updateScroll(boolean smooth) {
        if (mediaPlayer == null) {
            return;
        }
        boolean follow = mediaPlayer.isPlaying() || mThumbPreview.getScrollState() == RecyclerView.SCROLL_STATE_IDLE;
        if (follow) {
            int correctScrollX = (int) (mThumbSize / 1000f / 1000f * mediaPlayer.getCurrentPosition() * 1000);
            if (smooth) {
                mThumbPreview.smoothScrollBy(correctScrollX - mCacheScrollX, 0);
            } else {
                mThumbPreview.scrollBy(correctScrollX - mCacheScrollX, 0);
            }
        }
    }

    /**
     * Shows each sticker from 10 ms before its start to its end, unless its subtitle type is
     * switched off, and while playing starts the voice-over of a sticker within its first 300 ms.
     */
    public void updateTextSticker(long currentTimeMs) {
        List<TextStickerView> shown = VideoCutUtils.getTextStickerList(textStickerViews);
        boolean playing = mediaPlayer != null && mediaPlayer.isPlaying();
        AudioPlayerManager playerManager = AudioPlayerManager.getInstance(getContext());
        for (TextStickerView textStickerView : textStickerViews) {
            long start = textStickerView.getStartTime();
            long end = textStickerView.getEndTime();
            boolean visible = shown.contains(textStickerView) && currentTimeMs >= start - 10 && currentTimeMs <= end;
            textStickerView.setVisibility(visible ? VISIBLE : GONE);
            if (visible && playing && currentTimeMs > start && currentTimeMs <= start + 300
                    && textStickerView.editTextEvent != null
                    && StringUtils.isNotEmpty(textStickerView.editTextEvent.getVoicePath())) {
                playerManager.playAudio(textStickerView.editTextEvent.getVoicePath());
            }
        }
    }

    public void stopVoiceAll() {
        AudioPlayerManager.getInstance(getContext()).stopAll();
    }

    public void updateEffect(List<TextStickerView> textStickerViews) {
        this.textStickerViews = textStickerViews;
        mEffectPreview.update(textStickerViews, mLayoutSize.getWidth() / 2, mCacheScrollX, mThumbSize);
    }

    public void updateEffect() {
        mEffectPreview.update(textStickerViews, mLayoutSize.getWidth() / 2, mCacheScrollX, mThumbSize);
    }

    /**
     * Applies the subtitle show/hide switches to the stickers and rebuilds the subtitle row.
     */
    public void updateDisplay() {
        mEffectPreview.size = -1;
        updateEffect();
        long currentTimeMs = mediaPlayer != null ? mediaPlayer.getCurrentPosition()
                : (long) (1000 * 1000f / mThumbSize * mCacheScrollX) / 1000;
        updateTextSticker(currentTimeMs);
    }

    public void setOnScrollChanged(VideoPanelListener onScrollChanged) {
        this.listener = onScrollChanged;
        mEffectPreview.setOnTimeChanged(new onTimeChanged() {
            @Override
            public void onSubtitlesDelete(int position) {
                if (listener != null) {
                    listener.onSubtitlesDelete(position);
                }
            }

            @Override
            public void onTimeChanged(long start_time, long end_time) {
                if (listener != null) {
                    listener.timeChanged(start_time, end_time);
                }
            }

            @Override
            public void onSelectClick() {
                if (listener != null) {
                    listener.selectClick();
                }
            }

            @Override
            public void onTextClick(TextStickerView textStickerView) {
                if (listener != null) {
                    listener.textClick(textStickerView);
                }
            }

            @Override
            public void onDisplay(int src_position, boolean boll) {
                if (listener != null) {
                    listener.onDisplay(src_position, boll);
                }
            }
        });
    }

    private class ThumbAdapter extends RecyclerView.Adapter<ThumbViewHolder> {

        @NonNull
        @Override
        public ThumbViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RelativeLayout relativeLayout = new RelativeLayout(parent.getContext());
            if (viewType == TYPE_HEAD || viewType == TYPE_FOOT) {
                relativeLayout.setLayoutParams(new RecyclerView.LayoutParams(mLayoutSize.getWidth() / 2, ViewGroup.LayoutParams.MATCH_PARENT));
                return new ThumbViewHolder(relativeLayout, null, null);
            }
            relativeLayout.setLayoutParams(new RecyclerView.LayoutParams(mThumbSize, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView textView = new TextView(parent.getContext());
            textView.setSingleLine(true);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
            textView.setTextColor(Color.parseColor("#8E8E8E"));
            relativeLayout.addView(textView);
            ((RelativeLayout.LayoutParams) textView.getLayoutParams()).topMargin = compatSize(7);
            ((RelativeLayout.LayoutParams) textView.getLayoutParams()).addRule(CENTER_HORIZONTAL);
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new RecyclerView.LayoutParams(mThumbSize, mThumbSize));
            relativeLayout.addView(imageView);
            ((RelativeLayout.LayoutParams) imageView.getLayoutParams()).addRule(ALIGN_PARENT_BOTTOM);
            return new ThumbViewHolder(relativeLayout, imageView, textView);
        }

        @Override
        public int getItemViewType(int position) {
            return mInfoList.get(position).type;
        }

        @Override
        public void onBindViewHolder(@NonNull final ThumbViewHolder holder, int position) {
            final ViewType viewType = mInfoList.get(position);
            if (viewType.type != TYPE_THUMB) {
                holder.itemView.getLayoutParams().width = mLayoutSize.getWidth() / 2;
                return;
            }
            holder.textView.setText(String.format("%02d:%02d", viewType.current / 1000000L / 60, viewType.current / 1000000L % 60));
            final int width = (int) (viewType.duration / 1000f / 1000f * mThumbSize);
            holder.imageView.getLayoutParams().width = width;
            holder.itemView.getLayoutParams().width = width;
            RequestOptions options = new RequestOptions().override(mThumbSize, mThumbSize).centerCrop();
            if (viewType.duration < 1000f * 1000f) {
                // A shorter last segment keeps the left part of its frame.
                Glide.with(getContext()).asBitmap().load(viewType.imgPath).apply(options).transform(new BitmapTransformation() {
                    @Override
                    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
                        int w = (int) (toTransform.getWidth() * (viewType.duration / 1000f / 1000f));
                        if (w <= 0 || w >= toTransform.getWidth()) {
                            return toTransform;
                        }
                        return Bitmap.createBitmap(toTransform, 0, 0, w, toTransform.getHeight());
                    }

                    @Override
                    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
                    }
                }).into(holder.imageView);
            } else {
                Glide.with(getContext()).load(viewType.imgPath).apply(options).into(holder.imageView);
            }
        }

        @Override
        public int getItemCount() {
            return mInfoList.size();
        }
    }

    /**
     * duration and current are in microseconds; clip is 2 for the final partial segment.
     */
    private static class ViewType {
        public int type;
        public long duration;
        public long current;
        public String imgPath;
        public int clip;

        public ViewType(int type) {
            this.type = type;
        }
    }

    private static class ThumbViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView textView;

        public ThumbViewHolder(@NonNull android.view.View itemView, ImageView imageView, TextView textView) {
            super(itemView);
            this.imageView = imageView;
            this.textView = textView;
        }
    }
}
