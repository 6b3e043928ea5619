/*
 * Shows one catalogue taken from the launching intent, with its name, description and icon in a
 * header and its child catalogues in a list loaded by CatalogueListPresenter. onCreate builds the
 * views and creates the presenter, whose constructor hands itself back through setPresenter. It
 * then asks the presenter for the children by the parent's model id and id, and the presenter
 * answers through showLoading, onLoaded, hideLoading and handleError. Tapping a child opens
 * ContentActivity for a result, and an OK result closes this screen with OK as well, so the result
 * passes up the chain.
 */
package com.lormetix.edulearnaid.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.model.Catalogue;
import com.lormetix.edulearnaid.ui.widget.CharacteristicOperationActivity;
import com.lormetix.edulearnaid.ui.widget.DefaultDividerDecoration;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Lists the child catalogues of a catalogue
 */
public class CatalogueActivity extends CharacteristicOperationActivity
    implements CatalogueListContract.View, CatalogueListAdapter.CatalogueListCallback {

  private static final String TAG = CatalogueActivity.class.getSimpleName();
  public static final String EXTRA_CATALOGUE = "extraCatalogue";

  /**
   * Request code used when starting ContentActivity; onActivityResult reacts only to this code.
   */
  private static final int ACTION_RESULT_CONTENT = 0;

  Toolbar toolbar;
  TextView titleView;
  View catalogDescLayout;
  TextView catalogueDescView;
  RecyclerView recyclerView;
  View emptyView;
  ProgressBar progressBar;

  CatalogueListContract.Presenter mPresenter;
  CatalogueListAdapter mAdapter;
  int mDeleteIndex;
  Catalogue mParentCatalogue;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Read before super.onCreate and then used without a check, so the intent must carry a
    // Catalogue under EXTRA_CATALOGUE, as launchIntent provides; otherwise getName below throws.
    mParentCatalogue = getIntent().getParcelableExtra(EXTRA_CATALOGUE);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_catalogue);
    // Fills toolbar, titleView and the other view fields from the window's views, so it must come
    // after setContentView; the fields are null until this call.
    ButterKnife.bind(this);
    toolbar.setNavigationOnClickListener(view -> {
      finish();
    });
    titleView.setText(mParentCatalogue.getName());
    catalogueDescView.setText(mParentCatalogue.getDescription());
    AppCompatImageView catalogThumbView = findViewById(R.id.catalog_thumb_view2);
    // The icon is loaded from its resource id, center-cropped and then given corners with a
    // 3-pixel radius, in that order.
    Glide.with(this)
        .load(mParentCatalogue.getIconRecId())
        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(3)))
        .into(catalogThumbView);

    // isEmpty is true for both null and zero-length text, so the description block is hidden in
    // either case.
    if (StringUtils.isEmpty(mParentCatalogue.getDescription())) {
      catalogDescLayout.setVisibility(View.GONE);
    } else {
      catalogDescLayout.setVisibility(View.VISIBLE);
    }   // display catalogue description

    // The adapter starts with an empty list, and onLoaded swaps in the real data when the query
    // finishes.
    mAdapter = new CatalogueListAdapter(this, new ArrayList<>());
    mAdapter.setCatalogueListCallback(this);
    mAdapter.setOnItemClickListener(position -> {
      Catalogue catalogue = mAdapter.getItem(position);
      // Looks up the tapped child by its position and passes the parent's name along as the title
      // extra.
      startActivityForResult(ContentActivity.launchIntent(this, catalogue, mParentCatalogue.getName()), ACTION_RESULT_CONTENT);
    });
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(mAdapter);
    DefaultDividerDecoration dividerDecoration = new DefaultDividerDecoration();
    dividerDecoration.setColor(ContextCompat.getColor(this, R.color.backgroud_gray));
    recyclerView.addItemDecoration(dividerDecoration);

    emptyView.setVisibility(View.GONE);

    // The presenter's subscribe does nothing. What matters here is the constructor, which calls
    // setPresenter and so sets mPresenter before the next line uses it.
    new CatalogueListPresenter(this, this).subscribe();
    mPresenter.getCatalogue(mParentCatalogue.getModelId(), mParentCatalogue.getId());
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only an OK result from the content screen finishes this one; a cancel or any other request
    // code leaves it open.
    if (requestCode == ACTION_RESULT_CONTENT && resultCode == RESULT_OK) {
      setResult(RESULT_OK);
      finish();
    }
  }

  @Override
  protected void onDestroy() {
    // The presenter drops its view reference and cancels the pending query, so a late result
    // cannot reach this destroyed activity.
    mPresenter.unsubscribe();
    super.onDestroy();
  }

  public static Intent launchIntent(Context context, Catalogue mCurrentCatalogue) {
    Intent intent = new Intent(context, CatalogueActivity.class);
    intent.putExtra(EXTRA_CATALOGUE, mCurrentCatalogue);
    return intent;
  }

  /**
   * Opens a dialog with the parent's name and description under a fixed fragment tag.
   */
  public void showCatalogueDesc() {

    CatalogueDescriptionDialog dialog = CatalogueDescriptionDialog.newInstance(mParentCatalogue.getName(), mParentCatalogue.getDescription());
    FragmentManager fm = getSupportFragmentManager();
    dialog.show(fm, "fragment_catalogue_description");
  }

  @Override
  public void onAction(View view, int position) {
    Catalogue catalogue = mAdapter.getItem(position);
  }

  @Override
  public void onLoaded(List<Catalogue> catalogueLinkedList) {
    // Replaces the adapter's data and redraws every row.
    mAdapter.setData(catalogueLinkedList);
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
  public void handleError(Throwable e) {
    // Reports a failed load briefly; the list keeps whatever it showed before.
    Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
  }

  @Override
  public void setPresenter(CatalogueListContract.Presenter presenter) {
    mPresenter = presenter;
  }
}
