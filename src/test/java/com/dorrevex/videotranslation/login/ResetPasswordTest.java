/*
 * Resets the password of an existing account through the forgot-password screen, reached from
 * password login. As in registration, the mismatch toast comes before the agreement toast. Once
 * both are satisfied, the screen finishes with a success toast.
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
import com.dorrevex.videotranslation.ui.login.ForgetPwdActivity;
import com.dorrevex.videotranslation.ui.login.LoginPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    @Test
    public void aCodeSetsANewPassword() {
        String phone = "13800000007";
        // Gives the account a known old password so the reset can be checked against it.
        Accounts.register(phone, "before7");
        LoginPwdActivity login = Robolectric.buildActivity(LoginPwdActivity.class).setup().get();
        tap(login.findViewById(R.id.tv_forget_pwd));
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetPwdActivity.class.getName(), intent.getComponent().getClassName());

        ForgetPwdActivity reset = Robolectric.buildActivity(ForgetPwdActivity.class, intent).setup().get();
        ((EditText) reset.findViewById(R.id.etPhone)).setText(phone);
        // The code goes to the phone typed above; smsCode reads it back from the server.
        tap(reset.findViewById(R.id.getCodeBtn));
        ((EditText) reset.findViewById(R.id.etCode)).setText(smsCode(phone));
        ((EditText) reset.findViewById(R.id.et_pwd)).setText("after77");
        ((EditText) reset.findViewById(R.id.et_pwd2)).setText("after78");
        // after77 and after78 differ, so the first submit must stop at the mismatch check.
        tap(reset.findViewById(R.id.cl_login_btn));
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        ((EditText) reset.findViewById(R.id.et_pwd2)).setText("after77");
        tap(reset.findViewById(R.id.cl_login_btn));
        assertEquals("请勾选用户协议", ShadowToast.getTextOfLatestToast());

        ((CheckBox) reset.findViewById(R.id.checkPwdLogin)).setChecked(true);
        // The agreement checkbox on this screen is checkPwdLogin, not the one on the
        // password-login screen.
        tap(reset.findViewById(R.id.cl_login_btn));
        TestPhoneApplication.waitUntil(reset::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        // The server now refuses the old password with code 500 and accepts the new one with 200,
        // which proves the reset replaced it.
        assertEquals(500, api("POST", "/api/login/account", null,
                "{\"phone\":\"" + phone + "\",\"password\":\"before7\"}").get("code").getAsInt());
        assertEquals(200, api("POST", "/api/login/account", null,
                "{\"phone\":\"" + phone + "\",\"password\":\"after77\"}").get("code").getAsInt());
    }
}
