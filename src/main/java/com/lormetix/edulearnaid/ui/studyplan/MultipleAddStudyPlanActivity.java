/*
 * Lets the user pick several weekdays, choose a time range for each in a bottom dialog, and send
 * each selected day's study plan to the connected device over BLE, storing it locally once the
 * device confirms. Tapping a day label sets that day's flag and opens InputTimeBottomDialog, which
 * is given the 15-minute slots already taken by plans in the shared list. The dialog's callback
 * writes the chosen slots into that day's StudyPlan. Saving starts a timer that every 500 ms runs
 * saveWeeksPlan on the main thread to validate and send the next selected day, and finishes the
 * activity with result 112 once no day is left. Course and content choices come back through
 * onActivityResult and are kept in the catalogue field and as tags on the two course text views.
 */
package com.lormetix.edulearnaid.ui.studyplan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.tts.loopj.AsyncHttpClient;
import com.lormetix.edulearnaid.EduLearnAidAppliction;
import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.ble.BleOperationListener;
import com.lormetix.edulearnaid.command.StudyPlanReqCmd;
import com.lormetix.edulearnaid.db.AppLocalDataSource;
import com.lormetix.edulearnaid.db.DbManager;
import com.lormetix.edulearnaid.model.Catalogue;
import com.lormetix.edulearnaid.model.Content;
import com.lormetix.edulearnaid.model.Device;
import com.lormetix.edulearnaid.model.DeviceModel;
import com.lormetix.edulearnaid.model.StudyPlan;
import com.lormetix.edulearnaid.ui.LoadingView;
import com.lormetix.edulearnaid.ui.device.ContentDownloadDialog;
import com.lormetix.edulearnaid.ui.studyplan.inputTime.InputTimeBottomDialog;
import com.lormetix.edulearnaid.ui.widget.CharacteristicOperationActivity;
import com.lormetix.edulearnaid.utils.ContentUtils;
import com.lormetix.edulearnaid.utils.DateTimeUtil;
import com.lormetix.edulearnaid.utils.DownloadContentAsync;
import com.lormetix.edulearnaid.utils.KeyboardUtils;
import com.lormetix.edulearnaid.utils.ToastUtil;
import com.google.android.material.snackbar.Snackbar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;

/**
 * Uses bleService and sendCmd inherited from CharacteristicOperationActivity for the device link,
 * and handles the seven day labels itself as their click listener.
 */
public class MultipleAddStudyPlanActivity extends CharacteristicOperationActivity implements View.OnClickListener {

    private static final String TAG = MultipleAddStudyPlanActivity.class.getSimpleName();
    /**
     * Extra key under which launchIntent stores the StudyPlan it is given.
     */
    public static final String ARG_STUDY_PLAY = "STUDY_PLAY";
    public static final String ARG_STUDY_PLAY_INDEX = "STUDY_PLAY_INDEX";
    /**
     * Request codes that onActivityResult uses to tell a catalogue pick from a start-content or
     * end-content pick.
     */
    private static final int REQUEST_CODE_COURSE = 1;
    private static final int REQUEST_CODE_COURSE_START = 2;
    private static final int REQUEST_CODE_COURSE_END = 3;

    Toolbar toolbar;
    /**
     * Day labels for days 1 to 7; each one toggles its day's selection in onClick and is matched
     * to studyPlan1 to studyPlan7 by the time-dialog callback.
     */
    TextView tvMultipleSelected1;
    TextView tvMultipleSelected2;
    TextView tvMultipleSelected3;
    TextView tvMultipleSelected4;
    TextView tvMultipleSelected5;
    TextView tvMultipleSelected6;
    TextView tvMultipleSelected7;
    /**
     * Text views that show the chosen time range for days 1 to 7, written by
     * updateStudyPlanByTimeNumbers.
     */
    TextView tvMultipleSelected11;
    TextView tvMultipleSelected21;
    TextView tvMultipleSelected31;
    TextView tvMultipleSelected41;
    TextView tvMultipleSelected51;
    TextView tvMultipleSelected61;
    TextView tvMultipleSelected71;
    /**
     * Check icons, each visible only while its day's is_select flag is true.
     */
    ImageView ivMultiple1;
    ImageView ivMultiple2;
    ImageView ivMultiple3;
    ImageView ivMultiple4;
    ImageView ivMultiple5;
    ImageView ivMultiple6;
    ImageView ivMultiple7;

    /**
     * Catalogue picked through REQUEST_CODE_COURSE; null until then, and while it is null the
     * start and end content pickers only show a toast. savePlant copies its name and id into
     * course-based plans.
     */
    private Catalogue catalogue;
    /**
     * Holds the two time-select containers that expand() collapses; filled by includeExpandLayout
     * before any call to expand.
     */
    private List<LinearLayout> expandLayouts;
    private Boolean isAddActivity;
    /**
     * Day (1 to 7) of the most recently clicked label; the time-dialog callback uses it to pick
     * which plan and views to update, and does nothing for 0.
     */
    private int currentPosition = 0;

