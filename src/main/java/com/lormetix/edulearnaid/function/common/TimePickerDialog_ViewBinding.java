/*
 * Binds TimePickerDialog's timePicker field and sends cancel_btn clicks to exit, and unbind clears
 * both. It implements Unbinder directly rather than extending EduLearnAidBasicDialog_ViewBinding,
 * so no close_btn listener is set up here.
 */
package com.lormetix.edulearnaid.function.common;

import android.view.View;
import android.widget.TimePicker;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetix.edulearnaid.R;

public class TimePickerDialog_ViewBinding implements Unbinder {
  private TimePickerDialog target;

  private View view7f090093;

  @UiThread
  public TimePickerDialog_ViewBinding(TimePickerDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also checks that the view is a TimePicker, and throws if it is
    // missing or of another type.
    target.timePicker = Utils.findRequiredViewAsType(source, R.id.timePicker, "field 'timePicker'", TimePicker.class);
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'exit'");
    view7f090093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.exit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fragment's field be cleared after this.target has been nulled.
    TimePickerDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timePicker = null;

    view7f090093.setOnClickListener(null);
    view7f090093 = null;
  }
}
