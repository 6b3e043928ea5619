/*
 * Lists the contents that belong to one catalogue and returns the one the user taps. It must be
 * started with the Intent from launchIntent, because onCreate reads the catalogue extra and uses
 * its model id, start and end without a null check. The content presenter loads that range and
 * reports back through showLoading, hideLoading, onLoaded and handleError. A tapped row is sent
 * back under ARG_CONTENT with RESULT_OK.
 */
package com.lormetix.edulearnaid.ui.studyplan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.model.Catalogue;
import com.lormetix.edulearnaid.model.Content;
import com.lormetix.edulearnaid.ui.home.ContentListContract;
import com.lormetix.edulearnaid.ui.home.ContentListPresenter;
import com.lormetix.edulearnaid.ui.widget.DefaultDividerDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CourseListActivity extends AppCompatActivity implements ContentListContract.View {

    /**
     * Extra key under which launchIntent stores the catalogue to show.
     */
    public static final String ARG_CATALOGUE = "ARG_CATALOGUE";
    /**
     * Result extra key that holds the Content the user picked.
     */
    public static final String ARG_CONTENT = "ARG_CONTENT";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Builds the only kind of Intent onCreate can handle: the catalogue travels as a parcelable
     * extra under ARG_CATALOGUE.
     */
    public static Intent launchIntent(Context activity, Catalogue catalogue) {

        Intent intent = new Intent(activity, CourseListActivity.class);
        intent.putExtra(ARG_CATALOGUE, catalogue);
        return intent;
    }
    private volatile Integer mContentId = -1;
    private Catalogue catalogue;
    private String title;
    private Content playConent;

    private ContentListContract.Presenter mPresenter;
    private ContentListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_list);

        catalogue = getIntent().getParcelableExtra(ARG_CATALOGUE);

        ButterKnife.bind(CourseListActivity.this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mAdapter = new ContentListAdapter(this, new ArrayList<>());

        // A tap ends the screen with the chosen content as its result, which the caller reads from
        // ARG_CONTENT.
        mAdapter.setOnItemClickListener(position -> {
            Content content = mAdapter.getItem(position);
            Intent data = new Intent();
            data.putExtra(ARG_CONTENT, content);
            setResult(RESULT_OK, data);
            finish();
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);

        DefaultDividerDecoration decoration = new DefaultDividerDecoration();
        decoration.setColor(ContextCompat.getColor(this, R.color.backgroud_gray));
        recyclerView.addItemDecoration(decoration);

        // mPresenter must be assigned through setPresenter before the loadContents call below,
        // which uses it without a null check.
        ContentListPresenter presenter = new ContentListPresenter(this, this);
        presenter.subscribe();

        // The query object carries only the catalogue's model id; the range comes from the
        // catalogue's start and end, so a catalogue with start 5 and end 12 asks for 5 to 12 of
        // that model.
        Content condition = new Content();
        condition.setModelId(catalogue.getModelId());
        mPresenter.loadContents(condition, catalogue.getStart(), catalogue.getEnd());

        // Replaces the navigation listener set earlier in this method; both close the screen.
        toolbar.setNavigationOnClickListener(view1 -> {
            finish();
        });
    }

    @Override
    protected void onDestroy() {

        // Releases the presenter's subscription before the activity itself is torn down.
        mPresenter.unsubscribe();

        super.onDestroy();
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
    public void handleError(Throwable ex) {
        Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoaded(List<Content> content) {
        // Replaces the adapter's data with the full loaded list, then redraws every row.
        mAdapter.setData(content);
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void setPresenter(ContentListContract.Presenter presenter) {
        mPresenter =  presenter;
    }
}
