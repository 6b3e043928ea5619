/*
 * Lets the user search the current device model's content and return one Content to the calling
 * activity. onCreateView builds the list, creates and subscribes a ContentListPresenter, and looks
 * up currentDeviceModel for the current device. onActivityCreated then offers a download dialog
 * when that model is missing or its content is not downloaded. Each text change either clears the
 * list or sends a name-and-model query to mPresenter. The ContentListContract.View callbacks
 * update the list, the progress bar and error toasts.
 */
package com.lormetix.edulearnaid.function.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.lormetix.edulearnaid.EduLearnAidApplication;
import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.db.AppLocalDataSource;
import com.lormetix.edulearnaid.function.device.ContentDownloadDialog;
import com.lormetix.edulearnaid.function.widget.DefaultDividerDecoration;
import com.lormetix.edulearnaid.function.widget.OnItemClickListener;
import com.lormetix.edulearnaid.function.widget.OperationFragment;
import com.lormetix.edulearnaid.model.Content;
import com.lormetix.edulearnaid.model.Device;
import com.lormetix.edulearnaid.model.DeviceModel;
import com.lormetix.edulearnaid.utils.DownloadContentAsync;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SearchFragment extends OperationFragment
        implements ContentListContract.View, ContentListAdapter.ContentListCallback {

    private static final String TAG = "SearchFragment";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.text_view_empty)
    View emptyView;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.search_edit)
    EditText searchEditView;

    @BindView(R.id.clean_btn)
    ImageButton cleanBtn;

    /**
     * Assigned only in setPresenter. onSearchEditChange and onDestroyView call it.
     */
    private ContentListContract.Presenter mPresenter;

    private SearchContentListAdapter mAdapter;

    /**
     * Stays null when no device is current or no model is stored for it. While null, every
     * keystroke clears the list instead of querying. It is refreshed when a content download
     * finishes.
     */
    private DeviceModel currentDeviceModel;

    public SearchFragment() {
    }

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        ButterKnife.bind(this, view);
        // The adapter starts empty; onLoaded replaces its data on each result.
        mAdapter = new SearchContentListAdapter(getContext(), new ArrayList<>());
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                Content content = mAdapter.getItem(pos);
                Intent data = new Intent();
                // Returns the tapped Content under PARAM_CONTENT. putExtra accepts it only because
                // Content is Parcelable or Serializable.
                data.putExtra("PARAM_CONTENT", content);
                // The caller receives RESULT_OK with the Content, and the activity closes at once.
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        DefaultDividerDecoration divider = new DefaultDividerDecoration();
        divider.setColor(ContextCompat.getColor(getContext(), R.color.backgroud_gray));
        recyclerView.addItemDecoration(divider);
        // The empty view is hidden here and never shown again by this fragment.
        emptyView.setVisibility(View.GONE);

        // The presenter is given this view and subscribed immediately. unsubscribe in
        // onDestroyView is its counterpart.
        ContentListPresenter presenter = new ContentListPresenter(getContext(),this);
        presenter.subscribe();

        Device device = EduLearnAidApplication.getCurrentDevice(getContext());
        if(device != null) {
            currentDeviceModel = new AppLocalDataSource(getContext())
                    .getDeviceModel(device.getMainVersion(), device.getMinorVersion());
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        checkRes();
    }

    /**
     * Queries the model afresh instead of reading currentDeviceModel. With no current device it
     * does nothing. A stored model whose getIsDownloadContent is false still triggers the dialog.
     */
    private void checkRes() {
        Device device = EduLearnAidApplication.getCurrentDevice(getContext());
        if (device == null) {
            return;
        }
        AppLocalDataSource localDataSource = new AppLocalDataSource(getContext());
        DeviceModel deviceModel = localDataSource.getDeviceModel(device.getMainVersion(), device.getMinorVersion());
        if(deviceModel == null || !deviceModel.getIsDownloadContent()){
            showDownloadDialog(device);
        }
    }

    private void showDownloadDialog(Device device){
        FragmentManager fm = getActivity().getSupportFragmentManager();
        ContentDownloadDialog dialog = ContentDownloadDialog.newInstance(device);
        dialog.setContentDownloadListener(new ContentDownloadDialog.ContentDownloadListener() {
            @Override
            public void onFinish() {
                // Reloads the model after the download, so later keystrokes run real searches
                // instead of clearing the list.
                currentDeviceModel = new AppLocalDataSource(getContext())
                        .getDeviceModel(device.getMainVersion(), device.getMinorVersion());
            }

            @Override
            public void onFailed(DownloadContentAsync.DownloadResult result) {
                // The snackbar text is the err_download string, a comma, then the result's own
                // message.
                String msg = getString(R.string.err_download) + "," + result.getMessag();
                Snackbar.make(recyclerView, msg, Snackbar.LENGTH_SHORT).show();
            }
        });
        //设置显示对话框
        dialog.show(fm, "fragment_content_download");
    }

    /**
     * Runs on every text change, including the setText("") from the clean button.
     */
    @OnTextChanged(R.id.search_edit)
    public void onSearchEditChange(){
        // Trimming makes whitespace-only input count as empty. For example, "  " clears the list
        // and hides the clean button. A keyword such as "cat" with a known model sends a query
        // instead.
        String keyword = searchEditView.getText().toString().trim();
        if(StringUtils.isEmpty(keyword) || currentDeviceModel == null){
            onLoaded(new ArrayList<>());
            cleanBtn.setVisibility(View.GONE);
            return;
        }
        Content search = new Content();
        search.setName(keyword);
        search.setModelId(currentDeviceModel.getId());
        // Only the name and model id are set on the query; the two other arguments are passed as
        // null.
        mPresenter.loadContents(search, null, null);
        cleanBtn.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.clean_btn)
    public void onCleanClick(){
        // Setting empty text fires onSearchEditChange, which clears the results and hides this
        // button.
        searchEditView.setText("");
    }

    @OnClick(R.id.cancel_btn)
    public void onCancelClick(){
        getActivity().finish();
    }

    /**
     * Only fetches the item; it performs no action on it.
     */
    @Override
    public void onAction(View view, int pos) {
        Content content = mAdapter.getItem(pos);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribes the presenter subscribed in onCreateView.
        mPresenter.unsubscribe();
    }

    @Override
    public void onLoaded(List<Content> contents) {
        // Replaces the whole data set and redraws every row. An empty list simply shows no rows.
        mAdapter.setData(contents);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void handleError(Throwable t) {
        Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPresenter(ContentListContract.Presenter presenter) {
        this.mPresenter = presenter;
    }
}
