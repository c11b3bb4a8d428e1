/*
 * Lets the user pick a video, either by choosing a file or example, or by pasting a link that the
 * server extracts and the app downloads, and submits it for translation between two chosen
 * languages. The chosen video lives in localUrl, and exampleId is non-empty only when that video
 * is one of the fetched examples. Choosing or downloading a video leads to functionAvailable,
 * which fetches the cost and status into availableBean. The submit button reads that state to
 * decide between a confirmation dialog, the VIP screen, or a request. Language lists and voice
 * lists are read as JSON from preferences.
 */
package com.dorrevex.videotranslation.ui.video.translation;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.reflect.TypeToken;
import com.callavio.imagepreview.ui.PhotoSelectActivity;
import com.callavio.imagepreview.ui.entity.ExampleBean;
import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.ClickableSpanUtils;
import com.dorrevex.videotranslation.common.frame.common.ContentValue;
import com.dorrevex.videotranslation.common.frame.common.MD5;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;
import com.dorrevex.videotranslation.common.frame.common.UIUtils;
import com.dorrevex.videotranslation.common.frame.common.ValueUtils;
import com.dorrevex.videotranslation.common.frame.dialog.DialogUtils;
import com.dorrevex.videotranslation.common.frame.dialog.entity.SelectEntity;
import com.dorrevex.videotranslation.common.frame.permission.PermissionConstants;
import com.dorrevex.videotranslation.common.frame.permission.PermissionHelper;
import com.dorrevex.videotranslation.common.frame.permission.inface.PermissionInface;
import com.dorrevex.videotranslation.common.listener.DialogOnClickListener;
import com.dorrevex.videotranslation.common.listener.DialogSelectListener;
import com.dorrevex.videotranslation.common.listener.FileDownloadListener;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.db.bean.AvailableBean;
import com.dorrevex.videotranslation.db.bean.ExtractBean;
import com.dorrevex.videotranslation.db.bean.LanguageBean;
import com.dorrevex.videotranslation.db.bean.TimbreBean;
import com.dorrevex.videotranslation.db.bean.TranslationLanguageBean;
import com.dorrevex.videotranslation.http.DownloadHttp;
import com.dorrevex.videotranslation.http.FileHttp;
import com.dorrevex.videotranslation.http.MainHttp;
import com.dorrevex.videotranslation.http.TranslationHttp;
import com.dorrevex.videotranslation.ui.BaseActivity;
import com.dorrevex.videotranslation.ui.function.adapter.TimbreAdapter;
import com.dorrevex.videotranslation.ui.me.vip.UpVipActivity;
import com.dorrevex.videotranslation.ui.video.VideoUploadSuccessActivity;

import java.util.ArrayList;
import java.util.List;

