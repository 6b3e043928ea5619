/*
 * Dialog for picking an hour and minute on a 24-hour TimePicker, with an optional enable switch,
 * reporting the choice to the target fragment through OnTimeSetupListener. The callback includes
 * the dialog's tag, so one fragment can tell several timer dialogs apart. Missing hour or minute
 * is filled with the current time in newInstance and again in initValue, which also defaults the
 * switch to on. Enter reads the picker back into hour and minute, reports them and dismisses.
 */
package com.lormetix.edulearnaid.function.control;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.function.common.EduLearnAidBasicDialog;

import java.util.Calendar;
import java.util.Date;

public class TimerDialog extends EduLearnAidBasicDialog {
    Button enterBtn;
    Switch switchBtn;
    TimePicker timePicker;

    /**
     * Switch is shown unless newInstance is told otherwise.
     */
    private boolean showSwitch = true;
    /**
     * Boxed so null can mean no value was given; initValue replaces any null before the view uses
     * them.
     */
    private Boolean isEnable;
    private Integer hour;
    private Integer minute;


    public static TimerDialog newInstance(Fragment targetFragment, boolean showSwitch) {
        // Passes null for enable, hour and minute, so the picker starts at the current time with
        // the switch on.
        return newInstance(targetFragment, showSwitch, null, null, null);
    }

    public static TimerDialog newInstance(Fragment targetFragment, boolean showSwitch, Boolean isEnable, Integer hour, Integer minute) {
        // A missing hour or minute is taken from the clock, e.g. at 14:05 with both null the
        // picker opens at 14:05.
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        if (hour == null) {
            hour = c.get(Calendar.HOUR_OF_DAY);
        }
        if (minute == null) {
            minute = c.get(Calendar.MINUTE);
        }
        TimerDialog dialog = new TimerDialog();
        dialog.setLayoutRecId(R.layout.dialog_time);
        dialog.setTargetFragment(targetFragment, 0);
        dialog.setWidth((int) targetFragment.getResources().getDimension(R.dimen.dialog_time_width));
        dialog.setHeight((int) targetFragment.getResources().getDimension(R.dimen.dialog_time_height));
        dialog.setShowSwitch(showSwitch);
        dialog.setEnable(isEnable);
        dialog.setHour(hour);
        dialog.setMinute(minute);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Must run before the picker and switch are set, since those lines unbox hour, minute and
        // isEnable and would throw on null.
        initValue();
        timePicker.setIs24HourView(true);
        // setHour and setMinute exist from API 23; older systems use setCurrentHour and
        // setCurrentMinute instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            timePicker.setHour(hour);
            timePicker.setMinute(minute);
        } else {
            timePicker.setCurrentHour(hour);
            timePicker.setCurrentMinute(minute);
        }
        switchBtn.setChecked(isEnable);
        if (!showSwitch) {
            // A hidden switch still holds its checked state, so onEnterClick reports the given or
            // default enable value.
            switchBtn.setVisibility(View.GONE);
        }
        return root;
    }

    /**
     * Covers values left null by setters called after newInstance; enable defaults to true.
     */
    private void initValue() {
        if (isEnable == null) {
            isEnable = true;
        }
        if (hour == null || minute == null) {
            Calendar c = Calendar.getInstance();
            c.setTime(new Date());
            if (hour == null) {
                hour = c.get(Calendar.HOUR_OF_DAY);
            }
            if (minute == null) {
                minute = c.get(Calendar.MINUTE);
            }
        }
    }

    public void onEnterClick() {
        // Local value shadows the field, so the isEnable field is not changed by enter.
        boolean isEnable = this.switchBtn.isChecked();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hour = timePicker.getHour();
            minute = timePicker.getMinute();
        } else {
            hour = timePicker.getCurrentHour();
            minute = timePicker.getCurrentMinute();
        }
        ((OnTimeSetupListener) getTargetFragment()).onTimeSetup(getTag(), isEnable, hour, minute);
        // Dismissed only after the listener returns; the call before it needs the target fragment
        // to implement OnTimeSetupListener, and getTag gives the tag the dialog was shown with.
        dismiss();
    }

    public void setShowSwitch(boolean showSwitch) {
        this.showSwitch = showSwitch;
    }

    public void setHour(Integer hour) {
        this.hour = hour;
    }

    public void setMinute(Integer minute) {
        this.minute = minute;
    }

    public void setEnable(Boolean enable) {
        isEnable = enable;
    }

    /**
     * tag is the dialog's fragment tag, letting one receiver handle several timer dialogs.
     */
    public interface OnTimeSetupListener {
        public void onTimeSetup(String tag, boolean isEnable, int hour, int minute);
    }
}
