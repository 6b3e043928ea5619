/*
 * Lists the contents covered by one catalogue and returns the tapped one to the caller as an
 * activity result. The catalogue arrives in the starting intent; onCreate builds the list, creates
 * the presenter and asks it for the contents of that catalogue's model between its start and end
 * indexes. Results come back through onLoaded, the loading callbacks and handleError, and the
 * presenter is released in onDestroy.
 */
package com.lormetix.edulearnaid.function.studyplan;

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

import butterknife.ButterKnife;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.function.home.ContentListContract;
import com.lormetix.edulearnaid.function.home.ContentListPresenter;
import com.lormetix.edulearnaid.function.widget.DefaultDividerDecoration;
import com.lormetix.edulearnaid.model.Catalogue;
import com.lormetix.edulearnaid.model.Content;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CourseListActivity extends AppCompatActivity implements ContentListContract.View {

    public static final String ARG_CATALOGUE = "ARG_CATALOGUE";

    /**
     * Extra key under which the chosen Content is returned.
     */
    public static final String ARG_CONTENT = "ARG_CONTENT";

    /**
     * The only way the catalogue reaches this screen; onCreate dereferences it without a null
     * check, so starting the activity without this extra fails.
     */
    public static Intent launchIntent(Context context, Catalogue catalogue) {
        Intent intent = new Intent(context, CourseListActivity.class);
        intent.putExtra(ARG_CATALOGUE, catalogue);
        return intent;
    }

    private Catalogue catalogue;
    private String title;

    RecyclerView recyclerView;
    ProgressBar progressBar;
    RefreshLayout refreshLayout;
    Toolbar toolbar;

    private volatile Integer mContentId = -1;

    private ContentListContract.Presenter mPresenter;
    private ContentListAdapter mAdapter;
    private Content playConent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_list);


        // Read before binding views; the Catalogue is read as a Parcelable, matching how
        // launchIntent stores it.
        catalogue = getIntent().getParcelableExtra(ARG_CATALOGUE);

        ButterKnife.bind(this);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAdapter = new ContentListAdapter(this, new ArrayList<>());
        // A tap returns the tapped Content under ARG_CONTENT with RESULT_OK and closes the screen.
        mAdapter.setOnItemClickListener(position -> {
            Content content = mAdapter.getItem(position);
            Intent intent = new Intent();
            intent.putExtra(ARG_CONTENT, content);
            setResult(RESULT_OK, intent);
            finish();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        DefaultDividerDecoration dividerDecoration = new DefaultDividerDecoration();
        dividerDecoration.setColor(ContextCompat.getColor(this, R.color.backgroud_gray));
        recyclerView.addItemDecoration(dividerDecoration);

        // mPresenter must be set through setPresenter by this point, since the next lines call it.
        new ContentListPresenter(this, this).subscribe();
        // The query object carries only the model id; the range start to end is passed separately.
        Content param = new Content();
        param.setModelId(catalogue.getModelId());
        mPresenter.loadContents(param, catalogue.getStart(), catalogue.getEnd());

        toolbar.setNavigationOnClickListener(v -> finish());
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter before the activity is torn down.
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
    public void handleError(Throwable throwable) {
        Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoaded(List<Content> list) {
        // Replaces the whole list and redraws every row.
        mAdapter.setData(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(ContentListContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