public class VideoTranslationActivity extends BaseActivity {
    @BindView(R.id.tv_language_to)
    TextView tv_language_to;
    @BindView(R.id.tv_language_from)
    TextView tv_language_from;
    @BindView(R.id.ll_language_to)
    LinearLayout ll_language_to;
    @BindView(R.id.ll_language_from)
    LinearLayout ll_language_from;
    @BindView(R.id.rl_video)
    RelativeLayout rl_video;
    @BindView(R.id.ll_video_tab)
    LinearLayout ll_video_tab;
    @BindView(R.id.tv_video_close)
    TextView tv_video_close;
    @BindView(R.id.ll_local_video)
    LinearLayout ll_local_video;
    @BindView(R.id.jz_video)
    JzvdStd jz_video;
    @BindView(R.id.ll_local_video_item)
    LinearLayout ll_local_video_item;
    @BindView(R.id.tv_tab_local)
    TextView tv_tab_local;
    @BindView(R.id.tv_tab_net)
    TextView tv_tab_net;
    @BindView(R.id.et_video_url)
    EditText et_video_url;
    @BindView(R.id.tv_points)
    TextView tv_points;
    @BindView(R.id.cb_subtitles_from)
    CheckBox cb_subtitles_from;
    @BindView(R.id.cb_subtitles_to)
    CheckBox cb_subtitles_to;
    @BindView(R.id.tv_extract)
    TextView tv_extract;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    /**
     * Read from the launching intent in init, 0 when absent; sent with the cost query and to the
     * VIP screen.
     */
    int functionId;
    /**
     * Replaced by updateLanguage whenever cached language JSON exists; the picker dialogs index
     * into its two lists.
     */
    TranslationLanguageBean translationLanguageBean = new TranslationLanguageBean();
    /**
     * Stays null until updateLanguage finds cached data; submit dereferences both languages, so a
     * submit must come after a successful load.
     */
    LanguageBean sourceLang;
    LanguageBean targetLang;
    TimbreAdapter timbreAdapter = new TimbreAdapter(new ArrayList<>(), this);
    /**
     * Holds either a local file path or a remote URL; the empty string means no video is chosen,
     * which submit rejects.
     */
    String localUrl = "";
    ArrayList<ExampleBean> exampleList = new ArrayList<>();
    /**
     * Non-empty only when the chosen video matched an example's sourceUrl; it switches submit and
     * functionAvailable onto the example path.
     */
    String exampleId = "";
    /**
     * Starts as a default instance and is replaced by each successful functionAvailable response;
     * submit reads its status and power.
     */
    AvailableBean availableBean = new AvailableBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_translation);
        // updateLanguage runs after initRequest starts its asynchronous call, so any language
        // lists already in preferences show at once.
        initial();
        initRequest();
        updateLanguage();
    }

    @Override
    public void init() {
        // A missing extra yields 0, which is then passed on as the function id.
        functionId = getIntent().getIntExtra("functionId", 0);
    }

    @Override
    public void initView() {
        setTitle("上传视频");
    }

    @Override
    public void initData() {
        // Hides the player's fullscreen control.
        jz_video.fullscreenButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initListener() {
        ll_language_to.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Each entry's id is its list position (0, 1, 2...), so selectEntity.getId()
                // indexes back into the same list in the callback.
                List<SelectEntity> selectEntityList = new ArrayList<>();
                int number = 0;
                for (LanguageBean bean : translationLanguageBean.sourceLangList) {
                    selectEntityList.add(new SelectEntity(number, bean.languageName));
                    number++;
                }

                DialogUtils.createSelectBottom(-1, "语言选择", selectEntityList, activity, new DialogSelectListener() {
                    @Override
                    public void select(SelectEntity selectEntity) {
                        // The row bound as ll_language_to sets sourceLang from sourceLangList and
                        // shows it in tv_language_to.
                        sourceLang = translationLanguageBean.sourceLangList.get(selectEntity.getId());
                        tv_language_to.setText(sourceLang.languageName);
                    }
                });

            }
        });
        ll_language_from.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                List<SelectEntity> selectEntityList = new ArrayList<>();
                int number = 0;
                for (LanguageBean bean : translationLanguageBean.targetLangList) {
                    selectEntityList.add(new SelectEntity(number, bean.languageName));
                    number++;
                }

                DialogUtils.createSelectBottom(-1, "语言选择", selectEntityList, activity, new DialogSelectListener() {
                    @Override
                    public void select(SelectEntity selectEntity) {
                        // The row bound as ll_language_from sets targetLang from targetLangList,
                        // then refreshes the voice list, which depends on the target language
                        // code.
                        targetLang = translationLanguageBean.targetLangList.get(selectEntity.getId());
                        tv_language_from.setText(targetLang.languageName);
                        updateTimbre();
                    }
                });

            }
        });
        tv_tab_local.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The local tab shows the file picker row and hides the link field and extract
                // button; the network tab below does the reverse.
                tv_tab_local.setBackgroundResource(R.drawable.bg_tab_blue);
                tv_tab_net.setBackgroundResource(R.drawable.bg_tab_gary);
                tv_tab_local.setTextColor(getResources().getColor(R.color.text_white_color));
                tv_tab_net.setTextColor(getResources().getColor(R.color.text_black_color));
                ll_local_video_item.setVisibility(View.VISIBLE);
                et_video_url.setVisibility(View.GONE);
                tv_extract.setVisibility(View.GONE);
            }
        });
        tv_tab_net.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                tv_tab_local.setBackgroundResource(R.drawable.bg_tab_gary);
                tv_tab_net.setBackgroundResource(R.drawable.bg_tab_blue);
                tv_tab_local.setTextColor(getResources().getColor(R.color.text_black_color));
                tv_tab_net.setTextColor(getResources().getColor(R.color.text_white_color));
                ll_local_video_item.setVisibility(View.GONE);
                et_video_url.setVisibility(View.VISIBLE);
                tv_extract.setVisibility(View.VISIBLE);
            }
        });
        tv_extract.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Only an empty field is rejected here; any other text is sent to the server as
                // is.
                if (et_video_url.getText().length() == 0) {
                    UIUtils.toastByText("请输入视频链接");
                    return;
                }
                // The same dialog first shows extraction and then download progress, and every
                // failure or success path dismisses it.
                AlertDialog dialog = UIUtils.createProgressDialogByText(activity, "提取中请勿返回。");
                addHttp(TranslationHttp.get().videoExtract(et_video_url.getText().toString(), new HttpCallBack<ExtractBean>() {
                    @Override
                    public void onSuccess(ExtractBean extractBean) {
                        // Naming the file by the MD5 of the extracted URL gives the same URL the
                        // same path under DOWNLOAD_PATH on every extraction.
                        String path = ContentValue.DOWNLOAD_PATH + MD5.GetMD5Code(extractBean.getUrl()) + ".mp4";
                        DownloadHttp.get().downloadFile(false, extractBean.getUrl(), path, new FileDownloadListener() {
                            @Override
                            public void onLoading(long current_size, long total_size) {
                                // Integer percent, e.g. 512 of 2048 bytes gives 512*100/2048 = 25.
                                int progress = (int) (current_size * 100 / total_size);
                                // The UI is only updated when the percent rises past the last
                                // posted value, so repeated callbacks at the same percent post
                                // nothing.
                                if (progress > progres) {
                                    progres = progress;
                                    // Posted through the application's runOnUiThread because the
                                    // dialog text must change on the UI thread.
                                    PhoneApplication.getInstance().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            UIUtils.setAlertDialogText(dialog, "文件下载中(" + progress + "%)");
                                        }
                                    });
                                }

                            }

                            // Per-listener field holding the last posted percent, starting at 0.
                            int progres = 0;

                            @Override
                            public void onSuccess(String localPath) {
                                dialog.dismiss();
                                localUrl = localPath;
                                // A downloaded link is never treated as an example, so any earlier
                                // example id is cleared before the cost lookup.
                                exampleId = "";
                                // Swaps the tab and picker area for the player and loads the video
                                // into it and its poster image.
                                rl_video.setVisibility(View.VISIBLE);
                                ll_video_tab.setVisibility(View.GONE);
                                ll_local_video.setVisibility(View.GONE);
                                jz_video.setUp(localUrl, "");
                                jz_video.posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                Glide.with(activity).load(localUrl)
                                        .apply(new RequestOptions().fitCenter())
                                        .into(jz_video.posterImageView);
                                // Fetches the cost for this new video, which submit then reads
                                // from availableBean.
                                functionAvailable();
                            }

                            @Override
                            public void onFailure(String message) {
                                dialog.dismiss();
                                UIUtils.toastByText(message);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String message) {
                        dialog.dismiss();
                        UIUtils.toastByText(message);
                    }
                }));

            }
        });
        ll_local_video_item.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The picker opens only if the file permissions are granted; denial does nothing.
                PermissionHelper.getInstance().hasPermission(PermissionConstants.getFileInfo(), activity, new PermissionInface() {
                    @Override
                    public void granted() {
                        Intent intent = new Intent(activity, PhotoSelectActivity.class);
                        intent.putExtra("fromsendmsg", true);
                        intent.putExtra("displayname", "id10000_videophoto");
                        intent.putExtra("pageCount", 1);
                        // Passes the examples fetched in initRequest; if that request has not
                        // returned or failed, the list sent is empty.
                        intent.putExtra("exampleList", exampleList);
                        // Request code 1 is the one onActivityResult checks for.
                        startActivityForResult(intent, 1);
                    }

                    @Override
                    public void denied() {

                    }
                });

            }
        });
        tv_video_close.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Restores the tab and picker area, stops playback and clears localUrl so submit
                // asks for a video again.
                rl_video.setVisibility(View.GONE);
                ll_video_tab.setVisibility(View.VISIBLE);
                ll_local_video.setVisibility(View.VISIBLE);
                JzvdStd.releaseAllVideos();
                localUrl = "";
            }
        });
        tv_submit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (StringUtils.isEmpty(localUrl)) {
                    UIUtils.toastByText("请选择视频");
                    return;
                }
                // The confirmation only applies to a non-example video whose status is 1 with a
                // positive power; for example, power 30 shows a dialog naming 30 points, while
                // power 0 or any other status goes straight to submit.
                if (availableBean != null && !StringUtils.isNotEmpty(exampleId)) {
                    if (availableBean.status == 1 && availableBean.power > 0) {
                        // The message is HTML with the power in red; submit runs only on the
                        // confirm button.
                        DialogUtils.createBottomConfirm(activity, "提示", "本次将消耗 <font  color='#FF2F2F'>" + availableBean.power + "</font> 积分<br/>确定提交？", "取消", "确定", new DialogOnClickListener() {
                            @Override
                            public void sure() {
                                submit();
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                    } else {
                        submit();
                    }
                } else {
                    submit();
                }

            }
        });
    }

    @Override
    public void initRequest() {
        // On success the lists are re-read from preferences through updateLanguage rather than
        // taken from the callback argument.
        TranslationHttp.get().videoTranslationLanguage(activity, new HttpCallBack<TranslationLanguageBean>() {
            @Override
            public void onSuccess(TranslationLanguageBean data) {
                updateLanguage();
            }

            @Override
            public void onFailure(String message) {
                UIUtils.toastByText(message);
                // The screen is closed only when no cached language JSON exists, since the pickers
                // would have nothing to offer.
                if (!StringUtils.isNotEmpty(ValueUtils.getPrefsString("videoTranslationLanguage"))) {
                    finish();
                }

            }
        });
        // Examples are stored for the picker and for matching picked URLs to example ids; a
        // failure leaves the list as it was.
        addHttp(TranslationHttp.get().translationExample(new HttpCallBack<ArrayList<ExampleBean>>() {
            @Override
            public void onSuccess(ArrayList<ExampleBean> data) {
                exampleList = data;
            }

            @Override
            public void onFailure(String message) {

            }
        }));
    }

    /**
     * Three outcomes: an example is submitted by id with its URL and duration 0; a non-example
     * with status 0 opens the VIP screen instead; otherwise the file goes through ossToken and the
     * returned URL is submitted with the video duration. Both successful submits open the success
     * screen with type 10 and close this one.
     */
    public void submit() {
        AlertDialog dialog = UIUtils.createProgressDialogById(activity, R.string.requesting);
        if (StringUtils.isNotEmpty(exampleId)) {
            // The "to" checkbox is sent before the "from" checkbox, each as 1 when checked and 0
            // otherwise, followed by source and target language codes.
            TranslationHttp.get().videoTranslation(exampleId, cb_subtitles_to.isChecked() ? 1 : 0, cb_subtitles_from.isChecked() ? 1 : 0, sourceLang.language, targetLang.language, localUrl, 0L, activity, new HttpCallBack() {
                @Override
                public void onSuccess(Object result) {
                    dialog.dismiss();
                    Intent intent = new Intent(activity, VideoUploadSuccessActivity.class);
                    intent.putExtra("type", 10);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onFailure(String message) {
                    dialog.dismiss();
                    UIUtils.toastByText(message);
                }
            });
        } else {
            // The VIP screen gets the function id and the video's duration, and the progress
            // dialog is dismissed before returning since no request is made.
            if (availableBean != null && availableBean.status == 0) {
                Intent intent = new Intent(activity, UpVipActivity.class);
                intent.putExtra("functionId", functionId);
                intent.putExtra("fileSecond", StringUtils.getVideoDuration(localUrl));
                activity.startActivity(intent);
                dialog.dismiss();
                return;
            }
            // ossToken receives the progress dialog and the local path, and its success value is
            // the URL used in place of localUrl in the translation request.
            FileHttp.get().ossToken(localUrl, dialog, new HttpCallBack<String>() {
                @Override
                public void onSuccess(String url) {
                    // The duration is measured from the local file, while the request carries the
                    // URL returned by ossToken.
                    TranslationHttp.get().videoTranslation("", cb_subtitles_to.isChecked() ? 1 : 0, cb_subtitles_from.isChecked() ? 1 : 0, sourceLang.language, targetLang.language, url, StringUtils.getVideoDuration(localUrl), activity, new HttpCallBack() {
                        @Override
                        public void onSuccess(Object result) {
                            dialog.dismiss();
                            Intent intent = new Intent(activity, VideoUploadSuccessActivity.class);
                            intent.putExtra("type", 10);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onFailure(String message) {
                            dialog.dismiss();
                            UIUtils.toastByText(message);
                        }
                    });
                }

                @Override
                public void onFailure(String message) {
                    dialog.dismiss();
                    UIUtils.toastByText(message);
                }
            });
        }
    }

    public void updateLanguage() {
        String value = ValueUtils.getPrefsString("videoTranslationLanguage");
        if (StringUtils.isNotEmpty(value)) {
            // The stored JSON replaces the whole bean, and the first entry of each list becomes
            // the default source and target.
            translationLanguageBean = StringUtils.buildGson().fromJson(value, new TypeToken<TranslationLanguageBean>() {
            }.getType());
            sourceLang = translationLanguageBean.sourceLangList.get(0);
            targetLang = translationLanguageBean.targetLangList.get(0);
            tv_language_to.setText(sourceLang.languageName);
            tv_language_from.setText(targetLang.languageName);
        }
    }

    public void updateTimbre() {
        // Voices are cached as a JSON list; nothing changes when the preference is empty.
        String value = ValueUtils.getPrefsString("videoTranslationVoice");
        if (StringUtils.isNotEmpty(value)) {
            List<TimbreBean> timbreBeans = StringUtils.buildGson().fromJson(value, new TypeToken<List<TimbreBean>>() {
            }.getType());
            // Only "zh" and "en" keep the full list; other codes drop the first voice, e.g. voices
            // [A, B, C] with target "ja" become [B, C].
            if (targetLang.language.equals("zh") || targetLang.language.equals("en")) {
                timbreAdapter.setList(timbreBeans);
            } else {
                timbreBeans.remove(0);
                timbreAdapter.setList(timbreBeans);
            }
        }
    }

    public void functionAvailable() {
        // Example videos show a cost of 0 without any request, and availableBean keeps its
        // previous value.
        if (StringUtils.isNotEmpty(exampleId)) {
            tv_points.setVisibility(View.VISIBLE);
            tv_points.setText("消耗积分：");
            tv_points.append(ClickableSpanUtils.getSpannableStringByColor("#FF2F2F", "0"));
        } else {
            // The cost query sends the function id and the video's duration, so a new video needs
            // a fresh call.
            addHttp(MainHttp.get().functionAvailable(functionId, StringUtils.getVideoDuration(localUrl), new HttpCallBack<AvailableBean>() {
                @Override
                public void onSuccess(AvailableBean availableBean) {
                    // Stored on the activity so submit's confirmation and VIP checks see the
                    // latest status and power.
                    VideoTranslationActivity.this.availableBean = availableBean;
                    tv_points.setVisibility(View.VISIBLE);
                    tv_points.setText("消耗积分：");
                    tv_points.append(ClickableSpanUtils.getSpannableStringByColor("#FF2F2F", availableBean.power + ""));
                }

                @Override
                public void onFailure(String message) {

                }
            }));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops all players whenever the screen leaves the foreground.
        JzvdStd.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-queries the cost each time the screen returns with a video chosen, including right
        // after a pick, because Android delivers onActivityResult before onResume.
        if (StringUtils.isNotEmpty(localUrl)) functionAvailable();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1) {
            // Only the first returned path is used.
            String[] path = data.getStringArrayExtra("imageList");
            data.getStringExtra("type");
            if (path.length > 0) {
                String url = path[0];
                exampleId = "";
                // a remote url means one of the example videos was picked
                if (url.startsWith("http")) {
                    // Every example is checked, so if several share the URL the last match sets
                    // exampleId; a remote URL with no match leaves it empty.
                    for (ExampleBean bean : exampleList) {
                        if (bean.sourceUrl.equals(url)) {
                            exampleId = bean.id;
                        }
                    }
                }
                // The player is shown the same way as after a download, and the cost lookup
                // happens in onResume.
                localUrl = url;
                rl_video.setVisibility(View.VISIBLE);
                ll_video_tab.setVisibility(View.GONE);
                ll_local_video.setVisibility(View.GONE);
                jz_video.setUp(localUrl, "");
                jz_video.posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(activity).load(localUrl)
                        .apply(new RequestOptions().fitCenter())
                        .into(jz_video.posterImageView);
            }
        }
    }
}
