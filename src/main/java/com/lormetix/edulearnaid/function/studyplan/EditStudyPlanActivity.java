/*
 * Edits one existing study plan, which arrives as a Parcelable intent extra, and sends the result
 * to the connected learning device over BLE before storing it locally. The form switches between a
 * catalogue-based plan (content chosen through CourseActivity and CourseListActivity) and a custom
 * plan (content codes typed in), and one of seven day tabs picks the week day. Tapping a different
 * day opens InputTimeBottomDialog over 96 quarter-hour slots, with the slots already used that day
 * (taken from the shared plan list) marked. Saving validates the form, sends the plan flagged
 * deleted, then after one second stores it and sends it again with the flag cleared before
 * finishing with result code 112.
 */
package com.lormetix.edulearnaid.function.studyplan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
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

import com.lormetix.edulearnaid.EduLearnAidApplication;
import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.ble.BleOperationListener;
import com.lormetix.edulearnaid.command.StudyPlanReqCmd;
import com.lormetix.edulearnaid.db.AppLocalDataSource;
import com.lormetix.edulearnaid.db.DbManager;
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
import com.lormetix.edulearnaid.utils.ToastUtil;
import com.google.android.material.snackbar.Snackbar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;

/**
 * 编辑课程详情
 */
public class EditStudyPlanActivity extends CharacteristicOperationActivity implements View.OnClickListener {

  private static final String TAG = "MultipleAddStudyPlanActivity";
  public static final String ARG_STUDY_PLAY = "STUDY_PLAY";
  public static final String ARG_STUDY_PLAY_INDEX = "STUDY_PLAY_INDEX";
  /**
   * Single timer used by startSendStudyPlans to run the delayed store-and-resend step one second
   * after the first device reply.
   */
  Timer stopAnimateTimer = new Timer();
  /**
   * Request codes for the three pickers started with startActivityForResult: 1 for the catalogue,
   * 2 for the start content, 3 for the end content.
   */
  private static final int REQUEST_CODE_COURSE = 1;
  private static final int REQUEST_CODE_COURSE_START = REQUEST_CODE_COURSE + 1;
  private static final int REQUEST_CODE_COURSE_END = REQUEST_CODE_COURSE_START + 1;
  /**
   * Static so the caller can hand over the full plan list before launching this activity; weak so
   * this class does not keep that list alive once the caller drops it.
   */
  private static WeakReference<List<StudyPlan>> listWeakReference;

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @BindView(R.id.study_plan_type)
  RadioGroup studyPlayType;

  @BindView(R.id.course_btn)
  RadioButton courseBtn;
  @BindView(R.id.customBtn)
  RadioButton customBtn;

  @BindView(R.id.course_name)
  TextView courseName;
  @BindView(R.id.course_start_course)
  TextView courseStartCourse;
  @BindView(R.id.course_end_course)
  TextView courseEndCourse;
  @BindView(R.id.custem_start_content)
  EditText custemStartContent;
  @BindView(R.id.custem_end_content)
  EditText custemEndContent;

  @BindView(R.id.course_container)
  ConstraintLayout courseContainer;
  @BindView(R.id.course_start_container)
  ConstraintLayout courseStartContainer;
  @BindView(R.id.course_end_container)
  ConstraintLayout courseEndContainer;
  @BindView(R.id.custom_start_container)
  ConstraintLayout customStartContainer;
  @BindView(R.id.custom_end_container)
  ConstraintLayout customEndContainer;

  @BindView(R.id.time_start_container)
  ConstraintLayout timeStartContainer;

  @BindView(R.id.start_time)
  TextView startTime;
  @BindView(R.id.end_time)
  TextView endTime;
  @BindView(R.id.time_start_select_container)
  LinearLayout timeStartSelectContainer;
  @BindView(R.id.time_end_select_container)
  LinearLayout timeEndSelectContainer;

  @BindView(R.id.start_time_picker)
  TimePicker startTimePicker;
  @BindView(R.id.end_time_picker)
  TimePicker endTimePicker;
  @BindView(R.id.delete_btn)
  Button deleteBtn;

  @BindView(R.id.tv001)
  TextView tvMultipleSelected1;
  @BindView(R.id.tv002)
  TextView tvMultipleSelected2;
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

