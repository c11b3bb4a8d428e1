/*
 * Checks the two ways an inviter reaches the application fields seniorUserId and taskDisid. The
 * first is an invite string on the clipboard when the login-method screen opens; the second is a
 * view link that opens the splash screen. The clipboard case then registers a new account through
 * the screens and confirms that the server counted one invitee for the inviter.
 */
package com.dorrevex.videotranslation.login;

import static com.dorrevex.videotranslation.TestSupport.api;
import static com.dorrevex.videotranslation.TestSupport.smsCode;
import static com.dorrevex.videotranslation.TestSupport.user;
import static com.dorrevex.videotranslation.login.Accounts.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.TestPhoneApplication;
import com.dorrevex.videotranslation.common.frame.common.ValueUtils;
import com.dorrevex.videotranslation.ui.init.SplashActivity;
import com.dorrevex.videotranslation.ui.login.LoginMethodActivity;
import com.dorrevex.videotranslation.ui.login.LoginPwdActivity;
import com.dorrevex.videotranslation.ui.login.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @Test
    public void anInviteOnTheClipboardGoesWithTheRegistration() {
        String inviterToken = Accounts.register("13800000010", "secret10");
        // The inviter's server-side id is the value the clipboard text must carry.
        String inviter = user(inviterToken).get("id").getAsString();
        // The clip text is appscheme followed by the id and ,1. The assertions below expect the id
        // in seniorUserId and 1 in taskDisid.
        PhoneApplication app = PhoneApplication.getInstance();
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("invite", "appscheme" + inviter + ",1"));
        ValueUtils.setPrefsInt("isPrivacy", 1);

        LoginMethodActivity method = Robolectric.buildActivity(LoginMethodActivity.class).setup().get();
        // Runs 600 ms of main-looper time, so delayed work the screen posts has run before the
        // fields are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(inviter, app.seniorUserId);
        assertEquals("1", app.taskDisid);

        tap(method.findViewById(R.id.tv_pwd_login));
        // Each screen is built from the intent the previous one started, so the chain follows the
        // app's own navigation.
        LoginPwdActivity login = Robolectric.buildActivity(LoginPwdActivity.class, shadowOf(method).getNextStartedActivity()).setup().get();
        tap(login.findViewById(R.id.tv_register));
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        String phone = "13800000011";
        ((EditText) register.findViewById(R.id.etPhone)).setText(phone);
        // Asks the server for a code; smsCode then reads it back for this phone.
        tap(register.findViewById(R.id.getCodeBtn));
        ((EditText) register.findViewById(R.id.etCode)).setText(smsCode(phone));
        ((EditText) register.findViewById(R.id.et_pwd)).setText("secret11");
        ((EditText) register.findViewById(R.id.et_pwd2)).setText("secret11");
        ((CheckBox) register.findViewById(R.id.checkBoxRegister)).setChecked(true);
        tap(register.findViewById(R.id.cl_login_btn));
        // The screen finishing marks the end of the registration request.
        TestPhoneApplication.waitUntil(register::isFinishing);

        // The first entry of the inviter's free-member task list must now count exactly one
        // invited person.
        assertEquals(1, api("GET", "/api/freeMember/task/android", inviterToken, null)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("curInvitedPeopleNum").getAsInt());
    }

    @Test
    public void aLinkOpeningTheAppNamesTheInviter() {
        ValueUtils.setPrefsInt("isFristPrivacy", 1);
        ValueUtils.setPrefsInt("isPrivacy", 1);
        // The link's query names seniorUserId=42 and taskDisid=2. After the splash runs, both must
        // appear on the application as the strings 42 and 2.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://link.example/invite?seniorUserId=42&taskDisid=2"));
        Robolectric.buildActivity(SplashActivity.class, link).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("42", PhoneApplication.getInstance().seniorUserId);
        assertEquals("2", PhoneApplication.getInstance().taskDisid);
    }
}
