package com.dorrevex.videotranslation.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.db.entity.UserEntity;
import com.dorrevex.videotranslation.ui.main.MainActivity;
import com.dorrevex.videotranslation.ui.me.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void settingsShowAccountAndClearCache() throws Exception {
        MainActivity main = MeSession.openMe("13900000461", "secret461");
        Files.write(new File(main.getCacheDir(), "old.bin").toPath(), new byte[4096]);
        MeSession.clickRow(main.getWindow().getDecorView(), "系统设置");
        SettingActivity setting = MeSession.next(main, SettingActivity.class);

        UserEntity user = PhoneApplication.getInstance().getUserEntity();
        assertEquals("用户0461", ((TextView) setting.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("" + user.getUserId(), ((TextView) setting.findViewById(R.id.tv_userid)).getText().toString());
        assertEquals("普通用户", ((TextView) setting.findViewById(R.id.tv_permanent)).getText().toString());
        TextView size = setting.findViewById(R.id.tv_qc_size);
        assertNotEquals("0B", size.getText().toString());

        setting.findViewById(R.id.tv_qc).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_sure).performClick();
        assertEquals("0B", size.getText().toString());
        assertTrue(main.getCacheDir().list() == null || main.getCacheDir().list().length == 0);
    }
}
