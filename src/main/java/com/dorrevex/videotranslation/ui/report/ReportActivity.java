/*
 * Lets the user file a report by picking a report type from a list fetched at start-up, writing a
 * description and attaching up to five gallery pictures. onCreate runs initial() and then
 * initRequest(), which fills mList with the types; the bottom dialog on ll_report sets selectId
 * from that list. Submitting requires a type and text. It then uploads the chosen pictures through
 * FileHttp.ossToken, joins their net paths with commas and sends them with the text and selectId
 * through MainHttp.report. On success it opens the success screen and closes this one.
 */
package com.dorrevex.videotranslation.ui.report;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.UIUtils;
import com.dorrevex.videotranslation.common.frame.dialog.DialogUtils;
import com.dorrevex.videotranslation.common.frame.dialog.entity.SelectEntity;
import com.dorrevex.videotranslation.common.frame.glide.GlideEngine;
import com.dorrevex.videotranslation.common.listener.DialogSelectListener;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.db.bean.ReportBean;
import com.dorrevex.videotranslation.db.model.FileEntity;
import com.dorrevex.videotranslation.http.FileHttp;
import com.dorrevex.videotranslation.http.FunctionHttp;
import com.dorrevex.videotranslation.http.MainHttp;
import com.dorrevex.videotranslation.ui.BaseActivity;
import com.dorrevex.videotranslation.ui.me.problem.listener.OnClickListener;
import com.dorrevex.videotranslation.ui.report.adapter.PictureListAdapter;
import com.zywl.yyzh2.ui.main.me.problem.utils.FeckBackUtils;

