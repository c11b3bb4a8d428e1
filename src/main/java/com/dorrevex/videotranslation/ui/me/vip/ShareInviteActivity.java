/*
 * Lets the signed-in user share an invitation either as a rendered picture card or as a web link.
 * initView reads intent extras and starts a file-permission check, then runs initData,
 * initListener and initRequest. The request's success callback fills tuWenBean and linkBean from
 * the server response, and link-mode buttons do nothing until linkBean exists. Image mode draws
 * ll_image into a bitmap and, for the QQ buttons and ll_douyin, saves it as shareVipImage.jpg
 * before handing off. Every share button sets isShare, which makes onResume open
 * ShareSuccessActivity once the user comes back.
 */
package com.dorrevex.videotranslation.ui.me.vip;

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

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.FileUtils;
import com.dorrevex.videotranslation.common.frame.dialog.DialogUtils;
import com.dorrevex.videotranslation.common.frame.permission.PermissionConstants;
import com.dorrevex.videotranslation.common.frame.permission.PermissionHelper;
import com.dorrevex.videotranslation.common.frame.permission.inface.PermissionInface;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.common.listener.OnClickListener;
import com.dorrevex.videotranslation.db.model.ShareBean;
import com.dorrevex.videotranslation.db.model.TuWenShareBean;
import com.dorrevex.videotranslation.http.VipHttp;
import com.dorrevex.videotranslation.ui.BaseActivity;
import com.dorrevex.videotranslation.ui.share.utils.ShareFileUtil;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * The inherited activity field is the context for every share helper, dialog, request and Glide
 * load in this class.
 */
public class ShareInviteActivity extends BaseActivity {

    private TextView tv_tuwen;
    private TextView tv_link;
    private RelativeLayout ll_link;
    /**
     * Both stay null until initRequest's success callback builds them. Link-mode buttons return
     * early while linkBean is null, and the QQ zone button also waits on tuWenBean in image mode.
     */
    private ShareBean tuWenBean, linkBean;
    /**
     * The raw response from the last successful request; both share beans are built from its
     * fields.
     */
    private TuWenShareBean tuWenShareBean;
    private ImageView iv_pic;
    private LinearLayout ll_wxzone, ll_wx, ll_qq, ll_qqzone,ll_douyin;
    private TextView tv_description;
    private ImageView iv_link_pic,iv_qrcode;
    /**
     * Starts at 0, but initData switches it to 1 before any click can happen, so the screen opens
     * in link mode.
     */
    private int shareType = 0;//0:图文 1:连接
    private LinearLayout ll_image;

    private TextView tv_title;
    /**
     * Unlike the other views, this one is filled by ShareInviteActivity_ViewBinding rather than by
     * findViewById in initView.
     */
    @BindView(R.id.iv_edit)
    ImageView iv_edit;
    private RelativeLayout rl_image;
    private TextView tv_qrcode_title,tv_qrcode_description;
    /**
     * Read from the intent extra "type", 0 when absent. A value of 1 selects selectShare in
     * initRequest; any other value is passed to promotionShare.
     */
    private int type;
    /**
     * The current user's id, appended to every share URL as seniorUserId.
     */
    public long seniorUserId;
    /**
     * An intent extra, 0 when absent; only a positive value is added to the share URLs.
     */
    public long taskDisid;

