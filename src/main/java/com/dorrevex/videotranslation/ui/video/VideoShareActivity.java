/*
 * Lets the user save or share a translated video, given by the "url" extra, which may be an http
 * address or a local file path. Setup waits for file permission, and on API R and above for
 * all-files access. The setup overrides read the extras into fields that the title, the inline
 * player and the click handlers then use. Each share row prefers webUrl, then a remote url, then
 * the local file. onActivityResult feeds every result to UMShareAPI and resumes setup after the
 * all-files settings screen.
 */
package com.dorrevex.videotranslation.ui.video;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.UmengUtil;
import com.dorrevex.videotranslation.common.frame.common.ContentValue;
import com.dorrevex.videotranslation.common.frame.common.FileUtils;
import com.dorrevex.videotranslation.common.frame.common.ImageUtils;
import com.dorrevex.videotranslation.common.frame.common.MD5;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;
import com.dorrevex.videotranslation.common.frame.common.UIUtils;
import com.dorrevex.videotranslation.common.frame.permission.PermissionConstants;
import com.dorrevex.videotranslation.common.frame.permission.PermissionHelper;
import com.dorrevex.videotranslation.common.frame.permission.inface.PermissionInface;
import com.dorrevex.videotranslation.common.listener.FileDownloadListener;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.common.listener.NoDoubleClickListener;
import com.dorrevex.videotranslation.http.DownloadHttp;
import com.dorrevex.videotranslation.http.FileHttp;
import com.dorrevex.videotranslation.ui.BaseActivity;
import com.dorrevex.videotranslation.ui.share.utils.ShareFileUtil;

import java.io.File;

/**
 * 视频分享
 */
public class VideoShareActivity extends BaseActivity {
    @BindView(R.id.jz_video)
    JzvdStd jz_video;
    @BindView(R.id.ll_download)
    LinearLayout ll_download;
    @BindView(R.id.ll_wx)
    LinearLayout ll_wx;
    @BindView(R.id.ll_qq)
    LinearLayout ll_qq;
    @BindView(R.id.ll_wxzone)
    LinearLayout ll_wxzone;
    @BindView(R.id.ll_qqzone)
    LinearLayout ll_qqzone;

