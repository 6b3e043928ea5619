/*
 * Collects a weekday, a start and end time and a start and end content number, turns them into a
 * StudyPlan for the current device and sends it to the device as a StudyPlanReqCmd. The time
 * buttons open TimerDialog; onTimeSetup writes the picked time as text and stores minutes since
 * midnight in the button's tag, which onEnterClick reads back. Each pair of inputs passes through
 * getValue, which shows a message and returns null when the pair is invalid. The plan is written
 * to the local database, announced on RxBus and returned to the activity only after the device
 * accepts the command; the activity then finishes.
 */
package com.lormetix.edulearnaid.function.studyplan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lormetix.edulearnaid.EduLearnAidApplication;
import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.ble.BleOperationListener;
import com.lormetix.edulearnaid.command.StudyPlanReqCmd;
import com.lormetix.edulearnaid.db.AppLocalDataSource;
import com.lormetix.edulearnaid.db.DbManager;
import com.lormetix.edulearnaid.event.StudyPlanCreatedEvent;
import com.lormetix.edulearnaid.function.control.TimerDialog;
import com.lormetix.edulearnaid.function.widget.OperationFragment;
import com.lormetix.edulearnaid.model.Device;
import com.lormetix.edulearnaid.model.Range;
import com.lormetix.edulearnaid.model.StudyPlan;
import com.lormetix.edulearnaid.utils.RxBus;
import com.google.android.material.snackbar.Snackbar;

public class AddStudyPlanFragment extends OperationFragment implements TimerDialog.OnTimeSetupListener {
    private static final String TAG = "AddStudyPlanFragment";

