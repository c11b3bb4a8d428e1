package com.dorrevex.videotranslation.http;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorrevex.videotranslation.TestPhoneApplication;
import com.dorrevex.videotranslation.common.frame.common.ValueUtils;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.ui.main.MainActivity;

import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Signs a test user in the way the app does (code sent, code read from the server's log, SMS
 * login), so that the token is saved as after the login screens.
 */
public final class TestAccounts {

    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final Pattern SMS = Pattern.compile("\\[sms] code for (\\d+): (\\d{6})");

    private TestAccounts() {
    }

    /** Reads the codes the stand-in server writes to its log (stdout), as a developer would. */
    static synchronized void listenToServerLog() {
        if (System.out instanceof Tee) {
            return;
        }
        System.setOut(new Tee(System.out));
    }

    /** Asks for a code for the phone and returns it once the server has logged it. */
    public static String requestCode(String phone) {
        listenToServerLog();
        codes.remove(phone);
        LoginHttp.get().sendSms(null, phone, new HttpCallBack() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onFailure(String msg) {
                throw new AssertionError(msg);
            }
        });
        TestPhoneApplication.waitUntil(() -> codes.containsKey(phone));
        return codes.get(phone);
    }

    /**
     * Signs in (registering on first use) with an SMS code: the token is saved and the login
     * screen's move to MainActivity is taken off the started-activity queue.
     */
    public static void signIn(String phone) {
        String code = requestCode(phone);
        Activity login = Robolectric.buildActivity(Activity.class).create().get();
        LoginHttp.get().smsLogin(login, phone, code, new HttpCallBack() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onFailure(String msg) {
                throw new AssertionError(msg);
            }
        });
        TestPhoneApplication.waitUntil(() -> !ValueUtils.getPrefsString("token").isEmpty());
        Intent next = shadowOf(login).getNextStartedActivity();
        if (next == null || !MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("login did not open MainActivity: " + next);
        }
    }

    private static final class Tee extends PrintStream {
        private final StringBuilder line = new StringBuilder();

        Tee(PrintStream out) {
            super((OutputStream) out, true);
        }

        @Override
        public void write(int b) {
            super.write(b);
            collect(new byte[]{(byte) b}, 0, 1);
        }

        @Override
        public void write(byte[] buf, int off, int len) {
            super.write(buf, off, len);
            collect(buf, off, len);
        }

        private synchronized void collect(byte[] buf, int off, int len) {
            for (int i = off; i < off + len; i++) {
                if (buf[i] == '\n') {
                    Matcher m = SMS.matcher(line);
                    if (m.find()) {
                        codes.put(m.group(1), m.group(2));
                    }
                    line.setLength(0);
                } else {
                    line.append((char) buf[i]);
                }
            }
        }
    }
}
