/*
 * Builds and shows the app's modal dialogs: confirms, bottom pickers, share sheets, edit forms,
 * download progress and account notices. Almost every builder goes through createAlertDialog,
 * which shows the dialog and installs an inflated layout, and then sets gravity, size, cancel
 * rules and click handlers on the returned dialog. createFullScreenAlertDialog is the variant that
 * also ties status bar handling and the soft keyboard to the dialog's lifetime. Overloads of
 * createConfirm and createSelectBottom turn resource ids or varargs into the arguments of the
 * fullest overload. Results reach callers through the listener interfaces they pass in, and two
 * builders start a download on the application's executor that drives a progress bar and then
 * calls StringUtils.installApk.
 */
package com.dorrevex.videotranslation.common.frame.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Process;
import android.text.Html;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.ButtonUtils;
import com.dorrevex.videotranslation.common.frame.common.ContentValue;
import com.dorrevex.videotranslation.common.frame.common.DensityUtil;
import com.dorrevex.videotranslation.common.frame.common.FileUtils;
import com.dorrevex.videotranslation.common.frame.common.StatusBarUtils;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;
import com.dorrevex.videotranslation.common.frame.common.UIUtils;
import com.dorrevex.videotranslation.common.frame.dialog.adapter.SelectAdapter;
import com.dorrevex.videotranslation.common.frame.dialog.entity.SelectEntity;
import com.dorrevex.videotranslation.common.frame.view.CodeButton;
import com.dorrevex.videotranslation.common.listener.DialogDismissListener;
import com.dorrevex.videotranslation.db.entity.DisableVoBean;
import com.dorrevex.videotranslation.common.listener.DialogOnClickListener;
import com.dorrevex.videotranslation.common.listener.DialogSelectListener;
import com.dorrevex.videotranslation.common.listener.FileDownloadListener;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.common.listener.NoDoubleClickListener;
import com.dorrevex.videotranslation.common.listener.OnClickListener;
import com.dorrevex.videotranslation.db.model.ShareBean;
import com.dorrevex.videotranslation.http.DownloadHttp;
import com.dorrevex.videotranslation.http.LoginHttp;
import com.dorrevex.videotranslation.ui.share.utils.ShareFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static and the class holds no fields, so each call builds a new dialog whose
 * listeners capture only that call's arguments and views.
 */
public class DialogUtils {