    /**
     * Set by the share buttons just before control passes to the target app; onResume consumes it
     * so the success screen is shown once.
     */
    public boolean isShare = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_invite);
        initView();
    }

    @Override
    public void initView() {
        type = getIntent().getIntExtra("type", 0);
        seniorUserId = PhoneApplication.getInstance().getUserEntity().getUserId();
        taskDisid = getIntent().getLongExtra("taskDisid", 0);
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
        ll_douyin=findViewById(R.id.ll_douyin);
        ll_qqzone = findViewById(R.id.ll_qqzone);
        iv_link_pic = findViewById(R.id.iv_link_pic);
        iv_qrcode = findViewById(R.id.iv_qrcode);
        ll_image = findViewById(R.id.ll_image);
        tv_title = findViewById(R.id.tv_title);
        rl_image=findViewById(R.id.rl_image);
        tv_qrcode_title=findViewById(R.id.tv_qrcode_title);
        tv_qrcode_description=findViewById(R.id.tv_qrcode_description);
        // Granted still needs all-files access from API R (30). That access is requested
        // through system settings under request code 100, which onActivityResult checks. Denied
        // closes the screen.
        PermissionHelper.getInstance().hasPermission(PermissionConstants.getFileInfo(), activity, new PermissionInface() {
            @Override
            public void granted() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    //先判断有没有权限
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
        // These calls follow hasPermission directly rather than running from granted(), so setup
        // happens whatever the permission outcome.
        initData();
        initListener();
        initRequest();
    }

    @Override
    public void initData() {
        // Mirrors the tv_link click handler, so the first screen shows link mode: the link tab is
        // blue and the picture card is hidden.
        shareType = 1;
        tv_tuwen.setTextColor(getResources().getColor(R.color.text_black_color));
        tv_link.setTextColor(getResources().getColor(R.color.text_blue_color));
        rl_image.setVisibility(View.GONE);
        ll_link.setVisibility(View.VISIBLE);
    }

    @Override
    public void initListener() {
        tv_tuwen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareType = 0;
                tv_tuwen.setTextColor(getResources().getColor(R.color.text_blue_color));
                tv_link.setTextColor(getResources().getColor(R.color.text_black_color));
                rl_image.setVisibility(View.VISIBLE);
                ll_link.setVisibility(View.GONE);
            }
        });
        tv_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareType = 1;
                tv_tuwen.setTextColor(getResources().getColor(R.color.text_black_color));
                tv_link.setTextColor(getResources().getColor(R.color.text_blue_color));
                rl_image.setVisibility(View.GONE);
                ll_link.setVisibility(View.VISIBLE);
            }
        });
