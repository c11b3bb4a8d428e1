/*
 * Builds a two-level invitation chain with two paid orders, then checks the promotion centre's
 * figures, its level switch, the invitee lists and the income records. Each purchase is confirmed
 * by the payment side at once, so the commissions exist before the app starts. The expected values
 * follow from 30% of a first-level order plus 10% of a second-level one.
 */
package com.dorrevex.videotranslation.promotion;

import static com.dorrevex.videotranslation.TestPhoneApplication.waitUntil;
import static com.dorrevex.videotranslation.TestSupport.*;
import static com.dorrevex.videotranslation.feedback.AppTestSupport.*;
import static com.dorrevex.videotranslation.promotion.PromotionSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.ui.main.MainActivity;
import com.dorrevex.videotranslation.ui.promotion.InviteActivity;
import com.dorrevex.videotranslation.ui.promotion.PromotionAppActivity;
import com.dorrevex.videotranslation.ui.promotion.RevenueTotalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PromotionCentreTest {

    @Test
    public void balancesInviteesOnBothLevelsAndIncomeAreShown() {
        // The first user has no inviter, and each returned token becomes the inviter of the next
        // phone, giving me, then friend, then friendOfFriend.
        String me = invited("13900004101", null);
        String friend = invited("13900004102", me);
        String friendOfFriend = invited("13900004103", friend);
        buy(friend, 1);          // 30 yuan: 30% to me
        buy(friendOfFriend, 2);  // 198 yuan: 10% to me
        MainActivity main = startApp("13900004101");
        // the Me menu hides the promotion entry; the screen is started as its menu row would
        PromotionAppActivity centre = Robolectric.buildActivity(PromotionAppActivity.class,
                new Intent(main, PromotionAppActivity.class)).setup().get();
        waitUntil(() -> text(centre, R.id.tv_receiveCount).equals(":2"));
        // 30 × 0.3 = 9 plus 198 × 0.1 = 19.8 gives 28.8, shown bare as the balance and with ¥ as
        // the total income.
        assertEquals("28.8", text(centre, R.id.tv_balance));
        assertEquals("¥28.8", text(centre, R.id.tv_allIncome));
        assertEquals("2", text(centre, R.id.tv_receiveAllCount));
        // The summed price of the invitees' orders: 30 + 198 = 228.
        assertEquals(":¥228", text(centre, R.id.tv_sumPrice));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the level figures are asked for a second later
        // The level tab is clicked on every poll because the delayed level request may land after
        // an earlier click. Level two holds only friendOfFriend, so its income is 19.8 and its
        // count 1.
        waitUntil(() -> {
            centre.findViewById(R.id.tv_two).performClick();
            return text(centre, R.id.tv_income).equals(":¥19.8");
        });
        assertEquals(":1", text(centre, R.id.tv_receiveCount));

        centre.findViewById(R.id.ll_invite).performClick();
        InviteActivity invites = next(centre, InviteActivity.class);
        ViewPager pager = invites.findViewById(R.id.view_pager);
        // Tab 0 lists the direct invitee and tab 1 the second-level one. instantiateItem returns
        // each page's fragment without swiping the pager.
        for (int tab = 0; tab < 2; tab++) {
            Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, tab);
            RecyclerView list = page.getView().findViewById(R.id.rv_list);
            waitUntil(() -> list.getAdapter().getItemCount() == 1);
            row(list, tab == 0 ? "用户4102" : "用户4103");
        }

        centre.findViewById(R.id.ll_allIncome).performClick();
        RevenueTotalActivity income = next(centre, RevenueTotalActivity.class);
        assertEquals("¥28.8", text(income, R.id.tv_count));
        RecyclerView records = income.findViewById(R.id.rv_list);
        // There is one income record per paid order, each named after its buyer.
        waitUntil(() -> records.getAdapter().getItemCount() == 2);
        row(records, "用户4103-购买会员");
        row(records, "用户4102-购买会员");
    }
}
