/*
 * Lays out subtitle and text stickers as blocks on a horizontal timeline, and lets the user drag
 * two handles to change the selected block's start or end time. update is the single entry point.
 * When the sticker count changes it rebuilds every child: one BilingualTextView per sticker, a
 * show/hide icon and a delete icon for each subtitle track of type 1 or 2, and two hidden drag
 * bars. On every call it then places each child from its times, scrollX and the pixels-per-second
 * scale, so time zero sits at x = layoutWidth - scrollX. The sticker marked as in edit gets the
 * bars at its edges; dragging a bar resizes its view live and writes the new start or end time
 * back to the sticker on release, while clicks, toggles and deletes are reported through the
 * onTimeChanged listener.
 */
package com.dorrevex.videotranslation.common.video;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.DensityUtil;
import com.dorrevex.videotranslation.common.listener.NoDoubleClickListener;
import com.dorrevex.videotranslation.common.listener.onTimeChanged;
import com.dorrevex.videotranslation.common.video.text.TextStickerView;
import com.dorrevex.videotranslation.db.bean.ImageSubtitlesBean;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class EffectTextView extends RelativeLayout {
    //显示和隐藏
    public static boolean isSubtitlesDisplay = true;
    /**
     * Flag for track 2, matching the one above for track 1. Both flags are static, so every
     * instance shares them and they outlive a rebuild of the children.
     */
    public static boolean isSubtitlesDisplay2 = true;

    /**
     * Sticker currently in edit, assigned in update's position pass. Both drag bars read and
     * change its times, and the bars are only made visible once it has been assigned.
     */
    private TextStickerView mTextStickerView;
    private LinearLayout selectdAreaView;
    private RelativeLayout.LayoutParams selectedParams;
    private ImageView editBarLeft;
    private ImageView editBarRight;
    private RelativeLayout.LayoutParams editBarLeftParamsBar;
    private RelativeLayout.LayoutParams editBarRightParamsBar;
    /**
     * Touch x inside the bar at ACTION_DOWN, measured in the bar's own coordinates; the listeners
     * of both bars share this field.
     */
    private float startLeftBarX;
    private float startRightBarX;

    /**
     * Bar x at ACTION_DOWN, so the time shift covers the whole gesture rather than only the last
     * move step.
     */
    float editBarX;
    float editBarRigthX;
    public onTimeChanged listener;
    /**
     * Sizes in pixels, converted from dp once in the constructor.
     */
    int textHeight = 0;
    int bottomMargin = 0;
    int textPaddingLeft = 0;
    int textPaddingTop = 0;
    int widthBar = 0;
    private long startTime = 0;
    private long endTime = 0;
    /**
     * Number of stickers the children were last built for. update rebuilds only when the list size
     * differs, so a different list of the same length does not trigger a rebuild.
     */
    public int size = 0;
    /**
     * Kept from the last update so the drag listeners can clamp against layoutWidth - mScrollX,
     * the x of time zero.
     */
    int layoutWidth = 0;
    int mScrollX = 0;
    int imgWidth = 0;
    /**
     * One entry per track icon, holding its offset in ms from time zero, its top margin, its kind
     * and its view.
     */
    List<ImageSubtitlesBean> imageSubtitlesList = new ArrayList<>();
    public EffectTextView(Context context) {
        super(context);
        textHeight = DensityUtil.dip2px(context,41.0F);
        bottomMargin = DensityUtil.dip2px(context,5.0F);
        textPaddingLeft = DensityUtil.dip2px(context,13.0F);
        textPaddingTop = DensityUtil.dip2px(context,6.0F);
        widthBar = DensityUtil.dip2px(context,20.0F);
        imgWidth = DensityUtil.dip2px(context,28.0F);
    }

    /**
     * widthOne1000ms is the number of pixels per second of timeline, and scrollX is the horizontal
     * scroll in pixels. The children are rebuilt first if needed, and every child is then
     * repositioned.
     */
    public void update(List<TextStickerView> list,int layoutWidth,int scrollX,int widthOne1000ms){
        mScrollX = scrollX;
        this.layoutWidth = layoutWidth;
        Timber.e("layoutWidth:"+layoutWidth+" scrollX:"+scrollX);
        if(list.size() != size){
            size = list.size();
            // Clears the old blocks, icons and bars together, so the lists and the children stay
            // in step.
            removeAllViews();
            imageSubtitlesList.clear();
            boolean textOneCreate = false;
            boolean textTwoCreate = false;
            for(TextStickerView textStickerView:list){
                BilingualTextView bilingualTextView = genChild(textStickerView);
                addView(bilingualTextView);
                // Back-link that lets the position pass below and the drag bars reach this
                // sticker's view.
                textStickerView.setTextView(bilingualTextView);
                if(textStickerView.getType() == 1){
                    textOneCreate = true;
                }else if(textStickerView.getType() == 2){
                    textTwoCreate = true;
                }
            }

            // A track gets its icons only when at least one sticker of that type exists.
            if(textOneCreate){
                ImageView img = new ImageView(getContext());
                LayoutParams paramsimg = new LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                paramsimg.width = imgWidth;
                paramsimg.height = textHeight;
                img.setLayoutParams(paramsimg);
                img.setImageResource(R.drawable.ic_subtitles_display);                img.setScaleType(ImageView.ScaleType.CENTER);
                addView(img);
                // -1600 and -800 are offsets in ms before time zero, placed by the loop further
                // down. Kind 1 is the display toggle, and kind 0 is the delete icon, whose picture
                // is never swapped. Example: at 100 px per second, scrollX 0 and layoutWidth 500,
                // the two icons land at x 340 and 420.
                ImageSubtitlesBean imageSubtitlesBean = new ImageSubtitlesBean(-1600,0,1,img);
                imageSubtitlesList.add(imageSubtitlesBean);

                img.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        // Flips the shared flag and reports the new value; the icon picture itself
                        // changes only on the next update.
                        isSubtitlesDisplay = isSubtitlesDisplay ? false:true;
                        if(listener != null){
                            listener.onDisplay(1,isSubtitlesDisplay);
                        }
                    }
                });

                ImageView img2 = new ImageView(getContext());
                LayoutParams paramsimg2 = new LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                paramsimg2.width = imgWidth;
                paramsimg2.height = textHeight;
                img2.setLayoutParams(paramsimg2);
                img2.setImageResource(R.drawable.ic_subtitles_delete);
                img2.setScaleType(ImageView.ScaleType.CENTER);
                addView(img2);
                ImageSubtitlesBean imageSubtitlesBean2 = new ImageSubtitlesBean(-800,0,0,img2);
                imageSubtitlesList.add(imageSubtitlesBean2);

                img2.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        if(listener != null){
                            listener.onSubtitlesDelete(1);
                        }
                    }
                });
            }

            if(textTwoCreate){
                ImageView img = new ImageView(getContext());
                LayoutParams paramsimg = new LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                paramsimg.width = imgWidth;
                paramsimg.height = textHeight;
                img.setLayoutParams(paramsimg);
                img.setImageResource(R.drawable.ic_subtitles_display);                img.setScaleType(ImageView.ScaleType.CENTER);
                addView(img);
                // Track 2's icons move to the second row only when track 1 also exists, matching
                // where track 2's blocks are placed below.
                ImageSubtitlesBean imageSubtitlesBean = new ImageSubtitlesBean(-1600,textOneCreate?textHeight + bottomMargin:0,2,img);
                imageSubtitlesList.add(imageSubtitlesBean);

                img.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        isSubtitlesDisplay2 = isSubtitlesDisplay2 ? false:true;
                        if(listener != null){
                            listener.onDisplay(2,isSubtitlesDisplay2);
                        }
                    }
                });

                ImageView img2 = new ImageView(getContext());
                LayoutParams paramsimg2 = new LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                paramsimg2.width = imgWidth;
                paramsimg2.height = textHeight;
                img2.setLayoutParams(paramsimg2);
                img2.setImageResource(R.drawable.ic_subtitles_delete);
                img2.setScaleType(ImageView.ScaleType.CENTER);
                addView(img2);
                ImageSubtitlesBean imageSubtitlesBean2 = new ImageSubtitlesBean(-800,textOneCreate?textHeight + bottomMargin:0,0,img2);
                imageSubtitlesList.add(imageSubtitlesBean2);

                img2.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        if(listener != null){
                            listener.onSubtitlesDelete(2);
                        }
                    }
                });
            }

            // The drag bars are created hidden and shown only for the in-edit sticker.
            editBarLeft = new ImageView(getContext());
            editBarLeftParamsBar = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            editBarLeftParamsBar.height = textHeight;
            editBarLeftParamsBar.width = widthBar;
            editBarLeft.setLayoutParams(editBarLeftParamsBar);
            editBarLeft.setBackground(getContext().getResources().getDrawable(R.drawable.bg_bar_left_normal));
            addView(editBarLeft);
            editBarLeft.setVisibility(GONE);
            editBarRight = new ImageView(getContext());
            editBarRightParamsBar = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            editBarRightParamsBar.height = textHeight;
            editBarRightParamsBar.width = widthBar;
            editBarRight.setLayoutParams(editBarRightParamsBar);
            editBarRight.setBackground(getContext().getResources().getDrawable(R.drawable.bg_bar_right_normal));
            addView(editBarRight);
            editBarRight.setVisibility(GONE);

            editBarLeft.setOnTouchListener(new OnTouchListener() {
                LayoutParams layoutParams;
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            // Keeps ancestors from intercepting the rest of this gesture; the
                            // request is released on ACTION_UP or ACTION_CANCEL.
                            view.getParent().requestDisallowInterceptTouchEvent(true);;
                            editBarX = view.getX();
                            startLeftBarX = motionEvent.getX();
                            // Params of the in-edit sticker's view, changed in place while the
                            // finger moves.
                            layoutParams = (LayoutParams) mTextStickerView.getTextView().getLayoutParams();
                            return true;
                        case MotionEvent.ACTION_MOVE:
                            // The event x is relative to the bar, which moves with the finger, so
                            // this difference is the step since the bar was last placed.
                            float offsetX = motionEvent.getX() - startLeftBarX;
                            float toX = editBarLeft.getX() + offsetX;
                            // The left bar's right edge stays at least a quarter second left of the
                            // right bar's left edge. At 100 px per second that is 100/4 = 25 px, using integer
                            // division. It also stops at layoutWidth - mScrollX, the x of time
                            // zero.
                            if(toX < editBarRight.getX() - widthOne1000ms/4 - widthBar){
                                if(toX >= layoutWidth - mScrollX){
                                    editBarLeft.setX(toX);
                                }else {
                                    editBarLeft.setX(layoutWidth - mScrollX);

                                }
                            }else {
                                editBarLeft.setX(editBarRight.getX() - widthOne1000ms/4 - widthBar);
                            }
                            // Total shift since ACTION_DOWN, converted to ms with float division.
                            // Example: a 30 px move at 100 px per second gives 300 ms, and the
                            // block narrows to (end - 300 - start) * 100 / 1000 px while its right
                            // edge stays put.
                            float offX = editBarLeft.getX() - editBarX;

                            float time = (float)offX/widthOne1000ms*1000;

                            Timber.e("相差:"+offX+"time:"+time);
                            // The block's left edge follows the bar; the start time itself is only
                            // committed on release.
                            layoutParams.leftMargin = (int) editBarLeft.getX();
                            layoutParams.width = (int) ((mTextStickerView.getEndTime() - time - mTextStickerView.getStartTime())*widthOne1000ms/1000);
                            mTextStickerView.getTextView().setLayoutParams(layoutParams);
                            Timber.e("toX:"+toX+"getX:"+editBarLeft.getX());
                            return true;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            // Commits the shift to the start time, truncated to whole ms; a bar
                            // that did not move adds 0.
                            float offsetX2 = editBarLeft.getX() - editBarX;
                            float time2 = (float)offsetX2/widthOne1000ms*1000;
                            mTextStickerView.setStartTime(mTextStickerView.getStartTime() + (long) time2);

                            view.getParent().requestDisallowInterceptTouchEvent(false);
                            return true;
                    }
                    return false;
                }
            });
            editBarRight.setOnTouchListener(new OnTouchListener() {
                LayoutParams layoutParams;
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            view.getParent().requestDisallowInterceptTouchEvent(true);;
                            startLeftBarX = motionEvent.getX();
                            editBarRigthX = view.getX();
                            layoutParams = (LayoutParams) mTextStickerView.getTextView().getLayoutParams();
                            return true;
                        case MotionEvent.ACTION_MOVE:
                            float offsetX = motionEvent.getX() - startLeftBarX;
                            float toX = editBarRight.getX() + offsetX;

                            Timber.e("toX:"+toX+"   ss"+(editBarLeft.getX() + widthOne1000ms/4 + widthBar));
                            // Mirror of the left bar: the right bar's x stays more than a quarter
                            // second plus one bar width right of the left bar's x. Example at 100
                            // px per second with the left bar at 200 and widthBar 20: x of at
                            // least 245.
                            if(toX > editBarLeft.getX() + widthOne1000ms/4 + widthBar){
                                if(toX >= layoutWidth - mScrollX){
                                    editBarRight.setX(toX);
                                }else {
                                    editBarRight.setX(layoutWidth - mScrollX);

                                }
                            }else {
                                editBarRight.setX(editBarLeft.getX() + widthOne1000ms/4 + widthBar);
                            }

                            // Only the width changes here; the left margin is left alone, so the
                            // block grows or shrinks at its right end.
                            float offX = editBarRight.getX() - editBarRigthX;
                            float time = (float)offX/widthOne1000ms*1000;
                            Timber.e("相差:"+offX+"time:"+time);
                            //设置单词的长度
                            layoutParams.width = (int) ((mTextStickerView.getEndTime() + time - mTextStickerView.getStartTime()) * widthOne1000ms/1000);
                            mTextStickerView.getTextView().setLayoutParams(layoutParams);
                            Timber.e("toX:"+toX+"getX:"+editBarRight.getX());
                            return true;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            float offsetX2 = editBarRight.getX() - editBarRigthX;
                            float time2 = (float)offsetX2/widthOne1000ms*1000;
                            // Commits the end time on release, truncated to whole ms.
                            mTextStickerView.setEndTime(mTextStickerView.getEndTime() + (long) time2);

                            view.getParent().requestDisallowInterceptTouchEvent(false);
                            return true;
                    }
                    return false;
                }
            });
        }
        // Skipped for an empty list, where on a first call the bars do not exist yet. Otherwise
        // both bars are hidden until an in-edit sticker below shows them again.
        if(list.size() > 0){
            editBarLeft.setVisibility(GONE);
            editBarRight.setVisibility(GONE);
        }
        for(ImageSubtitlesBean imageSubtitlesBean :imageSubtitlesList){
            LayoutParams paramsX = (LayoutParams) imageSubtitlesBean.imageView.getLayoutParams();
            paramsX.topMargin = imageSubtitlesBean.topMargin;
            // Icon x uses the same time-to-pixel rule as the blocks. Example: -800 ms at 100 px
            // per second, scrollX 300 and layoutWidth 500 gives -80 - 300 + 500 = 120.
            paramsX.leftMargin = (int)((imageSubtitlesBean.leftMargin * widthOne1000ms)/1000.0F - scrollX ) + layoutWidth;
            if(imageSubtitlesBean.type == 1){
                if(isSubtitlesDisplay){
                    imageSubtitlesBean.imageView.setImageResource(R.drawable.ic_subtitles_display);
                }else {
                    imageSubtitlesBean.imageView.setImageResource(R.drawable.ic_subtitles_hide);
                }
            }
            if(imageSubtitlesBean.type == 2){
                if(isSubtitlesDisplay2){
                    imageSubtitlesBean.imageView.setImageResource(R.drawable.ic_subtitles_display);
                }else {
                    imageSubtitlesBean.imageView.setImageResource(R.drawable.ic_subtitles_hide);
                }
            }
        }
        // 0, 1 or 2: the number of subtitle rows stacked above the other stickers.
        int type = isGenerateSubtitles(list);
        for(TextStickerView textStickerView:list){
            LayoutParams params = (LayoutParams) textStickerView.getTextView().getLayoutParams();
            // Example at 100 px per second, with start 2000, end 5000, scrollX 0 and layoutWidth
            // 500: width 300 px and left margin 700.
            params.width = (int) ((textStickerView.getEndTime() - textStickerView.getStartTime())*widthOne1000ms/1000.0F);
            params.leftMargin = (int)((textStickerView.getStartTime() * widthOne1000ms)/1000.0F - scrollX ) + layoutWidth;
            if(textStickerView.getType() == 1){
                params.topMargin = 0;
            }else if(textStickerView.getType() == 2){
                // Track 2 takes the first row when it is the only subtitle track present.
                if(type == 1){
                    params.topMargin = 0;
                }else {
                    params.topMargin = textHeight + bottomMargin;
                }
            }else {
                // Other stickers start below the subtitle rows. Example: with both tracks present,
                // rowNum 1 sits (1 + 2) * (textHeight + bottomMargin) down.
                params.topMargin = (textStickerView.getRowNum()+type ) * (textHeight + bottomMargin);
            }

            if(textStickerView.getInEdit()){
                mTextStickerView = textStickerView;
                // The bars sit inside the block: the left bar starts at its left edge, and the
                // right bar ends at its right edge.
                editBarLeft.setX(params.leftMargin);
                editBarLeft.setY(params.topMargin);
                editBarRight.setX(params.leftMargin +params.width - widthBar);
                editBarRight.setY(params.topMargin);
                editBarLeft.setVisibility(VISIBLE);
                editBarRight.setVisibility(VISIBLE);
                // Draws the bars over the block and any other overlapping children.
                editBarLeft.bringToFront();
                editBarRight.bringToFront();
                if(textStickerView.getType() == 0){
                    textStickerView.getTextView().setBackgroundResource(R.drawable.shape_orange_white_r4);
                }else if(textStickerView.getType() == 1){
                    textStickerView.getTextView().setBackgroundResource(R.drawable.shape_sticker_white_r4);
                }
                textStickerView.getTextView().isSelect(true);
                // Extra widthBar padding on both sides keeps the text clear of the bars.
                textStickerView.getTextView().setPadding(textPaddingLeft + widthBar,textPaddingTop,textPaddingLeft + widthBar, textPaddingTop);

            }else {
                if(textStickerView.getType() == 0){
                    textStickerView.getTextView().setBackgroundResource(R.drawable.shape_orange_r4);
                }else if(textStickerView.getType() == 1) {
                    textStickerView.getTextView().setBackgroundResource(R.drawable.shape_sticker_r4);
                }
                textStickerView.getTextView().isSelect(false);
                textStickerView.getTextView().setPadding(textPaddingLeft,textPaddingTop,textPaddingLeft,textPaddingTop);

            }
        }
        // Margins were changed on the existing params objects, so a new layout pass is requested
        // to apply them.
        requestLayout();
    }



    /**
     * Builds one block view showing the sticker's text. Its width here is replaced by update's
     * time-based width. A click raises it above overlapping siblings and hands the sticker to the
     * listener.
     */
    private BilingualTextView genChild(TextStickerView textStickerView){

        BilingualTextView textViewCurrent = new BilingualTextView(getContext());
        RelativeLayout.LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                textHeight
        );

        textViewCurrent.setLayoutParams(params);

        textViewCurrent.setTexts(textStickerView.getTextTTS());
        LayoutParams p = (LayoutParams) textViewCurrent.getLayoutParams();
        p.bottomMargin = bottomMargin;
        textViewCurrent.setPadding(textPaddingLeft,textPaddingTop,textPaddingLeft,textPaddingTop);
        if(textStickerView.getType() == 0){
            textViewCurrent.setBackgroundResource(R.drawable.shape_orange_r4);
        }else if(textStickerView.getType() == 1){
            textViewCurrent.setBackgroundResource(R.drawable.shape_sticker_r4);
        }else if(textStickerView.getType() == 2){
            textViewCurrent.setBackgroundResource(R.drawable.shape_sticker_r4);

        }
        textViewCurrent.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                view.bringToFront();
                listener.onTextClick(textStickerView);
            }
        });
        return textViewCurrent;
    }

    public void setOnTimeChanged(onTimeChanged listener){
        this.listener = listener;
    }

    /**
     * 是否生成字幕，返回字幕类型（1和2）的数量
     */
    public int isGenerateSubtitles(List<TextStickerView> list){
        // Counts distinct types, not stickers: three type-1 stickers and one type-2 sticker give
        // 2.
        boolean isOneType = false;
        boolean isOneType2 = false;
        for(TextStickerView textStickerView:list){
            if(textStickerView.getType() == 1){
                isOneType = true;
            }else if(textStickerView.getType() == 2){
                isOneType2 = true;
            }
        }
        return (isOneType ? 1:0) + (isOneType2 ? 1:0);
    }

}
