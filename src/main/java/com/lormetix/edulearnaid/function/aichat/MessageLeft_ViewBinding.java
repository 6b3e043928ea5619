/*
 * Binds MessageLeft's annotated fields to views looked up by id in a source view. It routes clicks
 * on the expand toggle to onExpandClick through a debouncing listener. unbind clears those fields
 * and the listener and may run only once.
 */
package com.lormetix.edulearnaid.function.aichat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetix.edulearnaid.R;

public class MessageLeft_ViewBinding implements Unbinder {
    private MessageLeft target;

    private View expandedView;

    public MessageLeft_ViewBinding(MessageLeft target) {
        // MessageLeft is itself the view, so it serves as both target and source.
        this(target, target);
    }

    public MessageLeft_ViewBinding(final com.lormetix.edulearnaid.function.aichat.MessageLeft target, View source) {
        this.target = target;
        target.mMusicList = Utils.findRequiredViewAsType(source, R.id.music_list, "field 'mMusicList'", LinearLayout.class);
        target.mMusicLL = Utils.findRequiredViewAsType(source, R.id.music, "field 'mMusicLL'", LinearLayout.class);
        View view;
        // A required lookup throws if the id is missing from the inflated layout.
        view = Utils.findRequiredView(source, R.id.expanded, "field 'mExpanded' and method 'onExpandClick'");
        target.mExpanded = Utils.castView(view, R.id.expanded, "field 'mExpanded'", TextView.class);
        // Kept so that unbind can remove the click listener later.
        expandedView = view;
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
        com.lormetix.edulearnaid.function.aichat.MessageLeft target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMusicList = null;
        target.mMusicLL = null;
        target.mExpanded = null;
        target.mMusicAuthor = null;
        target.mMusicName = null;


        expandedView.setOnClickListener(null);
        expandedView = null;

    }
}
