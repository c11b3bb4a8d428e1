/*
 * Sends a product-suggestion feedback with two pictures from the Me tab, then reads it back from
 * the server API. A first send without content must be refused with a toast. After both pictures
 * are picked and text is typed, sending opens the success screen and closes the form. The server's
 * list and detail calls must then return the text and two picture URLs whose downloads match the
 * local files' sizes.
 */
package com.dorrevex.videotranslation.feedback;

import static com.dorrevex.videotranslation.TestPhoneApplication.waitUntil;
import static com.dorrevex.videotranslation.TestSupport.*;
import static com.dorrevex.videotranslation.feedback.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.ValueUtils;
import com.dorrevex.videotranslation.ui.main.MainActivity;
import com.dorrevex.videotranslation.ui.me.problem.FeckBackActivity;
import com.dorrevex.videotranslation.ui.me.problem.FeckBackAddActivity;
import com.dorrevex.videotranslation.ui.me.problem.FeckBackSuccessActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class FeedbackSendTest {

    @Test
    public void feedbackWithTwoPicturesIsSent() throws Exception {
        DeviceMedia.addPictures(2);
        MainActivity main = startOnMe("13900004401");
        meRow(main, "问题反馈").performClick();
        FeckBackActivity faq = next(main, FeckBackActivity.class);
        faq.findViewById(R.id.tv_add).performClick();
        FeckBackAddActivity add = next(faq, FeckBackAddActivity.class);
        RecyclerView types = add.findViewById(R.id.mRecyclerView);
        // The three feedback types load before one is chosen.
        waitUntil(() -> types.getAdapter().getItemCount() == 3);
        row(types, "产品建议").performClick();
        ((EditText) add.findViewById(R.id.et_contactWay)).setText("wx-4401");

        add.findViewById(R.id.tv_add).performClick();
        // Sending without content shows this toast and stays on the form.
        assertEquals("请输入您反馈的问题内容", ShadowToast.getTextOfLatestToast());

        RecyclerView tiles = add.findViewById(R.id.rv_pic);
        // Both device pictures are added, after which the tile list holds them plus the add tile.
        pickAll(add, tiles);
        row(tiles, 1).findViewById(R.id.rv_pic).performClick(); // previews a picked picture
        ((EditText) add.findViewById(R.id.et_content)).setText("导出的视频没有声音");
        add.findViewById(R.id.tv_add).performClick();
        started(add, FeckBackSuccessActivity.class);
        assertTrue(add.isFinishing());

        String query = "?appId=167&userId=" + user(ValueUtils.getPrefsString("token")).get("id").getAsLong();
        // The first entry in the user's list is taken as the feedback just sent.
        JsonObject sent = JsonParser.parseString(http("GET", "/restApi/feedback/list" + query, null, null))
                .getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("导出的视频没有声音", sent.get("content").getAsString());
        JsonArray urls = JsonParser.parseString(http("GET", "/restApi/feedback/feedbackGetInfo" + query + "&feedbackId="
                + sent.get("feedbackId").getAsLong(), null, null)).getAsJsonObject().getAsJsonArray("data").get(0)
                .getAsJsonObject().getAsJsonArray("urls");
        assertEquals(2, urls.size());
        for (int i = 0; i < 2; i++) {
            // Each URL is downloaded and its byte count compared with the picture at the same
            // index, so the URLs must come back in the order the pictures were picked.
            assertEquals(DeviceMedia.pictures.get(i).length(), new URL(urls.get(i).getAsString()).openStream().readAllBytes().length);
        }
    }
}
