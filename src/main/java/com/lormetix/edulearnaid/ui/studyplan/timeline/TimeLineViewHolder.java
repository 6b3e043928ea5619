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
        // mTimelineView must be filled in before initLine, which needs it; it and tvMusicName are
        // looked up by hand right after binding.
        ButterKnife.bind(this, itemView);
        tvMusicName = itemView.findViewById(R.id.tv008);
        mTimelineView = itemView.findViewById(R.id.time_marker);
        mTimelineView.initLine(viewType);
    }

}
