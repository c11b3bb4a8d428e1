/*
 * Shows a video as a horizontal timeline for editing. Each second of the video is one thumbnail
 * tile in a RecyclerView. A fixed line drawn over the middle of the panel marks the current time.
 * The video is laid out once the panel has been measured, or whenever updateData is called. After
 * that, user drags seek the MediaPlayer, and updateScroll moves the timeline to follow playback.
 * Both directions share mCacheScrollX, the distance in pixels from time zero to the centre line.
 * The clip frame, text-effect rows and sticker visibility are all placed from that same distance.
 */
package com.dorrevex.videotranslation.common.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Size;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import java.util.LinkedList;
import java.util.List;

import timber.log.Timber;

/**
 * A RelativeLayout that builds all of its child views in code rather than inflating them. It is
 * meant to be created from XML through the two-argument constructor.
 */
public class VideoMontagePreviewPanel extends RelativeLayout {


    /**
     * These values are stored in ViewType.type and also returned as RecyclerView view types. Head
     * and foot are empty spacers. Thumb is a video frame tile. Only onCreateViewHolder handles
     * Tran, and updateData never produces it.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_THUMB = 1;
    private static final int TYPE_TRAN = 2;
    private static final int TYPE_FOOT = 3;


    private RecyclerView mThumbPreview;
    private ClipView mClipView;
    private ImageView mSplitView;
    private EffectTextView mEffectPreview;


    /**
     * Holds 0x0 until the first global layout. Until then the head and foot spacers and the centre
     * offsets all work out to zero.
     */
    private Size mLayoutSize = new Size(0, 0);
    private RecyclerView.OnScrollListener mOnScrollListener;
    public ClipView.ClipCallback mClipCallback;

    /**
     * Holds the adapter's items in order: one head, then one item per second of video, then one
     * foot.
     */
    private List<ViewType> mInfoList = new LinkedList<>();


    /**
     * The distance in pixels from time zero to the centre line. Example: with 180 px tiles, 360 px
     * means the centre sits at 2 seconds.
     */
    private int mCacheScrollX = 0;
    private boolean mIsDrag = false;
    /**
     * Holds 60 in dp until initChildes converts it to pixels. From then on it is both the width
     * and the height of one full second of timeline.
     */
    private int mThumbSize = 60;

    public boolean isClip = false;
    /**
     * True from the start of a finger drag until scrolling settles. Only while it is true do
     * scroll events seek the player.
     */
    public boolean isSeek = false;

    private static int ADD_SIZE = 40;
    public MediaPlayer mediaPlayer;
    public VideoPanelListener listener;
    public VideoMontageEntity videoMontageEntity;
    /**
     * Clip bounds in microseconds. updateData sets the end to the full video duration, and
     * updateClip positions the clip frame from both values.
     */
    long clipStartTime = 0;
    long clipEndTime = 0;
    /**
     * Updated by updateEffect(List). Stickers are shown or hidden by time, and the list is drawn
     * as rows in the effect preview.
     */
    List<TextStickerView> textStickerViews = new LinkedList<>();

