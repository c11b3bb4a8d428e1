package com.dorrevex.videotranslation.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.TestPhoneApplication;
import com.dorrevex.videotranslation.common.frame.common.ButtonUtils;
import com.dorrevex.videotranslation.ui.login.LoginPwdActivity;
import com.dorrevex.videotranslation.ui.main.MainActivity;
import com.dorrevex.videotranslation.ui.main.MeFragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Test steps shared by the Me-tab tests: an account on the stand-in server and the app's own screens. */
final class MeSession {

    private MeSession() {
    }

    /** Calls the stand-in server as the app's HTTP layer does; returns the body. */
    static String call(String method, String path, String token, String json) {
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
                c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
            }
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Registers an account as RegisterActivity does, reading the SMS code the server prints. */
    static void register(String phone, String password) {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            call("GET", "/api/validatorCode?phone=" + phone, null, null);
        } finally {
            System.setOut(out);
        }
        Matcher m = Pattern.compile("code for " + phone + ": (\\d+)").matcher(log.toString());
        m.find();
        call("POST", "/api/register", null, "{\"phone\":\"" + phone + "\",\"code\":\"" + m.group(1)
                + "\",\"password\":\"" + password + "\",\"platformType\":\"android\"}");
    }

    /**
     * Logs in on LoginPwdActivity and returns the screen it leads to: MainActivity, started as
     * the app starts it, or null when the login is refused with a toast (a sign-out toast of
     * an earlier session's request does not count).
     */
    static MainActivity login(String phone, String password) {
        ShadowToast.reset();
        LoginPwdActivity login = Robolectric.buildActivity(LoginPwdActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etPhone)).setText(phone);
        ((EditText) login.findViewById(R.id.etCode)).setText(password);
        login.findViewById(R.id.checkBoxPwdLogin).performClick();
        pause();
        login.findViewById(R.id.cl_login_btn).performClick();
        Intent[] next = new Intent[1];
        TestPhoneApplication.waitUntil(() -> {
            // screens other requests opened meanwhile (a 401 sign-out) are passed over
            for (Intent i; (i = shadowOf(login).getNextStartedActivity()) != null; ) {
                next[0] = MainActivity.class.getName().equals(i.getComponent().getClassName()) ? i : next[0];
            }
            return next[0] != null || (ShadowToast.shownToastCount() > 0 && !"账户已退出".equals(ShadowToast.getTextOfLatestToast()));
        });
        if (next[0] == null) {
            return null;
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        TestPhoneApplication.waitUntil(() -> PhoneApplication.getInstance().getUserEntity() != null);
        return main;
    }

    /** Registers, logs in and shows the Me tab, as a tap on its tab button does. */
    static MainActivity openMe(String phone, String password) {
        register(phone, password);
        MainActivity main = login(phone, password);
        assertNotNull(main);
        main.findViewById(R.id.MeView).performClick();
        return main;
    }

    /** The Me tab's view inside MainActivity. */
    static View meView(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no MeFragment");
    }

    /**
     * The next tap comes a while after the last one: the app-wide double-tap filter
     * (ButtonUtils, on the wall clock) forgets the last tap instead of the test sleeping.
     */
    static void pause() {
        try {
            Field last = ButtonUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the row of a list that shows the given text. */
    static void clickRow(View root, String text) {
        View row = find(root, text);
        assertNotNull("no row " + text, row);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        pause();
        row.performClick();
    }

    /** The first visible TextView under root showing the text. */
    static TextView find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Starts the activity the given one asked for, checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
