package com.dorrevex.videotranslation.vip;

import static com.dorrevex.videotranslation.TestPhoneApplication.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.TestPhoneApplication;
import com.dorrevex.videotranslation.common.frame.common.ValueUtils;
import com.dorrevex.videotranslation.ui.init.SplashActivity;
import com.dorrevex.videotranslation.ui.main.MainActivity;
import com.dorrevex.videotranslation.ui.main.MeFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Signs test users up at the stand-in server as the app does and opens the app on the Me tab. */
final class VipTestSupport {

    private VipTestSupport() {
    }

    static String http(String method, String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:"
                    + TestPhoneApplication.server.getPort() + path).openConnection();
            c.setRequestMethod(method);
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Asks for an SMS code and reads it from the line the server prints. */
    static String smsCode(String phone) {
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            http("GET", "/api/validatorCode?phone=" + phone, null);
        } finally {
            System.setOut(old);
        }
        Matcher m = Pattern.compile("\\[sms] code for " + phone + ": (\\d{6})").matcher(buf.toString());
        if (!m.find()) {
            throw new AssertionError("no SMS code for " + phone);
        }
        return m.group(1);
    }

    /** Registers an account with a password, invited by inviterId for task taskId ("" for none). */
    static void register(String phone, String inviterId, String taskId) {
        String answer = http("POST", "/api/register", "{\"phone\":\"" + phone + "\",\"code\":\"" + smsCode(phone)
                + "\",\"password\":\"secret1\",\"inviterId\":\"" + inviterId + "\",\"taskId\":\"" + taskId + "\"}");
        assertTrue(answer, answer.contains("\"code\":200"));
    }

    /** Logs in by SMS code (creating the account) and saves the token as the login screen does. */
    static void login(String phone) {
        String answer = http("POST", "/api/login/account", "{\"phone\":\"" + phone + "\",\"code\":\"" + smsCode(phone) + "\"}");
        Matcher m = Pattern.compile("\"access_token\":\"(\\w+)\"").matcher(answer);
        if (!m.find()) {
            throw new AssertionError(answer);
        }
        ValueUtils.setPrefsInt("isFristPrivacy", 1);
        ValueUtils.setPrefsInt("isPrivacy", 1);
        ValueUtils.setPrefsInt("loginType", 4);
        ValueUtils.setPrefsString("token", m.group(1));
    }

    /** Logs the phone in, starts the app from its launcher screen and switches to the Me tab. */
    static MainActivity startOnMeTab(String phone) {
        login(phone);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        main.findViewById(R.id.MeView).performClick();
        return main;
    }

    /** The Me tab's view as MainActivity shows it. */
    static View meView(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no Me tab");
    }

    /** Starts the activity the given one started last, checking its class. */
    static <T extends Activity> ActivityController<T> start(Activity from, Class<T> type) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }
}
