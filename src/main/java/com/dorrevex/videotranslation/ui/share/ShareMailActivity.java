/*
 * Emails the file whose path arrives in the "fileurl" extra. The user types one address, and
 * submit opens a chooser with an ACTION_SEND intent that carries the address, the file name as the
 * subject and the file as the attachment stream.
 */
package com.dorrevex.videotranslation.ui.share;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.UIUtils;
import com.dorrevex.videotranslation.ui.BaseActivity;

import java.io.File;

/**
 * * 邮箱导出
 **/
public class ShareMailActivity extends BaseActivity {


    /**
     * Nothing in this class assigns et_mail; it is set only by ShareMailActivity_ViewBinding.
     */
    @BindView(R.id.et_mail)
    EditText et_mail;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
       String fileurl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_mail);
         setTitle("邮箱导出");
        fileurl = getIntent().getStringExtra("fileurl");
        // tv_submit is looked up here directly so the listener can be attached in onCreate.
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty field is rejected. The text is not checked any further as an
                // address.
                if (et_mail.length() == 0) {
                    UIUtils.toastByText("请输入邮箱");
                    return;
                }
                // EXTRA_EMAIL expects an array of addresses; here it holds just one.
                String[] strings = new String[]{et_mail.getText().toString()};
                File file = new File(fileurl);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("application/octet-stream");
                intent.putExtra(Intent.EXTRA_SUBJECT, file.getName());
                intent.putExtra(Intent.EXTRA_EMAIL, strings);
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                startActivity(Intent.createChooser(intent, "分享"));
            }
        });
    }

}
