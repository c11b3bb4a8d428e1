/*
 * Shows one recommended app: its icon, name and description, two larger pictures, and a download
 * button that fetches and installs the package. The SoftwareBean extra from the launching page is
 * read first, so the title and icon appear at once. initRequest then asks softwareGet for the full
 * record by id and, on success, stores it in the shared softwareBean field and redraws the page.
 * The header bar fades in as the page scrolls and switches its back icon and title color past a
 * fixed offset; isAlpha records the current style so that switch runs once per crossing.
 */
package com.dorrevex.videotranslation.ui.popularize;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.ContentValue;
import com.dorrevex.videotranslation.common.frame.common.MD5;
import com.dorrevex.videotranslation.common.frame.common.StatusBarUtils;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;
import com.dorrevex.videotranslation.common.frame.common.UIUtils;
import com.dorrevex.videotranslation.common.frame.glide.GlideApp;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.common.urlconnection.http.DownloadHttp;
import com.dorrevex.videotranslation.common.urlconnection.listener.FileDownloadListener;
import com.dorrevex.videotranslation.db.bean.SoftwareBean;
import com.dorrevex.videotranslation.http.SoftwareHttp;
import com.dorrevex.videotranslation.ui.BaseActivity;

import java.io.File;

import timber.log.Timber;

public class PopularizeDetailsActivity extends BaseActivity {


    @BindView(R.id.iv_icon) ImageView iv_icon;
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.tv_content) TextView tv_content;
    @BindView(R.id.scrollView) NestedScrollView scrollView;
    @BindView(R.id.iv_head_pic) ImageView iv_head_pic;
    @BindView(R.id.iv_detail_img) ImageView iv_detail_img;
    @BindView(R.id.tv_download) TextView tv_download;
    SoftwareBean softwareBean;
    public boolean isAlpha = false;//whether the header uses the dark style
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_popularize_details );
        initial();
        initRequest();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setStatus( activity, false, statusBarView);
    }

    @Override
    public void init() {
        // The extra must be present, because a missing one leaves softwareBean null and the
        // getSoftName call below then throws.
        softwareBean = (SoftwareBean) getIntent().getSerializableExtra( "softwareBean" );
        setTitle( softwareBean.getSoftName() );
    }

    @Override
    public void initView() {
        // Starts in the light style that matches isAlpha being false, with a white back icon and a
        // white title over the transparent header.
        top_leftButton.setImageResource( R.drawable.icon_back_white_btn );
        top_content.setTextColor( activity.getResources().getColor( R.color.text_white_color ) );
        //header starts fully transparent
        ll_head_top.getBackground().mutate().setAlpha( 0 );
    }

    @Override
    public void initData() {
        //icon
        GlideApp.loadImage( softwareBean.getIcon(), iv_icon );
        // Runs twice: first with the bean from the intent, then again after softwareGet returns
        // the full record.
        tv_title.setText( softwareBean.getSoftName() );
        tv_content.setText( softwareBean.getIntroduce() );
    }

    @Override
    public void initRequest() {
        super.initRequest();
        addHttp( SoftwareHttp.get().softwareGet( softwareBean.getId(), activity, new HttpCallBack<SoftwareBean>() {
            @Override
            public void onSuccess( SoftwareBean softwareBean ) {
                // The parameter hides the field, so the qualified this is needed to store the
                // fetched bean; the download button reads this full record from then on.
                PopularizeDetailsActivity.this.softwareBean = softwareBean;
                initData();
                GlideApp.loadImage( softwareBean.getPic(), iv_head_pic );
                GlideApp.loadImage( softwareBean.getDetailPic(), iv_detail_img );

            }
            @Override
            public void onFailure( String msg ) {}
        } ) );
    }

    @Override
    public void initListener() {
        //download the package and install it when finished
        tv_download.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                // A download starts only when the package URL is non-empty; otherwise a toast is
                // shown.
                if (StringUtils.isNotEmpty( softwareBean.getPackageUrl() )){
                    // The local name is the download directory, the MD5 of the URL and the URL's
                    // file type, so downloading the same URL again always targets the same file.
                    String fileName = ContentValue.DOWNLOAD_PATH + MD5.GetMD5Code(softwareBean.getPackageUrl()) + "." + StringUtils.getFileType( softwareBean.getPackageUrl());
                    final AlertDialog dialog = UIUtils.createProgressDialogByText( activity, "正在下载中..." );
                    DownloadHttp.downloadFile( softwareBean.getPackageUrl(), fileName, new FileDownloadListener() {
                        @Override
                        public void onLoading(long total, long current) {
                        }

                        @Override
                        public void onSuccess(String filePath) {
                            // Installs only while the progress dialog is still showing, and only
                            // if the file at the computed name exists and is non-empty.
                            if (null != dialog && dialog.isShowing()) {
                                dialog.dismiss();
                                // Any exception during install is caught and printed so it doesn't
                                // escape the download callback.
                                try {
                                    File file = new File(fileName);
                                    if (file.exists() && file.length() > 0L) {
                                        StringUtils.installApk(file.getPath(), activity);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(String errorInfo) {
                            if (null != dialog && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    } );
                }else {
                    UIUtils.toastByText( "下载内容为null" );
                }

            }
        } );

        //fade in the header and switch its style as the page scrolls
        scrollView.setOnScrollChangeListener( new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Timber.e( "scrollY:"+scrollY );
                // Alpha tracks the scroll offset one to one up to 255, the fully opaque value:
                // scrollY 100 gives alpha 100, and scrollY 300 is capped at 255.
                if (scrollY > 255){
                    ll_head_top.getBackground().mutate().setAlpha( 255 );
                } else{
                    ll_head_top.getBackground().mutate().setAlpha( scrollY );
                }
                // Past 188 pixels the dark style is used. isAlpha makes each branch act only when
                // the offset crosses that line, so scrolling within one range doesn't reset the
                // icon and color on every event.
                if (scrollY > 188){
                    if (!isAlpha){
                        isAlpha = true;
                        top_leftButton.setImageResource( R.drawable.icon_back_black_btn );
                        top_content.setTextColor( activity.getResources().getColor( R.color.text_black_color ) );
                    }
                }else{
                    if (isAlpha){
                        isAlpha = false;
                        top_leftButton.setImageResource( R.drawable.icon_back_white_btn );
                        top_content.setTextColor( activity.getResources().getColor( R.color.text_white_color ) );
                    }
                }
            }
        } );
    }
}
