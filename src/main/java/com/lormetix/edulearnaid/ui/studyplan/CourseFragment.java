/*
 * Shows a tabbed list of course catalogues for the current device. Each tab carries a category id,
 * and picking a tab looks up the device's model in local storage and asks the catalogue presenter
 * for that model's entries in that category. The presenter reports back through showLoading,
 * hideLoading, onLoaded and handleError, and onLoaded replaces the adapter's whole data set.
 * mPresenter must be set through setPresenter before any category load, and it is unsubscribed
 * when the fragment detaches.
 */
package com.lormetix.edulearnaid.ui.studyplan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormetix.edulearnaid.EduLearnAidAppliction;
import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.db.AppLocalDataSource;
import com.lormetix.edulearnaid.model.Catalogue;
import com.lormetix.edulearnaid.model.Device;
import com.lormetix.edulearnaid.model.DeviceModel;
import com.lormetix.edulearnaid.ui.home.CatalogueListAdapter;
import com.lormetix.edulearnaid.ui.home.CatalogueListContract;
import com.lormetix.edulearnaid.ui.home.CatalogueListPresenter;
import com.lormetix.edulearnaid.ui.widget.DefaultDividerDecoration;
import com.lormetix.edulearnaid.ui.widget.OnItemClickListener;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CourseFragment extends Fragment implements CatalogueListContract.View, CatalogueListAdapter.CatalogueListCallback{

    /**
     * ButterKnife.bind in onCreateView fills these, so they stay null until then and initUI has to
     * run after binding.
     */
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    CatalogueListAdapter mAdapter;

    /**
     * Assigned only through setPresenter; getCategory and onDetach dereference it without a null
     * check.
     */
    CatalogueListContract.Presenter mPresenter;

    public CourseFragment() {
        // Required empty public constructor
    }

    public static CourseFragment newInstance() {
        CourseFragment fragment = new CourseFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course2, container, false);
        // Binding must come before initUI, which uses tabLayout and recyclerView straight away.
        ButterKnife.bind(CourseFragment.this, view);

        initUI();

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        mPresenter.unsubscribe();
    }

    /**
     * Builds the tabs, the list and the presenter, then loads the first category, because both the
     * tab listener and the initial load go through mPresenter.
     */
    private void initUI() {
        // Each tab stores its category id as its tag. TabLayout selects this first tab on its own,
        // since addTab selects the first tab added to an empty layout.
        createTab(R.string.nav_encyclopaedia, 1);
        createTab(R.string.nav_songs_and_chants, 2);

        createTab(R.string.nav_chinese_classics, 3);
        createTab(R.string.nav_poetry, 4);
        createTab(R.string.nav_foreign_classics, 5);

        createTab(R.string.nav_story, 6);

        createTab(R.string.nav_english_starter, 7);
        createTab(R.string.nav_chinese_music, 8);


        // The listener is attached after all the tabs exist, so the automatic selection of the
        // first tab never reaches it; the explicit getCategory(1L) at the end of initUI covers
        // that case.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The cast works because createTab takes a long, which setTag boxes to Long; an
                // int tag would make this cast fail. For example, picking the third tab yields 3L
                // and loads category 3.
                Long categoryId = (Long)tab.getTag();
                if (categoryId != null) {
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

        mAdapter = new CatalogueListAdapter(getContext(), new ArrayList<>());
        mAdapter.setCatalogueListCallback(this);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);

        DefaultDividerDecoration decoration = new DefaultDividerDecoration();
        decoration.setColor(ContextCompat.getColor(getContext(), R.color.backgroud_gray));
        recyclerView.addItemDecoration(decoration);

        // From here on mPresenter must be set, since getCategory(1L) below calls it and
        // setPresenter is the only place that assigns it.
        CatalogueListPresenter presenter = new CatalogueListPresenter(getContext(), this);
        presenter.subscribe();

        // Loads the category of the first tab, which was selected before the listener was
        // attached.
        getCategory(1L);
    }

    private void createTab(@StringRes int text, long categoryId) {
        TabLayout.Tab encyclopaedia = tabLayout.newTab();
        encyclopaedia.setText(text);
        encyclopaedia.setTag(categoryId);

        tabLayout.addTab(encyclopaedia);
    }

    /**
     * Resolves the current device to its stored model by main and minor version, then asks the
     * presenter for that model's catalogue in the given category. With no current device or no
     * matching model, nothing is requested and the list keeps its old contents.
     */
    private void getCategory(Long categoryId) {
        Device device = EduLearnAidAppliction.getCurrentDevice(getContext());
        if (device != null) {
            AppLocalDataSource dataSource = new AppLocalDataSource(getContext());
            DeviceModel model = dataSource.getDeviceModel(device.getMainVersion(), device.getMinorVersion());
            if (model != null) {
                mPresenter.getCatalogue(model.getId(), categoryId);
            }

        }
    }

    @Override
    public void onAction(View view, int position) {
        Catalogue catalogue = mAdapter.getItem(position);
    }

    @Override
    public void onLoaded(List<Catalogue> catalogueList) {
        // Replaces the whole list rather than appending, so switching tabs shows only the newly
        // loaded category.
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
    public void handleError(Throwable ex) {
        Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPresenter(CatalogueListContract.Presenter presenter) {
        mPresenter =  presenter;
    }
}
