package com.dorrevex.videotranslation.me;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.TestPhoneApplication;
import com.dorrevex.videotranslation.ui.login.LoginPwdActivity;
import com.dorrevex.videotranslation.ui.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The password login through its screen, for the Me-tab tests that need it. */
final class MeSession {

    private MeSession() {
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
        TestPhoneApplication.forgetTaps();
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
}
