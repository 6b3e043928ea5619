/*
 * Shows the child entries of one catalogue passed in the launching Intent, under a header with its
 * title, description and icon. onCreate builds the list adapter, then creates a
 * CatalogueListPresenter, whose constructor hands itself back through setPresenter. As a result
 * mPresenter is set before getCatalogue asks for the children. Results come back through onLoaded,
 * showLoading, hideLoading and handleError. Tapping an entry opens ContentActivity for a result,
 * and an OK result from it closes this screen with OK too. onDestroy unsubscribes the presenter to
 * cancel pending loads.
 */
package com.lormetix.edulearnaid.function.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.function.widget.CharacteristicOperationActivity;
import com.lormetix.edulearnaid.model.Catalogue;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CatalogueActivity
        extends CharacteristicOperationActivity implements CatalogueListContract.View, CatalogueListAdapter.CatalogueListCallback {

    private static final String TAG = CatalogueActivity.class.getSimpleName();

    public static final String EXTRA_CATALOGUE = "extraCatalogue";

    RecyclerView recyclerView;
    View emptyView;
    ProgressBar progressBar;
    TextView catalogueDescView;
    View catalogDescLayout;
    TextView titleView;
    Toolbar toolbar;

    CatalogueListAdapter mAdapter;

    CatalogueListContract.Presenter mPresenter;

    Catalogue mParentCatalogue;

    int mDeleteIndex;

    private static final int ACTION_RESULT_CONTENT = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // This is read before super.onCreate. The header code below dereferences it, so the Intent
        // must carry EXTRA_CATALOGUE, as launchIntent provides.
        mParentCatalogue = getIntent().getParcelableExtra(EXTRA_CATALOGUE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalogue);
        // Fills recyclerView, toolbar, titleView and the other view fields, which stay null until
        // this call.
        ButterKnife.bind(this);

        toolbar.setNavigationOnClickListener(clickedView -> {
            CatalogueActivity.this.finish();
        });

        titleView.setText(mParentCatalogue.getName());
        catalogueDescView.setText(mParentCatalogue.getDescription());

        AppCompatImageView thumbView = findViewById(R.id.catalog_thumb_view2);
        // Loads the catalogue's icon resource, center-cropped and with corners rounded by 3
        // pixels.
        Glide.with(this).load(mParentCatalogue.getIconRecId())
                .apply(new RequestOptions()
                        .transforms(new CenterCrop(), new RoundedCorners(3)))//设置图片变换
                .into(thumbView);

        // Hides the description block when the description is null or empty.
        if (StringUtils.isEmpty(mParentCatalogue.getDescription()))
            catalogDescLayout.setVisibility(View.GONE);
        else
            catalogDescLayout.setVisibility(View.VISIBLE);

        mAdapter = new CatalogueListAdapter(this, new ArrayList<Catalogue>());
        mAdapter.setCatalogueListCallback(CatalogueActivity.this);
        // Opens ContentActivity for the tapped entry, passing the parent catalogue's name as its
        // title, and waits for its result under ACTION_RESULT_CONTENT.
        mAdapter.setOnItemClickListener(position -> {
            Catalogue catalogue = mAdapter.getItem(position);
            CatalogueActivity.this.startActivityForResult(
                    ContentActivity.launchIntent(this, catalogue, mParentCatalogue.getName()),
                    ACTION_RESULT_CONTENT
            );
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);

        // The empty view starts hidden, and nothing in this class shows it again.
        emptyView.setVisibility(View.GONE);

        // The presenter is kept only through setPresenter, which its constructor calls; this local
        // is not needed after subscribe.
        CatalogueListPresenter catalogueListPresenter = new CatalogueListPresenter(this, this);
        catalogueListPresenter.subscribe();

        // Requests this catalogue's children within its model; the list fills when onLoaded runs.
        mPresenter.getCatalogue(mParentCatalogue.getModelId(), mParentCatalogue.getId());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // An OK result from the content screen finishes this activity with OK as well, so its own
        // caller sees the same outcome.
        if (requestCode == ACTION_RESULT_CONTENT && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        mPresenter.unsubscribe();
        super.onDestroy();
    }

    public static Intent launchIntent(Context context, Catalogue catalogue) {
        Intent intent = new Intent(context, CatalogueActivity.class);
        intent.putExtra(EXTRA_CATALOGUE, catalogue);
        return intent;
    }

    /**
     * Bound as the click handler of the description container; it shows the full name and
     * description in a dialog.
     */
    public void showCatalogueDesc() {
        CatalogueDescriptionDialog.newInstance(mParentCatalogue.getName(), mParentCatalogue.getDescription())
                .show(getSupportFragmentManager(), "fragment_catalogue_description");
    }

    @Override
    public void onAction(View actionView, int position) {
        Catalogue catalogue = mAdapter.getItem(position);
    }

    @Override
    public void onLoaded(List<Catalogue> catalogueList) {
        // Replaces the adapter's data and redraws the whole list.
        mAdapter.setData(catalogueList);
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
        Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPresenter(CatalogueListContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
