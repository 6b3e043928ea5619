/*
 * Binds ControlFragment's view fields from its layout and wires twenty clickable views to its
 * handler methods. The constructor does one lookup per view, and a missing id or a view of the
 * wrong type throws at bind time. Each clickable view is kept in a field of this class only so
 * that unbind can later remove its listener. unbind then clears every view field it set on the
 * fragment and every listener it attached, and a second unbind throws.
 */
package com.lormetix.edulearnaid.function.control;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.function.widget.TwoImageButton;

public class ControlFragment_ViewBinding implements Unbinder {
  private ControlFragment target;

  /**
   * One field per clickable view, twenty in all, each assigned once in the constructor and nulled
   * in unbind.
   */
  private View view7f090243;

  private View view7f0900aa;

  private View view7f09011e;

  private View view7f09026d;

  private View view7f090095;

  private View view7f090196;

  private View view7f09017e;

  private View view7f0901b6;

  private View view7f0901b4;

  private View view7f090141;

  private View view7f090204;

  private View view7f09021f;

  private View view7f09021d;

  private View view7f090029;

  private View view7f090252;

  private View view7f090191;

  private View view7f0902c3;

  private View view7f0902c7;

  private View view7f0902c6;

  private View view7f09012f;

  @UiThread
  public ControlFragment_ViewBinding(final ControlFragment target, View source) {
    this.target = target;

    View view;
    // search_edit is both a field and a click target. One lookup feeds castView, which checks that
    // it is a TextView, and also receives the listener.
    view = Utils.findRequiredView(source, R.id.search_edit, "field 'searchEdit' and method 'onSearchClick'");
    target.searchEdit = Utils.castView(view, R.id.search_edit, "field 'searchEdit'", TextView.class);
    view7f090243 = view;
    // Every listener here is a DebouncingOnClickListener, which filters rapid repeat taps before
    // calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClick();
      }
    });
    // These three must be TwoImageButton instances, or findRequiredViewAsType throws.
    target.volumnBtn = Utils.findRequiredViewAsType(source, R.id.volumn_btn, "field 'volumnBtn'", TwoImageButton.class);
    target.fastSlowBtn = Utils.findRequiredViewAsType(source, R.id.fast_slow_btn, "field 'fastSlowBtn'", TwoImageButton.class);
    target.previousNextBtn = Utils.findRequiredViewAsType(source, R.id.previous_next_btn, "field 'previousNextBtn'", TwoImageButton.class);
    // The following views are bound as plain View with no listener attached here, so any View
    // subclass with the right id satisfies them.
    target.muteView = Utils.findRequiredView(source, R.id.mute_layout, "field 'muteView'");
    target.mute1View = Utils.findRequiredView(source, R.id.mute1_layout, "field 'mute1View'");
    target.repeatView = Utils.findRequiredView(source, R.id.repeat_layout, "field 'repeatView'");
    target.repeat1View = Utils.findRequiredView(source, R.id.repeat1_layout, "field 'repeat1View'");
    target.captionView = Utils.findRequiredView(source, R.id.caption_layout, "field 'captionView'");
    target.lockView = Utils.findRequiredView(source, R.id.lock_layout, "field 'lockView'");
    target.choiseView = Utils.findRequiredView(source, R.id.choise_layout, "field 'choiseView'");
    target.row4View = Utils.findRequiredView(source, R.id.row4, "field 'row4View'");
    target.row5View = Utils.findRequiredView(source, R.id.row5, "field 'row5View'");
    target.oldTitleView = Utils.findRequiredView(source, R.id.old_title, "field 'oldTitleView'");
    target.newTitleView = Utils.findRequiredView(source, R.id.new_title, "field 'newTitleView'");
    // From here on, each view is looked up only to attach a listener, and the fragment gets no
    // field for it.
    view = Utils.findRequiredView(source, R.id.choise_btn, "method 'navigateToDigitChoice'");
    view7f0900aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navigateToDigitChoice();
      }
    });
    // fl001 is a required view like the rest, so a layout without it fails at bind time even
    // though only onScan uses it.
    view = Utils.findRequiredView(source, R.id.fl001, "method 'onScan'");
    view7f09011e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScan();
      }
    });
    view = Utils.findRequiredView(source, R.id.standby_btn, "method 'onStandbyClick'");
    view7f09026d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStandbyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.caption_btn, "method 'onCaptionClick'");
    view7f090095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCaptionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mode_btn, "method 'onModeClick'");
    view7f090196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onModeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lock_btn, "method 'onLockClick'");
    view7f09017e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLockClick();
      }
    });
    // mute_btn and mute1_btn each have their own handler, as repeat_btn and repeat1_btn do below.
    // Each pair also has a matching layout field bound above.
    view = Utils.findRequiredView(source, R.id.mute_btn, "method 'onMuteClick'");
    view7f0901b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMuteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mute1_btn, "method 'onMute1Click'");
    view7f0901b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMute1Click();
      }
    });
    // icon_back and go_back_btn are separate views with separate handlers, onBackClick and
    // onGoBackClick.
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'onBackClick'");
    view7f090141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.play_pause_btn, "method 'onPlayPauseClick'");
    view7f090204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayPauseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.repeat_btn, "method 'onRepeatClick'");
    view7f09021f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRepeatClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.repeat1_btn, "method 'onRepeat1Click'");
    view7f09021d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRepeat1Click();
      }
    });
    // ab_btn leads to onABClick, and setting137_btn to onSetting137Click.
    view = Utils.findRequiredView(source, R.id.ab_btn, "method 'onABClick'");
    view7f090029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onABClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting137_btn, "method 'onSetting137Click'");
    view7f090252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSetting137Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_btn, "method 'onMenuClick'");
    view7f090191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick();
      }
    });
    // time_btn, timer_on_btn and timer_off_btn each call a different handler: onTime, onTimerOn
    // and timerOff.
    view = Utils.findRequiredView(source, R.id.time_btn, "method 'onTime'");
    view7f0902c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.timer_on_btn, "method 'onTimerOn'");
    view7f0902c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTimerOn();
      }
    });
    view = Utils.findRequiredView(source, R.id.timer_off_btn, "method 'timerOff'");
    view7f0902c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.timerOff();
      }
    });
    view = Utils.findRequiredView(source, R.id.go_back_btn, "method 'onGoBackClick'");
    view7f09012f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fragment's fields be cleared after this.target has been nulled.
    ControlFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before any field is cleared, so the binding is marked cleared even if a later step
    // fails.
    this.target = null;

    // Clears the fifteen fragment fields set in the constructor, so the fragment no longer holds
    // the old views.
    target.searchEdit = null;
    target.volumnBtn = null;
    target.fastSlowBtn = null;
    target.previousNextBtn = null;
    target.muteView = null;
    target.mute1View = null;
    target.repeatView = null;
    target.repeat1View = null;
    target.captionView = null;
    target.lockView = null;
    target.choiseView = null;
    target.row4View = null;
    target.row5View = null;
    target.oldTitleView = null;
    target.newTitleView = null;

    // Each listener is removed before its field is nulled. The listeners capture the fragment, so
    // removing them drops the views' links back to it.
    view7f090243.setOnClickListener(null);
    view7f090243 = null;
    view7f0900aa.setOnClickListener(null);
    view7f0900aa = null;
    view7f09011e.setOnClickListener(null);
    view7f09011e = null;
    view7f09026d.setOnClickListener(null);
    view7f09026d = null;
    view7f090095.setOnClickListener(null);
    view7f090095 = null;
    view7f090196.setOnClickListener(null);
    view7f090196 = null;
    view7f09017e.setOnClickListener(null);
    view7f09017e = null;
    view7f0901b6.setOnClickListener(null);
    view7f0901b6 = null;
    view7f0901b4.setOnClickListener(null);
    view7f0901b4 = null;
    view7f090141.setOnClickListener(null);
    view7f090141 = null;
    view7f090204.setOnClickListener(null);
    view7f090204 = null;
    view7f09021f.setOnClickListener(null);
    view7f09021f = null;
    view7f09021d.setOnClickListener(null);
    view7f09021d = null;
    view7f090029.setOnClickListener(null);
    view7f090029 = null;
    view7f090252.setOnClickListener(null);
    view7f090252 = null;
    view7f090191.setOnClickListener(null);
    view7f090191 = null;
    view7f0902c3.setOnClickListener(null);
    view7f0902c3 = null;
    view7f0902c7.setOnClickListener(null);
    view7f0902c7 = null;
    view7f0902c6.setOnClickListener(null);
    view7f0902c6 = null;
    view7f09012f.setOnClickListener(null);
    view7f09012f = null;
  }
}
