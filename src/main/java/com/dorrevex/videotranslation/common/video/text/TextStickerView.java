/*
 * Draws a text sticker that the user can drag, rotate and scale, and turns touch events into those
 * changes and into listener callbacks. Each onDraw splits the current text (or the TTS
 * placeholder) into lines and draws them twice, outline paint first and fill paint second, inside
 * a canvas scaled and rotated about the helper box centre; it then places the delete, rotate and
 * edit button rectangles on the box corners. onTouchEvent hit-tests those same rectangles and
 * mHelpBoxRect, so touches are always judged against the geometry of the last draw. Style arrives
 * as an EditTextEvent whose fields are copied into this view's own editTextEvent and pushed into
 * the paints. The first onMeasure calls resetView to place the text, and drawText writes the
 * current position back into editTextEvent on every draw.
 */
package com.dorrevex.videotranslation.common.video.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.DensityUtil;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;
import com.dorrevex.videotranslation.common.frame.common.ValueUtils;
import com.dorrevex.videotranslation.common.video.BaseView;
import com.dorrevex.videotranslation.common.video.BilingualTextView;
import com.dorrevex.videotranslation.common.video.event.EditTextEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TextStickerView extends BaseView {
    /**
     * Starts at 17 but initView overwrites it with the pixel value of 17 dp, so it is compared in
     * pixels against converted sizes in setTextStyle and drawText.
     */
    public int TEXT_SIZE_DEFAULT = 17;
    /**
     * Added only to the right edge of mHelpBoxRect, not to the background rectangle, so the
     * outline box reaches this much further right than the filled background.
     */
    public int PADDINGRIGHT = 5;
    public static final int PADDING = 20;// 内边距
    public static final int TEXT_TOP_PADDING = 10;

    /**
     * 静止状态
     */
    private static final int IDLE_MODE = 2;
    /**
     * 移动状态
     */
    private static final int MOVE_MODE = 3;
    /**
     * 旋转状态(旋转和缩放)
     */
    private static final int ROTATE_MODE = 4;
    /**
     * 删除状态
     */
    private static final int DELETE_MODE = 5;

    /**
     * 文字Paint
     */
    private TextPaint mPaint = new TextPaint();

    /**
     * 文字描边Paint
     */
    private TextPaint mPaint2 = new TextPaint();
    /**
     * 调试Paint
     */
    private Paint debugPaint = new Paint();
    /**
     * 辅助绘制区域Paint
     */
    private Paint mHelpPaint = new Paint();

    /**
     * Fills the background rectangle drawn behind the text in drawText; its colour comes from the
     * bg fields of editTextEvent or falls back to colorWhite00.
     */
    private Paint bgRect;
    /**
     * 文字区域Rect
     */
    private Rect mTextRect = new Rect();
    /**
     * 容纳文字区域Rect
     */
    private RectF mHelpBoxRect = new RectF();
    /**
     * 删除按钮Rect
     */
    private Rect mDeleteRect = new Rect();
    /**
     * 旋转按钮Rect
     */
    private Rect mRotateRect = new Rect();
    /**
     * 编辑按钮Rect
     */
    private Rect mEditRect = new Rect();
    /**
     * 删除按钮实际用于绘制Bitmap的RectF
     */
    private RectF mDeleteDstRect = new RectF();
    /**
     * 旋转按钮实际用于绘制Bitmap的RectF
     */
    private RectF mRotateDstRect = new RectF();
    /**
     * 编辑按钮实际用于绘制Bitmap的RectF
     */
    private RectF mEditDstRect = new RectF();
    // Bitmap
    // ==============================================================================================
    private Bitmap mDeleteBitmap;
    /**
     * The three button bitmaps are decoded once in initView and drawn from their full source rects
     * into the fixed-size destination rects, so they are scaled to 60 by 62 px.
     */
    private Bitmap mRotateBitmap;
    private Bitmap mEditBitmap;


    /**
     * Set on ACTION_DOWN by whichever region was hit, read on ACTION_MOVE to choose dragging or
     * rotating, and put back to IDLE_MODE on ACTION_UP or ACTION_CANCEL.
     */
    private int mCurrentMode = IDLE_MODE;
    /**
     * 文字主体所在的位置
     */
    public int layout_x = 0;
    /**
     * layout_x and layout_y are the point that mTextRect is offset to and the drawing origin of
     * the text; dragging changes them and resetView or resetView2 sets them.
     */
    public int layout_y = 0;
    /**
     * 触屏事件处理用到的一些临时记录变量
     */
    private float last_x = 0;
    /**
     * Previous touch position used to compute move deltas; for rotation it starts at the rotate
     * button centre instead of the finger.
     */
    private float last_y = 0;
    /**
     * 文字的旋转角度,缩放倍数
     */
    public float mRotateAngle = 0;
    /**
     * Applied only at draw time through canvas transforms, and copied from another sticker by
     * setTextStyleNoVoice.
     */
    public float mScale = 1;

    /**
     * Lets resetView run on the first onMeasure only, so later measure passes do not move the
     * sticker back.
     */
    private boolean isInitLayout = true;

    /**
     * 贴纸框是否正在编辑，编辑时显示框和按钮，不编辑时，去除框和按钮，突出文字
     */
    private boolean isShowHelpBox = false;
    /**
     * 是否正在输入
     */
    private boolean isInputEdit = true;
    /**
     * 是否自动换行
     */
    private boolean mAutoNewLine = false;
    /**
     * 表示我输入的文本
     */

    private List<String> mTextContents = new ArrayList<>(2);

    /**
     * Only used by clearTextContent, which tolerates it being null.
     */
    private EditText mEditText;

    /**
     * Stays empty until setText receives non-empty text; while empty, getTextTTS makes the view
     * draw TTS instead.
     */
    private String mText = "";
    /**
     * Reused by detectInHelpBox so no Point is allocated per touch.
     */
    private Point mPoint = new Point(0, 0);
    /**
     * Placeholder that is drawn whenever mText is empty, and also the text returned by getTTS.
     */
    private String TTS = "输入文字";
    /**
     * 贴纸类型
     * 秒译模式、视频校对、视频双语 0    1 2
     */
    private int type = 0;
    /**
     * Backs the overridden getId and setId below instead of View's own id.
     */
    private int id = 0;
    private int rowNum = 0;
    private BilingualTextView textView;

    /**
     * The view's own style record; setTextStyle copies fields into it rather than replacing it,
     * and drawText writes the current x and y into it on every draw.
     */
    public EditTextEvent editTextEvent;
    private Context context;

    /**
     * Each constructor stores the context before initView, because initView and setTextStyle read
     * this.context.
     */
    public TextStickerView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public TextStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public TextStickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }


    public void setEditText(EditText editText) {
        mEditText = editText;
    }

    /**
     * Order matters here: the bitmaps must be decoded before their sizes fill the source rects,
     * TEXT_SIZE_DEFAULT must be converted before the paints use it, and bgRect and editTextEvent
     * must exist before setTextStyle writes to them.
     */
    private void initView(Context context) {
        debugPaint.setColor(Color.parseColor("#66ff0000"));
        mDeleteBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.camera_delete);
        mRotateBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.camera_rotate);
        mEditBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.camera_scaling);

        // Source rects cover the whole of each bitmap.
        mDeleteRect.set(0, 0, mDeleteBitmap.getWidth(), mDeleteBitmap.getHeight());
        mRotateRect.set(0, 0, mRotateBitmap.getWidth(), mRotateBitmap.getHeight());
        mEditRect.set(0, 0, mEditBitmap.getWidth(), mEditBitmap.getHeight());

        // Destination rects are a fixed 60 by 62 px whatever the bitmap size; drawEdit only moves
        // them, never resizes them.
        mDeleteDstRect = new RectF(0, 0, 60, 62);
        mRotateDstRect = new RectF(0, 0, 60, 62);
        mEditDstRect = new RectF(0, 0, 60, 62);
        TEXT_SIZE_DEFAULT = DensityUtil.dip2px(getContext(), 17f);

        mPaint.setColor(Color.parseColor("#262735"));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TEXT_SIZE_DEFAULT);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);

        // mPaint2 is the outline paint: a stroke drawn under the fill text of mPaint with the same
        // size and alignment.
        mPaint2.setColor(getContext().getResources().getColor(R.color.colorWhite00));
        mPaint2.setTextAlign(Paint.Align.CENTER);
        mPaint2.setTextSize(TEXT_SIZE_DEFAULT);
        mPaint2.setAntiAlias(true);
        mPaint2.setStrokeWidth(DensityUtil.dip2px(context, 1f));
        mPaint2.setStyle(Paint.Style.STROKE);

        mHelpPaint.setColor(Color.parseColor("#145EFF"));
        mHelpPaint.setStyle(Paint.Style.STROKE);
        mHelpPaint.setAntiAlias(true);
        mHelpPaint.setStrokeWidth(3);
        bgRect = new Paint();
        bgRect.setStyle(Paint.Style.FILL);
        bgRect.setColor(getContext().getResources().getColor(R.color.colorWhite00));


        // A stored event lets a new sticker inherit the last style, but its voice fields are
        // cleared first so the voice is not carried over; with nothing stored, a default with
        // frame and colour enabled is built.
        editTextEvent = ValueUtils.get("EditTextEvent", EditTextEvent.class);
        if (editTextEvent == null) {
            editTextEvent = new EditTextEvent();
            editTextEvent.setFrame(true);
            editTextEvent.setFarmeColor(Color.parseColor("#262735"));
            editTextEvent.setColor(true);
            editTextEvent.setColor(Color.parseColor("#FFFFFF"));
            editTextEvent.setFarmeColor(Color.parseColor("#262735"));
        } else {
            editTextEvent.setVoiceId(0);
            editTextEvent.setVoice("");
            editTextEvent.setVoicePath("");
        }
        // Passes the view's own event to setTextStyle, which copies its fields onto itself and
        // applies them to the paints.
        setTextStyle(editTextEvent);
    }

    /**
     * 设置文字
     */
    @Override
    public void setText(String text) {
        // Null or empty input leaves the previous text in place, so this method cannot clear the
        // sticker; it still triggers a redraw.
        if (text != null && !"".equals(text)) {
            mText = text;
        }
        invalidate();
    }


    /**
     * TTS语音合成
     *
     * @param text
     */
    public void setTTS(String text) {
        // Null or empty input keeps the previous placeholder.
        if (text != null && !"".equals(text)) {
            TTS = text;
        }

    }

    /**
     * Each style group is applied only when its flag is set, so a paint keeps its previous value
     * for a group that is off; bold, italic and underline are always applied from the incoming
     * flags.
     */
    public void setTextStyle(EditTextEvent editTextEvent) {
        this.editTextEvent.setAlign(editTextEvent.getAlign());
        this.editTextEvent.setTypefacePosition(editTextEvent.getTypefacePosition());
        this.editTextEvent.setColorPosition(editTextEvent.getColorPosition());
        this.editTextEvent.setBgColorPosition(editTextEvent.getBgColorPosition());
        this.editTextEvent.setFarmeColorPosition(editTextEvent.getFarmeColorPosition());
        this.editTextEvent.setVoiceId(editTextEvent.getVoiceId());
        this.editTextEvent.setVoice(editTextEvent.getVoice());
        this.editTextEvent.setVoicePath(editTextEvent.getVoicePath());
        if (editTextEvent.isSize()) {
            if (editTextEvent.getSize() != 0) {
                mPaint.setTextSize(DensityUtil.dip2px(getContext(), editTextEvent.getSize()));
                mPaint2.setTextSize(DensityUtil.dip2px(getContext(), editTextEvent.getSize()));
                // Stroke width is 1.5 dp plus one tenth of the pixel gap between the new
                // size and the default. A 20 px gap adds 2 px (integer division).
                mPaint2.setStrokeWidth(DensityUtil.dip2px(context, 1.5f) + (DensityUtil.dip2px(context, editTextEvent.getSize()) - TEXT_SIZE_DEFAULT) / 10);
            } else {
                // Size flag set with size 0 returns to the default size and a plain 1.5 dp stroke.
                mPaint.setTextSize(TEXT_SIZE_DEFAULT);
                mPaint2.setTextSize(TEXT_SIZE_DEFAULT);
                mPaint2.setStrokeWidth(DensityUtil.dip2px(context, 1.5f));
            }
            this.editTextEvent.setSize(editTextEvent.isSize());
            this.editTextEvent.setSize(editTextEvent.getSize());
        }
        if (editTextEvent.isColor()) {
            if (editTextEvent.getColor() != 0) {
                mPaint.setColor(editTextEvent.getColor());
            } else {
                mPaint.setColor(Color.parseColor("#262735"));
            }
            this.editTextEvent.setColor(editTextEvent.isColor());
            this.editTextEvent.setColor(editTextEvent.getColor());
        }

        // A null typeface leaves the paints as they are, yet the stored typeface below is still
        // overwritten with null.
        if (editTextEvent.getTypeface() != null) {
            mPaint.setTypeface(editTextEvent.getTypeface());
            mPaint2.setTypeface(editTextEvent.getTypeface());
        }
        this.editTextEvent.setTypeface(editTextEvent.getTypeface());

        // A frame colour of 0 falls back to colorWhite00 for the outline paint.
        if (editTextEvent.isFrame()) {
            if (editTextEvent.getFarmeColor() != 0) {
                mPaint2.setAlpha(255);
                mPaint2.setColor(editTextEvent.getFarmeColor());
            } else {
                mPaint2.setColor(getContext().getResources().getColor(R.color.colorWhite00));
            }
            this.editTextEvent.setFrame(editTextEvent.isFrame());
            this.editTextEvent.setFarmeColor(editTextEvent.getFarmeColor());
        }

        // getShadowColor is passed to Resources.getColor, so it is a colour resource id, not an
        // ARGB value; 0 clears the shadow with a zero-radius layer.
        if (editTextEvent.isShadowl()) {
            if (editTextEvent.getShadowColor() != 0) {
                mPaint.setShadowLayer(2f, 3f, 3f, getContext().getResources().getColor(editTextEvent.getShadowColor()));
            } else {
                mPaint.setShadowLayer(0f, 0f, 0f, -1);
            }
            this.editTextEvent.setShadowl(editTextEvent.isShadowl());
            this.editTextEvent.setShadowColor(editTextEvent.getShadowColor());
        }

        // The outline alpha is changed only when it is not already 0, so a fully transparent
        // outline stays transparent.
        if (editTextEvent.isAlpha()) {
            mPaint.setAlpha(editTextEvent.getAlpha());
            if (mPaint2.getAlpha() != 0) {
                mPaint2.setAlpha(editTextEvent.getAlpha());
            }
            this.editTextEvent.setAlpha(editTextEvent.isAlpha());
            this.editTextEvent.setAlpha(editTextEvent.getAlpha());
        }
        // A background colour of 0 falls back to colorWhite00.
        if (editTextEvent.isBg()) {
            if (editTextEvent.getBgColor() != 0) {
                bgRect.setColor(editTextEvent.getBgColor());
            } else {
                bgRect.setColor(getContext().getResources().getColor(R.color.colorWhite00));
            }
            this.editTextEvent.setBg(editTextEvent.isBg());
            this.editTextEvent.setBgColor(editTextEvent.getBgColor());
        }

        //加粗
        if (editTextEvent.isIscu()) {
            mPaint.setFakeBoldText(true);
            mPaint2.setFakeBoldText(true);
        } else {
            mPaint.setFakeBoldText(false);
            mPaint2.setFakeBoldText(false);
        }
        //斜体
        if (editTextEvent.isIsxie()) {
            mPaint.setTextSkewX(-0.5f);
            mPaint2.setTextSkewX(-0.5f);
        } else {
            mPaint.setTextSkewX(0);
            mPaint2.setTextSkewX(0);
        }
        //下划线
        if (editTextEvent.isIsxian()) {
            mPaint.setUnderlineText(true);
            mPaint2.setUnderlineText(true);

        } else {
            mPaint.setUnderlineText(false);
            mPaint2.setUnderlineText(false);
        }
        this.editTextEvent.setIscu(editTextEvent.isIscu());
        this.editTextEvent.setIsxie(editTextEvent.isIsxie());
        this.editTextEvent.setIsxian(editTextEvent.isIsxian());
        invalidate();
    }

    /**
     * Copies another sticker's style, scale, angle and stored x and y, but none of its voice
     * fields. Because drawText writes layout_x and layout_y back into editTextEvent, resetView2
     * must run before the next draw for the copied position to take effect.
     */
    public void setTextStyleNoVoice(TextStickerView view) {
        EditTextEvent editTextEvent = view.editTextEvent;
        //保存缩放比例
        this.mScale = view.mScale;
        //旋转角度纪录
        this.mRotateAngle = view.mRotateAngle;

        this.editTextEvent.setAlign(editTextEvent.getAlign());
        this.editTextEvent.setTypefacePosition(editTextEvent.getTypefacePosition());
        this.editTextEvent.setColorPosition(editTextEvent.getColorPosition());
        this.editTextEvent.setBgColorPosition(editTextEvent.getBgColorPosition());
        this.editTextEvent.setFarmeColorPosition(editTextEvent.getFarmeColorPosition());
        this.editTextEvent.setX(editTextEvent.getX());
        this.editTextEvent.setY(editTextEvent.getY());
        // Same size, colour, typeface, frame, shadow, alpha and background handling as
        // setTextStyle, applied to this view's paints.
        if (editTextEvent.isSize()) {
            if (editTextEvent.getSize() != 0) {
                mPaint.setTextSize(DensityUtil.dip2px(getContext(), editTextEvent.getSize()));
                mPaint2.setTextSize(DensityUtil.dip2px(getContext(), editTextEvent.getSize()));
                mPaint2.setStrokeWidth(DensityUtil.dip2px(context, 1.5f) + (DensityUtil.dip2px(context, editTextEvent.getSize()) - TEXT_SIZE_DEFAULT) / 10);
            } else {
                mPaint.setTextSize(TEXT_SIZE_DEFAULT);
                mPaint2.setTextSize(TEXT_SIZE_DEFAULT);
                mPaint2.setStrokeWidth(DensityUtil.dip2px(context, 1.5f));
            }
            this.editTextEvent.setSize(editTextEvent.isSize());
            this.editTextEvent.setSize(editTextEvent.getSize());
        }
        if (editTextEvent.isColor()) {
            if (editTextEvent.getColor() != 0) {
                mPaint.setColor(editTextEvent.getColor());
            } else {
                mPaint.setColor(Color.parseColor("#262735"));
            }
            this.editTextEvent.setColor(editTextEvent.isColor());
            this.editTextEvent.setColor(editTextEvent.getColor());
        }

        if (editTextEvent.getTypeface() != null) {
            mPaint.setTypeface(editTextEvent.getTypeface());
            mPaint2.setTypeface(editTextEvent.getTypeface());
        }
        this.editTextEvent.setTypeface(editTextEvent.getTypeface());

        if (editTextEvent.isFrame()) {
            if (editTextEvent.getFarmeColor() != 0) {
                mPaint2.setAlpha(255);
                mPaint2.setColor(editTextEvent.getFarmeColor());
            } else {
                mPaint2.setColor(getContext().getResources().getColor(R.color.colorWhite00));
            }
            this.editTextEvent.setFrame(editTextEvent.isFrame());
            this.editTextEvent.setFarmeColor(editTextEvent.getFarmeColor());
        }

        if (editTextEvent.isShadowl()) {
            if (editTextEvent.getShadowColor() != 0) {
                mPaint.setShadowLayer(2f, 3f, 3f, getContext().getResources().getColor(editTextEvent.getShadowColor()));
            } else {
                mPaint.setShadowLayer(0f, 0f, 0f, -1);
            }
            this.editTextEvent.setShadowl(editTextEvent.isShadowl());
            this.editTextEvent.setShadowColor(editTextEvent.getShadowColor());
        }

        if (editTextEvent.isAlpha()) {
            mPaint.setAlpha(editTextEvent.getAlpha());
            if (mPaint2.getAlpha() != 0) {
                mPaint2.setAlpha(editTextEvent.getAlpha());
            }
            this.editTextEvent.setAlpha(editTextEvent.isAlpha());
            this.editTextEvent.setAlpha(editTextEvent.getAlpha());
        }
        if (editTextEvent.isBg()) {
            if (editTextEvent.getBgColor() != 0) {
                bgRect.setColor(editTextEvent.getBgColor());
            } else {
                bgRect.setColor(getContext().getResources().getColor(R.color.colorWhite00));
            }
            this.editTextEvent.setBg(editTextEvent.isBg());
            this.editTextEvent.setBgColor(editTextEvent.getBgColor());
        }

        //加粗
        if (editTextEvent.isIscu()) {
            mPaint.setFakeBoldText(true);
            mPaint2.setFakeBoldText(true);
        } else {
            mPaint.setFakeBoldText(false);
            mPaint2.setFakeBoldText(false);
        }
        //斜体
        if (editTextEvent.isIsxie()) {
            mPaint.setTextSkewX(-0.5f);
            mPaint2.setTextSkewX(-0.5f);
        } else {
            mPaint.setTextSkewX(0);
            mPaint2.setTextSkewX(0);
        }
        //下划线
        if (editTextEvent.isIsxian()) {
            mPaint.setUnderlineText(true);
            mPaint2.setUnderlineText(true);
        } else {
            mPaint.setUnderlineText(false);
            mPaint2.setUnderlineText(false);
        }

        this.editTextEvent.setIscu(editTextEvent.isIscu());
        this.editTextEvent.setIsxie(editTextEvent.isIsxie());
        this.editTextEvent.setIsxian(editTextEvent.isIsxian());
        invalidate();
    }

    /**
     * 获取文字
     */
    @Override
    public String getText() {
        return mText;
    }

    /**
     * 获取文字   （语音播报需要的）
     */
    public String getTextTTS() {
        // An empty mText falls back to TTS, so an empty sticker shows and speaks the placeholder.
        if (StringUtils.isNotEmpty(mText)) {
            return mText;
        } else {
            return TTS;
        }
    }

    /**
     * 获取语音合成文字
     */
    public String getTTS() {
        return TTS;
    }

    /**
     * Per the field comment, 0, 1 and 2 select the mode; type 2 lowers the default y in resetView,
     * and types 1 and 2 get onActionUp after a drag.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 设置文字颜色
     */
    public void setTextColor(int color) {
        // Changes only the paint, not editTextEvent, so a later setTextStyle with the colour flag
        // set overrides it.
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (isInitLayout) {
            isInitLayout = false;
            // resetView needs getMeasuredWidth and getMeasuredHeight, which are valid only after
            // super.onMeasure.
            resetView();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The lines are rebuilt on every draw, so text changes need no separate parse step.
        parseText();
        drawContent(canvas);
    }

    protected void parseText() {
        mTextContents.clear();
        String cleanText = getTextTTS();
        // String.split drops trailing empty strings, so "a\n" gives one line, while "\n\na" gives
        // two empty lines before "a".
        String[] split = cleanText.split("\n");
        for (String string : split) {
            mTextContents.add(string);
        }
    }

    private void drawContent(Canvas canvas) {

        drawText(canvas, layout_x, layout_y, mScale, mRotateAngle);
        drawEdit(canvas);
    }

    /**
     * The button rects are positioned before the isShowHelpBox check, so onTouchEvent still
     * hit-tests them while hidden; only the delete reaction checks visibility.
     */
    private void drawEdit(Canvas canvas) {

        // 把三个按钮放到正确的位置(边角)
        int w = (int) mDeleteDstRect.width() >> 1;
        mDeleteDstRect.offsetTo(mHelpBoxRect.left - w, mHelpBoxRect.top - w);
        mRotateDstRect.offsetTo(mHelpBoxRect.right - w, mHelpBoxRect.bottom - w);
        mEditDstRect.offsetTo(mHelpBoxRect.right - w, mHelpBoxRect.top - w);

        // RectUtil.rotateRect receives the box centre and mRotateAngle, the same centre and angle
        // used by the canvas rotation that draws the box outline below.
        RectUtil.rotateRect(mDeleteDstRect, mHelpBoxRect.centerX(), mHelpBoxRect.centerY(), mRotateAngle);
        RectUtil.rotateRect(mRotateDstRect, mHelpBoxRect.centerX(), mHelpBoxRect.centerY(), mRotateAngle);
        RectUtil.rotateRect(mEditDstRect, mHelpBoxRect.centerX(), mHelpBoxRect.centerY(), mRotateAngle);
        if (!isShowHelpBox) {
            return;
        }

        // Only the outline is drawn under the canvas rotation; the bitmaps are drawn afterwards
        // into destination rects that are already positioned.
        canvas.save();
        canvas.rotate(mRotateAngle, mHelpBoxRect.centerX(), mHelpBoxRect.centerY());
        canvas.drawRoundRect(mHelpBoxRect, 10, 10, mHelpPaint);
        canvas.restore();

        canvas.drawBitmap(mDeleteBitmap, mDeleteRect, mDeleteDstRect, null);
        canvas.drawBitmap(mRotateBitmap, mRotateRect, mRotateDstRect, null);
        canvas.drawBitmap(mEditBitmap, mEditRect, mEditDstRect, null);

    }

    public void drawText(Canvas canvas, int x, int y, float scale, float rotateAngle) {
        // With no lines it returns early, leaving mHelpBoxRect and editTextEvent x and y as the
        // previous draw left them.
        if (ListUtil.isEmpty(mTextContents)) {
            //如果没有文字记录;
            return;
        }
        editTextEvent.setX(x);
        editTextEvent.setY(y);
        mTextRect.set(0, 0, 0, 0);// 清空区域
        Rect textLineRect = new Rect();// 单行文字区域

        Paint.FontMetricsInt fontMetricsInt = mPaint.getFontMetricsInt();// 获取字体整能高度
        // Line height uses the font's full top and bottom extents, not the glyph bounds; for
        // example top -20 and bottom 5 give 25.
        int textHeight = Math.abs(fontMetricsInt.top) + Math.abs(fontMetricsInt.bottom);// 单行文字实际高度
        // 逐行合并文字区域
        String str;
        for (int lineIndex = 0; lineIndex < mTextContents.size(); lineIndex++) {
            str = mTextContents.get(lineIndex);
            mPaint.getTextBounds(str, 0, str.length(), textLineRect);// 文字区域
            // An empty line has empty bounds, so it gets a full line height to keep its slot in
            // the block.
            if (textLineRect.height() <= 0) {
                // 避免空行时高度为0
                textLineRect.set(0, 0, 0, textHeight);
            }

            // Each line rect is merged into mTextRect by RectUtil.rectAddV, which is also given
            // the line height.
            RectUtil.rectAddV(mTextRect, textLineRect, 0, textHeight);// 多行文字区域
        }
        mTextRect.offset(x, y);// 把矩形区域移动到坐标位置
        // The box is centred horizontally on x: with x = 200 and a 200-wide text rect spanning 200
        // to 400, left = 200 - 100 - 20 = 80 and right = 400 - 100 + 20 + 5 = 325, so it surrounds
        // text centred on 200 with 20 px on the left, 25 on the right, and 20 above and below.
        mHelpBoxRect.set(mTextRect.left - mTextRect.width() / 2 - PADDING, mTextRect.top - PADDING, mTextRect.right
                - mTextRect.width() / 2 + PADDING + PADDINGRIGHT, mTextRect.bottom + PADDING);
        RectUtil.scaleRect(mHelpBoxRect, scale);
        // The background uses the same horizontal centring with 20 px on both sides but no
        // vertical padding, and it is not passed through scaleRect; the canvas scale below sizes
        // it.
        RectF mHelpBoxRect2 = new RectF(mTextRect.left - mTextRect.width() / 2 - PADDING, mTextRect.top, mTextRect.right
                - mTextRect.width() / 2 + PADDING, mTextRect.bottom);
        // Background and text are drawn under a scale and rotation about the box centre, which is
        // also the pivot detectInHelpBox uses to map touches back.
        canvas.save();
        canvas.scale(scale, scale, mHelpBoxRect.centerX(), mHelpBoxRect.centerY());
        canvas.rotate(rotateAngle, mHelpBoxRect.centerX(), mHelpBoxRect.centerY());
        canvas.drawRect(mHelpBoxRect2, bgRect);
        int originX = x;

        // Align 0 centres the text on x, align 1 starts it at the left edge of the block, align 2
        // ends it at the right edge; any other value draws at x = 0 with whatever alignment the
        // paints last had.
        if (editTextEvent.getAlign() == 0) {
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint2.setTextAlign(Paint.Align.CENTER);
        } else if (editTextEvent.getAlign() == 1) {
            mPaint.setTextAlign(Paint.Align.LEFT);
            mPaint2.setTextAlign(Paint.Align.LEFT);
            originX = x - mTextRect.width() / 2;
        } else if (editTextEvent.getAlign() == 2) {
            mPaint.setTextAlign(Paint.Align.RIGHT);
            mPaint2.setTextAlign(Paint.Align.RIGHT);
            originX = x + mTextRect.width() / 2;
        } else {
            originX = 0;
        }
        // 字号越大，文字基线下移越多
        float textHeigthOff = 20 + (editTextEvent.isSize() && editTextEvent.getSize() > 0 ? (DensityUtil.dip2px(context, editTextEvent.getSize()) - TEXT_SIZE_DEFAULT) / 3.18f : 0);
        // The first baseline sits half a line height plus the offset below y, and each following
        // line moves down one full line height.
        float textY = y + (textHeight >> 1) + textHeigthOff;
        for (int i = 0; i < mTextContents.size(); i++) {
            String mtext = mTextContents.get(i);
            // The outline is drawn first so the fill text covers the inner half of the stroke.
            canvas.drawText(mtext, originX, textY, mPaint2);
            canvas.drawText(mTextContents.get(i), originX, textY, mPaint);
            textY += textHeight;
        }

        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The super result is the default return value; the branches below raise it to true while
        // dragging or rotating and lower it to false on release.
        boolean touch = super.onTouchEvent(event);
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        switch (action) {

            case MotionEvent.ACTION_DOWN:
                // Recorded on every press so ACTION_UP can tell a short tap from a drag.
                startClickTime = Calendar.getInstance().getTimeInMillis();

                // Regions are tested in the order delete, edit, rotate, box, and the first match
                // wins; the buttons sit over the box corners, so a corner touch reaches a button,
                // not the box.
                if (mDeleteDstRect.contains(x, y)) {
                    if (operationListener != null) {
                        if (isShowHelpBox) {
                            operationListener.onDeleteClick(this);
                        }
                    }

                    // DELETE_MODE is set only while the box is shown and is reset just below, so a
                    // delete tap also clears the attached EditText within the same event.
                    if (isShowHelpBox) {
                        mCurrentMode = DELETE_MODE;
                    }
                } else if (mEditDstRect.contains(x, y)) {
                    if (operationListener != null) {
                        operationListener.onEdit(this);
                    }

                } else if (mRotateDstRect.contains(x, y)) {
                    // The rotate gesture measures from the button centre, so the first move delta
                    // is the finger's offset from that centre.
                    mCurrentMode = ROTATE_MODE;
                    last_x = mRotateDstRect.centerX();
                    last_y = mRotateDstRect.centerY();
                    touch = true;
                } else if (detectInHelpBox(x, y)) {
                    mCurrentMode = MOVE_MODE;
                    last_x = x;
                    last_y = y;
                    touch = true;
                } else {
                    // A tap outside the sticker hides the helper box; onHide fires only if the box
                    // was showing.
                    if (operationListener != null) {
                        if (isShowHelpBox) {
                            operationListener.onHide(this);
                        }
                    }
                    isShowHelpBox = false;

                }

                if (mCurrentMode == DELETE_MODE) {
                    mCurrentMode = IDLE_MODE;
                    clearTextContent();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Both layout and last position advance by the truncated delta, so fractions carry
                // over: dx = 2.7 moves the text 2 px and the remaining 0.7 counts towards the next
                // move.
                if (mCurrentMode == MOVE_MODE) {
                    mCurrentMode = MOVE_MODE;

                    float dx = x - last_x;
                    float dy = y - last_y;
                    layout_x += (int) dx;
                    layout_y += (int) dy;
                    invalidate();
                    last_x += (int) dx;
                    last_y += (int) dy;

                } else if (mCurrentMode == ROTATE_MODE) {
                    mCurrentMode = ROTATE_MODE;
                    // The delta is applied to the rotate button centre inside
                    // updateRotateAndScale; last_x and last_y then track the raw finger.
                    updateRotateAndScale(x - last_x, y - last_y);
                    last_x = x;
                    last_y = y;
                }
                touch = true;
                invalidate();
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                long endClickTIme = Calendar.getInstance().getTimeInMillis();
                // A release within MAX_CLICK_DURATION milliseconds of the press counts as a click,
                // even for ACTION_CANCEL and even after a drag.
                if ((endClickTIme - startClickTime) < MAX_CLICK_DURATION) {
                    if (operationListener != null) {
                        operationListener.onClick(this);
                    }
                }
                if (mCurrentMode == MOVE_MODE || mCurrentMode == ROTATE_MODE) {
                    // onActionUp fires only for types 1 and 2, and only after a drag or rotate.
                    if (this.type == 1 || this.type == 2) {
                        if (operationListener != null) {
                            operationListener.onActionUp(this);
                        }
                    }
                }
                mCurrentMode = IDLE_MODE;
                touch = false;
                break;
        }
        invalidate();
        return touch;
    }

    /**
     * 判断点是否在有效区域
     */
    private boolean detectInHelpBox(float x, float y) {
        // The touch point is truncated to whole pixels, rotated by the negative angle about the
        // box centre into the box's unrotated frame, then tested against mHelpBoxRect from the
        // last draw.
        mPoint.set((int) x, (int) y);
        // 旋转mPoint
        RectUtil.rotatePoint(mPoint, mHelpBoxRect.centerX(), mHelpBoxRect.centerY(), -mRotateAngle);
        return mHelpBoxRect.contains(mPoint.x, mPoint.y);
    }

    /**
     * 清空文本内容
     */
    public void clearTextContent() {
        // Clears the attached EditText, not mText; mText changes only when a caller passes new
        // text to setText.
        if (mEditText != null) {
            mEditText.setText(null);
        }
    }

    /**
     * 根据触摸移动来计算旋转的角度和缩放的倍数
     */
    public void updateRotateAndScale(float dx, float dy) {
        float centerX = mHelpBoxRect.centerX();
        float centerY = mHelpBoxRect.centerY();

        float x = mRotateDstRect.centerX();
        float y = mRotateDstRect.centerY();

        float x1 = x - centerX;
        float y1 = y - centerY;

        x = x + dx;
        y = y + dy;

        float x2 = x - centerX;
        float y2 = y - centerY;

        float lastLength = (float) Math.sqrt(x1 * x1 + y1 * y1);// 原长度L1

        float currentLength = (float) Math.sqrt(x2 * x2 + y2 * y2);// 现长度L2

        // Dragging the button from 100 px to 150 px away from the centre gives 1.5, which
        // multiplies the accumulated mScale.
        float scale = currentLength / lastLength;
        mScale *= scale;
        // A step that would shrink the box below 70 px wide is undone, and the return also skips
        // that step's rotation.
        if (mHelpBoxRect.width() * scale < 70) {
            mScale /= scale;
            return;
        }
        // 计算夹角
        double cosB = (x1 * x2 + y1 * y2) / (lastLength * currentLength);
        // Float rounding can push the cosine slightly past ±1, where Math.acos returns NaN and
        // would poison mRotateAngle.
        if (cosB > 1 || cosB < -1) {
            // 超出范围时Math.acos()返回NAN
            return;
        }
        // 叉积
        float area = x1 * y2 - x2 * y1;
        // The sign of the cross product chooses the direction, because acos alone only gives 0 to
        // 180 degrees.
        int flag = area > 0 ? 1 : -1;
        float newAngle = flag * (float) Math.toDegrees(Math.acos(cosB));
        mRotateAngle += newAngle;
    }

    /**
     * 重置View
     */
    public void resetView() {
        // A stored coordinate of 0 counts as unset. The fallback is horizontal centre and 1/1.4 of
        // the height, so a 1400 px tall view gives y = 1000, plus 20 dp for type 2.
        if (editTextEvent.getX() != 0) {
            layout_x = editTextEvent.getX();
        } else {
            layout_x = getMeasuredWidth() / 2;
        }
        if (editTextEvent.getY() != 0) {
            layout_y = editTextEvent.getY();
        } else {
            if (type == 2) {
                layout_y = (int) (getMeasuredHeight() / 1.4) + DensityUtil.dip2px(context, 20f);
            } else {
                layout_y = (int) (getMeasuredHeight() / 1.4);
            }
        }
        // Rotation and scale return to neutral; the cleared lines are rebuilt by parseText on the
        // next draw.
        mRotateAngle = 0;
        mScale = 1;
        mTextContents.clear();
    }

    /**
     * 重置位置，保留旋转角度和缩放倍数
     */
    public void resetView2() {
        // Same placement rules as resetView, but keeps the current angle and scale.
        if (editTextEvent.getX() != 0) {
            layout_x = editTextEvent.getX();
        } else {
            layout_x = getMeasuredWidth() / 2;
        }
        if (editTextEvent.getY() != 0) {
            layout_y = editTextEvent.getY();
        } else {
            if (type == 2) {
                layout_y = (int) (getMeasuredHeight() / 1.4) + DensityUtil.dip2px(context, 20f);
            } else {
                layout_y = (int) (getMeasuredHeight() / 1.4);
            }
        }
        mTextContents.clear();
    }

    // Getter & Setter
    // =======================================================================================================

    public float getScale() {
        return mScale;
    }

    public float getRotateAngle() {
        return mRotateAngle;
    }

    public boolean isAutoNewLine() {
        return mAutoNewLine;
    }

    /**
     * 设置是否自动换行
     */
    public void setAutoNewline(boolean autoNewLine) {
        // Redraws only when the value actually changes.
        if (mAutoNewLine != autoNewLine) {
            mAutoNewLine = autoNewLine;
            postInvalidate();
        }
    }

    // Operation Listener
    // ==========================================================================================================
    private OperationListener operationListener;

    /**
     * Click threshold in milliseconds, compared with the press-to-release time in onTouchEvent.
     */
    int MAX_CLICK_DURATION = 200;
    long startClickTime = 0;

    public interface OperationListener {
        void onDeleteClick(TextStickerView textSticker);

        void onEdit(TextStickerView textSticker);

        void onTop(TextStickerView textSticker);

        void onClick(TextStickerView textSticker);

        void onActionUp(TextStickerView textSticker);

        void onHide(TextStickerView textSticker);
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setInEdit(boolean inEdit) {
        // Shows or hides the box and buttons; hit-testing of the button rects continues either
        // way.
        isShowHelpBox = inEdit;
        invalidate();
    }

    public boolean getInEdit() {
        return isShowHelpBox;
    }

    /**
     * Renders the whole view through draw into a new ARGB_8888 bitmap of the given size, including
     * the helper box and buttons if they are showing.
     */
    public Bitmap createBitmap(int width, int height) throws OutOfMemoryError {
        Bitmap mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mBitmap);
        draw(canvas);
        return mBitmap;
    }

    public int getRowNum() {
        return rowNum;
    }

    public void setRowNum(int rowNum) {
        this.rowNum = rowNum;
    }


    public BilingualTextView getTextView() {
        return textView;
    }

    public void setTextView(BilingualTextView textView) {
        this.textView = textView;
    }


    /**
     * Returns this class's own id field; setId below does not call super, so values set here do
     * not reach View's own id.
     */
    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

}
