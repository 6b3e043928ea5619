// The phone's part for endless animations (ValueAnimator.INFINITE repeats): a phone runs one until
// it is paused or cancelled. Robolectric's own shadow cuts it to one repeat, so one started at a
// late play time ends on its first frame (the study plan page's sync spinner, MenuPlanFragment,
// is hidden only while its rotation runs); an endless one that got frames would keep
// Host.idle() from ending. So an endless animation started with start() stays running, without
// frames; the animators of an AnimatorSet (a progress bar's) keep Robolectric's one repeat.
// Applied by `shadows=` in src/test/resources/robolectric.properties.
package com.lormetix.edulearnaid.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.animation.ValueAnimator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowValueAnimator;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(ValueAnimator.class)
public class ShadowEndlessAnimator extends ShadowValueAnimator {

    @RealObject
    private ValueAnimator realObject;

    @Implementation
    protected void start() {
        reflector(ValueAnimatorReflector.class, realObject).start();
        if (getActualRepeatCount() == ValueAnimator.INFINITE) {
            ReflectionHelpers.setField(realObject, "mRepeatCount", ValueAnimator.INFINITE);
            // Unlike a phone, the endless animation then gets no frames, so its update listeners
            // are never called.
            ReflectionHelpers.callInstanceMethod(realObject, "removeAnimationCallback");
        }
    }

    @ForType(ValueAnimator.class)
    interface ValueAnimatorReflector {
        @Direct
        void start();
    }
}
