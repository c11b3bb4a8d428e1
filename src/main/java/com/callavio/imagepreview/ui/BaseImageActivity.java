/*
 * Shared base for the picker screens. Title-bar views are looked up each time setContentView(int)
 * runs, so they are null before that call and stay null when a layout lacks them. The status bar
 * is styled on every resume. The back key goes to leftClick, the same as the left title button.
 */
package com.callavio.imagepreview.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.callavio.imagepreview.R;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Base of the picker screens: binds the shared title bar after setContentView, routes its two
 * sides to leftClick/rightClick and records the display size.
 */
public class BaseImageActivity extends AppCompatActivity implements View.OnClickListener {
    // Subclasses may assign it before super.onCreate; otherwise it is set here.
    public Activity activity;
    public int widthPixels;
    public int heightPixels;
    public boolean isStatusBar = true;
    protected View statusBarView;
    protected View top_leftLy, top_rightLy;
    protected TextView top_rightText, top_content;
    protected ImageView top_rightButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (activity == null) {
            activity = this;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        statusBarView = findViewById(R.id.statusBarView);
        top_leftLy = findViewById(R.id.top_leftLy);
        top_rightLy = findViewById(R.id.top_rightLy);
        top_rightText = findViewById(R.id.top_rightText);
        top_rightButton = findViewById(R.id.top_rightButton);
        top_content = findViewById(R.id.top_content);
        if (top_leftLy != null) {
            top_leftLy.setOnClickListener(this);
        }
        if (top_rightLy != null) {
            top_rightLy.setOnClickListener(this);
        }
        // getMetrics reports the usable area, which can exclude the system bars, so these values
        // are not always the physical screen size.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        widthPixels = displayMetrics.widthPixels;
        heightPixels = displayMetrics.heightPixels;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so a subclass must set isStatusBar to false before then to skip the
        // styling.
        setStatusBar();
    }

    protected void setStatusBar() {
        if (isStatusBar) {
            ImmersionBar.with(this).statusBarView(statusBarView)
                    .navigationBarColor(R.color.WHITE)
                    .navigationBarDarkIcon(true)
                    .statusBarDarkFont(true)
                    .keyboardEnable(true)
                    .init();
        }
    }

    /**
     * A subclass that overrides onClick must call super, or the title-bar sides stop working.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.top_leftLy) {
            leftClick();
        } else if (id == R.id.top_rightLy) {
            rightClick();
        }
    }

    public void leftClick() {
        finish();
    }

    /**
     * Does nothing by default; subclasses override it for the right title action.
     */
    protected void rightClick() {
    }

    /**
     * Logs at error level, tagged with the runtime subclass's simple name.
     */
    public void Log(String message) {
        Log.e(getClass().getSimpleName(), message);
    }

    /**
     * The back key and the left title button share one path, so overriding leftClick changes both.
     */
    @Override
    public void onBackPressed() {
        leftClick();
    }
}
