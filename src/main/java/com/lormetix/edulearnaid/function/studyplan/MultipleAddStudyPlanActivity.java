/*
 * Lets the user pick several weekdays, give each a quarter-hour time range, and send one study
 * plan per chosen day to the connected BLE device; each plan is written to the local database once
 * the device reports success. Seven StudyPlan fields and seven is_select flags hold the per-day
 * state. Clicking a day toggles its flag and opens InputTimeBottomDialog, whose callback writes
 * the times into the plan picked by currentPosition. Save starts a Timer that runs saveWeeksPlan
 * on the main thread every 500 ms; each run validates and sends one selected day, and the activity
 * finishes once none are left. The content range comes from two typed codes or from a picked
 * catalogue and two contents, and every day shares these inputs.
 */
package com.lormetix.edulearnaid.function.studyplan;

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

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.tts.loopj.AsyncHttpClient;
import com.lormetix.edulearnaid.EduLearnAidApplication;
import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.ble.BleOperationListener;
import com.lormetix.edulearnaid.command.StudyPlanReqCmd;
import com.lormetix.edulearnaid.db.AppLocalDataSource;
import com.lormetix.edulearnaid.db.DbManager;
import com.lormetix.edulearnaid.event.StudyPlanCreatedEvent;
import com.lormetix.edulearnaid.function.LoadingView;
import com.lormetix.edulearnaid.function.device.ContentDownloadDialog;
import com.lormetix.edulearnaid.function.studyplan.inputTime.InputTimeBottomDialog;
import com.lormetix.edulearnaid.function.widget.CharacteristicOperationActivity;
import com.lormetix.edulearnaid.model.Catalogue;
import com.lormetix.edulearnaid.model.Content;
import com.lormetix.edulearnaid.model.Device;
import com.lormetix.edulearnaid.model.DeviceModel;
import com.lormetix.edulearnaid.model.StudyPlan;
import com.lormetix.edulearnaid.utils.ContentUtils;
import com.lormetix.edulearnaid.utils.DateTimeUtil;
import com.lormetix.edulearnaid.utils.DownloadContentAsync;
import com.lormetix.edulearnaid.utils.KeyboardUtils;
import com.lormetix.edulearnaid.utils.RxBus;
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
 * Gets bleService and sendCmd from CharacteristicOperationActivity, and onSaveClick and
 * synchronizeToDevice rely on both; the activity is also the click listener for the seven day
 * labels.
 */
