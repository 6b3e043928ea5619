/*
 * Wires CatalogueActivity's view fields to their layout ids and routes clicks on the description
 * container to showCatalogueDesc. The one-argument constructor searches the window's decor view.
 * Each lookup is required, so a missing id fails at bind time rather than later. unbind nulls
 * every field, detaches the click listener and may run only once.
 */
package com.lormetix.edulearnaid.function.home;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetix.edulearnaid.R;

public class CatalogueActivity_ViewBinding implements Unbinder {
  private CatalogueActivity target;

  /**
   * Kept so that unbind can remove the click listener installed on it.
   */
  private View catalogDescContainerView;

  public CatalogueActivity_ViewBinding(CatalogueActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CatalogueActivity_ViewBinding(CatalogueActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.text_view_empty, "field 'emptyView'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.catalogueDescView = Utils.findRequiredViewAsType(source, R.id.catalogue_desc_view, "field 'catalogueDescView'", TextView.class);
    target.catalogDescLayout = Utils.findRequiredView(source, R.id.catalog_desc_layout, "field 'catalogDescLayout'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The description string names the target method in any lookup error.
    View view = Utils.findRequiredView(source, R.id.catalog_desc_container, "method 'showCatalogueDesc'");
    catalogDescContainerView = view;
    // The debouncing listener ignores a tap that follows another too closely, so one double tap
    // does not open the dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showCatalogueDesc();
      }
    });
  }

  @Override
  public void unbind() {
    CatalogueActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
    target.progressBar = null;
    target.catalogueDescView = null;
    target.catalogDescLayout = null;
    target.titleView = null;
    target.toolbar = null;

    catalogDescContainerView.setOnClickListener(null);
    catalogDescContainerView = null;
  }
}
