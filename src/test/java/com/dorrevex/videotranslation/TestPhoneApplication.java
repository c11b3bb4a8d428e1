package com.dorrevex.videotranslation;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorrevex.stubserver.StubServer;
import com.dorrevex.videotranslation.common.frame.common.ButtonUtils;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Robolectric uses this application in the tests (its name is the app's with "Test" before it): the
 * app as it is, pointed at a stand-in server that runs in-process on a free port of 127.0.0.1.
 */
public class TestPhoneApplication extends PhoneApplication {

    public static StubServer server;

    @Override
    public void onCreate() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            TestSupport.listenToServerLog();
        }
        // Each test starts as a fresh launch: no tap just made, no subscribers left by the screens
        // of earlier tests (Robolectric does not destroy them).
        forgetTaps();
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        super.onCreate();
        String url = TestSupport.url();
        baseUrl = url + "/";
        feedbackUrl = url + "/";
        shareUrl = url;
    }

    /**
     * The next tap comes a while after the last one: the app-wide double-tap filter (ButtonUtils,
     * on the wall clock) forgets the last tap instead of the test sleeping.
     */
    public static void forgetTaps() {
        ReflectionHelpers.setStaticField(ButtonUtils.class, "lastClickTime", 0L);
    }

    /**
     * Runs the main looper until the condition holds, while the app's background requests go on;
     * fails after 30 seconds.
     */
    public static void waitUntil(BooleanSupplier condition) {
        waitUntil(0, condition);
    }

    /** As waitUntil, the main looper's clock moving on by step ms a turn, for work the app posts with a delay. */
    public static void waitUntil(long step, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
