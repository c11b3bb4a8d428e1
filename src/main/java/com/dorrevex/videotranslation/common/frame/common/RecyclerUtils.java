/*
 * Builds placeholder pages in code. Each is a vertical, centred, MATCH_PARENT LinearLayout with 30
 * dp padding, holding a grey 14 sp caption plus, by kind, a spinner, a retry button or an image.
 * All three public builders share placeholder() and text(), so a change there restyles every
 * state.
 */
package com.dorrevex.videotranslation.common.frame.common;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Placeholder views for lists and pages: loading, failed (with retry) and empty. Each call makes
 * a new view without a parent.
 */
public class RecyclerUtils {

    /**
     * The failed view's caller supplies this; retry() is called on every tap of its button.
     */
    public static abstract class RecyclerCallbackInterFace {
        public abstract void retry();
    }

    public static View getLoading_view(Activity activity) {
        LinearLayout layout = placeholder(activity);
        layout.addView(new ProgressBar(activity));
        layout.addView(text(activity, "加载中..."));
        return layout;
    }

    /**
     * msg is shown as given, above a retry button that calls callback.retry() on each tap.
     */
    public static View getFailload_view(String msg, Activity activity, final RecyclerCallbackInterFace callback) {
        LinearLayout layout = placeholder(activity);
        layout.addView(text(activity, msg));
        Button retry = new Button(activity);
        retry.setText("重新加载");
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.retry();
            }
        });
        layout.addView(retry);
        return layout;
    }

    /**
     * text is a string resource (0 = "暂无数据"), drawable an image resource (0 = none). The view
     * is sized for recyclerView's place but not attached to it.
     */
    public static View getEmpty_view(Activity activity, RecyclerView recyclerView, int text, int drawable) {
        LinearLayout layout = placeholder(activity);
        // Without a drawable, the caption sits alone in the centre.
        if (drawable != 0) {
            ImageView image = new ImageView(activity);
            image.setImageResource(drawable);
            layout.addView(image);
        }
        // A nonzero id must name a string resource, or getString throws
        // Resources.NotFoundException.
        layout.addView(text(activity, text == 0 ? "暂无数据" : activity.getString(text)));
        return layout;
    }

    private static LinearLayout placeholder(Activity activity) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = DensityUtil.dip2px(activity, 30);
        layout.setPadding(padding, padding, padding, padding);
        // These are plain ViewGroup.LayoutParams filling both directions; a parent that adds this
        // view may convert them to its own params type.
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    private static TextView text(Activity activity, String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.parseColor("#999999"));
        // With no unit given, setTextSize treats 14 as sp, so the caption follows the user's font
        // scale.
        view.setTextSize(14);
        view.setGravity(Gravity.CENTER);
        int padding = DensityUtil.dip2px(activity, 10);
        // Padding is vertical only, spacing the caption from the spinner, image or button around
        // it.
        view.setPadding(0, padding, 0, padding);
        return view;
    }
}