//        分享到朋友圈
        ll_wxzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Link mode needs the server data. Image mode only needs the rendered card, so it
                // goes ahead even before the request returns.
                if (shareType != 0 && linkBean == null) return;
                isShare = true;
                if (shareType == 0) {
                    // Snapshot of ll_image as currently laid out, in 16-bit RGB_565 with no alpha.
                    // It relies on rl_image being visible in image mode so that ll_image has a
                    // non-zero size, because createBitmap throws on a width or height of 0.
                    Bitmap bitmap = Bitmap.createBitmap(ll_image.getMeasuredWidth(), ll_image.getMeasuredHeight(), Bitmap.Config.RGB_565);
                    ll_image.draw(new Canvas(bitmap));
                    ShareFileUtil.shareImgToWeChat(activity, bitmap, 1);
                } else {
                    // The integer arguments are all that separate this button from ll_wx, which
                    // passes 0 for the picture and 2 for the web page.
                    ShareFileUtil.WXWebpageShare(linkBean.url, linkBean.title, linkBean.content, activity, 1, linkBean.logo);
                }
            }
        });
        ll_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareType != 0 && linkBean == null) return;
                isShare = true;
                if (shareType == 0) {
                    Bitmap bitmap = Bitmap.createBitmap(ll_image.getMeasuredWidth(), ll_image.getMeasuredHeight(), Bitmap.Config.RGB_565);
                    ll_image.draw(new Canvas(bitmap));
                    ShareFileUtil.shareImgToWeChat(activity, bitmap, 0);
                } else {
                    ShareFileUtil.WXWebpageShare(linkBean.url,linkBean.title,linkBean.content,activity,2,linkBean.logo);
                }
            }
        });
        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareType != 0 && linkBean == null) return;
                isShare = true;
                if (shareType == 0) {
                    Bitmap bitmap = Bitmap.createBitmap(ll_image.getMeasuredWidth(), ll_image.getMeasuredHeight(), Bitmap.Config.RGB_565);
                    ll_image.draw(new Canvas(bitmap));
                    // The QQ helpers take a file path rather than a bitmap, so the card is saved
                    // to shareVipImage.jpg first.
                    File file = FileUtils.saveBitmap(bitmap, "shareVipImage.jpg", false);
                    ShareFileUtil.shareImageToQQ(activity, file.getPath());
                } else {
                    // The empty string takes the place of a local image path, since link mode
                    // sends no saved file. iUiListener receives the outcome.
                    ShareFileUtil.shareToQQ(activity, linkBean.title, linkBean.content, linkBean.url, linkBean.logo, "", iUiListener);
                }
            }
        });
        ll_qqzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other buttons, this one also waits for tuWenBean in image mode,
                // because the QQ zone share sends its title, content, url and logo along with the
                // saved picture.
                if ((shareType == 0 && tuWenBean == null) || (shareType != 0 && linkBean == null)) return;
                isShare = true;
                if (shareType == 0) {
                    Bitmap bitmap = Bitmap.createBitmap(ll_image.getMeasuredWidth(), ll_image.getMeasuredHeight(), Bitmap.Config.RGB_565);
                    ll_image.draw(new Canvas(bitmap));
                    File file = FileUtils.saveBitmap(bitmap, "shareVipImage.jpg", false);
                    ShareFileUtil.shareToQQZone(activity, tuWenBean.title, tuWenBean.content, tuWenBean.url, tuWenBean.logo, file.getPath(), iUiListener);
                } else {
                    ShareFileUtil.shareToQQZone(activity, linkBean.title, linkBean.content, linkBean.url, linkBean.logo, "", iUiListener);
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
                    Bitmap bitmap = Bitmap.createBitmap(ll_image.getMeasuredWidth(), ll_image.getMeasuredHeight(), Bitmap.Config.RGB_565);
                    ll_image.draw(new Canvas(bitmap));
                    images = Collections.singletonList(FileUtils.saveBitmap(bitmap, "shareVipImage.jpg", false).getPath());
                }
                ShareFileUtil.shareImageDouYin(activity, images);
            }
        });
        iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing needs the server text to start from.
                if (linkBean == null) return;
                DialogUtils.updateShateDialog(linkBean, activity, new OnClickListener() {
                    @Override
                    public void click(int position, Object data) {
                        // The dialog's result replaces linkBean outright. tuWenBean keeps the
                        // server text, so edits affect only link-mode shares, until the next
                        // successful request overwrites them.
                        linkBean = (ShareBean) data;
                        tv_description.setText(linkBean.content);
                        tv_title.setText(linkBean.title);
                    }
                });
            }
        });
    }

    @Override
    public void initRequest() {
        // Both branches build tuWenBean and linkBean the same way but read different response
        // fields. This one uses title, content and link, with pic as the link logo; the other uses
        // the share-prefixed fields and sharePic for both logos.
        if (type == 1) {
            VipHttp.get().selectShare(2, activity, new HttpCallBack<TuWenShareBean>() {
                @Override
                public void onSuccess(TuWenShareBean data) {
                    tuWenShareBean = data;
                    tuWenBean = new ShareBean();
                    //网络图片
                    tuWenBean.logo = tuWenShareBean.sharePic;
                    Glide.with(activity).load(tuWenBean.logo).into(iv_pic);
                    tuWenBean.title = tuWenShareBean.title;
                    tuWenBean.content = tuWenShareBean.content;
                    // Example: link "L", seniorUserId 42 and taskDisid 7 give
                    // "L?seniorUserId=42&taskDisid=7"; with taskDisid 0 the result is
                    // "L?seniorUserId=42".
                    if (taskDisid > 0) {
                        tuWenBean.url = tuWenShareBean.link + "?seniorUserId=" + seniorUserId + "&taskDisid=" + taskDisid;
                    } else {
                        tuWenBean.url = tuWenShareBean.link + "?seniorUserId=" + seniorUserId;
                    }

                    linkBean = new ShareBean();
                    linkBean.logo = tuWenShareBean.pic;
                    linkBean.title = tuWenShareBean.title;
                    linkBean.content = tuWenShareBean.content;
                    if (taskDisid > 0) {
                        linkBean.url = tuWenShareBean.link + "?seniorUserId=" + seniorUserId + "&taskDisid=" + taskDisid;
                    } else {
                        linkBean.url = tuWenShareBean.link + "?seniorUserId=" + seniorUserId;
                    }
                    // Only the link card shows the text; the picture card gets just the image in
                    // iv_pic.
                    tv_description.setText(linkBean.content);
                    tv_title.setText(linkBean.title);
                    Glide.with(activity).load(linkBean.logo).into(iv_link_pic);
                }

                // A failed request leaves both beans null, so the link-mode buttons, the edit
                // button and image-mode QQ zone stay inert.
                @Override
                public void onFailure(String message) {
                }
            });
        } else {
            // type is passed through unchanged, so a missing extra sends 0.
            VipHttp.get().promotionShare(type, activity, new HttpCallBack<TuWenShareBean>() {
                @Override
                public void onSuccess(TuWenShareBean data) {
                    tuWenShareBean = data;
                    tuWenBean = new ShareBean();
                    //网络图片
                    tuWenBean.logo = tuWenShareBean.sharePic;
                    Glide.with(activity).load(tuWenBean.logo).into(iv_pic);
                    tuWenBean.title = tuWenShareBean.shareTitle;
                    tuWenBean.content = tuWenShareBean.shareContent;
                    if (taskDisid > 0) {
                        tuWenBean.url = tuWenShareBean.shareLink + "?seniorUserId=" + seniorUserId + "&taskDisid=" + taskDisid;
                    } else {
                        tuWenBean.url = tuWenShareBean.shareLink + "?seniorUserId=" + seniorUserId;
                    }

                    linkBean = new ShareBean();
                    linkBean.logo = tuWenShareBean.sharePic;
                    linkBean.title = tuWenShareBean.shareTitle;
                    linkBean.content = tuWenShareBean.shareContent;
                    if (taskDisid > 0) {
                        linkBean.url = tuWenShareBean.shareLink + "?seniorUserId=" + seniorUserId + "&taskDisid=" + taskDisid;
                    } else {
                        linkBean.url = tuWenShareBean.shareLink + "?seniorUserId=" + seniorUserId;
                    }
                    tv_description.setText(linkBean.content);
                    tv_title.setText(linkBean.title);
                    Glide.with(activity).load(linkBean.logo).into(iv_link_pic);
                }

                @Override
                public void onFailure(String message) {
                }
            });
        }
    }

    /**
     * Sends the file as a JPEG through ACTION_SEND, limited to the package named below and wrapped
     * in a chooser. A null or missing file only shows a toast.
     */
    public void shareFile(Context context, File file) {
        if (file == null || !file.exists()) {
            Toast.makeText(context, "分享文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        intent.setPackage("com.ss.android.ugc.aweme");
        intent.setType("image/jpeg");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "分享文件"));
    }

    /**
     * Passed to the QQ and QQ zone helpers. It logs success and error, both under the tag
     * "onComplete", and ignores cancel and warnings, so no outcome changes isShare or the screen.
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
    protected void onResume() {
        super.onResume();
        // onResume also runs on first start and after the settings screen, when isShare is false,
        // so only a return from a share button opens ShareSuccessActivity. Clearing the flag first
        // stops a later resume from opening it again.
        if(isShare){
            isShare=false;
            startActivity(new Intent(activity,ShareSuccessActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the code used for the all-files settings request in initView.
        if (requestCode == 100) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                //先判断有没有权限
                if (!Environment.isExternalStorageManager()) {
                    finish();
                }
            }
        }
    }
}
