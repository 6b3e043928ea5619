/*
 * Loads a drawable resource through AppCompatResources, so vector drawables load on older platform
 * versions too, and tints its own copy of it with a colour resource.
 */
package com.lormetix.edulearnaid.function.studyplan.timeline.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Loads a (vector) drawable tinted with a colour resource, for the timeline markers.
 */
public class VectorDrawableUtils {

    public static Drawable getDrawable(Context context, @DrawableRes int drawableResId, @ColorRes int colorResId) {
        // mutate gives this copy its own state, so the tint does not spill onto other drawables
        // loaded from the same resource.
        Drawable drawable = DrawableCompat.wrap(AppCompatResources.getDrawable(context, drawableResId)).mutate();
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorResId));
        return drawable;
    }
}
