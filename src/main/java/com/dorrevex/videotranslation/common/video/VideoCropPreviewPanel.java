/*
 * Shows a horizontal video timeline: a RecyclerView of one-second thumbnails, with a ClipView
 * range overlay on top, a fixed centre line marking the playhead, and an EffectTextView of
 * text-sticker tracks underneath. Each second of video takes mThumbSize pixels, and half-width
 * head and foot spacers let time 0 and the end both reach the centre line. updateCorrectScrollX
 * turns the list's scroll into mCacheScrollX, which every other method uses to map pixels to time.
 * Scrolling by hand pauses the player and seeks it, while updateScroll moves the list to follow
 * playback. updateData needs the measured layout size, so it is called again once the first global
 * layout has run.
 */
package com.dorrevex.videotranslation.common.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Size;
import android.util.TypedValue;
import android.view.View;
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
import com.dorrevex.videotranslation.common.listener.VideoPanelListener;
import com.dorrevex.videotranslation.common.video.text.TextStickerView;
import com.dorrevex.videotranslation.ui.video.montage.entity.VideoMontageEntity;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import timber.log.Timber;

public class VideoCropPreviewPanel extends RelativeLayout {

    private static int ADD_SIZE = 40;

    private static final int TYPE_HEAD = 0;

    private static final int TYPE_THUMB = 1;


    private static final int TYPE_TRAN = 2;


    private static final int TYPE_FOOT = 3;

    private RecyclerView mThumbPreview;
    EffectTextView mEffectPreview;
    ClipView mClipView;
    private ImageView mSplitView;

    /**
     * Measured size of this panel, captured in the first global layout pass; head and foot spacer
     * widths, the clip overlay offset and the effect origin are all half of its width.
     */
    private Size mLayoutSize = new Size(0, 0);
    /**
     * Horizontal scroll offset in pixels from the start of the head spacer; dividing by mThumbSize
     * gives seconds of video under the centre line.
     */
    private int mCacheScrollX = 0;
    private boolean mIsDrag = false;
    private RecyclerView.OnScrollListener mOnScrollListener;
    public ClipView.ClipCallback mClipCallback;

    private List<ViewType> mInfoList = new LinkedList<>();
    /**
     * Pixels per second of video, given in dp here and converted to pixels once in initChildes.
     */
    private int mThumbSize = 60;

    public MediaPlayer mediaPlayer;
    public VideoMontageEntity videoMontageEntity;

    public boolean isClip = false;

    public boolean isSeek=false;

    public VideoPanelListener listener;

    long clipStartTime = 0;

    long clipEndTime = 0;

    List<TextStickerView> textStickerViews = new LinkedList<>();


    /**
     * init all widget.
     *
     * @param context
     * @param attrs
     */
    public VideoCropPreviewPanel(Context context, AttributeSet attrs) {
        // The order matters: initChildes builds the views that the layout listener later fills
        // through updateData.
        super(context, attrs);

        initChildes();
        initOther();
        bindViewTreeCallback();
    }

