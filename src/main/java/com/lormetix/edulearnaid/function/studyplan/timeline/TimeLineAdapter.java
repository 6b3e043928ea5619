/*
 * RecyclerView adapter that shows a list of ContentRandom items as a timeline of names, each with
 * a marker coloured by its status. getItemViewType asks TimelineView for a type based on the row's
 * position and the total count, and the view holder passes that type to initLine so the row draws
 * the right line ends. onBindViewHolder fills in the name and marker only when the orientation is
 * VERTICAL. It also attaches a click listener to each row that forwards the position, the item,
 * the whole list and the holder to the registered OnItemClickListener. addItem inserts into the
 * stored list and notifies the insertion.
 */
package com.lormetix.edulearnaid.function.studyplan.timeline;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.function.studyplan.timeline.model.OrderStatus;
import com.lormetix.edulearnaid.function.studyplan.timeline.model.Orientation;
import com.lormetix.edulearnaid.function.studyplan.timeline.utils.VectorDrawableUtils;
import com.lormetix.edulearnaid.model.ContentRandom;
import com.github.vipulasri.timelineview.TimelineView;

import java.util.ArrayList;
import java.util.List;

public class TimeLineAdapter extends RecyclerView.Adapter<TimeLineViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list reference, so addItem also
     * changes the caller's list.
     */
    private List<ContentRandom> contentRandoms = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    private Orientation mOrientation;
    private boolean mWithLinePadding;
    /**
     * Taken from the parent in onCreateViewHolder. RecyclerView creates a holder before it binds
     * one, so the context is set before onBindViewHolder uses it for drawables and colours.
     */
    private Context mContext;

    public TimeLineAdapter(List<ContentRandom> contentRandoms, Orientation orientation, boolean withLinePadding) {
        this.contentRandoms = contentRandoms;
        mOrientation = orientation;
        mWithLinePadding = withLinePadding;
    }

    /**
     * pos must be between 0 and the current size, or List.add throws IndexOutOfBoundsException.
     * Only the new row is announced to RecyclerView.
     */
    public void addItem(int pos, ContentRandom contentRandom) {
        contentRandoms.add(pos, contentRandom);
        notifyItemInserted(pos);
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on getItemCount, so the first and last rows get types that differ from
        // the middle rows, which lets their lines start or end at the marker.
        return TimelineView.getTimeLineViewType(position, getItemCount());
    }

    @NonNull
    @Override
    public TimeLineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_timeline_random_music, parent, false);

        return new TimeLineViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull TimeLineViewHolder holder, int position) {

        ContentRandom timeLineModel = contentRandoms.get(position);

        // A new listener is created on each bind and captures the position and item as they are at
        // that moment.
        holder.itemView.setOnClickListener(new MyOnClickListener(position, contentRandoms.get(position)
                , contentRandoms, holder));


        if (mOrientation == Orientation.VERTICAL) {

            holder.tvMusicName.setText(contentRandoms.get(position).getContent().getName());
            // INACTIVE gives a grey inactive marker with black text. ACTIVE gives a red active
            // marker with pink text. Any other status, which here can only be COMPLETED, gives the
            // plain marker tinted grey with black text.
            if (timeLineModel.getmStatus() == OrderStatus.INACTIVE) {
                holder.mTimelineView.setMarker(VectorDrawableUtils.getDrawable(mContext, R.drawable.ic_marker_inactive, R.color.font_grey));
                holder.tvMusicName.setTextColor(Color.parseColor("#000000"));
            } else if (timeLineModel.getmStatus() == OrderStatus.ACTIVE) {
                holder.mTimelineView.setMarker(VectorDrawableUtils.getDrawable(mContext, R.drawable.ic_marker_active, R.color.lt_color_red_1));
                holder.tvMusicName.setTextColor(Color.parseColor("#D81B60"));
            } else {
                holder.mTimelineView.setMarker(ContextCompat.getDrawable(mContext, R.drawable.ic_marker), ContextCompat.getColor(mContext, R.color.font_grey));
                holder.tvMusicName.setTextColor(Color.parseColor("#000000"));
            }
        }


    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return contentRandoms != null ? contentRandoms.size() : 0;
    }


    public interface OnItemClickListener {
        /**
         * Receives the clicked view plus the values captured at bind time, including the full
         * backing list and the row's holder.
         */
        void onItemClick(View view, int position, ContentRandom data, List<ContentRandom> dataList, TimeLineViewHolder viewHolder);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Holds the row data captured at bind time, so a click reports the values from the row's last
     * bind rather than looking them up again.
     */
    private class MyOnClickListener implements View.OnClickListener {

        private int position;
        private ContentRandom data;
        private List<ContentRandom> questionConstantList;
        TimeLineViewHolder holder;

        private MyOnClickListener(int position, ContentRandom data
                , List<ContentRandom> questionConstantList,TimeLineViewHolder holder) {
            this.position = position;
            this.data = data;
            this.questionConstantList = questionConstantList;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position, data, questionConstantList,holder);
            }

        }


    }
}
