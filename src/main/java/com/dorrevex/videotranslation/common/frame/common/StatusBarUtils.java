/*
 * Applies status-bar and navigation-bar styling to an activity, or to a dialog inside it, through
 * ImmersionBar. Every method skips all work when the activity is null. Each overload builds one
 * ImmersionBar chain that takes effect only at its final init() call, and destroy is the
 * counterpart for the dialog overload.
 */
package com.dorrevex.videotranslation.common.frame.common;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.dorrevex.videotranslation.R;

public class StatusBarUtils {

    /**
     * Both branches enable keyboard handling and keep full screen off. They differ only in whether
     * a navigation bar colour is set.
     */
    public static void setStatus(Activity mActivity, boolean mDarkstatusbarfont, boolean mDarknavigationbar, View statusbarView) {
        if (mActivity != null) {
            // Dark navigation icons are paired with the white navigation bar colour. With light
            // icons the else branch sets no colour at all.
            if (mDarknavigationbar) {
                ImmersionBar.with(mActivity).statusBarView(statusbarView)
                        .navigationBarColor(R.color.white)
                        .navigationBarDarkIcon(mDarknavigationbar)
                        .statusBarDarkFont(mDarkstatusbarfont)
                        .keyboardEnable(true)
                        .fullScreen(false)
                        .init();
            } else {
                ImmersionBar.with(mActivity).statusBarView(statusbarView)
                        .navigationBarDarkIcon(mDarknavigationbar)
                        .statusBarDarkFont(mDarkstatusbarfont)
                        .keyboardEnable(true)
                        .fullScreen(false)
                        .init();
            }
        }
    }

    /**
     * One flag drives both the status-bar font and the navigation icons. Passing true takes the
     * white-navigation-bar branch above, and false takes the branch that sets no colour.
     */
    public static void setStatus(Activity mActivity, boolean mDarkStatusBarfont, View statusbarView) {
        setStatus(mActivity, mDarkStatusBarfont, mDarkStatusBarfont, statusbarView);
    }

    /**
     * color is passed where the other overloads pass an R.color resource id. Unlike the first
     * overload, this chain does not call fullScreen.
     */
    public static void setStatus(Activity mActivity, boolean mDarkstatusbarfont, boolean mDarknavigationbar, int color, View statusbarView) {
        if (mActivity != null) {
            ImmersionBar.with(mActivity)
                    .navigationBarColor(color)
                    .statusBarView(statusbarView)
                    .navigationBarDarkIcon(mDarknavigationbar)
                    .statusBarDarkFont(mDarkstatusbarfont)
                    .keyboardEnable(true)
                    .init();
        }
    }

    /**
     * Styles the bars of a dialog owned by the activity. One flag sets both the status-bar font
     * and the navigation icons, and keyboard handling is not enabled here. Call destroy with the
     * same activity and dialog when the dialog goes away.
     */
    public static void setStatus(Activity mActivity, Dialog mDialog, boolean mDarkStatusfont, View statusbarView) {
        if (mActivity != null) {
            ImmersionBar.with(mActivity, mDialog).statusBarView(statusbarView)
                    .navigationBarColor(R.color.white)
                    .navigationBarDarkIcon(mDarkStatusfont)
                    .statusBarDarkFont(mDarkStatusfont)
                    .init();
        }
    }

    /**
     * Releases the ImmersionBar state held for this activity and dialog pair. A null activity
     * makes this a no-op.
     */
    public static void destroy(Activity mActivity, Dialog mDialog) {
        if (mActivity != null) {
            ImmersionBar.destroy(mActivity, mDialog);
        }
    }

    /**
     * Navigation icons are always dark on a white bar here, whatever the font flag says. barHide
     * chooses which bars are hidden.
     */
    public static void setStatus(Activity mActivity, boolean mDarkStatusfont, View statusbarView, BarHide barHide) {
        if (mActivity != null) {
            ImmersionBar.with(mActivity).statusBarView(statusbarView)
                    .navigationBarColor(R.color.white)
                    .navigationBarDarkIcon(true)
                    .statusBarDarkFont(mDarkStatusfont)
                    .keyboardEnable(true)
                    .hideBar(barHide)
                    .init();
        }
    }

}
