/*
 * Drives the video-montage screen while signed in through the login endpoint, and checks the
 * phone-binding path that confirming a job brings up. The token from the login reply is stored in
 * preferences and the storage checks are satisfied before the screen starts. After the confirm
 * tap, the test waits for the binding dialog and fills in a phone number. It asks for a code,
 * types the code that smsCode reports for that phone, and submits. A final API call with the same
 * token checks that the function request is now accepted with code 200.
 */
package com.dorrevex.videotranslation.login;

import static com.dorrevex.videotranslation.TestSupport.api;
import static com.dorrevex.videotranslation.TestSupport.smsCode;
import static com.dorrevex.videotranslation.login.Accounts.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.TestPhoneApplication;
import com.dorrevex.videotranslation.common.frame.common.ValueUtils;
import com.dorrevex.videotranslation.ui.video.montage.VideoMontageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VerifyPhoneTest {

    @Test
    public void anAccountWithoutAPhoneBindsOneWhenTheServerAsks() {
        // The token is read from data.access_token of the login reply; every later step, including
        // the last API check, reuses it.
        String token = api("POST", "/api/login/tencent", null,
                "{\"openid\":\"wx-verify\",\"name\":\"微信用户\",\"icon\":\"\",\"loginType\":\"1\"}")
                .getAsJsonObject("data").get("access_token").getAsString();
        ValueUtils.setPrefsString("token", token);
        PhoneApplication app = PhoneApplication.getInstance();
        ShadowEnvironment.addExternalDir("storage");
        // Marks the all-files op as allowed for this app's own uid and package, so the screen's
        // storage check sees access as already granted.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        Intent intent = new Intent(app, VideoMontageActivity.class)
                .putExtra("url", new String[]{"/sdcard/a.mp4", "/sdcard/b.mp4"}).putExtra("functionId", 5);
        VideoMontageActivity montage = Robolectric.buildActivity(VideoMontageActivity.class, intent).setup().get();

        tap(montage.findViewById(R.id.tv_sure));
        // Waiting only for a latest dialog is not enough, because another dialog can come first;
        // the wait ends when the latest one holds the phone field.
        TestPhoneApplication.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_phone) != null);
        Dialog verify = ShadowDialog.getLatestDialog();
        assertEquals("请先绑定手机号", ShadowToast.getTextOfLatestToast());
        String phone = "13800000009";
        ((EditText) verify.findViewById(R.id.et_phone)).setText(phone);
        // The code must be requested before smsCode is read, since the helper reports the code
        // that this request produced for the phone.
        tap(verify.findViewById(R.id.bt_code));
        ((EditText) verify.findViewById(R.id.et_code)).setText(smsCode(phone));
        tap(verify.findViewById(R.id.tv_sure));
        TestPhoneApplication.waitUntil(() -> "手机绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        // The same token now gets 200 for function 5, the functionId the montage screen was
        // started with.
        assertEquals(200, api("POST", "/api/function/available", token, "{\"functionId\":5,\"fileSecond\":0}")
                .get("code").getAsInt());
    }
}
