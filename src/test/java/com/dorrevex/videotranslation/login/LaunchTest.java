/*
 * Covers what the splash screen does at launch: the consent dialog chain on first start, and where
 * it routes afterwards depending on the saved token. A second test starts the home screen with a
 * token the server does not know and expects a sign-out to the login-method screen.
 */
package com.dorrevex.videotranslation.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.TestPhoneApplication;
import com.dorrevex.videotranslation.common.frame.common.ValueUtils;
import com.dorrevex.videotranslation.common.frame.dialog.ConfirmXyDialog;
import com.dorrevex.videotranslation.ui.init.SplashActivity;
import com.dorrevex.videotranslation.ui.login.LoginMethodActivity;
import com.dorrevex.videotranslation.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Advances four seconds of main-looper time so the splash screen's delayed move runs, then
     * returns the class name of the activity it started.
     */
    private static String started(SplashActivity splash) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void decliningTwiceStillEntersAndLaterLaunchesRouteOnTheToken() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent instanceof ConfirmXyDialog);
        // Declining the consent leads through two more prompts, and the last cancel still lets the
        // user into the login-method screen.
        consent.findViewById(R.id.tv_next).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("仍不同意", ((TextView) prompt.findViewById(R.id.tv_cancel)).getText().toString());
        prompt.findViewById(R.id.tv_cancel).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals("返回应用", ((TextView) again.findViewById(R.id.tv_cancel)).getText().toString());
        again.findViewById(R.id.tv_cancel).performClick();
        assertEquals(LoginMethodActivity.class.getName(), started(splash));
        // isPrivacy stays 0 after declining, yet the next launch below must show no dialog.
        assertEquals(0, ValueUtils.getPrefsInt("isPrivacy", 0));

        // Counting shown dialogs before the second launch proves that launch opens none.
        int shown = ShadowDialog.getShownDialogs().size();
        assertEquals(LoginMethodActivity.class.getName(), started(Robolectric.buildActivity(SplashActivity.class).setup().get()));
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // A token the server issued sends the next launch to the home screen instead.
        ValueUtils.setPrefsString("token", Accounts.register("13800000001", "secret1"));
        assertEquals(MainActivity.class.getName(), started(Robolectric.buildActivity(SplashActivity.class).setup().get()));
    }

    @Test
    public void aTokenTheServerNoLongerKnowsSignsOut() {
        ValueUtils.setPrefsString("token", "expired-token");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestPhoneApplication.waitUntil(main::isFinishing);
        Intent next = shadowOf(PhoneApplication.getInstance()).getNextStartedActivity();
        assertEquals(LoginMethodActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TASK on the login intent drops the home screen from the back stack.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(ValueUtils.getPrefsString("token").length() > 0);
    }
}
