/*
 * Shows a dialog where the user drags two thumbs to pick a start and end time, in whole seconds,
 * within a clip's duration. The pick is shown as a text range and written into the AbSetting
 * passed to newInstance. The enter button flips that setting's enabled flag, saves it through
 * AppLocalDataSource, hands it to the target fragment and closes the dialog. The view fields are
 * filled in by AbSettingDialog_ViewBinding.
 */
package com.lormetix.edulearnaid.ui.control;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.db.AppLocalDataSource;
import com.lormetix.edulearnaid.model.AbSetting;
import com.lormetix.edulearnaid.ui.common.EduLearnAidBasicDialog;
import com.lormetix.edulearnaid.ui.widget.RangeSeekBar;
import com.lormetix.edulearnaid.utils.DateTimeUtil;

public class AbSettingDialog extends EduLearnAidBasicDialog implements RangeSeekBar.OnRangeSeekBarChangeListener {

    public interface OnAbSetupListener {
        void onAbSetup(AbSetting abSetting);
    }

    TextView abSettingView;
    RangeSeekBar rangeSeekBar;
    Button enterBtn;

    private AbSetting abSetting;

    public static AbSettingDialog newInstance(Fragment parentFrag, AbSetting abSetting) {
        AbSettingDialog frag = new AbSettingDialog();
        frag.setLayoutRecId(R.layout.dialog_ab_setting);
        frag.setTargetFragment(parentFrag, 0);

        // Dimension values are floats in pixels; the int cast drops the fraction.
        frag.setWidth((int)parentFrag.getResources().getDimension(R.dimen.dialog_ab_setting_width));
        frag.setHeight((int)parentFrag.getResources().getDimension(R.dimen.dialog_ab_setting_height));
        frag.setAbSetting(abSetting);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);

        rangeSeekBar.setOnRangeSeekBarChangeListener(this);
        // The bar runs in milliseconds, so a 90-second duration gives a range of 0 to 90000.
        rangeSeekBar.setRangeValues(0, abSetting.getDuration() * 1000);
        // The thumb value of seek bar is the millisecond of time.
        rangeSeekBar.setSelectedMinValue(abSetting.getStart() * 1000);
        rangeSeekBar.setSelectedMaxValue(abSetting.getEnd() * 1000);

        // Called directly so the label shows the stored range as soon as the dialog opens. Start
        // and end are written back unchanged, since whole seconds times 1000 divide back exactly.
        onRangeSeekBarValuesChanged(rangeSeekBar, abSetting.getStart() * 1000, abSetting.getEnd() * 1000);

        // The button names the action a press will take: stop when enabled, start when not.
        if(abSetting.getIsEnable()) {
            enterBtn.setText(R.string.ab_stop);
        }
        else {
            enterBtn.setText(R.string.ab_start);
        }

        return view;
    }

    public void onEnterClick() {
        // Flipped before saving, so the stored and reported value is the new state.
        abSetting.setIsEnable(!abSetting.getIsEnable());

        // Save to db.
        AppLocalDataSource appLocalDataSource = new AppLocalDataSource(getContext());
        appLocalDataSource.insertOrReplaceAbSetting(abSetting);

        // Notify parent is set.
        OnAbSetupListener listener = (OnAbSetupListener)getTargetFragment();
        listener.onAbSetup(abSetting);

        dismiss();
    }

    @Override
    public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Number minValue, Number maxValue) {
        // Integer division drops partial seconds, so 65500 ms becomes 65. The passed-in AbSetting
        // changes on every drag, even if enter is never pressed.
        int startTime = minValue.intValue() / 1000;
        int endTime = maxValue.intValue() / 1000;

        abSetting.setStart(startTime);
        abSetting.setEnd(endTime);

        String setting = DateTimeUtil.toMinuteTimeFormat(startTime) + " ~ " + DateTimeUtil.toMinuteTimeFormat(endTime);
        abSettingView.setText(setting);
    }

    public void setAbSetting(AbSetting abSetting) {
        // Keeps the caller's object rather than a copy, so the caller sees every edit.
        this.abSetting = abSetting;
    }
}
