/*
 * Shows a bottom dialog with two wheel pickers for choosing a start and an end time in
 * quarter-hour slots from a shared list of TimeCheck entries, and reports the chosen slots to an
 * OnFinishEditTimeListener. The list must be handed over through setListWeakReference before the
 * view is bound, because bindView reads it and then fills the start picker and the end picker.
 * Finishing a scroll on the start picker sets startPosition, rebuilds the end picker from that
 * position and moves it to its first entry, while the end picker sets endPosition. Pressing tv106
 * reports the pair with true and marks it saved; otherwise closing the dialog reports it with
 * false from onDestroyView.
 */
package com.lormetix.edulearnaid.ui.studyplan.inputTime;

import android.view.View;
import android.widget.TextView;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.ui.studyplan.MultipleAddStudyPlanActivity.OnFinishEditTimeListener;
import com.lormetix.edulearnaid.ui.studyplan.MultipleAddStudyPlanActivity.TimeCheck;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class InputTimeBottomDialog extends BaseBottomDialog {

    private EasyPickerView epvH;
    private EasyPickerView epvM;

    private int starthour = -1, startminute = -1, endhour = -1, endminute = -1;
    private OnFinishEditTimeListener onFinishEditTimeListener;
    private TextView tv;
    private View view;
    private TextView tvIputEndTime;
    private TextView tvIputTimeStartTime;
    private List<TimeCheck> freeTimeNumber;
    /**
     * Indexes into freeTimeNumber for the reported start and end slots; by default the end sits
     * one slot after the start.
     */
    private int startPosition = 0, endPosition = 1;
    private Boolean isStart;
    /**
     * Set before the save callback so that onDestroyView, which runs after dismiss, does not
     * report the same times a second time with false.
     */
    Boolean isSave = false;

    private static WeakReference<List<TimeCheck>> listWeakReference;

    public static WeakReference<List<TimeCheck>> getListWeakReference() {
        return listWeakReference;
    }

    public static void setListWeakReference(List<TimeCheck> timeCheckArrayList) {
        // Cleared first, so passing null leaves no list for the next dialog.
        listWeakReference = null;
        if (timeCheckArrayList != null)
            listWeakReference = new WeakReference<List<TimeCheck>>(timeCheckArrayList);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.test_dialog_input_time;
    }


    @Override
    public void bindView(View v) {
        view = v;
        // Clicks on tv106 and tv107 go to onClick, which treats them as save and cancel.
        v.findViewById(R.id.tv106).setOnClickListener(this);
        v.findViewById(R.id.tv107).setOnClickListener(this);
        tvIputEndTime = v.findViewById(R.id.tv103);
        tvIputTimeStartTime = v.findViewById(R.id.tv102);

        tv = v.findViewById(R.id.tv100);

        freeTimeNumber = new ArrayList<>();
        // Replaces the empty list created just above; the caller must still hold a strong
        // reference to the list passed to setListWeakReference, since get() returns null once the
        // list has been collected.
        freeTimeNumber = listWeakReference.get();
        initStartTimes();
        initEndTimes();
    }

    public void setOnFinishEditTimeListener(OnFinishEditTimeListener onFinishEditTimeListener) {
        this.onFinishEditTimeListener = onFinishEditTimeListener;
    }

    @Override
    public float getDimAmount() {
        return 0.3f;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initStartTimes() {
        epvH = view.findViewById(R.id.epv_h);
        ArrayList<String> hDataList = new ArrayList<>();
        // Stops before the last entry, so every start offered has a following slot to end on; only
        // entries whose getValid() is false are offered.
        for (int i = 0; i < freeTimeNumber.size() - 1; i++) {
            TimeCheck timeCheck = freeTimeNumber.get(i);
            if (!timeCheck.getValid())
                hDataList.add(getTimeNumberNames(timeCheck.getTimeNumber()));
        }
        epvH.setDataList(hDataList);
        // Starts on the middle entry, rounding up: 5 entries move to index 3, and 4 entries move
        // to index 2.
        epvH.moveTo((hDataList.size() % 2 == 0 ? hDataList.size() : hDataList.size() + 1) / 2);
        epvH.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int curIndex) {
                tvIputTimeStartTime.setText(hDataList.get(curIndex));


            }

            @Override
            public void onScrollFinished(int curIndex) {
                // Turns the shown label back into a slot number and uses it directly as the index
                // into freeTimeNumber, so each entry is expected to sit at the index equal to its
                // time number.
                startPosition = getTimeNumber(hDataList.get(curIndex));
                endPosition = startPosition+1;
                tvIputTimeStartTime.setText(hDataList.get(curIndex));
                tvIputEndTime.setText(getTimeNumberNames(endPosition));
                initEndTimes();
                epvM.moveTo(0);
            }
        });
    }

    private int getTimeNumber(String s) {
        String[] split = s.split(":");
        String reallyHourNames;
        if (split[0].startsWith("0"))
            reallyHourNames = split[0].substring(1);
        else
            reallyHourNames = split[0];

        int hour = Integer.valueOf(reallyHourNames);
        String reallyMinuteNames;
        if (split[1].startsWith("0"))
            reallyMinuteNames = split[1].substring(1);
        else
            reallyMinuteNames = split[1];
        int minute = Integer.valueOf(reallyMinuteNames);
        // Each hour holds four 15-minute slots: "09:45" gives 9 * 4 + 45 / 15 = 39, and minutes
        // that are not a multiple of 15 round down.
        return hour * 4 + minute / 15;
    }

    private String getTimeNumberNames(Integer integer) {
        String m;
        // Reverses getTimeNumber: 39 gives hour 9 and remainder 3, which becomes "09:45"; hours
        // below ten get a leading zero.
        int hour = integer / 4;
        int minute = integer % 4;
        switch (minute) {
            case 0:
                m = "00";
                break;
            case 1:
                m = "15";
                break;
            case 2:
                m = "30";
                break;
            case 3:
                m = "45";
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + minute);
        }

        String time = hour < 10 ? "0" + hour + ":" + m : hour + ":" + m;
        return "" + time;
    }

    private void initEndTimes() {
        epvM = view.findViewById(R.id.epv_m);

        ArrayList<String> endTimeNames = new ArrayList<>();
        // Collects the label of each slot after startPosition while that next slot's getValid() is
        // false, and stops at the first true one: with start 10, slots 11 and 12 false and 13
        // true, the list holds the labels of 11 and 12.
        for (int i = startPosition; i < freeTimeNumber.size(); i++) {
            if (i < freeTimeNumber.size() - 1) {
                if (!freeTimeNumber.get(i + 1).getValid()) {
                    if (!freeTimeNumber.get(i + 1).getValid())
                        endTimeNames.add(getTimeNumberNames(freeTimeNumber.get(i + 1).getTimeNumber()));
                } else {
                    break;
                }
            }
        }
        epvM.setDataList(endTimeNames);

        epvM.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int curIndex) {
                tvIputEndTime.setText(endTimeNames.get(curIndex));


            }

            @Override
            public void onScrollFinished(int curIndex) {
                // the end list starts one slot after the start position
                endPosition = startPosition + curIndex + 1;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unless the user saved, the current selection is still reported, flagged false.
        if (!isSave)
            onFinishEditTimeListener.initStudyPlan(freeTimeNumber.get(startPosition).getTimeNumber(), freeTimeNumber.get(endPosition).getTimeNumber(), false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv106:
                isSave = true;
                onFinishEditTimeListener.initStudyPlan(freeTimeNumber.get(startPosition).getTimeNumber(), freeTimeNumber.get(endPosition).getTimeNumber(), true);
                dismiss();
                break;
            case R.id.tv107:
                dismiss();
                break;
            default:
                break;
        }
    }
}
