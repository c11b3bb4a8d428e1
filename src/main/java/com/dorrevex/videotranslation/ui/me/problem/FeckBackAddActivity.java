/*
 * Builds a feedback form with a wrapping list of feedback types loaded from the server, a grid of
 * up to ten gallery pictures, and contact and content fields. Submitting checks the form, shows a
 * progress dialog and uploads any picked pictures through FileHttp. setFeedback then chains three
 * requests: fetch user info, pass it to FeedbackHttp.feedback, and post the feedback with the
 * chosen type id and the pictures' network paths. The shared dialog field is created on submit and
 * dismissed in each success or failure callback. On final success the success screen opens and
 * this activity finishes.
 */
package com.dorrevex.videotranslation.ui.me.problem;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener;
import com.luck.picture.lib.interfaces.OnRequestPermissionListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.UIUtils;
import com.dorrevex.videotranslation.common.frame.glide.GlideEngine;
import com.dorrevex.videotranslation.common.frame.permission.PermissionConstants;
import com.dorrevex.videotranslation.common.frame.permission.PermissionHelper;
import com.dorrevex.videotranslation.common.frame.permission.dialog.PermissionsDialog;
import com.dorrevex.videotranslation.common.frame.permission.inface.PermissionInface;
import com.dorrevex.videotranslation.common.frame.view.smartrefresh.PreRefreshLayout;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.db.model.FeedBackUserInfoModel;
import com.dorrevex.videotranslation.db.model.FileEntity;
import com.dorrevex.videotranslation.http.VipHttp;
import com.dorrevex.videotranslation.ui.BaseActivity;
import com.dorrevex.videotranslation.ui.me.problem.adapter.FeckBackTypeAdapter;
import com.dorrevex.videotranslation.ui.me.problem.adapter.PictureListAdapter;
import com.dorrevex.videotranslation.ui.me.problem.entity.FeedbackTypeBean;
import com.dorrevex.videotranslation.ui.me.problem.http.FeedbackHttp;
import com.dorrevex.videotranslation.ui.me.problem.http.FileHttp;
import com.dorrevex.videotranslation.ui.me.problem.listener.OnClickListener;
import com.zywl.yyzh2.ui.main.me.problem.utils.FeckBackUtils;

import java.util.ArrayList;
import java.util.List;

public class FeckBackAddActivity extends BaseActivity {


