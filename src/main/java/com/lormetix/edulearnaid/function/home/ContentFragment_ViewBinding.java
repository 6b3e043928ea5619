/*
 * Binds the fragment's views and click handlers from an inflated layout, and later releases them.
 * The constructor looks up each required view by id, stores it into the fragment's fields, and
 * attaches debounced click listeners that forward to the fragment's handler methods. The three
 * clickable views are also kept here so that unbind() can detach their listeners. unbind() must be
 * called once only; a second call throws.
 */
package com.lormetix.edulearnaid.function.home;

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
  /**
   * Fragment whose fields get filled; set to null by unbind() to mark the bindings as cleared.
   */
  private ContentFragment target;

  /**
   * Views with click listeners are held separately because unbind() clears their listeners after
   * the fragment's fields are nulled.
   */
  private View actionButtonClickView;

  private View catalogDescContainerClickView;

  private View productViewClickView;

  @UiThread
  public ContentFragment_ViewBinding(final ContentFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is absent from source or the
    // view has the wrong type, so a layout change shows up at bind time rather than as a later
    // null.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.text_view_empty, "field 'emptyView'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.subCatalogView = Utils.findRequiredViewAsType(source, R.id.sub_catalog_iew, "field 'subCatalogView'", TextView.class);
    target.catalogueDescView = Utils.findRequiredViewAsType(source, R.id.catalogue_desc_view, "field 'catalogueDescView'", TextView.class);
    target.catalogThumbView = Utils.findRequiredViewAsType(source, R.id.catalog_thumb_view, "field 'catalogThumbView'", ImageView.class);
    target.contentNameView = Utils.findRequiredViewAsType(source, R.id.content_name_view, "field 'contentNameView'", TextView.class);
    // One view fills the actionButton field and also receives the click handler, so it is looked
    // up once and then cast.
    view = Utils.findRequiredView(source, R.id.action_button, "field 'actionButton' and method 'onActionClick'");
    target.actionButton = Utils.castView(view, R.id.action_button, "field 'actionButton'", AppCompatImageView.class);
    actionButtonClickView = view;
    // The debouncing listener drops further clicks until the next frame after one is handled, so a
    // double tap calls onActionClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionClick();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleViewPrint = Utils.findRequiredViewAsType(source, R.id.title_view_print, "field 'titleViewPrint'", TextView.class);
    // This container has no field on the fragment; it is looked up only to receive the click that
    // calls showCatalogueDesc.
    view = Utils.findRequiredView(source, R.id.catalog_desc_container, "method 'showCatalogueDesc'");
    catalogDescContainerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCatalogueDesc();
      }
    });
    view = Utils.findRequiredView(source, R.id.product_view, "method 'onProductViewClick'");
    productViewClickView = view;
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
    // A null target means unbind() already ran, so a second call fails fast instead of touching
    // views that were already released.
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
    target.titleViewPrint = null;

    // The listener is removed before the reference is dropped so the view no longer holds the
    // anonymous listener and, through it, the fragment.
    actionButtonClickView.setOnClickListener(null);
    actionButtonClickView = null;
    catalogDescContainerClickView.setOnClickListener(null);
    catalogDescContainerClickView = null;
    productViewClickView.setOnClickListener(null);
    productViewClickView = null;
  }
}
