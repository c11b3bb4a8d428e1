/*
 * Turns the "fileurl" extra into a QR code bitmap and shows it. On submit, it builds the code
 * again, saves it as a JPEG with a timestamped name, and passes the saved path to
 * ImageUtils.addphoto.
 */
package com.dorrevex.videotranslation.ui.share;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.FileUtils;
import com.dorrevex.videotranslation.common.frame.common.ImageUtils;
import com.dorrevex.videotranslation.common.frame.common.UIUtils;
import com.dorrevex.videotranslation.common.frame.common.ZXingUtils;
import com.dorrevex.videotranslation.ui.BaseActivity;

import java.io.File;

/**
 * 二维码导出
 **/
public class ShareScanActivity extends BaseActivity {


    private TextView tv_submit;
    private ImageView iv_pic;
    String fileurl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_scan);
        iv_pic = findViewById(R.id.iv_pic);
        tv_submit = findViewById(R.id.tv_submit);
        fileurl = getIntent().getStringExtra("fileurl");
        setTitle("二维码导出");

        // The bitmap is built with the arguments 400 and 400 and handed to Glide, which puts it
        // into iv_pic.
        Bitmap bitmap = ZXingUtils.createQRImage1(fileurl, 400, 400);
        Glide.with(activity).asBitmap().load(bitmap).into(iv_pic);

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the code again instead of reusing the bitmap on screen. The same fileurl
                // and arguments go into both calls.
                Bitmap bitmap1 = ZXingUtils.createQRImage1(fileurl, 400, 400);
                // The millisecond timestamp gives each save its own file name. This differs from
                // the fixed shareVipImage.jpg name used in ShareAppActivity.
                File file = FileUtils.saveBitmap(bitmap1, "shareVipImage_" + System.currentTimeMillis() + ".jpg", false);
                ImageUtils.addphoto(file.getPath());
                UIUtils.toastByText("二维码已保存在相册");
            }
        });

    }

}