    /**
     * Drives the send loop; a cancelled Timer cannot schedule again, so the task swaps in a new
     * one after cancelling.
     */
    Timer stopAnimateTimer = new Timer();
    /**
     * True while the matching day is selected; onSaveClick counts these flags, and saveWeeksPlan
     * clears each one after that day's plan has passed validation and been sent.
     */
    private boolean is_select_1 = false;
    private boolean is_select_2 = false;
    private boolean is_select_3 = false;
    private boolean is_select_4 = false;
    private boolean is_select_5 = false;
    private boolean is_select_6 = false;
    private boolean is_select_7 = false;
    /**
     * Working plans for days 1 to 7, preset by initStudyPlan and given their times by the dialog
     * callback.
     */
    private StudyPlan studyPlan1 = new StudyPlan();
    private StudyPlan studyPlan2 = new StudyPlan();
    private StudyPlan studyPlan3 = new StudyPlan();
    private StudyPlan studyPlan4 = new StudyPlan();
    private StudyPlan studyPlan5 = new StudyPlan();
    private StudyPlan studyPlan6 = new StudyPlan();
    private StudyPlan studyPlan7 = new StudyPlan();
    /**
     * Set to false by savePlant when validation fails, which makes the timer task stop on its next
     * tick and set it back to true.
     */
    private Boolean isCanSave = true;

    /**
     * Shared list of existing plans, set by the caller before launch; the weak reference means
     * onCreate may find it already cleared.
     */
    private static WeakReference<List<StudyPlan>> listWeakReference = null;

    /**
     * Existing plans used to mark occupied slots for the time dialog; stays empty when no shared
     * list is available.
     */
    private List<StudyPlan> studyPlanList;

    /**
     * Passing null clears the shared reference.
     */
    public static void setListWeakReference(List<StudyPlan> list) {
        listWeakReference = list != null ? new WeakReference<List<StudyPlan>>(list) : null;
    }