  @BindView(R.id.iv001)
  ImageView ivMultiple1;
  @BindView(R.id.iv002)
  ImageView ivMultiple2;
  @BindView(R.id.iv003)
  ImageView ivMultiple3;
  @BindView(R.id.iv004)
  ImageView ivMultiple4;
  @BindView(R.id.iv005)
  ImageView ivMultiple5;
  @BindView(R.id.iv006)
  ImageView ivMultiple6;
  @BindView(R.id.iv007)
  ImageView ivMultiple7;

  @BindView(R.id.main_container)
  NestedScrollView mainContainer;

  /**
   * current* are the day tab and check mark shown as selected now; old* hold the previous pair so
   * a cancelled time dialog can switch the selection back.
   */
  private TextView currentTextView, oldCurrentTextView;
  private ImageView currentImageView, oldImageView;

  /**
   * Only the flag for the plan's stored day is set, in initWeek, and none is changed later, so
   * tapping that day never opens the time dialog while tapping any other day does.
   */
  private boolean is_select_1 = false;
  private boolean is_select_2 = false;
  private boolean is_select_3 = false;
  private boolean is_select_4 = false;
  private boolean is_select_5 = false;
  private boolean is_select_6 = false;
  private boolean is_select_7 = false;
  private boolean is_current_select = false;
  /**
   * True when the time dialog was opened from the time row rather than from a day tab; a cancelled
   * dialog then leaves the day selection as it is.
   */
  private Boolean isClickTime = false;

  private Catalogue catalogue;  // 当前选择的 科目
  private List<LinearLayout> expandLayouts;
  private StudyPlan studyPlan;  // 编辑的学习计划
  private Boolean isAddActivity;
  /**
   * Plans used to work out which time slots are taken on a day; either the list shared through
   * setListWeakReference or an empty list.
   */
  private List<StudyPlan> studyPlanList;
  // The time dialog holds its slots only weakly: this keeps them while it is shown.
  private List<MultipleAddStudyPlanActivity.TimeCheck> freeTimeNumbers;
  private LoadingView loading;
  private boolean isCanSave = true;
  /**
   * Day last tapped; it becomes the plan's week only when the time dialog is confirmed.
   */
  private int newWeek;

  /**
   * The plan is carried as a Parcelable extra; initStudyPlan reads it back and needs it to be
   * present.
   */
  public static Intent launchIntent(Context context, StudyPlan studyPlan) {
    Intent intent = new Intent(context, EditStudyPlanActivity.class);
    intent.putExtra(ARG_STUDY_PLAY, studyPlan);
    return intent;
  }

  /**
   * A null list clears the reference, and onCreate then keeps an empty plan list.
   */
  public static void setListWeakReference(List<StudyPlan> list) {
    listWeakReference = list != null ? new WeakReference<List<StudyPlan>>(list) : null;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    loading = new LoadingView(this, R.style.CustomDialog);
    setContentView(R.layout.activity_course_deatil);
    ButterKnife.bind(this);
    // intUI loads the plan from the intent and fills the form, so it must run before initWeek,
    // which reads the plan's week.
    intUI();
    studyPlanList = new ArrayList<>();
    // setListWeakReference should be called with a non-null list before this activity starts. If
    // the reference or its list is gone, the empty ArrayList created above is kept.
    List<StudyPlan> sharedList = listWeakReference != null ? listWeakReference.get() : null;
    if (sharedList != null) {
      studyPlanList = sharedList;
    }
    // Runs last because it needs the day views bound by ButterKnife and the plan loaded by intUI.
    initWeek();
  }