public class MultipleAddStudyPlanActivity extends CharacteristicOperationActivity implements View.OnClickListener {
    /**
     * Intent extra key under which launchIntent stores the StudyPlan.
     */
    public static final String ARG_STUDY_PLAY = "STUDY_PLAY";
    public static final String ARG_STUDY_PLAY_INDEX = "STUDY_PLAY_INDEX";
    private static final String TAG = "MultipleAddStudyPlanActivity";
    /**
     * onActivityResult uses these request codes to route results: 1 carries a catalogue from
     * CourseActivity, 2 and 3 carry the start and end Content from CourseListActivity.
     */
    private static final int REQUEST_CODE_COURSE = 1;
    private static final int REQUEST_CODE_COURSE_START = 2;
    private static final int REQUEST_CODE_COURSE_END = 3;
    /**
     * Static, weakly held handle to the existing plan list, set by the caller before launch; if it
     * was never set or its list has been collected, onCreate keeps an empty list.
     */
    private static WeakReference<List<StudyPlan>> listWeakReference;
    @BindView(R.id.customBtn)
    RadioButton customBtn;
    @BindView(R.id.courseBtn)
    RadioButton courseBtn;
    @BindView(R.id.studyPlayType)
    RadioGroup studyPlayType;
    @BindView(R.id.main_container)
    NestedScrollView mainContainer;
    @BindView(R.id.weekView)
    TextView weekView;
    @BindView(R.id.weekSelectContainer)
    HorizontalScrollView weekSelectContainer;
    @BindView(R.id.startTimePicker)
    TimePicker startTimePicker;
    @BindView(R.id.endTimePicker)
    TimePicker endTimePicker;
    @BindView(R.id.courseName)
    TextView courseName;
    @BindView(R.id.course_SC)
    TextView courseStartCourse;
    @BindView(R.id.course_EC)
    TextView courseEndCourse;
    @BindView(R.id.course_c)
    ConstraintLayout courseContainer;
    @BindView(R.id.courseStartContainer)
    ConstraintLayout courseStartContainer;
    @BindView(R.id.courseEndContainer)
    ConstraintLayout courseEndContainer;
    @BindView(R.id.custemStartContainer)
    ConstraintLayout customStartContainer;
    @BindView(R.id.custemEndContainer)
    ConstraintLayout customEndContainer;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.custemStartContent)
    EditText custemStartContent;
    @BindView(R.id.custemEndContent)
    EditText custemEndContent;
    @BindView(R.id.tv001)
    TextView tvMultipleSelected1;
    @BindView(R.id.tv002)
    TextView tvMultipleSelected2;
    @BindView(R.id.tv001_time)
    TextView tvMultipleSelected11;
    @BindView(R.id.tv002_time)
    TextView tvMultipleSelected21;
    @BindView(R.id.tv003_time)
    TextView tvMultipleSelected31;
    @BindView(R.id.tv004_time)
    TextView tvMultipleSelected41;
    @BindView(R.id.tv005_time)
    TextView tvMultipleSelected51;
    @BindView(R.id.tv006_time)
    TextView tvMultipleSelected61;
    @BindView(R.id.tv007_time)
    TextView tvMultipleSelected71;
    @BindView(R.id.tv003)
    TextView tvMultipleSelected3;
    @BindView(R.id.tv004)
    TextView tvMultipleSelected4;
    @BindView(R.id.tv005)
    TextView tvMultipleSelected5;
    @BindView(R.id.tv006)
    TextView tvMultipleSelected6;
    @BindView(R.id.tv007)
    TextView tvMultipleSelected7;
    @BindView(R.id.iv_multiple_1)
    ImageView ivMultiple1;
    @BindView(R.id.iv_multiple_2)
    ImageView ivMultiple2;
    @BindView(R.id.iv_multiple_3)
    ImageView ivMultiple3;
    @BindView(R.id.iv_multiple_4)
    ImageView ivMultiple4;
    @BindView(R.id.iv_multiple_5)
    ImageView ivMultiple5;
    @BindView(R.id.iv_multiple_6)
    ImageView ivMultiple6;
    @BindView(R.id.iv_multiple_7)
    ImageView ivMultiple7;
    @BindView(R.id.timeStartSelectContainer)
    LinearLayout timeStartSelectContainer;
    @BindView(R.id.timeEndSelectContainer)
    LinearLayout timeEndSelectContainer;
    /**
     * Null until a catalogue comes back under REQUEST_CODE_COURSE; while null, start and end
     * contents cannot be picked; savePlant copies its name and id into plans that are not custom.
     */
    private Catalogue catalogue;
    private Boolean isAddActivity;
    /**
     * Holds the two time-selection containers that expand hides; includeExpandLayout fills it.
     */
    private List<LinearLayout> expandLayouts;
    /**
     * Counts save ticks: the handler adds one for each message 17, and the timer task stops when
     * the count reaches 8, which covers seven days plus the tick that finishes the activity.
     */
    private int saveStudyPlansTimes;
    /**
     * Drives the periodic save ticks; it is replaced after each cancel.
     */
    Timer stopAnimateTimer = new Timer();
    /**
     * One flag per day, 1 to 7: onClick toggles it, and saveWeeksPlan clears it only after that
     * day's plan passes savePlant.
     */
    private boolean is_select_1 = false;
    private boolean is_select_2 = false;
    private boolean is_select_3 = false;
    private boolean is_select_4 = false;
    private boolean is_select_5 = false;
    private boolean is_select_6 = false;
    private boolean is_select_7 = false;

    /**
     * One plan per day number, and getWeekName maps 1 to Monday through 7 to Sunday; the time
     * dialog callback fills in the times, and savePlant reads them.
     */
    private StudyPlan studyPlan1 = new StudyPlan();
    private StudyPlan studyPlan2 = new StudyPlan();
    private StudyPlan studyPlan3 = new StudyPlan();
    private StudyPlan studyPlan4 = new StudyPlan();
    private StudyPlan studyPlan5 = new StudyPlan();
    private StudyPlan studyPlan6 = new StudyPlan();
    private StudyPlan studyPlan7 = new StudyPlan();
    /**
     * savePlant sets this to false on any failed check; saveWeeksPlan then keeps that day's flag,
     * and the next timer tick stops the timer and sets it back to true so a later Save can run.
     */
    private Boolean isCanSave = true;

    /**
     * Existing plans used to mark which quarter hours of a day are already taken; it never holds
     * the plans being added here.
     */
    private List<StudyPlan> studyPlanList;
    // The time dialog holds its slots only weakly: this keeps them while it is shown.
    private List<TimeCheck> freeTimeNumbers;

    /**
     * The day last clicked; the time dialog callback uses it to choose which plan and labels to
     * update, so it has to still name the day whose dialog is open.
     */
    private int currentPosition = 0;

    public static Intent launchIntent(Context context, StudyPlan studyPlan) {
        Intent intent = new Intent(context, MultipleAddStudyPlanActivity.class);
        intent.putExtra(ARG_STUDY_PLAY, studyPlan);
        return intent;
    }

    /**
     * Call this before starting the activity; passing null clears the handle, so onCreate uses an
     * empty list.
     */
    public static void setListWeakReference(List<StudyPlan> list) {
        if (list != null) {
            listWeakReference = new WeakReference<>(list);
        } else {
            listWeakReference = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_adds);
        // Binding has to happen before intUI, which reads every bound view.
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

    private void intUI() {
        // This has to run before any call to expand, which iterates the list built here.
        includeExpandLayout();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Each initStudyPlan call writes its day's defaults (start hour 9, end 9:30) into the
        // shared pickers and week label, so after the seven calls they show day 7's values; it
        // also marks every day as custom.
        Boolean isFullDay = true;
        initStudyPlan(studyPlan1, 1);
        initStudyPlan(studyPlan2, 2);
        initStudyPlan(studyPlan3, 3);
        initStudyPlan(studyPlan4, 4);
        initStudyPlan(studyPlan5, 5);
        initStudyPlan(studyPlan6, 6);
        initStudyPlan(studyPlan7, 7);

        startTimePicker.setIs24HourView(isFullDay);
        endTimePicker.setIs24HourView(isFullDay);

        // Switching mode applies it to all seven plans at once, then hides both time containers
        // and the keyboard.
        studyPlayType.setOnCheckedChangeListener((group, checkedId) -> {
            if (group.getCheckedRadioButtonId() == R.id.customBtn) {
                changePlanType(true);
            } else {
                changePlanType(false);
            }
            expand(null);
        });


        // All seven day labels go to onClick below, which tells them apart by view id.
        tvMultipleSelected1.setOnClickListener(this);
        tvMultipleSelected2.setOnClickListener(this);
        tvMultipleSelected3.setOnClickListener(this);
        tvMultipleSelected4.setOnClickListener(this);
        tvMultipleSelected5.setOnClickListener(this);
        tvMultipleSelected6.setOnClickListener(this);
        tvMultipleSelected7.setOnClickListener(this);
    }

    /**
     * Sets the plan's day number and default times. The start minute is not set here, so it keeps
     * whatever value the StudyPlan already holds.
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

    private void includeExpandLayout() {
        expandLayouts = new ArrayList<>();
        expandLayouts.add(timeStartSelectContainer);
        expandLayouts.add(timeEndSelectContainer);
    }

    /**
     * Applies one mode to every day; the view toggling inside runs seven times with the same
     * result, because the containers are shared.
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

    /*
     *选择哪种方式进行视图展示
     */
    private void changePlanType(boolean isCustom, int week) {


        // Visibility belongs to the whole screen, not to one day; only the isCustom write below
        // depends on week, and a week outside 1 to 7 changes only the views.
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


        if (week == 1) {
            studyPlan1.setIsCustom(isCustom);
        }
        if (week == 2) {
            studyPlan2.setIsCustom(isCustom);
        }
        if (week == 3) {
            studyPlan3.setIsCustom(isCustom);
        }
        if (week == 4) {
            studyPlan4.setIsCustom(isCustom);
        }
        if (week == 5) {
            studyPlan5.setIsCustom(isCustom);
        }
        if (week == 6) {
            studyPlan6.setIsCustom(isCustom);
        }
        if (week == 7) {
            studyPlan7.setIsCustom(isCustom);
        }
    }


    /**
     * Hides every container in expandLayouts whose id differs from viewParent's; with null, as the
     * mode listener passes, it hides them all. It then hides the keyboard for both code fields.
     */
    private void expand(View viewParent) {
        for (LinearLayout layout : expandLayouts) {
            if (viewParent == null || layout.getId() != viewParent.getId()) {
                layout.setVisibility(View.GONE);
            }
        }
        KeyboardUtils.hideKeyboard(custemStartContent);
        KeyboardUtils.hideKeyboard(custemEndContent);
    }


    /**
     * With a current device, the catalogue picker opens only once content for the device's main
     * and minor version is recorded as downloaded; if there is no model record or no download, the
     * download dialog opens first and launches the picker when it finishes. With no device it goes
     * straight to the picker.
     */
    @OnClick({R.id.course})
    void onCourseSelectClick() {
        Device device = EduLearnAidApplication.getCurrentDevice(this);
        if (device != null) {
            AppLocalDataSource appLocalDataSource = new AppLocalDataSource(this);
            DeviceModel deviceModel = appLocalDataSource.getDeviceModel(device.getMainVersion(), device.getMinorVersion());
            if (deviceModel == null || !deviceModel.getIsDownloadContent()) {
                showDownloadDialog(device);
            } else {
                switchToCourseList(CourseActivity.launchIntent(this), REQUEST_CODE_COURSE);
            }
        } else {
            switchToCourseList(CourseActivity.launchIntent(this), REQUEST_CODE_COURSE);
        }
    }

    private void switchToCourseList(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }


    /**
     * The content list is built from a catalogue, so without one only a hint toast appears.
     */
    @OnClick({R.id.course_SC})
    void onCourseStartSelectClick() {
        if (catalogue == null) {
            ToastUtil.showToast(getString(R.string.course_select_hit), Toast.LENGTH_SHORT);
        } else {
            switchToCourseList(CourseListActivity.launchIntent(this, catalogue), REQUEST_CODE_COURSE_START);
        }
    }

    @OnClick({R.id.course_EC})
    void onCourseEndSelectClick() {
        if (catalogue == null) {
            ToastUtil.showToast(getString(R.string.course_select_hit), Toast.LENGTH_SHORT);
        } else {
            switchToCourseList(CourseListActivity.launchIntent(this, catalogue), REQUEST_CODE_COURSE_END);
        }
    }

    //选择教材之后需要更新教材名称和章节
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            return;
        }

        // A new catalogue resets both picked contents to none, so neither can point into the
        // catalogue chosen before.
        if (requestCode == REQUEST_CODE_COURSE) {
            Catalogue catalogue = data.getParcelableExtra("ARG_CATALOGUE");
            this.catalogue = catalogue;
            if (catalogue != null) {
                courseName.setText(catalogue.getName());
            }
            setCourseContent(courseStartCourse, null);
            setCourseContent(courseEndCourse, null);
        } else if (requestCode == REQUEST_CODE_COURSE_START) {
            Content content = data.getParcelableExtra("ARG_CONTENT");
            setCourseContent(courseStartCourse, content);
        }
        if (requestCode == REQUEST_CODE_COURSE_END) {
            Content content = data.getParcelableExtra("ARG_CONTENT");
            setCourseContent(courseEndCourse, content);
        }
    }

    /**
     * The Content is stored as the view's tag, where savePlant reads its code; null shows the none
     * string, which isBlank treats as missing.
     */
    private void setCourseContent(TextView courseView, Content content) {
        if (content == null) {
            courseView.setText(R.string.none);
            courseView.setTag(null);
        } else {
            courseView.setText(String.format("%s %s", ContentUtils.formatCode(content.getCode()), content.getName()));
            courseView.setTag(content);
        }
    }

    @OnClick({R.id.buttonSave})
    void onSaveClick() {
        hideSoftKeyboard(this);
        // Nothing is queued unless the BLE link is up; a message is shown instead.
        if (!bleService.isConnected(false)) {
            showMessage("请连接国学机后再保存");
            return;
        }

        // Allows 500 ms of loading per selected day, matching the timer period; for example, three
        // days give 1500 ms, and zero days means nothing was selected.
        long time = 0;
        if (is_select_1) {
            time += 500;
        }
        if (is_select_2) {
            time += 500;
        }
        if (is_select_3) {
            time += 500;
        }
        if (is_select_4) {
            time += 500;
        }
        if (is_select_5) {
            time += 500;
        }
        if (is_select_6) {
            time += 500;
        }
        if (is_select_7) {
            time += 500;
        }

        if (time == 0) {
            showMessage("您未选择学习计划");
        } else {
            startSendStudyPlans();
            loading(time);
        }
    }

    /**
     * Does nothing when no view has focus, since there is no window token to hide from.
     */
    public static void hideSoftKeyboard(final Activity activity) {
        final View current = activity.getCurrentFocus();
        if (current != null) {
            InputMethodManager inputManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(current.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The dialog closes after the given delay whether or not the sends have finished.
     */
    public void loading(long time) {
        LoadingView loadingView = new LoadingView(this, R.style.CustomDialog);
        loadingView.show();
        new Handler().postDelayed(loadingView::dismiss, time);
    }


    /**
     * Runs on the main thread. Message 17, the only one startSendStudyPlans sends, counts a tick;
     * any other value resets the count to zero.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 17:
                    saveStudyPlansTimes += 1;
                    break;
                default:
                    saveStudyPlansTimes = 0;
            }
        }
    };

    /**
     * First tick after 100 ms, then one every 500 ms. With two days selected, tick 1 saves the
     * first, tick 2 the second, and tick 3 finds no flag set and finishes; ticks go on until the
     * count reaches 8 or a check fails.
     */
    private void startSendStudyPlans() {
        saveStudyPlansTimes = 0;
        TimerTask task = new TimerTask() {
            public void run() {
                // The count changes on the main thread through the handler, so this read sees only
                // the messages already handled.
                if (saveStudyPlansTimes != 8 && isCanSave) {
                    // The save reads and changes the views and the day flags, so it runs on the main
                    // thread.
                    runOnUiThread(MultipleAddStudyPlanActivity.this::saveWeeksPlan);
                    Message msg = new Message();
                    msg.what = 17;
                    handler.sendMessage(msg);
                } else {
                    // A cancelled Timer cannot be reused, so replace it with a fresh one
                    stopAnimateTimer.cancel();
                    stopAnimateTimer = new Timer();
                    isCanSave = true;
                }
            }
        };
        stopAnimateTimer.schedule(task, 100, 500);
    }

    /**
     * Handles at most one day per call, always the lowest-numbered selected day, so successive
     * timer ticks walk Monday to Sunday. A day that fails validation keeps its flag, so a later
     * Save starts from it.
     */
    private void saveWeeksPlan() {
        if (is_select_1) {
            studyPlan1.setWeek(1);
            // savePlant returns once the command is handed to sendCmd; a BLE failure reported
            // later does not touch isCanSave or bring back the flag.
            savePlant(studyPlan1);
            if (isCanSave) {
                is_select_1 = false;
            } else {
                return;
            }
        } else if (is_select_2) {
            studyPlan2.setWeek(2);
            savePlant(studyPlan2);
            if (isCanSave) {
                is_select_2 = false;
            } else {
                return;
            }
        } else if (is_select_3) {
            studyPlan3.setWeek(3);
            savePlant(studyPlan3);
            if (isCanSave) {
                is_select_3 = false;
            } else {
                return;
            }
        } else if (is_select_4) {
            studyPlan4.setWeek(4);
            savePlant(studyPlan4);
            if (isCanSave) {
                is_select_4 = false;
            } else {
                return;
            }
        } else if (is_select_5) {
            studyPlan5.setWeek(5);
            savePlant(studyPlan5);
            if (isCanSave) {
                is_select_5 = false;
            } else {
                return;
            }
        } else if (is_select_6) {
            studyPlan6.setWeek(6);
            savePlant(studyPlan6);
            if (isCanSave) {
                is_select_6 = false;
            } else {
                return;
            }
        } else if (is_select_7) {
            studyPlan7.setWeek(7);
            savePlant(studyPlan7);
            if (isCanSave) {
                is_select_7 = false;
            } else {
                return;
            }
        } else {
            //保存成功!!!!
            setResult(112, new Intent());
            finish();
        }
    }


    /**
     * Checks run in a fixed order and the first failure shows a message, clears isCanSave and
     * returns without sending. Custom mode reads the two typed codes, course mode the chosen
     * catalogue and content tags; every day shares these inputs.
     */
    private void savePlant(StudyPlan studyPlan) {
        int startCourse;
        int endCourse;
        if (studyPlan.getIsCustom()) {
            if (isBlank(custemStartContent.getText().toString())) {
                showMessage("请输入" + getWeekName(studyPlan.getWeek()) + "开始曲目编码");
                isCanSave = false;
                return;
            }

            if (isBlank(custemEndContent.getText().toString())) {
                showMessage("请输入" + getWeekName(studyPlan.getWeek()) + "结束曲目编码");
                isCanSave = false;
                return;
            }

            // Text that is not a whole number that fits an int gets the same message as an empty
            // start code.
            try {
                startCourse = Integer.parseInt(custemStartContent.getText().toString());
                endCourse = Integer.parseInt(custemEndContent.getText().toString());
            } catch (NumberFormatException e) {
                showMessage("请输入" + getWeekName(studyPlan.getWeek()) + "开始曲目编码");
                isCanSave = false;
                return;
            }
        } else {
            // In course mode the catalogue name, start and end views must each hold text other
            // than the none placeholder.
            if (isBlank(courseName.getText().toString())) {
                showMessage("请先选定" + getWeekName(studyPlan.getWeek()) + "课程");
                isCanSave = false;
                return;
            }

            if (isBlank(courseStartCourse.getText().toString())) {
                showMessage("请选择" + getWeekName(studyPlan.getWeek()) + "开始曲目编码");
                isCanSave = false;
                return;
            }

            if (isBlank(courseEndCourse.getText().toString())) {
                showMessage("请选择" + getWeekName(studyPlan.getWeek()) + "结束曲目编码");
                isCanSave = false;
                return;
            }

            // These are the Content objects stored as tags by setCourseContent when the contents
            // were picked.
            startCourse = ((Content) courseStartCourse.getTag()).getCode();
            endCourse = ((Content) courseEndCourse.getTag()).getCode();
        }

        // The value -1 marks an unset week or hour.
        if (studyPlan.getWeek() == -1) {
            showMessage(getString(R.string.week_hist));
            isCanSave = false;
            return;
        } else if (studyPlan.getStartHour() == -1) {
            showMessage("请选择" + getWeekName(studyPlan.getWeek()) + "开始时间");
            isCanSave = false;
            return;
        } else if (studyPlan.getEndHour() == -1) {
            showMessage("请选择" + getWeekName(studyPlan.getWeek()) + "结束时间");
            isCanSave = false;
            return;
        }

        // Equal codes are accepted; for example, start 12 with end 5 is rejected, while 5 to 5
        // passes.
        if (startCourse > endCourse) {
            showMessage(getWeekName(studyPlan.getWeek()) + getString(R.string.err_conent_sart_bigger_end1));
            isCanSave = false;
            return;
        }

        // Compares minutes since midnight, so the end must be strictly later: 09:00 to 09:30 gives
        // 570 > 540 and passes, while 09:30 to 09:30 gives 570 <= 570 and fails.
        if (studyPlan.getEndHour() * 60 + studyPlan.getEndMinute()
                <= studyPlan.getStartHour() * 60 + studyPlan.getStartMinute()) {
            showMessage(getWeekName(studyPlan.getWeek()) + getString(R.string.err_time_sart_bigger_end));
            isCanSave = false;
            return;
        }

        if (!studyPlan.getIsCustom()) {
            studyPlan.setCatalogueName(catalogue.getName());
            studyPlan.setCatalogueId(catalogue.getId());
        }
        studyPlan.setStartContentId(startCourse);
        studyPlan.setEndContentId(endCourse);

        Device device = EduLearnAidApplication.getCurrentDevice(this);
        AppLocalDataSource appLocalDataSource = new AppLocalDataSource(this);
        // A plan without an id gets a fresh record from getNewStudyPlan for the current device,
        // with every field copied across; a plan with an id is sent as it is.
        if (studyPlan.getId() == null) {
            StudyPlan newStudyPlan = appLocalDataSource.getNewStudyPlan(device.getId());
            newStudyPlan.setIdDevice(device.getId());
            newStudyPlan.setIsCustom(studyPlan.getIsCustom());
            newStudyPlan.setWeek(studyPlan.getWeek());
            newStudyPlan.setStartHour(studyPlan.getStartHour());
            newStudyPlan.setStartMinute(studyPlan.getStartMinute());
            newStudyPlan.setEndHour(studyPlan.getEndHour());
            newStudyPlan.setEndMinute(studyPlan.getEndMinute());
            newStudyPlan.setStartContentId(studyPlan.getStartContentId());
            newStudyPlan.setEndContentId(studyPlan.getEndContentId());
            newStudyPlan.setCatalogueName(studyPlan.getCatalogueName());
            newStudyPlan.setCatalogueId(studyPlan.getCatalogueId());
            newStudyPlan.setIsDeleted(false);
            synchronizeToDevice(newStudyPlan);
        } else { //先把保存在界面上的数据同步到设备，然后保存到数据库
            studyPlan.setIsDeleted(false);
            synchronizeToDevice(studyPlan);
        }
    }

    /**
     * Treats null, empty or whitespace-only text, and the none placeholder that setCourseContent
     * writes, all as missing.
     */
    private boolean isBlank(String text) {
        return StringUtils.isBlank(text) || text.equals(getString(R.string.none));
    }


    /**
     * The database is written only in onSuccess, after the device accepts the command: a plan with
     * an id is updated; otherwise it is inserted and a StudyPlanCreatedEvent is posted on RxBus
     * for subscribers. On failure only a message appears.
     */
    private void synchronizeToDevice(StudyPlan studyPlan) {
        StudyPlanReqCmd studyPlanReqCmd = new StudyPlanReqCmd(studyPlan);
        sendCmd(new BleOperationListener() {

            @Override
            public void onFailure(Throwable error) {
                showMessage(getString(R.string.err_send) + error);
            }


            @Override
            public void onSuccess(byte[] data) {
                AsyncHttpClient.log.d("a1", "发送到设备成功");
                if (studyPlan.getId() != null) { //有id
                    DbManager.getDaoSession(MultipleAddStudyPlanActivity.this).getStudyPlanDao().update(studyPlan);
                } else {
                    studyPlan.setId(null);
                    DbManager.getDaoSession(MultipleAddStudyPlanActivity.this).getStudyPlanDao().insert(studyPlan);
                    RxBus.getInstance().post(new StudyPlanCreatedEvent(studyPlan));
                }
            }
        }, studyPlanReqCmd);

    }


    /**
     * When the download finishes, the catalogue picker opens under REQUEST_CODE_COURSE; a failure
     * shows the error text together with the result's message.
     */
    public void showDownloadDialog(Device device) {
        FragmentManager fm = getSupportFragmentManager();
        ContentDownloadDialog contentDownloadDialog = ContentDownloadDialog.newInstance(device);
        contentDownloadDialog.setContentDownloadListener(new ContentDownloadDialog.ContentDownloadListener() {

            @Override
            public void onFinish() {
                switchToCourseList(CourseActivity.launchIntent(MultipleAddStudyPlanActivity.this), REQUEST_CODE_COURSE);
            }

            @Override
            public void onFailed(DownloadContentAsync.DownloadResult result) {
                showMessage(getString(R.string.err_download) + "," + result.getMessag());
            }
        });
        contentDownloadDialog.show(fm, "fragment_content_download");
    }

    @OnClick({R.id.weekContainer})
    void onWeekContainerClick() {

    }

    private void showMessage(int resId) {
        Snackbar.make(mainContainer, resId, Snackbar.LENGTH_SHORT).show();
    }

    private void showMessage(String message) {
        Snackbar.make(mainContainer, message, Snackbar.LENGTH_SHORT).show();
    }


    /**
     * currentPosition is set before the toggle so that the dialog callback updates this day.
     * Deselecting a day does not clear its plan times or its time label.
     */
    @Override
    public void onClick(View v) {
        // Toggle the selected weekday and ask for its time range when selected
        switch (v.getId()) {
            case R.id.tv001:
                currentPosition = 1;
                is_select_1 = !is_select_1;
                tvMultipleSelected1.setSelected(is_select_1);
                ivMultiple1.setVisibility(is_select_1 ? View.VISIBLE : View.GONE);
                if (tvMultipleSelected1.isSelected()) {
                    inputTime(1);
                }

                break;
            case R.id.tv002:
                currentPosition = 2;
                is_select_2 = !is_select_2;
                tvMultipleSelected2.setSelected(is_select_2);
                ivMultiple2.setVisibility(is_select_2 ? View.VISIBLE : View.GONE);
                if (tvMultipleSelected2.isSelected()) {
                    inputTime(2);
                }
                break;
            case R.id.tv003:
                currentPosition = 3;
                is_select_3 = !is_select_3;
                tvMultipleSelected3.setSelected(is_select_3);
                ivMultiple3.setVisibility(is_select_3 ? View.VISIBLE : View.GONE);
                if (tvMultipleSelected3.isSelected()) {
                    inputTime(3);
                }
                break;
            case R.id.tv004:
                currentPosition = 4;
                is_select_4 = !is_select_4;
                tvMultipleSelected4.setSelected(is_select_4);
                ivMultiple4.setVisibility(is_select_4 ? View.VISIBLE : View.GONE);
                if (tvMultipleSelected4.isSelected()) {
                    inputTime(4);
                }
                break;
            case R.id.tv005:
                currentPosition = 5;
                is_select_5 = !is_select_5;
                tvMultipleSelected5.setSelected(is_select_5);
                ivMultiple5.setVisibility(is_select_5 ? View.VISIBLE : View.GONE);
                if (tvMultipleSelected5.isSelected()) {
                    inputTime(5);
                }
                break;
            case R.id.tv006:
                currentPosition = 6;
                is_select_6 = !is_select_6;
                tvMultipleSelected6.setSelected(is_select_6);
                ivMultiple6.setVisibility(is_select_6 ? View.VISIBLE : View.GONE);
                if (tvMultipleSelected6.isSelected()) {
                    inputTime(6);
                }
                break;
            case R.id.tv007:
                currentPosition = 7;
                is_select_7 = !is_select_7;
                tvMultipleSelected7.setSelected(is_select_7);
                ivMultiple7.setVisibility(is_select_7 ? View.VISIBLE : View.GONE);
                if (tvMultipleSelected7.isSelected()) {
                    inputTime(7);
                }
                break;
        }
        weekView.setText(DateTimeUtil.getWeekLocalName(this, 0));
    }

    /**
     * The taken-slot list for this day is handed to the dialog through its static setter before
     * show, and it is also stored in the field so the dialog can still reach it.
     */
    private void inputTime(int week) {
        InputTimeBottomDialog inputTimeBottomDialog = new InputTimeBottomDialog();
        InputTimeBottomDialog.setListWeakReference(freeTimeNumbers = getOneDayFreeNumbers(studyPlanList, week));
        inputTimeBottomDialog.setOnFinishEditTimeListener(onFinishEditTimeListener);
        inputTimeBottomDialog.show(getSupportFragmentManager());
    }

    /**
     * Sends the dialog's start and end slot numbers to the plan and the two labels of the day in
     * currentPosition; any value outside 1 to 7 is ignored.
     */
    OnFinishEditTimeListener onFinishEditTimeListener = (startNumber, endNumber, isNewUser) -> {
        switch (currentPosition) {
            case 1:
                updateStudyPlanByTimeNumbers(studyPlan1, startNumber, endNumber, tvMultipleSelected1, tvMultipleSelected11, isNewUser);
                break;
            case 2:
                updateStudyPlanByTimeNumbers(studyPlan2, startNumber, endNumber, tvMultipleSelected2, tvMultipleSelected21, isNewUser);
                break;
            case 3:
                updateStudyPlanByTimeNumbers(studyPlan3, startNumber, endNumber, tvMultipleSelected3, tvMultipleSelected31, isNewUser);
                break;
            case 4:
                updateStudyPlanByTimeNumbers(studyPlan4, startNumber, endNumber, tvMultipleSelected4, tvMultipleSelected41, isNewUser);
                break;
            case 5:
                updateStudyPlanByTimeNumbers(studyPlan5, startNumber, endNumber, tvMultipleSelected5, tvMultipleSelected51, isNewUser);
                break;
            case 6:
                updateStudyPlanByTimeNumbers(studyPlan6, startNumber, endNumber, tvMultipleSelected6, tvMultipleSelected61, isNewUser);
                break;
            case 7:
                updateStudyPlanByTimeNumbers(studyPlan7, startNumber, endNumber, tvMultipleSelected7, tvMultipleSelected71, isNewUser);
                break;
        }
    };

    /**
     * Builds 96 slots, one per quarter hour, with index equal to the slot number. For each
     * existing plan on the given day it sets the flag on every slot from start up to but not
     * including end; for example, 09:00 to 09:30 gives slots 36 and 37.
     */
    public List<TimeCheck> getOneDayFreeNumbers(List<StudyPlan> studyPlansArr, int week) {
        List<TimeCheck> timeChecks = new ArrayList<>();
        for (int i = 0; i < 24 * 4; i++) {
            timeChecks.add(new TimeCheck(i, false));
        }

        for (int i = 0; i < studyPlansArr.size(); i++) {
            StudyPlan studyPlan = studyPlansArr.get(i);
            if (studyPlan.getWeek() == week) {
                int endNumber = getTimeNumber(studyPlan.getEndHour(), studyPlan.getEndMinute());
                int startNumber = getTimeNumber(studyPlan.getStartHour(), studyPlan.getStartMinute());
                for (int j = startNumber; j <= endNumber; j++) {
                    if (j != endNumber) {
                        timeChecks.get(j).setValid(true);
                    }
                }
            }
        }
        return timeChecks;
    }

    /**
     * Minutes round down to the quarter hour; for example, 9:40 gives 36 + 2 = 38.
     */
    public static int getTimeNumber(int hours, int minutes) {
        //一刻钟是15分钟，一个小时有 60/15 个一刻钟
        return hours * 4 + minutes / 15;
    }

    /**
     * 按时间编号更新学习计划
     */
    public void updateStudyPlanByTimeNumbers(StudyPlan studyPlan, int startNumber, int endNumber, TextView week, TextView time, Boolean isNewUser) {
        // When isNewUser is false, the time entry was not accepted, so the weekday is shown as
        // unselected and the plan's times stay as they were. The weekday is clicked again, which
        // clears its is_select_N flag and hides its icon.
        if (isNewUser) {
            // Reverses getTimeNumber: slot 38 gives 38/4 = 9 hours and (38%4)*15 = 30 minutes, and
            // end slot 41 gives 10:15, so the label reads "09:30  10:15". Minutes are always 0,
            // 15, 30 or 45, so only 0 gets padded, to "00".
            int startHour = startNumber / 4;
            studyPlan.setStartHour(startHour);

            int startMinute = (startNumber % 4) * 15;
            studyPlan.setStartMinute(startMinute);

            int endHour = endNumber / 4;
            studyPlan.setEndHour(endHour);

            int endMinute = (endNumber % 4) * 15;
            studyPlan.setEndMinute(endMinute);
            time.setText(String.format("%s:%s  %s:%s",
                    startHour < 10 ? "0" + startHour : startHour,
                    startMinute < 10 ? "0" + startMinute : startMinute,
                    endHour < 10 ? "0" + endHour : endHour,
                    endMinute < 10 ? "0" + endMinute : endMinute
            ));
        } else {
            week.performClick();
        }
    }

    /**
     * One quarter-hour slot of a day together with a flag; getOneDayFreeNumbers sets the flag to
     * true for slots an existing plan on that day covers.
     */
    public static class TimeCheck {
        int timeNumber;
        Boolean isValid;

        public TimeCheck(int timeNumber, Boolean isValid) {
            this.timeNumber = timeNumber;
            this.isValid = isValid;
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
     * Turns a day number into the Chinese weekday name used in validation messages, 1 for Monday
     * through 7 for Sunday; any other value falls back to Monday's name.
     */
    private String getWeekName(int week) {
        String weekStr = "星期一";
        switch (week) {
            case 1:
                weekStr = "星期一";
                break;
            case 2:
                weekStr = "星期二";
                break;
            case 3:
                weekStr = "星期三";
                break;
            case 4:
                weekStr = "星期四";
                break;
            case 5:
                weekStr = "星期五";
                break;
            case 6:
                weekStr = "星期六";
                break;
            case 7:
                weekStr = "星期天";
                break;
        }
        return weekStr;
    }

    /**
     * Callback from the time dialog with start and end slot numbers and an accept flag; the
     * onFinishEditTimeListener lambda implements it.
     */
    public interface OnFinishEditTimeListener {
        void initStudyPlan(int startTime, int endTime, Boolean isNewUser);
    }

}
