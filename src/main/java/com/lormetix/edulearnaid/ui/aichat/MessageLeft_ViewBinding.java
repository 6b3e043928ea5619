/*
 * Fills MessageLeft's view fields by looking up required children of source by id and casting
 * them. It routes clicks on the expanded label to onExpandClick through a debouncing listener.
 * unbind undoes both and may run only once.
 */
package com.lormetix.edulearnaid.ui.aichat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetix.edulearnaid.R;

public class MessageLeft_ViewBinding implements Unbinder {
  private MessageLeft target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View view7f090112;

  public MessageLeft_ViewBinding(MessageLeft target) {
    // Uses the row itself as the view to search.
    this(target, target);
  }

  public MessageLeft_ViewBinding(final MessageLeft target, View source) {
    this.target = target;

    // Each required lookup fails with the quoted field description when the id is missing or names
    // a view of another type.
    target.mMusicList = Utils.findRequiredViewAsType(source, R.id.music_list, "field 'mMusicList'", LinearLayout.class);
    target.mMusicLL = Utils.findRequiredViewAsType(source, R.id.music, "field 'mMusicLL'", LinearLayout.class);
    View view = Utils.findRequiredView(source, R.id.expanded, "field 'mExpanded' and method 'onExpandClick'");
    target.mExpanded = Utils.castView(view, R.id.expanded, "field 'mExpanded'", TextView.class);
    view7f090112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExpandClick();
      }
    });
    target.mMusicAuthor = Utils.findRequiredViewAsType(source, R.id.first_music_author, "field 'mMusicAuthor'", TextView.class);
    target.mMusicName = Utils.findRequiredViewAsType(source, R.id.first_music_name, "field 'mMusicName'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageLeft target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMusicList = null;
    target.mMusicLL = null;
    target.mExpanded = null;
    target.mMusicAuthor = null;
    target.mMusicName = null;

    view7f090112.setOnClickListener(null);
    view7f090112 = null;
  }
}