  /**
   * 根据时间格编号(每格15分钟)更新学习计划的开始与结束时间
   */
  public void updateStudyPlanByTimeNumbers(int startIndex, int endIndex, TextView startTimeText,
      TextView endTimeText, Boolean isSaveTime) {

    // Slot indices count quarter hours from midnight, four per hour, so index / 4 is the hour and
    // (index % 4) * 15 the minute; for example start 34 and end 41 give 08:30 and 10:15.
    if (isSaveTime) {
      int startHour = startIndex / 4;
      studyPlan.setStartHour(startHour);
      int startMinute = (startIndex % 4) * 15;
      studyPlan.setStartMinute(startMinute);
      int endHour = endIndex / 4;
      studyPlan.setEndHour(endHour);
      int endMinute = (endIndex % 4) * 15;
      studyPlan.setEndMinute(endMinute);
      // Hours and minutes below 10 get a leading zero, so 8 and 0 are shown as "08:00".
      String startText = ((startHour < 10) ? "0" + startHour : startHour) + ":"
          + ((startMinute < 10) ? "0" + startMinute : startMinute);

      String endText = ((endHour < 10) ? "0" + endHour : endHour) + ":" + (
          ((endMinute < 10) ? "0" + endMinute : endMinute));

      startTimeText.setText(startText);
      endTimeText.setText(endText);
      // The tapped day is stored only here, once a time was confirmed for it.
      studyPlan.setWeek(newWeek);
      isClickTime = false;
    } else {
      // Dialog opened from a day tab and closed without saving: passing true as isSelect switches
      // back to the previous day without opening the dialog again and resets newWeek to the stored
      // week.
      if (!isClickTime) {
        setAloneWeekData(oldCurrentTextView, oldImageView, true, studyPlan.getWeek());
      } else {
        isClickTime = false;
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  /**
   * 初始化界面
   */
  private void intUI() {
    initStudyPlan();
    includeExpandLayout();
    // The toolbar's back arrow closes the screen without saving anything.
    toolbar.setNavigationOnClickListener(view -> finish());
    startTimePicker.setIs24HourView(true);
    endTimePicker.setIs24HourView(true);
    // Switching plan type swaps the visible input rows and records the type on the plan;
    // expand(null) then folds both time pickers and hides the keyboard.
    studyPlayType.setOnCheckedChangeListener((radioGroup, checkedId) -> {
      if (radioGroup.getCheckedRadioButtonId() == R.id.customBtn) {
        changePlanType(true);
      } else {
        changePlanType(false);
      }
      expand(null);
    });
    startTimePicker
        .setOnTimeChangedListener((view, hourOfDay, minute) -> setStartTime(hourOfDay, minute));
    endTimePicker
        .setOnTimeChangedListener((view, hourOfDay, minute) -> setEndTime(hourOfDay, minute));
    tvMultipleSelected1.setOnClickListener(this);
    tvMultipleSelected2.setOnClickListener(this);
    tvMultipleSelected3.setOnClickListener(this);
    tvMultipleSelected4.setOnClickListener(this);
    tvMultipleSelected5.setOnClickListener(this);
    tvMultipleSelected6.setOnClickListener(this);
    tvMultipleSelected7.setOnClickListener(this);

  }

  /**
   * Fills the form from the plan passed in the intent; a missing extra would make every getter
   * below fail.
   */
  private void initStudyPlan() {
    studyPlan = getIntent().getParcelableExtra(EditStudyPlanActivity.ARG_STUDY_PLAY);
    // Content ids are shown as at least four digits with leading zeros, so 7 becomes "0007" in the
    // custom code fields.
    String startCode =
        String.format("%1$04d", studyPlan.getStartContentId());
    String endCode = String.format("%1$04d", studyPlan.getEndContentId());

    if (studyPlan.getIsCustom()) {
      customBtn.setChecked(true);
      changePlanType(true);
      custemStartContent.setText(startCode);
      custemEndContent.setText(endCode);
    } else {
      courseBtn.setChecked(true);
      changePlanType(false);
      // For catalogue plans the catalogue and both content items are looked up locally so that
      // later saves have a catalogue and the content tags hold Content objects.
      AppLocalDataSource localDb = new AppLocalDataSource(this);
      catalogue = localDb.getCataloguesById(studyPlan.getCatalogueId());
      Device device = EduLearnAidApplication.getCurrentDevice(this);
      Content startContent = localDb.getContentByCode(device, studyPlan.getStartContentId());
      setCourseContent(courseStartCourse, startContent);
      Content endContent = localDb.getContentByCode(device, studyPlan.getEndContentId());
      setCourseContent(courseEndCourse, endContent);
    }
    courseName.setText(studyPlan.getCatalogueName());
    // setStartTime and setEndTime fill the labels and write the same values back into the plan.
    setStartTime(studyPlan.getStartHour(), studyPlan.getStartMinute());
    setEndTime(studyPlan.getEndHour(), studyPlan.getEndMinute());
    // Setting the pickers fires their time-changed listeners, which call setStartTime and
    // setEndTime again with the same values.
    startTimePicker.setCurrentHour(studyPlan.getStartHour());
    startTimePicker.setCurrentMinute(studyPlan.getStartMinute());
    endTimePicker.setCurrentHour(studyPlan.getEndHour());
    endTimePicker.setCurrentMinute(studyPlan.getEndMinute());
  }

  /**
   * 初始化周选择
   */
  private void initWeek() {
    // Marks the tab for the plan's stored day (1 to 7). Any other value leaves no tab selected and
    // currentTextView null, which setAloneWeekData needs to be set.
    switch (studyPlan.getWeek()) {
      case 1:
        initWeekData(tvMultipleSelected1, ivMultiple1);
        is_select_1 = true;
        break;
      case 2:
        initWeekData(tvMultipleSelected2, ivMultiple2);
        is_select_2 = true;
        break;
      case 3:
        initWeekData(tvMultipleSelected3, ivMultiple3);
        is_select_3 = true;
        break;
      case 4:
        initWeekData(tvMultipleSelected4, ivMultiple4);
        is_select_4 = true;
        break;
      case 5:
        initWeekData(tvMultipleSelected5, ivMultiple5);
        is_select_5 = true;
        break;
      case 6:
        initWeekData(tvMultipleSelected6, ivMultiple6);
        is_select_6 = true;
        break;
      case 7:
        initWeekData(tvMultipleSelected7, ivMultiple7);
        is_select_7 = true;
        break;
    }

  }

  /**
   * The current and old pairs both start on the same tab, so a cancelled dialog right after
   * opening the screen returns to this day.
   */
  private void initWeekData(TextView textView, ImageView imageView) {
    textView.setSelected(true);
    currentTextView = textView;
    oldCurrentTextView = textView;
    currentImageView = imageView;
    oldImageView = currentImageView;
    currentImageView.setVisibility(View.VISIBLE);
  }


  /**
   * Called from the end picker listener and from initStudyPlan; it keeps the label and the plan in
   * step.
   */
  private void setEndTime(int hourOfDay, int minute) {
    endTime.setText(DateTimeUtil.formatTime(hourOfDay, minute));
    studyPlan.setEndHour(hourOfDay);
    studyPlan.setEndMinute(minute);
  }

  private void setStartTime(int hourOfDay, int minute) {
    startTime.setText(DateTimeUtil.formatTime(hourOfDay, minute));
    studyPlan.setStartHour(hourOfDay);
    studyPlan.setStartMinute(minute);
  }

  /**
   * 此方法应在 onCreate 中调用
   */
  private void includeExpandLayout() {
    // Only these two picker containers take part in expand's one-open-at-a-time folding.
    expandLayouts = new ArrayList<>();
    expandLayouts.add(timeStartSelectContainer);
    expandLayouts.add(timeEndSelectContainer);
  }

  /**
   * Shows either the catalogue rows or the custom code rows and records the choice on the plan,
   * which saveWeeksPlan reads to decide what to validate.
   */
  private void changePlanType(boolean isCustomPlan) {
    if (isCustomPlan) {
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
    studyPlan.setIsCustom(isCustomPlan);
  }

  @OnClick(R.id.time_start_container)
  void onTimeStartContainerClick() {
    // Marks that the dialog comes from the time row, so updateStudyPlanByTimeNumbers does not
    // revert the day when it is cancelled, and offers the slots of the plan's stored day.
    isClickTime = true;
    inputTime(studyPlan.getWeek());
  }

  /**
   * 展开给的控件，其它控制全部隐藏
   *
   * @param view 需要展开的控件
   */
  private void expand(View view) {
    // Toggles the given view, then hides every other expandable layout; a null view just hides
    // them all.
    if (view != null) {
      if (view.getVisibility() == View.GONE) {
        view.setVisibility(View.VISIBLE);
      } else {
        view.setVisibility(View.GONE);
      }
    }
    // Skipping by id leaves the toggled view as set above.
    for (LinearLayout linearLayout : expandLayouts) {
      if (view != null && linearLayout.getId() == view.getId()) {
        continue;
      }
      linearLayout.setVisibility(View.GONE);
    }
    // Both custom code fields lose the keyboard whenever a section is expanded or folded.
    KeyboardUtils.hideKeyboard(custemStartContent);
    KeyboardUtils.hideKeyboard(custemEndContent);
  }

  /**
   * 请选择当前要学习的科目
   */
  @OnClick(R.id.course_select_container)
  void onCourseSelectClick() {
    // With a device connected, the catalogue list opens only once that device model's content is
    // marked downloaded; with no device it opens at once.
    Device currentDevice = EduLearnAidApplication.getCurrentDevice(this);
    if (currentDevice != null) {
      AppLocalDataSource localDb = new AppLocalDataSource(this);
      DeviceModel deviceModel = localDb
          .getDeviceModel(currentDevice.getMainVersion(), currentDevice.getMinorVersion());
      // A missing model record counts as not downloaded.
      if (deviceModel == null || deviceModel.getIsDownloadContent() == false) {
        showDownloadDialog(
            currentDevice);                                  //判断内容是否已经下载，若是没有则显示下载对话框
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

  @OnClick(R.id.course_start_select_container)
  void onCourseStartSelectClick() {
    // Start and end content are picked from a catalogue, so one must be chosen first.
    if (catalogue == null) {
      ToastUtil.showToast(getString(R.string.course_select_hit), Toast.LENGTH_SHORT);
    } else {
      switchToCourseList(CourseListActivity.launchIntent(this, catalogue),
          REQUEST_CODE_COURSE_START);
    }
  }

  @OnClick(R.id.course_end_select_container)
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
    // Cancelled pickers change nothing, and data is only read after an OK result.
    if (resultCode != RESULT_OK) {
      return;
    }
    // A new catalogue clears both content rows, since content from the old catalogue does not
    // belong to it.
    if (requestCode == REQUEST_CODE_COURSE) {
      catalogue = data.getParcelableExtra("ARG_CATALOGUE");
      if (catalogue != null) {
        courseName.setText(catalogue.getName());
      }
      setCourseContent(courseStartCourse, null);
      setCourseContent(courseEndCourse, null);
    } else if (requestCode == REQUEST_CODE_COURSE_START) {
      Content content = data.getParcelableExtra("ARG_CONTENT");
      setCourseContent(courseStartCourse, content);
    }
    // Request codes are distinct, so this separate if never runs alongside the branches above.
    if (requestCode == REQUEST_CODE_COURSE_END) {
      Content content = data.getParcelableExtra("ARG_CONTENT");
      setCourseContent(courseEndCourse, content);
    }

  }

  /**
   * The Content object is kept as the view's tag because saveWeeksPlan reads the code from the
   * tag; the "none" text for null content is treated as empty by isBlank.
   */
  private void setCourseContent(TextView courseContentText, Content content) {
    if (content == null) {
      courseContentText.setText(R.string.none);
      courseContentText.setTag(null);
    } else {
      courseContentText
          .setText(String.format("%s %s", ContentUtils.formatCode(content.getCode()), content.getName()));
      courseContentText.setTag(content);
    }
  }

  @OnClick(R.id.save_btn)
  void onSaveClick() {
    hideSoftKeyboard(this);  // 隐藏键盘
    // The save is only attempted while the BLE service reports a connection.
    if (bleService.isConnected(false)) {
      saveWeeksPlan(false);
    } else {
      showMessage("请连接国学机后再保存");
    }
  }

  /**
   * 隐藏软键盘
   */
  public static void hideSoftKeyboard(Activity activity) {
    // Hides the keyboard through the focused view's window token; with no focused view nothing
    // happens.
    View view = activity.getCurrentFocus();
    if (view != null) {
      InputMethodManager imm = (InputMethodManager) activity.getSystemService(
          Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(view.getWindowToken(),
          InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  public void loading(String message) {
    loading.show();
  }

  /**
   * 开启定时器, 延迟后更新学习计划并同步到国学机
   */
  private void startSendStudyPlans() {
    // The task runs on the Timer's own thread, one second after the first device reply.
    TimerTask stopAnimateTimerTask = new TimerTask() {
      @Override
      public void run() {
        updateStudyPlan();
      }
    };
    stopAnimateTimer.schedule(stopAnimateTimerTask, 1000);  // 延迟 1000毫秒
  }

  /**
   * 校验并保存学习计划
   */
  private void saveWeeksPlan(Boolean isAuto) {
    // The plan's week is taken from whichever day tab is selected; if more than one were selected,
    // the highest day would win.
    if (tvMultipleSelected1.isSelected()) {
      studyPlan.setWeek(1);
    }
    if (tvMultipleSelected2.isSelected()) {
      studyPlan.setWeek(2);
    }
    if (tvMultipleSelected3.isSelected()) {
      studyPlan.setWeek(3);
    }
    if (tvMultipleSelected4.isSelected()) {
      studyPlan.setWeek(4);
    }
    if (tvMultipleSelected5.isSelected()) {
      studyPlan.setWeek(5);
    }
    if (tvMultipleSelected6.isSelected()) {
      studyPlan.setWeek(6);
    }
    if (tvMultipleSelected7.isSelected()) {
      studyPlan.setWeek(7);
    }
    int startCode;
    int endCode;
    // Custom plans take their codes from the text fields; catalogue plans take them from the
    // Content tags set by setCourseContent.
    if (studyPlan.getIsCustom()) {  // 当前已经自定义学习计划
      String custemStartCode = custemStartContent.getText().toString();
      if (isBlank(custemStartCode)) {
        showMessage(R.string.start_content_hit1);
        return;
      }
      String custemEndCode = custemEndContent.getText().toString();
      if (isBlank(custemEndCode)) {
        showMessage(R.string.end_content_hit1);
        return;
      }
      // Fields that are not a whole number that fits an int get the start code's message.
      try {
        // Leading zeros are accepted, so "0007" parses to 7.
        startCode = Integer.parseInt(custemStartCode);
        endCode = Integer.parseInt(custemEndCode);
      } catch (NumberFormatException e) {
        showMessage(R.string.start_content_hit1);
        return;
      }
    } else { // 选择科目的 学习计划
      // Each row showing the "none" text counts as empty, so the tag casts below only run when
      // content was picked.
      String catelogName = courseName.getText().toString();
      if (isBlank(catelogName)) {
        showMessage(R.string.course_select_hit);
        return;
      }
      String courseStartCourseText = courseStartCourse.getText().toString();
      if (isBlank(courseStartCourseText)) {
        showMessage(R.string.start_content_hit2);
        return;
      }
      String courseEndCourseText = courseEndCourse.getText().toString();
      if (isBlank(courseEndCourseText)) {
        showMessage(R.string.end_content_hit2);
        return;
      }
      startCode = ((Content) courseStartCourse.getTag()).getCode();
      endCode = ((Content) courseEndCourse.getTag()).getCode();
    }
    // -1 marks a field never set; each check stops the save with its own message.
    if (studyPlan.getWeek() == -1) {
      showMessage(R.string.week_hist);
      return;
    }

    if (studyPlan.getStartHour() == -1) {
      showMessage(R.string.start_time_hit);
      return;
    }

    if (studyPlan.getEndHour() == -1) {
      showMessage(R.string.end_time_hit);
      return;
    }

    // Content codes must not run backwards; equal start and end codes are accepted.
    if (startCode > endCode) {
      showMessage(R.string.err_conent_sart_bigger_end1);
      return;
    }

    // Times compare as minutes since midnight, so 08:30 to 10:15 is 510 to 615; an end equal to
    // the start is rejected.
    int endTime = studyPlan.getEndHour() * 60 + studyPlan.getEndMinute();
    int startTime = studyPlan.getStartHour() * 60 + studyPlan.getStartMinute();
    if (endTime <= startTime) {
      showMessage(R.string.err_time_sart_bigger_end);
      return;
    }
    // Only catalogue plans copy the catalogue name and id; custom plans keep whatever they already
    // hold.
    if (!studyPlan.getIsCustom()) {
      studyPlan.setCatalogueName(catalogue.getName());
      studyPlan.setCatalogueId(catalogue.getId());
    }
    studyPlan.setStartContentId(startCode);
    studyPlan.setEndContentId(endCode);
    // The first command goes out with the deleted flag set; the plan is sent again with the flag
    // cleared in updateStudyPlan.
    studyPlan.setIsDeleted(true);
    // 同步给设备
    StudyPlanReqCmd cmd = new StudyPlanReqCmd(studyPlan);
    // On success the loading view is shown and the second step is scheduled; on failure the plan
    // is not stored.
    BleOperationListener listener = new BleOperationListener() {
      @Override
      public void onSuccess(byte[] responseData) {
        loading("保存数据中");
        startSendStudyPlans();
      }

      @Override
      public void onFailure(Throwable exception) {
        showMessage(getString(R.string.err_send) + exception);
      }
    };
    sendCmd(listener, cmd);
  }

  /**
   * The "none" text written by setCourseContent counts as blank, as do null, empty and
   * whitespace-only strings.
   */
  private boolean isBlank(String text) {
    return StringUtils.isBlank(text) || text.equals(getString(R.string.none));
  }

  /**
   * 同步学习计划到设备中
   */
  private void synchronizeToDevice(StudyPlan studyPlan) {
    // 同步给设备
    StudyPlanReqCmd cmd = new StudyPlanReqCmd(studyPlan);
    // Only after the device accepts the cleared plan is it stored with the deleted flag off and
    // the screen closed.
    BleOperationListener listener = new BleOperationListener() {
      @Override
      public void onSuccess(byte[] responseData) {
        studyPlan.setIsDeleted(false);
        DbManager.getDaoSession(getApplicationContext()).getStudyPlanDao().update(studyPlan);
        Intent intent = new Intent();
        intent.putExtra("PARAM_STUDY_PLAN", studyPlan);
        // 112 is the result code this screen returns after a successful save or delete.
        setResult(112);
        finish();
      }

      @Override
      public void onFailure(Throwable exception) {
        showMessage(getString(R.string.err_send) + exception);
      }
    };
    sendCmd(listener, cmd);
  }

  /**
   * 删除当前学习计划
   */
  @OnClick(R.id.delete_btn)
  void onDeleteClick() {
    // Sends the plan with the deleted flag set; the local record and result are updated only after
    // the device replies.
    loading("删除中");
    studyPlan.setIsDeleted(true);
    StudyPlanReqCmd cmd = new StudyPlanReqCmd(studyPlan);
    BleOperationListener listener = new BleOperationListener() {
      @Override
      public void onSuccess(byte[] responseData) {
        // A plan without a database id is not updated locally and the screen stays open.
        if (studyPlan.getId() != null) {
          studyPlan.setIsDeleted(true);
          DbManager.getDaoSession(getApplicationContext()).getStudyPlanDao().update(studyPlan);
          Intent intent = new Intent();
          intent.putExtra("PARAM_STUDY_PLAN", studyPlan);
          setResult(112);
          finish();
        }
      }

      @Override
      public void onFailure(Throwable exception) {
        showMessage(getString(R.string.err_send) + exception);
      }
    };
    sendCmd(listener, cmd);
  }

  /**
   * Second step of a save: stores the plan flagged deleted, then clears the flag in memory and
   * sends it again; synchronizeToDevice stores it with the flag off once the device accepts it.
   */
  private void updateStudyPlan() {
    studyPlan.setIsDeleted(true);
    DbManager.getDaoSession(this).getStudyPlanDao().update(studyPlan);
    studyPlan.setIsDeleted(false);
    synchronizeToDevice(studyPlan);
  }

  /**
   * 显示内容下载对话框
   */
  public void showDownloadDialog(Device device) {
    // On a finished download the catalogue list opens straight away; on failure the reason is
    // shown and the list is not opened.
    final FragmentManager fragmentManager = getSupportFragmentManager();
    ContentDownloadDialog downloadDialog = ContentDownloadDialog.newInstance(device);
    downloadDialog.setContentDownloadListener(new ContentDownloadDialog.ContentDownloadListener() {
      @Override
      public void onFinish() {
        switchToCourseList(CourseActivity.launchIntent(EditStudyPlanActivity.this),
            REQUEST_CODE_COURSE);
      }

      @Override
      public void onFailed(DownloadContentAsync.DownloadResult result) {
        showMessage(getString(R.string.err_download) + "," + result.getMessag());
      }
    });
    downloadDialog.show(fragmentManager, "fragment_content_download");
  }

  /**
   * Both showMessage overloads show a short Snackbar on the scroll container and set isCanSave to
   * false.
   */
  private void showMessage(int msgId) {
    isCanSave = false;
    Snackbar.make(mainContainer, msgId, Snackbar.LENGTH_SHORT).show();
  }

  private void showMessage(String msgId) {
    isCanSave = false;
    Snackbar.make(mainContainer, msgId, Snackbar.LENGTH_SHORT).show();
  }

  @Override
  public void onClick(View v) {
    // Each day tab passes its own view pair, its flag from initWeek and its day number 1 to 7.
    switch (v.getId()) {
      case R.id.tv001:
        setAloneWeekData(tvMultipleSelected1, ivMultiple1, is_select_1, 1);
        break;
      case R.id.tv002:
        setAloneWeekData(tvMultipleSelected2, ivMultiple2, is_select_2, 2);
        break;
      case R.id.tv003:
        setAloneWeekData(tvMultipleSelected3, ivMultiple3, is_select_3, 3);
        break;
      case R.id.tv004:
        setAloneWeekData(tvMultipleSelected4, ivMultiple4, is_select_4, 4);
        break;
      case R.id.tv005:
        setAloneWeekData(tvMultipleSelected5, ivMultiple5, is_select_5, 5);
        break;
      case R.id.tv006:
        setAloneWeekData(tvMultipleSelected6, ivMultiple6, is_select_6, 6);
        break;
      case R.id.tv007:
        setAloneWeekData(tvMultipleSelected7, ivMultiple7, is_select_7, 7);
        break;
    }
  }


  /**
   * Moves the selection mark from the current day to the given one and remembers the previous pair
   * so a cancelled time dialog can move it back; with isSelect false it also opens the dialog for
   * the new day.
   */
  private void setAloneWeekData(TextView textView, ImageView imageView, Boolean isSelect,
      int weekNewNumber) {
    newWeek = weekNewNumber;
    oldCurrentTextView = currentTextView;
    oldImageView = currentImageView;
    currentTextView.setSelected(false);
    currentImageView.setVisibility(View.GONE);

    currentTextView = textView;
    currentImageView = imageView;
    currentImageView.setVisibility(View.VISIBLE);
    currentTextView.setSelected(true);
    if (!isSelect) {
      // The dialog is given the day just tapped, not the plan's stored week.
      inputTime(weekNewNumber);
    }
  }

  /**
   * Builds the day's slot list, keeps it in freeTimeNumbers while the dialog is shown, and routes
   * the dialog's result to updateStudyPlanByTimeNumbers.
   */
  private void inputTime(int week) {
    InputTimeBottomDialog inputTimeBottomDialog = new InputTimeBottomDialog();
    InputTimeBottomDialog.setListWeakReference(freeTimeNumbers = getOneDayFreeNumbers(studyPlanList, week));
    inputTimeBottomDialog.setOnFinishEditTimeListener(onFinishEditTimeListener);
    inputTimeBottomDialog.show(getSupportFragmentManager());
  }

  /**
   * The dialog reports slot indices and whether the user confirmed; the result is written into the
   * plan and the two time labels.
   */
  MultipleAddStudyPlanActivity.OnFinishEditTimeListener onFinishEditTimeListener = (startNumber, endNumber, isSaveTime) -> {
    updateStudyPlanByTimeNumbers(startNumber, endNumber, startTime, endTime, isSaveTime);
  };

  /**
   * Returns 96 quarter-hour slots for the given day; a slot is set valid when a plan on that day
   * covers it.
   */
  public List<MultipleAddStudyPlanActivity.TimeCheck> getOneDayFreeNumbers(List<StudyPlan> studys,
      int week) {
    List<MultipleAddStudyPlanActivity.TimeCheck> timeChecks = new ArrayList<>();
    // 24 hours times 4 quarters gives 96 entries, indexed 0 to 95.
    for (int i = 0; i < 24 * 4; i++) {
      timeChecks.add(new MultipleAddStudyPlanActivity.TimeCheck(i, false));
    }

    // Every plan on the day is counted, the one being edited included if it is in the list; with
    // startNumber 32 and endNumber 36, slots 32 to 35 are set.
    for (int i = 0; i < studys.size(); i++) {
      StudyPlan studyPlan = studys.get(i);
      if (studyPlan.getWeek() == week) {
        int endNumber = MultipleAddStudyPlanActivity
            .getTimeNumber(studyPlan.getEndHour(), studyPlan.getEndMinute());
        int startNumber = MultipleAddStudyPlanActivity
            .getTimeNumber(studyPlan.getStartHour(), studyPlan.getStartMinute());
        for (int j = startNumber; j <= endNumber; j++) {  // 结束时间所在的格不标记为已占用
          if (j != endNumber) {
            timeChecks.get(j).setValid(true);
          }
        }
      }
    }
    return timeChecks;
  }

  @Override
  public void finish() {
    // The loading view is closed before finishing so it is not left attached to a window that is
    // going away.
    if (loading.isShowing()) {
      loading.dismiss();
    }
    super.finish();
  }
}
