package com.dorrevex.videotranslation.feedback;

import static com.dorrevex.videotranslation.TestPhoneApplication.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.TestPhoneApplication;
import com.dorrevex.videotranslation.common.frame.common.ValueUtils;
import com.dorrevex.videotranslation.ui.init.SplashActivity;
import com.dorrevex.videotranslation.ui.main.MainActivity;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.utils.DoubleUtils;

import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Signs test users in at the stand-in server as the app does and drives the app's screens. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    public static String http(String method, String path, String json, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:"
                    + TestPhoneApplication.server.getPort() + path).openConnection();
            c.setRequestMethod(method);
            if (token != null) {
                c.setRequestProperty("token", token);
            }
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
            http("GET", "/api/validatorCode?phone=" + phone, null, null);
        } finally {
            System.setOut(old);
        }
        Matcher m = Pattern.compile("\\[sms] code for " + phone + ": (\\d{6})").matcher(buf.toString());
        if (!m.find()) {
            throw new AssertionError("no SMS code for " + phone);
        }
        return m.group(1);
    }

    /** Registers an account as the register screen does, invited by inviterId ("" for none). */
    public static void register(String phone, String inviterId) {
        String answer = http("POST", "/api/register", "{\"phone\":\"" + phone + "\",\"code\":\"" + smsCode(phone)
                + "\",\"password\":\"secret1\",\"inviterId\":\"" + inviterId + "\",\"platformType\":\"android\"}", null);
        assertEquals(answer, true, answer.contains("\"code\":200"));
    }

    /** Logs in by SMS code and returns the token. */
    public static String token(String phone) {
        String answer = http("POST", "/api/login/account", "{\"phone\":\"" + phone + "\",\"code\":\"" + smsCode(phone) + "\"}", null);
        Matcher m = Pattern.compile("\"access_token\":\"(\\w+)\"").matcher(answer);
        if (!m.find()) {
            throw new AssertionError(answer);
        }
        return m.group(1);
    }

    /** Saves a login as the login screen does, starts the app from its launcher screen and returns MainActivity. */
    public static MainActivity startApp(String phone) {
        ValueUtils.setPrefsInt("isFristPrivacy", 1);
        ValueUtils.setPrefsInt("isPrivacy", 1);
        ValueUtils.setPrefsInt("loginType", 4);
        ValueUtils.setPrefsString("token", token(phone));
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        MainActivity main = next(splash, MainActivity.class);
        TestPhoneApplication.waitUntil(() -> com.dorrevex.videotranslation.PhoneApplication.getInstance().getUserEntity() != null);
        return main;
    }

    /** Starts the activity the given one started last, checking its class. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return start(from, type).get();
    }

    public static <T extends Activity> ActivityController<T> start(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The user's id on the server (as /api/appUser tells the app). */
    public static long userId(String token) {
        return JsonParser.parseString(http("GET", "/api/appUser", null, token)).getAsJsonObject()
                .getAsJsonObject("data").get("id").getAsLong();
    }

    /** Lays out a list and returns its row at the position. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Lays out a list and returns its row showing the text. */
    public static View row(RecyclerView list, String text) {
        row(list, 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text);
    }

    public static boolean hasText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The Me tab's menu row with the title. */
    public static View meRow(MainActivity main, String title) {
        main.findViewById(R.id.MeView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return row(main.findViewById(R.id.rv_list_setting), title);
    }

    /** Picks every picture the media store lists, through the feedback screen's add tile. */
    public static void pickAll(android.app.Activity from, RecyclerView tiles) throws ReflectiveOperationException {
        // The picker ignores a tap within 600 ms of its last one; the test clock restarts with each test.
        Field lastTap = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0);
        row(tiles, tiles.getAdapter().getItemCount() - 1).findViewById(R.id.rv_pic).performClick();
        PictureSelectorSupporterActivity picker = next(from, PictureSelectorSupporterActivity.class);
        RecyclerView grid = picker.findViewById(com.luck.picture.lib.R.id.recycler);
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= DeviceMedia.pictures.size());
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            View check = row(grid, i).findViewById(com.luck.picture.lib.R.id.btnCheck);
            if (check != null) {
                check.performClick();
            }
        }
        picker.findViewById(com.luck.picture.lib.R.id.ps_complete_select).performClick();
        waitUntil(() -> tiles.getAdapter().getItemCount() == DeviceMedia.pictures.size() + 1);
    }

}
