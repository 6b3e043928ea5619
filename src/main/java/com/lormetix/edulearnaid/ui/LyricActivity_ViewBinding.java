/*
 * Binds LyricActivity's lyricview field to its LyricView by id, searching the window's decor view
 * by default; unbind nulls the field once.
 */
package com.lormetix.edulearnaid.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.ui.widget.LyricView;

public class LyricActivity_ViewBinding implements Unbinder {
    private LyricActivity target;

    public LyricActivity_ViewBinding(LyricActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LyricActivity_ViewBinding(LyricActivity target, View source) {
        this.target = target;

        target.lyricview = Utils.findRequiredViewAsType(source, R.id.lyricview, "field 'lyricview'", LyricView.class);
    }

    @Override
    public void unbind() {
        LyricActivity target = this.target;
        // A repeated unbind finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lyricview = null;
    }
}
