/*
 * An image button splits its area in half, left/right or top/bottom according to orientation, into
 * two touch zones that report presses and releases separately to a ButtonClickListener.
 * onTouchEvent swaps the image between the pressed and normal resource IDs on down and up. It
 * picks the zone by whether the touch point lies in the first-half rectangle; any other point
 * counts as the second zone. onSizeChanged stores both halves in screen coordinates, but
 * onTouchEvent rebuilds the first half in view-local coordinates before testing. Orientation
 * defaults to HORIZONTAL, since an unset int field is 0.
 */
package com.lormetix.edulearnaid.function.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageButton;

public class TwoImageButton extends AppCompatImageButton {
    public static final int HORIZONTAL = 0; //水平
    public static final int VERTICAL = 1;   //垂直
    private int backgroundPressedRecId;    //按下状态的drawble ID
    private int backgroundRecId;            //常态的drawble ID
    private Rect mFistButonRect;         //第一个按钮在图片上的区域
    private Rect mSecondButtonRect;         //第二个按钮在图片上的区域
    /**
     * When this is null, touches still swap the image but nothing is reported.
     */
    private ButtonClickListener buttonClickListener;
    private int orientation; //按钮摆放方式，现分为垂直和水平两种

    public TwoImageButton(Context context) {
        super(context);
    }

    public TwoImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        Rect visibleRect = new Rect();
        getLocalVisibleRect(visibleRect);
        int leftT = 0;
        int topT = 0;
        int[] location = {leftT, topT};
        // getLocationOnScreen overwrites both entries with the view's top-left corner in screen
        // pixels, so buttonRect is in screen coordinates, not the view's own.
        getLocationOnScreen(location);
        Rect buttonRect = new Rect(location[0], location[1], location[0] + getMeasuredWidth(), location[1] + getMeasuredHeight());

        int widthH = getMeasuredWidth() / 2;    //控件宽度一半
        int heightH = getMeasuredHeight() / 2;   //控件高度一半
        
        // For example, a 200-wide view at screen x 40 gives a first half from 40 to 140 and a
        // second from 140 to 240 when horizontal.
        if (orientation == HORIZONTAL) {
            //支持水平方向
            mFistButonRect = new Rect(buttonRect.left, buttonRect.top, buttonRect.right - widthH, buttonRect.bottom);
            mSecondButtonRect = new Rect(buttonRect.left + widthH, buttonRect.top, buttonRect.right, buttonRect.bottom);
        } else {
            //支持垂直方向摆放
            mFistButonRect = new Rect(buttonRect.left, buttonRect.top, buttonRect.right, buttonRect.bottom - heightH);
            mSecondButtonRect = new Rect(buttonRect.left, buttonRect.top + heightH, buttonRect.right, buttonRect.bottom);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int x = (int) event.getX();
        int y = (int) event.getY();
        // getX and getY are relative to the view, so the test rectangle is rebuilt from (0,0)
        // instead of reusing the screen-space one from onSizeChanged. Rebuilding it on each event
        // also picks up the current orientation.
        Rect buttonRect = new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight());

        int widthH = getMeasuredWidth() / 2;    //控件宽度一半
        int heightH = getMeasuredHeight() / 2;   //控件高度一半
        
        if (orientation == HORIZONTAL) {
            //支持水平方向
            mFistButonRect = new Rect(buttonRect.left, buttonRect.top, buttonRect.right - widthH, buttonRect.bottom);
        } else {
            //支持垂直方向摆放
            mFistButonRect = new Rect(buttonRect.left, buttonRect.top, buttonRect.right, buttonRect.bottom - heightH);
        }

        switch (event.getAction()) {
            // Down and up test the point separately, so a press can start in one zone and end in
            // the other, giving a first-down and then a second-up.
            case MotionEvent.ACTION_DOWN:
                setImageResource(backgroundPressedRecId);
                if (buttonClickListener != null) {
                    if (mFistButonRect.contains(x, y)) {
                        buttonClickListener.clickFistActionDown();
                    } else {
                        // Any point outside the first half is reported as the second zone.
                        buttonClickListener.clickSecondActionDown();
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                setImageResource(backgroundRecId);
                //按坐标是否在第一个按钮区域中分发
                if (buttonClickListener != null) {
                    if (mFistButonRect.contains(x, y)) {
                        buttonClickListener.clickFistActionUp();
                    } else {
                        // This includes a release outside the view after dragging away, since only
                        // the first half is tested.
                        buttonClickListener.clickSecondActionUp();
                    }
                }
                invalidate();
                break;
            default:
                break;
        }

        // Consuming every event keeps this view receiving the MOVE and UP that follow a DOWN.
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
     * Any value other than HORIZONTAL is treated as vertical, and a change takes effect on the
     * next touch event.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getBackgroundPressedRecId() {
        return backgroundPressedRecId;
    }

    /**
     * This ID is shown on each ACTION_DOWN; backgroundRecId is restored on ACTION_UP.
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

    /**
     * 触摸监听器
     */
    public interface ButtonClickListener {
        // 第一个按钮按下
        void clickFistActionDown();

        // 第一个按钮抬起
        void clickFistActionUp();

        // 第二个按钮按下
        void clickSecondActionDown();

        // 第二个按钮抬起
        void clickSecondActionUp();
    }

}
