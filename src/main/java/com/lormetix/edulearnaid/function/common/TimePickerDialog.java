/*
 * Inflates dialog_time_picker, lets ButterKnife fill timePicker and switches the picker to 24-hour
 * mode; exit() dismisses the dialog.
 */
package com.lormetix.edulearnaid.function.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.lormetix.edulearnaid.R;

/**
 * A 24-hour time picker with a cancel button that closes it.
 */
public class TimePickerDialog extends DialogFragment {

    /**
     * Package-private so ButterKnife's binding can assign it; null until onCreateView binds it.
     */
    TimePicker timePicker;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_time_picker, container, false);
        // Must run before timePicker is used, since binding is what fills the field.
        ButterKnife.bind(this, view);
        timePicker.setIs24HourView(true);
        return view;
    }

    public void exit() {
        dismiss();
    }
}
