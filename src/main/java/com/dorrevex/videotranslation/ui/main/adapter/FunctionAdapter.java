/*
 * Binds AbilityBean items into the feature list, choosing an icon by functionId 1 to 6 and a badge
 * by status, and routes icon taps to the matching screen. A tap first reads a stored DisableVoBean
 * through ValueUtils; if one exists the freeze dialog is shown instead of any navigation.
 * Otherwise camera dispatches by id: 1 and 2 open an example or main translation page from the
 * UIUtils.showAigc dismiss callback, 3 opens VideoExtractActivity directly, and 4 to 6 check file
 * permission and start PhotoSelectActivity for a result that the hosting activity receives with
 * request code id plus 1000.
 */
package com.dorrevex.videotranslation.ui.main.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.callavio.imagepreview.ui.PhotoSelectActivity;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.dialog.DialogUtils;
import com.dorrevex.videotranslation.common.frame.common.UIUtils;
import com.dorrevex.videotranslation.common.frame.common.ValueUtils;
import com.dorrevex.videotranslation.common.frame.permission.PermissionConstants;
import com.dorrevex.videotranslation.common.frame.permission.PermissionHelper;
import com.dorrevex.videotranslation.common.frame.permission.inface.PermissionInface;
import com.dorrevex.videotranslation.common.listener.DialogDismissListener;
import com.dorrevex.videotranslation.db.bean.AbilityBean;
import com.dorrevex.videotranslation.db.entity.DisableVoBean;
import com.dorrevex.videotranslation.ui.video.extract.VideoExtractActivity;
import com.dorrevex.videotranslation.ui.video.translation.VideoTranslationActivity;
import com.dorrevex.videotranslation.ui.video.translation.VideoTranslationExampleActivity;
import com.dorrevex.videotranslation.ui.voice.translation.VoiceTranslationActivity;
import com.dorrevex.videotranslation.ui.voice.translation.VoiceTranslationExampleActivity;

import java.util.List;

/**
 * 功能
 */
public class FunctionAdapter extends BaseQuickAdapter<AbilityBean, BaseViewHolder> {

    FragmentActivity activity;

    /**
     * Binding reads each entity's own status, not this field; it is reached only through the
     * getter and setter.
     */
    public int status;

