/*
 * Wraps the UMShareAPI social SDK for an Activity. It can fetch a platform user's profile for
 * third-party login, revoke a platform's authorization, and share a web link, a video URL or a
 * local file. Login data reaches the caller only through the LonginUmeng callback, after the SDK
 * reports completion. Errors and cancellation are only logged or toasted, so the callback does not
 * fire for them. The share methods build a media object and hand it to ShareAction for the chosen
 * SHARE_MEDIA platform.
 */
package com.dorrevex.videotranslation.common;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.dorrevex.videotranslation.R;

import java.io.File;
import java.util.Map;

public class UmengUtil {

    private static final String TAG = "ContentValues";

    public void shareLoginUmeng(final Activity activity,
                                SHARE_MEDIA platform,
                                final LonginUmeng mLonginUmeng) {

        // The profile arrives later in the listener, so this method returns before any user data
        // is known.
        UMShareAPI.get(activity).getPlatformInfo(activity, platform, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA platform) {
                Log.e(TAG, "onStart授权开始: ");
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action,
                                   Map<String, String> data) {

                // Values are read by fixed key names; a key the platform does not supply gives
                // null, and that null is passed on unchanged.
                String uid = data.get("uid");
                String openId = data.get("openid");
                String unionId = data.get("unionid");
                String expiresIn = data.get("expires_in");
                String name = data.get("name");
                String gender = data.get("gender");
                String iconUrl = data.get("iconurl");

                // Only uid, name and iconurl go to the caller; the other values are read just for
                // logging. The callback runs first, so an exception thrown from it skips the log
                // lines.
                mLonginUmeng.isData(uid, name, iconUrl);
                Log.e(TAG, "onStart授权完成: " + openId);
                Log.e(TAG, "onStart授权完成: " + unionId);
                Log.e(TAG, "onStart授权完成: " + expiresIn);
                Log.e(TAG, "onStart授权完成: " + uid);
                Log.e(TAG, "onStart授权完成: " + name);
                Log.e(TAG, "onStart授权完成: " + gender);
                Log.e(TAG, "onStart授权完成: " + iconUrl);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Log.e(TAG, "onError: " + action + "授权失败" + t);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                // Cancellation is the only outcome shown to the user; the final activity parameter
                // supplies the Toast context.
                Toast.makeText(activity, "授权取消", Toast.LENGTH_LONG).show();
                Log.e(TAG, "onError: " + "授权取消");
            }
        });
    }

    /**
     * Receives a successful profile fetch: id is the platform uid and pic is the avatar URL.
     */
    public interface LonginUmeng {
        public void isData(String id, String name, String pic);
    }


    public void umengDeleteOauth(Activity activity, SHARE_MEDIA platform) {
        // Each outcome is only logged, so callers get no signal of success or failure.
        UMShareAPI.get(activity).deleteOauth(activity, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.e(TAG, "onStart: ");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                Log.e(TAG, "onComplete: ");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Log.e(TAG, "onError: ");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Log.e(TAG, "onCancel: ");
            }
        });
    }

    /**
     * 分享连接
     */
    public void shareWebUrl(Activity activity, SHARE_MEDIA type, String webURL, String title, String description) {
        // The thumbnail is always the app launcher icon, whatever the link points to.
        UMImage thumb = new UMImage(activity, R.mipmap.ic_launcher);//设置图片
        UMWeb web = new UMWeb(webURL);//webURL地址

        web.setTitle(title);
        web.setThumb(thumb);
        web.setDescription(description);

        new ShareAction(activity).withMedia(web).setPlatform(type).share();
    }

    /**
     * 分享视频
     */

    public void shareVideoUrl(Activity activity, SHARE_MEDIA platform, String url) {
        UMVideo video = new UMVideo(url);
        // Title, description and text are fixed, so callers choose only the URL and platform.
        video.setTitle("分享视频");
        video.setDescription("视频");
        new ShareAction(activity).setPlatform(platform).withText("视频").withMedia(video).share();

    }

    /**
     * 分享文件
     */
    public void shareFileUrl(Activity activity, SHARE_MEDIA platform, String path) {
        // The path is wrapped in a File as given, and the message text is the same fixed string
        // used for video shares.
        new ShareAction(activity).setPlatform(platform).withText("视频")
                .withFile(new File(path))
                .share();

    }

}