    /**
     * Builds the views first. It then defers loading data until the panel has a measured size,
     * because the spacer widths and offsets depend on it.
     */
    public VideoMontagePreviewPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initChildes();
        initOther();
        bindViewTreeCallback();
    }

    private void initOther() {

    }

    private void initChildes() {
        // Example: 60 dp at density 3 gives 180 px tiles.
        mThumbSize = compatSize(mThumbSize);
        mThumbPreview = new RecyclerView(getContext());
        mThumbPreview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mThumbPreview.setAdapter(new ThumbAdapter());

        mClipView = new ClipView(getContext());
        mSplitView = new ImageView(getContext());
        mSplitView.setScaleType(ImageView.ScaleType.FIT_XY);

        mSplitView.setImageResource(R.drawable.drawable_video_split);
        // The top strip is 124 dp tall. It holds the 120 dp thumbnail row centred vertically, and
        // the clip frame pinned to its bottom-left corner.
        RelativeLayout ltTop = new RelativeLayout(getContext());
        ltTop.setLayoutParams(new RecyclerView.LayoutParams(-1, compatSize(124)));
        addView(ltTop);
        ltTop.addView(mThumbPreview, new RelativeLayout.LayoutParams(-1, compatSize(120)));
        ltTop.addView(mClipView, new RelativeLayout.LayoutParams(-2, mThumbSize + 2 * ClipView.LINE_WIDTH));
        // These params belong to the centre line. They are built here but only used at the end,
        // when the line is added last so that it draws over everything else.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(compatSize(2), compatSize(85));
        lp.topMargin = compatSize(48);
        ((RelativeLayout.LayoutParams) mClipView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        ((RelativeLayout.LayoutParams) mClipView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        ((RelativeLayout.LayoutParams) mThumbPreview.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        // Stays hidden until updateData gives it a width that matches the video.
        mClipView.setVisibility(View.GONE);
        mClipView.setClipCallback(new ClipView.ClipCallback() {
            @Override
            public void onClip(int clipLeft, int clipRight, int dragSide) {
                // The third argument passed on is the tile width in pixels, not the drag side that
                // ClipView reported.
                if (mClipCallback != null)
                    mClipCallback.onClip(clipLeft, clipRight, mThumbSize);
            }
        });
        this.mThumbPreview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A drag pauses playback so the player does not fight the seeks. This needs
                // mediaPlayer to have been set by updateData before the user can drag.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isSeek = true;
                    mediaPlayer.pause();
                    Timber.e("SCROLL_STATE_DRAGGING");
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isSeek = false;
                    Timber.e("SCROLL_STATE_IDLE");
                }
                updateCorrectScrollX();

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The offset is refreshed first, because clip placement, effect rows and the time
                // below are all derived from it.
                updateCorrectScrollX();
                updateClip();

                updateEffect();


                // one thumb width corresponds to one second of video
                long currenTimeMs = (long) ((1000 * 1000.0f / mThumbSize) * mCacheScrollX) / 1000;
                // The line above reduces to scrollX × 1000 / thumbSize milliseconds. Example: 450
                // px with 180 px tiles gives 2500 ms.
                updateTextSticker(currenTimeMs);

                // Programmatic scrolls from updateScroll do not seek, because isSeek is only set
                // by a finger drag. This keeps playback-driven scrolling from seeking back into
                // the player.
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    if (isSeek) {
                        Timber.d("seekTo:" + currenTimeMs);
                        // The seek is posted to run after the current scroll callback finishes.
                        // getHandler() is non-null only while the view is attached.
                        getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                // API 26 added a seek mode to the nearest frame. Older APIs only
                                // offer seekTo(int) in milliseconds.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    mediaPlayer.seekTo(currenTimeMs, MediaPlayer.SEEK_CLOSEST);
                                } else {
                                    mediaPlayer.seekTo((int) currenTimeMs);

                                }
                            }
                        });
                    }

                }
            }
        });
        // The effect rows sit below the 124 dp top strip. They are wrapped in a vertical scroller
        // so that any number of rows fits.
        NestedScrollView nestedScrollView = new NestedScrollView(getContext());
        nestedScrollView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
        ((RelativeLayout.LayoutParams) nestedScrollView.getLayoutParams()).topMargin = compatSize(124);
        addView(nestedScrollView);
        mEffectPreview = new EffectTextView(getContext());
        mEffectPreview.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
        nestedScrollView.addView(mEffectPreview);
        addView(mSplitView, lp);
        ((RelativeLayout.LayoutParams) mSplitView.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

    }

    /**
     * Rebuilds the scroll distance from the first visible item. RecyclerView has no reliable
     * absolute scroll offset for items of mixed widths. Example with a 1080 px panel and 180 px
     * tiles: if the first visible item is position 3 with its left at -50, the result is 540 + 180
     * + 180 + 50 = 950.
     */
    private void updateCorrectScrollX() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mThumbPreview.getLayoutManager();
        int fvp = linearLayoutManager.findFirstVisibleItemPosition();
        // While the head spacer is still visible, its hidden part alone is the distance scrolled.
        if (fvp == 0) {
            mCacheScrollX = -linearLayoutManager.findViewByPosition(0).getLeft();
        } else {
            // The head spacer contributes half the panel width. Each tile before the first visible
            // one adds its width in pixels. The compound += truncates each term to an int.
            int offset = mLayoutSize.getWidth() / 2;
            for (int i = 1; i < fvp; i++) {
                offset += (mInfoList.get(i).duration / 1000.0f / 1000.0f) * mThumbSize;
            }
            mCacheScrollX = offset + (-linearLayoutManager.findViewByPosition(fvp).getLeft());
        }

    }

    /**
     * The listener removes itself after the first layout, so later layouts do not rebuild the
     * data.
     */
    private void bindViewTreeCallback() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mLayoutSize = new Size(getMeasuredWidth(), getMeasuredHeight());
                getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Uses whatever player and entity were assigned before the first layout. If none
                // were, updateData returns early and must be called again later.
                updateData(mediaPlayer, videoMontageEntity);

            }
        });
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Converts dp to pixels, rounding down. Example: 60 dp at density 2.75 gives 165 px.
     */
    private int compatSize(int size) {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        return (int) (size * dm.density);
    }

    /**
     * Times are in microseconds. For full tiles, current is the tile's start. For the final
     * partial tile it is the video's end. A clip of 2 marks that final partial tile.
     */
    private static class ViewType {
        public long duration;
        public long current;
        public int type;
        public String imgPath;
        public int clip;

        public ViewType(int type) {
            this.type = type;
        }
    }

    /**
     * Tile widths are set at bind time from each item's duration. This lets one view type serve
     * both full and partial seconds.
     */
    private class ThumbAdapter extends RecyclerView.Adapter<ThumbViewHolder> {
        @Override
        public ThumbViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RelativeLayout linearLayout = new RelativeLayout(parent.getContext());
            if (viewType == TYPE_HEAD) {
                // The head and foot are each half the panel wide. That lets time zero and the
                // video's end both scroll under the centre line.
                linearLayout.setLayoutParams(new RecyclerView.LayoutParams(mLayoutSize.getWidth() / 2, -1));
                return new ThumbViewHolder(linearLayout, null, null);
            } else if (viewType == TYPE_FOOT) {
                linearLayout.setLayoutParams(new RecyclerView.LayoutParams(mLayoutSize.getWidth() / 2, -1));
                return new ThumbViewHolder(linearLayout, null, null);
            } else {
                linearLayout.setLayoutParams(new RecyclerView.LayoutParams(mThumbSize, -1));
                TextView textView = new TextView(parent.getContext());
                textView.setSingleLine(true);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
                textView.setTextColor(Color.parseColor("#8E8E8E"));
                textView.setSingleLine();
                linearLayout.addView(textView);
                ((RelativeLayout.LayoutParams) textView.getLayoutParams()).topMargin = compatSize(7);
                ((RelativeLayout.LayoutParams) textView.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                // Each tile has a 9 dp time label at the top and a square frame view at the
                // bottom.
                if (viewType == TYPE_TRAN) {
                    VideoTranView videoTranView = new VideoTranView(parent.getContext(), new RecyclerView.LayoutParams(mThumbSize, mThumbSize));
                    linearLayout.addView(videoTranView);
                    ((RelativeLayout.LayoutParams) videoTranView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    return new ThumbViewHolder(linearLayout, videoTranView, textView);
                } else {
                    ImageView imageView = new ImageView(parent.getContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setLayoutParams(new RecyclerView.LayoutParams(mThumbSize, mThumbSize));
                    linearLayout.addView(imageView);
                    ((RelativeLayout.LayoutParams) imageView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    return new ThumbViewHolder(linearLayout, imageView, textView);
                }

            }

        }

        /**
         * Recycled holders are resized on every bind. A holder used for a full second may be
         * reused for the shorter last one.
         */
        @Override
        public void onBindViewHolder(ThumbViewHolder holder, int position) {
            ViewType viewType = mInfoList.get(position);
            if (viewType.type == TYPE_THUMB) {
                // Formats the microsecond time as mm:ss. Example: 75,000,000 µs shows as 01:15.
                holder.textView.setText(String.format("%02d:%02d", (viewType.current / 1000 / 1000 / 60), viewType.current / 1000 / 1000 % 60));
                // Example: a 500,000 µs final tile with 180 px tiles is 90 px wide.
                holder.imageView.getLayoutParams().width = (int) (viewType.duration / 1000.0f / 1000.0f * mThumbSize);
                holder.itemView.getLayoutParams().width = (int) (viewType.duration / 1000.0f / 1000.0f * mThumbSize);
                // Only the final tile can be shorter than one second, because updateData makes
                // every other tile exactly 1,000,000 µs.
                if (viewType.duration < 1000 * 1000) {
                    // partial segment: crop the thumbnail to the segment's share of a full second
                    Glide.with(getContext()).asBitmap().load(viewType.imgPath).apply(new RequestOptions().override(mThumbSize, mThumbSize).centerCrop()).
                            transform(new BitmapTransformation() {
                                @Override
                                protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
                                    // If the loaded bitmap is already as wide as the tile, it is
                                    // returned as-is and no copy is made.
                                    if (toTransform.getWidth() == holder.imageView.getLayoutParams().width)
                                        return toTransform;
                                    // For the trailing partial tile, the left share of the frame
                                    // is kept. Example: 180 px × 0.5 keeps columns 0 to 89.
                                    // Otherwise the right share is kept.
                                    if (viewType.clip == 2)
                                        return Bitmap.createBitmap(toTransform, 0, 0, (int) (toTransform.getWidth() * viewType.duration / 1000.0f / 1000.0f), toTransform.getHeight());
                                    else
                                        return Bitmap.createBitmap(toTransform, (int) (toTransform.getWidth() * (1000 * 1000.0f - viewType.duration) / 1000.0f / 1000.0f), 0, (int) (toTransform.getWidth() * viewType.duration / 1000.0f / 1000.0f), toTransform.getHeight());
                                }

                                @Override
                                public void updateDiskCacheKey(MessageDigest messageDigest) {

                                }
                            }).into((ImageView) holder.imageView);
                } else {
                    Glide.with(getContext()).
                            load(viewType.imgPath).apply(new RequestOptions().override(mThumbSize, mThumbSize).centerCrop()).into((ImageView) holder.imageView);

                    holder.imageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });

                }

            } else
                holder.itemView.getLayoutParams().width = mLayoutSize.getWidth() / 2;
        }

        @Override
        public int getItemCount() {
            return mInfoList.size();
        }


        @Override
        public int getItemViewType(int position) {
            return mInfoList.get(position).type;
        }
    }

    private static class ThumbViewHolder extends RecyclerView.ViewHolder {
        View imageView;
        TextView textView;
        View itemView;

        public ThumbViewHolder(View itemView, View imageView, TextView textView) {
            super(itemView);
            this.imageView = imageView;
            this.textView = textView;
            this.itemView = itemView;
        }
    }

    /**
     * Rebuilds the timeline from the player's duration, converted from milliseconds to
     * microseconds. It then sizes and places the clip frame. A null player leaves everything
     * unchanged.
     */
    public void updateData(MediaPlayer mediaPlayer, VideoMontageEntity videoMontageEntity) {
        if (mediaPlayer == null) {
            return;
        }

        this.mediaPlayer = mediaPlayer;
        this.videoMontageEntity = videoMontageEntity;
        // The list is fully replaced on each call, so calling it again never leaves duplicate
        // tiles.
        mInfoList.clear();
        mInfoList.add(new ViewType(TYPE_HEAD));
        long current = 0;
        long duration = (long) mediaPlayer.getDuration() * 1000;
        clipEndTime = duration;
        // one thumbnail per second of video; the last one may be shorter
        while (current < duration) {
            mInfoList.add(new ViewType(TYPE_THUMB));
            long lastCurrent = current;
            current += 1000 * 1000;
            // Example: a 2500 ms video yields tiles at 0 and 1 s of one second each, then a
            // 500,000 µs tile whose current is 2,500,000 µs. Its frame is taken at the end time. A
            // zero-length video yields only the head and foot.
            if (current > duration) {
                mInfoList.get(mInfoList.size() - 1).duration = duration - lastCurrent;
                mInfoList.get(mInfoList.size() - 1).clip = 2;
                mInfoList.get(mInfoList.size() - 1).current = duration;
                mInfoList.get(mInfoList.size() - 1).imgPath = VideoUtil.getThumbJpg(getContext(), videoMontageEntity.getPath(), duration);
                current = duration;
            } else {
                mInfoList.get(mInfoList.size() - 1).duration = 1000 * 1000;
                mInfoList.get(mInfoList.size() - 1).clip = 0;
                mInfoList.get(mInfoList.size() - 1).current = lastCurrent;
                mInfoList.get(mInfoList.size() - 1).imgPath = VideoUtil.getThumbJpg(getContext(), videoMontageEntity.getPath(), lastCurrent);
            }
        }
        // The foot spacer lets the last frame scroll up to the centre line.
        mInfoList.add(new ViewType(TYPE_FOOT));

        mThumbPreview.getAdapter().notifyDataSetChanged();
        this.mClipView.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mClipView.getLayoutParams();
        // The frame spans the whole video in pixels plus a drag handle on each side. Example: 2.5
        // s with 180 px tiles gives 450 px plus the handles.
        layoutParams.width = (int) (clipEndTime / 1000.0f / 1000.0f * mThumbSize) + 2 * ClipView.DRAG_BTN_WIDTH;
        layoutParams.height = mThumbSize + 2 * ClipView.LINE_WIDTH;
        // The left handle sits just left of where time zero currently is on screen, which is the
        // centre line minus the scroll distance.
        layoutParams.leftMargin = mLayoutSize.getWidth() / 2 - ClipView.DRAG_BTN_WIDTH - mCacheScrollX;
        mClipView.setDate(videoMontageEntity.getLeft(), videoMontageEntity.getRight());
        mClipView.requestLayout();
    }


    /**
     * Scrolls the timeline so the player's current position sits under the centre line. With anim
     * true the scroll is smooth; otherwise it jumps at once.
     */
    public void updateScroll(boolean anim) {
        if (mediaPlayer == null)
            return;
        // This holds while playing, or while paused and not scrolling. It therefore only skips the
        // case where the user is dragging a paused timeline.
        if (mediaPlayer.isPlaying() || (!mediaPlayer.isPlaying() && mThumbPreview.getScrollState() == RecyclerView.SCROLL_STATE_IDLE)) {
            // Converts the player's millisecond position to pixels. Example: 2500 ms with 180 px
            // tiles gives 450 px.
            int correctScrollX = (int) (mThumbSize / 1000.0f / 1000.0f * mediaPlayer.getCurrentPosition() * 1000);

            Log.e("correctScrollX:", mediaPlayer.getCurrentPosition() + "");
            if (anim)
                mThumbPreview.smoothScrollBy(correctScrollX - mCacheScrollX, 0);
            else
                mThumbPreview.scrollBy(correctScrollX - mCacheScrollX, 0);
        }
    }


    /**
     * Recomputes the scroll offset itself, so it is correct even when called outside the scroll
     * listener.
     */
    public void updateClip() {
        updateCorrectScrollX();
        int correctStart = (int) (clipStartTime / 1000.0f / 1000.0f * mThumbSize);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mClipView.getLayoutParams();
        layoutParams.width = (int) (clipEndTime / 1000.0f / 1000.0f * mThumbSize) + 2 * ClipView.DRAG_BTN_WIDTH;
        layoutParams.height = mThumbSize + 2 * ClipView.LINE_WIDTH;
        // Shifts the frame right by the clip start in pixels. The same centre and handle offsets
        // as in updateData are then applied.
        layoutParams.leftMargin = correctStart + mLayoutSize.getWidth() / 2 - ClipView.DRAG_BTN_WIDTH - mCacheScrollX;
        Timber.e("updateClip@" + mCacheScrollX + "@" + layoutParams.width);
        mClipView.requestLayout();
    }

    /**
     * Each sticker is visible from 10 units before its start time through its end time, inclusive.
     * The units are those of currentTime, which the scroll listener passes in milliseconds.
     */
    public void updateTextSticker(long currentTime) {
        for (TextStickerView textStickerView : textStickerViews) {
            long start = textStickerView.getStartTime();
            long end = textStickerView.getEndTime();
            if (currentTime >= (start - 10) && currentTime <= (end)) {
                textStickerView.setVisibility(View.VISIBLE);
            } else {
                textStickerView.setVisibility(View.GONE);

            }

        }
    }

    public void setDragCallback(RecyclerView.OnScrollListener mOnScrollListener) {
        this.mOnScrollListener = mOnScrollListener;
    }

    public void setClipCallback(ClipView.ClipCallback mClipCallback) {
        this.mClipCallback = mClipCallback;
    }

    /**
     * Replaces the sticker list used for both time-based visibility and the effect rows. It then
     * redraws the rows at the current scroll position.
     */
    public void updateEffect(List<TextStickerView> textStickerViews) {
        this.textStickerViews = textStickerViews;
        int correctSlideLeft = mLayoutSize.getWidth() / 2;
        mEffectPreview.update(textStickerViews, correctSlideLeft, mCacheScrollX, mThumbSize);
    }

    /**
     * Redraws the effect rows with the existing list so they scroll in step with the timeline.
     */
    public void updateEffect() {

        int correctSlideLeft = mLayoutSize.getWidth() / 2;
        mEffectPreview.update(textStickerViews, correctSlideLeft, mCacheScrollX, mThumbSize);
    }


    public void setClip(boolean isClip) {
        this.isClip = isClip;
    }

    public void setOnScrollChanged(VideoPanelListener listener) {
        this.listener = listener;
    }
}