    /**
     * Builds the intent that starts this screen with the given plan attached under ARG_STUDY_PLAY.
     */
    public static Intent launchIntent(Context context, StudyPlan studyPlan) {
        Intent intent = new Intent(context, MultipleAddStudyPlanActivity.class);
        intent.putExtra(ARG_STUDY_PLAY, studyPlan);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_adds);
        // Binding must happen before intUI, because intUI reads the bound views at once.
        ButterKnife.bind(this);
        studyPlanList = new ArrayList<>();
        // This replaces the empty list created on the line above with the shared one, when it is
        // still available.
        List<StudyPlan> sharedList = listWeakReference != null ? listWeakReference.get() : null;
        if (sharedList != null) {
            studyPlanList = sharedList;
        }
        intUI();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * Builds the expand list, wires the toolbar's back action to finish(), presets all seven
     * plans, sets both pickers to 24-hour mode, listens for plan-type changes and registers the
     * day-label clicks.
     */
    private void intUI() {
        includeExpandLayout();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });




        // Each call also runs changePlanType(true, week), so afterwards every plan is custom;
        // because the pickers and weekView are shared, they end up showing the values written for
        // day 7.
        initStudyPlan(studyPlan1, 1);
        initStudyPlan(studyPlan2, 2);
        initStudyPlan(studyPlan3, 3);
        initStudyPlan(studyPlan4, 4);
        initStudyPlan(studyPlan5, 5);
        initStudyPlan(studyPlan6, 6);
        initStudyPlan(studyPlan7, 7);

        Boolean is24Hour = true;
        startTimePicker.setIs24HourView(is24Hour);
        endTimePicker.setIs24HourView(is24Hour);

        // The selected type applies to all seven plans at once, then expand(null) collapses both
        // time containers.
        studyPlayType.setOnCheckedChangeListener((radioGroup, radioId) -> {
            int id = radioGroup.getCheckedRadioButtonId();
            if (id == R.id.customBtn) {
                changePlanType(true);

            } else {
                changePlanType(false);
            }
            expand(null);
        });

        tvMultipleSelected1.setOnClickListener(this);
        tvMultipleSelected2.setOnClickListener(this);
        tvMultipleSelected3.setOnClickListener(this);
        tvMultipleSelected4.setOnClickListener(this);
        tvMultipleSelected5.setOnClickListener(this);
        tvMultipleSelected6.setOnClickListener(this);
        tvMultipleSelected7.setOnClickListener(this);
    }

    /**
     * Sets the start hour to 9 and the end to 9:30, leaving the start minute as the StudyPlan
     * already holds it, marks the day custom, and mirrors these values into the shared weekView
     * and time pickers.
     */
    private void initStudyPlan(StudyPlan studyPlan, int week) {
        changePlanType(true, week);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        studyPlan.setWeek(week);
        weekView.setText(DateTimeUtil.getWeekLocalName(this, studyPlan.getWeek()));
        studyPlan.setStartHour(9);
        studyPlan.setEndHour(9);
        studyPlan.setEndMinute(30);
        startTimePicker.setCurrentHour(studyPlan.getStartHour());
        startTimePicker.setCurrentMinute(studyPlan.getStartMinute());
        endTimePicker.setCurrentHour(studyPlan.getEndHour());
        endTimePicker.setCurrentMinute(studyPlan.getEndMinute());
    }

    /**
     * Must run before expand(), which iterates this list.
     */
    private void includeExpandLayout() {
        expandLayouts = new ArrayList<>();
        expandLayouts.add(timeStartSelectContainer);
        expandLayouts.add(timeEndSelectContainer);

    }

    /**
     * Applies one plan type to days 1 to 7; the shared container visibility is set seven times to
     * the same result.
     */
    private void changePlanType(boolean isCustom) {
        changePlanType(isCustom, 1);
        changePlanType(isCustom, 2);
        changePlanType(isCustom, 3);
        changePlanType(isCustom, 4);
        changePlanType(isCustom, 5);
        changePlanType(isCustom, 6);
        changePlanType(isCustom, 7);
    }

    /**
     * The containers are shared by all days, so only the isCustom flag is stored per day; a week
     * outside 1 to 7 changes visibility alone.
     */
    private void changePlanType(boolean isCustom, int week) {
        if (isCustom) {
            courseContainer.setVisibility(View.GONE);
            courseStartContainer.setVisibility(View.GONE);
            courseEndContainer.setVisibility(View.GONE);
            customStartContainer.setVisibility(View.VISIBLE);
            customEndContainer.setVisibility(View.VISIBLE);
        } else {
            courseContainer.setVisibility(View.VISIBLE);
            courseStartContainer.setVisibility(View.VISIBLE);
            courseEndContainer.setVisibility(View.VISIBLE);
            customStartContainer.setVisibility(View.GONE);
            customEndContainer.setVisibility(View.GONE);
        }
        if (week==1){
            studyPlan1.setIsCustom(isCustom);
        }
        if (week==2){
            studyPlan2.setIsCustom(isCustom);
        }
        if (week==3){
            studyPlan3.setIsCustom(isCustom);
        }
        if (week==4){
            studyPlan4.setIsCustom(isCustom);
        }
        if (week==5){
            studyPlan5.setIsCustom(isCustom);
        }
        if (week==6){
            studyPlan6.setIsCustom(isCustom);
        }
        if (week==7){
            studyPlan7.setIsCustom(isCustom);
        }
    }

    @BindView(R.id.weekContainer)
    HorizontalScrollView weekSelectContainer;
    @BindView(R.id.mainContainer)
    NestedScrollView mainContainer;

    @BindView(R.id.weekView)
    TextView weekView;

    @BindView(R.id.courseBtn)
    RadioButton courseBtn;
    @BindView(R.id.customBtn)
    RadioButton customBtn;

    @BindView(R.id.courseContainer)
    ConstraintLayout courseContainer;
    @BindView(R.id.customStartContainer)
    ConstraintLayout customStartContainer;
    @BindView(R.id.customEndContainer)
    ConstraintLayout customEndContainer;
    @BindView(R.id.courseStartContainer)
    ConstraintLayout courseStartContainer;
    @BindView(R.id.courseEndContainer)
    ConstraintLayout courseEndContainer;

    @BindView(R.id.studyPlayType)
    RadioGroup studyPlayType;


    @BindView(R.id.timeStartSelectContainer)
    LinearLayout timeStartSelectContainer;
    @BindView(R.id.timeEndSelectContainer)
    LinearLayout timeEndSelectContainer;

    @BindView(R.id.courseName)
    TextView courseName;

    @BindView(R.id.courseStartCourse)
    TextView courseStartCourse;
    @BindView(R.id.courseEndCourse)
    TextView courseEndCourse;

    @BindView(R.id.startTimePicker)
    TimePicker startTimePicker;
    @BindView(R.id.endTimePicker)
    TimePicker endTimePicker;

    @BindView(R.id.customStartContent)
    EditText custemStartContent;
    @BindView(R.id.customEndContent)
    EditText custemEndContent;

    void onWeekContainerClick(){

    }

    /**
     * Hides every container in expandLayouts except the one whose id matches target, so a null
     * target hides them all, then hides the keyboard for both code fields.
     */
    private void expand(View target) {
        for (LinearLayout layout : expandLayouts) {
            if (target != null && layout.getId() == target.getId()) {
                continue;
            }
            layout.setVisibility(View.GONE);
        }

        KeyboardUtils.hideKeyboard(custemStartContent);
        KeyboardUtils.hideKeyboard(custemEndContent);
    }

    /**
     * With no current device the course list opens directly; with a device, it opens only when the
     * stored model for the device's versions has its content downloaded, and otherwise the
     * download dialog appears and opens the list when it finishes.
     */
    void onCourseSelectClick() {
        Device device = EduLearnAidAppliction.getCurrentDevice(this);
        if (device != null) {
            AppLocalDataSource appLocalDataSource = new AppLocalDataSource(this);
            DeviceModel deviceModel = appLocalDataSource.getDeviceModel(device.getMainVersion(), device.getMinorVersion());
            if (deviceModel != null && deviceModel.getIsDownloadContent()) {
                Intent intent = CourseActivity.launchIntent(this);
                switchToCourseList(intent, REQUEST_CODE_COURSE);
            } else {
                showDownloadDialog(device);
            }
        } else {
            switchToCourseList(CourseActivity.launchIntent(this), REQUEST_CODE_COURSE);
        }
    }

    /**
     * The second argument is passed as the request code, which onActivityResult uses to route the
     * result.
     */
    private void switchToCourseList(Intent intent, int result_code) {
        startActivityForResult(intent, result_code);
    }


    /**
     * Start content can only be chosen within a catalogue, so without one a toast is shown
     * instead.
     */
    void onCourseStartSelectClick() {
        if (catalogue == null) {
            ToastUtil.showToast(getString(R.string.course_select_hit), Toast.LENGTH_SHORT);
        } else {
            switchToCourseList(CourseListActivity.launchIntent(this, catalogue), REQUEST_CODE_COURSE_START);
        }
    }

    /**
     * Same rule as the start picker, but the result lands in the end-content view.
     */
    void onCourseEndSelectClick() {
        if (catalogue == null) {
            ToastUtil.showToast(getString(R.string.course_select_hit), Toast.LENGTH_SHORT);
        } else {
            switchToCourseList(CourseListActivity.launchIntent(this, catalogue), REQUEST_CODE_COURSE_END);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks leave every field unchanged; only RESULT_OK results are read.
        if (resultCode != RESULT_OK) return;


        // A new catalogue resets both start and end content to the none text, because contents
        // chosen earlier belong to the previous catalogue.
        if (requestCode == REQUEST_CODE_COURSE) {
            catalogue = data.getParcelableExtra("ARG_CATALOGUE");
            if (catalogue != null) {
                courseName.setText(catalogue.getName());
            }
            setCourseContent(courseStartCourse, null);
            setCourseContent(courseEndCourse, null);
        }
        else if (requestCode == REQUEST_CODE_COURSE_START) {

            Content content = data.getParcelableExtra("ARG_CONTENT");
            setCourseContent(courseStartCourse, content);
        }

        // The request codes differ, so at most one of the branches runs for a given result.
        if (requestCode == REQUEST_CODE_COURSE_END) {
            Content content = data.getParcelableExtra("ARG_CONTENT");
            setCourseContent(courseEndCourse, content);
        }
    }

    /**
     * The tag holds the Content that savePlant reads back. A null content writes the none text and
     * clears the tag, and isBlank treats that text as empty, so savePlant rejects it before
     * reading the tag.
     */
    private void setCourseContent(TextView textView, Content content) {
        if (content == null) {
            textView.setText(R.string.none);
            textView.setTag(null);
        } else {
            textView.setText(String.format("%s %s", ContentUtils.formatCode(content.getCode()), content.getName()));
            textView.setTag(content);
        }
    }

    /**
     * Needs a connected device. Each selected day adds 500 ms to the loading time, matching the
     * timer's 500 ms period; for example, three selected days give a 1500 ms loading view. With no
     * day selected, only a message is shown.
     */
    void onSaveClick(){
        MultipleAddStudyPlanActivity.hideSoftKeyboard(this);

        if (!bleService.isConnected(false)) {
            showMessage("请连接国学机后再保存");
            return;
        }
        long loadLonger=0;
        if (is_select_1){
            loadLonger+=500;
        }
        if (is_select_2){
            loadLonger+=500;
        }
        if (is_select_3){
            loadLonger+=500;
        }
        if (is_select_4){
            loadLonger+=500;
        }
        if (is_select_5){
            loadLonger+=500;
        }
        if (is_select_6){
            loadLonger+=500;
        }
        if (is_select_7){
            loadLonger+=500;
        }
        if (loadLonger==0){
            showMessage("您未选择学习计划");
        }else{
            startSendStudyPlans();
            loading(loadLonger);
        }
    }

        /**
         * Does nothing when no view in the activity has focus.
         */
        public static void hideSoftKeyboard(Activity activity) {

            View view = activity.getCurrentFocus();

            if (view != null) {

                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            }

        }

    /**
     * Shows a loading dialog and dismisses it after loadLonger milliseconds; the dismissal is
     * timed and does not wait for the sends to finish.
     */
    public void loading(long loadLonger) {
        LoadingView loading = new LoadingView(this, R.style.CustomDialog);

        loading.show();
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {

                loading.dismiss();
            }
        };
        handler.postDelayed(runnable, loadLonger);
    }

    /**
     * Number of ticks the send loop has run, counted through handler messages on the main thread.
     */
    private int saveStudyPlansTimes;
    /**
     * Created while the activity is constructed, so it handles messages on the main thread's
     * looper. A message with what 17 adds one tick, and any other value resets the count to 0.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 17:
                    saveStudyPlansTimes += 1;
                    break;
                default:
                    saveStudyPlansTimes = 0;
                    break;
            }

        }
    };

    // 每 500ms 发送一个已选星期的计划，最多 8 次或校验失败时停止
    private void startSendStudyPlans() {
        // The first tick runs after 100 ms. With all seven days selected, ticks one to seven each
        // send a day, tick eight finds no flag left and finishes the activity, and the next tick
        // sees a count of 8 and cancels.
        saveStudyPlansTimes=0;

        TimerTask sendStudyPlansTimerTask = new TimerTask() {
            @Override
            public void run() {
                // The count comes from the handler, so it can trail the ticks by whatever messages
                // are still queued on the main thread.
                if (saveStudyPlansTimes != 8&&isCanSave) {
                    // The save reads and changes the views and the day flags, so it runs on the main
                    // thread.
                    runOnUiThread(MultipleAddStudyPlanActivity.this::saveWeeksPlan);
                    Message message = new Message();
                    message.what = 17;
                    handler.sendMessage(message);
                } else {
                    // Cancelling stops further ticks, and the new Timer lets a later save schedule
                    // again.
                    stopAnimateTimer.cancel();
                    stopAnimateTimer = new Timer();

                    isCanSave=true;
                }
            }
        };
        // Ticks repeat every 500 ms until the task cancels the timer.
        stopAnimateTimer.schedule(sendStudyPlansTimerTask, 100, 500);
    }

    /**
     * Each call handles only the lowest-numbered selected day. When validation fails the flag
     * stays set and the method returns, so a later save retries that day. When no flag is left,
     * the activity ends with result code 112.
     */
    private void saveWeeksPlan() {
        if (is_select_1) {
            studyPlan1.setWeek(1);
            savePlant(studyPlan1);
            if (isCanSave==false){
                return;
            }
            is_select_1=false;
        } else if (is_select_2) {
            studyPlan2.setWeek(2);
            savePlant(studyPlan2);
            if (isCanSave==false){
                return;
            }
            is_select_2=false;
        } else if (is_select_3) {
            studyPlan3.setWeek(3);
            savePlant(studyPlan3);
            if (isCanSave==false){
                return;
            }
            is_select_3=false;
        } else if (is_select_4) {
            studyPlan4.setWeek(4);
            savePlant(studyPlan4);
            if (isCanSave==false){
                return;
            }
            is_select_4=false;
        } else if (is_select_5) {
            studyPlan5.setWeek(5);
            savePlant(studyPlan5);
            if (isCanSave==false){
                return;
            }
            is_select_5=false;
        } else if (is_select_6) {
            studyPlan6.setWeek(6);
            savePlant(studyPlan6);
            if (isCanSave==false){
                return;
            }
            is_select_6=false;
        } else if (is_select_7) {
            studyPlan7.setWeek(7);
            savePlant(studyPlan7);
            if (isCanSave==false){
                return;
            }
            is_select_7=false;
        }else {
            // Reached only once every selected day has been cleared, or when none was selected.
            Intent intent = new Intent();
            setResult(112, intent);
            finish();
        }
    }

    /**
     * Validates one plan and sends it to the device. Each failed check shows a message, sets
     * isCanSave to false and returns before anything is sent. Custom plans take the codes typed
     * into the two fields, while course plans take the codes of the Content objects tagged on the
     * course views.
     */
    private void savePlant(StudyPlan studyPlan) {

        // -1 stays only if a branch below returns early; a successful path always overwrites both
        // values.
        int startContentId = -1;
        int endContentId = -1;
        // The custom code fields are shared by all days, so each selected custom day is checked
        // against the same text.
        if (studyPlan.getIsCustom()) {
            if (isBlank(custemStartContent.getText().toString())) {
                showMessage("请输入" + getWeekName(studyPlan.getWeek()) + "开始曲目编码");
                isCanSave=false;
                return;
            }

            if (isBlank(custemEndContent.getText().toString())) {
                showMessage("请输入" + getWeekName(studyPlan.getWeek()) + "结束曲目编码");
                isCanSave=false;
                return;
            }

            // Text that is not a whole number that fits an int gets the same message as an empty
            // start code. Blank text is rejected above.
            try {
                startContentId = Integer.parseInt(custemStartContent.getText().toString());
                endContentId = Integer.parseInt(custemEndContent.getText().toString());
            } catch (NumberFormatException e) {
                showMessage("请输入" + getWeekName(studyPlan.getWeek()) + "开始曲目编码");
                isCanSave=false;
                return;
            }
        } else {
            // isBlank also rejects the none text, so a course view left at its reset state fails
            // here.
            if (isBlank(courseName.getText().toString())) {
                showMessage("请先选定" + getWeekName(studyPlan.getWeek()) + "课程");
                isCanSave=false;
                return;
            }

            if (isBlank(courseStartCourse.getText().toString())) {
                showMessage("请选择" + getWeekName(studyPlan.getWeek()) + "开始曲目编码");
                isCanSave=false;
                return;
            }
            if (isBlank(courseEndCourse.getText().toString())) {
                showMessage("请选择" + getWeekName(studyPlan.getWeek()) + "结束曲目编码");
                isCanSave=false;
                return;
            }

            // Once setCourseContent has run, a null tag always comes with the none text, which the
            // checks above reject.
            Content starContent = (Content) courseStartCourse.getTag();
            startContentId = starContent.getCode();

            Content endContent = (Content) courseEndCourse.getTag();
            endContentId = endContent.getCode();
        }

        // The week is set just before this call in saveWeeksPlan, so this catches only a plan
        // whose week is still -1.
        if (studyPlan.getWeek() == -1) {
            showMessage(getString(R.string.week_hist));
            isCanSave=false;
            return;
        }

        if (studyPlan.getStartHour() == -1) {
            showMessage("请选择" + getWeekName(studyPlan.getWeek()) + "开始时间");
            isCanSave=false;
            return;
        }

        if (studyPlan.getEndHour() == -1) {
            showMessage("请选择" + getWeekName(studyPlan.getWeek()) + "结束时间");
            isCanSave=false;
            return;
        }

        // Start and end codes may be equal; for example, start 12 with end 5 is rejected, while 5
        // to 5 passes.
        if (startContentId > endContentId) {
            showMessage(getWeekName(studyPlan.getWeek()) + getString(R.string.err_conent_sart_bigger_end1));
            isCanSave=false;
            return;
        }

        // Compares minutes since midnight, so the end must be strictly later: 9:00 to 9:30 gives
        // 570 > 540 and passes, while 9:30 to 9:30 gives 570 <= 570 and is rejected.
        if (studyPlan.getEndHour() * 60 + studyPlan.getEndMinute() <= studyPlan.getStartHour() * 60 + studyPlan.getStartMinute()) {
            showMessage(getWeekName(studyPlan.getWeek()) + getString(R.string.err_time_sart_bigger_end));
            isCanSave=false;
            return;
        }

        // Only course-based plans record the catalogue; custom plans keep whatever catalogue
        // fields they already had.
        if (!studyPlan.getIsCustom()) {
            studyPlan.setCatalogueName(catalogue.getName());
            studyPlan.setCatalogueId(catalogue.getId());
        }

        studyPlan.setStartContentId(startContentId);
        studyPlan.setEndContentId(endContentId);
        Device device = EduLearnAidAppliction.getCurrentDevice(this);
        AppLocalDataSource appLocalDataSource = new AppLocalDataSource(this);
        // A plan without an id is copied field by field into the object returned by
        // getNewStudyPlan for the current device, and that copy is what gets sent and stored, not
        // the day's working object.
        if (studyPlan.getId() == null) {
            StudyPlan study = appLocalDataSource.getNewStudyPlan(device.getId());
            study.setIdDevice(device.getId());
            study.setIsCustom(studyPlan.getIsCustom());
            study.setWeek(studyPlan.getWeek());
            study.setStartHour(studyPlan.getStartHour());
            study.setStartMinute(studyPlan.getStartMinute());
            study.setEndHour(studyPlan.getEndHour());
            study.setEndMinute(studyPlan.getEndMinute());
            study.setStartContentId(studyPlan.getStartContentId());
            study.setEndContentId(studyPlan.getEndContentId());

            study.setCatalogueName(studyPlan.getCatalogueName());
            study.setCatalogueId(studyPlan.getCatalogueId());
            study.setIsDeleted(false);
            synchronizeToDevice(study);
        } else {
            // A plan with an id is sent as it is and later updated in the database.
            studyPlan.setIsDeleted(false);
            synchronizeToDevice(studyPlan);
        }

    }

    /**
     * Maps days 1 to 7 to their localized names for messages; any other value falls back to the
     * name for day 1.
     */
    private String getWeekName(int week) {
        String weekName = "星期一";
        switch (week) {
            case 1: {
                weekName = "星期一";
                break;

            }
            case 2: {
                weekName = "星期二";
                break;
            }
            case 3: {
                weekName = "星期三";
                break;
            }
            case 4: {
                weekName = "星期四";
                break;
            }
            case 5: {
                weekName = "星期五";
                break;
            }
            case 6: {
                weekName = "星期六";
                break;
            }
            case 7: {
                weekName = "星期天";
                break;
            }
        }
        return weekName;
    }

    /**
     * Treats the none placeholder text the same as empty or whitespace-only input.
     */
    private boolean isBlank(String string) {
        return StringUtils.isBlank(string) || string.equals(getString(R.string.none));
    }

    /**
     * Sends the plan as a StudyPlanReqCmd and writes it to the local database only after the
     * device acknowledges; on failure only a message is shown and nothing is stored.
     */
    private void synchronizeToDevice(StudyPlan studyPlan) {
        StudyPlanReqCmd cmd = new StudyPlanReqCmd(studyPlan);
        sendCmd(new BleOperationListener() {
            @Override
            public void onSuccess(byte[] bytes) {
                AsyncHttpClient.log.d("a1", "发送到设备成功");
                // The id decides between updating an existing row and inserting a new one.
                if (studyPlan.getId() != null) {
                    DbManager.getDaoSession(MultipleAddStudyPlanActivity.this).getStudyPlanDao().update(studyPlan);
                } else {
                    studyPlan.setId(null);
                    DbManager.getDaoSession(MultipleAddStudyPlanActivity.this).getStudyPlanDao().insert(studyPlan);
                }
            }

            // The loop has already moved on by the time this runs, so a send failure does not set
            // isCanSave or stop later days.
            @Override
            public void onFailure(Throwable throwable) {
                showMessage(getString(R.string.err_send) + throwable);
            }
        }, cmd);
    }

    /**
     * Offers a content download for the device; when it finishes the course list opens, and when
     * it fails the result's message is appended to the error text.
     */
    public void showDownloadDialog(Device device) {
        FragmentManager fm = getSupportFragmentManager();
        ContentDownloadDialog dialogFragment = ContentDownloadDialog.newInstance(device);
        dialogFragment.setContentDownloadListener(new ContentDownloadDialog.ContentDownloadListener() {
            @Override
            public void onFinish() {
                switchToCourseList(CourseActivity.launchIntent(MultipleAddStudyPlanActivity.this), REQUEST_CODE_COURSE);
            }

            @Override
            public void onFailed(DownloadContentAsync.DownloadResult e) {
                showMessage(getString(R.string.err_download) + "," + e.getMessag());
            }
        });
        dialogFragment.show(fm, "fragment_content_download");
    }

    /**
     * Both overloads show a short Snackbar anchored to mainContainer.
     */
    private void showMessage(@StringRes int msg) {
        Snackbar.make(mainContainer, msg, Snackbar.LENGTH_SHORT).show();
    }

    private void showMessage(String msg) {
        Snackbar.make(mainContainer, msg, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Routes the dialog's result to the day in currentPosition. For example, day 3 updates
     * studyPlan3, with tvMultipleSelected3 as the label to click again and tvMultipleSelected31 as
     * the view that shows the time.
     */
    OnFinishEditTimeListener onFinishEditTimeListener=(startTimeNumber, endTimeNumber, isRefresh) -> {
        switch (currentPosition){
            case 1:  updateStudyPlanByTimeNumbers(studyPlan1,startTimeNumber, endTimeNumber,tvMultipleSelected1,tvMultipleSelected11,isRefresh);
            break;
            case 2:  updateStudyPlanByTimeNumbers(studyPlan2,startTimeNumber, endTimeNumber,tvMultipleSelected2,tvMultipleSelected21,isRefresh);
                break;
            case 3:  updateStudyPlanByTimeNumbers(studyPlan3,startTimeNumber, endTimeNumber,tvMultipleSelected3,tvMultipleSelected31,isRefresh);
                break;
            case 4:  updateStudyPlanByTimeNumbers(studyPlan4,startTimeNumber, endTimeNumber,tvMultipleSelected4,tvMultipleSelected41,isRefresh);
                break;
            case 5:  updateStudyPlanByTimeNumbers(studyPlan5,startTimeNumber, endTimeNumber,tvMultipleSelected5,tvMultipleSelected51,isRefresh);
                break;
            case 6:  updateStudyPlanByTimeNumbers(studyPlan6,startTimeNumber, endTimeNumber,tvMultipleSelected6,tvMultipleSelected61,isRefresh);
                break;
            case 7:  updateStudyPlanByTimeNumbers(studyPlan7,startTimeNumber, endTimeNumber,tvMultipleSelected7,tvMultipleSelected71,isRefresh);
                break;
            default:
                break;
        }
    };

    /**
     * Each day case sets currentPosition even when the day is being turned off, toggles the flag,
     * the label's selected state and the check icon, and opens the time dialog only when the day
     * is turned on.
     */
    @Override
    public void onClick(View v) {
        int week=0;
        switch (v.getId()) {
            case R.id.tv001:
                currentPosition=1;
                is_select_1 = !is_select_1;
                tvMultipleSelected1.setSelected(is_select_1);


                ivMultiple1.setVisibility(is_select_1 ? View.VISIBLE : View.GONE);

                if (tvMultipleSelected1.isSelected()) {
                    inputTime(1);
                }

                break;
            case R.id.tv002:
                currentPosition=2;
                is_select_2 = !is_select_2;
                tvMultipleSelected2.setSelected(is_select_2);
                ivMultiple2.setVisibility(is_select_2 ? View.VISIBLE : View.GONE);
                if (tvMultipleSelected2.isSelected()) {
                    inputTime(2);
                }

                break;
            case R.id.tv003:
                currentPosition=3;
                is_select_3 = !is_select_3;
                tvMultipleSelected3.setSelected(is_select_3);
                ivMultiple3.setVisibility(is_select_3 ? View.VISIBLE : View.GONE);
                if (tvMultipleSelected3.isSelected()) {
                    inputTime(3);
                }

                break;
            case R.id.tv004:
                currentPosition=4;
                is_select_4 = !is_select_4;
                tvMultipleSelected4.setSelected(is_select_4);
                ivMultiple4.setVisibility(is_select_4 ? View.VISIBLE : View.GONE);
                if (tvMultipleSelected4.isSelected()) {
                    inputTime(4);
                }

                break;
            case R.id.tv005:
                currentPosition=5;
                is_select_5 = !is_select_5;
                tvMultipleSelected5.setSelected(is_select_5);
                ivMultiple5.setVisibility(is_select_5 ? View.VISIBLE : View.GONE);

                if (tvMultipleSelected5.isSelected()) {
                    inputTime(5);
                }

                break;
            case R.id.tv006:
                currentPosition=6;
                is_select_6 = !is_select_6;
                tvMultipleSelected6.setSelected(is_select_6);
                ivMultiple6.setVisibility(is_select_6 ? View.VISIBLE : View.GONE);

                if (tvMultipleSelected6.isSelected()) {
                    inputTime(6);
                }

                break;
            case R.id.tv007:
                currentPosition=7;
                is_select_7 = !is_select_7;
                tvMultipleSelected7.setSelected(is_select_7);
                ivMultiple7.setVisibility(is_select_7 ? View.VISIBLE : View.GONE);
                if (tvMultipleSelected7.isSelected()) {
                    inputTime(7);
                }
                break;
        }
        weekView.setText(DateTimeUtil.getWeekLocalName(this, week));
    }

    /**
     * 选择时间
     */
    private void inputTime(int week) {
        // A new dialog is built for every opening, so nothing carries over from an earlier
        // opening.
        InputTimeBottomDialog fragment =new InputTimeBottomDialog();

        // The occupied slots for this day are handed to the dialog through its own static weak
        // reference before it is shown.
        InputTimeBottomDialog.setListWeakReference(getOneDayFreeNumbers(studyPlanList, week));
        fragment.setOnFinishEditTimeListener(onFinishEditTimeListener);
        fragment.show(getSupportFragmentManager());
    }

    /**
     * 获取指定星期一天的时间 0-96个15分钟
     */
    public List<TimeCheck> getOneDayFreeNumbers(List<StudyPlan> studyPlanList, int week) {
        // Builds 96 fifteen-minute slots for one day, then marks each slot covered by an existing
        // plan on that day. For example, a 9:00 to 9:30 plan gives start 36 and end 38, so slots
        // 36 and 37 become true.
        List<TimeCheck> timeCheckArrayList = new ArrayList<>();
        for (int i = 0; i < 96; i++) {
            timeCheckArrayList.add(new TimeCheck(i, false));
        }
//遍历学习计划 将已占用的时间编号置为true
        for (int i = 0; i < studyPlanList.size(); i++) {
//            只处理当前星期的
            StudyPlan studyPlan = studyPlanList.get(i);
            // Plans for other weekdays do not affect this day's slots.
            if (studyPlan.getWeek() == week) {
                int endN = getTimeNumber(studyPlan.getEndHour(), studyPlan.getEndMinute());
                int startN = getTimeNumber(studyPlan.getStartHour(), studyPlan.getStartMinute());

                // The end slot is left free, so one plan can end exactly where another begins.
                for (int timeN = startN; timeN <= endN; timeN++) {
                    if (timeN != endN) {
                        timeCheckArrayList.get(timeN).setValid(true);
                    }

                }
            }
        }

        return timeCheckArrayList;
    }

    /**
     * 获取当前时间的时间编号
     */
    public static int getTimeNumber(int hour, int minute) {
        // Minutes are rounded down to the quarter hour; for example, 9:40 gives 40 / 15 = 2 plus 9
        // * 4 = 36, which is slot 38. Times from 0:00 to 23:59 map to 0 to 95.
        int timeNumber = 0;
        timeNumber = minute / 15 + hour * 4;
        return timeNumber;
    }

    /**
     * 采用时间编号 获取 小时和分钟的时间
     */
    public void updateStudyPlanByTimeNumbers(StudyPlan studyPlan, int starTimeNumber, int endTimerNumber, TextView textView1,TextView textView, Boolean isAdd) {
        // Turns slot numbers back into hours and minutes. For example, start 38 and end 40 give
        // 9:30 and 10:00, shown as "09:30  10:00", with single digits padded to two by the
        // ternaries.
        if (isAdd){
            int startHour=starTimeNumber / 4;
            studyPlan.setStartHour(startHour);
            int startMinute=starTimeNumber % 4 * 15;
            studyPlan.setStartMinute(startMinute);
            int endHour=endTimerNumber / 4;
            studyPlan.setEndHour(endHour);
            int endMinute=endTimerNumber % 4 * 15;
            studyPlan.setEndMinute(endMinute);
            // Only the time view is written; textView1, the day label, is used only in the other
            // branch.
            String selectTime=String.format("%s:%s  %s:%s",startHour < 10 ?"0"+startHour:startHour ,
                    startMinute < 10 ? "0"+startMinute: startMinute,
                    endHour < 10 ?"0"+endHour : endHour,
                    endMinute < 10 ?"0"+endMinute : endMinute);
            textView.setText(selectTime);

        }else {
            // If the dialog ends without adding a time, the day is clicked again, which clears its
            // is_select flag, deselects its label and hides its check icon.
            textView1.performClick();
        }
    }

    /**
     * One fifteen-minute slot of a day; in getOneDayFreeNumbers, isValid true means an existing
     * plan already occupies the slot.
     */
    public static class TimeCheck {
        int timeNumber;
        Boolean isValid;

        public TimeCheck(int timeNumbers, Boolean isValids) {
            timeNumber = timeNumbers;
            isValid = isValids;
        }

        public int getTimeNumber() {
            return timeNumber;
        }

        public void setTimeNumber(int timeNumber) {
            this.timeNumber = timeNumber;
        }

        public Boolean getValid() {
            return isValid;
        }

        public void setValid(Boolean valid) {
            isValid = valid;
        }
    }


    /**
     * Callback the time dialog uses to return the chosen start and end slot numbers; the lambda
     * field onFinishEditTimeListener implements it, and a false flag means no time was added, so
     * the day is deselected.
     */
    public interface OnFinishEditTimeListener {
        void initStudyPlan(int startTimeNumber, int endTimeNumber, Boolean isRefresh);
    }

}
