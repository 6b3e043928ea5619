package com.lormetix.edulearnaid.function.studyplan.inputTime;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text rows: the row in the middle is the chosen one. Dragging moves the rows; the
 * listener hears each change of the middle row and, on release, the row it settled on.
 */
public class EasyPickerView extends View {

    public interface OnScrollChangedListener {
        void onScrollChanged(int curIndex);

        void onScrollFinished(int curIndex);
    }

    /**
     * The height the view asks for is this many rows; rows outside it are still drawn if partly
     * visible.
     */
    private static final int VISIBLE_ROWS = 5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRowHeight;
    private final List<String> mDataList = new ArrayList<>();
    private int mCurIndex;
    /** How far the rows are dragged from rest, downwards positive, less than half a row. */
    private float mOffsetY;
    private float mLastY;
    private OnScrollChangedListener mListener;

    public EasyPickerView(Context context) {
        this(context, null);
    }

    public EasyPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        // A row is twice the text size, e.g. 18sp at scaledDensity 2 gives 36px text, 72px rows
        // and 360px for five rows.
        mRowHeight = mPaint.getTextSize() * 2;
    }

    public void setDataList(List<String> dataList) {
        mDataList.clear();
        mDataList.addAll(dataList);
        // A new list always starts at its first row; the listener is not told.
        mCurIndex = 0;
        mOffsetY = 0;
        invalidate();
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        mListener = listener;
    }

    /** Puts the row at index in the middle; an index outside the list or already there does nothing. */
    public void moveTo(int index) {
        if (index < 0 || index >= mDataList.size() || index == mCurIndex) {
            return;
        }
        mCurIndex = index;
        mOffsetY = 0;
        invalidate();
        // No drag follows a programmatic move, so both the change and the finish are reported at
        // once.
        if (mListener != null) {
            mListener.onScrollChanged(mCurIndex);
            mListener.onScrollFinished(mCurIndex);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is whatever the parent offers; height asks for five rows but resolveSize keeps it
        // within the parent's limit.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize((int) (mRowHeight * VISIBLE_ROWS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centreY = getHeight() / 2f;
        float x = getWidth() / 2f;
        // Ascent is negative and descent positive, so subtracting their mean puts the middle of
        // the text, not its baseline, on a row's y.
        float textShift = (mPaint.descent() + mPaint.ascent()) / 2;
        for (int i = 0; i < mDataList.size(); i++) {
            // Row i sits (i - mCurIndex) rows from the centre, shifted by the drag.
            float y = centreY + (i - mCurIndex) * mRowHeight + mOffsetY;
            if (y < -mRowHeight || y > getHeight() + mRowHeight) {
                continue;
            }
            mPaint.setColor(i == mCurIndex ? Color.BLACK : Color.GRAY);
            canvas.drawText(mDataList.get(i), x, y - textShift, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no rows the wheel takes no drag and the event goes to View.
        if (mDataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mOffsetY += event.getY() - mLastY;
                mLastY = event.getY();
                scrollRows();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the rows snap back onto the middle row; the index itself only changes
                // while moving.
                mOffsetY = 0;
                invalidate();
                if (mListener != null) {
                    mListener.onScrollFinished(mCurIndex);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void scrollRows() {
        // Dragging down shows earlier rows. With 72px rows an offset of 90 passes 36, so the index
        // drops by one and the offset becomes 18.
        while (mOffsetY > mRowHeight / 2 && mCurIndex > 0) {
            mOffsetY -= mRowHeight;
            changeIndex(mCurIndex - 1);
        }
        while (mOffsetY < -mRowHeight / 2 && mCurIndex < mDataList.size() - 1) {
            mOffsetY += mRowHeight;
            changeIndex(mCurIndex + 1);
        }
        // At either end the rows stop instead of running past the first or last.
        if ((mCurIndex == 0 && mOffsetY > 0) || (mCurIndex == mDataList.size() - 1 && mOffsetY < 0)) {
            mOffsetY = 0;
        }
    }

    /**
     * Reports each single step, so a fast drag across three rows calls onScrollChanged three
     * times.
     */
    private void changeIndex(int index) {
        mCurIndex = index;
        if (mListener != null) {
            mListener.onScrollChanged(mCurIndex);
        }
    }
}
