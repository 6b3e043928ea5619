/*
 * Connects CatalogueDescriptionDialog to its layout. It finds the required description and title
 * TextViews in the given view, and it makes the close button call close through a debouncing
 * listener. unbind clears both fields and the listener, and it throws if called twice.
 */
package com.lormetix.edulearnaid.function.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetix.edulearnaid.R;

public class CatalogueDescriptionDialog_ViewBinding implements Unbinder {
  private CatalogueDescriptionDialog target;

  /**
   * Held so that unbind can detach the close listener.
   */
  private View closeBtnView;

  public CatalogueDescriptionDialog_ViewBinding(CatalogueDescriptionDialog target, View source) {
    this.target = target;

    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.description_view, "field 'descriptionView'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.close_btn, "method 'close'");
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    CatalogueDescriptionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descriptionView = null;
    target.titleView = null;

    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
