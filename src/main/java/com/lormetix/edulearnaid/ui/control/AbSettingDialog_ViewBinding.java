/*
 * Finds the dialog's text view, range bar and enter button in the inflated layout and assigns them
 * to the dialog's fields. A debounced click listener routes enter-button clicks to onEnterClick.
 * unbind clears those fields and the listener, then lets the parent binding clear its own.
 */
package com.lormetix.edulearnaid.ui.control;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.ui.common.EduLearnAidBasicDialog_ViewBinding;
import com.lormetix.edulearnaid.ui.widget.RangeSeekBar;

public class AbSettingDialog_ViewBinding extends EduLearnAidBasicDialog_ViewBinding {
  private AbSettingDialog target;

  private View enterBtnView;

  public AbSettingDialog_ViewBinding(AbSettingDialog target, View source) {
    super(target, source);
    this.target = target;

    target.abSettingView = Utils.findRequiredViewAsType(source, R.id.ab_setting_view, "field 'abSettingView'", TextView.class);
    target.rangeSeekBar = Utils.findRequiredViewAsType(source, R.id.rangeSeekBar, "field 'rangeSeekBar'", RangeSeekBar.class);
    View view;
    // One lookup serves both the field and the click wiring. The view is kept in enterBtnView so
    // unbind can remove the listener later.
    target.enterBtn = Utils.castView(view = Utils.findRequiredView(source, R.id.enter_btn, "field 'enterBtn' and method 'onEnterClick'"), R.id.enter_btn, "field 'enterBtn'", Button.class);
    enterBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onEnterClick();
      }
    });
  }

  @Override
  public void unbind() {
    AbSettingDialog target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.abSettingView = null;
    target.rangeSeekBar = null;
    target.enterBtn = null;

    enterBtnView.setOnClickListener(null);
    enterBtnView = null;

    super.unbind();
  }
}