    @BindView(R.id.week_spinner)
    Spinner weekSpinner;
    @BindView(R.id.durationStartView)
    Button durationStartView;
    @BindView(R.id.durationEndView)
    Button durationEndView;
    @BindView(R.id.contentStartView)
    EditText contentStartView;
    @BindView(R.id.contentEndView)
    EditText contentEndView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    public static AddStudyPlanFragment newInstance() {
        return new AddStudyPlanFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_add_study_play, container, false);
        // Views must be bound right after inflating, before the toolbar and spinner below are
        // used.
        ButterKnife.bind(this, root);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        String[] data = getResources().getStringArray(R.array.weeks);
        ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(getContext(), R.layout.simple_spinner_item, data);
        adapter.setDropDownViewResource(R.layout.my_drop_down_item);
        weekSpinner.setAdapter(adapter);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.durationStartView, R.id.durationEndView})
    public void onDurationClick(View v) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        TimerDialog timerDialog =
                TimerDialog.newInstance(this, false);
        // Both time buttons share this handler. The dialog tag, fragment_time followed by the
        // clicked button's id, tells onTimeSetup which button to fill.
        timerDialog.show(fm, "fragment_time" + v.getId());
    }

    @OnClick(R.id.enter_btn)
    public void onEnterClick() {
        hideKeyboard();
        // A time that was never picked leaves its tag null, and the press is then ignored without
        // any message.
        if (durationStartView.getTag() == null || durationEndView.getTag() == null) return;
        // Times are compared as minutes since midnight: 08:30 to 10:00 becomes 510 to 600.
        Range duration =
                getValue(durationStartView.getTag().toString(), R.string.plan_start_duration, durationEndView.getTag().toString(), R.string.plan_end_duration);
        if (duration == null) return;

        Range content =
                getValue(contentStartView.getText().toString(), R.string.plan_start_content, contentEndView.getText().toString(), R.string.plan_end_content);
        if (content == null) return;

        Device device = EduLearnAidApplication.getCurrentDevice(getContext());

        AppLocalDataSource localDataSource = new AppLocalDataSource(getContext());
        final StudyPlan studyPlan = localDataSource.getNewStudyPlan(device.getId());
        studyPlan.setIdDevice(device.getId());
        // Spinner position 0, the first entry of the weeks array, is stored as week 1.
        studyPlan.setWeek(weekSpinner.getSelectedItemPosition() + 1);
        // 510 minutes splits into hour 510 / 60 = 8 and minute 510 % 60 = 30.
        studyPlan.setStartHour(duration.getStart() / 60);
        studyPlan.setStartMinute(duration.getStart() % 60);
        studyPlan.setEndHour(duration.getEnd() / 60);
        studyPlan.setEndMinute(duration.getEnd() % 60);
        studyPlan.setStartContentId(content.getStart());
        studyPlan.setEndContentId(content.getEnd());
        studyPlan.setIsDeleted(false);

        // Nothing is saved here; the database write waits for the device's answer in
        // synchronizeToDevice.
        synchronizeToDevice(studyPlan);
    }

    /**
     * Sends the plan through sendCmd and stores it only on success. If a plan with the same device
     * id and number is already stored, its row id is copied over and that row is updated;
     * otherwise the plan is inserted with a null id.
     */
    private void synchronizeToDevice(final StudyPlan studyPlan) {

        StudyPlanReqCmd cmdEntity = new StudyPlanReqCmd(studyPlan);

        sendCmd(new BleOperationListener() {
            @Override
            public void onSuccess(byte[] value) {
                AppLocalDataSource localDataSource = new AppLocalDataSource(getContext());
                StudyPlan tempPlan = localDataSource.getStudyPlan(studyPlan.getIdDevice(), studyPlan.getNumber());
                if (tempPlan != null) {
                    studyPlan.setId(tempPlan.getId());
                    DbManager.getDaoSession(getContext())
                            .getStudyPlanDao()
                            .update(studyPlan);
                } else {
                    studyPlan.setId(null);
                    DbManager.getDaoSession(getContext())
                            .getStudyPlanDao()
                            .insert(studyPlan);
                }
                // Listeners on RxBus learn of the plan before the activity returns it under
                // PARAM_STUDY_PLAN and finishes.
                RxBus.getInstance().post(new StudyPlanCreatedEvent(studyPlan));

                Intent intent = new Intent();
                intent.putExtra("PARAM_STUDY_PLAN", studyPlan);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }

            @Override
            public void onFailure(Throwable error) {
                Log.e(TAG, "发送命令设备失败", error);
                // On failure the form stays open with its values, and the error's text is appended
                // to the send-error message.
                Snackbar.make(getActivity().findViewById(R.id.frame_content), getString(R.string.err_send) + error, Snackbar.LENGTH_SHORT).show();
            }
        }, cmdEntity);
    }

    /**
     * Returns null, after showing a message, if either value is empty or start is greater than
     * end. Equal values are allowed. Text that is not a number gets the empty value's message.
     */
    private Range getValue(String s, int start, String e, int end) {
        // start and end are string resource ids that name the two fields; they fill the
        // placeholders of the error messages.
        if (s.isEmpty()) {
            ((AddStudyPlanActivity) getActivity()).showMessage(String.format(getString(R.string.err_isempty), getString(start)));
            return null;
        }
        if (e.isEmpty()) {
            ((AddStudyPlanActivity) getActivity()).showMessage(String.format(getString(R.string.err_isempty), getString(end)));
            return null;
        }
        int value1;
        int value2;
        // A number too large for int also throws NumberFormatException and gets the empty-value
        // message. Negative numbers parse and are accepted.
        try {
            value1 = s.isEmpty() ? 0 : Integer.valueOf(s);
        } catch (NumberFormatException ex) {
            ((AddStudyPlanActivity) getActivity()).showMessage(String.format(getString(R.string.err_isempty), getString(start)));
            return null;
        }
        try {
            value2 = e.isEmpty() ? 0 : Integer.valueOf(e);
        } catch (NumberFormatException ex) {
            ((AddStudyPlanActivity) getActivity()).showMessage(String.format(getString(R.string.err_isempty), getString(end)));
            return null;
        }
        // Content numbers 12 and 7 fail here with a message that names both fields; 7 and 7 pass.
        if (value1 > value2) {
            ((AddStudyPlanActivity) getActivity()).showMessage(String.format(getString(R.string.err_sart_bigger_end), getString(start), getString(end)));
            return null;
        }
        Range m = new Range();
        m.setStart(value1);
        m.setEnd(value2);
        return m;
    }

    @Override
    public void onTimeSetup(String tag, boolean is24, int hour, int minute) {
        // Hour 8 and minute 5 are shown as 08:05 and store 8 × 60 + 5 = 485 in the tag.
        String displayTime = String.format("%02d:%02d", hour, minute);
        // Any tag other than the start button's updates the end button.
        if (tag.equals("fragment_time" + R.id.durationStartView)) {
            durationStartView.setText(displayTime);
            durationStartView.setTag(hour * 60 + minute);
        } else {
            durationEndView.setText(displayTime);
            durationEndView.setTag(hour * 60 + minute);
        }
    }

    /**
     * Takes the window token from the focused view. When nothing has focus, a new View is created
     * so the call still has a view to ask for a token.
     */
    public void hideKeyboard() {
        // Check if no view has focus:
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getActivity().getCurrentFocus();
        if (view == null) view = new View(getActivity());
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
