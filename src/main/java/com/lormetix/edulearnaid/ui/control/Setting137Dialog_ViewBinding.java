/*
 * Binds the views of a Setting137Dialog and wires the click on its enter button. The constructor
 * first lets the base binding bind the shared dialog views, then finds each required view in
 * source, assigns it to the target's fields and sets a debounced listener that calls onEnterClick.
 * unbind reverses this: it clears the fields, removes the listener and then unbinds the base. It
 * throws if the bindings have already been cleared.
 */
package com.lormetix.edulearnaid.ui.control;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.ui.common.EduLearnAidBasicDialog_ViewBinding;

public class Setting137Dialog_ViewBinding extends EduLearnAidBasicDialog_ViewBinding {
  private Setting137Dialog target;

  private View enterBtnView;

  @UiThread
  public Setting137Dialog_ViewBinding(Setting137Dialog target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws with this description if the layout lacks the view; the same view serves both the
    // field and the click.
    view = Utils.findRequiredView(source, R.id.enter_btn, "field 'enterBtn' and method 'onEnterClick'");
    target.enterBtn = Utils.castView(view, R.id.enter_btn, "field 'enterBtn'", Button.class);
    // Kept so that unbind can remove the listener after the target's field has been cleared.
    enterBtnView = view;
    // Debouncing drops further clicks that arrive before the current one has been handled, so
    // onEnterClick cannot run twice from one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnterClick();
      }
    });
    target.switchBtn = Utils.findRequiredViewAsType(source, R.id.switchBtn, "field 'switchBtn'", Switch.class);
    target.aStartView = Utils.findRequiredViewAsType(source, R.id.aStartView, "field 'aStartView'", EditText.class);
    target.bStartView = Utils.findRequiredViewAsType(source, R.id.bStartView, "field 'bStartView'", EditText.class);
    target.cStartView = Utils.findRequiredViewAsType(source, R.id.cStartView, "field 'cStartView'", EditText.class);
    target.aEndView = Utils.findRequiredViewAsType(source, R.id.aEndView, "field 'aEndView'", EditText.class);
    target.bEndView = Utils.findRequiredViewAsType(source, R.id.bEndView, "field 'bEndView'", EditText.class);
    target.cEndView = Utils.findRequiredViewAsType(source, R.id.cEndView, "field 'cEndView'", EditText.class);
  }

  @Override
  public void unbind() {
    Setting137Dialog target = this.target;
    // Clearing target before anything else makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.enterBtn = null;
    target.switchBtn = null;
    target.aStartView = null;
    target.bStartView = null;
    target.cStartView = null;
    target.aEndView = null;
    target.bEndView = null;
    target.cEndView = null;

    enterBtnView.setOnClickListener(null);
    enterBtnView = null;

    // The base bindings are cleared last, in the reverse order of the constructor.
    super.unbind();
  }
}
