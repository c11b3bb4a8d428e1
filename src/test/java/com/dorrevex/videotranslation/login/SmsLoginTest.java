/*
 * Drives the phone-code login screen through each refusal in order: empty phone, empty code,
 * unticked agreement and wrong code, then a correct login. Success must finish the screen, start
 * the home screen, and save a token and loginType 4. The home screen must then load the user
 * entity.
 */
package com.dorrevex.videotranslation.login;

import static com.dorrevex.videotranslation.TestSupport.smsCode;
import static com.dorrevex.videotranslation.login.Accounts.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.TestPhoneApplication;
import com.dorrevex.videotranslation.common.frame.common.ValueUtils;
import com.dorrevex.videotranslation.ui.login.PhoneLoginActivity;
import com.dorrevex.videotranslation.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {

    @Test
    public void codeFromTheServerLogsInAndStoresTheUser() {
        String phone = "13800000004";
        PhoneLoginActivity activity = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        EditText etPhone = activity.findViewById(R.id.etPhone);
        EditText etCode = activity.findViewById(R.id.etCode);

        tap(activity.findViewById(R.id.cl_login_btn));
        // These two toasts are asserted immediately, so the empty checks run before any request.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        etPhone.setText(phone);
        tap(activity.findViewById(R.id.cl_login_btn));
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

        // A trailing space on the phone must not stop the code from reaching this number, since
        // smsCode looks it up without the space.
        etPhone.setText(phone + " ");
        tap(activity.findViewById(R.id.getCodeBtn));
        String code = smsCode(phone);
        etCode.setText(code);
        tap(activity.findViewById(R.id.cl_login_btn));
        assertEquals("请勾选用户协议", ShadowToast.getTextOfLatestToast());

        ((CheckBox) activity.findViewById(R.id.checkBoxPhoneLogin)).setChecked(true);
        // Picks a code certain to differ from the real one: 000000, or 111111 if 000000 was the
        // code sent.
        etCode.setText(code.equals("000000") ? "111111" : "000000");
        tap(activity.findViewById(R.id.cl_login_btn));
        // Unlike the earlier local checks, the wrong-code toast needs polling.
        TestPhoneApplication.waitUntil(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));

        etCode.setText(code);
        tap(activity.findViewById(R.id.cl_login_btn));
        TestPhoneApplication.waitUntil(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(!ValueUtils.getPrefsString("token").isEmpty());
        assertEquals(4, ValueUtils.getPrefsInt("loginType", 0));

        // Starting the home screen from the captured intent leads to the user fetch that fills the
        // entity.
        Robolectric.buildActivity(MainActivity.class, next).setup();
        TestPhoneApplication.waitUntil(() -> PhoneApplication.getInstance().getUserEntity() != null);
        assertNotNull(PhoneApplication.getInstance().getUserEntity().getName());
    }
}
