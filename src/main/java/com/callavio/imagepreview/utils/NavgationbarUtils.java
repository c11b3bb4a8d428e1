package com.callavio.imagepreview.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;

public class NavgationbarUtils {
    /**
     * The navigation bar is taken as shown when the usable height is less than the real display
     * height.
     */
    public static boolean navgationbarIsOpen(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        display.getMetrics(usable);
        return real.heightPixels - usable.heightPixels > 0 || real.widthPixels - usable.widthPixels > 0;
    }
}
