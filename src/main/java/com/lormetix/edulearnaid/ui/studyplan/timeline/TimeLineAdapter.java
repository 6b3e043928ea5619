/*
 * Binds a list of ContentRandom items to timeline rows in a RecyclerView, showing each item's name
 * and a marker whose drawable and text colour follow the item's status. Each row's view type comes
 * from its position and the item count through TimelineView, and onCreateViewHolder passes it to
 * TimeLineViewHolder so the row can draw the right line shape. Row clicks are forwarded to an
 * optional OnItemClickListener along with the position, the item, the whole list and the holder.
 */
package com.lormetix.edulearnaid.ui.studyplan.timeline;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.model.ContentRandom;
import com.lormetix.edulearnaid.ui.studyplan.timeline.model.OrderStatus;
import com.lormetix.edulearnaid.ui.studyplan.timeline.model.Orientation;
import com.lormetix.edulearnaid.ui.studyplan.timeline.utils.VectorDrawableUtils;
import com.github.vipulasri.timelineview.TimelineView;

import java.util.ArrayList;
import java.util.List;

public class TimeLineAdapter extends RecyclerView.Adapter<TimeLineViewHolder> {

    private Orientation mOrientation;
    private boolean mWithLinePadding;
    private List<ContentRandom> contentRandoms = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener onItemClickListener;


    public TimeLineAdapter(List<ContentRandom> feedList, Orientation orientation,
                           boolean withLinePadding) {
        // The caller's list itself is kept, so addItem changes that same list.
        contentRandoms = feedList;
        mOrientation = orientation;
        mWithLinePadding = withLinePadding;
    }

    public void addItem(int position, ContentRandom data) {
        // Position must lie between 0 and the current size, or List.add throws.
        contentRandoms.add(position, data);
        notifyItemInserted(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The line type depends on where the row sits, so the first and last rows get different
        // types from the middle ones.
        return TimelineView.getTimeLineViewType(position, getItemCount());
    }

    @Override
    public TimeLineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cached here for onBindViewHolder, which needs it to load drawables and colours.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_timeline_random_music, parent, false);
        return new TimeLineViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(TimeLineViewHolder holder, int position) {
        final ContentRandom content = contentRandoms.get(position);

        // A new listener is made on each bind, holding the position and item current at bind time.
        holder.itemView.setOnClickListener(new MyOnClickListener(position, contentRandoms.get(position) , contentRandoms ,holder));

        // For any other orientation this method leaves the row's text and marker as they are.
        if (mOrientation == Orientation.VERTICAL) {

            holder.tvMusicName.setText(contentRandoms.get(position).getContent().getName());

            if (content.getmStatus() == OrderStatus.INACTIVE) {
                holder.mTimelineView.setMarker(VectorDrawableUtils.getDrawable(mContext, R.drawable.ic_marker_inactive, R.color.font_grey));
                holder.tvMusicName.setTextColor(Color.parseColor("#000000"));
            } else if (content.getmStatus() == OrderStatus.ACTIVE) {
                holder.mTimelineView.setMarker(VectorDrawableUtils.getDrawable(mContext, R.drawable.ic_marker_active, R.color.lt_color_red_1));
                holder.tvMusicName.setTextColor(Color.parseColor("#D81B60"));
            } else {
                // Statuses other than INACTIVE and ACTIVE get the default marker tinted grey.
                holder.mTimelineView.setMarker(ContextCompat.getDrawable(mContext, R.drawable.ic_marker), ContextCompat.getColor(mContext, R.color.font_grey));
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (contentRandoms != null ? contentRandoms.size() : 0);
    }

    private class MyOnClickListener implements View.OnClickListener {
        private int position;
        private ContentRandom data;
        private List<ContentRandom> contentList;
        TimeLineViewHolder holder;

        private MyOnClickListener(int position, ContentRandom data, List<ContentRandom> contentList, TimeLineViewHolder timeLineViewHolder) {
            this.position = position;
            this.data = data;
            this.contentList = contentList;
            this.holder = timeLineViewHolder;
        }

        @Override
        public void onClick(View v) {
            // With no listener set, clicks are ignored.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v,position , data ,contentList ,holder );
            }
        }
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position, ContentRandom data, List<ContentRandom> data1, TimeLineViewHolder data2);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
