/*
 * Binds Setting137Dialog's enter button, switch and six range fields on top of the base dialog
 * binding, and clears them in unbind. The enter button is looked up once and used both as the
 * enterBtn field and as the click source that calls onEnterClick through a debouncing listener.
 * Each lookup throws if the id is missing or the view has the wrong type, so layout mismatches
 * fail when the dialog is bound.
 */
package com.lormetix.edulearnaid.function.control;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.function.common.EduLearnAidBasicDialog_ViewBinding;

public class Setting137Dialog_ViewBinding extends EduLearnAidBasicDialog_ViewBinding {
    private Setting137Dialog target;

    private View enterBtnView;

    public Setting137Dialog_ViewBinding(Setting137Dialog target, View source) {
        super(target, source);
        this.target = target;

        // One lookup serves both the enterBtn field and the click handler.
        View view = Utils.findRequiredView(source, R.id.enter_btn, "field 'enterBtn' and method 'onEnterClick'");
        // Throws if the view with this id is not a Button.
        target.enterBtn = Utils.castView(view, R.id.enter_btn, "field 'enterBtn'", Button.class);
        // Kept apart from target.enterBtn so unbind can still reach the view to remove its
        // listener after clearing the field.
        this.enterBtnView = view;
        // Debouncing keeps a quick double tap from saving and notifying twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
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
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so a second unbind throws at the check above.
        this.target = null;

        target.enterBtn = null;
        target.switchBtn = null;
        target.aStartView = null;
        target.bStartView = null;
        target.cStartView = null;
        target.aEndView = null;
        target.bEndView = null;
        target.cEndView = null;

        // Removing the listener stops the button from keeping this binding and the dialog
        // reachable.
        this.enterBtnView.setOnClickListener(null);
        this.enterBtnView = null;

        // Own bindings are cleared before the base class clears its own.
        super.unbind();
    }
}
