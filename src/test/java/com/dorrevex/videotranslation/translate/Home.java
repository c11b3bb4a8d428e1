package com.dorrevex.videotranslation.translate;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.media.MediaMetadataRetriever;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.TestPhoneApplication;
import com.dorrevex.videotranslation.TestSupport;
import com.dorrevex.videotranslation.ui.init.SplashActivity;
import com.dorrevex.videotranslation.ui.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The host's and the user's part of the jobs: an account, the device's media, the home screen. */
final class Home {
    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new HashMap<>();
    private static final Map<Activity, Activity> BELOW = new HashMap<>();
    private static final Map<String, Long> DURATIONS = new HashMap<>();
    static MainActivity main;

    private Home() {
    }

    /** Stores a file in the stand-in's object store as the OSS SDK uploads it; returns its key. */
    static String putObject(String name, byte[] data) {
        String key = System.nanoTime() + "-" + name;
        TestSupport.put("/uploads/" + key, data);
        return key;
    }

    /** Starts the app as the launcher does for a signed-in user who gave consent before. */
    static MainActivity open(String phone) {
        TestSupport.signIn(phone);
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("primary");
        TestSupport.bindDownloadService();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        CONTROLLERS.put(splash.get(), splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        main = next(splash.get(), MainActivity.class);
        return main;
    }

    /** Starts the activity the given one started last, checking its class; the starter goes to the back. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = TestSupport.started(from, expected);
        ActivityController<?> below = CONTROLLERS.get(from);
        if (below != null && !from.isFinishing()) {
            below.pause().stop();
        }
        ActivityController<T> c = Robolectric.buildActivity(expected, intent).setup();
        CONTROLLERS.put(c.get(), c);
        BELOW.put(c.get(), from);
        return c.get();
    }

    /** Closes every screen the test opened, so none is left drawing into the next test. */
    static void closeAll() {
        for (ActivityController<?> c : CONTROLLERS.values()) {
            c.close();
        }
        CONTROLLERS.clear();
        BELOW.clear();
    }

    /** The screen that started the given one. */
    static Activity below(Activity activity) {
        return BELOW.get(activity);
    }

    /** Returns a finished screen's result to the screen that started it, which comes back. */
    static void back(Activity to, Activity finished) {
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        returnTo(to);
    }

    /** The user switches to another app and back. */
    static void leaveAndReturn(Activity activity) {
        CONTROLLERS.get(activity).pause().stop();
        returnTo(activity);
    }

    /** The screen comes back to the foreground once those above it have closed. */
    static void returnTo(Activity activity) {
        CONTROLLERS.get(activity).restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, advancing its clock, until the condition holds. */
    static void until(BooleanSupplier condition) {
        TestPhoneApplication.waitUntil(50, condition);
    }

    /** The adapter of that class among the screen's lists (shown or in an offscreen page), or null. */
    static <T> T adapter(View root, Class<T> type) {
        View list = TestSupport.find(root, v -> v instanceof RecyclerView && type.isInstance(((RecyclerView) v).getAdapter()));
        return list == null ? null : type.cast(((RecyclerView) list).getAdapter());
    }

    /** The rows the records tab's list of that kind shows (none while it is not built). */
    static <T> List<T> records(Class<? extends BaseQuickAdapter<T, ?>> type) {
        BaseQuickAdapter<T, ?> adapter = adapter(main.getWindow().getDecorView(), type);
        return adapter == null ? Collections.emptyList() : adapter.getData();
    }

    /** Clicks a view and lets the main looper run (click debouncing resets on the next turn). */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the home grid's tile of the function. */
    static void tap(MainActivity main, int functionId) {
        RecyclerView grid = main.findViewById(R.id.rv_function);
        until(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= functionId
                && grid.findViewHolderForAdapterPosition(functionId - 1) != null);
        click(grid.findViewHolderForAdapterPosition(functionId - 1).itemView.findViewById(R.id.iv_icon));
    }

    /**
     * A small test video made with ffmpeg in the device's camera folder; the host's media
     * framework is told its length as ffprobe reads it.
     */
    static File video(String name, int seconds) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name);
        f.getParentFile().mkdirs();
        TestSupport.run("ffmpeg", "-loglevel", "error", "-y", "-f", "lavfi", "-i", "testsrc=duration=" + seconds + ":size=64x48:rate=5",
                "-pix_fmt", "yuv420p", f.getPath());
        DURATIONS.put(f.getPath(), Math.round(TestSupport.duration(f.getPath()) * 1000));
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(DURATIONS.get(f.getPath())));
        return f;
    }

    /** A mono 8 kHz WAV tone of the given length, known to the host's media framework and player. */
    static File wav(String path, int seconds) throws IOException {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        int n = 8000 * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(n);
        for (int i = 0; i < n; i++) {
            b.put((byte) (128 + 60 * Math.sin(2 * Math.PI * 440 * i / 8000)));
        }
        Files.write(f.toPath(), b.array());
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(seconds * 1000));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()), new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0));
        return f;
    }

    /** The device's media index (MediaStore) as the screens query it, holding these videos. */
    static void indexVideos(File... videos) {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new TestSupport.MediaIndex() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor c = new MatrixCursor(projection);
                for (int i = videos.length - 1; i >= 0 && uri.getPathSegments().contains("video"); i--) {
                    Object[] row = new Object[projection.length];
                    for (int k = 0; k < projection.length; k++) {
                        row[k] = projection[k].equals(MediaStore.MediaColumns.DATA) ? videos[i].getPath()
                                : projection[k].equals(MediaStore.MediaColumns.DURATION) ? DURATIONS.get(videos[i].getPath()) : i + 1;
                    }
                    c.addRow(row);
                }
                return c;
            }
        });
    }
}
