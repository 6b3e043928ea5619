/*
 * Adapts a copy-on-write list to RecyclerView. It creates item views through the supplied
 * BaseRecyclerView and binds each position's data through it. Because the list is copy-on-write,
 * reads stay consistent while another thread adds, but every add copies the whole backing array.
 * addData refreshes the list, while addDataSource only appends, so callers must call
 * notifyDataSetChanged themselves afterwards.
 */
package com.lormetix.edulearnaid.ui.common.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<ViewHolderWrapper> {

    protected WeakReference<Context> mContext = null;
    protected CopyOnWriteArrayList<T> mDatas = new CopyOnWriteArrayList<>();
    private BaseRecyclerView mViewGenerator;
    public BaseRecyclerViewAdapter(Context context, BaseRecyclerView viewGenerator) {
        mContext = new WeakReference<Context>(context);
        mViewGenerator = viewGenerator;
    }
    @Override
    public ViewHolderWrapper onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderWrapper(mViewGenerator.generateListItem(parent, viewType));
    }

    @Override
    public void onBindViewHolder(ViewHolderWrapper holder, int position) {
        // Positions past the end, or a missing generator, leave the recycled view showing whatever
        // it was last bound to.
        if (mDatas!=null && mDatas.size() > position && mViewGenerator != null) {
            mViewGenerator.bindListItem(holder.getView(), position, mDatas.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void addDataSource(List<T> datas) {
        mDatas.addAll(datas);
    }

    public void addData(T data) {
        mDatas.add(data);
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }
}
