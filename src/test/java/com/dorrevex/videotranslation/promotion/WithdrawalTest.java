/*
 * Earns a 9-yuan balance through one invitee's purchase, then walks the withdrawal form. Amounts
 * of zero and amounts above the balance are refused with toasts, the account picker refuses an
 * empty choice and reports a failure for Alipay, and a 5-yuan request goes through. Resuming the
 * promotion centre must then show the reduced balance, the withdrawn total and one pending record.
 */
package com.dorrevex.videotranslation.promotion;

import static com.dorrevex.videotranslation.TestPhoneApplication.waitUntil;
import static com.dorrevex.videotranslation.TestSupport.*;
import static com.dorrevex.videotranslation.feedback.AppTestSupport.*;
import static com.dorrevex.videotranslation.promotion.PromotionSupport.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.ui.main.MainActivity;
import com.dorrevex.videotranslation.ui.promotion.PromotionAppActivity;
import com.dorrevex.videotranslation.ui.promotion.WithdrawalAccountActivity;
import com.dorrevex.videotranslation.ui.promotion.WithdrawalActivity;
import com.dorrevex.videotranslation.ui.promotion.WithdrawalEndActivity;
import com.dorrevex.videotranslation.ui.promotion.WithdrawalSuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WithdrawalTest {

    @Test
    public void amountsOutsideTheBalanceAreRefusedAndAValidOneIsSent() {
        String me = invited("13900004201", null);
        buy(invited("13900004202", me), 1); // 30 yuan: 900 fen, 9 yuan, to me
        MainActivity main = startApp("13900004201");
        // The controller is kept, not just the activity, so the centre can be paused and resumed
        // later to reload its figures.
        ActivityController<PromotionAppActivity> centre = Robolectric.buildActivity(PromotionAppActivity.class,
                new Intent(main, PromotionAppActivity.class)).setup();
        waitUntil(() -> text(centre.get(), R.id.tv_balance).equals("9"));
        centre.get().findViewById(R.id.tv_withdrawal).performClick();
        WithdrawalActivity form = next(centre.get(), WithdrawalActivity.class);
        assertEquals("可提现：9元", text(form, R.id.tv_withdraw_info));
        EditText amount = form.findViewById(R.id.et_amount);
        // Zero is the lower bound, and 9.01 is one fen over the 9-yuan balance, the smallest
        // amount that must be refused.
        amount.setText("0");
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("提现金额必须大于0", ShadowToast.getTextOfLatestToast());
        amount.setText("9.01");
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("提现金额大于可提现金额", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.ll_account).performClick();
        WithdrawalAccountActivity account = next(form, WithdrawalAccountActivity.class);
        account.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择提现方式", ShadowToast.getTextOfLatestToast());
        // Choosing Alipay asks for the account details, which fail here, so no account gets
        // chosen.
        account.findViewById(R.id.ll_zfb).performClick();
        assertEquals("获取支付宝信息失败", ShadowToast.getTextOfLatestToast());

        // The same form object is used after the account screen was started, and the request is
        // accepted with no account chosen.
        amount.setText("5");
        form.findViewById(R.id.tv_submit).performClick();
        started(form, WithdrawalSuccessActivity.class);

        // Pausing and resuming makes the centre fetch its figures again, leaving 9 − 5 = 4.
        centre.pause().resume();
        waitUntil(() -> text(centre.get(), R.id.tv_balance).equals("4"));
        assertEquals("¥5", text(centre.get(), R.id.tv_withdrawalMoney));
        centre.get().findViewById(R.id.ll_withdrawalMoney).performClick();
        WithdrawalEndActivity records = next(centre.get(), WithdrawalEndActivity.class);
        RecyclerView list = records.findViewById(R.id.rv_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // The new withdrawal is listed with the status "处理中".
        row(list, "处理中");
    }
}
