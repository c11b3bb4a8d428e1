/*
 * Registers through the screens, starting from the password-login screen's register link. A code
 * is requested and read back, then the submit is pressed three times: once to hit the
 * password-mismatch check, once to hit the agreement check, and once to succeed. The new account
 * must then log in on the server with its password.
 */
package com.dorrevex.videotranslation.login;

import static com.dorrevex.videotranslation.TestSupport.api;
import static com.dorrevex.videotranslation.TestSupport.smsCode;
import static com.dorrevex.videotranslation.login.Accounts.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.TestPhoneApplication;
import com.dorrevex.videotranslation.ui.login.LoginPwdActivity;
import com.dorrevex.videotranslation.ui.login.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void registeringMakesAnAccountThatLogsInWithItsPassword() {
        String phone = "13800000006";
        LoginPwdActivity login = Robolectric.buildActivity(LoginPwdActivity.class).setup().get();
        tap(login.findViewById(R.id.tv_register));
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        ((EditText) register.findViewById(R.id.etPhone)).setText(phone);
        tap(register.findViewById(R.id.getCodeBtn));
        ((EditText) register.findViewById(R.id.etCode)).setText(smsCode(phone));
        ((EditText) register.findViewById(R.id.et_pwd)).setText("secret6");
        ((EditText) register.findViewById(R.id.et_pwd2)).setText("secret7");
        // Both this toast and the next are checked without waiting. The unticked agreement does
        // not mask the mismatch, so the password comparison runs first.
        tap(register.findViewById(R.id.cl_login_btn));
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        ((EditText) register.findViewById(R.id.et_pwd2)).setText("secret6");
        tap(register.findViewById(R.id.cl_login_btn));
        assertEquals("请勾选用户协议", ShadowToast.getTextOfLatestToast());

        ((CheckBox) register.findViewById(R.id.checkBoxRegister)).setChecked(true);
        tap(register.findViewById(R.id.cl_login_btn));
        // Success finishes the screen and shows a toast that tells the user to log in.
        TestPhoneApplication.waitUntil(register::isFinishing);
        assertEquals("注册成功,请登录", ShadowToast.getTextOfLatestToast());
        // Logging in directly with secret6 proves that the first entered password was saved, not
        // secret7.
        assertEquals(200, api("POST", "/api/login/account", null,
                "{\"phone\":\"" + phone + "\",\"password\":\"secret6\"}").get("code").getAsInt());
    }
}