    @BindView(R.id.tv_feckType)
    TextView tv_feckType;
    @BindView(R.id.mRefreshLayout)
    PreRefreshLayout mRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.iv_nodata)
    ImageView iv_nodata;
    @BindView(R.id.sv_1)
    NestedScrollView sv_1;
    @BindView(R.id.rv_pic)
    RecyclerView rv_pic;
    @BindView(R.id.tv_add)
    TextView tv_add;
    @BindView(R.id.et_contactWay)
    EditText et_contactWay;
    @BindView(R.id.et_content)
    EditText et_content;



    /**
     * Adapter over loaclpicuri; it reports clicks back by type code through the callback built in
     * initData.
     */
    PictureListAdapter pictureListAdapter;
    /**
     * Pictures currently chosen, shared by the grid adapter, by the gallery as preselected data,
     * and by submission, which turns each one into a FileEntity.
     */
    ArrayList<LocalMedia> loaclpicuri = new ArrayList<>();
    /**
     * Type chip adapter; submission treats a negative selectId as no type chosen and stops there.
     */
    FeckBackTypeAdapter adapter;
    /**
     * Initial list handed to the type adapter; initRequest later swaps in the server result
     * through setmList.
     */
    public List<FeedbackTypeBean> mList = new ArrayList<>();
    /**
     * Progress dialog from the latest submit; the callbacks that end a submit dismiss it.
     */
    AlertDialog dialog;








    /**
     * The order matters: initData creates both adapters before initListener's click handler and
     * initRequest's callback use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feck_back_add);
        initData();
        initListener();
        initRefreshLayout();
        initRequest();

    }

    @Override
    public void initData() {
        adapter = new FeckBackTypeAdapter(mList, FeckBackAddActivity.this);
        //1.实例化
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        //2.设置主轴方向
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        //3.设置主轴换行
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        //4.设置子entity正常显示
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        // Flexbox puts chips in start-aligned rows that wrap, so types of different widths flow
        // like text.
        mRecyclerView.setLayoutManager(flexboxLayoutManager);
        setTitle("反馈问题");

        mRecyclerView.setAdapter(adapter);


        // The picture grid shows four cells per row.
        GridLayoutManager grid = new GridLayoutManager(activity, 4);
        rv_pic.setLayoutManager(grid);
        // imageCount is set by its field initializer, so it is already 10 here even though it is
        // declared further down.
        pictureListAdapter = new PictureListAdapter(activity, imageCount, loaclpicuri, new OnClickListener() {
            @Override
            public void click(int type, Object o) {
                // Click types from the adapter: 1 carries the index to remove, 2 the picture to
                // preview, 3 asks to open the gallery.
                if (type == 1) {
                    // Unboxing to a primitive int makes remove pick the by-index overload rather
                    // than remove(Object).
                    int pos = (int) o;
                    loaclpicuri.remove(pos);
                    pictureListAdapter.notifyDataSetChanged();
                } else if (type == 2) {
                    String path = ((LocalMedia) o).getRealPath();
                    FeckBackUtils.INSTANCE.show_popouwindow(path, FeckBackAddActivity.this);
                } else if (type == 3) {
                    // The gallery opens only after the file permission check passes; a denial does
                    // nothing.
                    PermissionHelper.getInstance().hasPermission(PermissionConstants.getFileInfo(), FeckBackAddActivity.this, new PermissionInface() {
                        @Override
                        public void granted() {
                            // setSelectedData passes the current picks so they show as checked,
                            // and setMaxSelectNum caps the total at imageCount.
                            PictureSelector.create(activity)
                                    .openGallery(SelectMimeType.ofImage())
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .setMaxSelectNum(imageCount)
                                    .setSelectedData(loaclpicuri)
                                    .setImageSpanCount(3)
                                    .setPermissionsInterceptListener(new OnPermissionsInterceptListener() {
                                        @Override
                                        public void requestPermission(Fragment fragment, String[] permissionArray, OnRequestPermissionListener call) {
                                            PermissionHelper.getInstance().hasPermission(PermissionConstants.getCameraInfo(), fragment.getActivity(), new PermissionInface() {
                                                @Override
                                                public void granted() {
                                                    call.onCall(permissionArray, true);
                                                }

                                                @Override
                                                public void denied() {
                                                    call.onCall(permissionArray, false);
                                                }
                                            });
                                        }

                                        @Override
                                        public boolean hasPermissions(Fragment fragment, String[] permissionArray) {
                                            // Lets the selector check already granted permissions
                                            // without prompting.
                                            return PermissionHelper.getInstance().hasPermissions(fragment.getActivity(), permissionArray);
                                        }
                                    }).forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(ArrayList<LocalMedia> result) {
                                    // The gallery returns the whole selection, so the list is
                                    // replaced rather than appended to, and pictures unchecked
                                    // there drop out of the grid.
                                    loaclpicuri.clear();
                                    loaclpicuri.addAll(result);
                                    pictureListAdapter.notifyDataSetChanged();

                                }

                                // Cancelling the gallery keeps the previous selection as it was.
                                @Override
                                public void onCancel() {

                                }
                            });
                        }

                        @Override
                        public void denied() {

                        }
                    });

                }
            }
        });


        // Change animations are turned off on the next line so the grid does not cross-fade items
        // on each refresh.
        rv_pic.setAdapter(pictureListAdapter);
        ((DefaultItemAnimator) rv_pic.getItemAnimator()).setSupportsChangeAnimations(false);

    }

    @Override
    public void initListener() {
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in the order type, contact, content, and the first one that fails
                // shows its toast and ends the submit; length counts characters, so spaces alone
                // pass.
                if (adapter.selectId<0){
                    UIUtils.toastByText("请选择反馈类型");
                    return;
                }
                if (et_contactWay.length()==0){
                    UIUtils.toastByText("请输入手机号、微信号、QQ号");
                    return;
                }
                if (et_content.length()==0){
                    UIUtils.toastByText("请输入您反馈的问题内容");
                    return;
                }
                // The dialog is created only after all checks pass, so the early returns leave no
                // dialog to dismiss.
                dialog = UIUtils.createProgressDialogById(activity, R.string.requesting);

                // Each picked picture becomes a FileEntity with progress 0 and its local path, and
                // the same objects go to the upload and then to setFeedback.
                List<FileEntity> list = new ArrayList<>();
                for (LocalMedia localMedia : loaclpicuri) {
                    FileEntity fileEntity = new FileEntity();
                    fileEntity.setProgress(0);
                    fileEntity.setLocalpath(localMedia.getRealPath());
                    list.add(fileEntity);

                }
                if (list.size() > 0) {
                    // The upload starts at index 0 of the list. Only on success does setFeedback
                    // read the entities' network paths; a failure just dismisses the dialog
                    // without a toast.
                    FileHttp.get().uploadFile(list, 0, FeckBackAddActivity.this, new HttpCallBack() {

                        @Override
                        public void onSuccess(Object o) {
                            setFeedback(list);
                        }

                        @Override
                        public void onFailure(String error_msg) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    // With no pictures the list is empty and setFeedback posts an empty picture
                    // list.
                    setFeedback(list);
                }

            }
        });
    }

    @Override
    public void initRequest() {
        FeedbackHttp.get().feedbackTypeList(new HttpCallBack<List<FeedbackTypeBean>>() {
            @Override
            public void onSuccess(List<FeedbackTypeBean> data) {
                //假数据
                if (data.size()==0){
                    // An empty server list gets two fixed types, ids 1 and 2, before it reaches
                    // the adapter, so there are always chips to choose from.
                    FeedbackTypeBean feedbackTypeBean = new FeedbackTypeBean();
                    feedbackTypeBean.backId = 1;
                    feedbackTypeBean.backName = "系统性能";
                    data.add(feedbackTypeBean);
                    FeedbackTypeBean feedbackTypeBean2 = new FeedbackTypeBean();
                    feedbackTypeBean2.backId = 2;
                    feedbackTypeBean2.backName = "操作问题";
                    data.add(feedbackTypeBean2);
                }
                // setmList swaps the adapter's data and notifyDataSetChanged redraws every chip.
                adapter.setmList(data);
                adapter.notifyDataSetChanged();
                if (data.size() == 0) {
                    iv_nodata.setVisibility(View.VISIBLE);
                    sv_1.setVisibility(View.GONE);
                } else {
                    iv_nodata.setVisibility(View.GONE);
                    sv_1.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String error_msg) {
                // A failed type load only shows a toast; the chips already shown stay on screen.
                UIUtils.toastByText(error_msg);
            }
        });
    }

    /**
     * Runs three requests in sequence, each started from the previous one's success callback. Any
     * failure dismisses the dialog and shows the error, and the form stays filled in for another
     * try.
     */
    public void setFeedback(List<FileEntity> files) {
        List<String> picList = new ArrayList<>();

        for (FileEntity fileUpVO : files) {

            // Network paths are read from the FileEntity objects once the upload is done; with no
            // pictures picList stays empty.
            picList.add(fileUpVO.getNetpath());
        }
        VipHttp.get().getFeedBackUserInfo(new HttpCallBack<FeedBackUserInfoModel>() {
            @Override
            public void onSuccess(FeedBackUserInfoModel feedBackUserInfoModel) {
                // Contact and content text are read from the fields when feedbackAdd starts, after
                // the earlier requests return, not at the moment the button was tapped.
                FeedbackHttp.get().feedback(feedBackUserInfoModel, FeckBackAddActivity.this, new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        //递交反馈
                        FeedbackHttp.get().feedbackAdd(adapter.selectId, et_contactWay.getText().toString(), et_content.getText().toString(), picList, feedBackUserInfoModel, FeckBackAddActivity.this, new HttpCallBack<String>() {
                            @Override
                            public void onSuccess(String data) {
                                dialog.dismiss();
                                UIUtils.toastByText("提交成功");
                                // finish removes this form from the back stack, so going back from
                                // the success screen does not return to the submitted form.
                                Intent intent = new Intent(FeckBackAddActivity.this, FeckBackSuccessActivity.class);
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onFailure(String error_msg) {
                                dialog.dismiss();
                                UIUtils.toastByText(error_msg);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String error_msg) {
                        dialog.dismiss();
                        UIUtils.toastByText(error_msg);
                    }
                });
            }

            @Override
            public void onFailure(String error_msg) {
                dialog.dismiss();
                UIUtils.toastByText(error_msg);
            }
        });
    }


    private void initRefreshLayout() {
    }

    PermissionsDialog permissionsDialog;
    private int REQUEST_IMAGE = 1;
    /**
     * Picture cap used by both the grid adapter and the gallery selector.
     */
    private int imageCount = 10;




}
