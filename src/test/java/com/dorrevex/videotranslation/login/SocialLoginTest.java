/*
 * Checks the WeChat and QQ buttons on the login-method screen. Before the agreement is ticked,
 * they only show the agreement toast. After it is ticked, they show nothing, start nothing, keep
 * the screen open and save no token.
 */
package com.dorrevex.videotranslation.login;

import static com.dorrevex.videotranslation.login.Accounts.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.ValueUtils;
import com.dorrevex.videotranslation.ui.login.LoginMethodActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SocialLoginTest {

    @Test
    public void weChatAndQqAreNotInstalledSoTheScreenStays() {
        ValueUtils.setPrefsInt("isPrivacy", 1);
        LoginMethodActivity login = Robolectric.buildActivity(LoginMethodActivity.class).setup().get();
        tap(login.findViewById(R.id.iv_wechat_login));
        assertEquals("请勾选用户协议", ShadowToast.getTextOfLatestToast());

        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        // Counting toasts before the taps lets the test prove the two taps add none.
        int toasts = ShadowToast.shownToastCount();
        tap(login.findViewById(R.id.iv_wechat_login));
        tap(login.findViewById(R.id.iv_qq_login));
        // Runs any work the taps posted before the counts and queues are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertEquals("", ValueUtils.getPrefsString("token"));
    }
}
