/*
 * Checks the first launch with empty preferences: the splash screen must show the consent dialog
 * and record that it was shown, a tap on agree must record consent, and after the splash delay the
 * app must start the login-method screen and finish the splash.
 */
package com.dorrevex.videotranslation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.dorrevex.videotranslation.common.frame.common.ValueUtils;
import com.dorrevex.videotranslation.common.frame.dialog.ConfirmXyDialog;
import com.dorrevex.videotranslation.ui.init.SplashActivity;
import com.dorrevex.videotranslation.ui.login.LoginMethodActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void freshInstallAsksConsentThenAcceptingLeadsToLogin() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConfirmXyDialog);
        assertTrue(dialog.isShowing());
        // The first-privacy flag is already 1 while the dialog is still open, so it records that
        // the dialog was shown, not that the user agreed.
        assertEquals(1, ValueUtils.getPrefsInt("isFristPrivacy", 0));

        dialog.findViewById(R.id.tv_agreeement).performClick();
        assertEquals(1, ValueUtils.getPrefsInt("isPrivacy", 0));

        // Four seconds of main-looper time let the delayed move to the next screen run; with no
        // token saved, that screen is login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(LoginMethodActivity.class.getName(), next.getComponent().getClassName());
        // Shows that the splash screen closed itself after starting the next one.
        assertTrue(controller.get().isFinishing());
    }
}
