/*
 * Gathers small UI helpers that share the application instance as their context. Progress dialogs
 * are built in code with a tagged message view, which lets setAlertDialogText find and update that
 * view later. The submission helpers react to server results: onFailure opens the VIP page for one
 * failure code, and showAigc gates a follow-up action behind a notice that depends on settings
 * cached in preferences.
 */
package com.dorrevex.videotranslation.common.frame.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.dialog.ConfirmAigcDialog;
import com.dorrevex.videotranslation.common.frame.retrofit.entity.HttpResult;
import com.dorrevex.videotranslation.common.listener.DialogDismissListener;
import com.dorrevex.videotranslation.common.listener.OnClickListener;
import com.dorrevex.videotranslation.db.bean.MianBean;
import com.dorrevex.videotranslation.http.CommonHttp;
import com.dorrevex.videotranslation.ui.me.vip.UpVipActivity;

/**
 * Toasts, progress dialogs and the shared reactions to a few server answers.
 */
public class UIUtils {

    /** Server code of a submission refused for lack of points or membership. */
    private static final int CODE_NO_POINTS = 1005;
    /**
     * Set on the message TextView at creation and searched for by setAlertDialogText; both must
     * use this same tag.
     */
    private static final String MESSAGE_TAG = "progress_message";

    /**
     * Safe from any thread; an empty text shows nothing.
     */
    public static void toastByText(final String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The Toast is created inside the posted runnable, so it is built on the UI thread and not
        // on the caller's thread.
        PhoneApplication.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(PhoneApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void toastById(int resId) {
        toastByText(PhoneApplication.getInstance().getString(resId));
    }

    /**
     * A shown, non-touch-cancelable dialog with a spinner and the text; back dismisses it.
     */
    public static AlertDialog createProgressDialogByText(Activity activity, String text) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // 20 dp is converted to pixels once and used as the outer padding and as the gap between
        // the spinner and the text.
        int padding = DensityUtil.dip2px(activity, 20);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(activity));
        TextView message = new TextView(activity);
        message.setTag(MESSAGE_TAG);
        message.setText(text);
        message.setTextSize(15);
        message.setPadding(padding, 0, 0, 0);
        layout.addView(message);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(layout).create();
        // Ties the dialog to the activity that created it.
        dialog.setOwnerActivity(activity);
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is already showing when it is returned, so callers only need to update or
        // dismiss it.
        dialog.show();
        return dialog;
    }

    public static AlertDialog createProgressDialogById(Activity activity, int strRes) {
        return createProgressDialogByText(activity, activity.getString(strRes));
    }

    /**
     * Replaces the text of a dialog made by createProgressDialogByText/ById; safe from any thread.
     */
    public static void setAlertDialogText(final AlertDialog dialog, final String text) {
        // A null dialog, or one with no window yet, makes the call do nothing.
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        PhoneApplication.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The text view is found by its tag through the whole window; a dialog not built
                // by this class has no such view, so the instanceof check turns the call into a
                // no-op.
                View view = dialog.getWindow().getDecorView().findViewWithTag(MESSAGE_TAG);
                if (view instanceof TextView) {
                    ((TextView) view).setText(text);
                }
            }
        });
    }

    /**
     * "WIFI", "5G", "4G", "3G", "2G", "UNKNOWN" or "无网络" for the active connection.
     */
    public static String GetNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as having no active network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "无网络";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Connected types other than Wi-Fi and mobile, such as Ethernet, are reported as
        // "UNKNOWN".
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "UNKNOWN";
        }
        // The mobile subtype decides the generation: for example, NETWORK_TYPE_HSPAP maps to "3G"
        // and NETWORK_TYPE_EDGE maps to "2G".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2G";
            // Any subtype not listed above is reported as "UNKNOWN" and not guessed.
            default:
                return "UNKNOWN";
        }
    }

    /**
     * Coded failure of a translation submission (the message itself is shown by the caller). When
     * points or membership are lacking, the VIP page opens for this function and file length.
     */
    public static void onFailure(int code, String msg, int functionId, long fileSecond, Activity activity) {
        // Every other code does nothing here. The finishing check keeps a closing screen from
        // starting the VIP page.
        if (code == CODE_NO_POINTS && activity != null && !activity.isFinishing()) {
            Intent intent = new Intent(activity, UpVipActivity.class);
            // The function and the file length in seconds are passed as extras under these keys.
            intent.putExtra("functionId", functionId);
            intent.putExtra("fileSecond", fileSecond);
            activity.startActivity(intent);
        }
    }

    /**
     * When the channel settings ask for it (MianBean.isShowAigc == 1), shows the AIGC notice and
     * calls listener.dismiss() only once the user accepts it (code 4; code 1 declines, 2 and 3
     * open the agreements); otherwise calls it at once.
     */
    public static void showAigc(final Activity activity, final DialogDismissListener listener) {
        if (!isShowAigc()) {
            listener.dismiss();
            return;
        }
        // Type 1 needs no handling here, so declining calls nothing. Only type 4 lets the listener
        // go on.
        new ConfirmAigcDialog(activity, R.style.DialogStyle, new OnClickListener() {
            @Override
            public void click(int type, Object data) {
                if (type == 4) {
                    listener.dismiss();
                } else if (type == 2) {
                    // "1" and "2" choose which of the two agreements protocolGet opens.
                    CommonHttp.get().protocolGet("1", activity);
                } else if (type == 3) {
                    CommonHttp.get().protocolGet("2", activity);
                }
            }
        }).show();
    }

    private static boolean isShowAigc() {
        // Reads the settings JSON that was cached under this key; an empty or missing entry means
        // the notice is not shown.
        String json = ValueUtils.getPrefsString("selectAbilityList");
        if (!StringUtils.isNotEmpty(json)) {
            return false;
        }
        // The anonymous TypeToken subclass keeps the generic type HttpResult<MianBean> at runtime,
        // so Gson can build the nested data object.
        HttpResult<MianBean> result = StringUtils.fromJsonToJava(json, new TypeToken<HttpResult<MianBean>>() {
        }.getType());
        // A JSON string that does not parse, or a result with no data, counts as "do not show".
        return result != null && result.getData() != null && result.getData().isShowAigc == 1;
    }
}
