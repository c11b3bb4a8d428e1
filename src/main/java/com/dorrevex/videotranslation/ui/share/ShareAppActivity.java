/*
 * Shares the app itself through five social rows, in either an image-card mode or a link mode. Two
 * server requests fill tuWenBean (image card) and linkBean (link preview). Each row works at tap
 * time: in image mode it draws the card layout into a bitmap and may save it to a file; in link
 * mode it sends linkBean's fields through ShareFileUtil. A share tap sets isShare, and the next
 * onResume turns it into a one-time success toast. initView binds the views, then calls initData,
 * initListener and initRequest in that order.
 */
package com.dorrevex.videotranslation.ui.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.FileUtils;
import com.dorrevex.videotranslation.common.frame.common.UIUtils;
import com.dorrevex.videotranslation.common.frame.permission.PermissionConstants;
import com.dorrevex.videotranslation.common.frame.permission.PermissionHelper;
import com.dorrevex.videotranslation.common.frame.permission.inface.PermissionInface;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.db.model.ShareBean;
import com.dorrevex.videotranslation.db.model.TuWenShareBean;
import com.dorrevex.videotranslation.http.VipHttp;
import com.dorrevex.videotranslation.ui.BaseActivity;
import com.dorrevex.videotranslation.ui.share.utils.ShareFileUtil;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * 分享App
 **/
public class ShareAppActivity extends BaseActivity {

    private LinearLayout ll_wxzone;//朋友圈
    private LinearLayout ll_wx;//微信好友
    private LinearLayout ll_qq;//qq好友
    private LinearLayout ll_qqzone;//qq空间
    private LinearLayout ll_douyin;//抖音

    /**
     * Filled by the selectShare call with argument 0. It stays null until that reply arrives and
     * stays null if the request fails. Only the QQ空间 row reads its fields in image mode.
     */
    private ShareBean tuWenBean;
    /**
     * Filled by the selectShare call with argument 1. It is null until that reply arrives, and
     * linkMissing checks it before every link-mode share.
     */
    private ShareBean linkBean;
    private TextView tv_tuwen, tv_link;//图文
    private RelativeLayout ll_link;//链接
    private ImageView iv_pic;//图文图片
    private TextView tv_title, tv_description;//链接标题,描述
    private ImageView iv_link_pic;//链接图片

    private LinearLayout ll_image;//图文
    private RelativeLayout rl_image;//分享图片
    private TextView tv_qrcode_title, tv_qrcode_description;
    /**
     * Comes from the "type" extra and defaults to 0. A value of 2 keeps only the 朋友圈 row, 3 keeps
     * only the 微信好友 row, and any other value keeps all five rows.
     */
    private int type;
    private ImageView iv_qrcode;//二维码

