/*
 * Lets the user permanently delete their account. The submit button is enabled only when
 * MyCheckView reports completion through its finish listener. A confirmation dialog then calls
 * VipHttp.delUser. On success it removes the stored user, clears the saved token and uid, calls
 * PhoneApplication.destroyActivity, and opens LoginMethodActivity.
 */
package com.dorrevex.videotranslation.ui.me.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.UIUtils;
import com.dorrevex.videotranslation.common.frame.common.ValueUtils;
import com.dorrevex.videotranslation.common.frame.dialog.DialogUtils;
import com.dorrevex.videotranslation.common.frame.view.MyCheckView;
import com.dorrevex.videotranslation.common.listener.DialogOnClickListener;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.http.VipHttp;
import com.dorrevex.videotranslation.ui.BaseActivity;
import com.dorrevex.videotranslation.ui.login.LoginMethodActivity;

public class UnAccountActivity extends BaseActivity {
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.checkView)
    MyCheckView checkView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_account);
        initial();
    }

    @Override
    public void initView() {
        setTitle("账号注销");

    }

    @Override
    public void initData() {
        // Listeners are set up in initData, while initListener is not overridden in this class.
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.createBottomConfirm(activity, "提示", "确定要注销账号吗？注销账号将不可恢复",
                        "取消",
                        "确定", new DialogOnClickListener() {
                            @Override
                            public void cancel() {

                            }

                            @Override
                            public void sure() {
                                // Deletion is sent to the server only after the bottom dialog is
                                // confirmed. Cancelling and a failed request both leave every
                                // local state unchanged.
                                VipHttp.get().delUser(activity, new HttpCallBack() {
                                    @Override
                                    public void onSuccess(Object data) {
                                        UIUtils.toastByText("注销成功");
                                        // The local session is cleared first: every UserEntity row
                                        // is deleted, the token is set to an empty string, and uid
                                        // is set to 0, so nothing from the deleted account is left
                                        // for the next launch.
                                        PhoneApplication.getInstance().getDaoSession().getUserEntityDao().deleteAll();
                                        ValueUtils.setPrefsString("token", "");
                                        ValueUtils.setPrefsLong("uid", 0L);

                                        // PhoneApplication.destroyActivity is called before the
                                        // login screen starts, so that screen is not among the
                                        // activities it affects.
                                        PhoneApplication.getInstance().destroyActivity();

                                        //重新登录
                                        Intent intent = new Intent(activity, LoginMethodActivity.class);
                                        startActivity(intent);
                                        // Inside these callbacks finish() resolves to the
                                        // activity's own method, because none of the enclosing
                                        // anonymous classes declares one.
                                        finish();
                                    }

                                    @Override
                                    public void onFailure(String errorString) {

                                    }
                                });
                            }
                        });
            }
        });

        // This is the only place in the activity that enables the submit button, so deletion needs
        // the check view to signal completion first.
        checkView.setFinishListener(new MyCheckView.FinishListener() {
            @Override
            public void finish() {
                // Here finish is the listener's callback, not Activity.finish, so the screen stays
                // open.
                tv_submit.setEnabled(true);
            }
        });
    }
}
