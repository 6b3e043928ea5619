package com.lormetix.edulearnaid.ui.studyplan.timeline;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lormetix.edulearnaid.R;
import com.github.vipulasri.timelineview.TimelineView;

public class TimeLineViewHolder extends RecyclerView.ViewHolder   {

    public TimelineView mTimelineView;
    TextView tvMusicName;

    public TimeLineViewHolder(View itemView, int viewType) {
        super(itemView);
        // Binding must come before initLine, which needs mTimelineView filled in; tvMusicName is
        // looked up by hand right after.
        ButterKnife.bind(this, itemView);
        tvMusicName = itemView.findViewById(R.id.tv008);
        mTimelineView.initLine(viewType);
    }

}
