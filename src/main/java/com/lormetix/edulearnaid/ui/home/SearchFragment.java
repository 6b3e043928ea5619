/*
 * Lets the user type a content name and pick a matching Content, which is returned to the hosting
 * activity as its result. onCreateView wires the list, creates a ContentListPresenter and looks up
 * the model of the current device. Each query change builds a Content filter from the trimmed name
 * and that model's id and hands it to the presenter. Results and progress come back through the
 * View callbacks at the end of the class. Tapping a row puts that Content in a result Intent and
 * finishes the activity.
 */
package com.lormetix.edulearnaid.ui.home;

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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lormetix.edulearnaid.EduLearnAidAppliction;
import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.db.AppLocalDataSource;
import com.lormetix.edulearnaid.model.Content;
import com.lormetix.edulearnaid.model.Device;
import com.lormetix.edulearnaid.model.DeviceModel;
import com.lormetix.edulearnaid.ui.widget.DefaultDividerDecoration;
import com.lormetix.edulearnaid.ui.widget.OnItemClickListener;
import com.lormetix.edulearnaid.ui.widget.OperationFragment;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SearchFragment extends OperationFragment implements
    ContentListContract.View, ContentListAdapter.ContentListCallback {
  private static final String TAG = "SearchFragment";

  ProgressBar progressBar;
  RecyclerView recyclerView;
  View emptyView;
  ImageButton cleanBtn;
  EditText searchEditView;

  private SearchContentListAdapter mAdapter;

  /**
   * Assigned only through setPresenter. onDestroyView and non-empty searches call it without a
   * null check, so setPresenter must run before either.
   */
  private ContentListContract.Presenter mPresenter;

  /**
   * Stays null when there is no current device or no model matches its versions. While it is null,
   * every query shows an empty list.
   */
  private DeviceModel currentDeviceModel;

  public static SearchFragment newInstance() {
    SearchFragment fragment = new SearchFragment();
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_search, container, false);
    ButterKnife.bind(this, view);

    // The list starts empty and mutable; onLoaded later replaces it through setData.
    mAdapter = new SearchContentListAdapter(getContext(), new ArrayList<>());
    mAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(int position) {
        // Sets RESULT_OK with the chosen Content under PARAM_CONTENT, then finishes. The result
        // goes to whichever activity started SearchActivity for a result.
        Content content = mAdapter.getItem(position);
        Intent data = new Intent();
        data.putExtra("PARAM_CONTENT", content);
        getActivity().setResult(Activity.RESULT_OK,data);
        getActivity().finish();
      }
    });
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setAdapter(mAdapter);
    DefaultDividerDecoration dividerDecoration = new DefaultDividerDecoration();
    dividerDecoration.setColor(ContextCompat.getColor(getContext(), R.color.backgroud_gray));
    recyclerView.addItemDecoration(dividerDecoration);
    // The empty view is hidden at start, and nothing in this class shows it again.
    emptyView.setVisibility(View.GONE);

    ContentListPresenter contentListPresenter = new ContentListPresenter(getContext(), this);
    contentListPresenter.subscribe();

    // Finds the model by the device's main and minor version pair. With no current device, the
    // lookup is skipped and currentDeviceModel keeps null.
    Device device = EduLearnAidAppliction.getCurrentDevice(getContext());
    if (device != null) {
      AppLocalDataSource appLocalDataSource = new AppLocalDataSource(getContext());
      currentDeviceModel = appLocalDataSource
          .getDeviceModel(device.getMainVersion(), device.getMinorVersion());
    }
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    mPresenter.unsubscribe();
  }

  /**
   * Only clears the text. onSearchEditChange is what empties the list and hides the clean button,
   * so those stay as they were until it runs.
   */
  public void onCleanClick() {
    searchEditView.setText("");
  }

  public void onCancelClick() {
    getActivity().finish();
  }

  public void onSearchEditChange() {
    // The query is trimmed, so spaces alone count as empty. For example, "  cat " searches for
    // "cat", while "   " clears the results.
    String searchName = searchEditView.getText().toString().trim();
    if (StringUtils.isEmpty(searchName) || currentDeviceModel == null) {
      // An empty query or a missing model clears the list locally without calling the presenter,
      // and hides the clean button.
      onLoaded(new ArrayList<>());
      cleanBtn.setVisibility(View.GONE);
    } else {
      // The Content is used as a filter object: only name and modelId are set, and the two null
      // arguments go to loadContents unchanged.
      Content content = new Content();
      content.setName(searchName);
      content.setModelId(currentDeviceModel.getId());
      mPresenter.loadContents(content, null, null);
      cleanBtn.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onAction(View actionView, int position) {
    Content data = mAdapter.getItem(position);
  }

  @Override
  public void onLoaded(List<Content> data) {
    // Replaces the adapter's data and redraws all rows. It is reached with search results and
    // directly from onSearchEditChange with an empty list.
    mAdapter.setData(data);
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
    // Errors are only shown as a short toast of the throwable's message; the current list is left
    // as it was.
    Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
  }

  @Override
  public void setPresenter(ContentListContract.Presenter presenter) {
    this.mPresenter = presenter;
  }
}
