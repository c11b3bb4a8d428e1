/*
 * Holds the settings of one edited text item as a plain mutable object with getters and setters
 * and no other logic. Each style can have up to three parts: an on/off flag, a value such as a
 * colour int, and, for colours and typeface, a position index. Nothing in the class keeps a value
 * and its position in step, so callers must set both. No method checks its input, so any int or
 * null is stored as given.
 */
package com.dorrevex.videotranslation.common.video.event;

import android.graphics.Typeface;

public class EditTextEvent {
    /**
     * Starts as the empty string, so getText returns non-null until setText(null) is called.
     */
    private String text = "";
    private int color;
    /**
     * Stays null until setTypeface is called, so readers should expect null on a fresh instance.
     */
    private Typeface typeface;
    private int colorPosition = 0;//颜色对应的位置
    private int typefacePosition = 0;

    /**
     * Background colour value, paired with the isBg flag below; it defaults to 0 like every other
     * colour here.
     */
    private int bgColor = 0;
    private int bgColorPosition = 0;
    private boolean isBg = false;


    private boolean isFrame = false;
    private int farmeColor = 0;
    private int farmeColorPosition = 0;

    private boolean isShadowl = false;
    private int shadowColor = 0;
    private boolean isAlpha = false;
    /**
     * Unlike the ints around it, this has no explicit initializer, but Java still gives it 0.
     */
    private int alpha;
    private boolean iscu;
    private boolean isxie;
    private boolean isxian;
    private boolean isColor;

    /**
     * Both coordinates start at 0 and are stored as given, including negative values.
     */
    private int x = 0;
    private int y = 0;

    private int align;
    private int size;
    private boolean isSize;

    /**
     * The three voice fields start at 0 and null and are set independently of one another.
     */
    private int voiceId;
    private String voicePath;//声音本地路径
    private String voice;//声音名称

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public boolean isFrame() {
        return isFrame;
    }

    public void setFrame(boolean frame) {
        isFrame = frame;
    }

    public int getFarmeColor() {
        return farmeColor;
    }

    public void setFarmeColor(int farmeColor) {
        this.farmeColor = farmeColor;
    }

    public boolean isShadowl() {
        return isShadowl;
    }

    public void setShadowl(boolean shadowl) {
        isShadowl = shadowl;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public boolean isAlpha() {
        return isAlpha;
    }

    /**
     * Overloaded with setAlpha(int): a boolean argument changes only the isAlpha flag and leaves
     * the alpha value unchanged.
     */
    public void setAlpha(boolean alpha) {
        isAlpha = alpha;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }


    public boolean isBg() {
        return isBg;
    }

    public void setBg(boolean bg) {
        isBg = bg;
    }

    public boolean isIscu() {
        return iscu;
    }

    public void setIscu(boolean iscu) {
        this.iscu = iscu;
    }

    public boolean isIsxie() {
        return isxie;
    }

    public void setIsxie(boolean isxie) {
        this.isxie = isxie;
    }

    public boolean isIsxian() {
        return isxian;
    }

    public void setIsxian(boolean isxian) {
        this.isxian = isxian;
    }

    public boolean isColor() {
        return isColor;
    }

    /**
     * Shares its name with setColor(int) but writes only the isColor flag; the int overload writes
     * the colour value, so the argument type decides which field changes.
     */
    public void setColor(boolean color) {
        isColor = color;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public boolean isSize() {
        return isSize;
    }

    /**
     * A boolean argument sets only the isSize flag, while setSize(int) stores the size value
     * itself.
     */
    public void setSize(boolean size) {
        isSize = size;
    }

    public int getAlign() {
        return align;
    }

    public void setAlign(int align) {
        this.align = align;
    }

    public int getTypefacePosition() {
        return typefacePosition;
    }

    public void setTypefacePosition(int typefacePosition) {
        this.typefacePosition = typefacePosition;
    }

    public int getColorPosition() {
        return colorPosition;
    }

    public void setColorPosition(int colorPosition) {
        this.colorPosition = colorPosition;
    }

    public int getBgColorPosition() {
        return bgColorPosition;
    }

    public void setBgColorPosition(int bgColorPosition) {
        this.bgColorPosition = bgColorPosition;
    }

    public int getFarmeColorPosition() {
        return farmeColorPosition;
    }

    public void setFarmeColorPosition(int farmeColorPosition) {
        this.farmeColorPosition = farmeColorPosition;
    }

    public int getVoiceId() {
        return voiceId;
    }

    public void setVoiceId(int voiceId) {
        this.voiceId = voiceId;
    }

    public String getVoicePath() {
        return voicePath;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }
}
