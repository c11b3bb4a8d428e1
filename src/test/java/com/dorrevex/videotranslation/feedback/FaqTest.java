/*
 * Opens the feedback entry from the Me tab, picks the question containing 积分怎么计算 and checks that
 * the detail screen shows it with a Q： prefix and an answer beginning with A：.
 */
package com.dorrevex.videotranslation.feedback;

import static com.dorrevex.videotranslation.TestSupport.*;
import static com.dorrevex.videotranslation.feedback.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.TestPhoneApplication;
import com.dorrevex.videotranslation.ui.main.MainActivity;
import com.dorrevex.videotranslation.ui.me.problem.FeckBackActivity;
import com.dorrevex.videotranslation.ui.me.problem.FeckBackDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaqTest {

    @Test
    public void meFeedbackListsProblemsAndOpensAnswer() {
        MainActivity main = startOnMe("13900004301");
        meRow(main, "问题反馈").performClick();
        FeckBackActivity faq = next(main, FeckBackActivity.class);
        RecyclerView list = faq.findViewById(R.id.rv_list);
        // The question list loads asynchronously, so it is polled until it holds at least three
        // rows.
        TestPhoneApplication.waitUntil(() -> list.getAdapter().getItemCount() >= 3);
        row(list, "积分怎么计算").performClick();
        FeckBackDetailActivity detail = next(faq, FeckBackDetailActivity.class);
        assertEquals("Q：积分怎么计算？", ((TextView) detail.findViewById(R.id.tv_issue)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.tv_answer)).getText().toString().startsWith("A：视频翻译每分钟2积分"));
    }
}
