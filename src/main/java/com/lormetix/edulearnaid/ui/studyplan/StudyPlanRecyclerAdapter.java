/*
 * Feeds a flat list of StudyPlanItem rows to a RecyclerView, where each item's type chooses
 * between a week header view and a plan entry view. getItemViewType reports the type, createView
 * builds the matching view, and onBindViewHolder casts the holder's itemView back to that class
 * and binds it. getStudyPlans counts only the plan entries and skips headers.
 */
package com.lormetix.edulearnaid.ui.studyplan;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.lormetix.edulearnaid.ui.widget.IAdapterView;
import com.lormetix.edulearnaid.ui.widget.ListAdapter;

import java.util.List;

public class StudyPlanRecyclerAdapter extends ListAdapter<StudyPlanItem, IAdapterView> {

    public Context mContext;

    public StudyPlanRecyclerAdapter(Context context, List<StudyPlanItem> data) {
        super(context, data);
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the item's own type constant unchanged, which is the viewType that createView
        // receives.
        return getData().get(position).getType();
    }

    @Override
    protected IAdapterView createView(Context context, int viewType) {
        IAdapterView item;
        // Any type other than TYPE_TITLE gets a plan entry view.
        if (viewType == StudyPlanItem.TYPE_TITLE) {
            item = new StudyPlanItemWeekView(mContext);
        } else {
            item = new StudyPlanItem2View(mContext);
        }

        return item;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecyclerView.ViewHolder) {
            // The cast below relies on this type matching the one getItemViewType gave createView
            // for this position; both read the same field.
            if (StudyPlanItem.TYPE_TITLE == getData().get(position).getType()) {
                StudyPlanItemWeekView item = (StudyPlanItemWeekView) holder.itemView;
                // Title rows bind only the week number, while entry rows bind the whole item.
                item.bind(getData().get(position).getWeek(), position);
            } else {
                StudyPlanItem2View item = (StudyPlanItem2View) holder.itemView;
                item.bind(getData().get(position), position);
            }
        }
    }

    public int getStudyPlans() {
        // A null list counts as zero.
        if (getData() == null) {
            return 0;
        }

        int total = 0;
        // For example, the rows header, plan, plan, header, plan give 3.
        for (StudyPlanItem studyPlan : getData()) {
            if (studyPlan.getType() == StudyPlanItem.TYPE_STUDYPLAN) {
                total++;
            }
        }

        return total;
    }
}
