/*
 * Binds AbSettingDialog's label, range seek bar and enter button from its view, and wires the
 * button to onEnterClick. The super call first binds the base dialog's close button, so this
 * layout must also contain close_btn. unbind clears this class's fields and listener, then calls
 * super.unbind for the close button.
 */
package com.lormetix.edulearnaid.function.control;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.function.common.EduLearnAidBasicDialog_ViewBinding;
import com.lormetix.edulearnaid.function.widget.RangeSeekBar;

public class AbSettingDialog_ViewBinding extends EduLearnAidBasicDialog_ViewBinding {
  private AbSettingDialog target;

  private View view7f090109;

  @UiThread
  public AbSettingDialog_ViewBinding(AbSettingDialog target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.abSettingView = Utils.findRequiredViewAsType(source, R.id.ab_setting_view, "field 'abSettingView'", TextView.class);
    target.rangeSeekBar = Utils.findRequiredViewAsType(source, R.id.rangeSeekBar, "field 'rangeSeekBar'", RangeSeekBar.class);
    // One lookup serves both the enterBtn field and the click listener, and castView checks that
    // the view is a Button.
    view = Utils.findRequiredView(source, R.id.enter_btn, "field 'enterBtn' and method 'onEnterClick'");
    target.enterBtn = Utils.castView(view, R.id.enter_btn, "field 'enterBtn'", Button.class);
    view7f090109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEnterClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AbSettingDialog target = this.target;
    // A second unbind throws. The base class keeps its own target field, so its own check still
    // runs in super.unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.abSettingView = null;
    target.rangeSeekBar = null;
    target.enterBtn = null;

    view7f090109.setOnClickListener(null);
    view7f090109 = null;

    // Runs last, after this class's fields are cleared, and removes the close button's listener.
    super.unbind();
  }
}
