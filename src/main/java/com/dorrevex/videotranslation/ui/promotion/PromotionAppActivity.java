/*
 * Shows a promoter's earnings dashboard: balance, invite count, withdrawn and total income, plus a
 * per-level breakdown switched by three tabs. One shared IncomeDetailsBean is filled piece by
 * piece. The totals call starts the level-0 call when it succeeds, the base-settings call runs
 * alongside it, and the level-1 and level-2 calls are scheduled with a 1000 delay. Tab taps and
 * the navigation rows read whatever the bean holds at tap time. Everything is requested again in
 * onResume, so returning from a child screen reloads the figures.
 */
package com.dorrevex.videotranslation.ui.promotion;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.db.bean.IncomeDetailsBean;
import com.dorrevex.videotranslation.db.bean.TuiGuangXxBean;
import com.dorrevex.videotranslation.http.PromotionHttp;
import com.dorrevex.videotranslation.ui.BaseActivity;
import com.dorrevex.videotranslation.ui.me.vip.ShareInviteActivity;

public class PromotionAppActivity extends BaseActivity {
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.tv_receiveAllCount)
    TextView tv_receiveAllCount;
    @BindView(R.id.tv_withdrawalMoney)
    TextView tv_withdrawalMoney;
    @BindView(R.id.iv_submit)
    ImageView iv_submit;//分享推广
    @BindView(R.id.tv_allIncome)
    TextView tv_allIncome;
    @BindView(R.id.tv_all)
    TextView tv_all;
    @BindView(R.id.tv_one)
    TextView tv_one;
    @BindView(R.id.tv_two)
    TextView tv_two;
    @BindView(R.id.tv_receiveCount)
    TextView tv_receiveCount;
    @BindView(R.id.tv_consumptionNumb)
    TextView tv_consumptionNumb;
    @BindView(R.id.tv_sumPrice)
    TextView tv_sumPrice;
    @BindView(R.id.tv_income)
    TextView tv_income;
    @BindView(R.id.tv_todayReceiveCount)
    TextView tv_todayReceiveCount;
    @BindView(R.id.tv_todayIncome)
    TextView tv_todayIncome;
    @BindView(R.id.tv_todaySumPrice)
    TextView tv_todaySumPrice;
    @BindView(R.id.tv_todayconsumptionNumb)
    TextView tv_todayconsumptionNumb;
    @BindView(R.id.tv_withdrawal)
    TextView tv_withdrawal;//提现
    @BindView(R.id.ll_invite)
    LinearLayout ll_invite;//邀请好友
    @BindView(R.id.ll_withdrawalMoney)
    LinearLayout ll_withdrawalMoney;//累计提现
    @BindView(R.id.ll_allIncome)
    LinearLayout ll_allIncome;//累计收益
    @BindView(R.id.tv_commonProblem)
    TextView tv_commonProblem;//常见问题

    /**
     * Single accumulator shared by every callback and click handler. Each response copies only its
     * own fields into it, so data from different requests sits side by side. It is only mutated,
     * never replaced, and is handed whole to child screens as an extra.
     */
    IncomeDetailsBean incomeDetailsBean = new IncomeDetailsBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_app);
        initial();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests live here rather than in onCreate, so they run on first display and again each
        // time the user comes back to this screen.
        initRequest();
    }

    @Override
    public void initView() {
        // Clears the header background and switches the back icon and title text to white.
        ll_head_top.setBackground(null);
        top_leftButton.setImageResource(R.drawable.icon_back_white_btn);
        setTitle("推广赚钱");
        top_content.setTextColor(activity.getResources().getColor(R.color.text_white_color));
    }

    @Override
    public void initListener() {
        iv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ShareInviteActivity.class);
                intent.putExtra("type", 3);
                activity.startActivity(intent);
            }
        });
        // The three tabs behave like a radio group: each shows its level's breakdown and gives
        // only itself the white rounded background. If that level's data is still null,
        // updateTuiGuang leaves the numbers unchanged while the highlight still moves.
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTuiGuang(incomeDetailsBean.appTuiGuangXxVOAll);
                tv_all.setBackgroundResource(R.drawable.shape_white_r5);
                tv_one.setBackground(null);
                tv_two.setBackground(null);
            }
        });
        tv_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTuiGuang(incomeDetailsBean.appTuiGuangXxVoOne);
                tv_all.setBackground(null);
                tv_one.setBackgroundResource(R.drawable.shape_white_r5);
                tv_two.setBackground(null);
            }
        });
        tv_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTuiGuang(incomeDetailsBean.appTuiGuangXxVoTwo);
                tv_all.setBackground(null);
                tv_one.setBackground(null);
                tv_two.setBackgroundResource(R.drawable.shape_white_r5);
            }
        });
        tv_withdrawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, WithdrawalActivity.class);
                // Balance and withdrawal rule come from different requests (promotion and
                // promotionBase), so both must have succeeded for the withdrawal screen to receive
                // real values.
                intent.putExtra("balance", incomeDetailsBean.incomeBalance);
                intent.putExtra("withdrawalNotice", incomeDetailsBean.cashOutRule);
                startActivity(intent);
            }
        });

        ll_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, InviteActivity.class);
                // Hands over the shared bean under the key "IncomeDetailsBean";
                // RevenueTotalActivity reads it back with getSerializableExtra under the same key,
                // so the string must match on both sides.
                intent.putExtra("IncomeDetailsBean", incomeDetailsBean);
                startActivity(intent);
            }
        });
        ll_withdrawalMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, WithdrawalEndActivity.class);
                intent.putExtra("IncomeDetailsBean", incomeDetailsBean);
                startActivity(intent);
            }
        });
        ll_allIncome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, RevenueTotalActivity.class);
                intent.putExtra("IncomeDetailsBean", incomeDetailsBean);
                startActivity(intent);
            }
        });
    }


    @Override
    public void initRequest() {
        // Only the totals request calls requestSuccess or requestFail, so it alone ends the
        // loading state; the other requests finish without touching it.
        requestLoading();
        addHttp(PromotionHttp.get().promotion(new HttpCallBack<IncomeDetailsBean>() {
            @Override
            public void onSuccess(IncomeDetailsBean bean) {
                requestSuccess();
                // Copies just the three money fields instead of replacing the bean, so fields set
                // by the other callbacks survive.
                incomeDetailsBean.totalIncomeAmount = bean.totalIncomeAmount;
                incomeDetailsBean.cashOutAmount = bean.cashOutAmount;
                incomeDetailsBean.incomeBalance = bean.incomeBalance;
                updateData(bean);

                // Level 0, the All breakdown, is fetched only after the totals succeed. Its result
                // is shown at once, whereas levels 1 and 2 are only stored until their tab is
                // tapped.
                addHttp(PromotionHttp.get().promotionIncome(0, new HttpCallBack<TuiGuangXxBean>() {
                    @Override
                    public void onSuccess(TuiGuangXxBean bean) {
                        incomeDetailsBean.appTuiGuangXxVOAll = bean;
                        updateTuiGuang(incomeDetailsBean.appTuiGuangXxVOAll);
                    }

                    // A level-0 failure is ignored: the panel keeps its previous numbers and no
                    // message is shown.
                    @Override
                    public void onFailure(String msg) {

                    }
                }));

            }

            @Override
            public void onFailure(String msg) {
                requestFail(msg);
            }
        }));
        addHttp(PromotionHttp.get().promotionBase(new HttpCallBack<IncomeDetailsBean>() {
            @Override
            public void onSuccess(IncomeDetailsBean bean) {
                // Stores the withdrawal rule, the limits and both reward proportions for the child
                // screens; none of them is displayed on this screen.
                incomeDetailsBean.cashOutRule = bean.cashOutRule;
                incomeDetailsBean.levelRewardProportion = bean.levelRewardProportion;
                incomeDetailsBean.maxCashOutAmount = bean.maxCashOutAmount;
                incomeDetailsBean.minCashOutAmount = bean.minCashOutAmount;
                incomeDetailsBean.secondLevelRewardProportion = bean.secondLevelRewardProportion;

                // The common-problems text arrives as HTML and is rendered as styled text.
                tv_commonProblem.setText(Html.fromHtml(bean.problem));

            }

            // On failure the rule fields and the problems text stay as they were, and the user is
            // not told.
            @Override
            public void onFailure(String msg) {

            }
        }));


        // Levels 1 and 2 are requested through the application's delayed runner with a delay
        // argument of 1000, whether or not the totals call succeeded.
        PhoneApplication.getInstance().runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                addHttp(PromotionHttp.get().promotionIncome(1, new HttpCallBack<TuiGuangXxBean>() {
                    @Override
                    public void onSuccess(TuiGuangXxBean bean) {
                        // Stored only; it reaches the screen when the matching tab is tapped.
                        incomeDetailsBean.appTuiGuangXxVoOne = bean;
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Unlike level 0, failures for levels 1 and 2 are reported through
                        // requestFail.
                        requestFail(msg);
                    }
                }));
                addHttp(PromotionHttp.get().promotionIncome(2, new HttpCallBack<TuiGuangXxBean>() {
                    @Override
                    public void onSuccess(TuiGuangXxBean bean) {
                        incomeDetailsBean.appTuiGuangXxVoTwo = bean;
                    }

                    @Override
                    public void onFailure(String msg) {
                        requestFail(msg);
                    }
                }));
            }
        }, 1000);

    }

    /**
     * Fills the header figures from the totals response, then tries the All panel with that
     * response's appTuiGuangXxVOAll. When that field is null, the panel is left to the level-0
     * callback.
     */
    public void updateData(IncomeDetailsBean bean) {
        // Only the balance is divided by 100.0 before formatting, e.g. 1234 becomes 12.34. The
        // withdrawn and total amounts go to PriceToYuan unchanged.
        tv_balance.setText(StringUtils.PriceToYuan(bean.incomeBalance / 100.0));
        // Concatenating with "" turns the count into text, since setText with an int would be read
        // as a string resource id.
        tv_receiveAllCount.setText("" + bean.invitedPeopleNum);
        tv_withdrawalMoney.setText("¥" + StringUtils.PriceToYuan(bean.cashOutAmount));
        tv_allIncome.setText("¥" + StringUtils.PriceToYuan(bean.totalIncomeAmount));
        updateTuiGuang(bean.appTuiGuangXxVOAll);
    }

    /**
     * Writes one level's eight figures, counts prefixed with ":" and money with ":¥". A null bean
     * does nothing, so a missing level never clears earlier values.
     */
    public void updateTuiGuang(TuiGuangXxBean bean) {
        if (bean != null) {
            tv_receiveCount.setText(":" + bean.totalInvitedPeopleNum);
            tv_consumptionNumb.setText(":" + bean.totalExpenditureNum);
            tv_sumPrice.setText(":¥" + StringUtils.PriceToYuan(bean.totalExpenditureAmount));
            tv_income.setText(":¥" + StringUtils.PriceToYuan(bean.totalIncome));
            tv_todayReceiveCount.setText(":" + bean.todayInvitedPeopleNum);
            tv_todayIncome.setText(":¥" + StringUtils.PriceToYuan(bean.todayIncome));
            tv_todaySumPrice.setText(":¥" + StringUtils.PriceToYuan(bean.todayExpenditureAmount));
            tv_todayconsumptionNumb.setText(":" + bean.todayExpenditureNum);
        }
    }


}
