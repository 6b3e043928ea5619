/*
 * Maps values in mAbsoluteMin..mAbsoluteMax onto the width left after one thumb radius at each
 * end, and maps touch x back to values. A touch down picks one thumb and the later moves drag it;
 * each event clamps the value so the min thumb never passes the max thumb, then reports both
 * values to the listener.
 */
package com.lormetix.edulearnaid.function.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that select a range between the range values; the listener hears every
 * change made by dragging.
 */
public class RangeSeekBar extends View {

    public interface OnRangeSeekBarChangeListener {
        void onRangeSeekBarValuesChanged(RangeSeekBar bar, Number minValue, Number maxValue);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 12 dp, so thumbs keep their size across densities; the track is inset by this radius at both
     * ends so the thumbs are never cut off.
     */
    private final float mThumbRadius;

    private int mAbsoluteMin = 0;
    private int mAbsoluteMax = 100;
    private int mSelectedMin = 0;
    private int mSelectedMax = 100;
    /** 1 while the min thumb is dragged, 2 for the max thumb, 0 otherwise. */
    private int mPressedThumb;
    private OnRangeSeekBarChangeListener mListener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThumbRadius = 12 * getResources().getDisplayMetrics().density;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        mListener = listener;
    }

    /**
     * Resets the selection to the whole range.
     */
    public void setRangeValues(int min, int max) {
        mAbsoluteMin = min;
        mAbsoluteMax = max;
        mSelectedMin = min;
        mSelectedMax = max;
        invalidate();
    }

    public void setSelectedMinValue(int value) {
        // Clamped between the range minimum and the current selected maximum; setting 120 while
        // the max is 80 gives 80.
        mSelectedMin = Math.max(mAbsoluteMin, Math.min(value, mSelectedMax));
        invalidate();
    }

    public void setSelectedMaxValue(int value) {
        mSelectedMax = Math.min(mAbsoluteMax, Math.max(value, mSelectedMin));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The width is taken as given; the height asks for three thumb radii, 72 px at density 2,
        // within what the parent allows.
        int height = resolveSize((int) (mThumbRadius * 3), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private float valueToX(int value) {
        float span = mAbsoluteMax - mAbsoluteMin;
        // A range whose max is not above its min puts every value at the left end instead of
        // dividing by zero.
        float ratio = span <= 0 ? 0 : (value - mAbsoluteMin) / span;
        return mThumbRadius + ratio * (getWidth() - 2 * mThumbRadius);
    }

    private int xToValue(float x) {
        float width = getWidth() - 2 * mThumbRadius;
        float ratio = width <= 0 ? 0 : (x - mThumbRadius) / width;
        ratio = Math.max(0, Math.min(1, ratio));
        // With 0..100, width 300 and radius 24, x = 150 gives (150 - 24) / 252 = 0.5, so value 50;
        // touches past either end clamp to 0 or 100.
        return Math.round(mAbsoluteMin + ratio * (mAbsoluteMax - mAbsoluteMin));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float minX = valueToX(mSelectedMin);
        float maxX = valueToX(mSelectedMax);
        mPaint.setStrokeWidth(mThumbRadius / 3);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawLine(mThumbRadius, cy, getWidth() - mThumbRadius, cy, mPaint);
        mPaint.setColor(0xFFFFB300);
        canvas.drawLine(minX, cy, maxX, cy, mPaint);
        canvas.drawCircle(minX, cy, mThumbRadius, mPaint);
        canvas.drawCircle(maxX, cy, mThumbRadius, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; when both sit together, a tap left of them takes the min.
                float toMin = Math.abs(x - valueToX(mSelectedMin));
                float toMax = Math.abs(x - valueToX(mSelectedMax));
                mPressedThumb = toMin < toMax || (toMin == toMax && x < valueToX(mSelectedMin)) ? 1 : 2;
                // Stops a scrolling parent from taking over the drag once a thumb is held.
                getParent().requestDisallowInterceptTouchEvent(true);
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPressedThumb = 0;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float x) {
        int value = xToValue(x);
        if (mPressedThumb == 1) {
            setSelectedMinValue(value);
        } else if (mPressedThumb == 2) {
            setSelectedMaxValue(value);
        }
        if (mListener != null) {
            // Called on every down and move event, even when the value did not change.
            mListener.onRangeSeekBarValuesChanged(this, mSelectedMin, mSelectedMax);
        }
    }
}
