/*
 * Binds the views of a MenuPlanFragment root to the fragment's fields and attaches click handlers
 * that forward to fragment methods. The constructor looks up every view by resource id and fails
 * at once if one is missing or of the wrong class, and unbind reverses that work. The binding
 * keeps its own reference to each clickable view, because the target's fields are cleared before
 * the listeners are detached and two of those views are never stored on the target. unbind may run
 * only once.
 */
package com.lormetix.edulearnaid.function.studyplan;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetix.edulearnaid.R;

public class MenuPlanFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and a null value marks the binding as already
   * cleared.
   */
  private MenuPlanFragment target;

  /**
   * These six views each carry a click listener and are kept here so unbind can still remove it
   * after the target's fields have been nulled.
   */
  private View linearLayoutTaoView;

  private View linearLayoutRandomView;

  private View linearLayoutPlanView;

  private View textViewNextListView;

  private View addBtnView;

  private View qrView;

  /**
   * source must be the layout root containing every id looked up below; a missing id throws
   * IllegalStateException naming the quoted field or method, and a view of another class fails the
   * cast the same way.
   */
  public MenuPlanFragment_ViewBinding(final MenuPlanFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerViewWeek = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerViewWeek'", RecyclerView.class);
    target.recyclerViewRandom = Utils.findRequiredViewAsType(source, R.id.recycler_view2, "field 'recyclerViewRandom'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.lc1001, "field 'linearLayoutTao' and method 'goTaoBaoShop'");
    target.linearLayoutTao = Utils.castView(view, R.id.lc1001, "field 'linearLayoutTao'", LinearLayout.class);
    linearLayoutTaoView = view;
    // The debouncing listener drops clicks that land before the main thread re-enables it, so a
    // fast double tap calls the fragment method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goTaoBaoShop();
      }
    });
    view = Utils.findRequiredView(source, R.id.lc1002, "field 'linearLayoutRandom' and method 'openRandomPlan'");
    target.linearLayoutRandom = Utils.castView(view, R.id.lc1002, "field 'linearLayoutRandom'", LinearLayout.class);
    linearLayoutRandomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openRandomPlan();
      }
    });
    view = Utils.findRequiredView(source, R.id.lc1003, "field 'linearLayoutPlan' and method 'openWeekPlan'");
    target.linearLayoutPlan = Utils.castView(view, R.id.lc1003, "field 'linearLayoutPlan'", LinearLayout.class);
    linearLayoutPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openWeekPlan();
      }
    });
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.iv1000, "field 'imageView1'", ImageView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.iv1001, "field 'imageView2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv009, "field 'textViewNextList' and method 'changeNextList'");
    target.textViewNextList = Utils.castView(view, R.id.tv009, "field 'textViewNextList'", TextView.class);
    textViewNextListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeNextList();
      }
    });
    target.tvGettingStudyPlan = Utils.findRequiredViewAsType(source, R.id.tv105, "field 'tvGettingStudyPlan'", TextView.class);
    // add_btn and fl001 get only a click handler and no fragment field, so these local fields are
    // the only references unbind has to them.
    view = Utils.findRequiredView(source, R.id.add_btn, "method 'onAddClick'");
    addBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl001, "method 'qr'");
    qrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qr();
      }
    });
  }

  @Override
  public void unbind() {
    MenuPlanFragment target = this.target;
    // A second unbind throws here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewWeek = null;
    target.recyclerViewRandom = null;
    target.progressBar = null;
    target.linearLayoutTao = null;
    target.linearLayoutRandom = null;
    target.linearLayoutPlan = null;
    target.imageView1 = null;
    target.imageView2 = null;
    target.textViewNextList = null;
    target.tvGettingStudyPlan = null;

    // Removing each listener drops the anonymous classes that capture target, so the views no
    // longer keep the fragment reachable.
    linearLayoutTaoView.setOnClickListener(null);
    linearLayoutTaoView = null;
    linearLayoutRandomView.setOnClickListener(null);
    linearLayoutRandomView = null;
    linearLayoutPlanView.setOnClickListener(null);
    linearLayoutPlanView = null;
    textViewNextListView.setOnClickListener(null);
    textViewNextListView = null;
    addBtnView.setOnClickListener(null);
    addBtnView = null;
    qrView.setOnClickListener(null);
    qrView = null;
  }
}
