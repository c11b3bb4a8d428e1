/*
 * Lets the user choose whether withdrawals go to a WeChat or an Alipay account, and links either
 * account if the user does not have one stored yet. The choice is held in accountType. initData
 * sets it from the stored user. Tapping a row whose account exists selects that row and swaps the
 * two checkbox images. Tapping a row with no account starts that service's authorization instead.
 * Linking and submitting both write to the application's UserEntity and update it through the DAO
 * session. Submitting with a type chosen ends the screen with RESULT_OK; with accountType still 0
 * it only shows a toast.
 */
package com.dorrevex.videotranslation.ui.promotion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.UmengUtil;
import com.dorrevex.videotranslation.common.frame.alipay.AliPay;
import com.dorrevex.videotranslation.common.frame.alipay.InterFace.PayCallbackInterFace;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;
import com.dorrevex.videotranslation.common.frame.common.UIUtils;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.db.entity.UserEntity;
import com.dorrevex.videotranslation.http.PromotionHttp;
import com.dorrevex.videotranslation.ui.BaseActivity;

import java.util.Map;

import timber.log.Timber;

public class WithdrawalAccountActivity extends BaseActivity {
    @BindView(R.id.ll_zfb)
    LinearLayout ll_zfb;
    @BindView(R.id.ll_wx)
    LinearLayout ll_wx;
    @BindView(R.id.iv_zfb)
    ImageView iv_zfb;
    @BindView(R.id.tv_zfb_state)
    TextView tv_zfb_state;
    @BindView(R.id.tv_zfb_account)
    TextView tv_zfb_account;
    @BindView(R.id.tv_zfb_bind)
    TextView tv_zfb_bind;
    @BindView(R.id.tv_wx_account)
    TextView tv_wx_account;
    @BindView(R.id.tv_wx_bind)
    TextView tv_wx_bind;
    @BindView(R.id.iv_wx)
    ImageView iv_wx;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.tv_wx_state)
    TextView tv_wx_state;

    // 1 = WeChat, 2 = Alipay
    int accountType=0;
    /**
     * Created in init and used only by the WeChat row, to clear an earlier authorization and then
     * log in.
     */
    UmengUtil mUmengUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_account);
        initial();


    }

    @Override
    public void init() {
        mUmengUtil=new UmengUtil();
    }

    @Override
    public void initView() {
        setTitle("提现设置");
    }

    /**
     * Each row depends only on its own stored account. If the account is non-empty, the row hides
     * the bind prompt, shows the account text and the bound label, and is ticked only when the
     * stored type matches it. accountType is copied from the user only when at least one account
     * exists, so with neither stored it stays 0. Example: WeChat stored, Alipay empty, stored type
     * 1 gives accountType 1, WeChat ticked, and the Alipay bind prompt shown.
     */
    @Override
    public void initData() {
        UserEntity userEntity=PhoneApplication.getInstance().getUserEntity();
        if (StringUtils.isNotEmpty(userEntity.getWxAccount())){
            accountType=userEntity.getAccountType();
            tv_wx_bind.setVisibility(View.GONE);
            tv_wx_account.setVisibility(View.VISIBLE);
            tv_wx_state.setText("(已绑定)");
            if (accountType==1){
                iv_wx.setImageResource(R.drawable.authsdk_checkbox_checked_bg);
            }
        }else {
            tv_wx_bind.setVisibility(View.VISIBLE);
            tv_wx_account.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(userEntity.getZfbAccount())){
            accountType=userEntity.getAccountType();
            tv_zfb_bind.setVisibility(View.GONE);
            tv_zfb_account.setVisibility(View.VISIBLE);
            tv_zfb_state.setText("(已绑定)");
            if (accountType==2){
                iv_zfb.setImageResource(R.drawable.authsdk_checkbox_checked_bg);
            }
        }else {
            tv_zfb_bind.setVisibility(View.VISIBLE);
            tv_zfb_account.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        ll_zfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When an Alipay account is already stored, the tap just selects it: accountType
                // becomes 2 and only the Alipay checkbox appears ticked.
                if (StringUtils.isNotEmpty(PhoneApplication.getInstance().getUserEntity().getZfbAccount())){
                    accountType=2;
                    iv_zfb.setImageResource(R.drawable.authsdk_checkbox_checked_bg);
                    iv_wx.setImageResource(R.drawable.authsdk_checkbox_uncheck_bg);
                }else {
                    // Otherwise Alipay authorization starts and its success code goes to
                    // selectAiliPayUserInfo. Only when that request succeeds is the code stored
                    // and the row switched to bound. Linking does not select the account; a second
                    // tap does.
                    new AliPay(activity)
                            .openAuthScheme(new PayCallbackInterFace() {
                                @Override
                                public void success(String code) {
                                    PromotionHttp.get().selectAiliPayUserInfo(code, activity, new HttpCallBack<Map<String, String>>() {
                                        @Override
                                        public void onSuccess(Map<String, String> data) {
                                            UserEntity userEntity=PhoneApplication.getInstance().getUserEntity();
                                            userEntity.setZfbAccount(code);
                                            PhoneApplication.getInstance().setUserEntity(userEntity);
                                            // The application's copy and the database row are both
                                            // updated, so later reads of either see the new
                                            // account.
                                            PhoneApplication.getInstance().getDaoSession().update(userEntity);
                                            tv_zfb_bind.setVisibility(View.GONE);
                                            tv_zfb_account.setVisibility(View.VISIBLE);
                                            tv_zfb_state.setText("(已绑定)");
                                        }

                                        @Override
                                        public void onFailure(String msg) {

                                        }
                                    });

                                }

                                @Override
                                public void fail() {

                                }
                            });
                }


            }
        });

        ll_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a WeChat account is already stored, the tap selects it: accountType becomes
                // 1 and only the WeChat checkbox appears ticked.
                if (StringUtils.isNotEmpty(PhoneApplication.getInstance().getUserEntity().getWxAccount())){
                    accountType=1;
                    iv_wx.setImageResource(R.drawable.authsdk_checkbox_checked_bg);
                    iv_zfb.setImageResource(R.drawable.authsdk_checkbox_uncheck_bg);
                }else {
                    // Any earlier WeChat authorization is deleted before logging in again; the uid
                    // passed to isData is what gets stored as the WeChat account.
                    mUmengUtil.umengDeleteOauth(activity,SHARE_MEDIA.WEIXIN);
                    mUmengUtil.shareLoginUmeng(activity, SHARE_MEDIA.WEIXIN, new UmengUtil.LonginUmeng(){
                        @Override
                        public void isData(String uid, String name, String iconurl) {
                            Timber.e("uid:"+uid);
                            UserEntity userEntity=PhoneApplication.getInstance().getUserEntity();
                            userEntity.setWxAccount(uid);
                            PhoneApplication.getInstance().setUserEntity(userEntity);
                            PhoneApplication.getInstance().getDaoSession().update(userEntity);
                            tv_wx_bind.setVisibility(View.GONE);
                            tv_wx_account.setVisibility(View.VISIBLE);
                            tv_wx_state.setText("(已绑定)");
                        }


                    });
                }

            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The saved type is the one WithdrawalActivity reads to pick the destination
                // account. RESULT_OK makes that screen redraw its payout row.
                if (accountType>0){
                    UserEntity userEntity=PhoneApplication.getInstance().getUserEntity();
                    userEntity.setAccountType(accountType);
                    PhoneApplication.getInstance().setUserEntity(userEntity);
                    PhoneApplication.getInstance().getDaoSession().update(userEntity);

                    Intent intent=new Intent();
                    setResult(RESULT_OK,intent);
                    finish();
                }else {
                    UIUtils.toastByText("请选择提现方式");
                }
            }
        });

    }
}
