/*
 * Takes a share link typed by the user and sends it to the videoExtract request. On success it
 * saves the returned video URL as a RecordEntity for the current user, then moves to
 * VideoShareActivity. A progress dialog covers the request and is dismissed in both the success
 * and failure callbacks. A failure shows the returned message and leaves the user on this screen.
 */
package com.dorrevex.videotranslation.ui.video.extract;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.UIUtils;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.db.bean.ExtractBean;
import com.dorrevex.videotranslation.db.entity.RecordEntity;
import com.dorrevex.videotranslation.http.TranslationHttp;
import com.dorrevex.videotranslation.ui.BaseActivity;
import com.dorrevex.videotranslation.ui.video.VideoShareActivity;

public class VideoExtractActivity extends BaseActivity {
    @BindView(R.id.et_video_url)
    TextView et_video_url;
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    /**
     * Read from the launching intent, defaulting to 0 when absent, and stored as the saved
     * record's type.
     */
    int functionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_extract);
        initial();
    }

    @Override
    public void init() {
        functionId = getIntent().getIntExtra("functionId", 0);
    }

    @Override
    public void initView() {
        setTitle("提取视频");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        tv_submit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Only an empty field is rejected; a link made only of spaces still goes to the
                // request.
                if (et_video_url.getText().length() == 0) {
                    UIUtils.toastByText("分享链接不能够为空");
                    return;
                }
                // Kept final so that both callbacks can dismiss it.
                final AlertDialog dialog = UIUtils.createProgressDialogByText(activity, "提取中请勿返回。");
                addHttp(TranslationHttp.get().videoExtract(et_video_url.getText().toString(), new HttpCallBack<ExtractBean>() {
                    @Override
                    public void onSuccess(ExtractBean bean) {
                        dialog.dismiss();

                        RecordEntity entity = new RecordEntity();
                        entity.setUrl(bean.getUrl());
                        entity.setType(functionId);
                        entity.setUid(PhoneApplication.getInstance().getUserEntity().getUserId());

                        // insertInTx writes the record inside a database transaction before the
                        // next screen opens.
                        PhoneApplication.getInstance().getDaoSession().getRecordEntityDao().insertInTx(entity);


                        Intent intent = new Intent(activity, VideoShareActivity.class);
                        intent.putExtra("url", bean.getUrl());
                        intent.putExtra("title", "提取结果");
                        startActivity(intent);
                        // Finishing removes this screen from the back stack, so going back from
                        // the result does not return to the input form.
                        finish();


                    }

                    @Override
                    public void onFailure(String msg) {
                        dialog.dismiss();
                        UIUtils.toastByText(msg);

                    }
                }));

            }
        });
    }
}
