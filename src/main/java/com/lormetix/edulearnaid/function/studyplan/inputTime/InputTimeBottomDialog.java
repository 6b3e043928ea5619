/*
 * Lets the user pick a start and end time from a shared list of quarter-hour slots, where each
 * TimeCheck holds a slot number (hour times four plus quarter) and a getValid() flag that is false
 * for pickable slots. The caller must pass the list through setListWeakReference before the view
 * is bound. Finishing a start scroll rebuilds the end picker from the free slots that follow it.
 * The chosen pair goes to the listener on confirm, flagged true, or on any other close, flagged
 * false.
 */
package com.lormetix.edulearnaid.function.studyplan.inputTime;

import android.view.View;
import android.widget.TextView;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.function.studyplan.MultipleAddStudyPlanActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class InputTimeBottomDialog extends BaseBottomDialog {

    private View view;
    private TextView tv;

    private TextView tvIputEndTime;
    private TextView tvIputTimeStartTime;
    private EasyPickerView epvM ;
    private EasyPickerView epvH ;

    private List<MultipleAddStudyPlanActivity.TimeCheck> freeTimeNumber;
    /**
     * Held weakly so this static field does not keep the caller's list alive; if the list has been
     * collected, bindView closes the dialog.
     */
    private static WeakReference<List<MultipleAddStudyPlanActivity.TimeCheck>> listWeakReference;
    public static WeakReference<List<MultipleAddStudyPlanActivity.TimeCheck>> getListWeakReference() {
        return listWeakReference;
    }

    public static void setListWeakReference(List<MultipleAddStudyPlanActivity.TimeCheck> list) {
        listWeakReference = list != null ? new WeakReference<>(list) : null;
    }
    private Boolean isStart;

    private int starthour = -1;
    private int startminute = -1;
    private int endhour = -1;
    private int endminute = -1;
    /**
     * Indexes into freeTimeNumber for the slots reported to the listener; the end always starts
     * one past the start.
     */
    private int startPosition= 0;
    private int endPosition= 1;

    public InputTimeBottomDialog() {

    }


    @Override
    public int getLayoutRes() {
        return R.layout.test_dialog_input_time;
    }

    @Override
    public void bindView(View v) {
        view = v;
        v.findViewById(R.id.tv106).setOnClickListener(this);
        v.findViewById(R.id.tv107).setOnClickListener(this);

        tvIputEndTime = v.findViewById(R.id.tv103);
        tvIputTimeStartTime = v.findViewById(R.id.tv102);
        tv = v.findViewById(R.id.tv100);
        freeTimeNumber = new ArrayList<>();
        List<MultipleAddStudyPlanActivity.TimeCheck> list = listWeakReference != null ? listWeakReference.get() : null;
        if (list == null) {
            // No list to pick from, e.g. when the dialog was recreated without one; close quietly.
            isSave = true;
            dismiss();
            return;
        }
        freeTimeNumber = list;
        initStartTimes();
        initEndTimes() ;
    }
    private MultipleAddStudyPlanActivity.OnFinishEditTimeListener onFinishEditTimeListener ;
    public void setOnFinishEditTimeListener(MultipleAddStudyPlanActivity.OnFinishEditTimeListener onFinishEditTimeListener) {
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
        List<String> hDataList = new ArrayList<>();
        // The last entry is never offered as a start, so each start has a following entry to end
        // on.
        for (int i = 0; i < freeTimeNumber.size() - 1; i++) {
            MultipleAddStudyPlanActivity.TimeCheck timeCheck = freeTimeNumber.get(i);
            if(!timeCheck.getValid()){
                Integer timeNumber = timeCheck.getTimeNumber();
                hDataList.add(getTimeNumberNames(timeNumber)) ;
            }
        }
        epvH.setDataList(hDataList);
        epvH.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int curIndex) {
                tvIputTimeStartTime.setText(String.valueOf(hDataList.get(curIndex)));
            }

            @Override
            public void onScrollFinished(int curIndex) {
                // The label is parsed back to its slot number, e.g. "09:15" gives 37, and that
                // number is used directly as the index into freeTimeNumber.
                startPosition = getTimeNumber(hDataList.get(curIndex)) ;
                endPosition = startPosition+1 ;
                tvIputTimeStartTime.setText(String.valueOf(hDataList.get(curIndex)));
                tvIputEndTime.setText(getTimeNumberNames(endPosition));
                // The end list depends on the new start, so it is rebuilt and moved to its first
                // entry, which is the slot endPosition now points at.
                initEndTimes() ;
                epvM.moveTo(0);
            }
        });
        int size = hDataList.size() ;
        // Centres the picker: size 5 moves to 3, size 4 moves to 2. The listener is set first, so
        // the centred time is the one the dialog hands back.
        epvH.moveTo((size%2==0?size:size+1)/2);
    }
    /**
     * Strips one leading zero from each part before parsing, and integer division drops minutes
     * that are not a multiple of 15, e.g. "10:40" gives 10*4 + 40/15 = 42.
     */
    private int getTimeNumber(String time){
        String[] split = time.split(":");
        String hString = split[0].startsWith("0")?split[0].substring(1):split[0] ;
        Integer hNumber = Integer.valueOf(hString);
        String mString = split[1].startsWith("0")?split[1].substring(1):split[1] ;
        Integer mNumber = Integer.valueOf(mString);
        return hNumber*4+mNumber/15 ;
    }
    /**
     * Turns a slot number into a zero-padded label, e.g. 37 gives hour 37/4 = 9 and quarter 37%4 =
     * 1, so "09:15".
     */
    private String getTimeNumberNames(Integer timeNumber) {
        int hour = timeNumber/4;
        String minute;
        switch (timeNumber%4) {
            case 0:
                minute = "00" ;
                break;
            case 1:
                minute = "15" ;
                break;
            case 2:
                minute = "30" ;
                break;
            case 3:
                minute = "45" ;
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + timeNumber % 4);
        }
        return ""+(hour<10?"0"+hour:hour)+":"+minute;
    }

    private void initEndTimes() {
        epvM = view.findViewById(R.id.epv_m);
        List<String> endTimeNames = new ArrayList<>();

        // collect the consecutive free slots following the start slot
        for (int i = startPosition; i < freeTimeNumber.size(); ) {
            // The pre-increment moves i to the next entry before it is checked, so collection
            // stops at the first entry whose getValid() is true or at the list end; e.g. start 37
            // with 38 and 39 free and 40 taken yields "09:30" and "09:45".
            if(i<freeTimeNumber.size()-1&&!freeTimeNumber.get(++i).getValid()){
                if(freeTimeNumber.get(i).getValid()){
                    break;
                }
                endTimeNames.add(getTimeNumberNames(freeTimeNumber.get(i).getTimeNumber())) ;
            }else {
                break;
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
                // Index 0 of the end list is the entry right after the start, so start 37 with
                // curIndex 1 gives end 39.
                endPosition = startPosition+1+curIndex;
            }
        });
    }
    /**
     * Once set, onDestroyView skips its report, so a time is reported at most once.
     */
    Boolean isSave = false;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closing without confirming, including through tv107, still reports the current pair,
        // flagged false.
        if(!isSave){
            onFinishEditTimeListener.initStudyPlan(freeTimeNumber.get(startPosition).getTimeNumber(),freeTimeNumber.get(endPosition).getTimeNumber(),false);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv106:
                isSave = true;
                // isSave is set before dismiss so the destroy callback does not report again.
                onFinishEditTimeListener.initStudyPlan(freeTimeNumber.get(startPosition).getTimeNumber(),freeTimeNumber.get(endPosition).getTimeNumber(),true);
                dismiss();
                break;
            case R.id.tv107:
                dismiss();
                break;
        }
    }
}
