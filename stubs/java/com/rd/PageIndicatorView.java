// Stand-in for PageIndicatorView (com.rd.PageIndicatorView), which no registry serves.
// ui.play.Play2Fragment only declares a field of this type and calls nothing on it, so this is a
// plain view that can be inflated and draws nothing.
package com.rd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
