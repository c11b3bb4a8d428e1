package com.dorrevex.videotranslation.login;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.dorrevex.videotranslation.TestPhoneApplication;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** What the login tests share: the SMS codes the server prints, and its API as the app calls it. */
final class Accounts {

    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    static {
        PrintStream original = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public synchronized void write(int b) {
                original.write(b);
                printed.write(b);
            }

            @Override
            public synchronized void write(byte[] b, int off, int len) {
                original.write(b, off, len);
                printed.write(b, off, len);
            }
        }, true));
    }

    private Accounts() {
    }

    private static final Map<String, Integer> codesSeen = new HashMap<>();

    /** The next code the server prints for the phone, waiting for it. */
    static String smsCode(String phone) {
        List<String> codes = new ArrayList<>();
        int seen = codesSeen.getOrDefault(phone, 0);
        TestPhoneApplication.waitUntil(() -> {
            String text;
            synchronized (printed) {
                text = new String(printed.toByteArray(), StandardCharsets.UTF_8);
            }
            codes.clear();
            Matcher m = Pattern.compile("\\[sms] code for " + phone + ": (\\d+)").matcher(text);
            while (m.find()) {
                codes.add(m.group(1));
            }
            return codes.size() > seen;
        });
        codesSeen.put(phone, seen + 1);
        return codes.get(seen);
    }

    /** One request to the stand-in server, answering its envelope. */
    static JsonObject api(String method, String path, String json, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(TestPhoneApplication.getInstance().baseUrl
                    + path.substring(1)).openConnection();
            c.setRequestMethod(method);
            if (token != null) {
                c.setRequestProperty("token", token);
            }
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Registers an account with a password as RegisterActivity does; answers its login token. */
    static String register(String phone, String password) {
        api("GET", "/api/validatorCode?phone=" + phone, null, null);
        api("POST", "/api/register", "{\"phone\":\"" + phone + "\",\"code\":\"" + smsCode(phone)
                + "\",\"password\":\"" + password + "\"}", null);
        return api("POST", "/api/login/account", "{\"phone\":\"" + phone + "\",\"password\":\"" + password + "\"}", null)
                .getAsJsonObject("data").get("access_token").getAsString();
    }

    private static long lastTap;

    /**
     * A tap at least a second after the last one, so the app's guard against fast double taps
     * (on the wall clock) lets it through.
     */
    static void tap(View view) {
        long wait = lastTap + 1050 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        lastTap = System.currentTimeMillis();
    }
}
