/*
 * Runs MainActivity the way SplashActivity hands over to it for a signed-in account. The tests
 * cover the function grid and its badges, tab changes from the bottom bar and from EventBus
 * events, the freeze notice, the ad popup, banner and floating entry, and the update offer through
 * to the installer intent. startFromSplash records each controller in screens, and closeScreens
 * destroys them after every test. afterFirstFrame holds RxAndroid main-thread work until setup
 * returns, then posts it in arrival order; the rotation step uses it as well. Tests that change
 * server ads or releases put them back in finally blocks.
 */
package com.dorrevex.videotranslation.main;

import static com.dorrevex.videotranslation.TestSupport.fragment;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.TestPhoneApplication;
import com.dorrevex.videotranslation.TestSupport;
import com.dorrevex.videotranslation.common.frame.common.ContentValue;
import com.dorrevex.videotranslation.common.frame.common.ValueUtils;
import com.dorrevex.videotranslation.common.frame.dialog.InterstitialDialog;
import com.dorrevex.videotranslation.db.eventbus.MainEvent;
import com.dorrevex.videotranslation.http.TestAccounts;
import com.dorrevex.videotranslation.ui.init.SplashActivity;
import com.dorrevex.videotranslation.ui.main.MainActivity;
import com.dorrevex.videotranslation.ui.main.MeFragment;
import com.dorrevex.videotranslation.ui.main.RecordFragment;
import com.dorrevex.videotranslation.ui.me.AboutActivity;
import com.dorrevex.videotranslation.ui.me.vip.UpVipActivity;
import com.dorrevex.videotranslation.ui.share.ShareAppActivity;

