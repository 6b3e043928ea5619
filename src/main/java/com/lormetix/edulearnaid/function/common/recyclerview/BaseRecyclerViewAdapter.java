/*
 * RecyclerView adapter that keeps its items in a CopyOnWriteArrayList and passes view creation and
 * binding to a BaseRecyclerView generator. The Context is held only through a WeakReference. Row
 * count is the list size, and each bind hands the generator the row's view, position and item.
 */
package com.lormetix.edulearnaid.function.common.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<ViewHolderWrapper> {

    protected CopyOnWriteArrayList<T> mDatas;
    protected WeakReference<Context> mContext;

    private BaseRecyclerView mViewGenerator;

    /**
     * @param context Context
     * @param generator BaseRecyclerView
     */
    public BaseRecyclerViewAdapter(Context context, BaseRecyclerView generator) {
        mDatas = new CopyOnWriteArrayList<>();
        mContext = new WeakReference<>(context);
        mViewGenerator = generator;

    }

    @Override
    public ViewHolderWrapper onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The second argument is the view type, which is 0 for every row unless a subclass
        // overrides getItemViewType.
        return new ViewHolderWrapper(mViewGenerator.generateListItem(viewGroup, i));
    }

    @Override
    public void onBindViewHolder(ViewHolderWrapper viewHolder, int position) {

        // These guards skip binding rather than fail when there is no list, the position is past
        // its end, or there is no generator.
        if (mDatas == null) return;
        if (mDatas.size() <= position) return;
        if (mViewGenerator == null) return;

        mViewGenerator.bindListItem(viewHolder.getView(), position, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Unlike addData, this sends no change notice to the RecyclerView.
     */
    public void addDataSource(List<T> datas) {
        mDatas.addAll(datas);
    }

    public void addData(T data) {
        mDatas.add(data);
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside the list.
     */
    public T getItem(int index) {
        return mDatas.get(index);
    }
}
