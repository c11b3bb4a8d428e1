package com.dorrevex.videotranslation.common.frame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * Confirmation tick box. The finish listener is told once, the first time the user ticks it.
 */
public class MyCheckView extends AppCompatCheckBox {

    private FinishListener finishListener;
    private boolean finished = false;

    public MyCheckView(Context context) {
        super(context);
        init();
    }

    public MyCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyCheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && !finished) {
                    finished = true;
                    if (finishListener != null) {
                        finishListener.finish();
                    }
                }
            }
        });
    }

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public interface FinishListener {
        void finish();
    }
}
