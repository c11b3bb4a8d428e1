/*
 * Routes a tap on an advert to the screen described by its AdvertBean fields. Nothing happens
 * unless isJump is "1". A linkType of "0" selects an in-app screen, and any other value opens
 * linkTarget in WebActivity. For in-app links a positive appId comes first and opens
 * PopularizeDetailsActivity with a SoftwareBean holding that id; otherwise appModuleId picks the
 * screen, and ids outside 1 to 9 open nothing.
 */
package com.dorrevex.videotranslation.common.frame.common;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.dorrevex.videotranslation.db.bean.AdvertBean;
import com.dorrevex.videotranslation.db.bean.SoftwareBean;
import com.dorrevex.videotranslation.ui.main.MainActivity;
import com.dorrevex.videotranslation.ui.me.AboutActivity;
import com.dorrevex.videotranslation.ui.me.problem.FeckBackActivity;
import com.dorrevex.videotranslation.ui.me.setting.SettingActivity;
import com.dorrevex.videotranslation.ui.me.vip.UpVipActivity;
import com.dorrevex.videotranslation.ui.popularize.PopularizeActivity;
import com.dorrevex.videotranslation.ui.popularize.PopularizeDetailsActivity;
import com.dorrevex.videotranslation.ui.share.ShareAppActivity;
import com.dorrevex.videotranslation.ui.web.WebActivity;

import timber.log.Timber;

public class SubPage {
    public static void jumpAppPage(FragmentActivity activity, AdvertBean advertBean) {
        // equals is called on the field itself, so a null isJump or linkType throws
        // NullPointerException.
        if (advertBean.isJump.equals("1")) {
            if (advertBean.linkType.equals("0")) {
                //内部页面跳转
                int appModuleId = advertBean.appModuleId;
                Timber.i("jumpAppPage:" + appModuleId);
                Intent intent = new Intent();
                if (advertBean.appId > 0) {
                    SoftwareBean softwareBean = new SoftwareBean();
                    softwareBean.setId(advertBean.appId);
                    intent.putExtra("softwareBean", softwareBean);
                    intent.setClass(activity, PopularizeDetailsActivity.class);
                    activity.startActivity(intent);
                } else if (appModuleId == 1 || appModuleId == 2 || appModuleId == 3) {
                    intent.setClass(activity, MainActivity.class);
                    // Modules 1 to 3 map to MainActivity pages 0 to 2 through the "page" extra;
                    // module 2 opens page 1.
                    intent.putExtra("page", appModuleId - 1);
                    activity.startActivity(intent);
                } else if (appModuleId == 4) {
                    intent.setClass(activity, PopularizeActivity.class);
                    activity.startActivity(intent);
                } else if (appModuleId == 5) {
                    intent.setClass(activity, UpVipActivity.class);
                    activity.startActivity(intent);
                } else if (appModuleId == 6) {
                    intent.setClass(activity, SettingActivity.class);
                    activity.startActivity(intent);
                } else if (appModuleId == 7) {
                    intent.setClass(activity, FeckBackActivity.class);
                    activity.startActivity(intent);
                } else if (appModuleId == 8) {
                    intent.setClass(activity, AboutActivity.class);
                    activity.startActivity(intent);
                } else if (appModuleId == 9) {
                    intent.setClass(activity, ShareAppActivity.class);
                    activity.startActivity(intent);
                }
            } else {
                //跳转网页
                if (!advertBean.linkTarget.startsWith("http")) {
                    advertBean.linkTarget = "http://" + advertBean.linkTarget;
                }
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("url", advertBean.linkTarget);
                activity.startActivity(intent);
            }
        }
    }
}
