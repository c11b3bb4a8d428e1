/*
 * Takes a withdrawal amount and submits it to the payout account type stored on the user. The
 * balance and an optional HTML notice arrive as Intent extras. The balance is displayed, can be
 * copied into the amount field, and caps the amount accepted on submit. The account row opens
 * WithdrawalAccountActivity for a result, and a RESULT_OK from it redraws the payout row from the
 * stored user. A successful request runs this screen's back action and opens
 * WithdrawalSuccessActivity.
 */
package com.dorrevex.videotranslation.ui.promotion;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.CheckUtils;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;
import com.dorrevex.videotranslation.common.frame.common.TextChangedUtils;
import com.dorrevex.videotranslation.common.frame.common.UIUtils;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.db.entity.UserEntity;
import com.dorrevex.videotranslation.http.PromotionHttp;
import com.dorrevex.videotranslation.ui.BaseActivity;

public class WithdrawalActivity extends BaseActivity {
    @BindView(R.id.et_amount)
    EditText et_amount;
    @BindView(R.id.tv_withdraw_info)
    TextView tv_withdraw_info;
    @BindView(R.id.tv_withdraw_all)
    TextView tv_withdraw_all;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.ll_account)
    LinearLayout ll_account;
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    @BindView(R.id.tv_null)
    TextView tv_null;
    @BindView(R.id.tv_withdrawalNotice)
    TextView tv_withdrawalNotice;
    /**
     * Upper bound for submitted amounts, and the value the withdraw-all tap copies into the field.
     */
    double balance;
    String withdrawalNotice;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal);
        initial();
    }

    @Override
    public void init() {
        // The starter puts the balance as an int in fen; it is kept in yuan. A missing "balance"
        // extra gives 0, so every amount is rejected as too large.
        balance=getIntent().getIntExtra("balance",0)/100.0;
        withdrawalNotice=getIntent().getStringExtra("withdrawalNotice");
    }

    @Override
    public void initView() {
        setTitle("提现");
        top_rightButton.setImageResource(R.drawable.ic_withdrawal_order);
        // The notice is set, as HTML, only when the extra is non-empty; otherwise the view is left
        // untouched.
        if (StringUtils.isNotEmpty(withdrawalNotice)){
            tv_withdrawalNotice.setText(Html.fromHtml(withdrawalNotice));
        }
        TextChangedUtils.editTextPrice(et_amount);
    }

    @Override
    public void initData() {
        tv_withdraw_info.setText("可提现："+ StringUtils.PriceToYuan(balance)+"元");
        updatePay();
    }

    @Override
    public void initListener() {
        tv_withdraw_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills the field with the whole balance and puts the cursor at its end, so
                // further typing appends.
                et_amount.setText(StringUtils.PriceToYuan(balance));
                et_amount.setSelection(et_amount.length());
            }
        });

        ll_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(activity, WithdrawalAccountActivity.class);
                startActivityForResult(intent,1);
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An input that checkPrice maps to 0 or less is rejected first. Next the balance
                // cap applies: with balance 12.34, an input of 12.35 is refused and 12.34 passes.
                double amount= CheckUtils.checkPrice(et_amount.getText().toString());
                if (amount<=0){
                    UIUtils.toastByText("提现金额必须大于0");
                }else if (amount>balance){
                    UIUtils.toastByText("提现金额大于可提现金额");
                }else {
                    UserEntity userEntity=PhoneApplication.getInstance().getUserEntity();
                    // The amount is multiplied by 100 to send fen, the unit the balance extra
                    // used. Type 1 sends the WeChat account and any other type sends the Alipay
                    // account.
                    PromotionHttp.get().withdrawalApplication(
                            userEntity.getAccountType(),
                            StringUtils.getPrice(amount*100),
                            userEntity.getAccountType()==1?userEntity.getWxAccount():userEntity.getZfbAccount(),
                            activity, new HttpCallBack<String>() {
                        @Override
                        public void onSuccess(String data) {
                            // This screen's back action, which also hides the keyboard, runs
                            // before the success screen is opened.
                            leftClick();
                            Intent intent=new Intent(activity,WithdrawalSuccessActivity.class);
                            startActivity(intent);

                        }

                        @Override
                        public void onFailure(String msg) {

                        }
                    });

                }
            }
        });
    }

    /**
     * Only types 1 and 2 change the row, swapping the empty text for the service's label and icon;
     * any other value leaves the views as they were. Because it reads the stored user, it shows
     * whatever WithdrawalAccountActivity saved.
     */
    public void updatePay(){
        UserEntity userEntity=PhoneApplication.getInstance().getUserEntity();
        if (userEntity.getAccountType()==1){
            tv_null.setVisibility(View.GONE);
            tv_pay.setText("微信");
            tv_pay.setVisibility(View.VISIBLE);
            tv_pay.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_withdrawal_wx),null,null,null);
        }else if (userEntity.getAccountType()==2){
            tv_null.setVisibility(View.GONE);
            tv_pay.setText("支付宝");
            tv_pay.setVisibility(View.VISIBLE);
            tv_pay.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_withdrawal_zfb),null,null,null);
        }
    }

    @Override
    public void leftClick() {
        super.leftClick();
        StringUtils.hideSystemKeyBoard(activity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the account screen; a cancelled return leaves the payout row
        // unchanged.
        if (resultCode==RESULT_OK){
            if (requestCode==1){
                updatePay();
            }
        }
    }
}