import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends BaseActivity {

    @BindView(R.id.et_content)
    EditText et_content;

    @BindView(R.id.rv_pic)
    RecyclerView rv_pic;

    @BindView(R.id.tv_add)
    TextView tv_add;

    @BindView(R.id.ll_report)
    LinearLayout ll_report;

    @BindView(R.id.tv_report)
    TextView tv_report;

    PictureListAdapter pictureListAdapter;
    /**
     * Holds the chosen pictures; the picker result replaces its contents, and the submit step
     * uploads each one.
     */
    ArrayList<LocalMedia> loaclpicuri = new ArrayList<>();
    /**
     * Filled with report types by initRequest and shown by the type dialog; it stays empty if that
     * request fails.
     */
    public List<SelectEntity> mList =new ArrayList<>();
    /**
     * -1 means no type chosen yet; submit refuses while it stays below 0.
     */
    private int selectId = -1;
    /**
     * Maximum number of pictures, passed both to the adapter and to the picker as its max
     * selection.
     */
    private int imageCount = 5;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        initial();
        initRequest();
    }
    @Override
    public void initView() {
        ll_head_top.setBackground(null);
    }

    @Override
    public void initData() {
        setTitle("举报");
        // Four pictures per grid row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4);
        rv_pic.setLayoutManager(gridLayoutManager);
        pictureListAdapter = new PictureListAdapter(activity, imageCount, loaclpicuri, new OnClickListener() {
            @Override
            public void click(int tag, Object obj) {
                // Tag 1 removes the picture at the index given in obj. Tag 2 previews the picture
                // in obj. Tag 3 opens the picker.
                if (tag == 1) {
                    int k = (int) obj;
                    // k is a primitive int, so List.remove(int) removes by position rather than by
                    // matching an object.
                    loaclpicuri.remove(k);
                    pictureListAdapter.notifyDataSetChanged();

                } else if (tag == 2) {
                    String str = ((LocalMedia) obj).getRealPath();
                    FeckBackUtils.INSTANCE.show_popouwindow(str,ReportActivity.this);
                } else if (tag == 3) {
                    // The current pictures are passed as already selected, and the result replaces
                    // the whole list, so a picture deselected in the gallery is dropped here too.
                    PictureSelector.create(activity)
                            .openGallery(SelectMimeType.ofImage())
                            .setImageEngine(GlideEngine.createGlideEngine())
                            .setImageSpanCount(3)
                            .setSelectedData(loaclpicuri)
                            .setMaxSelectNum(imageCount)
                            .isDisplayCamera(false).setSelectionMode(SelectModeConfig.MULTIPLE)
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(ArrayList<LocalMedia> result) {
                                    // Clearing and refilling keeps the same list object that was
                                    // handed to the adapter, instead of assigning a new one the
                                    // adapter would not see.
                                    loaclpicuri.clear();
                                    loaclpicuri.addAll(result);
                                    pictureListAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onCancel() {
                                }
                            });

                }

            }
        });
        // After the adapter is attached, change animations are turned off so cells do not flash
        // when notifyDataSetChanged rebinds them.
        rv_pic.setAdapter(pictureListAdapter);
        ((DefaultItemAnimator)rv_pic.getItemAnimator()).setSupportsChangeAnimations(false);

    }


    @Override
    public void initListener() {
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order, type first and then non-empty text; pictures are optional,
                // and an empty list still goes through the upload call.
                if(selectId>=0) {

                    if (et_content.length() == 0) {
                        UIUtils.toastByText("请输入您举报内容");
                        return;
                    }
                    List<FileEntity> list = new ArrayList<>();

                    for (LocalMedia media : loaclpicuri) {
                        FileEntity e = new FileEntity();
                        e.setLocalpath(media.getRealPath());
                        list.add(e);
                    }


                    // The same dialog is handed to ossToken and dismissed in each failure and
                    // final success callback below, so every outcome closes it.
                    AlertDialog dialog = UIUtils.createProgressDialogById(activity, R.string.requesting);
                    FileHttp.get().ossToken(list, dialog, new HttpCallBack<String>() {
                        @Override
                        public void onSuccess(String url) {
                            // Paths are read back from the FileEntity objects passed to ossToken,
                            // e.g. two pictures give "a,b" and none gives an empty string.
                            StringBuffer sb = new StringBuffer();

                            for (FileEntity e : list) {
                                if (sb.length() > 0) {
                                    sb.append(",");
                                }

                                sb.append(e.getNetpath());
                            }
                            MainHttp.get().report(sb.toString(),et_content.getText().toString(),selectId,new HttpCallBack<String>() {
                                @Override
                                public void onSuccess(String model) {
                                    dialog.dismiss();
                                    UIUtils.toastByText("举报成功");
                                    Intent intent=new Intent(activity,ReportSuccessActivity.class);
                                    startActivity(intent);
                                    // Finishing closes the form, so going back from the success
                                    // screen does not return to it.
                                    finish();

                                }

                                @Override
                                public void onFailure(String msg) {
                                    dialog.dismiss();
                                    UIUtils.toastByText(msg);
                                }
                            });

                        }

                        @Override
                        public void onFailure(String msg) {
                            dialog.dismiss();
                            UIUtils.toastByText(msg);
                        }

                    });

                }else{
                    UIUtils.toastByText("请选择反馈类型");
                }


            }
        });

        ll_report.setOnClickListener(view -> {
           // The current selectId is passed so the dialog can mark the chosen type; a selection
           // updates both the id used on submit and the shown label.
           DialogUtils.createSelectBottom(selectId,"选择类型",mList, activity, new DialogSelectListener() {
               @Override
               public void select(SelectEntity entity) {
                   selectId = entity.getId();
                   tv_report.setText(entity.getContent());
               }
           });
        });
    }

    @Override
    public void initRequest() {
        // requestLoading is paired with requestSuccess or requestFail in the callbacks below.
        requestLoading();
        addHttp(FunctionHttp.get().selectType(new HttpCallBack<List<ReportBean>>() {
            @Override
            public void onSuccess(List<ReportBean> model) {
                for(ReportBean bean: model){
                    // Each ReportBean's id becomes the SelectEntity id later stored in selectId,
                    // and its type text becomes the label.
                    SelectEntity entity = new SelectEntity(bean.id,bean.type);
                    mList.add(entity);
                }
                requestSuccess();
            }

            @Override
            public void onFailure(String msg) {
                requestFail(msg);
            }
        }));
    }

}
