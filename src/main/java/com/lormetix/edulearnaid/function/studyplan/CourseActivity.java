/*
 * Lets the user pick a catalogue from a tabbed, category-filtered list and hands it back to the
 * caller as an activity result. Each tab carries a category id as its tag. Selecting a tab, and
 * the initial load, go through getCategory, which finds the current device's model and asks the
 * presenter for that model's catalogues. The presenter answers through the view callbacks: the
 * loading pair toggles the progress bar, onLoaded replaces the adapter's data and handleError
 * shows a toast.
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

import com.lormetix.edulearnaid.EduLearnAidApplication;
import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.db.AppLocalDataSource;
import com.lormetix.edulearnaid.function.home.CatalogueListAdapter;
import com.lormetix.edulearnaid.function.home.CatalogueListContract;
import com.lormetix.edulearnaid.function.home.CatalogueListPresenter;
import com.lormetix.edulearnaid.function.widget.DefaultDividerDecoration;
import com.lormetix.edulearnaid.model.Catalogue;
import com.lormetix.edulearnaid.model.Device;
import com.lormetix.edulearnaid.model.DeviceModel;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CourseActivity extends AppCompatActivity implements CatalogueListContract.View, CatalogueListAdapter.CatalogueListCallback {

    /**
     * Extra key under which the chosen Catalogue is returned in the result intent.
     */
    public static final String ARG_CATALOGUE = "ARG_CATALOGUE";

    public static Intent launchIntent(Context context) {
        return new Intent(context, CourseActivity.class);
    }
    RecyclerView recyclerView;
    ProgressBar progressBar;
    RefreshLayout refreshLayout;
    Toolbar toolbar;


    TabLayout tabLayout;


    /**
     * Only assigned in setPresenter; used without a null check in getCategory and onDestroy.
     */
    CatalogueListContract.Presenter mPresenter;

    CourseListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course);
        // tabLayout is looked up directly because the ButterKnife binding for this activity fills
        // only the list, progress bar, refresh layout and toolbar.
        tabLayout = findViewById(R.id.tab001);
        ButterKnife.bind(this);

        mAdapter = new CourseListAdapter(this, new ArrayList<>());
        // A tap returns the tapped catalogue with RESULT_OK and closes the screen, so callers are
        // expected to start this activity for a result.
        mAdapter.setOnItemClickListener(position -> {
            Catalogue catalogue = mAdapter.getItem(position);
            Intent intent = new Intent();
            intent.putExtra(ARG_CATALOGUE, catalogue);
            setResult(RESULT_OK, intent);
            finish();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(CourseActivity.this));
        recyclerView.setAdapter(mAdapter);
        DefaultDividerDecoration dividerDecoration = new DefaultDividerDecoration();
        dividerDecoration.setColor(ContextCompat.getColor(CourseActivity.this, R.color.backgroud_gray));
        recyclerView.addItemDecoration(dividerDecoration);



        // This must leave mPresenter set through setPresenter before initTab runs, because the
        // initial load in initTab calls it.
        new CatalogueListPresenter(CourseActivity.this, this).subscribe();
        initTab();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initTab(){
        createTab(R.string.nav_chinese_classics, 3);
        createTab(R.string.nav_poetry,4);
        createTab(R.string.nav_english_starter,7);
        createTab(R.string.nav_songs_and_chants,2);
        createTab(R.string.nav_foreign_classics,5);
        createTab(R.string.nav_chinese_music,8);
        createTab(R.string.nav_encyclopaedia,1);
        createTab(R.string.nav_story,6);

        // The listener is attached after the tabs, so the automatic selection of the first tab
        // added does not reach it; hence the explicit load below.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // createTab boxes the id as a Long, matching this cast; a null tag skips loading.
                Long categoryId = (Long) tab.getTag();
                if(categoryId != null){
                    getCategory(categoryId);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Loads category 3 by hand, which is the id of the first tab, Chinese classics, selected
        // by default.
        getCategory(3L);
    }

    private void createTab(int title, long categoryId){
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText(title);
        tab.setTag(categoryId);
        tabLayout.addTab(tab);
    }

    private void getCategory(Long categoryId) {
        Device device = EduLearnAidApplication.getCurrentDevice(this);
        if(device != null){
            AppLocalDataSource localDataSource = new AppLocalDataSource(this);
            DeviceModel deviceModel = localDataSource.getDeviceModel(device.getMainVersion(), device.getMinorVersion());
            // Nothing is requested when there is no current device, no model for its main and
            // minor versions, or the model's content is not marked downloaded; the list then keeps
            // what it shows.
            if(deviceModel != null && deviceModel.getIsDownloadContent()) {
                mPresenter.getCatalogue(deviceModel.getId(), categoryId);
            }
        }
    }

    @Override
    protected  void onDestroy() {
        mPresenter.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onAction(View v, int position) {
         Catalogue catalogue = mAdapter.getItem(position);
    }

    @Override
    public void onLoaded(List<Catalogue> list) {
        mAdapter.setData(list);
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
    public void handleError(Throwable throwable) {
        Toast.makeText(this,throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPresenter(CatalogueListContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
