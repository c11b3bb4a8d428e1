/*
 * Builds fixed lists of ItemTextEdit entries for the text styling options: font labels with keys,
 * text colors, stroke colors and alignment icons. Each method allocates a fresh ArrayList on every
 * call, so a caller may change its copy without affecting later calls, and nothing is kept between
 * calls. Parsed colors, plain ints and drawable ids all go through the same single-int
 * constructor, so what that int means depends on which list it came from.
 */
package com.dorrevex.videotranslation.common;

import android.graphics.Color;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.db.bean.ItemTextEdit;

import java.util.ArrayList;
import java.util.List;

public class ListArrayUtils {


    //返回文字样式测试数据
    public static List<ItemTextEdit> getFontList() {
        // Seven entries: one "normal" system entry, one "by3500" entry, then the same "bygf3500"
        // label and key five times.
        List<ItemTextEdit> list = new ArrayList<>();
        list.add(new ItemTextEdit("系统", "normal"));
        list.add(new ItemTextEdit("字体1", "by3500"));
        list.add(new ItemTextEdit("字体2", "bygf3500"));
        list.add(new ItemTextEdit("字体2", "bygf3500"));
        list.add(new ItemTextEdit("字体2", "bygf3500"));
        list.add(new ItemTextEdit("字体2", "bygf3500"));
        list.add(new ItemTextEdit("字体2", "bygf3500"));
        return list;
    }

    //返回文字颜色的测试数据
    public static List<ItemTextEdit> getTextColorList() {
        List<ItemTextEdit> list = new ArrayList<>();
        // Color.parseColor turns "#RRGGBB" into an ARGB int with full alpha, so "#FFFFFF" becomes
        // 0xFFFFFFFF, which is -1 as an int; it throws IllegalArgumentException on a malformed
        // string.
        list.add(new ItemTextEdit(Color.parseColor("#262735")));
        list.add(new ItemTextEdit(Color.parseColor("#FFFFFF")));
        list.add(new ItemTextEdit(Color.parseColor("#D8001B")));
        list.add(new ItemTextEdit(Color.parseColor("#017FF0")));
        list.add(new ItemTextEdit(Color.parseColor("#74109F")));
        list.add(new ItemTextEdit(Color.parseColor("#418C18")));
        // -3 sits last as a plain int, and none of the parsed colors above equals it, so it stays
        // distinguishable from them.
        list.add(new ItemTextEdit(-3));
        return list;
    }



    //返回文字描边样式测试数据
    public static List<ItemTextEdit> getTextStrokeList() {
        List<ItemTextEdit> list = new ArrayList<>();
        // The stroke list opens with -2 and closes with -3, both passed as plain ints around six
        // parsed colors.
        list.add(new ItemTextEdit(-2));
        list.add(new ItemTextEdit(Color.parseColor("#262735")));
        list.add(new ItemTextEdit(Color.parseColor("#FFFFFF")));
        list.add(new ItemTextEdit(Color.parseColor("#D8001B")));
        list.add(new ItemTextEdit(Color.parseColor("#017FF0")));
        list.add(new ItemTextEdit(Color.parseColor("#74109F")));
        list.add(new ItemTextEdit(-3));
        return list;
    }

    //返回文字对齐测试数据
    public static List<ItemTextEdit> getTextAlignList() {
        List<ItemTextEdit> list = new ArrayList<>();
        // These are drawable resource ids, so the int held here is an R.drawable reference rather
        // than a color.
        list.add(new ItemTextEdit(R.drawable.ic_text_align_0));
        list.add(new ItemTextEdit(R.drawable.ic_text_align_1));
        list.add(new ItemTextEdit(R.drawable.ic_text_align_2));
        return list;
    }

}
