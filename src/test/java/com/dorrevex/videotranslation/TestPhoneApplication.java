package com.dorrevex.videotranslation;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorrevex.stubserver.StubServer;
import com.dorrevex.videotranslation.common.frame.common.ButtonUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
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
        }
        // Each test starts as a fresh launch: no tap just made, no subscribers left by the screens
        // of earlier tests (Robolectric does not destroy them).
        try {
            Field last = ButtonUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        super.onCreate();
        String url = "http://127.0.0.1:" + server.getPort();
        baseUrl = url + "/";
        feedbackUrl = url + "/";
        shareUrl = url;
    }

    /**
     * Runs the main looper until the condition holds, while the app's background requests go on;
     * fails after 20 seconds.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
