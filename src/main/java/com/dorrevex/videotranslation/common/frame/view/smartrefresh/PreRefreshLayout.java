/*
 * Extends SmartRefreshLayout so that every instance, built in code or from a layout file, comes
 * with the library's classic header and footer attached.
 */
package com.dorrevex.videotranslation.common.frame.view.smartrefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * SmartRefreshLayout that comes with the classic pull-to-refresh header and load-more footer.
 */
public class PreRefreshLayout extends SmartRefreshLayout {

    public PreRefreshLayout(Context context) {
        super(context);
        init(context);
    }

    public PreRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Called after super in both constructors, so the header and footer are set however the view
     * is created.
     */
    private void init(Context context) {
        setRefreshHeader(new ClassicsHeader(context));
        setRefreshFooter(new ClassicsFooter(context));
    }
}
