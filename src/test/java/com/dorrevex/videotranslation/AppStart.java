/*
 * Resolves the launcher activity through the package manager instead of naming a class, so it
 * opens whatever the manifest marks as launcher. After a full activity lifecycle and a
 * configurable settle time on the main looper, it draws the window and every dialog still showing
 * into one bitmap, printing each visible text as it goes, and writes the bitmap as a PNG before
 * stopping the server.
 */
package com.dorrevex.videotranslation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrevex.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README): the host's part of a tap on the launcher icon. It starts the stand-in
 * server, launches the manifest's launcher activity, lets the first screen settle, prints the texts
 * on screen and saves target/start.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = PhoneApplication.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port 8910 has to be free; if anything below throws, stop() at the end is never reached.
        StubServer server = StubServer.start(8910);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match and throws if the package declares no launcher activity.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        // setup() drives create, start, resume and visible, so the window is laid out and has a
        // size before it is drawn.
        Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
        // The settle time is the system property "settle" in seconds, 1 by default; for example
        // -Dsettle=5 runs posted work due within the next five seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.getLong("settle", 1)));
        View screen = activity.getWindow().getDecorView();
        // Sized from the decor view, which is why the activity must already be laid out; a width
        // or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(screen);
        // Dialogs are drawn after the screen on the same canvas, so they cover it; dialogs still
        // listed but already dismissed are skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) continue;
            View view = dialog.getWindow().getDecorView();
            System.out.println("== dialog " + dialog.getClass().getSimpleName());
            printTexts(view);
            canvas.save();
            // Shifts the dialog down so its bottom meets the screen's bottom; for example a 2000
            // px screen and a 600 px dialog put it at y=1400, while a dialog taller than the
            // screen stays at 0.
            canvas.translate(0, Math.max(0, screen.getHeight() - view.getHeight()));
            view.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved target/start.png");
        server.stop();
    }

    private static void printTexts(View view) {
        // A view that is hidden or gone is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons and edit fields are TextViews too, so their texts are printed as well; empty
        // texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
