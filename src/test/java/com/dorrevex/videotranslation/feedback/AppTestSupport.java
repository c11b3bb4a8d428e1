package com.dorrevex.videotranslation.feedback;

import static com.dorrevex.videotranslation.TestPhoneApplication.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.TestSupport;
import com.dorrevex.videotranslation.ui.main.MainActivity;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.utils.DoubleUtils;

import org.robolectric.util.ReflectionHelpers;

/** Drives the app's lists and the picture picker the way a user does. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Lays out a list and returns its row at the position. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Lays out a list and returns its row showing the text. */
    public static View row(RecyclerView list, String text) {
        row(list, 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text);
    }

    public static boolean hasText(View v, String text) {
        return TestSupport.find(v, t -> t instanceof TextView && ((TextView) t).getText().toString().contains(text)) != null;
    }

    /** The shown Me tab's menu row with the title. */
    public static View meRow(MainActivity main, String title) {
        shadowOf(Looper.getMainLooper()).idle();
        return row(main.findViewById(R.id.rv_list_setting), title);
    }

    /** Picks every picture the media store lists, through the feedback screen's add tile. */
    public static void pickAll(android.app.Activity from, RecyclerView tiles) {
        // The picker ignores a tap within 600 ms of its last one; the test clock restarts with each test.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        row(tiles, tiles.getAdapter().getItemCount() - 1).findViewById(R.id.rv_pic).performClick();
        PictureSelectorSupporterActivity picker = TestSupport.next(from, PictureSelectorSupporterActivity.class);
        RecyclerView grid = picker.findViewById(com.luck.picture.lib.R.id.recycler);
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= DeviceMedia.pictures.size());
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            View check = row(grid, i).findViewById(com.luck.picture.lib.R.id.btnCheck);
            if (check != null) {
                check.performClick();
            }
        }
        picker.findViewById(com.luck.picture.lib.R.id.ps_complete_select).performClick();
        waitUntil(() -> tiles.getAdapter().getItemCount() == DeviceMedia.pictures.size() + 1);
    }
}
