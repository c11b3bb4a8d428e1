/*
 * Drives the home screen's report flow from start to finish. It puts two pictures in device media
 * and signs in an account, then opens the report form from the home icon. On the form it picks the
 * third report type from the dialog, types a description, attaches pictures and sends. Sending
 * must start the success screen and finish the form.
 */
package com.dorrevex.videotranslation.feedback;

import static com.dorrevex.videotranslation.TestPhoneApplication.waitUntil;
import static com.dorrevex.videotranslation.TestSupport.*;
import static com.dorrevex.videotranslation.feedback.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.ui.main.MainActivity;
import com.dorrevex.videotranslation.ui.report.ReportActivity;
import com.dorrevex.videotranslation.ui.report.ReportSuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @Test
    public void homeReportWithTypeReasonAndPicturesIsSent() throws Exception {
        DeviceMedia.addPictures(2);
        MainActivity main = startApp("13900002201");
        View report = main.findViewById(R.id.iv_main_report);
        // The icon turns visible only after the home screen has loaded, so the test polls instead
        // of asserting at once.
        waitUntil(() -> report.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_main_report).getVisibility());
        report.performClick();
        ReportActivity form = next(main, ReportActivity.class);
        // mList fills after the form starts, so the steps below run only once it holds four
        // entries.
        waitUntil(() -> form.mList.size() == 4);

        form.findViewById(R.id.ll_report).performClick();
        ListView types = ShadowDialog.getLatestDialog().findViewById(R.id.lv_select);
        // Clicks the row the adapter builds for position 2, with position and id both 2, which is
        // the third type in the list.
        types.performItemClick(types.getAdapter().getView(2, null, types), 2, 2);
        assertEquals("侵犯权益", ((TextView) form.findViewById(R.id.tv_report)).getText().toString());
        ((EditText) form.findViewById(R.id.et_content)).setText("视频盗用了我的作品");
        pickAll(form, form.findViewById(R.id.rv_pic));
        form.findViewById(R.id.tv_add).performClick();

        started(form, ReportSuccessActivity.class);
        assertTrue(form.isFinishing());
    }
}
