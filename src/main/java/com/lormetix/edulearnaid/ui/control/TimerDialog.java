/*
 * Lets the user pick a time on a 24-hour TimePicker with an optional enable switch, preset to
 * given values or to the current time. newInstance fills any missing hour or minute from the clock
 * and sets the layout, size and target fragment. initValue fills the same gaps again before the
 * view is built, and also turns a null isEnable into true. On enter, the picker and switch values
 * go to the target fragment through OnTimeSetupListener together with the dialog's tag, and the
 * dialog dismisses. The target fragment must implement that interface, because onEnterClick casts
 * it.
 */
package com.lormetix.edulearnaid.ui.control;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.ui.common.EduLearnAidBasicDialog;

import java.util.Calendar;
import java.util.Date;

public class TimerDialog extends EduLearnAidBasicDialog {

    private boolean showSwitch = true;
    /**
     * Null means not yet set; initValue turns a null into the current time.
     */
    private Integer hour;
    private Integer minute;
    private Boolean isEnable;

    @BindView(R.id.time_picker)
    TimePicker timePicker;
    @BindView(R.id.enter_btn)
    Button enterBtn;
    @BindView(R.id.switchBtn)
    Switch switchBtn;

    /**
     * Default constructor, mandatory for fragment
     */
    public TimerDialog() {
    }


    /**
     * With all values null the dialog opens at the current time with the switch on.
     */
    public static TimerDialog newInstance(Fragment fragment, boolean showSwitch) {
        return newInstance(fragment, showSwitch, null, null, null);
    }

    public static TimerDialog newInstance(Fragment fragment, boolean showSwitch, Boolean isEnable, Integer hour, Integer minute) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        hour = hour==null ? calendar.get(Calendar.HOUR_OF_DAY) : hour;
        // For example, opened at 14:05 with a null hour and a minute of 30, it presets to 14:30.
        minute = minute==null ? calendar.get(Calendar.MINUTE) : minute;

        TimerDialog frag = new TimerDialog();
        frag.setLayoutRecId(R.layout.dialog_time);
        // The result is later delivered to this fragment; request code 0 is not read back here.
        frag.setTargetFragment(fragment, 0);
        // getDimension returns pixels as a float, and the cast drops the fraction.
        frag.setWidth((int) fragment.getResources().getDimension(R.dimen.dialog_time_width));
        frag.setHeight((int) fragment.getResources().getDimension(R.dimen.dialog_time_height));
        frag.setShowSwitch(showSwitch);
        frag.setEnable(isEnable);
        frag.setHour(hour);
        frag.setMinute(minute);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Must run before the setters below, which unbox hour, minute and isEnable and would fail
        // on null.
        initValue();
        timePicker.setIs24HourView(true);
        // setHour and setMinute exist from API 23; older versions use setCurrentHour and
        // setCurrentMinute.
        if (Build.VERSION.SDK_INT >= 23 ) {
            timePicker.setHour(hour);
            timePicker.setMinute(minute);
        }
        else {
            timePicker.setCurrentHour(hour);
            timePicker.setCurrentMinute(minute);
        }
        switchBtn.setChecked(isEnable);
        if(!showSwitch) {
            // A hidden switch still holds its preset value, which onEnterClick reports.
            switchBtn.setVisibility(View.GONE);
        }

        return v;
    }

    /**
     * Repeats newInstance's defaults, so a dialog built with the constructor and setters alone
     * also gets valid values.
     */
    private void initValue() {

        if(isEnable == null) {
            isEnable = true;
        }
        if(hour==null || minute==null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            hour = hour==null ? calendar.get(Calendar.HOUR_OF_DAY) : hour;
            minute = minute==null ? calendar.get(Calendar.MINUTE) : minute;
        }
    }

    @OnClick(R.id.enter_btn)
    public void onEnterClick() {
        // This local value, not the field, is what the listener gets, so the field keeps its
        // preset.
        boolean isEnable=switchBtn.isChecked();
        if(Build.VERSION.SDK_INT >= 23 ) {
            hour = timePicker.getHour();
            minute = timePicker.getMinute();
        }
        else {
            hour  = timePicker.getCurrentHour();
            minute = timePicker.getCurrentMinute();
        }

        // getTag() is the tag given when the dialog was shown, which lets one target tell several
        // timer dialogs apart.
        OnTimeSetupListener listener = (OnTimeSetupListener) getTargetFragment();
        listener.onTimeSetup(getTag(),isEnable,hour,minute);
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

    public interface OnTimeSetupListener {
        void onTimeSetup(String tag, boolean isEnable, int hour, int minute);
    }
}
