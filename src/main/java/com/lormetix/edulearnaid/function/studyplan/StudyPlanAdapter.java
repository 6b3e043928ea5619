package com.lormetix.edulearnaid.function.studyplan;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetix.edulearnaid.function.widget.ListAdapter;
import com.lormetix.edulearnaid.model.StudyPlan;

import java.util.List;

/**
 * One row per study plan; the row's action button reports its position to the callback.
 */
public class StudyPlanAdapter extends ListAdapter<StudyPlan, StudyPlanItemView> {

    public interface StudyPlanListCallback {
        void onAction(View view, int position);
    }

    private StudyPlanListCallback mStudyPlanListCallback;

    public StudyPlanAdapter(Context context, List<StudyPlan> studyPlans) {
        super(context, studyPlans);
    }

    @Override
    protected StudyPlanItemView createView(Context context, int viewType) {
        return new StudyPlanItemView(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        final StudyPlanItemView itemView = (StudyPlanItemView) holder.itemView;
        itemView.buttonAction.setOnClickListener(v -> {
            if (mStudyPlanListCallback != null) {
                mStudyPlanListCallback.onAction(itemView.buttonAction, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    public void setStudyPlanListCallback(StudyPlanListCallback studyPlanListCallback) {
        mStudyPlanListCallback = studyPlanListCallback;
    }
}
