/*
 * Lets the user edit one profile field, by default the nickname, and send it to the server. The
 * caller passes "key" and "value" in the intent: key names the field sent to VipHttp.updateUser,
 * and value fills the text box. Tapping the right-hand title-bar text submits the request. On
 * success the name is copied into the application-wide UserEntity and saved through the DAO
 * session. The activity then returns RESULT_OK so the caller can reread the name from that shared
 * entity.
 */
package com.dorrevex.videotranslation.ui.me.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.DensityUtil;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;
import com.dorrevex.videotranslation.common.frame.common.UIUtils;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.db.entity.UserEntity;
import com.dorrevex.videotranslation.http.VipHttp;
import com.dorrevex.videotranslation.ui.BaseActivity;

public class SetUserNameActivity extends BaseActivity {
    /**
     * Both come from the launching intent and stay null if the extras are missing. SettingActivity
     * sends "name" and the current nickname.
     */
    String key, value;
    @BindView(R.id.et_name)
    EditText et_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the layout first means the decor view searched by
        // SetUserNameActivity_ViewBinding already holds et_name.
        setContentView(R.layout.activity_set_user_name);
        initial();
    }

    @Override
    public void init() {
        key = getIntent().getStringExtra("key");
        value = getIntent().getStringExtra("value");
    }

    @Override
    public void initView() {
        setTitle("修改昵称");
        top_rightLy.setVisibility(View.VISIBLE);
        top_rightText.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        // A null value leaves the box empty rather than failing.
        et_name.setText(value);
        top_rightText.setText("提交");
        // The base title-bar text is restyled as a rounded submit button, 30 dp high with 14 dp
        // side padding, converted to pixels through DensityUtil for this activity's display.
        top_rightText.setTextColor(activity.getResources().getColor(R.color.text_white_color));
        top_rightText.setBackgroundResource(R.drawable.btn_blue_r15_click);
        top_rightText.setHeight(DensityUtil.dip2px(activity, 30));
        top_rightText.setPadding(DensityUtil.dip2px(activity, 14), 0, DensityUtil.dip2px(activity, 14), 0);
    }

    @Override
    protected void rightClick() {
        // The name is captured as final so the asynchronous callback stores exactly the text that
        // was sent, even if the box is edited meanwhile.
        final String name = et_name.getText().toString();
        // Text that StringUtils.isNotEmpty rejects sends no request and only shows a toast.
        if (StringUtils.isNotEmpty(name)) {
            VipHttp.get().updateUser(key, name, activity, new HttpCallBack() {
                @Override
                public void onSuccess(Object data) {
                    // The update touches only the name of the shared entity and writes it through
                    // the DAO session, so both the in-memory user and the database match the
                    // server.
                    UserEntity userEntity = PhoneApplication.getInstance().getUserEntity();
                    userEntity.setName(name);
                    PhoneApplication.getInstance().getDaoSession().update(userEntity);
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onFailure(String errorString) {
                    // On failure the screen stays open with its text, so the user can retry.
                    UIUtils.toastByText(errorString);
                }
            });
        } else {
            UIUtils.toastByText("昵称不能为空");
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void leftClick() {
        super.leftClick();
        // The keyboard is hidden after the base back handling runs.
        StringUtils.hideSystemKeyBoard(activity);
    }
}
