/*
 * Connects DigitChoiceFragment's layout views to its fields and click methods, and undoes that in
 * unbind. The constructor looks up the text field and toolbar, then the ten digit buttons, the
 * delete button and the enter button, keeping each button view so unbind can later remove its
 * listener. Each lookup throws if the id is absent from the layout, so a missing button fails at
 * bind time rather than on click. Clicks go through DebouncingOnClickListener, which drops a click
 * that follows another debounced click too quickly.
 */
package com.lormetix.edulearnaid.function.control;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetix.edulearnaid.R;

public class DigitChoiceFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind and used as the marker that bindings were already cleared.
     */
    private DigitChoiceFragment target;

    /**
     * The button views are held only so unbind can detach their listeners and drop the references.
     */
    private View digit0Btn;
    private View digit1Btn;
    private View digit2Btn;
    private View digit3Btn;
    private View digit4Btn;
    private View digit5Btn;
    private View digit6Btn;
    private View digit7Btn;
    private View digit8Btn;
    private View digit9Btn;
    private View delBtn;
    private View enterBtn;

    public DigitChoiceFragment_ViewBinding(DigitChoiceFragment target, View source) {
        this.target = target;

        target.inputDigitCode = Utils.findRequiredViewAsType(source, R.id.input_digit_code, "field 'inputDigitCode'", EditText.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // One local is reused for each button lookup in turn.
        View view;
        // All ten digit buttons call the same onDigitClick with the clicked view, so the digit
        // entered comes from that view's tag, not from which field here holds it.
        view = Utils.findRequiredView(source, R.id.digit0_btn, "method 'onDigitClick'");
        digit0Btn = view;
        // Debouncing means a fast double tap on a key adds the digit once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDigitClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.digit1_btn, "method 'onDigitClick'");
        digit1Btn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDigitClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.digit2_btn, "method 'onDigitClick'");
        digit2Btn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDigitClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.digit3_btn, "method 'onDigitClick'");
        digit3Btn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDigitClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.digit4_btn, "method 'onDigitClick'");
        digit4Btn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDigitClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.digit5_btn, "method 'onDigitClick'");
        digit5Btn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDigitClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.digit6_btn, "method 'onDigitClick'");
        digit6Btn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDigitClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.digit7_btn, "method 'onDigitClick'");
        digit7Btn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDigitClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.digit8_btn, "method 'onDigitClick'");
        digit8Btn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDigitClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.digit9_btn, "method 'onDigitClick'");
        digit9Btn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDigitClick(v);
            }
        });
        // Delete and enter call methods that take no view, since their action does not depend on
        // which button was pressed.
        view = Utils.findRequiredView(source, R.id.del_btn, "method 'onDeleteClick'");
        delBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDeleteClick();
            }
        });
        // Enter is debounced like the others, so a quick double tap sends the command once.
        view = Utils.findRequiredView(source, R.id.enter_btn, "method 'onEnterClick'");
        enterBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEnterClick();
            }
        });
    }

    @Override
    public void unbind() {
        DigitChoiceFragment target = this.target;
        // A second unbind throws instead of silently running again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so any later unbind call hits the check above.
        this.target = null;

        // After this the fragment's view fields stay null until it is bound again.
        target.inputDigitCode = null;
        target.toolbar = null;

        // Removing each listener stops the button views from keeping this binding, and through it
        // the fragment, reachable.
        digit0Btn.setOnClickListener(null);
        digit0Btn = null;
        digit1Btn.setOnClickListener(null);
        digit1Btn = null;
        digit2Btn.setOnClickListener(null);
        digit2Btn = null;
        digit3Btn.setOnClickListener(null);
        digit3Btn = null;
        digit4Btn.setOnClickListener(null);
        digit4Btn = null;
        digit5Btn.setOnClickListener(null);
        digit5Btn = null;
        digit6Btn.setOnClickListener(null);
        digit6Btn = null;
        digit7Btn.setOnClickListener(null);
        digit7Btn = null;
        digit8Btn.setOnClickListener(null);
        digit8Btn = null;
        digit9Btn.setOnClickListener(null);
        digit9Btn = null;
        delBtn.setOnClickListener(null);
        delBtn = null;
        enterBtn.setOnClickListener(null);
        enterBtn = null;
    }
}