    /**
     * init children.
     * 初始化其他view
     */
    private void initChildes() {

        // Example: 60 dp at density 3 becomes 180 px, so one second of video is 180 px wide.
        mThumbSize = compatSize(mThumbSize);

        mThumbPreview = new RecyclerView(getContext());
        mThumbPreview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mThumbPreview.setAdapter(new ThumbAdapter());

        mClipView = new ClipView(getContext());
        mSplitView = new ImageView(getContext());
        mSplitView.setScaleType(ImageView.ScaleType.FIT_XY);
        mSplitView.setImageResource(R.drawable.drawable_video_split);

        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        // The container is 4 dp taller than the 110 dp thumbnail strip, leaving room for the clip
        // overlay's border lines.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, compatSize(110 + 4));
        relativeLayout.setLayoutParams(layoutParams);
        addView(relativeLayout);
        relativeLayout.addView(mThumbPreview, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, compatSize(110)));
        // The clip overlay is the thumbnail height plus a border line above and below; updateData
        // later sets its width and left margin.
        relativeLayout.addView(mClipView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mThumbSize + ClipView.LINE_WIDTH * 2));
        // Layout for mSplitView, the thin 2 dp centre line that marks the current playhead
        // position.
        LayoutParams clipLP = new LayoutParams(compatSize(2), compatSize(85));
        clipLP.topMargin = compatSize(39);

        ((RelativeLayout.LayoutParams) mClipView.getLayoutParams()).addRule(ALIGN_PARENT_BOTTOM);
        ((RelativeLayout.LayoutParams) mClipView.getLayoutParams()).addRule(ALIGN_PARENT_LEFT);
        ((RelativeLayout.LayoutParams) mThumbPreview.getLayoutParams()).addRule(CENTER_VERTICAL);
        mClipView.setVisibility(GONE);
        mClipView.setClipCallback(new ClipView.ClipCallback() {
            @Override
            public void onClip(int start, int end, int dragSide) {

                if (mClipCallback != null) {

                    // The third argument is replaced by mThumbSize, so listeners get the
                    // pixels-per-second scale along with the start and end values.
                    mClipCallback.onClip(start, end, mThumbSize);
                }
            }
        });

        mThumbPreview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A user drag sets isSeek and pauses playback, so onScrolled seeks the player only
                // for user scrolls, not for scrolls started by updateScroll; mediaPlayer must
                // already be set by updateData.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isSeek=true;
                    mediaPlayer.pause();
                    Timber.e("SCROLL_STATE_DRAGGING");
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isSeek=false;
                    Timber.e("SCROLL_STATE_IDLE");
                }
                updateCorrectScrollX();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateCorrectScrollX();
                updateClip();
                updateEffect();

                // Scroll pixels to milliseconds: with mThumbSize 180 and mCacheScrollX 360, 1e6 /
                // 180 * 360 = 2,000,000 microseconds, then / 1000 = 2000 ms.
                final long currenTimeMs = (long) (1000 * 1000f / mThumbSize * mCacheScrollX) / 1000;
                updateTextSticker(currenTimeMs);

                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE&&isSeek) {
                    Timber.d("seekTo:" + currenTimeMs);
                    // The seek is posted to the view's handler, so it runs after the current
                    // scroll callback returns; from API 26 SEEK_CLOSEST asks for the exact frame,
                    // not the nearest sync frame.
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
        addView(mSplitView, clipLP);
        ((RelativeLayout.LayoutParams) mSplitView.getLayoutParams()).addRule(CENTER_HORIZONTAL);

    }

    /**
     * correct scroll x by current view.
     */
    private void updateCorrectScrollX() {

        // Builds the scroll offset from item widths, because RecyclerView keeps no absolute scroll
        // position for a LinearLayoutManager.
        LinearLayoutManager lm = (LinearLayoutManager) mThumbPreview.getLayoutManager();
        int firstVisibleItemPosition = lm.findFirstVisibleItemPosition();
        if (firstVisibleItemPosition == 0) {

            // While the head spacer is still visible, the offset is how far its left edge has
            // moved past the list's left edge.
            mCacheScrollX = -lm.findViewByPosition(0).getLeft();
        } else {
            // Otherwise the offset is the head width, plus the width of each item between the head
            // and the first visible item, plus how far that item is cut off. Example: width 1080,
            // mThumbSize 180, first visible position 3 with left -50 gives 540 + 180 + 180 + 50 =
            // 950.
            int correctScrollX = mLayoutSize.getWidth() / 2;
            for (int i = 1; i < firstVisibleItemPosition; i++) {

                // Each width is cast to int the same way as in onBindViewHolder, so the sum
                // matches the laid-out pixels.
                correctScrollX += (int) (mInfoList.get(i).duration / 1000f / 1000f * mThumbSize);
            }
            mCacheScrollX = correctScrollX + -lm.findViewByPosition(firstVisibleItemPosition).getLeft();
        }
    }

    private void initOther() {


    }

    /**
     * bind view tree OnGlobalLayoutListener.
     */
    private void bindViewTreeCallback() {

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // Runs once, since the listener removes itself at once; it then fills the timeline
                // using whatever player has been set, and updateData returns early if none has.
                mLayoutSize = new Size(getMeasuredWidth(), getMeasuredHeight());
                getViewTreeObserver().removeOnGlobalLayoutListener(this);

                updateData(mediaPlayer, videoMontageEntity);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

    }

    private int compatSize(int size) {

        // Converts dp to pixels by display density, cutting off the fraction: 60 dp at density
        // 2.75 gives 165 px.
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (size * scale);
    }


    /**
     * update all data by media player.
     *
     * @param mediaPlayer
     */
    public void updateData(MediaPlayer mediaPlayer, VideoMontageEntity videoMontageEntity) {
        // With no player nothing changes, including the stored entity.
        if (mediaPlayer == null) {
            return;
        }
        this.mediaPlayer = mediaPlayer;
        this.videoMontageEntity = videoMontageEntity;
        // Rebuilds the item list as head spacer, one thumb per second, and foot spacer. Times are
        // in microseconds: getDuration() gives milliseconds, which are multiplied by 1000.
        mInfoList.clear();
        mInfoList.add(new ViewType(TYPE_HEAD));

        long current = 0;
        long duration = mediaPlayer.getDuration() * 1000l;
        clipEndTime = duration;
        while (current < duration) {
            mInfoList.add(new ViewType(TYPE_THUMB));
            // A last segment shorter than one second keeps only the remaining duration, is marked
            // clip 2, and takes its frame at the end of the video. Example: 2500 ms gives thumbs
            // at 0 s and 1 s, then a 500,000 µs segment with current 2,500,000. A duration of zero
            // gives only the head and the foot.
            if (current + 1000000l > duration) {

                mInfoList.get(mInfoList.size() - 1).duration = duration - current;
                mInfoList.get(mInfoList.size() - 1).clip = 2;
                mInfoList.get(mInfoList.size() - 1).current = duration;
                mInfoList.get(mInfoList.size() - 1).imgPath = VideoUtil.getThumbJpg(getContext(), videoMontageEntity.getPath(), duration);
                current = duration;
            } else {

                mInfoList.get(mInfoList.size() - 1).duration = 1000000l;
                mInfoList.get(mInfoList.size() - 1).clip = 0;
                mInfoList.get(mInfoList.size() - 1).current = current;
                mInfoList.get(mInfoList.size() - 1).imgPath = VideoUtil.getThumbJpg(getContext(), videoMontageEntity.getPath(), current);
                current += 1000000l;
            }
        }
        mInfoList.add(new ViewType(TYPE_FOOT));
        mThumbPreview.getAdapter().notifyDataSetChanged();

        mClipView.setVisibility(VISIBLE);
        RelativeLayout.LayoutParams mainLP = (RelativeLayout.LayoutParams) mClipView.getLayoutParams();
        // The overlay spans the whole video in pixels plus a drag button on each side; its left
        // margin puts the start of the video exactly under the centre line at the current scroll.
        mainLP.width = (int) (clipEndTime / 1000f / 1000f * mThumbSize) + ClipView.DRAG_BTN_WIDTH * 2;
        mainLP.height = mThumbSize + ClipView.LINE_WIDTH * 2;
        int startX = 0;
        startX += mLayoutSize.getWidth() / 2 - ClipView.DRAG_BTN_WIDTH - mCacheScrollX;
        mainLP.leftMargin = startX;

        // Passes the entity's left and right values to ClipView to set the selected range.
        mClipView.setDate(videoMontageEntity.getLeft(), videoMontageEntity.getRight());
        mClipView.requestLayout();
    }

    /**
     * update view position by media player.
     *
     * @param smooth enable smooth
     */
    public void updateScroll(boolean smooth) {
        if (mediaPlayer == null) {
            return;
        }

            // This simplifies to "playing or list at rest", so the list follows the player except
            // while the user drags or flings a paused video.
            boolean flag = (!mediaPlayer.isPlaying() && (mediaPlayer.isPlaying() || mThumbPreview.getScrollState() != RecyclerView.SCROLL_STATE_IDLE)) ? false : true;
        if (flag) {

            // Playback position to pixels: at 2500 ms with mThumbSize 180, 180 / 1e6 * 2,500,000 =
            // 450 px; the list scrolls by the difference from mCacheScrollX.
            int correctScrollX = (int) (mThumbSize / 1000f / 1000f * mediaPlayer.getCurrentPosition() * 1000);
            Log.e("correctScrollX:", mediaPlayer.getCurrentPosition() + "");
            if (smooth) {

                mThumbPreview.smoothScrollBy(correctScrollX - mCacheScrollX, 0);
            } else {

                mThumbPreview.scrollBy(correctScrollX - mCacheScrollX, 0);
            }
        }
    }

    /**
     * add clip view mark at the current scroll position.
     */
    public void addMark() {

        // Records the mark at the current scroll offset in pixels; getMarkList converts it back to
        // seconds.
        mClipView.addMark(mCacheScrollX, mThumbSize);
    }

    /**
     * clear all mark by clip view.
     */
    public void clearMark() {

        mClipView.clearMark();
    }

    /**
     * remove a mark from the clip view.
     */
    public void removeMark() {

        mClipView.removeMark();
    }

    /**
     * get mark list, converted to seconds and sorted.
     */
    public List<Float> getMarkList() {

        List<Float> markList = new ArrayList<>();
        for (Integer integer : mClipView.getMarkList()) {

            // Pixels divided by pixels-per-second gives seconds: a mark at 450 px with mThumbSize
            // 180 is 2.5.
            markList.add(integer.intValue() / (float) mThumbSize);
        }
        // Sorts the values in ascending order, so marks come back in time order whatever order
        // they were added in.
        Collections.sort(markList, new Comparator<Float>() {
            @Override
            public int compare(Float o1, Float o2) {

                if (o1 < o2) {
                    return -1;
                }
                if (o2 < o1) {
                    return 1;
                }
                return o1.compareTo(o2);
            }
        });
        return markList;
    }


    /**
     * update clip view position.
     */
    public void updateClip() {

        // Refreshes the scroll offset first, because the overlay's left margin is measured against
        // it.
        updateCorrectScrollX();
        // clipStartTime in microseconds, turned into pixels, moves the overlay right by that
        // amount from the video start.
        int correctScrollX = (int) (clipStartTime / 1000f / 1000f * mThumbSize);
        RelativeLayout.LayoutParams mainLP = (RelativeLayout.LayoutParams) mClipView.getLayoutParams();
        mainLP.width = (int) (clipEndTime / 1000f / 1000f * mThumbSize) + ClipView.DRAG_BTN_WIDTH * 2;
        mainLP.height = mThumbSize + ClipView.LINE_WIDTH * 2;
        int startX = correctScrollX;

        startX += mLayoutSize.getWidth() / 2 - ClipView.DRAG_BTN_WIDTH - mCacheScrollX;

        mainLP.leftMargin = startX;
        Timber.e("updateClip@" + mCacheScrollX + "@" + mainLP.width);
        mClipView.requestLayout();
    }


    /**
     * 播放，移动到一定时间的时候需要实时更新贴纸
     *
     * @param currentTimeMs 当前时间
     */
    public void updateTextSticker(long currentTimeMs) {
        for (TextStickerView textStickerView : textStickerViews) {
            long start = textStickerView.getStartTime();
            long end = textStickerView.getEndTime();
            // A sticker shows from 10 units before its start time through its end time inclusive,
            // in the same units as currentTimeMs, and is hidden at any other time.
            if (currentTimeMs>=start-10&&currentTimeMs<=end) {
                textStickerView.setVisibility(VISIBLE);
            } else {
                textStickerView.setVisibility(GONE);
            }
        }
    }


    /**
     * set drag scroll callback.
     */
    public void setDragCallback(RecyclerView.OnScrollListener onScrollListener) {

        mOnScrollListener = onScrollListener;
    }

    /**
     * set clip callback.
     */
    public void setClipCallback(ClipView.ClipCallback clipCallback) {

        mClipCallback = clipCallback;
    }

    /**
     * update effect component by effect  list.
     */
    public void updateEffect(List<TextStickerView> textStickerViews) {
        this.textStickerViews = textStickerViews;
        // Gives the effect tracks the same origin as the thumbnails: half the width for the head
        // spacer, the current scroll offset, and the pixels-per-second scale.
        mEffectPreview.update(textStickerViews, mLayoutSize.getWidth() / 2, mCacheScrollX, mThumbSize);
    }

    public void updateEffect() {
        mEffectPreview.update(textStickerViews, mLayoutSize.getWidth() / 2, mCacheScrollX, mThumbSize);
    }

    public void setClip(boolean clip) {
        isClip = clip;
    }

    public void setOnScrollChanged(VideoPanelListener onScrollChanged) {
        this.listener = onScrollChanged;
    }


    /**
     * Creates and binds the timeline items; head and foot spacers are half the panel width, so
     * they depend on mLayoutSize having been measured.
     */
    private class ThumbAdapter extends RecyclerView.Adapter<ThumbViewHolder> {

        @NonNull
        @Override
        public ThumbViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            RelativeLayout relativeLayout = new RelativeLayout(parent.getContext());
            if (viewType == TYPE_HEAD) {

                relativeLayout.setLayoutParams(new RecyclerView.LayoutParams(mLayoutSize.getWidth() / 2, ViewGroup.LayoutParams.MATCH_PARENT));
                return new ThumbViewHolder(relativeLayout, null, null);
            } else if (viewType == TYPE_FOOT) {

                relativeLayout.setLayoutParams(new RecyclerView.LayoutParams(mLayoutSize.getWidth() / 2, ViewGroup.LayoutParams.MATCH_PARENT));
                return new ThumbViewHolder(relativeLayout, null, null);
            }

            // Thumbnail cells start at one second wide; onBindViewHolder narrows the last partial
            // segment.
            relativeLayout.setLayoutParams(new RecyclerView.LayoutParams(mThumbSize, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView textView = new TextView(parent.getContext());
            textView.setSingleLine(true);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
            textView.setTextColor(Color.parseColor("#8E8E8E"));
            textView.setSingleLine();
            relativeLayout.addView(textView);
            ((RelativeLayout.LayoutParams) textView.getLayoutParams()).topMargin = compatSize(7);
            ((RelativeLayout.LayoutParams) textView.getLayoutParams()).addRule(CENTER_HORIZONTAL);
            // The TYPE_TRAN cell holds a VideoTranView in place of an image, so the holder types
            // its image slot as a plain View.
            if (viewType == TYPE_TRAN) {

                VideoTranView videoTranView = new VideoTranView(parent.getContext(), new RecyclerView.LayoutParams(mThumbSize, mThumbSize));
                relativeLayout.addView(videoTranView);
                ((RelativeLayout.LayoutParams) videoTranView.getLayoutParams()).addRule(ALIGN_PARENT_BOTTOM);
                return new ThumbViewHolder(relativeLayout, videoTranView, textView);
            }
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
            if (viewType.type == TYPE_THUMB) {

                // Formats the segment start as minutes:seconds from microseconds: a current of
                // 75,000,000 gives "01:15".
                holder.textView.setText(String.format("%02d:%02d", viewType.current / 1000000l / 60, viewType.current / 1000000l % 60));
                holder.imageView.getLayoutParams().width = (int) (viewType.duration / 1000f / 1000f * mThumbSize);
                holder.itemView.getLayoutParams().width = (int) (viewType.duration / 1000f / 1000f * mThumbSize);

                // A segment shorter than one second gets a square thumbnail cropped to its share
                // of the width. Example: 500,000 µs keeps half of a 180 px bitmap, 90 px; clip 2
                // keeps the left part, and other segments keep the right part.
                if (viewType.duration < 1000f * 1000f) {
                    Glide.with(getContext()).asBitmap().load(viewType.imgPath).apply(new RequestOptions().override(mThumbSize, mThumbSize).centerCrop()).transform(new BitmapTransformation() {

                        @Override
                        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {

                            // If the decoded bitmap already matches the cell width, no crop is
                            // needed.
                            if (toTransform.getWidth() == holder.imageView.getLayoutParams().width) {

                                return toTransform;
                            }
                            if (viewType.clip == 2) {

                                return Bitmap.createBitmap(toTransform, 0, 0, (int) (toTransform.getWidth() * (viewType.duration / 1000f / 1000f)), toTransform.getHeight());
                            } else {
                                return Bitmap.createBitmap(toTransform, (int) (toTransform.getWidth() * (1 - viewType.duration / 1000f / 1000f)), 0, (int) (toTransform.getWidth() * (viewType.duration / 1000f / 1000f)), toTransform.getHeight());
                            }
                        }

                        @Override
                        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

                        }
                    }).into((ImageView) holder.imageView);
                }
                else {
                    // Full one-second segments load the square centre-cropped frame without any
                    // transform.
                    Glide.with(getContext()).load(viewType.imgPath).apply(new RequestOptions().override(mThumbSize, mThumbSize).centerCrop()).into((ImageView) holder.imageView);
                    holder.imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            boolean clip = isClip;
                        }
                    });
                }
            } else {
                // Spacers are reset to half the panel width every time they are bound.
                holder.itemView.getLayoutParams().width = mLayoutSize.getWidth() / 2;
            }
        }

        @Override
        public int getItemCount() {

            return mInfoList.size();
        }
    }

    /**
     * One timeline item: type picks the cell kind, duration and current are in microseconds,
     * imgPath is the extracted frame, and clip 2 marks the trailing partial segment while 0 marks
     * a full one.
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

    /**
     * Holds the cell's root, its image or transition view, and its time label; spacer holders keep
     * null for the last two.
     */
    private static class ThumbViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        View imageView;
        TextView textView;

        public ThumbViewHolder(@NonNull View itemView, View imageView, TextView textView) {
            super(itemView);

            this.imageView = imageView;
            this.textView = textView;
            this.itemView = itemView;

        }
    }


}
