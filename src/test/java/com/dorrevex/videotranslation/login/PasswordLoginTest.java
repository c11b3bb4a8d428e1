/*
 * Walks from the login-method screen to password login and tries three submits: with the agreement
 * unticked, with a wrong password, and with the right one. Only the last finishes the screen,
 * starts the home screen, stores loginType 3 and leaves a token the server accepts.
 */
package com.dorrevex.videotranslation.login;

import static com.dorrevex.videotranslation.TestSupport.api;
import static com.dorrevex.videotranslation.login.Accounts.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.TestPhoneApplication;
import com.dorrevex.videotranslation.common.frame.common.ValueUtils;
import com.dorrevex.videotranslation.ui.login.LoginMethodActivity;
import com.dorrevex.videotranslation.ui.login.LoginPwdActivity;
import com.dorrevex.videotranslation.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {

    @Test
    public void theRightPasswordLogsIn() {
        String phone = "13800000005";
        // Registers the account with this password directly, so the screens only have to log in.
        String token = Accounts.register(phone, "secret5");
        ValueUtils.setPrefsInt("isPrivacy", 1);
        LoginMethodActivity method = Robolectric.buildActivity(LoginMethodActivity.class).setup().get();
        tap(method.findViewById(R.id.tv_pwd_login));
        Intent intent = shadowOf(method).getNextStartedActivity();
        assertEquals(LoginPwdActivity.class.getName(), intent.getComponent().getClassName());

        LoginPwdActivity login = Robolectric.buildActivity(LoginPwdActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.etPhone)).setText(phone);
        EditText password = login.findViewById(R.id.etCode);
        password.setText("secret5");
        tap(login.findViewById(R.id.cl_login_btn));
        // The agreement toast is asserted at once, so this check happens before any request is
        // made.
        assertEquals("请勾选用户协议", ShadowToast.getTextOfLatestToast());

        ((CheckBox) login.findViewById(R.id.checkBoxPwdLogin)).setChecked(true);
        password.setText("wrong55");
        tap(login.findViewById(R.id.cl_login_btn));
        // The wrong-password toast only appears after the request returns, so the test polls for
        // it.
        TestPhoneApplication.waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        password.setText("secret5");
        tap(login.findViewById(R.id.cl_login_btn));
        TestPhoneApplication.waitUntil(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, ValueUtils.getPrefsInt("loginType", 0));
        // Code 200 from /api/appUser with the saved token shows that the stored token is one the
        // server accepts.
        assertEquals(200, api("GET", "/api/appUser", ValueUtils.getPrefsString("token"), null).get("code").getAsInt());
    }
}
