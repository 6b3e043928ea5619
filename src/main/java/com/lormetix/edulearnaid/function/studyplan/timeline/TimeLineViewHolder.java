/*
 * Holds a timeline row's name text and marker view. ButterKnife.bind assigns mTimelineView through
 * TimeLineViewHolder_ViewBinding.
 */
package com.lormetix.edulearnaid.function.studyplan.timeline;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lormetix.edulearnaid.R;
import com.github.vipulasri.timelineview.TimelineView;

public class TimeLineViewHolder extends RecyclerView.ViewHolder {

    TextView tvMusicName;
    public TimelineView mTimelineView;
    public TimeLineViewHolder(View itemView , int viewType) {
        super(itemView);
        ButterKnife.bind(this,itemView);
        tvMusicName =  itemView.findViewById(R.id.tv008);
        // Must run after ButterKnife.bind, because mTimelineView is null until the binding assigns
        // it.
        mTimelineView.initLine(viewType);
    }



}
