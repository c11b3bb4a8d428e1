/*
 * Taps one-key login twice. The first tap, with no consent given, only shows the consent dialog
 * and starts nothing. After agreeing, the second tap ends up starting the phone-code login screen
 * for a result, with request code 1002.
 */
package com.dorrevex.videotranslation.login;

import static com.dorrevex.videotranslation.login.Accounts.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.TestPhoneApplication;
import com.dorrevex.videotranslation.common.frame.dialog.ConfirmXyDialog;
import com.dorrevex.videotranslation.ui.login.LoginMethodActivity;
import com.dorrevex.videotranslation.ui.login.PhoneLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginTest {

    @Test
    public void withoutASimItFallsBackToPhoneLogin() {
        LoginMethodActivity login = Robolectric.buildActivity(LoginMethodActivity.class).setup().get();
        tap(login.findViewById(R.id.tv_one_login));
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent instanceof ConfirmXyDialog);
        assertNull(shadowOf(login).getNextStartedActivity());

        // Agreeing in the dialog lets the next tap go past the consent step.
        consent.findViewById(R.id.tv_agreeement).performClick();
        tap(login.findViewById(R.id.tv_one_login));
        // The start may come later, so the for-result queue is polled before the intent is taken.
        TestPhoneApplication.waitUntil(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult next = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(PhoneLoginActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(1002, next.requestCode);
    }
}
