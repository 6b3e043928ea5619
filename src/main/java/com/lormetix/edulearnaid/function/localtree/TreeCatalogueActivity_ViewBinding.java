/*
 * Looks up the activity's progress bar and stores it in its progressBar field, and clears that
 * field again on unbind; ButterKnife.bind(this) in onCreate reaches this class. The one-argument
 * constructor searches the window's decor view.
 */
package com.lormetix.edulearnaid.function.localtree;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetix.edulearnaid.R;

public class TreeCatalogueActivity_ViewBinding implements Unbinder {
  private TreeCatalogueActivity target;

  @UiThread
  public TreeCatalogueActivity_ViewBinding(TreeCatalogueActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TreeCatalogueActivity_ViewBinding(TreeCatalogueActivity target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TreeCatalogueActivity target = this.target;
    // A second unbind call throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
  }
}
