/*
 * Reserves a one pixel gap below each row in getItemOffsets and paints that gap in onDraw, in
 * light grey unless setColor changes the paint.
 */
package com.lormetix.edulearnaid.function.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a one pixel line under every row of a vertical list.
 */
public class DefaultDividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();

    public DefaultDividerDecoration() {
        mPaint.setColor(Color.LTGRAY);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Only the bottom is offset, so every row, the last one included, is pushed down by one
        // pixel to make room for its line.
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The line starts at the child's bottom edge, where the reserved pixel begins, and
            // spans the list width inside its left and right padding.
            int top = child.getBottom();
            c.drawRect(left, top, right, top + 1, mPaint);
        }
    }
}
