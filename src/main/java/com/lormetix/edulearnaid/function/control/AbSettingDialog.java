/*
 * Lets the user pick a start and end inside an AbSetting's duration on a range seek bar, and
 * toggle whether that setting is enabled. newInstance sizes the dialog and stores the setting in
 * its arguments. onCreateView reads the setting back, loads the bar in milliseconds and shows the
 * current range. Each change on the bar writes whole seconds back into the same AbSetting object.
 * The enter button flips the enabled flag, saves the setting through AppLocalDataSource, hands it
 * to the target fragment and closes the dialog.
 */
package com.lormetix.edulearnaid.function.control;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.db.AppLocalDataSource;
import com.lormetix.edulearnaid.function.common.EduLearnAidBasicDialog;
import com.lormetix.edulearnaid.function.widget.RangeSeekBar;
import com.lormetix.edulearnaid.model.AbSetting;
import com.lormetix.edulearnaid.utils.DateTimeUtil;

public class AbSettingDialog extends EduLearnAidBasicDialog implements RangeSeekBar.OnRangeSeekBarChangeListener {

    @BindView(R.id.ab_setting_view)
    TextView abSettingView;
    @BindView(R.id.rangeSeekBar)
    RangeSeekBar rangeSeekBar;
    @BindView(R.id.enter_btn)
    Button enterBtn;

    private static final String ARG_AB_SETTING = "abSetting";

    private AbSetting abSetting;

    /**
     * The given fragment becomes the target and must implement OnAbSetupListener, because
     * onEnterClick casts it.
     */
    public static AbSettingDialog newInstance(Fragment fragment, AbSetting abSetting) {

        AbSettingDialog abSettingDialog = new AbSettingDialog();
        abSettingDialog.setLayoutRecId(R.layout.dialog_ab_setting);
        abSettingDialog.setTargetFragment(fragment, 0);
        // Gives an explicit width and height, so the base class clamps them to 90% of the screen
        // instead of using its default size.
        abSettingDialog.setWidth((int) fragment.getResources().getDimension(R.dimen.dialog_ab_setting_width));
        abSettingDialog.setHeight((int) fragment.getResources().getDimension(R.dimen.dialog_ab_setting_height));
        // Kept in the arguments, so a dialog the system rebuilds has it too.
        Bundle args = new Bundle();
        args.putSerializable(ARG_AB_SETTING, abSetting);
        abSettingDialog.setArguments(args);
        return abSettingDialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super inflates the layout and binds the fields, so the bound views can be used only
        // after this call.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        abSetting = (AbSetting) getArguments().getSerializable(ARG_AB_SETTING);
        rangeSeekBar.setOnRangeSeekBarChangeListener(this);
        // The bar works in milliseconds, seconds times 1000. For example, a duration of 240 gives
        // a range of 0 to 240000.
        rangeSeekBar.setRangeValues(0, abSetting.getDuration()* 1000);
        rangeSeekBar.setSelectedMinValue(abSetting.getStart()* 1000);
        rangeSeekBar.setSelectedMaxValue(abSetting.getEnd()* 1000);
        // Called directly so the label and the setting's start and end match the initial range.
        onRangeSeekBarValuesChanged(rangeSeekBar, (int) (abSetting.getStart())* 1000, (int) (abSetting.getEnd())* 1000);
        // The button text names the action a tap will take: stop when enabled, start when not.
        if (abSetting.getIsEnable()) {
            enterBtn.setText(R.string.ab_stop);
        } else {
            enterBtn.setText(R.string.ab_start);
        }
        return view;
    }

    @OnClick(R.id.enter_btn)
    public void onEnterClick() {
        // Toggles and saves the same object the bar edits, so the stored start and end are the
        // latest ones.
        abSetting.setIsEnable(!abSetting.getIsEnable());
        AppLocalDataSource appLocalDataSource = new AppLocalDataSource(getContext());
        appLocalDataSource.insertOrReplaceAbSetting(abSetting);
        // Throws ClassCastException if the target fragment does not implement OnAbSetupListener.
        OnAbSetupListener listener = (OnAbSetupListener) getTargetFragment();
        listener.onAbSetup(abSetting);
        dismiss();
    }

    @Override
    public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Number minValue, Number maxValue) {
        // Integer division drops the leftover milliseconds, so 65999 becomes 65.
        Integer startTime = minValue.intValue()/1000;
        Integer endTime = maxValue.intValue()/1000;
        abSetting.setStart(startTime);
        abSetting.setEnd(endTime);

        String abSettingTime = DateTimeUtil.toMinuteTimeFormat(startTime) + " ~ " + DateTimeUtil.toMinuteTimeFormat(endTime);
        abSettingView.setText(abSettingTime);
    }

    public interface OnAbSetupListener {
        void onAbSetup(AbSetting ab);
    }
}
