/*
 * Butter Knife binder that connects LyricActivity.lyricview to the R.id.lyricview view and clears
 * it again on unbind.
 */
package com.lormetix.edulearnaid.function;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.function.widget.LyricView;

public class LyricActivity_ViewBinding implements Unbinder {
  private LyricActivity target;

  @UiThread
  public LyricActivity_ViewBinding(LyricActivity target) {
    // Searches the activity's decor view, which holds the whole window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LyricActivity_ViewBinding(LyricActivity target, View source) {
    this.target = target;

    // Throws if no view with this id exists in the source, or if the view is not a LyricView.
    target.lyricview = Utils.findRequiredViewAsType(source, R.id.lyricview, "field 'lyricview'", LyricView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LyricActivity target = this.target;
    // A second unbind throws IllegalStateException because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lyricview = null;
  }
}
