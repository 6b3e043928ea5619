/*
 * Hosts a vertical word list inside a pull-up refresh layout, with an EnglishWordAdapter that
 * shares this fragment's list. Pulling up asks the LoadMoreWordListener for the page after the
 * last shown word. A returned page is appended through setEnglishWordModels, and the loading state
 * is ended with setRefreshLayoutFinishLoad. The list, adapter and refresh layout are created in
 * onCreateView, so both calls need the view to exist first or they hit null fields.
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
import com.lormetix.edulearnaid.function.cloud.adapter.EnglishWordAdapter;
import com.lormetix.edulearnaid.function.cloud.adapter.LoadMoreWordListener;
import com.lormetix.edulearnaid.function.cloud.bean.EnglishWordModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ChildEnglishWordFragment extends Fragment {


    private Context context;
    private View view;
    private RecyclerView recyclerView;
    private List<EnglishWordModel> englishWordModels;
    private EnglishWordAdapter englishWordAdapter;
    private LinearLayoutManager linearLayoutManager;
    private RefreshLayout refreshLayout;
    private LoadMoreWordListener loadMoreWordListener;
    private OnLoadMyQuestionListener onLoadMyQuestionListener;
    private OnReFreshItemListener reFreshItemListener;

    public ChildEnglishWordFragment() {
    }

    /**
     * The stored context is used for the layout manager; the no-argument constructor leaves it
     * null.
     */
    public ChildEnglishWordFragment(Context context) {
        this.context = context;
    }

    public RecyclerView getRecycleView() {
        return recyclerView;
    }

    public LinearLayoutManager getLinearLayoutManager() {
        return linearLayoutManager;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_english_word, container, false);
        recyclerView =  view.findViewById(R.id.list);
        initRecycleView();
        return view;
    }

    /**
     * A fresh list and adapter are made every time the view is created, so words held by an
     * earlier view are dropped.
     */
    private void initRecycleView() {

        englishWordModels = new ArrayList<>();
        englishWordAdapter = new EnglishWordAdapter(englishWordModels);
        linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false);

        recyclerView.setLayoutManager(linearLayoutManager);
        // Keeps up to 20 off-screen rows bound before they go to the shared pool, so scrolling
        // back over recent rows skips rebinding.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setAdapter(englishWordAdapter);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Paging needs at least one word already loaded and a LoadMoreWordListener set; with an
        // empty list or missing listener the load is finished without requesting a page.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (loadMoreWordListener == null || englishWordModels.isEmpty()) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                // continue loading from the id of the last word shown
                loadMoreWordListener.loadWord(englishWordModels.get(englishWordModels.size()-1).getWordID());
            }
        });

    }

    /**
     * Ends the load-more indicator; setEnglishWordModels does not end it, so a finished request
     * needs this call as well.
     */
    public void setRefreshLayoutFinishLoad(){
        refreshLayout.finishLoadMore();
    }

    public void setLoadMoreWordListener(LoadMoreWordListener loadMoreWordListener) {
        this.loadMoreWordListener = loadMoreWordListener;
    }

    public void setOnLoadMyQuestionListener(OnLoadMyQuestionListener onLoadMyQuestionListener) {
        this.onLoadMyQuestionListener = onLoadMyQuestionListener;
    }


    public interface OnReFreshItemListener{
        void ReFreshItem(int i);
    }

    /**
     * Appends a page and rebinds every row. The caller's list is changed in place when its first
     * item repeats the last shown id: with ids 1..10 shown and a page of 10..15, id 10 is removed
     * and 11..15 are added. Only the first item is compared, and nothing is removed when either
     * list is empty.
     */
    public void setEnglishWordModels(List<EnglishWordModel> englishWordModelList) {
        // the new page starts with the last word already shown; drop that duplicate
        if(englishWordModels.size()>=1 && !englishWordModelList.isEmpty()){
            if(englishWordModelList.get(0).getWordID() == englishWordModels.get(englishWordModels.size()-1).getWordID()){
                englishWordModelList.remove(0);
            }
        }
        englishWordModels.addAll(englishWordModelList);
        englishWordAdapter.notifyDataSetChanged();
    }

    private interface OnLoadMyQuestionListener{
        void refreshRecycleView(List<EnglishWordModel> englishWordModels);
    }
}
