/*
 * Hosts a vertical list of poems backed by a PoetryAdapter that shares this fragment's list. Poems
 * arrive through setPoetryModels, which appends to that list and rebinds every row. The list and
 * adapter exist only after onCreateView, so before then setPoetryModels fails and getPoetryModels
 * returns null. getContext and getView are overridden to return this fragment's own stored fields
 * rather than the framework values.
 */
package com.lormetix.edulearnaid.function.cloud.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.function.cloud.adapter.PoetryAdapter;
import com.lormetix.edulearnaid.function.cloud.bean.PoetryModel;

import java.util.ArrayList;
import java.util.List;

public class ChildPoetryFragment extends Fragment {

    private Context context;
    private View view;
    private RecyclerView recyclerView;
    private List<PoetryModel> poetryModels;
    private PoetryAdapter poetryAdapter;
    private LinearLayoutManager linearLayoutManager;
    private OnLoadPoetryListener onLoadPoetryListener;
    private OnReFreshItemListener reFreshItemListener;

    public ChildPoetryFragment() {
    }

    public ChildPoetryFragment(Context context) {
        this.context = context;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_poetry, container, false);
        recyclerView =  view.findViewById(R.id.list);
        initRecycleView();
        return view;
    }

    private void initRecycleView() {

        poetryModels = new ArrayList<>();
        poetryAdapter = new PoetryAdapter(poetryModels);
        linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setAdapter(poetryAdapter);

    }

    public LinearLayoutManager getLinearLayoutManager() {
        return linearLayoutManager;
    }

    /**
     * Returns the live list the adapter renders; edits made through it show only after the adapter
     * is notified.
     */
    public List<PoetryModel> getPoetryModels() {
        return poetryModels;
    }

    /**
     * Adds to the current poems rather than replacing them, then redraws the whole list.
     */
    public void setPoetryModels(List<PoetryModel> poetryModels) {
        this.poetryModels.addAll(poetryModels);
        poetryAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the context given to the constructor or setContext, not the host's. It is null when
     * the no-argument constructor was used and setContext was never called.
     */
    @Override
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Returns the view stored by onCreateView or setView; setView only replaces this field.
     */
    @Override
    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public interface OnReFreshItemListener{
        void ReFreshItem(int i);
    }

    private interface OnLoadPoetryListener{
        void refreshRecycleView(List<PoetryModel> poetryModels);
    }

    public OnReFreshItemListener getReFreshItemListener() {
        return reFreshItemListener;
    }

    public void setReFreshItemListener(OnReFreshItemListener reFreshItemListener) {
        this.reFreshItemListener = reFreshItemListener;
    }

    public OnLoadPoetryListener getOnLoadPoetryListener() {
        return onLoadPoetryListener;
    }

    public void setOnLoadPoetryListener(OnLoadPoetryListener onLoadPoetryListener) {
        this.onLoadPoetryListener = onLoadPoetryListener;
    }
}