import com.liulishuo.filedownloader.FileDownloader;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/** The main screen as SplashActivity opens it for a signed-in user, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Controllers in creation order: index 0 is the splash and index 1 the main screen, which the
     * rotation step takes with screens.get(1).
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Closes the screens, so that none stays registered with the app-wide EventBus. */
    @After
    public void closeScreens() {
        // Destroying each controller runs the activity's teardown, which is what takes it off the
        // EventBus between tests.
        screens.forEach(ActivityController::destroy);
    }

    /** Starts the app from its launcher screen after consent and login, and follows it to MainActivity. */
    MainActivity startFromSplash() {
        // Both consent flags are written before the splash is built, so it starts with consent
        // already recorded.
        ValueUtils.setPrefsInt("isFristPrivacy", 1);
        ValueUtils.setPrefsInt("isPrivacy", 1);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        screens.add(splash);
        // Advances the main looper six seconds of virtual time so the splash's delayed hand-off
        // runs; its started intent is then read and checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Built from the intent the splash started, so MainActivity receives the extras the app
        // itself sets.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next);
        screens.add(main);
        return afterFirstFrame(() -> main.setup().get());
    }

    /**
     * On a phone the screen's first frame, which makes the tabs' views, comes before answers that
     * arrive after the screen started; Robolectric's setup() runs answers already queued first.
     * Answers are therefore held until the screen is laid out, then delivered in order.
     */
    static <T> T afterFirstFrame(Supplier<T> start) {
        // Held tasks are posted to the main looper, so they run after whatever setup already
        // queued.
        Handler main = new Handler(Looper.getMainLooper());
        List<Runnable> held = new ArrayList<>();
        // A one-element array lets the lambdas read a flag that the finally block flips; it is
        // read and written only while the held lock is held.
        boolean[] holding = {true};
        // Each scheduler RxAndroid asks for on the main thread becomes an executor that queues the
        // task while holding and posts it to the main looper afterwards.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.from(task -> {
            synchronized (held) {
                if (holding[0]) {
                    held.add(task);
                } else {
                    main.post(task);
                }
            }
        }));
        // The finally block also runs if setup throws, so the hook is always removed and later
        // tests get the normal main-thread scheduler.
        try {
            return start.get();
        } finally {
            synchronized (held) {
                holding[0] = false;
                // Releasing under the lock keeps a task arriving at the same moment from being
                // posted ahead of the held ones, so answers keep their order.
                held.forEach(main::post);
            }
            RxAndroidPlugins.reset();
        }
    }

    static RecyclerView loadedGrid(MainActivity main) {
        RecyclerView grid = main.findViewById(R.id.rv_function);
        // Both counts must reach 6: the adapter must have the items and the grid must have bound
        // six child views, which findViewHolderForAdapterPosition needs.
        TestPhoneApplication.waitUntil(() -> grid.getAdapter().getItemCount() == 6 && grid.getChildCount() == 6);
        return grid;
    }

    static String startedClass(MainActivity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        // getNextStartedActivity consumes the intent, so each call sees only activities started
        // since the last one; null means none.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void homeShowsTheServersFunctionsWithTheirBadges() {
        TestAccounts.signIn("13800000101");
        RecyclerView grid = loadedGrid(startFromSplash());
        String[] names = {"视频翻译", "音频翻译", "链接提取", "AI字幕", "视频拼接", "视频裁剪"};
        for (int i = 0; i < names.length; i++) {
            View item = grid.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(names[i], ((TextView) item.findViewById(R.id.tv_name)).getText().toString());
            // the stand-in marks the local tools (3, 5, 6) as free
            boolean free = i == 2 || i == 4 || i == 5;
            // A free tool shows its tip view; every other tool has it GONE.
            assertEquals(free ? View.VISIBLE : View.GONE, item.findViewById(R.id.tv_tip).getVisibility());
        }
    }

    @Test
    public void bottomBarAndEventsSwitchTabs() {
        TestAccounts.signIn("13800000102");
        MainActivity main = startFromSplash();
        loadedGrid(main);
        ViewPager tabs = main.findViewById(R.id.MeViewPage);

        // Each bottom-bar view selects one pager page: this one page 2, ZuoPinView page 1,
        // DistinguishView page 0.
        main.findViewById(R.id.MeView).performClick();
        assertEquals(2, tabs.getCurrentItem());
        View me = fragment(main, MeFragment.class).getView();
        TestPhoneApplication.waitUntil(() -> "用户0102".equals(((TextView) me.findViewById(R.id.tv_name)).getText().toString()));

        // The looper is idled before each tab change so that work left over from the previous tab
        // finishes first.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.ZuoPinView).performClick();
        assertEquals(1, tabs.getCurrentItem());
        ViewPager records = fragment(main, RecordFragment.class).getView().findViewById(R.id.view_pager);
        // The record tab holds six inner pages; the title of page 1 is checked to confirm their
        // order.
        assertEquals(6, records.getAdapter().getCount());
        assertEquals("音频翻译", records.getAdapter().getPageTitle(1).toString());

        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.DistinguishView).performClick();
        assertEquals(0, tabs.getCurrentItem());
        // Event code 10 with value 2 moves the outer pager to page 1 and the record pager to page
        // 2; code 11 then moves the record pager to page 1.
        EventBus.getDefault().post(new MainEvent<>(10, 2));
        assertEquals(1, tabs.getCurrentItem());
        assertEquals(2, records.getCurrentItem());
        EventBus.getDefault().post(new MainEvent<>(11, ""));
        assertEquals(1, records.getCurrentItem());

        // after a rotation the screen shows the restored tabs, and the events still reach them
        @SuppressWarnings("unchecked")
        MainActivity rotated = afterFirstFrame(() -> ((ActivityController<MainActivity>) screens.get(1)).recreate().get());
        shadowOf(Looper.getMainLooper()).idle();
        // The same event sent after recreation must reach the RecordFragment of the rotated
        // screen, which is looked up again because the old views are gone.
        EventBus.getDefault().post(new MainEvent<>(10, 2));
        assertEquals(2, ((ViewPager) fragment(rotated, RecordFragment.class).getView().findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void frozenAccountGetsTheFreezeNoticeInsteadOfAFunction() {
        String phone = "13800000103";
        TestAccounts.signIn(phone);
        // Freezes the account for 7 days with a reason; the notice text must contain both.
        TestPhoneApplication.server.freeze(phone, 7, "发布违规内容");
        MainActivity main = startFromSplash();
        RecyclerView grid = loadedGrid(main);
        // The click waits until the freeze details are stored in preferences, since the notice is
        // built from them.
        TestPhoneApplication.waitUntil(() -> !ValueUtils.getPrefsString("DisableVoBean").isEmpty());

        // The tap goes to the icon of the third tool rather than to the item view itself.
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_icon).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        String text = ((TextView) notice.findViewById(R.id.tv_message)).getText().toString();
        assertTrue(text, text.contains("7天") && text.contains("发布违规内容"));
        // The notice replaces the function: no activity is started.
        assertNull(startedClass(main));
    }

    @Test
    public void adsShowAndOpenTheScreensTheyName() {
        // The finally block clears the ads even when an assertion fails, so later tests start
        // without them.
        try {
            // Three ads are registered; the checks below expect the popup to open AboutActivity,
            // the banner UpVipActivity, and the floating entry, with its title, ShareAppActivity.
            TestPhoneApplication.server.putAd(3, 1, "关于我们", 8, "");
            TestPhoneApplication.server.putAd(4, 1, "分享有礼", 9, "0");
            TestPhoneApplication.server.putAd(6, 1, "开通会员", 5, "");
            TestAccounts.signIn("13800000104");
            MainActivity main = startFromSplash();
            loadedGrid(main);

            TestPhoneApplication.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof InterstitialDialog);
            Dialog popup = ShadowDialog.getLatestDialog();
            // The pager page container is the first child of cb_pic; one ad means one page, which
            // is awaited before clicking.
            ViewGroup popupPages = (ViewGroup) ((ViewGroup) popup.findViewById(R.id.cb_pic)).getChildAt(0);
            TestPhoneApplication.waitUntil(() -> popupPages.getChildCount() == 1);
            popupPages.getChildAt(0).performClick();
            assertEquals(AboutActivity.class.getName(), startedClass(main));

            View banner = main.findViewById(R.id.m_banner);
            assertEquals(View.VISIBLE, banner.getVisibility());
            ViewGroup bannerPages = (ViewGroup) ((ViewGroup) banner).getChildAt(0);
            TestPhoneApplication.waitUntil(() -> bannerPages.getChildCount() == 1);
            bannerPages.getChildAt(0).performClick();
            assertEquals(UpVipActivity.class.getName(), startedClass(main));

            assertEquals(View.VISIBLE, main.findViewById(R.id.rl_floating).getVisibility());
            assertEquals("分享有礼", ((TextView) main.findViewById(R.id.tv_floating_title)).getText().toString());
            main.findViewById(R.id.iv_floating).performClick();
            assertEquals(ShareAppActivity.class.getName(), startedClass(main));
        } finally {
            TestPhoneApplication.server.clearAds();
        }
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws IOException {
        // The package content is arbitrary; it only matters that the downloaded file matches it
        // byte for byte.
        byte[] apk = "stand-in package".getBytes();
        try {
            // The release is newer than the 1.0.0 the app reports, which triggers the update
            // prompt; the finally block restores 1.0.0 with no package.
            TestPhoneApplication.server.publishRelease("1.0.1", 1, "修复问题", apk);
            // Binds the downloader's service for this test; the finally block unbinds it again.
            TestSupport.bindDownloadService();
            TestAccounts.signIn("13800000105");
            MainActivity main = startFromSplash();
            TestPhoneApplication.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure) != null);
            Dialog prompt = ShadowDialog.getLatestDialog();
            assertEquals("检测到最新版本，是否更新？", ((TextView) prompt.findViewById(R.id.tv_message)).getText().toString());
            prompt.findViewById(R.id.tv_sure).performClick();

            // FileDownloader hands its result to the main thread after a few milliseconds
            TestPhoneApplication.waitUntil(() -> {
                // Each poll advances the main looper 20 ms so the downloader's posted callbacks
                // run; peek leaves the intent queued for the getNextStartedActivity call below.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                return shadowOf(main).peekNextStartedActivity() != null;
            });
            Intent install = shadowOf(main).getNextStartedActivity();
            // The installer is reached through a VIEW intent with the package-archive MIME type
            // and a content URI.
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("content", install.getData().getScheme());
            // The URI's last path segment is taken as the file name in DOWNLOAD_PATH; comparing
            // bytes proves the saved file is the published one.
            File saved = new File(ContentValue.DOWNLOAD_PATH, install.getData().getLastPathSegment());
            assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        } finally {
            TestPhoneApplication.server.publishRelease("1.0.0", 0, "", null);
            FileDownloader.getImpl().unBindService();
        }
    }
}
