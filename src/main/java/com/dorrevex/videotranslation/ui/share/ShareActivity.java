/*
 * Exports a translation result as a file and shares it. The intent's type decides which format ids
 * the grid offers, and the selected id decides how createFile writes the result under
 * ContentValue.SDPATH. The save, WeChat, QQ and more buttons each call createFile first and then
 * use the path it leaves in fileurl. Setup waits for file permission, and on SDK 30 and above for
 * all-files access, before running initial() and the ad query; a refusal at either step finishes
 * the activity. init must fill fileTypeList before initView, since the grid's column count is that
 * list's size.
 */
package com.dorrevex.videotranslation.ui.share;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.advert.EasyADController;
import com.dorrevex.videotranslation.common.frame.common.BitmapUtils;
import com.dorrevex.videotranslation.common.frame.common.ContentValue;
import com.dorrevex.videotranslation.common.frame.common.DateUtil;
import com.dorrevex.videotranslation.common.frame.common.FileUtils;
import com.dorrevex.videotranslation.common.frame.common.ScreenData;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;
import com.dorrevex.videotranslation.common.frame.common.UIUtils;
import com.dorrevex.videotranslation.common.frame.common.WordFileUtils;
import com.dorrevex.videotranslation.common.frame.dialog.ShareMoreDialog;
import com.dorrevex.videotranslation.common.frame.dialog.UpdateTitleDialog;
import com.dorrevex.videotranslation.common.frame.permission.PermissionConstants;
import com.dorrevex.videotranslation.common.frame.permission.PermissionHelper;
import com.dorrevex.videotranslation.common.frame.permission.inface.PermissionInface;
import com.dorrevex.videotranslation.common.frame.view.RoundAngleRelativeLayout;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.common.listener.OnClickListener;
import com.dorrevex.videotranslation.db.bean.SelectPorstBean;
import com.dorrevex.videotranslation.http.CommonHttp;
import com.dorrevex.videotranslation.ui.BaseActivity;
import com.dorrevex.videotranslation.ui.share.adapter.ShareFileTypeAdapter;
import com.dorrevex.videotranslation.ui.share.utils.ShareFileUtil;

import java.util.ArrayList;
import java.util.List;

//分享
public class ShareActivity extends BaseActivity {

    /**
     * Export source kind read from the intent; values 1 to 7 each map to a fixed set of format ids
     * in init, and createFile branches on it again.
     */
    int type = 1;
    String title;//文件名称
    /**
     * Holds either text to export or the path of a source file, depending on type and the selected
     * format.
     */
    String result;//结果

    @BindView(R.id.rv_file_type)
    RecyclerView rv_file_type;
    @BindView(R.id.iv_edit)
    ImageView iv_edit;
    @BindView(R.id.tv_file_name)
    TextView tv_file_name;
    @BindView(R.id.tv_share_save)
    TextView tv_share_save;
    @BindView(R.id.tv_share_wx)
    TextView tv_share_wx;
    @BindView(R.id.tv_share_qq)
    TextView tv_share_qq;
    @BindView(R.id.tv_share_more)
    TextView tv_share_more;
    /**
     * Format ids shown in the grid, in this order: 1 doc (a copy for type 3), 2 pdf (a copy for
     * type 6), 3 txt, 4 and 5 copies keeping the source extension, 11 jpg, 12 png.
     */
    List<Integer> fileTypeList = new ArrayList<>();

    ShareFileTypeAdapter shareFileTypeAdapter;

    @BindView(R.id.rarl_round)
    RoundAngleRelativeLayout rarl_round;
    @BindView(R.id.cb_pic)
    ConvenientBanner cb_pic;

