/*
 * Binds the font dialog's three radio buttons into its fields and wires them, plus the cancel
 * button, to debounced click handlers. The size buttons all route to onBackgroundSettingClick,
 * which tells them apart by view id. unbind clears the dialog's fields, detaches every listener
 * and then calls the base unbind.
 */
package com.lormetix.edulearnaid.function.layric;

import android.view.View;
import android.widget.RadioButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.function.common.EduLearnAidBasicDialog_ViewBinding;

public class PlayFontSettingDialog_ViewBinding extends EduLearnAidBasicDialog_ViewBinding {
  private PlayFontSettingDialog target;

  private View fontSizeSmallBtnView;

  private View fontSizeMediumBtnView;

  private View fontSizeBigBtnView;

  private View cancelBtnView;

  public PlayFontSettingDialog_ViewBinding(final PlayFontSettingDialog target, View source) {
    super(target, source);
    this.target = target;

    View view;
    view = Utils.
        findRequiredView(source, R.id.font_size_small_btn, 
        "field 'fontSizeSmallBtn' and method 'onBackgroundSettingClick'");
    // Throws if the view found under this id is not a RadioButton.
    target.fontSizeSmallBtn = Utils.castView(view, R.id.font_size_small_btn, "field 'fontSizeSmallBtn'", RadioButton.class);
    fontSizeSmallBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackgroundSettingClick(p0);
      }
    });
    view = Utils.
        findRequiredView(source, R.id.font_size_medium_btn, 
        "field 'fontSizeMediumBtn' and method 'onBackgroundSettingClick'");
    target.fontSizeMediumBtn = Utils.castView(view, R.id.font_size_medium_btn, "field 'fontSizeMediumBtn'", RadioButton.class);
    fontSizeMediumBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackgroundSettingClick(p0);
      }
    });
    view = Utils.
        findRequiredView(source, R.id.font_size_big_btn, 
        "field 'fontSizeBigBtn' and method 'onBackgroundSettingClick'");
    target.fontSizeBigBtn = Utils.castView(view, R.id.font_size_big_btn, "field 'fontSizeBigBtn'", RadioButton.class);
    fontSizeBigBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackgroundSettingClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onCancelClick'");
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Keeps a local copy so the dialog's fields can still be cleared after this.target is set to
    // null.
    PlayFontSettingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the dialog's fields so it holds no views after unbind.
    target.fontSizeSmallBtn = null;
    target.fontSizeMediumBtn = null;
    target.fontSizeBigBtn = null;

    fontSizeSmallBtnView.setOnClickListener(null);
    fontSizeSmallBtnView = null;
    fontSizeMediumBtnView.setOnClickListener(null);
    fontSizeMediumBtnView = null;
    fontSizeBigBtnView.setOnClickListener(null);
    fontSizeBigBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;

    super.unbind();
  }
}
