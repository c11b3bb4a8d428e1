/*
 * Screen that inflates `activity_text` and runs the BaseActivity setup sequence. `initView` builds
 * a ColorPickerDialog whose listener ignores the chosen color.
 */
package com.dorrevex.videotranslation.ui.function;

import android.os.Bundle;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.dialog.ColorPickerDialog;
import com.dorrevex.videotranslation.common.listener.ColorPickerListener;
import com.dorrevex.videotranslation.ui.BaseActivity;

public class TextActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // `setContentView` binds the views, so it must run before `initial()`.
        setContentView(R.layout.activity_text);
        initial();
        initRequest();
    }

    @Override
    public void initView() {
        new ColorPickerDialog(0, activity, new ColorPickerListener() {
            @Override
            public void onSelectColor(int color) {

            }
        });
    }

    @Override
    public void initRequest() {
        super.initRequest();

    }
}
