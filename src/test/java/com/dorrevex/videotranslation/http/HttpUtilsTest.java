/*
 * Calls the app's request helpers directly and checks both sides of each answer. A signed-in
 * user-info request fills the application's user entity and the saved uid. An unknown token signs
 * the user out. An SMS login with a wrong code fails through the callback. Answers arrive later,
 * so each test polls with waitUntil before asserting.
 */
package com.dorrevex.videotranslation.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.TestPhoneApplication;
import com.dorrevex.videotranslation.common.frame.common.ValueUtils;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.db.entity.UserEntity;
import com.dorrevex.videotranslation.ui.login.LoginMethodActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

/** The app's requests through HttpUtils against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    @Test
    public void signedInRequestComesBackAsTheUsersData() {
        TestAccounts.signIn("13800000201");
        MeHttp.get().getUserInfo();
        // getUserInfo returns before the answer arrives; the entity on PhoneApplication is set
        // once it does.
        TestPhoneApplication.waitUntil(() -> PhoneApplication.getInstance().getUserEntity() != null);
        UserEntity user = PhoneApplication.getInstance().getUserEntity();
        // The expected name ends in the phone's last four digits: 13800000201 gives 用户0201. The
        // rest power is 10.
        assertEquals("用户0201", user.getName());
        assertEquals(10, user.getRestPower());
        // The uid pref must have been written by the same request, and it must match the entity's
        // user id.
        assertNotEquals(0L, ValueUtils.getPrefsLong("uid", 0));
        assertEquals(ValueUtils.getPrefsLong("uid", 0), user.getUserId());
    }

    @Test
    public void unknownTokenSignsTheUserOut() {
        ValueUtils.setPrefsString("token", "a-token-this-server-never-gave");
        MeHttp.get().getUserInfo();
        PhoneApplication app = PhoneApplication.getInstance();
        // The sign-out starts the login screen from the application context, so the test polls the
        // application's shadow rather than an activity's.
        TestPhoneApplication.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginMethodActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", ValueUtils.getPrefsString("token"));
        assertEquals("账户已退出", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void smsLoginWithACodeNeverSentIsRefused() {
        String phone = "13800000202";
        String sent = TestAccounts.requestCode(phone);
        // Changes only the first digit, so the code always differs from the one sent: '9' becomes
        // '0' and anything else becomes '9', e.g. 481516 becomes 981516.
        String other = (sent.charAt(0) == '9' ? "0" : "9") + sent.substring(1);
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        // Set from the callback. onSuccess stores a marker string, so a login that wrongly
        // succeeds fails the equality check below with a readable value.
        AtomicReference<String> failure = new AtomicReference<>();
        LoginHttp.get().smsLogin(login, phone, other, new HttpCallBack() {
            @Override
            public void onSuccess(Object o) {
                failure.set("logged in");
            }

            @Override
            public void onFailure(String msg) {
                failure.set(msg);
            }
        });
        TestPhoneApplication.waitUntil(() -> failure.get() != null);
        assertEquals("验证码错误或已过期", failure.get());
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        assertEquals("", ValueUtils.getPrefsString("token"));
    }
}
