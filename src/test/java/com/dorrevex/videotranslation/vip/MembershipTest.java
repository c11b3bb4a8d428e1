/*
 * Drives the Me tab, the VIP package screen, the payment records and the free-VIP tasks, each test
 * with its own phone number. openUpVip and openFreeTasks wait until the lists are bound before
 * returning. confirmPayDialog polls for the pay result dialog and accepts it. payingAs sets
 * ShadowPaidPayTask.paying only for the given action, so Alipay reports a payment as paid only
 * inside it. Outside it a payment ends with the failure dialog, as in the unpaid and records
 * tests.
 */
package com.dorrevex.videotranslation.vip;

import static com.dorrevex.videotranslation.TestPhoneApplication.waitUntil;
import static com.dorrevex.videotranslation.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.TestSupport;
import com.dorrevex.videotranslation.common.frame.dialog.VipBenefitsDialog;
import com.dorrevex.videotranslation.common.frame.permission.PermissionConstants;
import com.dorrevex.videotranslation.db.eventbus.VipEvent;
import com.dorrevex.videotranslation.ui.main.MainActivity;
import com.dorrevex.videotranslation.ui.me.vip.CostRecordActivity;
import com.dorrevex.videotranslation.ui.me.vip.PayThatActivity;
import com.dorrevex.videotranslation.ui.me.vip.ReceiveSuccessActivity;
import com.dorrevex.videotranslation.ui.me.vip.ShareInviteActivity;
import com.dorrevex.videotranslation.ui.me.vip.ShareSuccessActivity;
import com.dorrevex.videotranslation.ui.me.vip.UpVipActivity;
import com.dorrevex.videotranslation.ui.me.vip.VipFreeActivity;
import com.dorrevex.videotranslation.ui.web.WebActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MembershipTest {

    /** Opens the package screen from the Me tab's VIP card and waits for packages and pay types. */
    static UpVipActivity openUpVip(MainActivity main, int items) {
        // The VIP card on the Me tab opens the package screen, which TestSupport.next returns.
        TestSupport.meView(main).findViewById(R.id.rl_vip).performClick();
        UpVipActivity up = TestSupport.next(main, UpVipActivity.class);
        RecyclerView grid = up.findViewById(R.id.mRecyclerView);
        // The screen is returned only when all expected packages exist, the last one has a bound
        // view holder, and the Alipay row is visible. Otherwise the rows read later could still be
        // null.
        waitUntil(() -> grid.getAdapter().getItemCount() == items && grid.findViewHolderForAdapterPosition(items - 1) != null
                && up.findViewById(R.id.cl_alipay).getVisibility() == View.VISIBLE);
        return up;
    }

    /** Waits for the pay result dialog with the given message and confirms it. */
    static void confirmPayDialog(String message) {
        waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // No dialog, or one already hidden, counts as not yet shown.
            TextView tv = d == null || !d.isShowing() ? null : d.findViewById(R.id.tv_message);
            return tv != null && message.equals(tv.getText().toString());
        });
        // The click goes to the same dialog whose message was just matched.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
    }

    @Test
    public void meTabShowsProfileOfNewUser() {
        View me = TestSupport.meView(TestSupport.startOnMe("13900000331"));
        // The default name ends in the phone number's last four digits.
        waitUntil(() -> text(me, R.id.tv_name).equals("用户0331"));
        assertEquals("(手机号登陆)", text(me, R.id.tv_phone_rigth));
        assertEquals("去开通", text(me, R.id.tv_toVip));
        assertEquals(View.VISIBLE, me.findViewById(R.id.ll_vip_false).getVisibility());
        // The points line is hidden for a user without VIP.
        assertEquals(View.GONE, me.findViewById(R.id.tv_cishu).getVisibility());
    }

    @Test
    public void unpaidPurchaseLeavesUserAsBeforeAndLeavingShowsOffer() {
        MainActivity main = TestSupport.startOnMe("13900000341");
        UpVipActivity up = openUpVip(main, 3);
        RecyclerView grid = up.findViewById(R.id.mRecyclerView);
        assertEquals("月度会员", text(grid.findViewHolderForAdapterPosition(0).itemView, R.id.tv_name));
        // Package 0 shows 100 points and one month's validity on two lines.
        assertEquals("100积分\n有效期：1个月", text(grid.findViewHolderForAdapterPosition(0).itemView, R.id.tv_power));

        up.findViewById(R.id.cl_alipay).performClick();
        // Outside payingAs, Alipay reports the payment as failed.
        confirmPayDialog("支付失败");
        up.findViewById(R.id.cl_wechatpay).performClick();
        confirmPayDialog("支付失败");
        // WeChat pay also ends in the failure dialog, and a toast asks to install WeChat.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(up.isFinishing());
        // Failed payments leave the Me tab unchanged.
        assertEquals("去开通", text(TestSupport.meView(main), R.id.tv_toVip));

        // Leaving the package screen shows the VipBenefitsDialog offer with a 10-minute countdown
        // and Alipay preselected. Closing it finishes the screen.
        up.onBackPressed();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof VipBenefitsDialog && offer.isShowing());
        assertEquals("00:10:00", text(offer.getWindow().getDecorView(), R.id.tv_time));
        assertEquals(R.id.rb_alipay, ((RadioGroup) offer.findViewById(R.id.rg_pay)).getCheckedRadioButtonId());
        offer.findViewById(R.id.iv_close).performClick();
        waitUntil(up::isFinishing);
    }

    /** Runs the action with the test as the payer (ShadowPaidPayTask). */
    static void payingAs(Runnable action) {
        // The flag is static, so finally clears it even when the action throws; otherwise later
        // payments in the run would report paid.
        ShadowPaidPayTask.paying = true;
        try {
            action.run();
        } finally {
            ShadowPaidPayTask.paying = false;
        }
    }

    public static class VipEvents {
        final List<VipEvent> got = new ArrayList<>();

        @Subscribe
        public void on(VipEvent e) {
            got.add(e);
        }
    }

    /**
     * ShadowPaidPayTask replaces PayTask.payV2. The Alipay SDK package is listed as instrumented
     * so Robolectric can shadow a class outside Android.
     */
    @Test
    @Config(shadows = ShadowPaidPayTask.class, instrumentedPackages = "com.alipay.sdk.app")
    public void paidPurchaseMakesUserVip() throws Exception {
        MainActivity main = TestSupport.startOnMe("13900000342");
        UpVipActivity up = openUpVip(main, 3);
        RecyclerView grid = up.findViewById(R.id.mRecyclerView);
        // Row 1 is picked, which the Me tab later shows as the yearly package.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_bg).performClick();
        assertEquals(1, up.getAdapter().selectposition);

        VipEvents events = new VipEvents();
        // The subscriber is registered before paying and removed in finally, so it does not
        // outlive the test.
        EventBus.getDefault().register(events);
        try {
            payingAs(() -> {
                up.findViewById(R.id.cl_alipay).performClick();
                confirmPayDialog("支付成功");
            });
        } finally {
            EventBus.getDefault().unregister(events);
        }
        // Exactly one VipEvent is posted for one paid order.
        assertEquals(1, events.got.size());
        assertTrue(up.isFinishing());
        View me = TestSupport.meView(main);
        waitUntil(() -> text(me, R.id.tv_toVip).equals("已开通"));
        assertEquals("年度会员", text(me, R.id.tv_vip_name));
        assertEquals("积分：1510", text(me, R.id.tv_cishu));
        // Only the first digit of the expiry year is checked, since the date depends on the day of
        // the run.
        assertTrue(text(me, R.id.tv_vip_end_time).startsWith("到期时间：2"));
    }

    @Test
    public void packageAgreementShowsRuleText() {
        UpVipActivity up = openUpVip(TestSupport.startOnMe("13900000351"), 3);
        // The agreement link opens the rule page.
        up.findViewById(R.id.tv_pay_xz).performClick();
        PayThatActivity rule = TestSupport.next(up, PayThatActivity.class);
        assertEquals("套餐服务协议", text(rule.getWindow().getDecorView(), R.id.top_content));
        assertTrue(text(rule.getWindow().getDecorView(), R.id.tv_info).startsWith("套餐服务说明"));
    }

    @Test
    @Config(shadows = ShadowPaidPayTask.class, instrumentedPackages = "com.alipay.sdk.app")
    public void paymentRecordsListOrdersAndPayAnUnpaidOne() throws Exception {
        UpVipActivity up = openUpVip(TestSupport.startOnMe("13900000361"), 3);
        // A failed payment still leaves an unpaid order, the only row in the records list.
        up.findViewById(R.id.cl_alipay).performClick();
        confirmPayDialog("支付失败");
        up.findViewById(R.id.tv_vip_order).performClick();
        CostRecordActivity records = TestSupport.next(up, CostRecordActivity.class);
        waitUntil(() -> records.rv_list.findViewHolderForAdapterPosition(0) != null);
        View row = records.rv_list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(1, records.rv_list.getAdapter().getItemCount());
        // The row title joins the package name, the pay type and the payment state.
        assertEquals("月度会员  (支付宝)  未支付", text(row, R.id.tv_name));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_pay).getVisibility());

        payingAs(() -> {
            // The unpaid row's pay button retries the same order, this time as paid.
            row.findViewById(R.id.tv_pay).performClick();
            confirmPayDialog("支付成功");
        });
        // The list reloads after paying, so the holder is looked up again on each poll until the
        // price reads ￥30.
        waitUntil(() -> records.rv_list.findViewHolderForAdapterPosition(0) != null && text(
                records.rv_list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_price).equals("￥30"));
        // A paid row no longer offers the pay button.
        assertEquals(View.GONE, records.rv_list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_pay).getVisibility());
    }

    /** Opens the free VIP tasks from the package grid's free entry (shown when freeMemberStatus is 1). */
    static RecyclerView openFreeTasks(MainActivity main, ActivityController<?>[] free) {
        // With freeMemberStatus set to 1 the grid gets a fourth entry, so 4 items are awaited and
        // position 3 is the free entry.
        PhoneApplication.getInstance().freeMemberStatus = 1;
        UpVipActivity up = openUpVip(main, 4);
        ((RecyclerView) up.findViewById(R.id.mRecyclerView)).findViewHolderForAdapterPosition(3).itemView
                .findViewById(R.id.rl_bg).performClick();
        // The controller is passed back through the one-slot array, so callers can reach the
        // free-tasks activity as well as the returned list.
        free[0] = TestSupport.start(up, VipFreeActivity.class);
        RecyclerView tasks = free[0].get().findViewById(R.id.rv_list);
        // Three tasks are expected, with the third bound before rows are read.
        waitUntil(() -> tasks.getAdapter().getItemCount() == 3 && tasks.findViewHolderForAdapterPosition(2) != null);
        return tasks;
    }

    @Test
    public void finishedFreeVipTaskRewardIsClaimed() {
        MainActivity main = TestSupport.startOnMe("13900000371");
        waitUntil(() -> PhoneApplication.getInstance().getUserEntity() != null);
        // A second account is registered with the first user's id passed along, which brings the
        // invite task to 1/1.
        TestSupport.register("13900000372", "secret1", String.valueOf(PhoneApplication.getInstance().getUserEntity().getUserId()), "1");
        ActivityController<?>[] free = new ActivityController<?>[1];
        RecyclerView tasks = openFreeTasks(main, free);
        View done = tasks.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("邀请1位好友注册", text(done, R.id.tv_title));
        assertEquals("1/1", text(done, R.id.tv_progress));
        assertEquals("待领取", text(done, R.id.tv_action));
        // The third task is still open.
        assertEquals("去完成", text(tasks.findViewHolderForAdapterPosition(2).itemView, R.id.tv_action));

        done.findViewById(R.id.tv_action).performClick();
        // Claiming the finished task opens the receive-success page, whose cancel button finishes
        // it.
        ReceiveSuccessActivity received = TestSupport.next(free[0].get(), ReceiveSuccessActivity.class);
        received.findViewById(R.id.tv_cancel).performClick();
        assertTrue(received.isFinishing());
    }

    @Test
    public void inviteCardSharesThenShowsShareSuccess() {
        MainActivity main = TestSupport.startOnMe("13900000381");
        waitUntil(() -> PhoneApplication.getInstance().getUserEntity() != null);
        // The user has given the app file access before; the device has shared storage.
        shadowOf(main.getApplication()).grantPermissions(PermissionConstants.getFileInfo().permissions);
        // Shared storage is added here, as the comment above the permission grant describes.
        ShadowEnvironment.addExternalDir("sdcard");
        ActivityController<?>[] free = new ActivityController<?>[1];
        RecyclerView tasks = openFreeTasks(main, free);
        // The third task's action leads to the invite card.
        tasks.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_action).performClick();
        ActivityController<ShareInviteActivity> share = TestSupport.start(free[0].get(), ShareInviteActivity.class);
        ShareInviteActivity invite = share.get();
        View card = invite.getWindow().getDecorView();
        waitUntil(() -> text(card, R.id.tv_title).equals("邀请你一起使用"));
        assertEquals("注册即送积分", text(card, R.id.tv_description));
        waitUntil(() -> ((ImageView) card.findViewById(R.id.iv_link_pic)).getDrawable() != null);
        // The card is tied to the current user as inviter and to task 2.
        assertEquals(PhoneApplication.getInstance().getUserEntity().getUserId(), invite.seniorUserId);
        assertEquals(2, invite.taskDisid);

        card.findViewById(R.id.ll_qq).performClick();
        // Sharing to QQ without QQ installed gives a toast and stays on the card.
        assertEquals("您还没有安装QQ", ShadowToast.getTextOfLatestToast());
        // Pausing and resuming the card, as after coming back from a share target, opens the
        // share-success page.
        share.pause().resume();
        ShareSuccessActivity done = TestSupport.next(invite, ShareSuccessActivity.class);
        RecyclerView recommend = done.rv_list;
        waitUntil(() -> recommend.findViewHolderForAdapterPosition(0) != null);
        // Tapping the first recommended item must start WebActivity, the class handed to
        // TestSupport.start.
        recommend.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestSupport.start(done, WebActivity.class);
    }
}
