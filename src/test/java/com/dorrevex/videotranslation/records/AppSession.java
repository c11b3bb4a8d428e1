package com.dorrevex.videotranslation.records;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.TestPhoneApplication;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;
import com.dorrevex.videotranslation.common.frame.common.ValueUtils;
import com.dorrevex.videotranslation.ui.init.SplashActivity;
import com.dorrevex.videotranslation.ui.main.MainActivity;
import com.dorrevex.videotranslation.ui.main.RecordFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A signed-in user of the stand-in server, made through its API as the app's SMS login makes one,
 * and the app started for that user from its launcher screen.
 */
final class AppSession {
    final String token;

    private AppSession(String token) {
        this.token = token;
    }

    /** Logs the phone in with an SMS code and saves the token and consent as the app keeps them. */
    static AppSession login(String phone) {
        PrintStream out = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        System.setOut(new PrintStream(seen, true));
        try {
            call("GET", "/api/validatorCode?phone=" + phone, null, null);
        } finally {
            System.setOut(out);
        }
        Matcher m = Pattern.compile("code for " + phone + ": (\\d+)").matcher(seen.toString());
        m.find();
        JsonObject body = new JsonObject();
        body.addProperty("phone", phone);
        body.addProperty("code", m.group(1));
        String token = call("POST", "/api/login/account", null, body).getAsJsonObject("data").get("access_token").getAsString();
        ValueUtils.setPrefsInt("isPrivacy", 1);
        ValueUtils.setPrefsInt("loginType", 4);
        ValueUtils.setPrefsString("token", token);
        return new AppSession(token);
    }

    /** Submits a translation (type "video" or "audio") as the app's submit screens send it. */
    void submit(String type, String sourceUrl, long seconds) {
        JsonObject body = new JsonObject();
        body.addProperty("sourceUrl", sourceUrl);
        body.addProperty("sourceSecond", seconds);
        body.addProperty("sourceLanguage", "zh");
        body.addProperty("targetLanguage", "en");
        assertEquals(200, call("POST", "/api/" + type + "/translation", token, body).get("code").getAsInt());
    }

    /** Statuses of the user's records of one type, newest first, as the server lists them now. */
    String statuses(String type) {
        StringBuilder s = new StringBuilder();
        for (JsonElement e : call("GET", "/api/" + type + "/translation?pageSize=100", token, null).getAsJsonArray("data")) {
            s.append(e.getAsJsonObject().get("status").getAsInt());
        }
        return s.toString();
    }

    /** Puts a file in the object store as the upload SDK does and returns its address. */
    static String upload(String name, byte[] data) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(base() + "/b/" + name).openConnection();
            c.setRequestMethod("PUT");
            c.setDoOutput(true);
            try (OutputStream o = c.getOutputStream()) {
                o.write(data);
            }
            assertEquals(200, c.getResponseCode());
            return base() + "/files/" + name;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Starts the app as its icon does and returns the main screen it leads to. */
    static MainActivity startApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestPhoneApplication.waitUntil(() -> StringUtils.isNotEmpty(ValueUtils.getPrefsString("selectAbilityList")));
        return main;
    }

    /** Opens the records tab ("作品") of the main screen. */
    static RecordFragment openRecords(MainActivity main) {
        main.findViewById(R.id.ZuoPinView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecordFragment records = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            records = f instanceof RecordFragment ? (RecordFragment) f : records;
        }
        RecordFragment shown = records;
        TestPhoneApplication.waitUntil(() -> shown.getChildFragmentManager().getFragments().size() > 0);
        return shown;
    }

    /** Opens the filter popup under the anchor and picks the entry with the given name. */
    static void pick(View anchor, String name) {
        anchor.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(anchor.getContext().getSystemService(Context.WINDOW_SERVICE))).getViews();
        RecyclerView list = windows.get(windows.size() - 1).findViewById(R.id.recycled_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (name.equals(((TextView) item.findViewById(R.id.tv_content)).getText().toString())) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError("no entry " + name);
    }

    static String base() {
        return "http://127.0.0.1:" + TestPhoneApplication.server.getPort();
    }

    static JsonObject call(String method, String path, String token, JsonObject body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(base() + path).openConnection();
            c.setRequestMethod(method);
            if (token != null) {
                c.setRequestProperty("Authorization", "Bearer " + token);
            }
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream o = c.getOutputStream()) {
                    o.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
