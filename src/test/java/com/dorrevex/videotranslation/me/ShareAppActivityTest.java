/*
 * Opens the share screen from the Me tab on a device given shared storage and the media and
 * all-files permissions. The test waits for the title and card image to load and checks that
 * loading starts no activity. It then taps each share target: the uninstalled ones answer with a
 * toast. Sharing as a card hands off and shows a success toast when the screen resumes, and the
 * link mode shows its panel and routes the zone target like its parent target. The screen stays
 * open throughout.
 */
package com.dorrevex.videotranslation.me;

import static com.dorrevex.videotranslation.TestPhoneApplication.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.TestSupport;
import com.dorrevex.videotranslation.ui.main.MainActivity;
import com.dorrevex.videotranslation.ui.share.ShareAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareAppActivityTest {

    @Test
    public void shareShowsCardAndLinkAndEachTargetAnswers() {
        // a phone with shared storage, where the user already granted storage and all-files access
        Application app = RuntimeEnvironment.getApplication();
        // Adds an external storage directory before the screen starts, so storage checks find
        // shared storage.
        ShadowEnvironment.addExternalDir("sdcard");
        // The media permissions and the all-files permission are granted to the application before
        // the screen starts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        MainActivity main = TestSupport.startOnMe("13900000391");
        TestSupport.clickText(main.getWindow().getDecorView(), "软件分享");
        // The started intent is checked, then the screen is built from it with a kept controller
        // so that pause and resume can be driven later.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareAppActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ShareAppActivity> controller = Robolectric.buildActivity(ShareAppActivity.class, intent).setup();
        ShareAppActivity share = controller.get();

        TextView title = share.findViewById(R.id.tv_title);
        // The title and description arrive after setup, so the title text is awaited before the
        // values are compared.
        waitUntil(() -> title.getText().length() > 0);
        assertEquals("视频翻译", title.getText().toString());
        assertEquals("一键翻译视频和音频", ((TextView) share.findViewById(R.id.tv_description)).getText().toString());
        ImageView card = share.findViewById(R.id.iv_pic);
        waitUntil(() -> card.getDrawable() != null);
        // Loading the card must not start any other screen.
        assertNull(shadowOf(share).getNextStartedActivity());

        // the card as a picture: QQ and 抖音 are not installed
        share.findViewById(R.id.ll_qq).performClick();
        // A target whose app is not installed answers with a toast naming it, and nothing is
        // started.
        assertEquals("您还没有安装QQ", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.ll_douyin).performClick();
        assertEquals("您还没有安装抖音", ShadowToast.getTextOfLatestToast());
        // to WeChat friends: handed to the WeChat SDK, and the screen thanks the user on return
        share.findViewById(R.id.ll_wx).performClick();
        // Pausing and resuming stands for coming back from the share; the success toast is shown
        // on resume.
        controller.pause().resume();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // the link: QQ zone is a QQ share as well
        share.findViewById(R.id.tv_link).performClick();
        // Tapping the link label shows the link panel.
        assertEquals(View.VISIBLE, share.findViewById(R.id.ll_link).getVisibility());
        share.findViewById(R.id.ll_qqzone).performClick();
        assertEquals("您还没有安装QQ", ShadowToast.getTextOfLatestToast());
        // None of the taps closed the screen.
        assertFalse(share.isFinishing());
    }
}
