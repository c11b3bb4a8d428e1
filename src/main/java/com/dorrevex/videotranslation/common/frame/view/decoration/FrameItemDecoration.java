/*
 * Draws a vertical divider to the right of each grid cell except those in the last column and the
 * final item. getItemOffsets reserves dividerWidth px on the right of those cells, and onDraw
 * paints the drawable into exactly that gap; both decide through isLastColumn, so the gap and the
 * line match. Nothing is reserved or drawn until setmDivider_V supplies a drawable.
 */
package com.dorrevex.videotranslation.common.frame.view.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical divider lines between the columns of a grid. The line is dividerWidth px wide and is
 * inset by margin px at its top and bottom.
 */
public class FrameItemDecoration extends RecyclerView.ItemDecoration {

    private final int dividerWidth;
    private Drawable mDivider_V;
    private int margin = 0;

    public FrameItemDecoration(Context context, int dividerWidth) {
        this.dividerWidth = dividerWidth;
    }

    public void setmDivider_V(Drawable divider) {
        this.mDivider_V = divider;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // A layout that is not a grid counts as one column, so every item is a last column and no
        // divider appears.
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    private boolean isLastColumn(RecyclerView parent, View child) {
        int position = parent.getChildAdapterPosition(child);
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        int spanCount = getSpanCount(parent);
        // A negative position (a view with no adapter position) counts as last; with 3 spans,
        // positions 2, 5 and 8 end their rows.
        return position < 0 || (position + 1) % spanCount == 0 || position == itemCount - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider_V != null && !isLastColumn(parent, view)) {
            outRect.right = dividerWidth;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider_V == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLastColumn(parent, child)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starting at the child's right edge plus its right margin places the line inside the
            // reserved offset.
            int left = child.getRight() + lp.rightMargin;
            int top = child.getTop() + margin;
            int bottom = child.getBottom() - margin;
            // Skipped when the top and bottom margins together eat the whole child height.
            if (bottom > top) {
                mDivider_V.setBounds(left, top, left + dividerWidth, bottom);
                mDivider_V.draw(c);
            }
        }
    }
}
