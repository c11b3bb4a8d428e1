/*
 * Tests the settings screen opened from the Me tab: the account details and cache clearing,
 * nickname editing, sign-out and account deletion. Each test signs in with its own phone through
 * startOnMe and opens settings by clicking its label. assertSignedOut is shared by sign-out and
 * deletion. It waits for the screen to finish, then checks that the login-method screen started
 * and that the token preference, the stored users and the app's current user are all cleared.
 * Deletion also checks that a password login with the old credentials is refused.
 */
package com.dorrevex.videotranslation.me;

import static com.dorrevex.videotranslation.TestPhoneApplication.waitUntil;
import static com.dorrevex.videotranslation.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.TestSupport;
import com.dorrevex.videotranslation.common.frame.common.ValueUtils;
import com.dorrevex.videotranslation.db.entity.UserEntity;
import com.dorrevex.videotranslation.db.greendao.UserEntityDao;
import com.dorrevex.videotranslation.ui.login.LoginMethodActivity;
import com.dorrevex.videotranslation.ui.main.MainActivity;
import com.dorrevex.videotranslation.ui.me.setting.SetUserNameActivity;
import com.dorrevex.videotranslation.ui.me.setting.SettingActivity;
import com.dorrevex.videotranslation.ui.me.setting.UnAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Opening from the label and following with TestSupport.next returns the SettingActivity that
     * the click started.
     */
    private static SettingActivity openSettings(MainActivity main) {
        TestSupport.clickText(main.getWindow().getDecorView(), "系统设置");
        return TestSupport.next(main, SettingActivity.class);
    }

    /** The login screen the activity opened, with the stored session gone. */
    private static void assertSignedOut(Activity from) {
        // Sign-out completes asynchronously; checking the stored state before the screen finishes
        // could see it half-cleared.
        waitUntil(from::isFinishing);
        TestSupport.started(from, LoginMethodActivity.class);
        assertEquals("", ValueUtils.getPrefsString("token"));
        assertTrue(PhoneApplication.getInstance().getDaoSession().getUserEntityDao().loadAll().isEmpty());
        assertNull(PhoneApplication.getInstance().getUserEntity());
    }

    @Test
    public void settingsShowAccountAndClearCache() throws Exception {
        MainActivity main = TestSupport.startOnMe("13900000461");
        // Writes a 4096-byte file into the cache so the size shown before clearing cannot be 0B.
        Files.write(new File(main.getCacheDir(), "old.bin").toPath(), new byte[4096]);
        SettingActivity setting = openSettings(main);

        UserEntity user = PhoneApplication.getInstance().getUserEntity();
        assertEquals("用户0461", text(setting, R.id.tv_name));
        // The user id is shown as the plain decimal number from the stored entity.
        assertEquals("" + user.getUserId(), text(setting, R.id.tv_userid));
        assertEquals("普通用户", text(setting, R.id.tv_permanent));
        assertNotEquals("0B", text(setting, R.id.tv_qc_size));

        setting.findViewById(R.id.tv_qc).performClick();
        // Clearing needs the confirm button of the dialog; once confirmed, the label reads 0B.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals("0B", text(setting, R.id.tv_qc_size));
    }

    @Test
    public void nicknameRefusesEmptyAndSavesNewOne() {
        MainActivity main = TestSupport.startOnMe("13900000471");
        SettingActivity setting = openSettings(main);
        setting.findViewById(R.id.tv_name).performClick();
        SetUserNameActivity edit = TestSupport.next(setting, SetUserNameActivity.class);
        EditText name = edit.findViewById(R.id.et_name);
        assertEquals("用户0471", name.getText().toString());

        name.setText("");
        edit.findViewById(R.id.top_rightLy).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        // With an empty name the save is refused with a toast and the edit screen stays open.
        assertFalse(edit.isFinishing());

        name.setText("小明");
        edit.findViewById(R.id.top_rightLy).performClick();
        waitUntil(edit::isFinishing);
        // The new name is checked on the server, with the stored token, and then in the local
        // database.
        assertTrue(TestSupport.http("GET", "/api/appUser", ValueUtils.getPrefsString("token"), null)
                .contains("\"name\":\"小明\""));
        UserEntityDao dao = PhoneApplication.getInstance().getDaoSession().getUserEntityDao();
        // detachAll drops the DAO's cached entities, so loadAll reads the row from the database
        // instead of returning an object already in memory.
        dao.detachAll();
        assertEquals("小明", dao.loadAll().get(0).getName());

        // Robolectric does not pass the result back by itself; this hands the edit screen's result
        // code and intent to settings so its result handling runs.
        shadowOf(setting).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("小明", text(setting, R.id.tv_name));
        assertEquals("小明", ((TextView) TestSupport.meView(main).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void logoutSignsOutAndWipesLocalUser() {
        MainActivity main = TestSupport.startOnMe("13900000481");
        // The token is saved before signing out, because sign-out clears the preference.
        String token = ValueUtils.getPrefsString("token");
        SettingActivity setting = openSettings(main);
        setting.findViewById(R.id.cl_unlogin_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();

        assertSignedOut(setting);
        assertTrue(main.isFinishing());
        // The old token is now refused with code 401.
        assertTrue(TestSupport.http("GET", "/api/appUser", token, null).contains("\"code\":401"));
    }

    @Test
    public void deleteAccountWipesItAndOldPasswordFails() {
        // A password is registered so the deleted account can be tried with password login
        // afterwards.
        TestSupport.register("13900000491", "secret491", "", "");
        MainActivity main = TestSupport.startOnMe("13900000491");
        SettingActivity setting = openSettings(main);
        setting.findViewById(R.id.cl_unaccount_btn).performClick();
        UnAccountActivity un = TestSupport.next(setting, UnAccountActivity.class);
        TextView submit = un.findViewById(R.id.tv_submit);
        // Submit stays disabled until the check view is clicked.
        assertFalse(submit.isEnabled());
        un.findViewById(R.id.checkView).performClick();
        assertTrue(submit.isEnabled());
        submit.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();

        assertSignedOut(un);
        // MeSession.login returns null when the login is refused with a toast; here the expected
        // toast is the wrong-phone-or-password message.
        assertNull(MeSession.login("13900000491", "secret491"));
        assertTrue(ShadowToast.showedToast("手机号或密码错误"));
    }
}
