/*
 * Image view that sizes its height to the drawable's aspect ratio at the width it is offered, so
 * an image fills the width without distortion; with no drawable it measures like a normal image
 * view.
 */
package com.lormetix.edulearnaid.function.widget.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class ResizableImageView extends AppCompatImageView {

    public ResizableImageView(Context context) {
        super(context);
    }

    public ResizableImageView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();

        if (d != null) {
            // keep the drawable's aspect ratio at the given width
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // Height rounds up: a 300px width with a 200x150 drawable gives ceil(300*150/200) =
            // 225.
            int height = (int) Math.ceil((float) width * (float) d.getIntrinsicHeight() / (float) d.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
