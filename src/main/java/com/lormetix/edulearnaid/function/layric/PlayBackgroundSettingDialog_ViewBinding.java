/*
 * Wires the background dialog's cancel button and three background image views to its click
 * handlers using Butter Knife's debounced listeners, which ignore rapid repeat taps. It keeps each
 * view so that unbind can detach the listeners and drop the references before it delegates to the
 * base binding.
 */
package com.lormetix.edulearnaid.function.layric;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.function.common.EduLearnAidBasicDialog_ViewBinding;

public class PlayBackgroundSettingDialog_ViewBinding extends EduLearnAidBasicDialog_ViewBinding {
  private PlayBackgroundSettingDialog target;

  private View cancelBtnView;

  private View playBgDefultView;

  private View playBg1View;

  private View playBg2View;

  public PlayBackgroundSettingDialog_ViewBinding(final PlayBackgroundSettingDialog target,
      View source) {
    // Lets the base binding wire the views it handles before this class adds the dialog's own
    // views.
    super(target, source);
    this.target = target;

    View view;
    // Throws if the layout has no such view, and the string only names the target in that error
    // message.
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onCancelClick'");
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.play_bg_defult_view, "method 'onBackgroundSettingClick'");
    playBgDefultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, so onBackgroundSettingClick can choose the image by its
        // id.
        target.onBackgroundSettingClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_bg_1_view, "method 'onBackgroundSettingClick'");
    playBg1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackgroundSettingClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_bg_2_view, "method 'onBackgroundSettingClick'");
    playBg2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackgroundSettingClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    playBgDefultView.setOnClickListener(null);
    playBgDefultView = null;
    playBg1View.setOnClickListener(null);
    playBg1View = null;
    playBg2View.setOnClickListener(null);
    playBg2View = null;

    // The base cleanup runs last, after this class has released its own views.
    super.unbind();
  }
}
