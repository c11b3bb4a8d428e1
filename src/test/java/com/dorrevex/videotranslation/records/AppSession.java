package com.dorrevex.videotranslation.records;

import static com.dorrevex.videotranslation.TestPhoneApplication.waitUntil;
import static com.dorrevex.videotranslation.TestSupport.api;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.TestSupport;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;
import com.dorrevex.videotranslation.common.frame.common.ValueUtils;
import com.dorrevex.videotranslation.common.frame.permission.PermissionConstants;
import com.dorrevex.videotranslation.ui.main.MainActivity;
import com.dorrevex.videotranslation.ui.main.RecordFragment;
import com.dorrevex.videotranslation.ui.voice.translation.VoiceTranslationTextActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAppOpsManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * A signed-in user of the stand-in server, made through its API as the app's SMS login makes one,
 * and the app started for that user from its launcher screen.
 */
final class AppSession {
    final String token;

    private AppSession(String token) {
        this.token = token;
    }

    /** Logs the phone in with an SMS code and saves the token and consent as the app keeps them. */
    static AppSession login(String phone) {
        return new AppSession(TestSupport.signIn(phone));
    }

    /** Submits a translation (type "video" or "audio") as the app's submit screens send it. */
    void submit(String type, String sourceUrl, long seconds) {
        JsonObject body = new JsonObject();
        body.addProperty("sourceUrl", sourceUrl);
        body.addProperty("sourceSecond", seconds);
        body.addProperty("sourceLanguage", "zh");
        body.addProperty("targetLanguage", "en");
        assertEquals(200, api("POST", "/api/" + type + "/translation", token, body.toString()).get("code").getAsInt());
    }

    /** Statuses of the user's records of one type, newest first, as the server lists them now. */
    String statuses(String type) {
        StringBuilder s = new StringBuilder();
        for (JsonElement e : api("GET", "/api/" + type + "/translation?pageSize=100", token, null).getAsJsonArray("data")) {
            s.append(e.getAsJsonObject().get("status").getAsInt());
        }
        return s.toString();
    }

    /** Ids of the user's records of one type, newest first. */
    List<Long> ids(String type) {
        List<Long> ids = new ArrayList<>();
        for (JsonElement e : api("GET", "/api/" + type + "/translation?pageSize=100", token, null).getAsJsonArray("data")) {
            ids.add(e.getAsJsonObject().get("id").getAsLong());
        }
        return ids;
    }

    /** Confirms a record's recognised text unchanged (type "video" or "audio"), as its text screen submits it. */
    void confirmText(String type, long recordId) {
        JsonObject body = new JsonObject();
        body.addProperty("recordId", recordId);
        body.add("textList", new JsonArray());
        assertEquals(200, api("POST", "/api/" + type + "/translation/text", token, body.toString()).get("code").getAsInt());
    }

    /** Puts a file in the object store as the upload SDK does and returns its address. */
    static String upload(String name, byte[] data) {
        TestSupport.put("/b/" + name, data);
        return TestSupport.url() + "/files/" + name;
    }

    /** Starts the app as its icon does and returns the main screen it leads to. */
    static MainActivity startApp() {
        Application app = RuntimeEnvironment.getApplication();
        // Android binds the downloader's service when the app first asks for it; under Robolectric its
        // binder is handed over, and the storage has room to save downloads
        TestSupport.bindDownloadService();
        // a phone's shared storage, where all-files access is the user's to give
        ShadowEnvironment.addExternalDir("primary");
        ((ShadowAppOpsManager) Shadow.extract(app.getSystemService(AppOpsManager.class))).setMode(
                "android:manage_external_storage", app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        MainActivity main = TestSupport.startApp();
        waitUntil(() -> StringUtils.isNotEmpty(ValueUtils.getPrefsString("selectAbilityList")));
        return main;
    }

    /** The user allows the app's storage permissions, and with allFiles its all-files access too. */
    static void grantStorage(boolean allFiles) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PermissionConstants.getFileInfo().permissions);
        if (allFiles) {
            shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        }
    }

    /** Opens the records tab ("作品") of the main screen. */
    static RecordFragment openRecords(MainActivity main) {
        main.findViewById(R.id.ZuoPinView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecordFragment records = TestSupport.fragment(main, RecordFragment.class);
        waitUntil(() -> records.getChildFragmentManager().getFragments().size() > 0);
        return records;
    }

    /** Opens the only record of the records tab at the index; returns the text screen of that type it opens. */
    static <T extends Activity> T openTextScreen(MainActivity main, int tab, Class<T> type) {
        RecyclerView list = AppSession.<Fragment>openTab(openRecords(main), tab).getView().findViewById(R.id.rv_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        itemAt(list, 0).performClick();
        return TestSupport.next(main, type);
    }

    /** Opens the audio record awaiting confirmation from the records tab; returns its text screen once loaded. */
    static VoiceTranslationTextActivity openTextScreen(MainActivity main) {
        VoiceTranslationTextActivity screen = openTextScreen(main, 1, VoiceTranslationTextActivity.class);
        waitUntil(20, () -> screen.findViewById(R.id.ll_load).getVisibility() == View.GONE);
        return screen;
    }

    /** Opens a line's editor, types the text and saves it. */
    static void edit(View field, String text) {
        field.findViewById(R.id.tv_text).performClick();
        assertEquals(View.VISIBLE, field.findViewById(R.id.ll_edit).getVisibility());
        ((EditText) field.findViewById(R.id.et_text)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
        field.findViewById(R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the records tab at the index and returns the page it shows. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T openTab(RecordFragment records, int index) {
        ViewPager pager = records.getView().findViewById(R.id.view_pager);
        ((SmartTabLayout) records.getView().findViewById(R.id.tab_viewpager_class)).getTabAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(index, pager.getCurrentItem());
        for (Fragment f : records.getChildFragmentManager().getFragments()) {
            if (("android:switcher:" + pager.getId() + ":" + index).equals(f.getTag())) {
                return (T) f;
            }
        }
        throw new AssertionError("no page " + index);
    }

    /** The shown row of a list at the position. */
    static View itemAt(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the filter popup under the anchor and picks the entry with the given name. */
    static void pick(View anchor, String name) {
        anchor.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(anchor.getContext().getSystemService(Context.WINDOW_SERVICE))).getViews();
        RecyclerView list = windows.get(windows.size() - 1).findViewById(R.id.recycled_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (name.equals(((TextView) item.findViewById(R.id.tv_content)).getText().toString())) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError("no entry " + name);
    }
}