    @BindView(R.id.banner_layout)
    RelativeLayout banner_layout;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // Setup is deferred into this callback, so no view or file work happens before file
        // permission is granted; denial closes the screen.
        PermissionHelper.getInstance().hasPermission(PermissionConstants.getFileInfo(), activity, new PermissionInface() {
            @Override
            public void granted() {
                // From SDK 30, all-files access is also needed. The settings screen opens with
                // request code 100, and onActivityResult resumes setup from there.
                if (android.os.Build.VERSION.SDK_INT >= 30&&!Environment.isExternalStorageManager()) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    Uri uri = Uri.parse("package:" + getPackageName());
                    intent.setData(uri);
                    startActivityForResult(intent,100);
                }else {
                    // The same two steps run from onActivityResult once all-files access is
                    // granted, so the two paths must stay in step.
                    initial();
                    initPorst();
                }
            }
            @Override
            public void denied() {
                finish();
            }
        });
    }

    @Override
    public void init() {
        setTitle("导出");
        ll_head_top.setBackgroundDrawable(null);
        // A missing extra yields 0, which is rejected just below.
        type = getIntent().getIntExtra("type", 0);
        title = getIntent().getStringExtra("title");
        result = getIntent().getStringExtra("result");
        if (type == 0) {
            UIUtils.toastByText("文件类型出错");
            finish();
        }

        if (StringUtils.isNotEmpty(title)) {
            title = format(title);
        } else {
            // With no title, the file name falls back to a 14-digit timestamp string in
            // yyyyMMddHHmmss form.
            title = DateUtil.longToString("yyyyMMddHHmmss", System.currentTimeMillis());
        }

        // Example: type 2 offers 11, 12 and 2, so the grid gets three columns and the export can
        // be a jpg copy, a re-encoded png or a pdf built from the image. Types above 7 leave the
        // list empty.
        if (type == 1) {
            fileTypeList.add(1);
            fileTypeList.add(2);
            fileTypeList.add(3);
        } else if (type == 2) {
            fileTypeList.add(11);
            fileTypeList.add(12);
            fileTypeList.add(2);
        } else if (type == 3) {
            fileTypeList.add(1);
        } else if (type == 4) {
            fileTypeList.add(4);
        } else if (type == 5) {
            fileTypeList.add(5);
        } else if (type == 6) {
            fileTypeList.add(2);
        }else if (type == 7) {
            fileTypeList.add(11);
            fileTypeList.add(12);
        }
    }

    /**
     * Strips ASCII and full-width punctuation, spaces and line breaks so the title can serve as a
     * file name; for example "Report: v1.2" becomes "Reportv12". Letters, digits and underscores
     * are kept.
     */
    public static String format(String string) {
        String regex = "[\r\n`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……& amp;*（）——+|{}【】‘；：”“’。，、？|-]";
        return string.replaceAll(regex, "");
    }

    @Override
    public void initView() {
        // All formats sit in one row, because the span count equals the number of formats.
        rv_file_type.setLayoutManager(new GridLayoutManager(activity, fileTypeList.size(), RecyclerView.VERTICAL, false));
        shareFileTypeAdapter = new ShareFileTypeAdapter(fileTypeList, activity);
        rv_file_type.setAdapter(shareFileTypeAdapter);
    }

    @Override
    public void initData() {
        tv_file_name.setText(title);
    }

    @Override
    public void initListener() {
        iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog reports a confirmed rename with type 1 and the new text as o. This
                // type parameter shadows the activity's type field, and the text is cleaned by
                // format before it replaces the title.
                new UpdateTitleDialog(title, activity, new OnClickListener() {
                    @Override
                    public void click(int type, Object o) {
                        if (type == 1) {
                            title = format((String) o);
                            tv_file_name.setText(title);
                        }
                    }
                }).show();
            }
        });
        tv_share_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toast reads fileurl right after createFile, so it shows the path just
                // written for the selected format.
                createFile();
                UIUtils.toastByText("文件保存地址：" + fileurl);
            }
        });
        tv_share_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createFile();
                int selectId = shareFileTypeAdapter.getSelectId();
                // Image formats are decoded into a bitmap by Glide asynchronously and shared as a
                // bitmap; all other formats go to WeChat as the file path.
                if (selectId == 11 || selectId == 12) {
                    Glide.with(activity)
                            .asBitmap()
                            .load(fileurl)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                    ShareFileUtil.shareImgToWeChat(activity, bitmap, 0);
                                }

                            });
                } else {
                    ShareFileUtil.shareImageToWeChat(activity, fileurl);
                }
            }
        });
        tv_share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createFile();
                // QQ receives the path whatever format was chosen.
                ShareFileUtil.shareImageToQQ(activity, fileurl);
            }
        });
        tv_share_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createFile();
                int selectId = shareFileTypeAdapter.getSelectId();
                // The dialog's click callback is empty; the dialog is handed the format id and the
                // path to share.
                ShareMoreDialog mMenuDialog = new ShareMoreDialog(selectId, fileurl, ShareActivity.this, R.style.DialogStyle, new OnClickListener() {
                    @Override
                    public void click(int type, Object o) {

                    }
                });
                mMenuDialog.show();
                // The exported file is deleted when the dialog closes, so files made for this menu
                // do not stay under SDPATH, unlike those from save.
                mMenuDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        FileUtils.deletefile(fileurl);
                    }
                });
            }
        });
        shareFileTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Items are Integer format ids, so the clicked id becomes the selection and the
                // whole grid redraws to move the highlight.
                int selected = (Integer) adapter.getItem(position);
                shareFileTypeAdapter.setSelectId(selected);
                shareFileTypeAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Path of the latest export, read by every share button and written only by createFile; if the
     * selected format matches no branch, it keeps its previous value.
     */
    String fileurl;

    /**
     * Writes result in the selected format to SDPATH plus title plus an extension and records that
     * path. result is the text itself for doc, txt and type 1 pdf, and a source file path for
     * copies, the image pdf and png. For example, title "Notes" with format 3 writes Notes.txt.
     */
    public void createFile() {
        int selectId = shareFileTypeAdapter.getSelectId();
        if (selectId == 1) {
            if (type == 3) {
                // Type 3 copies the source file under the new name, keeping the extension
                // StringUtils.getFileType derives from result.
                fileurl = ContentValue.SDPATH + title + "." + StringUtils.getFileType(result);
                FileUtils.copyFile(result, fileurl);
            } else {
                fileurl = ContentValue.SDPATH + title + ".doc";
                new WordFileUtils().writeTxtToWord(result, ContentValue.SDPATH, title + ".doc");
            }
        } else if (selectId == 2) {
            if (type == 1) {
                fileurl = ContentValue.SDPATH + title + ".pdf";
                FileUtils.pdfInterviewContent(result, ContentValue.SDPATH, title + ".pdf");
            } else if (type == 2) {
                fileurl = ContentValue.SDPATH + title + ".pdf";
                FileUtils.writeImageToPdf(result, ContentValue.SDPATH, title + ".pdf");
            }else if (type == 6) {
                fileurl = ContentValue.SDPATH + title + "." + StringUtils.getFileType(result);
                FileUtils.copyFile(result, fileurl);
            }
        } else if (selectId == 3) {
            fileurl = ContentValue.SDPATH + title + ".txt";
            FileUtils.writeTxtToFile(result, ContentValue.SDPATH, title + ".txt");
        } else if (selectId == 4 || selectId == 5) {
            fileurl = ContentValue.SDPATH + title + "." + StringUtils.getFileType(result);
            FileUtils.copyFile(result, fileurl);
        } else if (selectId == 11) {
            fileurl = ContentValue.SDPATH + title + ".jpg";
            FileUtils.copyFile(result, fileurl);
        } else if (selectId == 12) {
            // Format 12 re-encodes by decoding the source and saving it through BitmapUtils, while
            // 11 is a plain copy under a jpg name.
            Bitmap bitmap = BitmapFactory.decodeFile(result, null);
            fileurl = ContentValue.SDPATH + title + ".png";
            BitmapUtils.saveBitmap(bitmap, fileurl);
        }
    }

    public void initPorst() {
        // Asks the server for placement 7. adType 2 shows an SDK banner, adType 1 shows an image
        // carousel in the rounded frame, and any other value or a failure shows neither.
        CommonHttp.get().selectPorst(7, new HttpCallBack<SelectPorstBean>() {
            @Override
            public void onSuccess(SelectPorstBean selectPorstBean) {
                if (selectPorstBean.adType == 2) {
                    initSplash();
                } else if (selectPorstBean.adType == 1) {
                    rarl_round.setVisibility(View.VISIBLE);
                    new ScreenData().initBannerView(cb_pic, selectPorstBean.porstList, activity);
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }


    /**
     * 初始化横幅广告
     */
    public void initSplash() {
        banner_layout.setVisibility(View.VISIBLE);
        // The controller loads its banner settings from banner_config.json and renders the banner
        // into banner_layout.
        EasyADController mEasyADController = new EasyADController(activity);
        mEasyADController.loadBanner("banner_config.json", banner_layout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is only started from granted() on SDK 30 and above; without all-files access
        // the screen finishes instead of continuing.
        if (requestCode == 100){
            if (android.os.Build.VERSION.SDK_INT >= 30) {
                if(Environment.isExternalStorageManager()){
                    initial();
                    initPorst();
                }else{
                    finish();
                }
            }
        }
    }
}
