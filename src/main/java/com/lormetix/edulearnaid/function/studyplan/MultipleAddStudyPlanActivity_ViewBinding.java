/*
 * Binds views of the activity's layout to MultipleAddStudyPlanActivity and routes five clickable
 * areas to its handler methods. Construction resolves each id in a fixed order against one root
 * view and throws on the first id that is absent or of an unexpected class, so the layout must
 * hold all of them. Three of the clickable views are also stored on the activity; the week
 * container and save button are reached only through this object's own fields. unbind nulls every
 * activity field, then detaches and forgets each listener, and can run once.
 */
package com.lormetix.edulearnaid.function.studyplan;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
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

public class MultipleAddStudyPlanActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind takes it and sets it to null first so a repeat call is detected.
   */
  private MultipleAddStudyPlanActivity target;

  /**
   * Each of these five fields is the same view that received a click listener, retained so unbind
   * can detach it even when the activity has no field for it.
   */
  private View courseContainerView;

  private View courseStartContainerView;

  private View courseEndContainerView;

  private View weekContainerView;

  private View saveBtnView;

  /**
   * Uses the window's decor view as the root, so the views are only found once the activity has
   * set its content view; calling it earlier fails on the first lookup, course_container.
   */
  public MultipleAddStudyPlanActivity_ViewBinding(MultipleAddStudyPlanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup below searches the whole source tree; the quoted string only feeds the exception
   * message when a view is missing or has the wrong class.
   */
  public MultipleAddStudyPlanActivity_ViewBinding(final MultipleAddStudyPlanActivity target,
          View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView keeps the uncast view at hand, since the same view is
    // needed both as the activity field and as the owner of the listener.
    view = Utils.findRequiredView(source, R.id.course_container, "field 'courseContainer' and method 'onCourseSelectClick'");
    target.courseContainer = Utils.castView(view, R.id.course_container, "field 'courseContainer'", ConstraintLayout.class);
    courseContainerView = view;
    // The listener captures target, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCourseSelectClick();
      }
    });
    target.customStartContainer = Utils.findRequiredViewAsType(source, R.id.customStartContainer, "field 'customStartContainer'", ConstraintLayout.class);
    target.customEndContainer = Utils.findRequiredViewAsType(source, R.id.customEndContainer, "field 'customEndContainer'", ConstraintLayout.class);
    target.startTimePicker = Utils.findRequiredViewAsType(source, R.id.startTimePicker, "field 'startTimePicker'", TimePicker.class);
    target.endTimePicker = Utils.findRequiredViewAsType(source, R.id.endTimePicker, "field 'endTimePicker'", TimePicker.class);
    target.weekSelectContainer = Utils.findRequiredViewAsType(source, R.id.weekSelectContainer, "field 'weekSelectContainer'", HorizontalScrollView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.courseName, "field 'courseName'", TextView.class);
    // The ids tv001 to tv007 fill tvMultipleSelected1 to 7, tvc01 to tvc07 fill
    // tvMultipleSelected11 to 71, and img001 to img007 fill ivMultiple1 to 7; each is a separate
    // explicit lookup, so adding a member means adding a line here and a matching line in unbind.
    target.tvMultipleSelected1 = Utils.findRequiredViewAsType(source, R.id.tv001, "field 'tvMultipleSelected1'", TextView.class);
    target.tvMultipleSelected2 = Utils.findRequiredViewAsType(source, R.id.tv002, "field 'tvMultipleSelected2'", TextView.class);
    target.tvMultipleSelected3 = Utils.findRequiredViewAsType(source, R.id.tv003, "field 'tvMultipleSelected3'", TextView.class);
    target.tvMultipleSelected4 = Utils.findRequiredViewAsType(source, R.id.tv004, "field 'tvMultipleSelected4'", TextView.class);
    target.tvMultipleSelected5 = Utils.findRequiredViewAsType(source, R.id.tv005, "field 'tvMultipleSelected5'", TextView.class);
    target.tvMultipleSelected6 = Utils.findRequiredViewAsType(source, R.id.tv006, "field 'tvMultipleSelected6'", TextView.class);
    target.tvMultipleSelected7 = Utils.findRequiredViewAsType(source, R.id.tv007, "field 'tvMultipleSelected7'", TextView.class);
    target.tvMultipleSelected11 = Utils.findRequiredViewAsType(source, R.id.tvc01, "field 'tvMultipleSelected11'", TextView.class);
    target.tvMultipleSelected21 = Utils.findRequiredViewAsType(source, R.id.tvc02, "field 'tvMultipleSelected21'", TextView.class);
    target.tvMultipleSelected31 = Utils.findRequiredViewAsType(source, R.id.tvc03, "field 'tvMultipleSelected31'", TextView.class);
    target.tvMultipleSelected41 = Utils.findRequiredViewAsType(source, R.id.tvc04, "field 'tvMultipleSelected41'", TextView.class);
    target.tvMultipleSelected51 = Utils.findRequiredViewAsType(source, R.id.tvc05, "field 'tvMultipleSelected51'", TextView.class);
    target.tvMultipleSelected61 = Utils.findRequiredViewAsType(source, R.id.tvc06, "field 'tvMultipleSelected61'", TextView.class);
    target.tvMultipleSelected71 = Utils.findRequiredViewAsType(source, R.id.tvc07, "field 'tvMultipleSelected71'", TextView.class);
    target.ivMultiple1 = Utils.findRequiredViewAsType(source, R.id.img001, "field 'ivMultiple1'", ImageView.class);
    target.ivMultiple2 = Utils.findRequiredViewAsType(source, R.id.img002, "field 'ivMultiple2'", ImageView.class);
    target.ivMultiple3 = Utils.findRequiredViewAsType(source, R.id.img003, "field 'ivMultiple3'", ImageView.class);
    target.ivMultiple4 = Utils.findRequiredViewAsType(source, R.id.img004, "field 'ivMultiple4'", ImageView.class);
    target.ivMultiple5 = Utils.findRequiredViewAsType(source, R.id.img005, "field 'ivMultiple5'", ImageView.class);
    target.ivMultiple6 = Utils.findRequiredViewAsType(source, R.id.img006, "field 'ivMultiple6'", ImageView.class);
    target.ivMultiple7 = Utils.findRequiredViewAsType(source, R.id.img007, "field 'ivMultiple7'", ImageView.class);
    target.timeStartSelectContainer = Utils.findRequiredViewAsType(source, R.id.timeStartSelectContainer, "field 'timeStartSelectContainer'", LinearLayout.class);
    target.timeEndSelectContainer = Utils.findRequiredViewAsType(source, R.id.timeEndSelectContainer, "field 'timeEndSelectContainer'", LinearLayout.class);
    // These assignments write the activity's fields directly, so the names custemStartContent and
    // custemEndContent must match them exactly, spelling included.
    target.custemStartContent = Utils.findRequiredViewAsType(source, R.id.custemStartContent, "field 'custemStartContent'", EditText.class);
    target.custemEndContent = Utils.findRequiredViewAsType(source, R.id.custemEndContent, "field 'custemEndContent'", EditText.class);
    target.courseStartCourse = Utils.findRequiredViewAsType(source, R.id.courseStartCourse, "field 'courseStartCourse'", TextView.class);
    target.courseEndCourse = Utils.findRequiredViewAsType(source, R.id.courseEndCourse, "field 'courseEndCourse'", TextView.class);
    target.weekView = Utils.findRequiredViewAsType(source, R.id.weekView, "field 'weekView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.courseStartContainer, "field 'courseStartContainer' and method 'onCourseStartSelectClick'");
    target.courseStartContainer = Utils.castView(view, R.id.courseStartContainer, "field 'courseStartContainer'", ConstraintLayout.class);
    courseStartContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCourseStartSelectClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.courseEndContainer, "field 'courseEndContainer' and method 'onCourseEndSelectClick'");
    target.courseEndContainer = Utils.castView(view, R.id.courseEndContainer, "field 'courseEndContainer'", ConstraintLayout.class);
    courseEndContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCourseEndSelectClick();
      }
    });
    // The radio group and its two buttons are bound as plain fields; this binding attaches no
    // handler to them.
    target.studyPlayType = Utils.findRequiredViewAsType(source, R.id.studyPlayType, "field 'studyPlayType'", RadioGroup.class);
    target.customBtn = Utils.findRequiredViewAsType(source, R.id.customBtn, "field 'customBtn'", RadioButton.class);
    target.courseBtn = Utils.findRequiredViewAsType(source, R.id.courseBtn, "field 'courseBtn'", RadioButton.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.mainContainer, "field 'mainContainer'", NestedScrollView.class);
    // weekcontainer and saveBtn get only a click handler; the activity has no field for them, so
    // weekContainerView and saveBtnView are their only references.
    view = Utils.findRequiredView(source, R.id.weekcontainer, "method 'onWeekContainerClick'");
    weekContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeekContainerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.saveBtn, "method 'onSaveClick'");
    saveBtnView = view;
    // A tap on save reaches onSaveClick once per debounce window; further taps before the main
    // thread re-enables the listener are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  @Override
  public void unbind() {
    MultipleAddStudyPlanActivity target = this.target;
    // The first call nulls this.target, so a second call throws IllegalStateException here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields stops it holding the view tree; any code that reads these
    // fields after unbind gets null.
    target.courseContainer = null;
    target.customStartContainer = null;
    target.customEndContainer = null;
    target.startTimePicker = null;
    target.endTimePicker = null;
    target.weekSelectContainer = null;
    target.courseName = null;
    target.tvMultipleSelected1 = null;
    target.tvMultipleSelected2 = null;
    target.tvMultipleSelected3 = null;
    target.tvMultipleSelected4 = null;
    target.tvMultipleSelected5 = null;
    target.tvMultipleSelected6 = null;
    target.tvMultipleSelected7 = null;
    target.tvMultipleSelected11 = null;
    target.tvMultipleSelected21 = null;
    target.tvMultipleSelected31 = null;
    target.tvMultipleSelected41 = null;
    target.tvMultipleSelected51 = null;
    target.tvMultipleSelected61 = null;
    target.tvMultipleSelected71 = null;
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
    target.weekView = null;
    target.courseStartContainer = null;
    target.courseEndContainer = null;
    target.studyPlayType = null;
    target.customBtn = null;
    target.courseBtn = null;
    target.toolbar = null;
    target.mainContainer = null;

    // Listeners are detached after the fields are cleared, which is why the separate View
    // references are needed here.
    courseContainerView.setOnClickListener(null);
    courseContainerView = null;
    courseStartContainerView.setOnClickListener(null);
    courseStartContainerView = null;
    courseEndContainerView.setOnClickListener(null);
    courseEndContainerView = null;
    weekContainerView.setOnClickListener(null);
    weekContainerView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
  }
}
