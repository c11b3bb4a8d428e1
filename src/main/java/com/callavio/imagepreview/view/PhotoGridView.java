/*
 * GridView subclass whose three constructors pass straight to GridView, so it can be built in code
 * or inflated from layout XML with attributes and a default style.
 */
package com.callavio.imagepreview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.callavio.imagepreview.listener.GridSelectListener;

/**
 * Picker grid. It holds the listener for multi-selection; single taps still go through
 * setOnItemClickListener.
 */
public class PhotoGridView extends GridView {
    private GridSelectListener gridSelectListener;

    public PhotoGridView(Context context) {
        super(context);
    }

    public PhotoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setGridSelectListener(GridSelectListener gridSelectListener) {
        this.gridSelectListener = gridSelectListener;
    }
}