    private int shareType = 0;//0图文分享，1链接分享

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_app);
        initView();
        // Storage permission gates the whole screen. Denial closes it. From SDK 30, missing
        // all-files access opens the system settings page, and its result returns to
        // onActivityResult with request code 100.
        PermissionHelper.getInstance().hasPermission(PermissionConstants.getFileInfo(), activity, new PermissionInface() {
            @Override
            public void granted() {
                if (Build.VERSION.SDK_INT >= 30) {
                    if (!Environment.isExternalStorageManager()) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 100);
                    }
                }
            }

            @Override
            public void denied() {
                finish();
            }
        });

    }

    @Override
    public void initView() {
        // Must be read before initData runs, because initData hides share rows based on this
        // value.
        type = getIntent().getIntExtra("type", 0);
        setTitle("分享");
        iv_pic = findViewById(R.id.iv_pic);
        tv_tuwen = findViewById(R.id.tv_tuwen);
        tv_link = findViewById(R.id.tv_link);
        ll_link = findViewById(R.id.ll_link);
        iv_pic = findViewById(R.id.iv_pic);
        ll_wxzone = findViewById(R.id.ll_wxzone);
        ll_wx = findViewById(R.id.ll_wx);
        tv_description = findViewById(R.id.tv_description);
        ll_qq = findViewById(R.id.ll_qq);
        ll_douyin = findViewById(R.id.ll_douyin);
        ll_qqzone = findViewById(R.id.ll_qqzone);
        iv_link_pic = findViewById(R.id.iv_link_pic);
        iv_qrcode = findViewById(R.id.iv_qrcode);
        ll_image = findViewById(R.id.ll_image);
        tv_title = findViewById(R.id.tv_title);
        rl_image = findViewById(R.id.rl_image);
        tv_qrcode_title = findViewById(R.id.tv_qrcode_title);
        tv_qrcode_description = findViewById(R.id.tv_qrcode_description);
        // initData needs type and the bound rows, and the listeners need every view, so binding
        // comes first. initRequest runs last, so its callbacks find iv_pic, tv_title and the other
        // views already assigned.
        initData();
        initListener();
        initRequest();
    }

    @Override
    public void initData() {
        if (type == 2) {// 只保留朋友圈
            ll_qq.setVisibility(View.GONE);
            ll_wx.setVisibility(View.GONE);
            ll_qqzone.setVisibility(View.GONE);
            ll_douyin.setVisibility(View.GONE);
        } else if (type == 3) {// 只保留微信好友
            ll_qq.setVisibility(View.GONE);
            ll_wxzone.setVisibility(View.GONE);
            ll_qqzone.setVisibility(View.GONE);
            ll_douyin.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        tv_tuwen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches to image mode: this tab is highlighted, the link tab is greyed, the
                // card is shown and the link preview is hidden.
                shareType = 0;
                tv_tuwen.setTextColor(getResources().getColor(R.color.text_white_color));
                tv_tuwen.setBackgroundResource(R.drawable.btn_main_r10_click);
                tv_link.setTextColor(getResources().getColor(R.color.text_black_color));
                tv_link.setBackgroundResource(R.drawable.btn_gray_r10_click);
                rl_image.setVisibility(View.VISIBLE);
                ll_link.setVisibility(View.GONE);
            }
        });
        tv_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the image tab: it selects link mode and swaps the visibility of the
                // card and the link preview.
                shareType = 1;
                tv_link.setTextColor(getResources().getColor(R.color.text_white_color));
                tv_link.setBackgroundResource(R.drawable.btn_main_r10_click);
                tv_tuwen.setTextColor(getResources().getColor(R.color.text_black_color));
                tv_tuwen.setBackgroundResource(R.drawable.btn_gray_r10_click);
                rl_image.setVisibility(View.GONE);
                ll_link.setVisibility(View.VISIBLE);
            }
        });
        ll_wxzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the share call so that onResume shows the success toast when the user
                // comes back. linkMissing clears the flag again if there is no link data.
                isShare = true;
                if (shareType == 0) {
                    // Copies the card at its current measured size into an RGB_565 bitmap, which
                    // has no alpha channel. The result is whatever ll_image shows at the moment of
                    // the tap.
                    Bitmap bitmap = Bitmap.createBitmap(ll_image.getMeasuredWidth(),
                            ll_image.getMeasuredHeight(), Bitmap.Config.RGB_565);
                    Canvas canvas = new Canvas(bitmap);
                    ll_image.draw(canvas);
                    // Passes 1 here and 0 from the 微信好友 row. The link-mode calls pass 1 and 2 for
                    // the same two rows.
                    ShareFileUtil.shareImgToWeChat(ShareAppActivity.this, bitmap, 1);
                } else if (!linkMissing()) {
                    ShareFileUtil.WXWebpageShare(linkBean.url, linkBean.title, linkBean.content, ShareAppActivity.this, 1, linkBean.logo);
                }
            }
        });
        ll_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isShare = true;
                if (shareType == 0) {
                    Bitmap bitmap = Bitmap.createBitmap(ll_image.getMeasuredWidth(),
                            ll_image.getMeasuredHeight(), Bitmap.Config.RGB_565);
                    Canvas canvas = new Canvas(bitmap);
                    ll_image.draw(canvas);
                    ShareFileUtil.shareImgToWeChat(ShareAppActivity.this, bitmap, 0);
                } else if (!linkMissing()) {
                    //微信好友
                    ShareFileUtil.WXWebpageShare(linkBean.url, linkBean.title, linkBean.content, ShareAppActivity.this, 2, linkBean.logo);
                }
            }
        });
        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (shareType == 0) {
                    Bitmap bitmap = Bitmap.createBitmap(ll_image.getMeasuredWidth(),
                            ll_image.getMeasuredHeight(), Bitmap.Config.RGB_565);
                    Canvas canvas = new Canvas(bitmap);
                    ll_image.draw(canvas);
                    // The card is saved under the file name shareVipImage.jpg, the same name the
                    // QQ空间 and 抖音 rows use. Only the resulting path is handed on.
                    File file = FileUtils.saveBitmap(bitmap, "shareVipImage.jpg", false);
                    isShare = true;
                    ShareFileUtil.shareImageToQQ(ShareAppActivity.this, file.getPath());
                } else if (!linkMissing()) {
                    // In link mode, iUiListener receives the result callbacks.
                    ShareFileUtil.shareToQQ(ShareAppActivity.this, linkBean.title, linkBean.content, linkBean.url, linkBean.logo, "", iUiListener);
                }

            }
        });
        ll_qqzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In image mode this row needs tuWenBean's title, content, url and logo. The tap
                // does nothing until the first request has succeeded.
                if (shareType == 0 && tuWenBean == null) return;
                isShare = true;
                if (shareType == 0) {
                    Bitmap bitmap = Bitmap.createBitmap(ll_image.getMeasuredWidth(),
                            ll_image.getMeasuredHeight(), Bitmap.Config.RGB_565);
                    Canvas canvas = new Canvas(bitmap);
                    ll_image.draw(canvas);
                    File file = FileUtils.saveBitmap(bitmap, "shareVipImage.jpg", false);

                    // Sends the server's share fields together with the path of the saved card
                    // image. The link branch below passes an empty string in that position.
                    ShareFileUtil.shareToQQZone(ShareAppActivity.this, tuWenBean.title, tuWenBean.content, tuWenBean.url, tuWenBean.logo, file.getPath(), iUiListener);
                } else if (!linkMissing()) {
                    //QQ空间
                    ShareFileUtil.shareToQQZone(ShareAppActivity.this, linkBean.title, linkBean.content, linkBean.url, linkBean.logo, "", iUiListener);
                }

            }
        });
        ll_douyin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShare = true;
                // 抖音 takes pictures only: the card picture in image mode, none in link mode.
                List<String> images = null;
                if (shareType == 0) {
                    Bitmap bitmap = Bitmap.createBitmap(ll_image.getMeasuredWidth(),
                            ll_image.getMeasuredHeight(), Bitmap.Config.RGB_565);
                    ll_image.draw(new Canvas(bitmap));
                    images = Collections.singletonList(FileUtils.saveBitmap(bitmap, "shareVipImage.jpg", false).getPath());
                }
                // images stays null in link mode, and that null is passed to shareImageDouYin
                // unchanged.
                ShareFileUtil.shareImageDouYin(ShareAppActivity.this, images);
            }
        });


    }


    /**
     * Returns true when the link record has not arrived yet. In that case it clears isShare, so
     * onResume shows no success toast, and it shows a retry toast instead. Callers skip the share
     * when it returns true.
     */
    private boolean linkMissing() {
        if (linkBean != null) {
            return false;
        }
        isShare = false;
        UIUtils.toastByText("分享信息获取失败，请稍后重试");
        return true;
    }

    @Override
    public void initRequest() {

        // The two requests run independently and may complete in either order. Failures are
        // ignored, which leaves the matching record null.
        VipHttp.get().selectShare(0, activity, new HttpCallBack<TuWenShareBean>() {
            @Override
            public void onSuccess(TuWenShareBean bean) {
                tuWenBean = new ShareBean();
                tuWenBean.logo = bean.pic;
                // Only the picture goes on screen here. Title, content and link are kept for the
                // QQ空间 share in image mode.
                Glide.with(ShareAppActivity.this).load(tuWenBean.logo).into(iv_pic);
                tuWenBean.title = bean.title;
                tuWenBean.content = bean.content;
                tuWenBean.url = bean.link;

            }

            @Override
            public void onFailure(String msg) {
            }
        });
        VipHttp.get().selectShare(1, activity, new HttpCallBack<TuWenShareBean>() {
            @Override
            public void onSuccess(TuWenShareBean bean) {
                linkBean = new ShareBean();
                linkBean.logo = bean.pic;
                linkBean.title = bean.title;
                linkBean.content = bean.content;
                linkBean.url = bean.link;
                // Fills the link preview, which is visible only after the link tab is picked.
                tv_description.setText(linkBean.content);
                tv_title.setText(linkBean.title);
                Glide.with(ShareAppActivity.this).load(linkBean.logo).into(iv_link_pic);

            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    public void shareFile(Context context, File file) {
        if (file != null && file.exists()) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            intent.setPackage("com.ss.android.ugc.aweme");
            intent.setType("image/jpeg");
            // NEW_TASK is set because the Context passed in need not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //添加允许目标应用读取Uri权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(intent, "分享文件"));
        } else {
            Toast.makeText(context, "分享文件不存在", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Set by share taps. onResume reads and clears it, so the success toast appears once when the
     * user returns, whether or not the other app completed the share.
     */
    public boolean isShare = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (isShare) {
            isShare = false;
            UIUtils.toastByText("分享成功");
        }
    }


    /**
     * Result callback for the QQ share calls. It only logs completion and errors; cancel and
     * warning do nothing.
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

    /**
     * Runs for any request code. From SDK 30, if all-files access is still not granted after the
     * user returns, the screen closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Build.VERSION.SDK_INT >= 30) {
            if (!Environment.isExternalStorageManager()) {
                finish();
            }
        }
    }
}
