/*
 * Covers the feedback history and its reply thread. A feedback is first posted straight to the
 * server API for the signed-in user, then reached from the Me tab through the feedback screen's
 * top-right button. In the thread screen a reply with text and one picked picture is sent from a
 * dialog. After the screen pauses and resumes, the list must show that reply as the second
 * message, with a visible one-picture grid.
 */
package com.dorrevex.videotranslation.feedback;

import static com.dorrevex.videotranslation.TestPhoneApplication.waitUntil;
import static com.dorrevex.videotranslation.TestSupport.*;
import static com.dorrevex.videotranslation.feedback.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.ValueUtils;
import com.dorrevex.videotranslation.ui.main.MainActivity;
import com.dorrevex.videotranslation.ui.me.problem.FeckBackActivity;
import com.dorrevex.videotranslation.ui.me.problem.FeckBackListActivity;
import com.dorrevex.videotranslation.ui.me.problem.FeckBackSuccessActivity;
import com.dorrevex.videotranslation.ui.me.problem.FeedBackMsgActivity;
import com.dorrevex.videotranslation.ui.me.problem.dialog.FeedBackMsgDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FeedbackReplyTest {

    @Test
    public void historyListsFeedbackAndAReplyWithAPictureIsShown() throws Exception {
        // One picture is put on the device, so the reply carries exactly one.
        DeviceMedia.addPictures(1);
        MainActivity main = startOnMe("13900004501");
        // an earlier feedback, sent as the feedback screen sends it
        http("POST", "/restApi/feedback/feedbackAdd", null, "{\"appId\":\"167\",\"userId\":" + user(ValueUtils.getPrefsString("token")).get("id")
                + ",\"content\":\"字幕时间不准\",\"contactWay\":\"qq-4501\",\"contentType\":1,\"urls\":[]}");
        meRow(main, "问题反馈").performClick();
        FeckBackActivity faq = next(main, FeckBackActivity.class);
        faq.findViewById(R.id.top_rightLy).performClick();
        FeckBackListActivity history = next(faq, FeckBackListActivity.class);
        RecyclerView list = history.findViewById(R.id.rv_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        row(list, "字幕时间不准").performClick();

        // Held as a controller so the screen can be paused and resumed later.
        ActivityController<FeedBackMsgActivity> thread = start(history, FeedBackMsgActivity.class);
        ListView messages = thread.get().findViewById(R.id.lv_list);
        // The adapter can be missing until the thread loads; the posted feedback is its only
        // message.
        waitUntil(() -> messages.getAdapter() != null && messages.getAdapter().getCount() == 1);
        thread.get().findViewById(R.id.tv_add).performClick();
        // The dialog opened by tv_add is the most recent one shown.
        FeedBackMsgDialog dialog = (FeedBackMsgDialog) ShadowDialog.getLatestDialog();
        pickAll(thread.get(), dialog.findViewById(R.id.rv_pic));
        ((EditText) dialog.findViewById(R.id.et_content)).setText("这是出错时的截图");
        dialog.findViewById(R.id.tv_add).performClick();
        started(thread.get(), FeckBackSuccessActivity.class);
        // Sending closes the dialog and opens the success screen.
        assertFalse(dialog.isShowing());

        // The list is expected to reach two messages only after this pause and resume.
        thread.pause().resume();
        waitUntil(() -> messages.getAdapter().getCount() == 2);
        // Builds the second row directly from the adapter, without laying out the list.
        View reply = messages.getAdapter().getView(1, null, messages);
        assertEquals("这是出错时的截图", ((TextView) reply.findViewById(R.id.tv_content)).getText().toString());
        android.widget.GridView pictures = reply.findViewById(R.id.gv_list);
        assertEquals(View.VISIBLE, pictures.getVisibility());
        assertEquals(1, pictures.getAdapter().getCount());
    }
}
