/*
 * Binds a ControlFragment to its inflated layout: the constructor stores four widgets in the
 * fragment's fields and attaches click handlers to eleven other views, each handler forwarding to
 * one fragment method. Those eleven views are kept in this object's own fields, because the
 * fragment does not hold them and unbind needs them to remove the listeners. unbind reverses the
 * work, and it may run only once.
 */
package com.lormetix.edulearnaid.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.ui.widget.TwoImageButton;

public class ControlFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which clears it so that a second unbind call can be
   * detected.
   */
  private ControlFragment target;

  /**
   * Each of these view fields holds one view that has a click handler, so that unbind can detach
   * the listener later; the fragment never sees these fields.
   */
  private View choiseBtn;

  private View fl001;

  private View standbyBtn;

  private View modeBtn;

  private View lockBtn;

  private View muteBtn;

  private View play33;

  private View play22;

  private View playPauseBtn;

  private View repeatBtn;

  private View timeBtn;

  /**
   * source is the root view to search. ButterKnife's lookups throw if an id is missing or the view
   * has the wrong type, so a field is never left null; the quoted string only names the target in
   * that error message.
   */
  public ControlFragment_ViewBinding(final ControlFragment target, View source) {
    this.target = target;

    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", TextView.class);
    target.volumnBtn = Utils.findRequiredViewAsType(source, R.id.volumn_btn, "field 'volumnBtn'", TwoImageButton.class);
    target.slow11Btn = Utils.findRequiredViewAsType(source, R.id.play11, "field 'slow11Btn'", ImageButton.class);
    target.fast44Btn = Utils.findRequiredViewAsType(source, R.id.play44, "field 'fast44Btn'", ImageButton.class);
    // The local variable view is reused for every click-bound view below; each result is copied
    // into its own field before the next lookup overwrites it.
    View view = Utils.findRequiredView(source, R.id.choise_btn, "method 'navigateToDigitChoice'");
    choiseBtn = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap calls the fragment method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateToDigitChoice();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl001, "method 'onScan'");
    fl001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScan();
      }
    });
    view = Utils.findRequiredView(source, R.id.standby_btn, "method 'onStandbyClick'");
    standbyBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStandbyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mode_btn, "method 'onModelick'");
    modeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModelick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lock_btn, "method 'onLockClick'");
    lockBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLockClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mute_btn, "method 'onMuteClick'");
    muteBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMuteClick();
      }
    });
    // The id play33 is wired to onNext and play22 to onPrevious; the ids alone do not show this
    // pairing.
    view = Utils.findRequiredView(source, R.id.play33, "method 'onNext'");
    play33 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.play22, "method 'onPrevious'");
    play22 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrevious();
      }
    });
    view = Utils.findRequiredView(source, R.id.play_pause_btn, "method 'onPlayPauseClick'");
    playPauseBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayPauseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.repeat_btn, "method 'onRepeatClick'");
    repeatBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRepeatClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.time_btn, "method 'onTime'");
    timeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTime();
      }
    });
  }

  /**
   * Reads and clears target first, so a repeat call throws IllegalStateException instead of
   * working on fields that are already null. It then clears the fragment's widget fields and
   * detaches every listener, because the anonymous listeners capture the fragment.
   */
  @Override
  public void unbind() {
    ControlFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEdit = null;
    target.volumnBtn = null;
    target.slow11Btn = null;
    target.fast44Btn = null;

    // Each listener is removed before its field is set to null, since that field is this object's
    // only handle on the view.
    choiseBtn.setOnClickListener(null);
    choiseBtn = null;
    fl001.setOnClickListener(null);
    fl001 = null;
    standbyBtn.setOnClickListener(null);
    standbyBtn = null;
    modeBtn.setOnClickListener(null);
    modeBtn = null;
    lockBtn.setOnClickListener(null);
    lockBtn = null;
    muteBtn.setOnClickListener(null);
    muteBtn = null;
    play33.setOnClickListener(null);
    play33 = null;
    play22.setOnClickListener(null);
    play22 = null;
    playPauseBtn.setOnClickListener(null);
    playPauseBtn = null;
    repeatBtn.setOnClickListener(null);
    repeatBtn = null;
    timeBtn.setOnClickListener(null);
    timeBtn = null;
  }
}
