/*
 * Connects the views of EditStudyPlanActivity's screen to its fields by id and sends taps on six
 * views to its handler methods. The constructor looks up each id under source and casts the view
 * where a field receives it. For clickable views it also adds a DebouncingOnClickListener that
 * calls the target's handler, and keeps the view in a private field. unbind clears every target
 * field, then removes those six listeners and drops the stored views. A second unbind throws
 * because target is cleared first.
 */
package com.lormetix.edulearnaid.function.studyplan;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetix.edulearnaid.R;

public class EditStudyPlanActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, which marks this binding as
   * already cleared.
   */
  private EditStudyPlanActivity target;

  /**
   * Kept only so that unbind can remove the click listener put on this view. The next five View
   * fields serve the same purpose.
   */
  private View courseContainerView;

  private View timeStartContainerView;

  private View courseStartContainerView;

  private View courseEndContainerView;

  private View deleteBtnView;

  /**
   * The save button has no field on the activity, so this is the only reference unbind has for
   * removing its listener.
   */
  private View saveBtnView;

  public EditStudyPlanActivity_ViewBinding(EditStudyPlanActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous click listeners below capture it and call its handlers.
   */
  public EditStudyPlanActivity_ViewBinding(final EditStudyPlanActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, cast into the activity's field, stored
    // here, and then given its listener.
    View view;
    // Throws if the id is not found. The description names both the field and the handler, so the
    // error message shows what needed this view.
    view = Utils.findRequiredView(source, R.id.course_container, "field 'courseContainer' and method 'onCourseSelectClick'");
    // Throws if the view found is not a ConstraintLayout, so a layout change of view type fails at
    // bind time.
    target.courseContainer = Utils.castView(view, R.id.course_container, "field 'courseContainer'", ConstraintLayout.class);
    courseContainerView = view;
    // The debouncing listener stops rapid repeat taps from calling onCourseSelectClick several
    // times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCourseSelectClick();
      }
    });
    // Views without click handlers are looked up and cast in one step.
    target.customStartContainer = Utils.findRequiredViewAsType(source, R.id.customStartContainer, "field 'customStartContainer'", ConstraintLayout.class);
    target.customEndContainer = Utils.findRequiredViewAsType(source, R.id.customEndContainer, "field 'customEndContainer'", ConstraintLayout.class);
    target.startTimePicker = Utils.findRequiredViewAsType(source, R.id.startTimePicker, "field 'startTimePicker'", TimePicker.class);
    target.endTimePicker = Utils.findRequiredViewAsType(source, R.id.endTimePicker, "field 'endTimePicker'", TimePicker.class);
    // Same find, cast, store and listen sequence as the course container, here wired to
    // onTimeStartContainerClick.
    view = Utils.findRequiredView(source, R.id.timeStartContainer, "field 'timeStartContainer' and method 'onTimeStartContainerClick'");
    target.timeStartContainer = Utils.castView(view, R.id.timeStartContainer, "field 'timeStartContainer'", ConstraintLayout.class);
    timeStartContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTimeStartContainerClick();
      }
    });
    target.courseName = Utils.findRequiredViewAsType(source, R.id.courseName, "field 'courseName'", TextView.class);
    // The seven text views tv001 to tv007 fill tvMultipleSelected1 to 7 in order. The image views
    // img001 to img007 below fill ivMultiple1 to 7 the same way, so index n of each set names the
    // same slot.
    target.tvMultipleSelected1 = Utils.findRequiredViewAsType(source, R.id.tv001, "field 'tvMultipleSelected1'", TextView.class);
    target.tvMultipleSelected2 = Utils.findRequiredViewAsType(source, R.id.tv002, "field 'tvMultipleSelected2'", TextView.class);
    target.tvMultipleSelected3 = Utils.findRequiredViewAsType(source, R.id.tv003, "field 'tvMultipleSelected3'", TextView.class);
    target.tvMultipleSelected4 = Utils.findRequiredViewAsType(source, R.id.tv004, "field 'tvMultipleSelected4'", TextView.class);
    target.tvMultipleSelected5 = Utils.findRequiredViewAsType(source, R.id.tv005, "field 'tvMultipleSelected5'", TextView.class);
    target.tvMultipleSelected6 = Utils.findRequiredViewAsType(source, R.id.tv006, "field 'tvMultipleSelected6'", TextView.class);
    target.tvMultipleSelected7 = Utils.findRequiredViewAsType(source, R.id.tv007, "field 'tvMultipleSelected7'", TextView.class);
    target.ivMultiple1 = Utils.findRequiredViewAsType(source, R.id.img001, "field 'ivMultiple1'", ImageView.class);
    target.ivMultiple2 = Utils.findRequiredViewAsType(source, R.id.img002, "field 'ivMultiple2'", ImageView.class);
    target.ivMultiple3 = Utils.findRequiredViewAsType(source, R.id.img003, "field 'ivMultiple3'", ImageView.class);
    target.ivMultiple4 = Utils.findRequiredViewAsType(source, R.id.img004, "field 'ivMultiple4'", ImageView.class);
    target.ivMultiple5 = Utils.findRequiredViewAsType(source, R.id.img005, "field 'ivMultiple5'", ImageView.class);
    target.ivMultiple6 = Utils.findRequiredViewAsType(source, R.id.img006, "field 'ivMultiple6'", ImageView.class);
    target.ivMultiple7 = Utils.findRequiredViewAsType(source, R.id.img007, "field 'ivMultiple7'", ImageView.class);
    target.timeStartSelectContainer = Utils.findRequiredViewAsType(source, R.id.timeStartSelectContainer, "field 'timeStartSelectContainer'", LinearLayout.class);
    target.timeEndSelectContainer = Utils.findRequiredViewAsType(source, R.id.timeEndSelectContainer, "field 'timeEndSelectContainer'", LinearLayout.class);
    // These two fields use the custemStart and custemEnd spelling, and it must match the ids in
    // R.id and the field names on the activity.
    target.custemStartContent = Utils.findRequiredViewAsType(source, R.id.custemStartContent, "field 'custemStartContent'", EditText.class);
    target.custemEndContent = Utils.findRequiredViewAsType(source, R.id.custemEndContent, "field 'custemEndContent'", EditText.class);
    target.courseStartCourse = Utils.findRequiredViewAsType(source, R.id.courseStartCourse, "field 'courseStartCourse'", TextView.class);
    target.courseEndCourse = Utils.findRequiredViewAsType(source, R.id.courseEndCourse, "field 'courseEndCourse'", TextView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.startTime, "field 'startTime'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.endTime, "field 'endTime'", TextView.class);
    // The start and end course containers each get their own debounced listener, calling
    // onCourseStartSelectClick and onCourseEndSelectClick.
    view = Utils.findRequiredView(source, R.id.courseStartContainer, "field 'courseStartContainer' and method 'onCourseStartSelectClick'");
    target.courseStartContainer = Utils.castView(view, R.id.courseStartContainer, "field 'courseStartContainer'", ConstraintLayout.class);
    courseStartContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCourseStartSelectClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.courseEndContainer, "field 'courseEndContainer' and method 'onCourseEndSelectClick'");
    target.courseEndContainer = Utils.castView(view, R.id.courseEndContainer, "field 'courseEndContainer'", ConstraintLayout.class);
    courseEndContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCourseEndSelectClick();
      }
    });
    // The RadioGroup and its two buttons are bound separately, so the activity can read the
    // checked state or check a button directly.
    target.studyPlayType = Utils.findRequiredViewAsType(source, R.id.studyPlayType, "field 'studyPlayType'", RadioGroup.class);
    target.customBtn = Utils.findRequiredViewAsType(source, R.id.customBtn, "field 'customBtn'", RadioButton.class);
    target.courseBtn = Utils.findRequiredViewAsType(source, R.id.courseBtn, "field 'courseBtn'", RadioButton.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.mainContainer, "field 'mainContainer'", NestedScrollView.class);
    // The delete button is both stored in deleteBtn and wired to onDeleteClick.
    view = Utils.findRequiredView(source, R.id.deleteBtn, "field 'deleteBtn' and method 'onDeleteClick'");
    target.deleteBtn = Utils.castView(view, R.id.deleteBtn, "field 'deleteBtn'", Button.class);
    deleteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDeleteClick();
      }
    });
    // Binds only the handler: no cast and no activity field, so a type change to this view would
    // not be caught here.
    view = Utils.findRequiredView(source, R.id.saveBtn, "method 'onSaveClick'");
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSaveClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local and clears the field before any other work, so a second call throws
    // instead of clearing twice.
    EditStudyPlanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field in the order the constructor set them, so the activity holds no view
    // references after unbind.
    target.courseContainer = null;
    target.customStartContainer = null;
    target.customEndContainer = null;
    target.startTimePicker = null;
    target.endTimePicker = null;
    target.timeStartContainer = null;
    target.courseName = null;
    target.tvMultipleSelected1 = null;
    target.tvMultipleSelected2 = null;
    target.tvMultipleSelected3 = null;
    target.tvMultipleSelected4 = null;
    target.tvMultipleSelected5 = null;
    target.tvMultipleSelected6 = null;
    target.tvMultipleSelected7 = null;
    target.ivMultiple1 = null;
    target.ivMultiple2 = null;
    target.ivMultiple3 = null;
    target.ivMultiple4 = null;
    target.ivMultiple5 = null;
    target.ivMultiple6 = null;
    target.ivMultiple7 = null;
    target.timeStartSelectContainer = null;
    target.timeEndSelectContainer = null;
    target.custemStartContent = null;
    target.custemEndContent = null;
    target.courseStartCourse = null;
    target.courseEndCourse = null;
    target.startTime = null;
    target.endTime = null;
    target.courseStartContainer = null;
    target.courseEndContainer = null;
    target.studyPlayType = null;
    target.customBtn = null;
    target.courseBtn = null;
    target.toolbar = null;
    target.mainContainer = null;
    target.deleteBtn = null;

    // Removes each listener before dropping the view, so the views stop holding anonymous
    // listeners that reference the activity. The constructor set all six fields, so none is null
    // on the first call.
    courseContainerView.setOnClickListener(null);
    courseContainerView = null;
    timeStartContainerView.setOnClickListener(null);
    timeStartContainerView = null;
    courseStartContainerView.setOnClickListener(null);
    courseStartContainerView = null;
    courseEndContainerView.setOnClickListener(null);
    courseEndContainerView = null;
    deleteBtnView.setOnClickListener(null);
    deleteBtnView = null;
    // The save button is cleared last and in the same way, even though no activity field points to
    // it.
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
  }
}
