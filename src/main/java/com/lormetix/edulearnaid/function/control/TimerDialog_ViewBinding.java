/*
 * Binds TimerDialog's enter button, switch and time picker on top of the base dialog binding, and
 * clears them in unbind. The enter button is looked up once and used both as the enterBtn field
 * and as the click source that calls onEnterClick through a debouncing listener, so a fast double
 * tap reports the time once.
 */
package com.lormetix.edulearnaid.function.control;

import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TimePicker;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.function.common.EduLearnAidBasicDialog_ViewBinding;

public class TimerDialog_ViewBinding extends EduLearnAidBasicDialog_ViewBinding {
    private TimerDialog target;

    private View enterBtnView;

    public TimerDialog_ViewBinding(TimerDialog target, View source) {
        super(target, source);
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.enter_btn, "field 'enterBtn' and method 'onEnterClick'");
        // Throws if the view with this id is not a Button.
        target.enterBtn = Utils.castView(view, R.id.enter_btn, "field 'enterBtn'", Button.class);
        // Kept so unbind can remove the click listener after clearing target.enterBtn.
        this.enterBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEnterClick();
            }
        });
        target.switchBtn = Utils.findRequiredViewAsType(source, R.id.switchBtn, "field 'switchBtn'", Switch.class);
        target.timePicker = Utils.findRequiredViewAsType(source, R.id.timePicker, "field 'timePicker'", TimePicker.class);
    }

    @Override
    public void unbind() {
        TimerDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so a second unbind throws at the check above.
        this.target = null;

        target.enterBtn = null;
        target.switchBtn = null;
        target.timePicker = null;

        this.enterBtnView.setOnClickListener(null);
        this.enterBtnView = null;

        // Own bindings are cleared before the base class clears its own.
        super.unbind();
    }
}
