/*
 * Connects the home screen's layout to a HomeFragment. The constructor looks up each view by
 * resource id in the given root and stores eight of them in the fragment's fields. It also
 * attaches debounced click listeners to twenty-two views, and each listener calls one handler
 * method on the fragment. Each clicked view is also kept in a field of this binder so that unbind
 * can later detach its listener. Build one binder per inflated layout and call unbind once, when
 * that layout is discarded.
 */
package com.lormetix.edulearnaid.function.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetix.edulearnaid.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views and the click calls. Unbind sets this to null, which is
   * how a second unbind is detected.
   */
  private HomeFragment target;

  /**
   * Holds search_edit only so unbind can remove its listener. Each of the ClickView fields below
   * plays the same role for one clickable id.
   */
  private View searchEditClickView;

  private View currentDeviceTypeClickView;

  private View aiLocalClickView;

  private View aiStereoClickView;

  private View navChineseClassicsClickView;

  private View navForeignClassicsClickView;

  private View navEnglishStarterClickView;

  private View navStoryClickView;

  private View navEncyclopaediaClickView;

  private View navPoetryClickView;

  private View navSongsAndChantsClickView;

  private View navChineseMusicClickView;

  private View navAge03ClickView;

  private View navAge0306ClickView;

  private View navAge0613ClickView;

  private View navAge13AboveClickView;

  private View mainControlItemClickView;

  private View mainCourseItemClickView;

  private View mainCaptionItemClickView;

  private View aiSpeakClickView;

  private View aiWebClickView;

  private View currentDevicePanClickView;

  /**
   * Every lookup here uses findRequiredView or findRequiredViewAsType. These throw
   * IllegalStateException, quoting the description string, when the id is absent from source. A
   * layout that lacks any of these ids therefore fails while binding, not later on a click.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // A single local is reused for every lookup. Each step takes what it needs from it before the
    // next lookup overwrites it.
    View view;
    // search_edit is both a field and a click target. The same View object is cast to TextView for
    // the fragment, then remembered here and given the listener.
    view = Utils.findRequiredView(source, R.id.search_edit, "field 'searchEdit' and method 'onSearchClick'");
    // castView throws IllegalStateException if the view found is not a TextView. A layout change
    // to another widget type fails here.
    target.searchEdit = Utils.castView(view, R.id.search_edit, "field 'searchEdit'", TextView.class);
    searchEditClickView = view;
    // ButterKnife's DebouncingOnClickListener turns clicking off after a click and posts a task
    // that turns it back on. A second tap on any debounced view before that task runs is dropped,
    // so a quick double tap reaches onSearchClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener calls the final constructor parameter, not this.target. Removing the
        // listener in unbind is what stops these calls.
        target.onSearchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.current_device_type, "field 'currentDeviceType' and method 'onCurrentDeviceTypeClick'");
    target.currentDeviceType = Utils.castView(view, R.id.current_device_type, "field 'currentDeviceType'", TextView.class);
    currentDeviceTypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCurrentDeviceTypeClick();
      }
    });
    // ai_local must be a FrameLayout. It becomes the fragment's localLayout, and a click on it
    // calls onAiLocal.
    view = Utils.findRequiredView(source, R.id.ai_local, "field 'localLayout' and method 'onAiLocal'");
    target.localLayout = Utils.castView(view, R.id.ai_local, "field 'localLayout'", FrameLayout.class);
    aiLocalClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAiLocal();
      }
    });
    // Same pattern as ai_local: ai_stereo is stored as stereoLayout, and a click calls onStereo.
    view = Utils.findRequiredView(source, R.id.ai_stereo, "field 'stereoLayout' and method 'onStereo'");
    target.stereoLayout = Utils.castView(view, R.id.ai_stereo, "field 'stereoLayout'", FrameLayout.class);
    aiStereoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStereo();
      }
    });
    // These four views are stored as fields only and get no listener. They have no ClickView
    // field, so unbind only sets them to null.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", ScrollView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'frameLayout'", FrameLayout.class);
    target.aiSpeakTextView = Utils.findRequiredViewAsType(source, R.id.ai_speak_text, "field 'aiSpeakTextView'", TextView.class);
    target.aiSpeakArrowView = Utils.findRequiredViewAsType(source, R.id.ai_speak_arrow, "field 'aiSpeakArrowView'", ImageView.class);
    // From here on each view is click-only. The fragment gets no field for it, only a call to its
    // handler.
    view = Utils.findRequiredView(source, R.id.nav_chinese_classics, "method 'onNavChineseClassicsClick'");
    navChineseClassicsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavChineseClassicsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_foreign_classics, "method 'onNavForeignClassicsClick'");
    navForeignClassicsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavForeignClassicsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_english_starter, "method 'onNavEnglishStarterClick'");
    navEnglishStarterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavEnglishStarterClick();
      }
    });
    // nav_story forwards to onNavStorylick, the same name the description string uses. A renamed
    // handler must be renamed in both places.
    view = Utils.findRequiredView(source, R.id.nav_story, "method 'onNavStorylick'");
    navStoryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavStorylick();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_encyclopaedia, "method 'onNavEncyclopaediaClick'");
    navEncyclopaediaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavEncyclopaediaClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_poetry, "method 'onNavPoetryClick'");
    navPoetryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavPoetryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_songs_and_chants, "method 'onNavSongsAndChantsClick'");
    navSongsAndChantsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavSongsAndChantsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_chinese_music, "method 'onNavChineseMusicClick'");
    navChineseMusicClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavChineseMusicClick();
      }
    });
    // The four age-range entries follow the same pattern, each calling its own handler.
    view = Utils.findRequiredView(source, R.id.nav_age_0_3, "method 'onNavAge03Click'");
    navAge03ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavAge03Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_age_3_6, "method 'onNavAge0306Click'");
    navAge0306ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavAge0306Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_age_6_13, "method 'onNavAge0613Click'");
    navAge0613ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavAge0613Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_age_13_above, "method 'onNavAge13AboveClick'");
    navAge13AboveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavAge13AboveClick();
      }
    });
    // The main_* items are click-only too. Their handler names do not follow the id names.
    view = Utils.findRequiredView(source, R.id.main_control_item, "method 'onControlClick'");
    mainControlItemClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onControlClick();
      }
    });
    // main_course_item calls onStudyPlanClick, not a method named after the id.
    view = Utils.findRequiredView(source, R.id.main_course_item, "method 'onStudyPlanClick'");
    mainCourseItemClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStudyPlanClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_caption_item, "method 'onCaptionClick'");
    mainCaptionItemClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCaptionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ai_speak, "method 'onAiSpeak'");
    aiSpeakClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAiSpeak();
      }
    });
    view = Utils.findRequiredView(source, R.id.ai_web, "method 'onAiWeb'");
    aiWebClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAiWeb();
      }
    });
    // current_device_pan is the last binding. A click on it calls seekBlueTooth.
    view = Utils.findRequiredView(source, R.id.current_device_pan, "method 'seekBlueTooth'");
    currentDevicePanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seekBlueTooth();
      }
    });
  }

  /**
   * Sets this.target to null first, so a second call throws "Bindings already cleared.". It then
   * sets the eight fragment fields to null and detaches all twenty-two click listeners.
   */
  @Override
  public void unbind() {
    // A local copy is needed because this.target is cleared on the next line, while the fragment's
    // fields still have to be reset.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the eight fields the constructor assigned are reset. The click-only views never had
    // fragment fields.
    target.searchEdit = null;
    target.currentDeviceType = null;
    target.localLayout = null;
    target.stereoLayout = null;
    target.mainLayout = null;
    target.frameLayout = null;
    target.aiSpeakTextView = null;
    target.aiSpeakArrowView = null;

    // Each listener captures the fragment. Removing it before dropping the reference means the
    // view no longer holds the fragment.
    searchEditClickView.setOnClickListener(null);
    searchEditClickView = null;
    currentDeviceTypeClickView.setOnClickListener(null);
    currentDeviceTypeClickView = null;
    aiLocalClickView.setOnClickListener(null);
    aiLocalClickView = null;
    aiStereoClickView.setOnClickListener(null);
    aiStereoClickView = null;
    navChineseClassicsClickView.setOnClickListener(null);
    navChineseClassicsClickView = null;
    navForeignClassicsClickView.setOnClickListener(null);
    navForeignClassicsClickView = null;
    navEnglishStarterClickView.setOnClickListener(null);
    navEnglishStarterClickView = null;
    navStoryClickView.setOnClickListener(null);
    navStoryClickView = null;
    navEncyclopaediaClickView.setOnClickListener(null);
    navEncyclopaediaClickView = null;
    navPoetryClickView.setOnClickListener(null);
    navPoetryClickView = null;
    navSongsAndChantsClickView.setOnClickListener(null);
    navSongsAndChantsClickView = null;
    navChineseMusicClickView.setOnClickListener(null);
    navChineseMusicClickView = null;
    navAge03ClickView.setOnClickListener(null);
    navAge03ClickView = null;
    navAge0306ClickView.setOnClickListener(null);
    navAge0306ClickView = null;
    navAge0613ClickView.setOnClickListener(null);
    navAge0613ClickView = null;
    navAge13AboveClickView.setOnClickListener(null);
    navAge13AboveClickView = null;
    mainControlItemClickView.setOnClickListener(null);
    mainControlItemClickView = null;
    mainCourseItemClickView.setOnClickListener(null);
    mainCourseItemClickView = null;
    mainCaptionItemClickView.setOnClickListener(null);
    mainCaptionItemClickView = null;
    aiSpeakClickView.setOnClickListener(null);
    aiSpeakClickView = null;
    aiWebClickView.setOnClickListener(null);
    aiWebClickView = null;
    currentDevicePanClickView.setOnClickListener(null);
    currentDevicePanClickView = null;
  }
}
