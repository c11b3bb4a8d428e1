package com.dorrevex.videotranslation.ui.share.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.FileUtils;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;
import com.dorrevex.videotranslation.common.frame.common.UIUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ShareFileUtil {
    /**
     * Share-type codes for the shareToWeChat overloads. Only SHARE_WEBPAGE (4) and SHARE_IMAGE (2)
     * are compared anywhere in this class, so any other value makes those methods do nothing after
     * the install check.
     */
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_MUSIC = 5;
    public static final int SHARE_VIDEO = 6;
    public static final int SHARE_APPS = 7;
    public static final int SHARE_FILE = 8;

    /**
     * Sends url as plain text through a chooser titled by the string below; a null or empty url
     * returns with no feedback.
     */
    public static void shareUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        checkFileUriExposure();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, url);
        intent.setType("text/plain");
        context.startActivity(Intent.createChooser(intent, "分享APP"));
    }

    // 调用系统分享
    public static void shareFile(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        checkFileUriExposure();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File file = new File(url);
        Uri uri = Uri.fromFile(file);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("*/*");
        context.startActivity(Intent.createChooser(intent, "分享"));
    }

    /**
     * 分享单张图片
     *
     * @param dialog 上下文
     * @param mPath  图片路径
     */
    public static void shareImage(Context dialog, String mPath) {
        // Passing null for pack and clazz leaves the intent unpinned, so the chooser lists every
        // app that accepts the file.
        shareImage(dialog, mPath, (List<String>) null, (String) null, (String) null);
    }

    /**
     * 分享多张图片
     *
     * @param dialog    上下文
     * @param listImage 集合
     */
    public static void shareImage(Context dialog, List<String> listImage) {
        shareImage(dialog, (String) null, listImage, (String) null, (String) null);
    }

    /**
     * 分享微信朋友
     *
     * @param context 上下文
     * @param mPath   图片路径
     */
    public static void shareImageToWeChat(Context context, String mPath) {
        // The package is checked before anything is built because shareImage pins the intent to
        // that package, and a pinned intent would have no receiver otherwise.
        if (!isAppInstall(context, "com.tencent.mm")) {
            UIUtils.toastByText("您还没有安装微信");
            return;
        }
        // Pins the single file to the ShareImgUI activity; the timeline variants use
        // ShareToTimeLineUI instead.
        shareImage(context, mPath, (List<String>) null, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
    }

    /**
     * 分享多张图片微信朋友
     *
     * @param context   上下文
     * @param listImage 集合
     */
    public static void shareImageToWeChat(Context context, List<String> listImage) {
        if (!isAppInstall(context, "com.tencent.mm")) {
            UIUtils.toastByText("您还没有安装微信");
            return;
        }
        shareImage(context, (String) null, listImage, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
    }

    /**
     * 分享单张图片微信朋友圈
     *
     * @param context 上下文
     * @param mPath   图片路径
     */
    public static void shareImageToWeChatFriend(Context context, String mPath) {
        if (!isAppInstall(context, "com.tencent.mm")) {
            UIUtils.toastByText("您还没有安装微信");
            return;
        }
        // Same flow as the chat variant, but pinned to ShareToTimeLineUI.
        shareImage(context, mPath, (List<String>) null, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
    }

    /**
     * 分享到微信
     *
     * @param context
     * @param url      图片链接或网页url
     * @param title
     * @param des
     * @param resource 网页缩略图资源
     * @param shareType 分享类型
     * @param scene    微信场景
     */
    public static void shareToWeChat(Context context, String url, String title, String des, int resource, int shareType,
                                     int scene) {
        if (!isAppInstall(context, "com.tencent.mm")) {
            UIUtils.toastByText("您还没有安装微信");
            return;
        }
        // 分享网页
        if (shareType == SHARE_WEBPAGE) {
            // Webpage branch: url is the page link, and the thumbnail is decoded from the drawable
            // resource id on the caller's thread before the request goes out with the given scene.
            WXWebpageObject localWXMediaMessage = new WXWebpageObject();
            localWXMediaMessage.webpageUrl = url;
            WXMediaMessage wxMediaMessage = new WXMediaMessage(localWXMediaMessage);
            wxMediaMessage.title = title;
            wxMediaMessage.description = des;
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resource);
            wxMediaMessage.setThumbImage(bitmap);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.message = wxMediaMessage;
            req.scene = scene;
            // A new IWXAPI is created on every call here, rather than reusing the static api field
            // that WXWebpageShare caches.
            IWXAPI iwXAPI = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
            iwXAPI.sendReq(req);
        } else if (shareType == SHARE_IMAGE) {
            // Glide skips its memory cache but caches on disk, so a repeated share decodes again
            // from the disk copy.
            RequestOptions mRequestOptions = new RequestOptions()
                    .skipMemoryCache(true) //不使用glide 内存缓存
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // override(400) asks Glide to size the bitmap for a 400 by 400 target. The send
            // happens later in onResourceReady, so this method returns before WeChat gets
            // anything, and if the load fails no request is sent.
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .apply(mRequestOptions)
                    .override(400)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            shareImgToWeChat(context, resource, scene);
                        }
                    });

        }
    }

    /**
     * 微信发送文件
     *
     * @param context   : 上下文
     * @param wechatpyq : 分享类型0微信好友，1微信朋友圈
     * @param imgurl    : 微信分享文件路径
     * @param imgType   : 类型 比如 “image/*”
     */

    public static void shareFileToWeChat(Context context, int wechatpyq, String imgurl, String imgType) {
        // imgurl is a local file path; FileUtils.fromFile turns it into the stream Uri, and
        // imgType is used unchanged as the MIME type.
        if (!isAppInstall(context, "com.tencent.mm")) {
            UIUtils.toastByText("您还没有安装微信");
            return;
        }
        File file = new File(imgurl);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(imgType);
        Uri uri = FileUtils.fromFile(context, file);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving activity read the stream Uri; without this grant a Uri owned by this
        // app could not be opened by the target.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_ACTIVITY_CLEAR_TASK exists only from API 11, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        // A wechatpyq of 0 pins the chat activity; every other value, not just 1, pins the
        // timeline activity.
        if (wechatpyq == 0) {//微信好友
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
        } else {//微信朋友圈
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
        }
        context.startActivity(Intent.createChooser(intent, "分享到"));
    }

    /**
     * QQ发送文件
     *
     * @param context  : 上下文
     * @param qqtype   : 分享类型0qq好友，1QQ空间
     * @param imgurl   : qq分享文件路径
     * @param imgType: 类型 比如 “image/*”
     */
    public static void shareFileToQQ(Context context, int qqtype, String imgurl, String imgType) {
        // The install check depends on qqtype: 0 needs com.tencent.mobileqq, 1 needs com.qzone,
        // and other values skip the check. The component chosen below is com.qzone for every value
        // except 0.
        if (qqtype == 0) {
            if (!isAppInstall(context, "com.tencent.mobileqq")) {
                UIUtils.toastByText("您还没有安装QQ");
                return;
            }
        } else if (qqtype == 1) {
            if (!isAppInstall(context, "com.qzone")) {
                UIUtils.toastByText("您还没有安装QQ空间");
                return;
            }
        }
        // Same intent shape as shareFileToWeChat, but without the task flags.
        File file = new File(imgurl);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(imgType);
        Uri uri = FileUtils.fromFile(context, file);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (qqtype == 0) {//qq好友
            intent.setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));
        } else {//QQ空间
            intent.setComponent(new ComponentName("com.qzone", "com.qzonex.module.operation.ui.QZonePublishMoodActivity"));
        }
        context.startActivity(Intent.createChooser(intent, "分享到"));
    }

    /**
     * 分享网页或图片到微信
     */
    public static void shareToWeChat(Context context, String webpageUrl, String name, String description, String imgPath, int shareType, int scene) {
        if (!isAppInstall(context, "com.tencent.mm")) {
            UIUtils.toastByText("您还没有安装微信");
            return;
        }
        // 分享网页，缩略图从 imgPath 加载
        if (shareType == SHARE_WEBPAGE) {
            // Webpage branch: the thumbnail is loaded from imgPath through Glide at a 400-pixel
            // target, and the whole message is built inside onResourceReady, so nothing is sent if
            // that load fails.
            RequestOptions mRequestOptions = new RequestOptions()
                    .skipMemoryCache(true) //不使用glide 内存缓存
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(context).asBitmap().load(imgPath).apply(mRequestOptions).override(400).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    WXWebpageObject localWXMediaMessage = new WXWebpageObject();
                    localWXMediaMessage.webpageUrl = webpageUrl;
                    WXMediaMessage wxMediaMessage = new WXMediaMessage(localWXMediaMessage);
                    wxMediaMessage.title = name;
                    wxMediaMessage.description = description;
                    wxMediaMessage.setThumbImage(bitmap);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.message = wxMediaMessage;
                    req.scene = scene;
                    IWXAPI iwXAPI = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                    iwXAPI.sendReq(req);
                }
            });
        } else if (shareType == SHARE_IMAGE) {
            // Image branch: the picture source is webpageUrl, not imgPath, requested at a
            // 2000-pixel target before shareImgToWeChat sends it. The name, description and
            // imgPath values are not used in this branch.
            RequestOptions mRequestOptions = new RequestOptions()
                    .skipMemoryCache(true) //不使用glide 内存缓存
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            Glide.with(context).asBitmap().load(webpageUrl).apply(mRequestOptions).override(2000).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    shareImgToWeChat(context, bitmap, scene);
                }

            });
        }
    }

    /**
     * Appends the current time in milliseconds to type. For example, "text" at 1234567890 gives
     * "text1234567890", and a null type gives just the digits. Only shareWXText calls it.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Wraps an already loaded bitmap in WXImageObject and sends it to the given scene. It runs
     * inside the Glide callbacks of both shareToWeChat overloads and makes no install check of its
     * own, and its request carries no transaction tag.
     */
    public static void shareImgToWeChat(Context context, Bitmap bitmap, int scene) {
        WXImageObject imageObject = new WXImageObject(bitmap);

        //用WXImageObject对象作为WXMediaMessage的媒体对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = scene;  //WXSceneSession 是发送到聊天界面   WXSceneTimeline 是朋友圈   WXSceneFavorite 是收藏
        //用WXAPIFactory对象获取一个IWXAPI接口
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");

        //调用api接口发送数据到微信
        wxapi.sendReq(req);
    }

    /**
     * Sends plain text through a fresh IWXAPI. The text is also copied into the message
     * description, and the request is tagged by buildTransaction("text"). No install check is made
     * here.
     */
    public static void shareWXText(Context context, String text, int scene) {
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = text;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");
        req.message = msg;
        req.scene = scene;
        IWXAPI iwXAPI = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        iwXAPI.sendReq(req);
    }


    /**
     * 分享多张图片微信朋友圈
     *
     * @param context   上下文
     * @param listImage 集合
     */
    public static void shareImageToWeChatFriend(Context context, List<String> listImage) {
        if (!isAppInstall(context, "com.tencent.mm")) {
            UIUtils.toastByText("您还没有安装微信");
            return;
        }
        // Multi-image variant pinned to ShareToTimeLineUI through the list branch of shareImage.
        shareImage(context, (String) null, listImage, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
    }

    /**
     * 分享单张图片QQ
     *
     * @param dialog 上下文
     * @param mPath  图片路径
     */
    public static void shareImageToQQ(Context dialog, String mPath) {
        if (!isAppInstall(dialog, "com.tencent.mobileqq")) {
            UIUtils.toastByText("您还没有安装QQ");
            return;
        }
        // Pinned to JumpActivity in com.tencent.mobileqq; the list overload below uses the same
        // component.
        shareImage(dialog, mPath, (List<String>) null, "com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
    }

    /**
     * 分享多张图片QQ
     *
     * @param dialog    上下文
     * @param listFiles 集合
     */
    public static void shareImageToQQ(Context dialog, List<String> listFiles) {
        if (!isAppInstall(dialog, "com.tencent.mobileqq")) {
            UIUtils.toastByText("您还没有安装QQ");
            return;
        }
        shareImage(dialog, (String) null, listFiles, "com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
    }

    /**
     * 分享单张图片QQ空间
     *
     * @param dialog 上下文
     * @param mPath  图片路径
     */
    public static void shareImageToQZone(Context dialog, String mPath) {
        if (!isAppInstall(dialog, "com.qzone")) {
            UIUtils.toastByText("您还没有安装QQ空间");
            return;
        }
        // Pinned to the QZonePublishMoodActivity component in com.qzone.
        shareImage(dialog, mPath, (List<String>) null, "com.qzone", "com.qzonex.module.operation.ui.QZonePublishMoodActivity");
    }

    /**
     * 分享多张图片QQ空间
     *
     * @param dialog    上下文
     * @param listFiles 集合
     */
    public static void shareImageToQZone(Context dialog, List<String> listFiles) {
        if (!isAppInstall(dialog, "com.qzone")) {
            UIUtils.toastByText("您还没有安装QQ空间");
            return;
        }
        shareImage(dialog, (String) null, listFiles, "com.qzone", "com.qzonex.module.operation.ui.QZonePublishMoodActivity");
    }

    /**
     * 分享单张图片新浪微博
     *
     * @param dialog 上下文
     * @param mPath  图片路径
     */
    public static void shareImageToWeibo(Context dialog, String mPath) {
        if (!isAppInstall(dialog, "com.sina.weibo")) {
            UIUtils.toastByText("您还没有安装新浪微博");
            return;
        }
        // For com.sina.weibo, shareImage ignores the EditActivity class name and matches by
        // package only.
        shareImage(dialog, mPath, (List<String>) null, "com.sina.weibo", "com.sina.weibo.EditActivity");
    }

    /**
     * 分享多张图片到新浪微博
     *
     * @param dialog    上下文
     * @param listFiles 集合
     */
    public static void shareImageToWeibo(Context dialog, List<String> listFiles) {
        if (!isAppInstall(dialog, "com.sina.weibo")) {
            UIUtils.toastByText("您还没有安装新浪微博");
            return;
        }
        shareImage(dialog, (String) null, listFiles, "com.sina.weibo", "com.sina.weibo.EditActivity");
    }

    /**
     * 分享抖音
     *
     * @param context   上下文
     * @param listImage 集合
     */
    public static void shareImageDouYin(Context context, List<String> listImage) {
        if (!isAppInstall(context, "com.ss.android.ugc.aweme.lite")) {
            UIUtils.toastByText("您还没有安装抖音");
            return;
        }
        // The class name is empty, so shareImage targets the package rather than a single
        // activity.
        shareImage(context, (String) null, listImage, "com.ss.android.ugc.aweme.lite", "");
    }




    /**
     * 判断是否有app
     */
    public static boolean isAppInstall(Context context, String packageName) {
        // Fetches the installed-package list with flags 0 on every call and compares names
        // exactly, case included; a null list counts as not installed. On Android 11 and later the
        // list holds only packages visible to this app, so a target that is not declared as
        // visible reads as not installed.
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String pkgName = packageInfos.get(i).packageName;
                // packageName must be non-null, since equals is called on it.
                if (packageName.equals(pkgName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Shares a link to QZone through the Tencent instance from PhoneApplication.getmTencent(),
     * with no install check. Results go to a ShareUiListener that ignores them.
     */
    public static void QQShareZone(String url,String title,String des,Activity activity,String filePath)
    {
        final ShareUiListener mIUiListener = new ShareUiListener();
        Bundle params = new Bundle();
        // Here req_type is the int 0.
        params.putInt("req_type", 0);
        params.putString("title", title);
        params.putString("summary", des);
        params.putString("targetUrl", url);

        ArrayList<String> imageList = new ArrayList<>();
        // The imageUrl list holds exactly one entry: filePath if given, otherwise a fixed default
        // image URL.
        if (filePath != null) {
            imageList.add(filePath);
        } else {
            imageList.add("https://cdn.example/share/default_thumb.png");
        }
        params.putStringArrayList("imageUrl", imageList);
        PhoneApplication.getmTencent().shareToQzone(activity, params, mIUiListener);

    }
    /**
     * Shares a link to a QQ session through the same application-wide Tencent instance. imageUrl
     * is filePath as given, null included, and results are discarded by ShareUiListener.
     */
    public static void QQShareSession(String url,String title,String des,Activity activity,String filePath)
    {
        final ShareUiListener mIUiListener = new ShareUiListener();
        Bundle params = new Bundle();
        params.putString("req_type", "req_type");
        params.putString("title", title);
        params.putString("summary", des);
        params.putString("targetUrl", url);
        params.putString("imageUrl", filePath);
        PhoneApplication.getmTencent().shareToQQ(activity,params,mIUiListener);

    }

    /**
     * IUiListener whose four callbacks are all empty, so completion, errors, cancellation and
     * warnings from QQShareZone and QQShareSession are dropped.
     */
    public static class ShareUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {

        }

        @Override
        public void onError(UiError e) {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onWarning(int warning) {

        }
    }

    /**
     * IWXAPI cached by WXWebpageShare: created on its first send with that call's context and
     * reused afterwards. The other WeChat methods build their own instance on each call.
     */
    private static IWXAPI api;

    /**
     * Builds and sends a webpage message on a new thread, since the thumbnail may be downloaded
     * with URL.openStream. The method returns at once, and every failure is only printed, so the
     * caller never learns whether the share went out.
     */
    public static void WXWebpageShare(String webpageUrl, final String title, final String description, final Context context, final Integer type, final String picurl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e("WXShare", "webpage share WXWebpageObject");
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = webpageUrl;

                    Log.e("WXShare", "webpage share WXMediaMessage");
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = title;
                    msg.description = description;

                    Log.e("WXShare", "webpage share thumbBmp");
                    // A null picurl uses the launcher icon, converted by FileUtils.Bitmap2Bytes.
                    // Otherwise the image is downloaded, decoded, scaled to 150 by 150 and
                    // compressed to JPEG bytes.
                    if (picurl == null) {
                        Bitmap thumbBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
                        msg.thumbData = FileUtils.Bitmap2Bytes(thumbBmp);

                    } else {
                        InputStream picStream = new URL(picurl).openStream();
                        Bitmap bitmap;
                        // The stream is closed in finally even if decoding throws. Data that
                        // cannot be decoded gives a null bitmap, and createScaledBitmap then
                        // throws into the outer catch.
                        try {
                            bitmap = BitmapFactory.decodeStream(picStream);
                        } finally {
                            picStream.close();
                        }
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                        // The downloaded bitmap is recycled once scaled, and bmpToByteArray is
                        // told to recycle the thumbnail after compressing it.
                        bitmap.recycle();
                        msg.thumbData = bmpToByteArray(thumbBmp, true);
                    }

                    Log.e("WXShare", "webpage share req");
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.message = msg;
                    // 根据type来确定是发送给朋友还是朋友圈：WXSceneSession 是分享到好友会话，WXSceneTimeline 是分享到朋友圈
                    if (type == 1) {
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    }
                    if (type == 2) {
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                    }
                    if (api == null) {
                        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                    }
                    Log.e("WXShare", "webpage share sendReq");
                    api.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Compresses to JPEG at quality 100 into memory. The bitmap is recycled only after compress
     * has read it, because a recycled bitmap cannot be compressed. With needRecycle true the
     * caller must not touch the bitmap again.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        // The bytes are copied out before close, which has no effect on a ByteArrayOutputStream.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Downloads and decodes an image on a worker thread, then joins it, so the caller still blocks
     * until the download ends; only the network work leaves the calling thread. It returns null
     * for a malformed URL, an IO error, or data BitmapFactory cannot decode.
     */
    public static Bitmap returnBitMap(final String url) {
        // A one-element array lets the anonymous Runnable hand back its result, since captured
        // locals must be effectively final. The join below makes the worker's write visible to
        // this thread.
        final Bitmap[] result = new Bitmap[1];
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                URL myFileUrl = null;
                try {
                    myFileUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return;
                }
                HttpURLConnection conn = null;
                InputStream is = null;
                try {
                    conn = (HttpURLConnection) myFileUrl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    is = conn.getInputStream();
                    result[0] = BitmapFactory.decodeStream(is);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            // If the waiting thread is interrupted, the interrupt flag is restored and result[0]
            // is returned at once. It is usually still null then, while the worker runs on.
            Thread.currentThread().interrupt();
        }
        return result[0];
    }


    // targetSdkVersion>=24时，请使用FileProvider，不要使用fromFile方式分享文件
    private static void checkFileUriExposure() {
        // Runs before the shares in shareUrl, shareFile and shareImage. On API 18 and up it
        // installs a VmPolicy built from a fresh builder, which replaces the process-wide VM
        // policy, including any file Uri exposure check set earlier, for the rest of the process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }

    /**
     * Does the work for the public image helpers. A non-null mPath sends one file with
     * ACTION_SEND; otherwise listImage is sent with ACTION_SEND_MULTIPLE, and if both are null it
     * shows a toast and returns. Any exception while building or starting the intent ends in a
     * generic failure toast.
     */
    private static void shareImage(Context dialog, String mPath, List<String> listImage, String pack, String clazz) {
        if (mPath == null && listImage == null) {
            UIUtils.toastByText("找不到您要分享的图片文件");
            return;
        }
        checkFileUriExposure();
        try {
            if (mPath != null) {
                File file = new File(mPath);
                // exists() is already true for a directory, so any existing path passes,
                // directories included; a missing path gets a toast.
                if (file.exists() || file.isDirectory()) {
                    Intent wechatShareIntent = new Intent();
                    // If pack or clazz is null the intent stays unpinned and the chooser offers
                    // every receiver.
                    if (pack != null && clazz != null) {
                        // Weibo and an empty clazz are matched by package only, so clazz is
                        // ignored and the system picks the activity inside that package. Every
                        // other target is pinned to the exact activity.
                        if (pack.equals("com.sina.weibo") || TextUtils.isEmpty(clazz)) {
                            wechatShareIntent.setPackage(pack);
                        } else {
                            wechatShareIntent.setComponent(new ComponentName(pack, clazz));
                        }
                    }
                    wechatShareIntent.setAction(Intent.ACTION_SEND);
                    // setFlags replaces all flags, so it must come before addFlags; swapping the
                    // two would drop the read grant.
                    wechatShareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    wechatShareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(mPath)));
                    wechatShareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    wechatShareIntent.setType("*/*");
                    dialog.startActivity(Intent.createChooser(wechatShareIntent, "分享"));
                } else {
                    UIUtils.toastByText("文件不存在，请检查后重试");
                }
            } else {
                ArrayList<Uri> uriArrayList = new ArrayList();

                // Checks the paths in order and stops at the first missing one; the toast gives
                // its 1-based position, for example 3 for the third entry. An empty list passes,
                // and an ACTION_SEND_MULTIPLE with no streams is started.
                for (int i = 0; i < listImage.size(); ++i) {
                    File file = new File(listImage.get(i));
                    if (file.exists() || file.isDirectory()) {
                        uriArrayList.add(Uri.fromFile(new File(listImage.get(i))));
                    } else {
                        UIUtils.toastByText(("第" + (i + 1)) + "张图片不存在，请检查后重试");
                        return;
                    }
                }

                Intent multiShareIntent = new Intent();
                // Same pinning rule as the single-file branch.
                if (pack != null && clazz != null) {
                    if (pack.equals("com.sina.weibo") || TextUtils.isEmpty(clazz)) {
                        multiShareIntent.setPackage(pack);
                    } else {
                        multiShareIntent.setComponent(new ComponentName(pack, clazz));
                    }
                }

                multiShareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                // ACTION_SEND_MULTIPLE takes the Uris as a parcelable ArrayList under
                // EXTRA_STREAM.
                multiShareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriArrayList);
                multiShareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                multiShareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                multiShareIntent.setType("image/*");
                dialog.startActivity(Intent.createChooser(multiShareIntent, "分享"));
            }
        } catch (Exception e) {
            UIUtils.toastByText("分享失败，未知错误");
        }

    }
    /**
     * With a non-empty target URL it sends req_type 1 with title, summary, link and an image under
     * imageUrl. Without one it sends req_type 5 with only an image: a remote shareImageUrl goes
     * under imageUrl and a local path under imageLocalUrl. shareImageUrl wins when both are set,
     * and a new Tencent instance is created each time.
     */
    public static void shareToQQ(Activity activity, String shareTitle, String shareSummary, String shareTargetUrl, String shareImageUrl, String shareLocalImage, IUiListener iUiListener) {
        if (ShareFileUtil.isAppInstall(activity, "com.tencent.mobileqq")) {
            if (StringUtils.isNotEmpty(shareTargetUrl)) {
                Bundle params = new Bundle();
                params.putInt("req_type", 1);
                params.putString("title", shareTitle);
                params.putString("summary", shareSummary);
                params.putString("targetUrl", shareTargetUrl);
                if (StringUtils.isNotEmpty(shareImageUrl)) {
                    params.putString("imageUrl", shareImageUrl);
                } else if (StringUtils.isNotEmpty(shareLocalImage)) {
                    params.putString("imageUrl", shareLocalImage);
                }
                Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
                mTencent.shareToQQ(activity, params, iUiListener);
            } else {
                Bundle params = new Bundle();
                params.putInt("req_type", 5);
                if (StringUtils.isNotEmpty(shareImageUrl)) {
                    params.putString("imageUrl", shareImageUrl);
                } else if (StringUtils.isNotEmpty(shareLocalImage)) {
                    params.putString("imageLocalUrl", shareLocalImage);
                }
                Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
                mTencent.shareToQQ(activity, params, iUiListener);
            }
        } else {

            UIUtils.toastByText("您还没有安装QQ");
        }
    }

    /**
     * Sends a link through shareToQzone with at most one image in the imageUrl list, remote URL
     * first; the list is empty when both are empty. The install check looks for
     * com.tencent.mobileqq, while the intent-based QZone helpers check com.qzone.
     */
    public static void shareToQQZone(Activity activity, String shareTitle, String shareSummary, String shareTargetUrl, String shareImageUrl, String shareLocalImage, IUiListener iUiListener) {
        if (ShareFileUtil.isAppInstall(activity, "com.tencent.mobileqq")) {
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", shareTitle);
            params.putString("summary", shareSummary);
            params.putString("targetUrl", shareTargetUrl);
            ArrayList<String> imgList = new ArrayList<>();
            if (StringUtils.isNotEmpty(shareImageUrl)) {
                imgList.add(shareImageUrl);
            } else if (StringUtils.isNotEmpty(shareLocalImage)) {
                imgList.add(shareLocalImage);
            }
            params.putStringArrayList("imageUrl", imgList);
            Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
            mTencent.shareToQzone(activity, params, iUiListener);
        } else {

            UIUtils.toastByText("您还没有安装QQ");
        }
    }

    /**
     * Image-only variant: req_type 5 with a one-entry or empty imageUrl list, the same install
     * check, and a new Tencent instance on each call.
     */
    public static void shareToQQZoneImage(Activity activity, String shareImageUrl, String shareLocalImage, IUiListener iUiListener) {
        if (ShareFileUtil.isAppInstall(activity, "com.tencent.mobileqq")) {
            Bundle params = new Bundle();
            params.putInt("req_type", 5);
            ArrayList<String> imgList = new ArrayList<>();
            if (StringUtils.isNotEmpty(shareImageUrl)) {
                imgList.add(shareImageUrl);
            } else if (StringUtils.isNotEmpty(shareLocalImage)) {
                imgList.add(shareLocalImage);
            }
            params.putStringArrayList("imageUrl", imgList);
            Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
            mTencent.shareToQzone(activity, params, iUiListener);
        } else {

            UIUtils.toastByText("您还没有安装QQ");
        }
    }

    /**
     * Sends plain text straight to JumpActivity in com.tencent.mobileqq with no chooser; the
     * subject extra is a fixed string.
     */
    public static void shareQQ(Context context, String text) {
        if (ShareFileUtil.isAppInstall(context, "com.tencent.mobileqq")) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
            intent.putExtra(Intent.EXTRA_TEXT, text);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));
            context.startActivity(intent);
        } else {
            UIUtils.toastByText("您还没有安装QQ");
        }
    }
}
