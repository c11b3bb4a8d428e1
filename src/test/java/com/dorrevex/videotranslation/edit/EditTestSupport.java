package com.dorrevex.videotranslation.edit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.callavio.imagepreview.ui.PhotoSelectActivity;
import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.TestPhoneApplication;
import com.dorrevex.videotranslation.TestSupport;
import com.dorrevex.videotranslation.common.frame.common.ValueUtils;
import com.dorrevex.videotranslation.common.frame.permission.PermissionConstants;
import com.dorrevex.videotranslation.common.view.videoeffect.GlVideoView;
import com.dorrevex.videotranslation.ui.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Locale;

/**
 * What the editing tests share: test clips made with ffmpeg, a device gallery holding them, a
 * signed-in user on the home screen, and the players' picture sizes and lengths read with ffprobe
 * (Robolectric's player knows neither).
 */
final class EditTestSupport {

    private EditTestSupport() {
    }

    /** A clip of the given length: 160x120 test picture at 10 fps with a sine tone. */
    static String clip(String name, int seconds) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clips");
        dir.mkdirs();
        File out = new File(dir, name);
        TestSupport.run("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=duration=" + seconds + ":size=160x120:rate=10",
                "-f", "lavfi", "-i", "sine=duration=" + seconds, "-shortest", out.getPath());
        return out.getPath();
    }

    /**
     * Robolectric's player learns a file's length from ffprobe and reports the clips' picture size.
     */
    static void playersKnowFiles() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            String path = ReflectionHelpers.getField(source, "dataSource");
            try {
                return new ShadowMediaPlayer.MediaInfo((int) Math.round(TestSupport.duration(path) * 1000), 0);
            } catch (Exception e) {
                return null;
            }
        });
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            ReflectionHelpers.setField(shadow, "videoWidth", 160);
            ReflectionHelpers.setField(shadow, "videoHeight", 120);
        });
    }

    /** The device's gallery: the given videos in MediaStore, no pictures. */
    static void gallery(String... videos) {
        ShadowContentResolver.registerProviderInternal("media", new TestSupport.MediaIndex() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
                MatrixCursor cursor = new MatrixCursor(projection);
                if (uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) {
                    for (String video : videos) {
                        Object[] row = new Object[projection.length];
                        for (int i = 0; i < projection.length; i++) {
                            try {
                                row[i] = projection[i].equals(MediaStore.Video.Media.DURATION)
                                        ? (Object) (long) (TestSupport.duration(video) * 1000) : video;
                            } catch (Exception e) {
                                throw new IllegalStateException(e);
                            }
                        }
                        cursor.addRow(row);
                    }
                }
                return cursor;
            }
        });
    }

    /**
     * Signs a new user in through the server's API as the SMS login does (the code is read from
     * the server's log), keeps the token where the login keeps it, and opens the home screen as
     * the splash screen does for a saved token; returns once the user and the function grid are
     * loaded.
     */
    static MainActivity signedInHome(String phone) {
        TestSupport.signIn(phone);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstants.getFileInfo().permissions);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.rv_function);
        TestPhoneApplication.waitUntil(() -> PhoneApplication.getInstance().getUserEntity() != null
                && grid.getAdapter() != null && grid.getAdapter().getItemCount() == 6);
        return main;
    }

    /** The signed-in user's points, read from the server. */
    static int points() {
        return TestSupport.user(ValueUtils.getPrefsString("token")).get("restPower").getAsInt();
    }

    /**
     * Taps the home tile of the function, picks the videos in the gallery screen it opens and
     * returns the screen the home screen opens with them.
     */
    static <T extends Activity> T openTileWithVideos(MainActivity main, int functionId, Class<T> screen, String... videos) {
        gallery(videos);
        RecyclerView grid = main.findViewById(R.id.rv_function);
        layout(main);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(i);
            if (((com.dorrevex.videotranslation.ui.main.adapter.FunctionAdapter) grid.getAdapter()).getItem(i).functionId == functionId) {
                holder.itemView.findViewById(R.id.iv_icon).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Functions 1, 2 and 4 first show the AIGC notice when the channel asks for it: accept it.
        android.app.Dialog aigc = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (aigc instanceof com.dorrevex.videotranslation.common.frame.dialog.ConfirmAigcDialog && aigc.isShowing()) {
            aigc.findViewById(R.id.tv_agreeement).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PhotoSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(1000 + functionId, pick.requestCode);

        PhotoSelectActivity picker = Robolectric.buildActivity(PhotoSelectActivity.class, pick.intent).setup().get();
        android.widget.GridView photos = picker.findViewById(R.id.gridview);
        TestPhoneApplication.waitUntil(() -> photos.getAdapter() != null && photos.getAdapter().getCount() == videos.length + 1);
        for (String video : videos) {
            int cell = 0;
            for (int i = 1; i < photos.getAdapter().getCount(); i++) {
                cell = video.equals(photos.getAdapter().getItem(i)) ? i : cell;
            }
            photos.getAdapter().getView(cell, null, photos).findViewById(R.id.checked).performClick();
        }
        picker.findViewById(R.id.top_rightLy).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(main).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Intent next = shadowOf(main).getNextStartedActivity();
        shadowOf(main).clearNextStartedActivities();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Waits until a dialog holding the view is showing, and returns the latest such one. */
    static android.app.Dialog dialogWith(int viewId) {
        android.app.Dialog[] found = new android.app.Dialog[1];
        TestPhoneApplication.waitUntil(() -> {
            found[0] = null;
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(viewId) != null) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Hands the video view's renderer the surface texture its GL thread would make on a device
     * (Robolectric has no GL), then lets the player the screen makes on it get ready.
     */
    static void surfaceReady(Activity activity, int viewId) {
        GlVideoView view = activity.findViewById(viewId);
        Object renderer = ReflectionHelpers.getField(view, "mRenderer");
        GlVideoView.Callback callback = ReflectionHelpers.getField(renderer, "callback");
        callback.onSurfaceTextureCreated(new SurfaceTexture(0));
        idle(1100);
    }

    /** Moves a finger over the view from one point to another in steps, with a long press first if asked. */
    static void drag(View view, float x0, float y0, float x1, float y1, boolean longPress) {
        long down = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x0, y0, 0));
        idle(longPress ? android.view.ViewConfiguration.getLongPressTimeout() + 100 : 20);
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
                    android.view.MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
            idle(20);
        }
        for (int i = 0; i < 3; i++) {
            idle(100);
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
                    android.view.MotionEvent.ACTION_MOVE, x1, y1, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
                android.view.MotionEvent.ACTION_UP, x1, y1, 0));
        idle(500);
    }

    private static final java.util.Map<View, Long> TAPPED = new java.util.WeakHashMap<>();

    /**
     * A tap as a user makes it: the app's buttons ignore a second tap within a second of wall-clock
     * time, so a repeated tap on the same view waits that long.
     */
    static void tap(View view) {
        Long last = TAPPED.get(view);
        long wait = last == null ? 0 : last + 1100 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        TAPPED.put(view, System.currentTimeMillis());
        view.performClick();
    }

    /** The first view of the type inside the view, depth first. */
    static <T extends View> T find(View view, Class<T> type) {
        return type.cast(TestSupport.find(view, type::isInstance));
    }

    /** The user has allowed the app all-files access in the system settings. */
    static void allFilesAccess(android.content.Context context) {
        int uid = context.getApplicationInfo().uid;
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("emulated");
        shadowOf(context.getPackageManager()).setPackagesForUid(uid, context.getPackageName());
        shadowOf((android.app.AppOpsManager) context.getSystemService(android.content.Context.APP_OPS_SERVICE)).setMode(
                android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, uid, context.getPackageName(),
                android.app.AppOpsManager.MODE_ALLOWED);
    }

    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        layout(activity, root.getHeight() > 0 ? root.getHeight() : activity.getResources().getDisplayMetrics().heightPixels);
    }

    /** The soft keyboard opening or closing: the window's height shrinks by a third or grows back. */
    static void keyboard(Activity activity, boolean shown) {
        int full = activity.getResources().getDisplayMetrics().heightPixels;
        layout(activity, shown ? full * 2 / 3 : full);
        idle(0);
    }

    private static void layout(Activity activity, int height) {
        View root = activity.getWindow().getDecorView();
        forceLayout(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(activity.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
    }

    private static void forceLayout(View view) {
        view.forceLayout();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                forceLayout(((android.view.ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Runs the main looper with the clock moved on by the given milliseconds. */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String fmt(double seconds) {
        return String.format(Locale.ROOT, "%.1f", seconds);
    }
}
