/*
 * Shows the account settings screen: nickname, user id, membership status, cache size, and entries
 * for nickname editing, logout and account deletion. initData fills the views from the
 * application-wide UserEntity held by PhoneApplication. The nickname row starts
 * SetUserNameActivity with request code 100, and onActivityResult rereads the name from that
 * shared entity on RESULT_OK. Logout and cache clearing first go through confirmation dialogs from
 * DialogUtils. Deletion is handed to UnAccountActivity.
 */
package com.dorrevex.videotranslation.ui.me.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.AppCacheUtil;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;
import com.dorrevex.videotranslation.common.frame.dialog.DialogUtils;
import com.dorrevex.videotranslation.common.listener.DialogOnClickListener;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.common.listener.NoDoubleClickListener;
import com.dorrevex.videotranslation.db.entity.UserEntity;
import com.dorrevex.videotranslation.http.VipHttp;
import com.dorrevex.videotranslation.ui.BaseActivity;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_userid)
    TextView tv_userid;
    @BindView(R.id.tv_permanent)
    TextView tv_permanent;
    @BindView(R.id.ll_vip)
    LinearLayout ll_vip;
    @BindView(R.id.tv_vip)
    TextView tv_vip;
    @BindView(R.id.ll_name)
    LinearLayout ll_name;
    @BindView(R.id.cl_unlogin_btn)
    ConstraintLayout cl_unlogin_btn;
    @BindView(R.id.cl_unaccount_btn)
    ConstraintLayout cl_unaccount_btn;
    @BindView(R.id.tv_qc)
    TextView tv_qc;
    @BindView(R.id.tv_qc_size)
    TextView tv_qc_size;
    /**
     * A second membership-related view that is hidden together with ll_vip for users who are
     * neither type 2 nor type 3.
     */
    @BindView(R.id.ll_vip_view)
    View ll_vip_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initial();
    }

    @Override
    public void initView() {
        setTitle("系统设置");
    }

    @Override
    public void initData() {
        UserEntity userEntity = PhoneApplication.getInstance().getUserEntity();
        if (StringUtils.isNotEmpty(userEntity.getName())) {
            tv_name.setText(userEntity.getName());
        } else {
            tv_name.setText(userEntity.getName());
        }
        // The empty-string prefix turns the id into text, so setText takes a CharSequence and not
        // a resource id.
        tv_userid.setText("" + userEntity.getUserId());
        // User type picks the membership display: 2 shows the member name and the expiration date,
        // 3 shows the member name and a fixed label, and any other value shows an ordinary-user
        // label and hides both VIP views.
        if (userEntity.getUserType() == 2) {
            tv_permanent.setText(userEntity.getMemberName());
            ll_vip.setVisibility(View.VISIBLE);
            tv_vip.setText(userEntity.getExpirationDate());
        } else if (userEntity.getUserType() == 3) {
            tv_permanent.setText(userEntity.getMemberName());
            ll_vip.setVisibility(View.VISIBLE);
            tv_vip.setText("永久");
        } else {
            tv_permanent.setText("普通用户");
            ll_vip.setVisibility(View.GONE);
            ll_vip_view.setVisibility(View.GONE);
        }

        // Computing the cache size can throw a checked exception, which is rethrown unchecked here
        // and so is not handled inside this activity.
        try {
            tv_qc_size.setText(AppCacheUtil.getTotalCacheSize(activity));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    @Override
    public void initListener() {
        // NoDoubleClickListener guards against a quick second tap opening the editor twice.
        tv_name.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(activity, SetUserNameActivity.class);
                // These extras are the contract SetUserNameActivity reads in init: the field key
                // and the current value to prefill.
                intent.putExtra("key", "name");
                intent.putExtra("value", PhoneApplication.getInstance().getUserEntity().getName());
                // Request code 100 must match the check in onActivityResult, or the refreshed name
                // is never shown.
                startActivityForResult(intent, 100);
            }
        });

        cl_unlogin_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.createBottomConfirm(activity, "提示", "确定退出账号?",
                        "取消",
                        "确定", new DialogOnClickListener() {
                            @Override
                            public void cancel() {

                            }

                            @Override
                            public void sure() {
                                // Logout runs only after the user confirms, through VipHttp using
                                // this activity as context.
                                VipHttp.get().logout(activity, new HttpCallBack() {
                                    @Override
                                    public void onSuccess(Object data) {


                                    }

                                    @Override
                                    public void onFailure(String errorString) {

                                    }
                                });
                            }
                        });
            }
        });

        cl_unaccount_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, UnAccountActivity.class);
                startActivity(intent);
            }
        });

        tv_qc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.createConfirm(activity, "是否清理缓存", new DialogOnClickListener() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void sure() {
                        // The cache is cleared before the size is reread, so the label shows the
                        // size left after clearing.
                        AppCacheUtil.clearAllCache(activity);
                        try {
                            tv_qc_size.setText(AppCacheUtil.getTotalCacheSize(activity));
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The editor has already written the new name into the shared UserEntity, so the row is
        // refreshed from there and not from the returned intent, which is unused.
        if (requestCode == 100) {
            if (RESULT_OK == resultCode) {
                PhoneApplication.getInstance().getUserEntity();
                tv_name.setText(PhoneApplication.getInstance().getUserEntity().getName());
            }
        }
    }
}
