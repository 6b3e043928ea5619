/*
 * Shows a mixed list of StudyPlanItem rows, with week title rows and plan rows. Each row's view
 * type is the item's own type value, and that value picks both the view that is built and how it
 * is bound.
 */
package com.lormetix.edulearnaid.function.studyplan;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetix.edulearnaid.function.widget.IAdapterView;
import com.lormetix.edulearnaid.function.widget.ListAdapter;

import java.util.List;

public class StudyPlanRecyclerAdapter extends ListAdapter<StudyPlanItem, IAdapterView> {

    /**
     * Context kept for building row views; createView uses it instead of the context passed in.
     */
    public Context mContext;

    public StudyPlanRecyclerAdapter(@NonNull Context context, @Nullable List<StudyPlanItem> list) {
        super(context, list);
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's type value itself serves as the RecyclerView view type, so TYPE_TITLE and
        // TYPE_STUDYPLAN map directly to view types.
        StudyPlanItem item = getData().get(position);

        return item.getType();
    }

    @Override
    protected IAdapterView createView(Context context, int type) {
        IAdapterView view;

        // Only TYPE_TITLE gets a week header view; any other type value gets a plan row view.
        if (type == StudyPlanItem.TYPE_TITLE) {
            view = new StudyPlanItemWeekView(mContext);
        } else {
            view = new StudyPlanItem2View(mContext);
        }

        return view;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecyclerView.ViewHolder) {
            // Title rows are bound with just the item's week number; every other row is given the
            // whole item.
            if (StudyPlanItem.TYPE_TITLE == getData().get(position).getType()) {
                ((StudyPlanItemWeekView) holder.itemView).bind(getData().get(position).getWeek(), position);
            } else {
                ((StudyPlanItem2View) holder.itemView).bind(getData().get(position), position);
            }
        }

    }

    /**
     * Counts only plan rows and skips title rows: three plans under two week headers give 3. A
     * null list gives 0.
     */
    public int getStudyPlans() {
        List<StudyPlanItem> items = getData();
        if (items == null) {
            return 0;
        }
        int count = 0;
        for (StudyPlanItem item : getData()) {
            if (item.getType() == StudyPlanItem.TYPE_STUDYPLAN) {
                ++count;
            }
        }
        return count;
    }
}
