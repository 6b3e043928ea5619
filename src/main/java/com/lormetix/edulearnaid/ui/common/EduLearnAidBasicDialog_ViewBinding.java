/*
 * Connects the close_btn view in an EduLearnAidBasicDialog to its onCloseClick method.
 * findRequiredView throws if the view is missing. The debouncing listener drops rapid repeated
 * taps. unbind removes the listener and clears both references, and calling it a second time
 * throws IllegalStateException.
 */
package com.lormetix.edulearnaid.ui.common;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetix.edulearnaid.R;

public class EduLearnAidBasicDialog_ViewBinding implements Unbinder {
  private EduLearnAidBasicDialog target;

  private View view7f0900a6;

  public EduLearnAidBasicDialog_ViewBinding(EduLearnAidBasicDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onCloseClick'");
    view7f0900a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0900a6.setOnClickListener(null);
    view7f0900a6 = null;
  }
}
