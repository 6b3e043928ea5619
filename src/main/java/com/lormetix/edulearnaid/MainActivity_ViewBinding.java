/*
 * Binds MainActivity's five navigation radio buttons and its navigation layout from the window,
 * and wires each button's click to a matching navigate method on the activity. The constructor
 * looks up each view by id, casts it into the activity field, keeps the raw view, and attaches a
 * click listener. unbind reverses all of that. It may be called only once per binding, and the
 * activity must not use the bound fields afterwards because they are nulled.
 */
package com.lormetix.edulearnaid;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private MainActivity target;

  /**
   * Raw view references kept only so unbind can detach their click listeners.
   */
  private View navPlayView;
  private View navControlView;
  private View navDeviceView;
  private View navHomeView;
  private View navStudyPlanView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Fails if the layout has no view with this id, and the message names the field and method in
    // the error. The nav_play button is stored in navCaption.
    view = Utils.findRequiredView(source, R.id.nav_play, "field 'navCaption' and method 'navigateToPlay'");
    target.navCaption = Utils.castView(view, R.id.nav_play, "field 'navCaption'", RadioButton.class);
    navPlayView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click has been
    // reset, so rapid repeated taps usually navigate once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.navigateToPlay();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_control, "field 'navControl' and method 'navigateToControl'");
    target.navControl = Utils.castView(view, R.id.nav_control, "field 'navControl'", RadioButton.class);
    navControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.navigateToControl();
      }
    });
    // The nav_device button calls navigateToPrint.
    view = Utils.findRequiredView(source, R.id.nav_device, "field 'navDevice' and method 'navigateToPrint'");
    target.navDevice = Utils.castView(view, R.id.nav_device, "field 'navDevice'", RadioButton.class);
    navDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.navigateToPrint();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_home, "field 'navDiscovery' and method 'navigateToHome'");
    target.navDiscovery = Utils.castView(view, R.id.nav_home, "field 'navDiscovery'", RadioButton.class);
    navHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.navigateToHome();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_studyplan, "field 'navSchedule' and method 'navigateToStudyPlan'");
    target.navSchedule = Utils.castView(view, R.id.nav_studyplan, "field 'navSchedule'", RadioButton.class);
    navStudyPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.navigateToStudyPlan();
      }
    });
    // navView only gets a field and no click handler, so unbind has no listener to detach for it.
    target.navView = Utils.findRequiredView(source, R.id.nav_layout, "field 'navView'");
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navCaption = null;
    target.navControl = null;
    target.navDevice = null;
    target.navDiscovery = null;
    target.navSchedule = null;
    target.navView = null;

    // Removing the listeners drops the anonymous listeners that hold the activity, so these views
    // no longer keep it reachable.
    navPlayView.setOnClickListener(null);
    navPlayView = null;
    navControlView.setOnClickListener(null);
    navControlView = null;
    navDeviceView.setOnClickListener(null);
    navDeviceView = null;
    navHomeView.setOnClickListener(null);
    navHomeView = null;
    navStudyPlanView.setOnClickListener(null);
    navStudyPlanView = null;
  }
}
