/*
 * Connects HomeFragment to the views of its inflated layout. The constructor looks up twenty-two
 * views by id, stores two of them in the fragment's TextView fields, and gives each one a
 * debounced click listener that calls a no-argument fragment method. unbind undoes this in the
 * same order: it nulls the two fragment fields and detaches every listener. The private View
 * fields exist only so unbind can reach the views. Each instance can be unbound once, because
 * unbind clears target and a second call throws.
 */
package com.lormetix.edulearnaid.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetix.edulearnaid.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the bindings. It is non-null from construction until the first
   * unbind, and its null value is what marks this binder as already cleared.
   */
  private HomeFragment target;

  /**
   * The same view object is also stored in target.searchEdit. This copy is kept so unbind can
   * remove the listener even though the fragment's field is nulled separately.
   */
  private View searchEditClickView;

  private View currentDeviceTypeClickView;

  /**
   * This and the following View fields hold views the fragment has no field for. Without them,
   * unbind could not reach those views to detach their listeners.
   */
  private View navChineseClassicsView;

  private View navForeignClassicsView;

  private View navEnglishStarterView;

  private View navStoryView;

  private View navEncyclopaediaView;

  private View navPoetryView;

  private View navSongsAndChantsView;

  private View navChineseMusicView;

  private View navAge03View;

  private View navAge0306View;

  private View navAge0613View;

  private View navAge13AboveView;

  private View mainControlItemView;

  private View mainCourseItemView;

  private View mainCaptionItemView;

  private View aiSpeakView;

  private View aiWebView;

  private View aiLocalView;

  private View currentDevicePanView;

  private View bambooControlView;

  /**
   * source is the root searched for every id. target is final because each anonymous listener
   * below captures it and calls back into it. If an id is missing from source, findRequiredView
   * throws IllegalStateException and construction stops part way, after the earlier views already
   * have their listeners.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // One local is reused for every lookup, and each view is copied into its own field before the
    // local is reassigned.
    View view;
    // The description string is used only in the exception message when R.id.search_edit is
    // missing, naming the field and method that needed it.
    view = Utils.findRequiredView(source, R.id.search_edit, "field 'searchEdit' and method 'onSearchClick'");
    // castView checks that the found view is a TextView, throwing IllegalStateException with the
    // description if it is not, before assigning it to the fragment's field.
    target.searchEdit = Utils.castView(view, R.id.search_edit, "field 'searchEdit'", TextView.class);
    searchEditClickView = view;
    // DebouncingOnClickListener passes a click to doClick, then ignores further clicks on
    // debounced views until the main thread runs its re-enable step. A fast double tap therefore
    // gives one onSearchClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is not forwarded; every handler called from this constructor takes
        // no arguments.
        target.onSearchClick();
      }
    });
    // This follows the same pattern as search_edit: the view is both a fragment field and a click
    // source.
    view = Utils.findRequiredView(source, R.id.current_device_type, "field 'currentDeviceType' and method 'onCurrentDeviceTypeClick'");
    target.currentDeviceType = Utils.castView(view, R.id.current_device_type, "field 'currentDeviceType'", TextView.class);
    currentDeviceTypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCurrentDeviceTypeClick();
      }
    });
    // From here on, views are bound for clicks only. No fragment field is set, so the description
    // names just the method.
    view = Utils.findRequiredView(source, R.id.nav_chinese_classics, "method 'onNavChineseClassicsClick'");
    navChineseClassicsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavChineseClassicsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_foreign_classics, "method 'onNavForeignClassicsClick'");
    navForeignClassicsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavForeignClassicsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_english_starter, "method 'onNavEnglishStarterClick'");
    navEnglishStarterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavEnglishStarterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_story, "method 'onNavStorylick'");
    navStoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavStorylick();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_encyclopaedia, "method 'onNavEncyclopaediaClick'");
    navEncyclopaediaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavEncyclopaediaClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_poetry, "method 'onNavPoetryClick'");
    navPoetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavPoetryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_songs_and_chants, "method 'onNavSongsAndChantsClick'");
    navSongsAndChantsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavSongsAndChantsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_chinese_music, "method 'onNavChineseMusicClick'");
    navChineseMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavChineseMusicClick();
      }
    });
    // Each of the four age views calls its own no-argument handler. Nothing here passes a range,
    // so the choice is carried entirely by which method runs.
    view = Utils.findRequiredView(source, R.id.nav_age_0_3, "method 'onNavAge03Click'");
    navAge03View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavAge03Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_age_3_6, "method 'onNavAge0306Click'");
    navAge0306View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavAge0306Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_age_6_13, "method 'onNavAge0613Click'");
    navAge0613View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavAge0613Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_age_13_above, "method 'onNavAge13AboveClick'");
    navAge13AboveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavAge13AboveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_control_item, "method 'onControlClick'");
    mainControlItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onControlClick();
      }
    });
    // Handler names need not follow the id: main_course_item calls onStudyPlanClick, and
    // current_device_pan below calls seekBlueTooth.
    view = Utils.findRequiredView(source, R.id.main_course_item, "method 'onStudyPlanClick'");
    mainCourseItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStudyPlanClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_caption_item, "method 'onCaptionClick'");
    mainCaptionItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCaptionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ai_speak, "method 'onAiSpeak'");
    aiSpeakView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAiSpeak();
      }
    });
    view = Utils.findRequiredView(source, R.id.ai_web, "method 'onAiWeb'");
    aiWebView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAiWeb();
      }
    });
    view = Utils.findRequiredView(source, R.id.ai_local, "method 'onAiLocal'");
    aiLocalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAiLocal();
      }
    });
    view = Utils.findRequiredView(source, R.id.current_device_pan, "method 'seekBlueTooth'");
    currentDevicePanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seekBlueTooth();
      }
    });
    view = Utils.findRequiredView(source, R.id.bamboo_control, "method 'changeBamboo'");
    bambooControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeBamboo();
      }
    });
  }

  /**
   * Releases what the constructor set up. The anonymous listeners hold target, so clearing them
   * stops the views from keeping the fragment reachable through this binder.
   */
  @Override
  public void unbind() {
    // Read into a local first so the field can be nulled before the fragment's fields are cleared.
    HomeFragment target = this.target;
    // A second unbind finds target already null and throws here with a clear message, instead of
    // failing later on the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the two views the constructor stored in the fragment are nulled there; the click-only
    // views never reached the fragment.
    target.searchEdit = null;
    target.currentDeviceType = null;

    // Each listener is removed before its field is nulled, because the field is this binder's only
    // reference to that view.
    searchEditClickView.setOnClickListener(null);
    searchEditClickView = null;
    currentDeviceTypeClickView.setOnClickListener(null);
    currentDeviceTypeClickView = null;
    navChineseClassicsView.setOnClickListener(null);
    navChineseClassicsView = null;
    navForeignClassicsView.setOnClickListener(null);
    navForeignClassicsView = null;
    navEnglishStarterView.setOnClickListener(null);
    navEnglishStarterView = null;
    navStoryView.setOnClickListener(null);
    navStoryView = null;
    navEncyclopaediaView.setOnClickListener(null);
    navEncyclopaediaView = null;
    navPoetryView.setOnClickListener(null);
    navPoetryView = null;
    navSongsAndChantsView.setOnClickListener(null);
    navSongsAndChantsView = null;
    navChineseMusicView.setOnClickListener(null);
    navChineseMusicView = null;
    navAge03View.setOnClickListener(null);
    navAge03View = null;
    navAge0306View.setOnClickListener(null);
    navAge0306View = null;
    navAge0613View.setOnClickListener(null);
    navAge0613View = null;
    navAge13AboveView.setOnClickListener(null);
    navAge13AboveView = null;
    mainControlItemView.setOnClickListener(null);
    mainControlItemView = null;
    mainCourseItemView.setOnClickListener(null);
    mainCourseItemView = null;
    mainCaptionItemView.setOnClickListener(null);
    mainCaptionItemView = null;
    aiSpeakView.setOnClickListener(null);
    aiSpeakView = null;
    aiWebView.setOnClickListener(null);
    aiWebView = null;
    aiLocalView.setOnClickListener(null);
    aiLocalView = null;
    currentDevicePanView.setOnClickListener(null);
    currentDevicePanView = null;
    // After this line every reference the binder held is null, so it keeps nothing of the fragment
    // or its layout.
    bambooControlView.setOnClickListener(null);
    bambooControlView = null;
  }
}
