/*
 * Builds a white-themed PictureSelectorStyle for the PictureSelector library. It configures three
 * sub-styles (title bar, bottom navigation bar, and main list with selection marks) and attaches
 * them to one container. The Activity is used only to resolve color resources through
 * ContextCompat, so the colors are fixed when the method runs. Each call returns a new style
 * object.
 */
package com.dorrevex.videotranslation.common;

import android.app.Activity;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.dorrevex.videotranslation.R;

public class SelectPictureUtils {
    public static PictureSelectorStyle selectWhiteStyle(Activity activity) {
        // 标题栏样式
        TitleBarStyle numberTitleBarStyle = new TitleBarStyle();
        // Title bar: white background, black title text, a black back icon, a drawable to the
        // right of the title, and the title-bar line turned on.
        numberTitleBarStyle.setTitleBackgroundColor(ContextCompat.getColor(activity, R.color.ps_color_white));
        numberTitleBarStyle.setTitleDrawableRightResource(R.drawable.ic_orange_arrow_down);
        numberTitleBarStyle.setTitleLeftBackResource(R.drawable.ps_ic_black_back);
        numberTitleBarStyle.setTitleTextColor(ContextCompat.getColor(activity, R.color.ps_color_black));
        numberTitleBarStyle.setTitleCancelTextColor(ContextCompat.getColor(activity, R.color.ps_color_53575e));
        numberTitleBarStyle.setDisplayTitleBarLine(true);

        // 底部导航栏样式
        BottomNavBarStyle numberBottomNavBarStyle = new BottomNavBarStyle();
        // Unlike the other colors, this grey is a hex literal rather than a resource.
        // Color.parseColor throws IllegalArgumentException if the string is malformed.
        numberBottomNavBarStyle.setBottomNarBarBackgroundColor(Color.parseColor("#EEEEEE"));
        numberBottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(activity, R.color.ps_color_53575e));
        numberBottomNavBarStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(activity, R.color.ps_color_9b));
        numberBottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(activity, R.color.ps_color_fa632d));
        numberBottomNavBarStyle.setCompleteCountTips(false);
        // The editor and original-image labels share the ps_color_53575e resource with the title
        // bar's cancel text.
        numberBottomNavBarStyle.setBottomEditorTextColor(ContextCompat.getColor(activity, R.color.ps_color_53575e));
        numberBottomNavBarStyle.setBottomOriginalTextColor(ContextCompat.getColor(activity, R.color.ps_color_53575e));

        // 主列表及选择样式
        SelectMainStyle selectMainStyle = new SelectMainStyle();
        // The status bar takes the same white as the title bar and main list, with the dark
        // status-bar flag enabled.
        selectMainStyle.setStatusBarColor(ContextCompat.getColor(activity, R.color.ps_color_white));
        selectMainStyle.setDarkStatusBarBlack(true);
        // Unselected items use ps_color_9b and selected items use ps_color_fa632d, the same pair
        // set on the bottom bar's preview labels.
        selectMainStyle.setSelectNormalTextColor(ContextCompat.getColor(activity, R.color.ps_color_9b));
        selectMainStyle.setSelectTextColor(ContextCompat.getColor(activity, R.color.ps_color_fa632d));
        selectMainStyle.setSelectBackground(R.drawable.ps_checkbox_selector);
        selectMainStyle.setSelectText(R.string.ps_done_front_num);
        selectMainStyle.setMainListBackgroundColor(ContextCompat.getColor(activity, R.color.ps_color_white));

        // Only these three sub-styles are set on the container, so every other part keeps the
        // library's defaults.
        PictureSelectorStyle selectorStyle = new PictureSelectorStyle();
        selectorStyle.setTitleBarStyle(numberTitleBarStyle);
        selectorStyle.setBottomBarStyle(numberBottomNavBarStyle);
        selectorStyle.setSelectMainStyle(selectMainStyle);
        return selectorStyle;
    }
}
