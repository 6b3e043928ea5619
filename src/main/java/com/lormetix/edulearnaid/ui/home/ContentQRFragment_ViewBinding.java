/*
 * Connects the layout's views to ContentQRFragment's fields and routes three clicks to its
 * methods, then undoes all of it in unbind. The constructor looks up each id in the inflated view
 * and fails with a message naming the field or method when an id is missing or has the wrong type.
 * It keeps the three clickable views so that unbind can detach their listeners. unbind clears the
 * target first, so a second call throws.
 */
package com.lormetix.edulearnaid.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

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
   * Held only so unbind can remove each click listener.
   */
  private View actionButtonView;
  private View catalogDescContainerView;
  private View productViewView;

  public ContentQRFragment_ViewBinding(final ContentQRFragment target, View source) {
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
    // action_button is both a bound field and a click target, so one lookup serves both. The cast
    // checks it is an AppCompatImageView.
    view = Utils.findRequiredView(source, R.id.action_button, "field 'actionButton' and method 'onActionClick'");
    target.actionButton = Utils.castView(view, R.id.action_button, "field 'actionButton'", AppCompatImageView.class);
    actionButtonView = view;
    // The debouncing listener drops rapid repeated clicks, so one burst of taps sends a single
    // play/pause command.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionClick();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Bound only for its click; the fragment has no field for this container.
    view = Utils.findRequiredView(source, R.id.catalog_desc_container, "method 'showCatalogueDesc'");
    catalogDescContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCatalogueDesc();
      }
    });
    // The fragment also finds this view itself to load the catalogue image; here it only gets the
    // click that resends the current content.
    view = Utils.findRequiredView(source, R.id.product_view, "method 'onProductViewClick'");
    productViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProductViewClick();
      }
    });
  }

  @Override
  public void unbind() {
    ContentQRFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set in the constructor, so a fragment method that reads one of them
    // afterwards will get null.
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

    actionButtonView.setOnClickListener(null);
    actionButtonView = null;
    catalogDescContainerView.setOnClickListener(null);
    catalogDescContainerView = null;
    productViewView.setOnClickListener(null);
    productViewView = null;
  }
}
