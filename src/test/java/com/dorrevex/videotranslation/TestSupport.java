package com.dorrevex.videotranslation;

import static com.dorrevex.videotranslation.TestPhoneApplication.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorrevex.videotranslation.common.frame.common.ValueUtils;
import com.dorrevex.videotranslation.ui.init.SplashActivity;
import com.dorrevex.videotranslation.ui.main.MainActivity;
import com.dorrevex.videotranslation.ui.main.MeFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What the tests of all areas share: calls to the stand-in server, the SMS codes it prints, a
 * signed-in user as the app keeps one, and the screens the app starts.
 */
public final class TestSupport {

    private static final Pattern SMS = Pattern.compile("\\[sms] code for (\\S+): (\\d+)");
    private static final Map<String, String> codes = new ConcurrentHashMap<>();

    private TestSupport() {
    }

    /** The stand-in server's address. */
    public static String url() {
        return "http://127.0.0.1:" + TestPhoneApplication.server.getPort();
    }

    /** Reads the codes the server prints to stdout, as a developer would; the console still shows them. */
    static void listenToServerLog() {
        PrintStream console = System.out;
        StringBuilder line = new StringBuilder();
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                write(new byte[]{(byte) b}, 0, 1);
            }

            @Override
            public synchronized void write(byte[] b, int off, int len) {
                console.write(b, off, len);
                for (int i = off; i < off + len; i++) {
                    if (b[i] != '\n') {
                        line.append((char) b[i]);
                        continue;
                    }
                    Matcher m = SMS.matcher(line);
                    if (m.find()) {
                        codes.put(m.group(1), m.group(2));
                    }
                    line.setLength(0);
                }
            }
        }, true));
    }

    /** One request to the stand-in server as the app's HTTP layer sends it; answers the body. */
    public static String http(String method, String path, String token, String json) {
        return new String(request(method, path, token, json == null ? null : json.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
    }

    /** As http, answering the server's JSON envelope. */
    public static JsonObject api(String method, String path, String token, String json) {
        return JsonParser.parseString(http(method, path, token, json)).getAsJsonObject();
    }

    /** Stores the data under the path in the object store, as the upload SDK puts it. */
    public static void put(String path, byte[] data) {
        request("PUT", path, null, data);
    }

    private static byte[] request(String method, String path, String token, byte[] body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url() + path).openConnection();
            c.setRequestMethod(method);
            if (token != null) {
                c.setRequestProperty("token", token);
            }
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body);
                }
            }
            try (InputStream in = c.getInputStream()) {
                return in.readAllBytes();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The user's profile as /api/appUser tells the app. */
    public static JsonObject user(String token) {
        return api("GET", "/api/appUser", token, null).getAsJsonObject("data");
    }

    /** Takes the code the server last printed for the phone, waiting for one not taken yet. */
    public static String smsCode(String phone) {
        waitUntil(() -> codes.containsKey(phone));
        return codes.remove(phone);
    }

    /** Asks the server for a code as the app's code button does, and takes it. */
    public static String sendCode(String phone) {
        codes.remove(phone);
        http("GET", "/api/validatorCode?phone=" + phone, null, null);
        return smsCode(phone);
    }

    /** Registers the phone as the register screen does, invited by inviterId for task taskId ("" for none). */
    public static void register(String phone, String password, String inviterId, String taskId) {
        JsonObject body = new JsonObject();
        body.addProperty("phone", phone);
        body.addProperty("code", sendCode(phone));
        body.addProperty("password", password);
        body.addProperty("inviterId", inviterId);
        body.addProperty("taskId", taskId);
        body.addProperty("platformType", "android");
        JsonObject answer = api("POST", "/api/register", null, body.toString());
        assertEquals(answer.toString(), 200, answer.get("code").getAsInt());
    }

    /** Logs the phone in with an SMS code (registering it on first use); answers the token. */
    public static String token(String phone) {
        JsonObject body = new JsonObject();
        body.addProperty("phone", phone);
        body.addProperty("code", sendCode(phone));
        JsonObject answer = api("POST", "/api/login/account", null, body.toString());
        assertEquals(answer.toString(), 200, answer.get("code").getAsInt());
        return answer.getAsJsonObject("data").get("access_token").getAsString();
    }

    /** Logs the phone in and saves the token and the consent as the SMS login keeps them; answers the token. */
    public static String signIn(String phone) {
        String token = token(phone);
        ValueUtils.setPrefsInt("isFristPrivacy", 1);
        ValueUtils.setPrefsInt("isPrivacy", 1);
        ValueUtils.setPrefsInt("loginType", 4);
        ValueUtils.setPrefsString("token", token);
        return token;
    }

    /** Signs the phone in and starts the app from its launcher screen; answers MainActivity once the user is loaded. */
    public static MainActivity startApp(String phone) {
        signIn(phone);
        return startApp();
    }

    /** Starts the app from its launcher screen for the user signed in; answers MainActivity once the user is loaded. */
    public static MainActivity startApp() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        MainActivity main = next(splash, MainActivity.class);
        waitUntil(() -> PhoneApplication.getInstance().getUserEntity() != null);
        return main;
    }

    /** Signs the phone in, starts the app from its launcher screen and shows the Me tab, as a tap on its tab button does. */
    public static MainActivity startOnMe(String phone) {
        MainActivity main = startApp(phone);
        main.findViewById(R.id.MeView).performClick();
        return main;
    }

    /** Waits until the activity starts a screen and checks its class; answers the intent. */
    public static Intent started(Activity from, Class<? extends Activity> type) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the screen the activity started, checking its class. */
    public static <T extends Activity> ActivityController<T> start(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, started(from, type)).setup();
    }

    /** As start, answering the screen. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return start(from, type).get();
    }

    /** The fragment of the type that the activity shows. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The Me tab's view inside MainActivity. */
    public static View meView(MainActivity main) {
        return fragment(main, MeFragment.class).getView();
    }

    /**
     * Binding the download library's service answers with the service itself, as the system
     * would (Robolectric starts no bound services), and the storage it saves to has room.
     */
    public static void bindDownloadService() {
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        Application app = RuntimeEnvironment.getApplication();
        Class<FileDownloadService.SeparateProcessService> type = FileDownloadService.SeparateProcessService.class;
        Intent intent = new Intent(app, type);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type),
                Robolectric.buildService(type, intent).create().get().onBind(intent));
    }

    /** The first view under root, depth first, that passes the test; null if none. */
    public static View find(View root, Predicate<View> test) {
        if (test.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text a TextView under root shows. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text a TextView of the screen shows. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs a command (ffmpeg, ffprobe) on the host, checking it succeeds; answers its output. */
    public static String run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(out, 0, p.waitFor());
        return out;
    }

    /** A media file's length in seconds as ffprobe reads it. */
    public static double duration(String path) throws Exception {
        return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path).trim());
    }

    /** The first TextView under root showing exactly the text; null if none. */
    public static TextView withText(View root, String text) {
        return (TextView) find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** Clicks the on-screen item showing exactly the text (the text itself or the row holding it), and lets the main looper run. */
    public static void clickText(View root, String text) {
        View v = withText(root, text);
        assertNotNull("no row " + text, v);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        TestPhoneApplication.forgetTaps();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A stand-in for the device's media store: it answers the queries its subclass answers, and changes nothing. */
    public abstract static class MediaIndex extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
