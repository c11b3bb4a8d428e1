package com.dorrevex.videotranslation.login;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.dorrevex.videotranslation.TestSupport;

/** What the login tests share: an account with a password, and taps the app lets through. */
final class Accounts {

    private Accounts() {
    }

    /** Registers an account with a password as RegisterActivity does; answers its login token. */
    static String register(String phone, String password) {
        TestSupport.register(phone, password, "", "");
        return TestSupport.api("POST", "/api/login/account", null, "{\"phone\":\"" + phone + "\",\"password\":\"" + password + "\"}")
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
