package com.lormetix.edulearnaid.function.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * List adapter whose rows are views made by {@link #createView}; each row binds its item through
 * {@link IAdapterView} and a tap reports the row position to the OnItemClickListener.
 */
public abstract class ListAdapter<T, V extends IAdapterView> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private List<T> mData;
    private OnItemClickListener mOnItemClickListener;

    public ListAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data;
    }

    protected abstract V createView(Context context, int viewType);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // createView must return a View that also implements IAdapterView; otherwise this cast
        // throws.
        View view = (View) createView(mContext, viewType);
        // Rows always fill the list's width and wrap their height, whatever params the view came
        // with.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        // The listener is looked up at tap time, so one set after the rows exist still applies.
        view.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // The position is read at tap time, so it follows inserts and moves made after the
                // row was created.
                mOnItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((IAdapterView<T>) holder.itemView).bind(getItem(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    public List<T> getData() {
        return mData;
    }

    /**
     * Only swaps the list; the caller must notify the adapter for the rows to change.
     */
    public void setData(List<T> data) {
        mData = data;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
