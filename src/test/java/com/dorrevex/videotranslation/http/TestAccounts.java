package com.dorrevex.videotranslation.http;

import android.app.Activity;

import com.dorrevex.videotranslation.TestPhoneApplication;
import com.dorrevex.videotranslation.TestSupport;
import com.dorrevex.videotranslation.common.frame.common.ValueUtils;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.ui.main.MainActivity;

import org.robolectric.Robolectric;

/**
 * Signs a test user in the way the app does (code sent, code read from the server's log, SMS
 * login), so that the token is saved as after the login screens.
 */
public final class TestAccounts {

    /** Fails the test when the server refuses the request. */
    private static final HttpCallBack SUCCEED = new HttpCallBack() {
        @Override
        public void onSuccess(Object o) {
        }

        @Override
        public void onFailure(String msg) {
            throw new AssertionError(msg);
        }
    };

    private TestAccounts() {
    }

    /** Asks for a code for the phone and returns it once the server has logged it. */
    public static String requestCode(String phone) {
        LoginHttp.get().sendSms(null, phone, SUCCEED);
        return TestSupport.smsCode(phone);
    }

    /**
     * Signs in (registering on first use) with an SMS code: the token is saved and the login
     * screen's move to MainActivity is taken off the started-activity queue.
     */
    public static void signIn(String phone) {
        String code = requestCode(phone);
        Activity login = Robolectric.buildActivity(Activity.class).create().get();
        LoginHttp.get().smsLogin(login, phone, code, SUCCEED);
        TestPhoneApplication.waitUntil(() -> !ValueUtils.getPrefsString("token").isEmpty());
        TestSupport.started(login, MainActivity.class);
    }
}
