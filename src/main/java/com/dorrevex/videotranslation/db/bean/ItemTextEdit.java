/*
 * Describes one text-style option. It is either a label with a font asset name or an image
 * resource id. Static helpers apply a font or an image to a view.
 */
package com.dorrevex.videotranslation.db.bean;

import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.TextView;

public class ItemTextEdit {

    private String text;

    private String fromAsset;

    private int img;

    public String getText() {
        return text;
    }
    public void setText(String text) {
        this.text = text;
    }

    public String getFromAsset() {
        return fromAsset;
    }
    public void setFromAsset(String fromAsset) {
        this.fromAsset = fromAsset;
    }
    public int getImg() {
        return img;
    }
    public void setImg(int img) {
        this.img = img;
    }


    /**
     * This constructor leaves img at 0. The image constructor below leaves text and fromAsset
     * null.
     */
    public ItemTextEdit(String text, String fromAsset) {
        this.text = text;
        this.fromAsset = fromAsset;
    }
    public ItemTextEdit(int img) {
        this.img = img;
    }

    /**
     * "normal" selects the system default font. Any other name is loaded from assets, so "bold"
     * loads fonts/bold.ttf.
     */
    public static void setTypeface(TextView textView, String asset) {
        if ("normal".equals(asset)) {
            textView.setTypeface(Typeface.DEFAULT);
        } else {
            Typeface typeface = Typeface.createFromAsset(textView.getContext()
                    .getAssets(), "fonts/" + asset + ".ttf");
            textView.setTypeface(typeface);
        }
    }

    public static void setSrc(ImageView view, int res) {
        view.setImageResource(res);
    }

}