    /**
     * Either an http(s) address or a local file path. The click handlers choose their branch by
     * whether it contains "http", and the WEIXIN_CIRCLE and QZONE rows may replace it with a
     * remote address.
     */
    String url;
    String title;
    UmengUtil umengUtil;
    /**
     * functionId and recordId default to 0 when their extras are missing, which leaves webUrl
     * null.
     */
    int functionId = 0;
    long recordId = 0;
    /**
     * Passed as the description when webUrl is shared.
     */
    String name;
    String webUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_share);
        // initial() runs only once file permission is granted. From API R it also needs all-files
        // access; without it the settings screen opens with request code 100 and initial() is
        // deferred to onActivityResult. Denial closes the page.
        PermissionHelper.getInstance().hasPermission(PermissionConstants.getFileInfo(), activity, new PermissionInface() {
            @Override
            public void granted() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {//Android 11及以上
                    if (!Environment.isExternalStorageManager()) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        // The "package:" URI opens this app's own entry in the all-files access
                        // settings.
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 100);
                        return;
                    }
                }

                initial();
            }

            @Override
            public void denied() {
                finish();
            }
        });
    }

    @Override
    public void init() {
        url = getIntent().getStringExtra("url");
        functionId = getIntent().getIntExtra("functionId", 0);
        recordId = getIntent().getLongExtra("recordId", 0);
        name = getIntent().getStringExtra("name");
        title = getIntent().getStringExtra("title");
        // Both ids must be positive. With functionId 3 and recordId 42 the link is shareUrl +
        // "/#/pages/index?functionId=3&recordId=42&type=video"; otherwise webUrl stays null and
        // the share rows fall back to url.
        if (functionId > 0 && recordId > 0) {
            webUrl = PhoneApplication.getInstance().shareUrl + "/#/pages/index?functionId=" + functionId + "&recordId=" + recordId + "&type=video";
        }
        umengUtil = new UmengUtil();
    }

    @Override
    public void initView() {
        if (StringUtils.isNotEmpty(title)) {
            setTitle(title);
        } else {
            setTitle("转译结果");
        }

    }

    @Override
    public void initData() {
        // INVISIBLE hides the button but keeps its space in the control bar, and full-screen mode
        // can no longer be entered from this page.
        jz_video.fullscreenButton.setVisibility(View.INVISIBLE);
        jz_video.setUp(url, "");
        jz_video.posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The video url itself is the poster source, so Glide draws a frame of it, fitted inside
        // the view, before playback starts.
        Glide.with(activity).load(url).apply(new RequestOptions().fitCenter()).into(jz_video.posterImageView);
    }

    @Override
    public void initListener() {
        ll_download.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // A remote address is downloaded into DOWNLOAD_PATH; anything else is treated as a
                // local path and copied there.
                if (url.contains("http")) {
                    AlertDialog dialog = UIUtils.createProgressDialogByText(activity, "下载中");
                    File file = new File(ContentValue.DOWNLOAD_PATH);
                    // Creates the download folder, with any missing parents, when it does not
                    // exist yet.
                    if (!file.isDirectory()) {
                        file.mkdirs();
                    }
                    // Naming the file by the MD5 of url means downloading the same address twice
                    // targets the same file.
                    final String savePath = ContentValue.DOWNLOAD_PATH + MD5.GetMD5Code(url) + ".mp4";
                    DownloadHttp.get().downloadFile(false, url, savePath, new FileDownloadListener() {
                        // Highest percent shown so far. The dialog text changes only when the
                        // percent rises, and each change is posted to the UI thread.
                        int progres = 0;

                        @Override
                        public void onLoading(long downloadSize, long totalSize) {
                            // Multiplying before dividing keeps the precision in long arithmetic:
                            // 512 of 2048 bytes gives 51200 / 2048 = 25.
                            int progress = (int) (downloadSize * 100 / totalSize);
                            if (progress > progres) {
                                progres = progress;
                                // The dialog text is changed on the main thread, because this
                                // callback is not assumed to run there.
                                PhoneApplication.getInstance().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        UIUtils.setAlertDialogText(dialog, "文件下载中(" + progress + "%)");
                                    }
                                });
                            }
                        }

                        @Override
                        public void onSuccess(String filePath) {
                            dialog.dismiss();
                            // The saved file is passed to ImageUtils.addphoto before its path is
                            // shown to the user.
                            ImageUtils.addphoto(filePath);
                            UIUtils.toastByText("文件保存路径：" + filePath);
                        }

                        @Override
                        public void onFailure(String errMsg) {
                            dialog.dismiss();
                            UIUtils.toastByText(errMsg);
                        }
                    });
                } else {
                    File file = new File(url);
                    // When the local file is missing, the click does nothing and shows no message.
                    if (file.exists()) {
                        // The copy keeps the source file name, so a copy made earlier is reused
                        // instead of copied again, and the path is shown either way.
                        final String savePath = ContentValue.DOWNLOAD_PATH + file.getName();
                        File saveFile = new File(savePath);
                        if (!saveFile.exists()) {
                            FileUtils.copyFile(url, savePath);
                            ImageUtils.addphoto(savePath);
                        }
                        UIUtils.toastByText("文件保存路径：" + savePath);
                    }

                }
            }
        });
        ll_wx.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // This row and the three below share the same order: webUrl as a web link when it
                // is set, then a remote url as a video link. Only the local-file branch differs
                // between rows.
                if (StringUtils.isNotEmpty(webUrl)) {
                    umengUtil.shareWebUrl(activity, SHARE_MEDIA.WEIXIN, webUrl, "视频分享", name);
                } else if (url.contains("http")) {
                    umengUtil.shareVideoUrl(activity, SHARE_MEDIA.WEIXIN, url);
                } else {
                    ShareFileUtil.shareFileToWeChat(activity, 0, url, "video/*");
                }
            }
        });
        ll_qq.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (StringUtils.isNotEmpty(webUrl)) {
                    umengUtil.shareWebUrl(activity, SHARE_MEDIA.QQ, webUrl, "视频分享", name);
                } else if (url.contains("http")) {
                    umengUtil.shareVideoUrl(activity, SHARE_MEDIA.QQ, url);
                } else {
                    ShareFileUtil.shareFileToQQ(activity, 0, url, "video/*");
                }
            }
        });
        ll_wxzone.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (StringUtils.isNotEmpty(webUrl)) {
                    umengUtil.shareWebUrl(activity, SHARE_MEDIA.WEIXIN_CIRCLE, webUrl, "视频分享", name);
                } else if (url.contains("http")) {
                    umengUtil.shareVideoUrl(activity, SHARE_MEDIA.WEIXIN_CIRCLE, url);
                } else {
                    // For a local file, this row first gets a remote address through
                    // FileHttp.ossToken while a requesting dialog is shown, and then shares that
                    // address as a video link.
                    AlertDialog dialog = UIUtils.createProgressDialogById(activity, R.string.requesting);
                    FileHttp.get().ossToken(url, dialog, new HttpCallBack<String>() {
                        @Override
                        public void onSuccess(String data) {
                            // The returned address replaces url, so later clicks on any row take
                            // the remote branch when the new value contains "http".
                            url = data;
                            umengUtil.shareVideoUrl(activity, SHARE_MEDIA.WEIXIN_CIRCLE, url);
                            dialog.dismiss();
                        }

                        @Override
                        public void onFailure(String errMsg) {
                            // A failure only closes the dialog. No message is shown, and url keeps
                            // the local path.
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
        ll_qqzone.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (StringUtils.isNotEmpty(webUrl)) {
                    umengUtil.shareWebUrl(activity, SHARE_MEDIA.QZONE, webUrl, "视频分享", name);
                } else if (url.contains("http")) {
                    umengUtil.shareVideoUrl(activity, SHARE_MEDIA.QZONE, url);
                } else {
                    // The same fetch-then-share step as the WEIXIN_CIRCLE row, but targeting
                    // SHARE_MEDIA.QZONE.
                    AlertDialog dialog = UIUtils.createProgressDialogById(activity, R.string.requesting);
                    FileHttp.get().ossToken(url, dialog, new HttpCallBack<String>() {
                        @Override
                        public void onSuccess(String data) {
                            url = data;
                            umengUtil.shareVideoUrl(activity, SHARE_MEDIA.QZONE, url);
                            dialog.dismiss();
                        }

                        @Override
                        public void onFailure(String errMsg) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and frees the player whenever the page leaves the foreground, so playback does not
        // go on in the background.
        JzvdStd.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Logs success and error, both under the tag "onComplete"; cancel and warning are ignored.
     */
    IUiListener iUiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            Log.e("onComplete", "分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            Log.e("onComplete", "分享失败");
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onWarning(int i) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to UMShareAPI, so the share SDK receives the outcome of share
        // screens started from this page.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // On return from the settings screen opened in onCreate, if access is still refused, the
        // page closes.
        if (requestCode == 100 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                initial();
            } else {
                finish();
            }
        }
    }
}