    /**
     * 创建dialog
     *
     * @param context
     * @param view
     * @return
     */
    public static AlertDialog createAlertDialog(Context context, int view) {
        // The builder gets a ContextThemeWrapper carrying MyDialog, so the dialog takes that
        // style, while the layout below is inflated from the plain context.
        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.MyDialog)).create();
        // Inflating with a null root drops the root element's own layout params, so the window
        // size set below decides the width.
        View views = LayoutInflater.from(context).inflate(view, null);
        // Both cancel paths start enabled; builders that must not close on back or outside taps
        // turn them off after this returns.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // show() comes before setContentView because AlertDialog installs its own layout when it
        // is first shown and would replace a view set earlier. Once the content is set, callers
        // can use dialog.findViewById on the returned dialog to reach the inflated views.
        dialog.show();
        dialog.setContentView(views);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Full width, with the height wrapped to the content; most callers repeat or override this
        // with their own gravity and size.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /**
     * Same as the three-argument form with no dismiss listener, so the keyboard flags stay
     * untouched and only the status bar cleanup runs on dismiss.
     */
    public static AlertDialog createFullScreenAlertDialog(Activity activity, int view) {
        return createFullScreenAlertDialog(activity, view, null);
    }

    /**
     * 创建全屏dialog
     *
     * @param activity
     * @param view
     * @return
     */
    public static AlertDialog createFullScreenAlertDialog(Activity activity, int view, DialogDismissListener dialogDismissListener) {
        // Unlike createAlertDialog, the theme goes straight to the builder and the layout is
        // inflated from the activity.
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.MyDialog).create();
        View views = LayoutInflater.from(activity).inflate(view, null);
        // The layout is expected to contain statusBarView, which is handed to
        // StatusBarUtils.setStatus below.
        View sbView = views.findViewById(R.id.statusBarView);
        // As in createAlertDialog, the dialog is shown before its content is set, so AlertDialog's
        // own layout does not replace the inflated view.
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(views);
        dialog.getWindow().setGravity(Gravity.TOP);
        // A transparent window background plus MATCH_PARENT in both directions lets the inflated
        // layout cover the screen without the theme's frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // A non-null dismiss listener also switches on keyboard support. Only then are the focus
        // flags cleared, the input method forced visible, and the keyboard hidden again on
        // dismiss.
        if (dialogDismissListener != null){
            Window window = dialog.getWindow();
            if (window != null) {
                // 允许弹框获取焦点并弹出输入法
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        // Status bar handling starts here and is undone in the dismiss listener below, so the two
        // calls pair up for each dialog.
        StatusBarUtils.setStatus(activity,dialog,true,sbView);
        // A caller that later calls setOnDismissListener on the returned dialog replaces this
        // listener and loses the StatusBarUtils.destroy call.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Runs on every dismiss; the caller's callback and the keyboard hiding follow only
                // when a listener was given.
                StatusBarUtils.destroy(activity,dialog);
                if(dialogDismissListener != null){
                    dialogDismissListener.dismiss();
                    StringUtils.hideSystemKeyBoard(activity);
                }
            }
        });
        return dialog;
    }

    /**
     * 底部弹出选择框
     * @param activity
     * @return
     */
    public static AlertDialog createSelectBottom(int resourceType,Activity activity, DialogSelectListener dialogSelectListener,String... text){
        // Passing an empty title leaves the title view and divider hidden in the list overload.
        return createSelectBottom(resourceType,"",activity,dialogSelectListener,text);
    }
    /**
     * 底部弹出选择框
     * @param activity
     * @return
     */
    public static AlertDialog createSelectBottom(int resourceType,String title,Activity activity, DialogSelectListener dialogSelectListener,String... text){
        List<SelectEntity> list = new ArrayList<>();
        // Keys follow the varargs order starting at 0. For example, two strings become entities 0
        // and 1, so callers identify the choice by its index.
        int key = 0;
        for (String str:text
             ) {
            list.add(new SelectEntity(key++,str));
        }
        return createSelectBottom(resourceType,title,list,activity,dialogSelectListener);
    }

    /**
     * 底部弹出选择框
     * @param activity
     * @return
     */
    public static AlertDialog createSelectBottom(int resourceType,String title, List<SelectEntity> text,Activity activity, DialogSelectListener dialogSelectListener){
        // An empty list shows nothing and returns null, so callers must null-check the result.
        if (text.size() > 0){
            AlertDialog dialog = createAlertDialog(activity,R.layout.dialog_select_list);
            // The bottom gravity and dialogStyle animations override createAlertDialog's centered
            // placement, so the picker appears at the bottom of the screen.
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setWindowAnimations(R.style.dialogStyle);
            // isTitle stays true only when no title is shown, and it is passed to SelectAdapter
            // unchanged.
            boolean isTitle = true;
            TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
            View v_divider= (View) dialog.findViewById(R.id.v_divider);
            ListView lv_select = (ListView) dialog.findViewById(R.id.lv_select);
            Button bt_cancel = (Button) dialog.findViewById(R.id.bt_cancel);

            if (StringUtils.isNotEmpty(title)){
                tv_title.setText(title);
                tv_title.setVisibility(View.VISIBLE);
                v_divider.setVisibility(View.VISIBLE);
                isTitle = false;
            }

            // With more than five entries the list gets a fixed 300dp height and scrolls. For
            // example, 6 items get 300dp, while 5 or fewer keep the layout's own height.
            if (text.size() > 5){
                lv_select.getLayoutParams().height = DensityUtil.dip2px(activity,300.0f);
            }
            lv_select.setAdapter(new SelectAdapter(resourceType,isTitle,text,activity));
            lv_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The dialog is dismissed first, and then the entity at the tapped position,
                    // with its key and text, goes to the listener; the listener is called without
                    // a null check.
                    dialog.dismiss();
                    SelectEntity selectEntity = (SelectEntity) parent.getItemAtPosition(position);
                    dialogSelectListener.select(selectEntity);
                }
            });
            bt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel only dismisses; the select listener is not told.
                    dialog.dismiss();
                }
            });
            return dialog;
        }
        return null;
    }

    /**
     * @param message
     * @param dialogOnClickListener
     */
    public static void createConfirm(Activity activity,String message, DialogOnClickListener dialogOnClickListener){
        // Uses the default tip title and cancel/sure labels, then passes through the int-title
        // overloads down to the String overload.
        createConfirm(activity, R.string.tip,message, R.string.cancel, R.string.sure, dialogOnClickListener);
    }

    /**
     * @param title
     * @param message
     * @param dialogOnClickListener
     */
    public static void createConfirm(Activity activity,int title,int message, DialogOnClickListener dialogOnClickListener){
        // Only the message resource is resolved here; the title and button ids are resolved one
        // level down.
        createConfirm(activity, title, activity.getResources().getString(message), R.string.cancel, R.string.sure, dialogOnClickListener);
    }

    /**
     * @param title
     * @param message
     * @param cancel
     * @param sure
     * @param dialogOnClickListener
     */
    public static void createConfirm(Activity activity,int title,int message,int cancel,int sure, DialogOnClickListener dialogOnClickListener){
        // Like the four-argument form, but with button labels chosen by the caller.
        createConfirm(activity,title,activity.getResources().getString(message),cancel,sure,dialogOnClickListener);
    }

    /**
     *
     * @param activity
     * @param title
     * @param message
     * @param cancel
     * @param sure
     * @param dialogOnClickListener
     */
    public static void createConfirm(Activity activity,int title,String message,int cancel,int sure,DialogOnClickListener dialogOnClickListener){
        // All remaining resource ids become strings here, so each resource-based confirm above
        // ends in the String overload.
        createConfirm(activity, activity.getResources().getString(title), message, activity.getResources().getString(cancel),
                activity.getResources().getString(sure), dialogOnClickListener);
    }

    /**
     *
     * @param activity
     * @param title
     * @param message
     * @param cancel
     * @param sure
     * @param dialogOnClickListener
     * @return
     */
    public static AlertDialog createConfirm(Activity activity,String title,String message,String cancel,String sure, DialogOnClickListener dialogOnClickListener){
        // Returns the shown dialog. Both buttons dismiss it before notifying the listener, while
        // back or an outside tap dismisses it without calling either method.
        AlertDialog dialog = createAlertDialog(activity,R.layout.dialog_confirm);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tv_message = (TextView) dialog.findViewById(R.id.tv_message);
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) dialog.findViewById(R.id.tv_sure);
        tv_title.setText(title);
        // The message is set as plain text; createBottomConfirm parses its message as HTML
        // instead.
        tv_message.setText(message);
        tv_cancel.setText(cancel);
        tv_sure.setText(sure);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogOnClickListener.cancel();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogOnClickListener.sure();
            }
        });
        return dialog;
    }

    /**
     *
     * @param activity
     * @param title
     * @param message
     * @param cancel
     * @param sure
     * @param dialogOnClickListener
     * @return
     */
    public static AlertDialog createBottomConfirm(Activity activity,String title,String message,String cancel,String sure, DialogOnClickListener dialogOnClickListener){
        // Same flow as createConfirm, but anchored at the bottom of the screen and using a
        // different layout.
        AlertDialog dialog = createAlertDialog(activity,R.layout.dialog_bottom_confirm);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tv_message = (TextView) dialog.findViewById(R.id.tv_message);
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) dialog.findViewById(R.id.tv_sure);
        tv_title.setText(title);
        // The message goes through Html.fromHtml, so callers can format it with tags such as <br>
        // or <font>.
        tv_message.setText(Html.fromHtml(message));
        tv_cancel.setText(cancel);
        tv_sure.setText(sure);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogOnClickListener.cancel();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogOnClickListener.sure();
            }
        });
        return dialog;
    }

    /**
     * 版本更新
     * @param isRenewal
     * @param intro
     * @param path
     * @param activity
     */
    public static void versionUpgrades(int isRenewal, String intro, String path, Activity activity){
        // 判断文件存放地址有没存在
        File dir = new File(ContentValue.DOWNLOAD_PATH);
        if (!dir.exists()) {
            dir.mkdirs();//不存在的话创建文件夹
        }
        // The temporary download folder is prepared the same way as the main one, before the
        // dialog appears.
        File dir_temp = new File(ContentValue.DOWNLOAD_PATH_TEM);
        if (!dir_temp.exists()) {
            dir_temp.mkdirs();//不存在的话创建文件夹
        }
        AlertDialog dialog = createAlertDialog(activity,R.layout.dialog_version_upgrades);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Unlike most dialogs here, it wraps both width and height and cannot be closed by back or
        // outside taps, so iv_close and the upgrade flow are the only ways out.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
        RelativeLayout rl_progress = (RelativeLayout) dialog.findViewById(R.id.rl_progress);
        ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
        TextView b_upgrade = (TextView) dialog.findViewById(R.id.b_upgrade);
        TextView tv_progress = dialog.findViewById(R.id.tv_progress);
        ProgressBar pb_update_progress = dialog.findViewById(R.id.pb_update_progress);
        pb_update_progress.setProgress(0);
        tv_content.setText(intro);
        // target is the last path segment: "dir/app/v2.apk" gives "v2.apk". A path with no slash
        // gives lastIndexOf -1, so substring(0) keeps the whole string.
        String target = path.substring(path.lastIndexOf("/") + 1);
        // newPath is DOWNLOAD_PATH joined with that name by File.separator, and it is the path
        // handed to installApk on success.
        final String newPath = ContentValue.DOWNLOAD_PATH+ File.separator+target;
        b_upgrade.setText(R.string.upgrade);
        // The button is hidden and the progress row shown before the download is queued, so the
        // button cannot be tapped again while it is hidden.
        b_upgrade.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // 显示百分比
                rl_progress.setVisibility(View.VISIBLE);
                // 隐藏按钮
                b_upgrade.setVisibility(View.GONE);
                // The download is queued on the application's executorMian, and its callbacks
                // update the views captured by this method.
                PhoneApplication.getInstance().executorMian.execute(new Runnable() {
                    @Override
                    public void run() {
                        DownloadHttp.get().downloadFile(path, new FileDownloadListener() {
                            @Override
                            public void onLoading(long progress, long totalSize) {
                                // The percentage uses integer math before the float cast, so it
                                // truncates rather than rounds. For example, 512 of 2048 gives
                                // 51200/2048 = 25, and 1 of 3 gives 100/3 = 33. The 100L keeps the
                                // product in long range.
                                tv_progress.setText(Math.round((float) (100L*progress/totalSize))+"%");
                                pb_update_progress.setProgress(Math.round((float) (100L*progress/totalSize)));
                                Log.d("versionUpgrades", "onProgress() called with: progress = [" + progress + "], totalSize = [" + totalSize +  "]");
                            }

                            @Override
                            public void onSuccess(String localPath) {
                                // On success the button comes back labelled install, the progress
                                // resets to 0, and the installer is then launched on newPath.
                                rl_progress.setVisibility(View.GONE);
                                b_upgrade.setVisibility(View.VISIBLE);
                                b_upgrade.setText(R.string.install);
                                tv_progress.setText("0%");
                                pb_update_progress.setProgress(0);
                                StringUtils.installApk(newPath,activity);
                            }

                            @Override
                            public void onFailure(String msg) {
                                // On failure the button comes back with its current label, so
                                // tapping it runs the download again; the error is only logged.
                                rl_progress.setVisibility(View.GONE);
                                b_upgrade.setVisibility(View.VISIBLE);
                                tv_progress.setText("0%");
                                pb_update_progress.setProgress(0);
                                Log.e("versionUpgrades", "onError() called with: msg = [" + msg + "]");
                            }
                        });
                    }
                });
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isRenewal is 2, closing asks for confirmation, and confirming destroys the
                // activities and kills the process; cancelling there leaves the upgrade dialog
                // open. Any other value just dismisses.
                if (isRenewal == 2){
                    createConfirm(activity, R.string.tip, R.string.version_upgrade_out, new DialogOnClickListener() {
                        @Override
                        public void sure() {
                            dialog.dismiss();
                            PhoneApplication.getInstance().destroyActivity();
                            // killProcess on the app's own pid ends the app right after the
                            // activities are torn down.
                            Process.killProcess(Process.myPid());
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }else {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 只有确定按钮的确认框
     * @param activity
     */
    public static void createConfirm(Activity activity, int title, String message, int sure, DialogOnClickListener dialogOnClickListener){
        // This sure-only variant takes an int title, a String message and an int sure label, four
        // arguments after the activity, and that count is what separates it from the six-argument
        // overload.
        AlertDialog dialog = createAlertDialog(activity,R.layout.dialog_confirm);
        // Back and outside taps are disabled, so the sure button is the only way to close this
        // dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tv_message = (TextView) dialog.findViewById(R.id.tv_message);
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) dialog.findViewById(R.id.tv_sure);
        // setText with an int resolves the string resource for both the title and the sure label.
        tv_title.setText(title);
        tv_message.setText(message);
        // The cancel view is hidden, which leaves the sure button as the only visible action.
        tv_cancel.setVisibility(View.GONE);
        tv_sure.setText(sure);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogOnClickListener.cancel();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogOnClickListener.sure();
            }
        });
    }

    /**
     * 带状态图标的提示框
     * @param activity
     */
    public static void createPayConfirm(Activity activity,int img, String message, DialogOnClickListener dialogOnClickListener){
        // img is a drawable resource id shown in iv_state. The dialog cannot be cancelled, so
        // tv_sure, which dismisses before calling sure(), is the only exit.
        AlertDialog dialog = createAlertDialog(activity,R.layout.dialog_pay_confirm);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ImageView tv_state = dialog.findViewById(R.id.iv_state);
        TextView tv_message = dialog.findViewById(R.id.tv_message);
        TextView tv_sure = dialog.findViewById(R.id.tv_sure);
        tv_message.setText(message);
        tv_state.setImageResource(img);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogOnClickListener.sure();
            }
        });
    }

    /**
     * 分享
     * @param activity
     * @return
     */
    public static AlertDialog shareText(String content,Activity activity) {
        // A bottom sheet that slides in using dialogStyle, laid out like the select picker.
        AlertDialog dialog = createAlertDialog(activity,R.layout.dialog_share_text);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setWindowAnimations(R.style.dialogStyle);
        LinearLayout ll_wx = (LinearLayout) dialog.findViewById(R.id.ll_wx);
        LinearLayout ll_qq = (LinearLayout) dialog.findViewById(R.id.ll_qq);
        LinearLayout ll_wxzone = (LinearLayout) dialog.findViewById(R.id.ll_wxzone);
        LinearLayout ll_qqzone = (LinearLayout) dialog.findViewById(R.id.ll_qqzone);
        Button bt_cancel = (Button) dialog.findViewById(R.id.bt_cancel);
        // The zone share takes a listener, but every callback here is empty, so share results are
        // not reported back.
        IUiListener qqShareListener = new IUiListener() {
            @Override
            public void onComplete(Object value) {
            }
            @Override
            public void onError(UiError uiError) {
            }
            @Override
            public void onCancel() {
            }
            @Override
            public void onWarning(int i) {
            }
        };
        // Share taps leave the dialog open; only bt_cancel dismisses it.
        ll_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The third argument selects the share target: ll_wx passes 0 and ll_wxzone passes
                // 1. The meaning of each value is defined in ShareFileUtil.
                ShareFileUtil.shareWXText(activity, content,0);
            }
        });
        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareFileUtil.shareQQ(activity,content);
            }
        });
        ll_wxzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareFileUtil.shareWXText(activity, content,1);
            }
        });

        ll_qqzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // content fills two argument slots, and the other slots get empty strings and
                // null.
                ShareFileUtil.shareToQQZone(activity,content,"",content,null,"",qqShareListener);
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * 编辑分享的标题和内容
     * @param activity
     */
    public static void updateShateDialog(ShareBean shareBean, Activity activity,OnClickListener onClickListener) {
        // Passing a non-null but empty listener makes the full-screen builder enable the keyboard
        // and hide it on dismiss; the callback itself does nothing.
        AlertDialog dialog = createFullScreenAlertDialog(activity, R.layout.dialog_update_share,new DialogDismissListener() {
            @Override
            public void dismiss() {

            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Gravity and size are overridden after creation, turning the full-screen layout into a
        // centered dialog whose height wraps its content.
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) dialog.findViewById(R.id.tv_sure);
        EditText et_title = dialog.findViewById(R.id.et_title);
        EditText et_content = dialog.findViewById(R.id.et_content);
        // Both fields start with the bean's current values, so the user edits them rather than
        // starting blank.
        et_title.setText(shareBean.title);
        et_content.setText(shareBean.content);

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden for both fields before their text is read and validated.
                StringUtils.hideSystemKeyBoard(activity,et_title);
                StringUtils.hideSystemKeyBoard(activity,et_content);
                String title = et_title.getText().toString();
                String content = et_content.getText().toString();
                // The title is checked before the content, so with both empty only the title toast
                // shows. The bean is changed in place and passed to click with 0 only when
                // StringUtils.isNotEmpty accepts both; otherwise the dialog stays open.
                if (StringUtils.isNotEmpty(title)) {
                    if (StringUtils.isNotEmpty(content)) {
                        shareBean.title = title;
                        shareBean.content = content;
                        dialog.dismiss();
                        onClickListener.click(0,shareBean);
                    } else {
                        UIUtils.toastByText("内容不能为空");
                    }
                } else {
                    UIUtils.toastByText("标题不能为空");
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves the bean unchanged and does not call the listener.
                StringUtils.hideSystemKeyBoard(activity,et_title);
                StringUtils.hideSystemKeyBoard(activity,et_content);
                dialog.dismiss();
            }
        });
    }

    /**
     * VIP 配置提示
     * @param activity
     * @param message
     * @param dialogOnClickListener
     * @return
     */
    public static AlertDialog createOpenVipTip(Activity activity,String message, DialogOnClickListener dialogOnClickListener){
        AlertDialog dialog = createAlertDialog(activity,R.layout.dialog_open_vip_tip);
        dialog.setCanceledOnTouchOutside(false);
        // Back can cancel this dialog but outside taps cannot, and cancelling finishes the
        // activity through the cancel listener below.
        dialog.setCancelable(true);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // MATCH_PARENT in both directions makes this dialog cover the whole window, not just a
        // content-height strip.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        WindowManager.LayoutParams mAttributes= dialog.getWindow().getAttributes();
        // A dimAmount of 0 removes the dimming behind the window, so the activity underneath shows
        // unshaded.
        mAttributes.dimAmount = 0.0f;
        dialog.getWindow().setAttributes(mAttributes);
        TextView tv_message = (TextView) dialog.findViewById(R.id.tv_message);
        TextView tv_sure = (TextView) dialog.findViewById(R.id.tv_sure);
        TextView v_back = (TextView) dialog.findViewById(R.id.v_back);

        tv_message.setText(message);

        // This runs only on cancel, not on dismiss(), so the v_back path has to finish the
        // activity itself.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                activity.finish();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sure() runs without dismissing, so the caller closes the dialog through the
                // returned reference.
                dialogOnClickListener.sure();
            }
        });
        v_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is finished first, and then the dialog is dismissed.
                activity.finish();
                dialog.dismiss();
            }
        });
        return dialog;
    }

    public static AlertDialog createExportDialog(String name,String path, Activity activity, DialogSelectListener dialogSelectListener) {
        AlertDialog dialog = createAlertDialog(activity,R.layout.dailog_document_export);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setWindowAnimations(R.style.dialogStyle);
        TextView tv_close = (TextView) dialog.findViewById(R.id.tv_close);
        TextView tv_download_export = (TextView) dialog.findViewById(R.id.tv_download_export);
        TextView tv_wechat = (TextView) dialog.findViewById(R.id.tv_wechat);
        TextView tv_qq = (TextView) dialog.findViewById(R.id.tv_qq);

        // The target is SDPATH + name + "." + the extension from getFileType. For example, with
        // name "report" and a type of "pdf", the copy goes to SDPATH + "report.pdf".
        String fileurl = ContentValue.SDPATH+name+"."+ StringUtils.getFileType(path);
        // The copy runs on the calling thread as soon as the dialog is built, before the user
        // picks anything; tv_download_export only reports where the copy went.
        FileUtils.copyFile(path,fileurl);
        tv_download_export.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtils.toastByText("文件保存地址："+fileurl);
            }
        });
        tv_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both share targets send the copied file at fileurl, not the source path.
                ShareFileUtil.shareImageToWeChat(activity,fileurl);
            }
        });
        tv_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareFileUtil.shareImageToQQ(activity,fileurl);
            }
        });
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only dismisses the dialog; the copied file stays in place.
                dialog.dismiss();
            }
        });

        return dialog;
    }


    /**
     * The download of path starts as soon as the dialog is built. The dialog stays cancelable by
     * back and outside taps, as set in createAlertDialog, and cancelling it does not stop the
     * download.
     */
    public static AlertDialog createVersionDownloadDialog(String path, Activity activity){
        AlertDialog dialog = createAlertDialog(activity,R.layout.dailog_version_download);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setWindowAnimations(R.style.dialogStyle);

        ProgressBar pb_update_progress = dialog.findViewById(R.id.pb_update_progress);
        TextView tv_progress = dialog.findViewById(R.id.tv_progress);
        PhoneApplication.getInstance().executorMian.execute(new Runnable() {
            @Override
            public void run() {
                DownloadHttp.get().downloadFile(path, new FileDownloadListener() {
                    @Override
                    public void onLoading(long progress, long totalSize) {
                        // Same truncating percentage as in versionUpgrades: 300 of 1200 gives
                        // 30000/1200 = 25%.
                        tv_progress.setText(Math.round((float) (100L*progress/totalSize))+"%");
                        pb_update_progress.setProgress(Math.round((float) (100L*progress/totalSize)));
                        Log.d("versionUpgrades", "onProgress() called with: progress = [" + progress + "], totalSize = [" + totalSize +  "]");
                    }

                    @Override
                    public void onSuccess(String localPath) {
                        // Both outcomes close the dialog only if it is still showing, so a dialog
                        // the user already cancelled is left alone.
                        if (dialog != null && dialog.isShowing()){
                            dialog.dismiss();
                        }
                        tv_progress.setText("0%");
                        pb_update_progress.setProgress(0);
                        // Unlike versionUpgrades, this installs the localPath reported by the
                        // download callback.
                        StringUtils.installApk(localPath,activity);
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (dialog != null && dialog.isShowing()){
                            dialog.dismiss();
                        }
                        tv_progress.setText("0%");
                        pb_update_progress.setProgress(0);
                        // On failure the user sees a toast and the message is logged; nothing
                        // retries.
                        UIUtils.toastByText("下载失败");
                        Log.e("versionUpgrades", "onError() called with: msg = [" + msg + "]");
                    }
                });
            }
        });
        return dialog;
    }


    /**
     * 绑定手机号
     * @param activity
     */
    public static void verifyPhoneDialog(Activity activity) {
        // As in updateShateDialog, a non-null empty listener switches on the keyboard handling of
        // the full-screen builder.
        AlertDialog dialog = createFullScreenAlertDialog(activity, R.layout.dialog_verify_phone,new DialogDismissListener() {
            @Override
            public void dismiss() {

            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) dialog.findViewById(R.id.tv_sure);
        EditText et_phone = dialog.findViewById(R.id.et_phone);
        EditText et_code = dialog.findViewById(R.id.et_code);
        CodeButton bt_code = dialog.findViewById(R.id.bt_code);
        bt_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone checks run in order, first empty and then format via isPhoneNumber,
                // and each failure toasts and returns. The double-click guard comes last, so
                // invalid input always gets a message.
                if (et_phone.getText().toString().trim().equals("")) {
                    UIUtils.toastByText("手机号不能为空");
                    return;
                }
                if (!StringUtils.isPhoneNumber(et_phone.getText().toString().trim())){
                    UIUtils.toastByText("请输入正确的手机号");
                    return;
                }
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                // The countdown starts only when the SMS request succeeds; a failure leaves the
                // button as it was.
                LoginHttp.get().sendSms(activity, et_phone.getText().toString(), new HttpCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        // 发送验证码后，启动倒计时
                        bt_code.updateCode();
                    }

                    @Override
                    public void onFailure(String error) {

                    }
                });
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same phone checks repeat here, so confirming with an edited number is
                // validated again.
                if (et_phone.getText().toString().trim().equals("")) {
                    UIUtils.toastByText("手机号不能为空");
                    return;
                }
                if (!StringUtils.isPhoneNumber(et_phone.getText().toString().trim())){
                    UIUtils.toastByText("请输入正确的手机号");
                    return;
                }
                if (et_code.getText().toString().trim().equals("")) {
                    UIUtils.toastByText("验证码不能为空");
                    return;
                }
                // After the empty check, codes shorter than 6 characters are rejected: "12345"
                // stops here and "123456" passes. The length counts the untrimmed text.
                if (et_code.getText().toString().trim().equals("") || et_code.getText().length() < 6) {
                    UIUtils.toastByText("密码不能少于6位");
                    return;
                }
                // The fast-click guard comes after every field check, so only valid submissions
                // are rate-limited before the validate request.
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                // 校验验证码并绑定手机号
                LoginHttp.get().validate(activity, et_phone.getText().toString(), et_code.getText().toString(),new HttpCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        // Only a successful validation closes the dialog and toasts; a failure
                        // leaves it open for another try.
                        dialog.dismiss();
                        UIUtils.toastByText("手机绑定成功");
                    }

                    @Override
                    public void onFailure(String error) {

                    }
                });
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel hides the keyboard for both fields and then dismisses, without any
                // request.
                StringUtils.hideSystemKeyBoard(activity,et_phone);
                StringUtils.hideSystemKeyBoard(activity,et_code);
                dialog.dismiss();
            }
        });
    }

    /**
     * 冻结账户弹框
     * @param activity act
     * @param disableVoBean 冻结账户信息
     */
    public static void freezeAccountDialog(Activity activity, DisableVoBean disableVoBean) {
        // Back press and outside taps are disabled, so only the confirm button closes this dialog.
        final AlertDialog dialog = DialogUtils.createAlertDialog(activity, R.layout.dialog_freeze_account);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // The ViewGroup.LayoutParams constants are the same values WindowManager.LayoutParams
        // inherits, so this sizes the window like the other builders.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv_message = dialog.findViewById(R.id.tv_message);
        TextView tv_btn_confirm = dialog.findViewById(R.id.tv_sure);


        // The bean's values are spliced into HTML text. Line breaks come from <br>, and the reason
        // is rendered in red.
        tv_message.setText(Html.fromHtml("冻结期限:"+disableVoBean.getDisableDay()+"<br>" +
                "解封时间: "+disableVoBean.getDisableUnsealTime()+"<br>" +
                "冻结原因：<font color='#EF1A1A'> "+disableVoBean.getDisableReason()+"</font> "));

        // Closing only dismisses the dialog. No listener is notified, and the method returns
        // nothing, so callers cannot react to it.
        tv_btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
