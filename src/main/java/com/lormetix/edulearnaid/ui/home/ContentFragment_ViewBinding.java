/*
 * Binds the views of ContentFragment's layout to the fragment's fields and routes clicks on three
 * views to the fragment's handler methods. The constructor looks up each required view by id,
 * casts it where a type is needed, and installs debounced click listeners. unbind reverses this by
 * nulling the fields and removing the listeners.
 */
package com.lormetix.edulearnaid.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetix.edulearnaid.R;

public class ContentFragment_ViewBinding implements Unbinder {
  private ContentFragment target;

  /**
   * These three fields keep the clickable views so that unbind can remove their listeners.
   */
  private View view7f090047;

  private View view7f09008a;

  private View view7f0901f3;

  @UiThread
  public ContentFragment_ViewBinding(final ContentFragment target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.text_view_empty, "field 'emptyView'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.subCatalogView = Utils.findRequiredViewAsType(source, R.id.sub_catalog_iew, "field 'subCatalogView'", TextView.class);
    target.catalogueDescView = Utils.findRequiredViewAsType(source, R.id.catalogue_desc_view, "field 'catalogueDescView'", TextView.class);
    target.catalogThumbView = Utils.findRequiredViewAsType(source, R.id.catalog_thumb_view, "field 'catalogThumbView'", ImageView.class);
    target.contentNameView = Utils.findRequiredViewAsType(source, R.id.content_name_view, "field 'contentNameView'", TextView.class);
    // One lookup serves both the actionButton field and its click handler, so the view is found
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.action_button, "field 'actionButton' and method 'onActionClick'");
    target.actionButton = Utils.castView(view, R.id.action_button, "field 'actionButton'", AppCompatImageView.class);
    view7f090047 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // sends only one play or pause command.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionClick();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.catalog_desc_container, "method 'showCatalogueDesc'");
    view7f09008a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCatalogueDesc();
      }
    });
    view = Utils.findRequiredView(source, R.id.product_view, "method 'onProductViewClick'");
    view7f0901f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProductViewClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentFragment target = this.target;
    // Bindings can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.progressBar = null;
    target.subCatalogView = null;
    target.catalogueDescView = null;
    target.catalogThumbView = null;
    target.contentNameView = null;
    target.actionButton = null;
    target.toolbar = null;

    // Listeners are removed so the views no longer reference the fragment after unbinding.
    view7f090047.setOnClickListener(null);
    view7f090047 = null;
    view7f09008a.setOnClickListener(null);
    view7f09008a = null;
    view7f0901f3.setOnClickListener(null);
    view7f0901f3 = null;
  }
}
