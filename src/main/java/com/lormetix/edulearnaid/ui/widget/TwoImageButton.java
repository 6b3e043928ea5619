/*
 * Shows one image button split into two halves, first and second, and reports presses on each half
 * through ButtonClickListener. Callers set the orientation, the two image resource ids and the
 * listener. From then on, onTouchEvent switches between the pressed and normal images and picks a
 * half from each touch point. Separately, onSizeChanged keeps screen-space bounds for both halves.
 */
package com.lormetix.edulearnaid.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageButton;

public class TwoImageButton extends AppCompatImageButton {

    /**
     * The orientation field starts at 0, so a new button splits left/right until setOrientation is
     * called. Any value other than HORIZONTAL splits it top/bottom.
     */
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    /**
     * Bounds of the first half. onSizeChanged sets them in screen coordinates, and each touch
     * event then replaces them with view-local coordinates, which is the form the hit test uses.
     */
    private Rect mFistButonRect;
    /**
     * Second-half bounds in screen coordinates, written only by onSizeChanged. The touch hit test
     * does not read them and treats every point outside the first half as the second.
     */
    private Rect mSecondButtonRect;
    private ButtonClickListener buttonClickListener;
    private int backgroundRecId;
    private int orientation;
    private int backgroundPressedRecId;

    /**
     * Down callbacks fire on ACTION_DOWN and up callbacks on ACTION_UP, each chosen by where that
     * event lands. A press begun in the first half and released in the second therefore gives
     * clickFistActionDown, then clickSecondActionUp.
     */
    public interface ButtonClickListener{
        public void clickFistActionUp();
        public void clickFistActionDown();
        public void clickSecondActionUp();
        public void clickSecondActionDown();
    }

    public TwoImageButton(Context context) {
        super(context);
    }

    public TwoImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 在组件大小改变的时候重新换UI控制的矩形区域
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Rect rect = new Rect();
        getLocalVisibleRect(rect);
        int[] location = new int[]{0, 0};
        getLocationOnScreen(location);
        // Screen rectangle of the whole view, built from its on-screen origin and measured size;
        // for a 200x80 view at (10,50) this is (10,50,210,130).
        rect = new Rect(location[0], location[1], location[0] + getMeasuredWidth(), location[1]
                + getMeasuredHeight());
        if (orientation == HORIZONTAL) {
            // Horizontal: the first half is the left and the second the right, so in the 200-wide
            // example the halves span x 10..110 and 110..210.
            mFistButonRect = new Rect(rect.left, rect.top, rect.right - getMeasuredWidth() / 2, rect.bottom);
            mSecondButtonRect = new Rect(rect.left + getMeasuredWidth() / 2, rect.top, rect.right, rect.bottom);
        } else {
            mFistButonRect = new Rect(rect.left, rect.top, rect.right, rect.bottom - getMeasuredHeight() / 2);
            mSecondButtonRect = new Rect(rect.left, rect.top + getMeasuredHeight() / 2, rect.right, rect.bottom);
        }
    }

    /**
     * 根据触摸位置回调第一或第二个按钮的按下/抬起事件，并切换背景图片
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int curX = (int) event.getX();
        final int curY = (int) event.getY();
        // event.getX/getY are relative to this view, so the first half is rebuilt from (0,0) on
        // every event. This also picks up an orientation changed since the last layout.
        Rect rect = new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight());
        if (orientation == HORIZONTAL) {
            // Rect.contains excludes the right edge: on a 200-wide button the first half is
            // (0,0,100,h), so x=99 hits it and x=100 counts as second.
            mFistButonRect = new Rect(rect.left, rect.top, rect.right - getMeasuredWidth() / 2, rect.bottom);
        } else {
            mFistButonRect = new Rect(rect.left, rect.top, rect.right, rect.bottom - getMeasuredHeight() / 2);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Shows the pressed image before notifying the listener; ACTION_UP restores the
                // normal image.
                setImageResource(backgroundPressedRecId);
                if (buttonClickListener != null) {
                    if (mFistButonRect.contains(curX, curY)) {
                        buttonClickListener.clickFistActionDown();
                    } else {
                        buttonClickListener.clickSecondActionDown();
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                setImageResource(backgroundRecId);
                if (buttonClickListener != null) {
                    if (mFistButonRect.contains(curX, curY)) {
                        buttonClickListener.clickFistActionUp();
                    } else {
                        buttonClickListener.clickSecondActionUp();
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                invalidate();
                break;
        }
        // Returning true for every event keeps this view receiving the MOVE and UP events that
        // follow a DOWN.
        return true;
    }

    public ButtonClickListener getButtonClickListener() {
        return buttonClickListener;
    }

    public void setButtonClickListener(ButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * Affects hit testing from the next touch on; the screen rectangles from onSizeChanged are
     * rebuilt only on the next size change.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getBackgroundPressedRecId() {
        return backgroundPressedRecId;
    }

    /**
     * Resource id passed to setImageResource on ACTION_DOWN; set it before the first touch, since
     * the field otherwise holds 0.
     */
    public void setBackgroundPressedRecId(int backgroundPressedRecId) {
        this.backgroundPressedRecId = backgroundPressedRecId;
    }

    public int getBackgroundRecId() {
        return backgroundRecId;
    }

    public void setBackgroundRecId(int backgroundRecId) {
        this.backgroundRecId = backgroundRecId;
    }
}
