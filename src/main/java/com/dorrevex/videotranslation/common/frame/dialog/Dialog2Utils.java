package com.dorrevex.videotranslation.common.frame.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.db.entity.DisableVoBean;

public class Dialog2Utils {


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
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv_message = dialog.findViewById(R.id.tv_message);
        TextView tv_btn_confirm = dialog.findViewById(R.id.tv_sure);


        // The bean's values are spliced into HTML text. Line breaks come from <br>, and the reason
        // is rendered in red.
        tv_message.setText(Html.fromHtml("冻结期限:"+disableVoBean.getDisableDay()+"<br>" +
                "解封时间: "+disableVoBean.getDisableUnsealTime()+"<br>" +
                "冻结原因：<font color='#EF1A1A'> "+disableVoBean.getDisableReason()+"</font> "));

        tv_btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