    public FunctionAdapter(List<AbilityBean> data, FragmentActivity activity) {
        super(R.layout.item_function, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, AbilityBean entity) {
        ImageView iv_icon = holder.getView(R.id.iv_icon);
        TextView tv_tip = holder.getView(R.id.tv_tip);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_describe = holder.getView(R.id.tv_describe);

        tv_name.setText(entity.name);
        tv_describe.setText(entity.description);

        // Ids outside 1 to 6 set no image and leave the image view unchanged.
        if(entity.functionId ==1){
            iv_icon.setImageResource(R.drawable.ic_main_spzy);
        }else if(entity.functionId ==2){
            iv_icon.setImageResource(R.drawable.ic_main_ypzy);
        }else if(entity.functionId ==3){
            iv_icon.setImageResource(R.drawable.ic_main_sptq);
        }else if(entity.functionId ==4){
            iv_icon.setImageResource(R.drawable.ic_main_spszm);
        }else if(entity.functionId ==5){
            iv_icon.setImageResource(R.drawable.ic_main_sppj);
        }else if(entity.functionId ==6){
            iv_icon.setImageResource(R.drawable.ic_main_spfg);
        }

        // Hidden first so that any status other than 0 or 1 ends with no badge, even on a recycled
        // view that showed one.
        tv_tip.setVisibility(View.GONE);
        if(entity.status==0){
            tv_tip.setVisibility(View.VISIBLE);
            tv_tip.setBackgroundResource(R.drawable.ic_main_free_max);
        }else if(entity.status==1){
            tv_tip.setVisibility(View.VISIBLE);
            tv_tip.setBackgroundResource(R.drawable.ic_main_xianmian_max);
        }

        //点击图片
        iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Read at tap time rather than bind time, so a freeze stored after the list was
                // drawn still blocks navigation.
                DisableVoBean vo = ValueUtils.get("DisableVoBean",DisableVoBean.class);
                if(vo!=null){
                    //冻结用户
                    DialogUtils.freezeAccountDialog(activity,vo);
                }else{

                    // Uses the entity captured for this bind; each convert replaces the listener,
                    // so it matches the row currently shown.
                    camera(entity.functionId,entity.name);
                }
            }
        });
    }

    /**
     * 按功能编号打开对应页面或选择文件
     */
    public void camera(int id,String name){
        // An id matching none of the branches does nothing.
        if(id==1){
            // The page is started from the dismiss callback of the listener passed to showAigc,
            // not directly in this method.
            UIUtils.showAigc(activity, new DialogDismissListener() {
                @Override
                public void dismiss() {
                    // A stored 0, which is also the default when no value is saved, opens the
                    // example page; any other value opens VideoTranslationActivity directly, and
                    // both receive the id as "functionId".
                    int isShowExample = ValueUtils.getPrefsInt("VideoTranslationExampleActivity",0);
                    if(isShowExample==0){//需要先显示  示例页面
                        Intent intent = new Intent(activity,VideoTranslationExampleActivity.class);
                        intent.putExtra("functionId",id);
                        activity.startActivity(intent);
                    }else{
                        Intent intent = new Intent(activity,VideoTranslationActivity.class);
                        intent.putExtra("functionId",id);
                        activity.startActivity(intent);
                    }
                }
            });

        }else if(id==2){

            UIUtils.showAigc(activity, new DialogDismissListener() {
                @Override
                public void dismiss() {
                    // Same rule as the video branch, read from the key for the voice example page.
                    int isShowExample = ValueUtils.getPrefsInt("VoiceTranslationExampleActivity",0);
                    if(isShowExample==0){//需要先显示  示例页面
                        Intent intent = new Intent(activity, VoiceTranslationExampleActivity.class);
                        intent.putExtra("functionId",id);
                        activity.startActivity(intent);
                    }else{
                        Intent intent = new Intent(activity, VoiceTranslationActivity.class);
                        intent.putExtra("functionId",id);
                        activity.startActivity(intent);
                    }
                }
            });

        }else if(id==3){
            // This id skips both the dialog and the permission check.
            Intent intent = new Intent(activity, VideoExtractActivity.class);
            intent.putExtra("functionId",id);
            activity.startActivity(intent);
        }else if(id==4){
            UIUtils.showAigc(activity, new DialogDismissListener() {
                @Override
                public void dismiss() {
                    // The permission check starts only inside the dismiss callback.
                    PermissionHelper.getInstance().hasPermission(PermissionConstants.getFileInfo(), activity, new PermissionInface() {
                        @Override
                        public void granted() {

                            Intent intent = new Intent(activity, PhotoSelectActivity.class);
                            intent.putExtra("fromsendmsg", true);
                            // Built from fixed parts, so every picker launch in this method passes
                            // the same display name.
                            intent.putExtra("displayname", "id"+10000+"_videophoto");
                            // Ids 4 and 6 pass 1 here, id 5 passes 10.
                            intent.putExtra("pageCount", 1);
                            // Request code is id plus 1000, so 1004 here and 1005 and 1006 in the
                            // other picker branches; the result is delivered to the activity's
                            // onActivityResult, not to this adapter.
                            activity.startActivityForResult(intent, id+1000);

                        }

                        // Denial is ignored, so a refused permission leaves the tap without any
                        // visible effect.
                        @Override
                        public void denied() {
                        }
                    });
                }
            });

        }else if(id==5){
            // Unlike id 4, this path checks permission at once without showing the showAigc
            // dialog.
            PermissionHelper.getInstance().hasPermission(PermissionConstants.getFileInfo(), activity, new PermissionInface() {
                @Override
                public void granted() {

                    Intent intent = new Intent(activity, PhotoSelectActivity.class);
                    intent.putExtra("fromsendmsg", true);
                    intent.putExtra("displayname", "id"+10000+"_videophoto");
                    intent.putExtra("pageCount", 10);
                    activity.startActivityForResult(intent, id+1000);


                }

                @Override
                public void denied() {
                }
            });
        }else if(id==6){

            // Same picker launch as id 4 but without the dialog, giving request code 1006.
            PermissionHelper.getInstance().hasPermission(PermissionConstants.getFileInfo(), activity, new PermissionInface() {
                @Override
                public void granted() {

                    Intent intent = new Intent(activity, PhotoSelectActivity.class);
                    intent.putExtra("fromsendmsg", true);
                    intent.putExtra("displayname", "id"+10000+"_videophoto");
                    intent.putExtra("pageCount", 1);
                    activity.startActivityForResult(intent,id+1000);

                }

                @Override
                public void denied() {
                }
            });
        }

    }


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
