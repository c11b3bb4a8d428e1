/*
 * Bottom dialog that exports a transcript list to a new file and then saves it or hands its path
 * to sharing. Two rows choose the file format (plain text or Word), and the rg_pay radio group
 * chooses which texts go in. Each save or share tap calls export, which builds the text from the
 * current selections and writes a file named by the current time under ContentValue.SDPATH.
 */
package com.dorrevex.videotranslation.common.frame.dialog;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.ContentValue;
import com.dorrevex.videotranslation.common.frame.common.FileUtils;
import com.dorrevex.videotranslation.common.frame.common.UIUtils;
import com.dorrevex.videotranslation.common.frame.common.WordFileUtils;
import com.dorrevex.videotranslation.common.listener.NoDoubleClickListener;
import com.dorrevex.videotranslation.db.bean.VideoTranslationTextBean;
import com.dorrevex.videotranslation.ui.BaseActivity;
import com.dorrevex.videotranslation.ui.share.utils.ShareFileUtil;

import java.util.List;

public class VoiceExportTextDialog {
    /**
     * 0 writes a .txt file and 1 a .doc file; it starts at 0, so an untouched dialog exports text.
     */
    int exportType = 0;
    /**
     * Kept as a field because export reads the checked button long after the constructor returns.
     */
    RadioGroup rg_pay;

    public VoiceExportTextDialog(BaseActivity activity, List<VideoTranslationTextBean> list) {
        final AlertDialog dialog = DialogUtils.createAlertDialog(activity, R.layout.dialog_voice_export_text);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, content height, anchored to the
        // bottom.
        dialog.getWindow().setLayout(-1, -2);
        ImageView iv_close = dialog.findViewById(R.id.iv_close);
        rg_pay = dialog.findViewById(R.id.rg_pay);

        LinearLayout layout = dialog.findViewById(R.id.ll_export_text);
        TextView tv_export_text = dialog.findViewById(R.id.tv_export_text);
        ImageView iv_export_text = dialog.findViewById(R.id.iv_export_text);

        LinearLayout layout1 = dialog.findViewById(R.id.ll_export_word);
        TextView tv_export_word = dialog.findViewById(R.id.tv_export_word);
        ImageView iv_export_word = dialog.findViewById(R.id.iv_export_word);

        LinearLayout layout2 = dialog.findViewById(R.id.ll_save_local);
        LinearLayout layout3 = dialog.findViewById(R.id.ll_wx);
        LinearLayout layout4 = dialog.findViewById(R.id.ll_qq);
        layout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Each format row sets exportType and swaps the blue highlight and check icon
                // between the two rows.
                exportType = 0;
                tv_export_text.setTextColor(activity.getResources().getColor(R.color.text_blue_color));
                iv_export_text.setVisibility(View.VISIBLE);
                tv_export_word.setTextColor(activity.getResources().getColor(R.color.text_black_color));
                iv_export_word.setVisibility(View.INVISIBLE);
            }
        });
        layout1.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                exportType = 1;
                tv_export_text.setTextColor(activity.getResources().getColor(R.color.text_black_color));
                iv_export_text.setVisibility(View.INVISIBLE);
                tv_export_word.setTextColor(activity.getResources().getColor(R.color.text_blue_color));
                iv_export_word.setVisibility(View.VISIBLE);
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        layout2.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The toast shows whatever path string the file writer returns.
                String text = export(list);
                UIUtils.toastByText("文件保存路径："+text);
            }
        });
        layout3.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String text = export(list);
                ShareFileUtil.shareFileToWeChat(activity, 0, text, "*/*");
            }
        });
        layout4.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String text = export(list);
                ShareFileUtil.shareFileToQQ(activity, 0,text, "*/*");
            }
        });
    }

    public String export(List<VideoTranslationTextBean> list) {
        // If no radio button is checked, word_type stays 0 and both texts are exported.
        int word_type = 0;
        if (rg_pay.getCheckedRadioButtonId() == R.id.rb_sy) {
            word_type = 0;
        } else if (rg_pay.getCheckedRadioButtonId() == R.id.rb_yiwwen) {
            word_type = 1;
        } else if (rg_pay.getCheckedRadioButtonId() == R.id.rb_yuanwen) {
            word_type = 2;
        }
        StringBuffer stringBuffer = new StringBuffer();
        // Each entry gives its start time on one line, then its texts. Example in mode 0: start
        // 00:00:01, source "Hello" and target "Bonjour" give "00:00:01\nHello\nBonjour\n".
        for (VideoTranslationTextBean bean : list) {
            stringBuffer.append(bean.getStartTime() + "\n");
            if (word_type == 0) {
                stringBuffer.append(bean.getSourceText() + "\n");
                stringBuffer.append(bean.getTargetText() + "\n");
            } else if (word_type == 1) {
                stringBuffer.append(bean.getTargetText() + "\n");
            } else if (word_type == 2) {
                stringBuffer.append(bean.getSourceText() + "\n");
            }
        }
        String text = "";
        if (exportType == 0) {
            // System.currentTimeMillis() names the file, so two exports in the same millisecond
            // would get the same name.
            text = FileUtils.writeTxtToFile(stringBuffer.toString(), ContentValue.SDPATH, System.currentTimeMillis() + ".txt");
        } else {
            WordFileUtils wordFileUtils = new WordFileUtils();
            text = wordFileUtils.writeTxtToWord(stringBuffer.toString(), ContentValue.SDPATH, System.currentTimeMillis() + ".doc");
        }
        return  text;
    }
}
