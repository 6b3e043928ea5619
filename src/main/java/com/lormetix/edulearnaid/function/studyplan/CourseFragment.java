/*
 * Shows a tabbed list of catalogues for the current device's model, one tab per category, inside a
 * fragment. onCreateView inflates the layout, binds the views and calls initUI, which builds the
 * tabs, the adapter and the presenter and loads the first category. Tab selections route through
 * getCategory to the presenter, whose results come back through onLoaded, the loading callbacks
 * and handleError. The presenter arrives via setPresenter and is unsubscribed in onDetach.
 */
package com.lormetix.edulearnaid.function.studyplan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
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
import com.lormetix.edulearnaid.function.widget.OnItemClickListener;
import com.lormetix.edulearnaid.model.Catalogue;
import com.lormetix.edulearnaid.model.Device;
import com.lormetix.edulearnaid.model.DeviceModel;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CourseFragment extends Fragment implements CatalogueListContract.View, CatalogueListAdapter.CatalogueListCallback {

    public static CourseFragment newInstance() {
        return new CourseFragment();
    }

    RecyclerView recyclerView;
    ProgressBar progressBar;
    RefreshLayout refreshLayout;
    TabLayout tabLayout;

    CatalogueListContract.Presenter mPresenter;

    CatalogueListAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course2, container, false);
        // Binding must precede initUI, which uses tabLayout and recyclerView right away.
        ButterKnife.bind(this, view);
        initUI();
        return view ;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the presenter when the fragment leaves its activity rather than when the view
        // is destroyed.
        mPresenter.unsubscribe();
    }

    private void initUI() {
        // Tabs are added in category order 1 to 8; each tag holds the id that getCategory sends to
        // the presenter.
        createTab(R.string.nav_encyclopaedia, 1);
        createTab(R.string.nav_songs_and_chants,2);
        createTab(R.string.nav_chinese_classics, 3);
        createTab(R.string.nav_poetry,4);
        createTab(R.string.nav_foreign_classics,5);
        createTab(R.string.nav_story, 6);
        createTab(R.string.nav_english_starter,7);
        createTab(R.string.nav_chinese_music,8);


        // Attached after the tabs are added, so the default selection of the first tab does not
        // trigger it; the load for category 1 at the end of initUI stands in for that first
        // selection.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag was stored as a boxed long, so the cast holds; an untagged tab loads
                // nothing.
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

        mAdapter = new CatalogueListAdapter(getContext(), new ArrayList<>());
        // The fragment receives row actions through onAction as the adapter's callback.
        mAdapter.setCatalogueListCallback(this);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }

        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        DefaultDividerDecoration dividerDecoration = new DefaultDividerDecoration();
        dividerDecoration.setColor(ContextCompat.getColor(getContext(), R.color.backgroud_gray));
        recyclerView.addItemDecoration(dividerDecoration);

        // The presenter must have been handed back through setPresenter by now, since getCategory
        // below calls mPresenter.
        new CatalogueListPresenter(getContext(), this).subscribe();

        getCategory(1L);
    }

    private void createTab(int title, long categoryId){
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText(title);
        tab.setTag(categoryId);
        tabLayout.addTab(tab);
    }

    private void getCategory(Long categoryId) {

        Device device = EduLearnAidApplication.getCurrentDevice(getContext());
        if(device != null){
            AppLocalDataSource localDataSource = new AppLocalDataSource(getContext());
            DeviceModel deviceModel = localDataSource.getDeviceModel(device.getMainVersion(), device.getMinorVersion());
            // Unlike the activity, only a matching device model is required here; whether its
            // content is downloaded is not checked. With no device or model nothing is requested.
            if(deviceModel != null) {
                mPresenter.getCatalogue(deviceModel.getId(), categoryId);
            }
        }
    }

    @Override
    public void onAction(View v, int position) {
         Catalogue catalogue = mAdapter.getItem(position);
    }

    @Override
    public void onLoaded(List<Catalogue> list) {
        // Replaces the adapter's list and redraws all rows.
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
        // Shows the throwable's message in a short toast using the fragment's context.
        Toast.makeText(getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPresenter(CatalogueListContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
