/*
 * Connects ContentQRFragment's view fields to the views in its inflated layout and wires three
 * click handlers, following ButterKnife's convention of a class found by the _ViewBinding name.
 * The constructor finds each view by id and fails if a required view is missing or has the wrong
 * type. It keeps the clickable views so that unbind can detach their listeners. unbind nulls every
 * bound field and listener, and it may run only once per binding.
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

public class ContentQRFragment_ViewBinding implements Unbinder {
  private ContentQRFragment target;

  /**
   * These views are kept only so unbind can remove their listeners; the fragment has no fields for
   * catalog_desc_container or product_view.
   */
  private View actionButtonView;

  private View catalogDescContainerView;

  private View productView;

  @UiThread
  public ContentQRFragment_ViewBinding(final ContentQRFragment target, View source) {
    this.target = target;

    View view;
    // The string passed to each lookup is the description used in the error raised if that view is
    // missing.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.text_view_empty, "field 'emptyView'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.subCatalogView = Utils.findRequiredViewAsType(source, R.id.sub_catalog_iew, "field 'subCatalogView'", TextView.class);
    target.catalogueDescView = Utils.findRequiredViewAsType(source, R.id.catalogue_desc_view, "field 'catalogueDescView'", TextView.class);
    target.catalogThumbView = Utils.findRequiredViewAsType(source, R.id.catalog_thumb_view, "field 'catalogThumbView'", ImageView.class);
    target.contentNameView = Utils.findRequiredViewAsType(source, R.id.content_name_view, "field 'contentNameView'", TextView.class);
    // action_button is both a field and a click source. It is found once, cast to
    // AppCompatImageView for the field, and then given a listener.
    view = Utils.findRequiredView(source, R.id.action_button, "field 'actionButton' and method 'onActionClick'");
    target.actionButton = Utils.castView(view, R.id.action_button, "field 'actionButton'", AppCompatImageView.class);
    actionButtonView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap sends a single play/pause.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionClick();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.catalog_desc_container, "method 'showCatalogueDesc'");
    catalogDescContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCatalogueDesc();
      }
    });
    // product_view is bound here only for its click; onCreateView looks it up itself to load the
    // thumbnail.
    view = Utils.findRequiredView(source, R.id.product_view, "method 'onProductViewClick'");
    productView = view;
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
    ContentQRFragment target = this.target;
    // A second call throws, because the first call clears target.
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

    // Detaching the listeners stops these views from calling into a fragment whose fields are now
    // null.
    actionButtonView.setOnClickListener(null);
    actionButtonView = null;
    catalogDescContainerView.setOnClickListener(null);
    catalogDescContainerView = null;
    productView.setOnClickListener(null);
    productView = null;
  }
}
