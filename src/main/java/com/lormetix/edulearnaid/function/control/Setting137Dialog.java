/*
 * Dialog for editing three numeric ranges, A, B and C, plus an enable switch for the current
 * device, pre-filled from a given Setting137. On enter it checks that a current device exists,
 * validates the ranges through getValue in the order A, B, C, stopping at the first bad one with a
 * message, stores a new Setting137 through AppLocalDataSource, tells the target fragment through
 * On137SetupListener, and dismisses. The target fragment must implement On137SetupListener, or the
 * cast on enter fails.
 */
package com.lormetix.edulearnaid.function.control;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import com.lormetix.edulearnaid.EduLearnAidApplication;
import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.db.AppLocalDataSource;
import com.lormetix.edulearnaid.function.common.EduLearnAidBasicDialog;
import com.lormetix.edulearnaid.model.Device;
import com.lormetix.edulearnaid.model.Range;
import com.lormetix.edulearnaid.model.Setting137;

public class Setting137Dialog extends EduLearnAidBasicDialog {
    Button enterBtn;
    Switch switchBtn;
    EditText aStartView;
    EditText bStartView;
    EditText cStartView;
    EditText aEndView;
    EditText bEndView;
    EditText cEndView;

    /**
     * May be null, in which case the switch and fields keep their layout defaults.
     */
    private Setting137 setting137;

    public static Setting137Dialog newInstance(Fragment targetFragment, Setting137 setting137) {
        Setting137Dialog dialog = new Setting137Dialog();
        dialog.setLayoutRecId(R.layout.dialog_137_setting);
        dialog.setTargetFragment(targetFragment, 0);
        dialog.setWidth((int) targetFragment.getResources().getDimension(R.dimen.dialog_137_setting_width));
        dialog.setHeight((int) targetFragment.getResources().getDimension(R.dimen.dialog_137_setting_height));
        dialog.setSetting137(setting137);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        if (setting137 != null) {
            switchBtn.setChecked(setting137.getIsEnable());
            // Concatenation with "" turns each int into its text, e.g. 10 becomes "10".
            aStartView.setText("" + setting137.getStart1());
            aEndView.setText("" + setting137.getEnd1());
            bStartView.setText("" + setting137.getStart2());
            bEndView.setText("" + setting137.getEnd2());
            cStartView.setText("" + setting137.getStart3());
            cEndView.setText("" + setting137.getEnd3());
        }
        return root;
    }

    public void onEnterClick() {
        // With no current device a message is shown and nothing is saved or reported.
        Device device = EduLearnAidApplication.getCurrentDevice(getContext());
        if (device == null) {
            showMessage(R.string.err_device_has_not_config);
            return;
        }
        boolean isEnable = this.switchBtn.isChecked();

        // The three ranges are checked in order and the first failure ends the click, so only one
        // message appears at a time.
        Range rangeA = getValue("A", aStartView, aEndView);
        if (rangeA == null) {
            return;
        }
        Range rangeB = getValue("B", bStartView, bEndView);
        if (rangeB == null) {
            return;
        }
        Range rangeC = getValue("C", cStartView, cEndView);
        if (rangeC == null) {
            return;
        }
        AppLocalDataSource ds = new AppLocalDataSource(getContext());
        // A new Setting137 is built from the fields and linked to the current device, not the one
        // passed to newInstance.
        Setting137 setting = new Setting137();
        setting.setIdDevice(device.getId());
        setting.setIsEnable(isEnable);
        setting.setStart1(rangeA.getStart());
        setting.setEnd1(rangeA.getEnd());
        setting.setStart2(rangeB.getStart());
        setting.setEnd2(rangeB.getEnd());
        setting.setStart3(rangeC.getStart());
        setting.setEnd3(rangeC.getEnd());
        // Saved before the target fragment is told; the cast on the next line needs the target
        // fragment to implement On137SetupListener.
        ds.insertOrReplace137Setting(setting);
        ((On137SetupListener) getTargetFragment()).on137Setup(isEnable, rangeA, rangeB, rangeC);
        dismiss();
    }

    /**
     * Reads one start and end pair, node being the letter put into each message; despite their
     * names, the parameters serve all three ranges. Start is checked before end, so with both
     * fields empty only the start message appears. For "5" and "3" the start-bigger-than-end
     * message is shown and null returned; "3" and "3" gives a range of 3 to 3.
     */
    private Range getValue(String node, EditText aStartView, EditText aEndView) {
        String aStart = aStartView.getText().toString();
        String aEnd = aEndView.getText().toString();
        if (aStart.isEmpty()) {
            showMessage(String.format(getString(R.string.err_137_start_isempty), node));
            return null;
        }
        if (aEnd.isEmpty()) {
            showMessage(String.format(getString(R.string.err_137_end_isempty), node));
            return null;
        }
        // Text that is not a number, or one past int range, gets the same message as an empty
        // field.
        int start;
        int end;
        try {
            start = aStart.isEmpty() ? 0 : Integer.valueOf(aStart);
        } catch (NumberFormatException e) {
            showMessage(String.format(getString(R.string.err_137_start_isempty), node));
            return null;
        }
        try {
            end = aEnd.isEmpty() ? 0 : Integer.valueOf(aEnd);
        } catch (NumberFormatException e) {
            showMessage(String.format(getString(R.string.err_137_end_isempty), node));
            return null;
        }
        // Equal values pass, so a range may hold a single number.
        if (start > end) {
            showMessage(String.format(getString(R.string.err_137_sart_bigger_end), node));
            return null;
        }
        Range range = new Range();
        range.setStart(start);
        range.setEnd(end);
        return range;
    }

    public void setSetting137(Setting137 setting137) {
        this.setting137 = setting137;
    }

    /**
     * Implemented by the target fragment to receive the validated ranges after they have been
     * saved.
     */
    public interface On137SetupListener {
        public void on137Setup(boolean isEnable, Range rangeA, Range rangeB, Range rangeC);
    }
}
