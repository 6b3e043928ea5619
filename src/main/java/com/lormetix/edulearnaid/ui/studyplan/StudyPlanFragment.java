/*
 * Shows the current device's study plans in a list, loading them through a presenter and adding
 * rows when a creation event arrives or the add screen returns OK. Adding is capped at 21 plans.
 * Deleting sends a device command built from the plan and, only after it succeeds, asks the
 * presenter to update that plan. The presenter is attached in onViewCreated and detached in
 * onDestroyView, and the row index of a pending delete is kept in a field between the tap and the
 * deletion callback.
 */
package com.lormetix.edulearnaid.ui.studyplan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lormetix.edulearnaid.EduLearnAidAppliction;
import com.lormetix.edulearnaid.MainActivity;
import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.ble.BleOperationListener;
import com.lormetix.edulearnaid.command.StudyPlanReqCmd;
import com.lormetix.edulearnaid.event.StudyPlanCreatedEvent;
import com.lormetix.edulearnaid.model.Device;
import com.lormetix.edulearnaid.model.StudyPlan;
import com.lormetix.edulearnaid.ui.widget.DefaultDividerDecoration;
import com.lormetix.edulearnaid.ui.widget.OperationFragment;
import com.lormetix.edulearnaid.utils.RxBus;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class StudyPlanFragment extends OperationFragment implements StudyPlanContract.View, StudyPlanAdapter.StudyPlanListCallback {
    private static final String TAG = "StudyPlanFragment";
    /**
     * Request code checked in onActivityResult to recognise the add screen's result.
     */
    private static final int ACTIVITY_RESULT_ADD_STUDY_PLAN = 0;

    /**
     * Upper bound on list size checked in onAddClick.
     */
    private static final int MAX_STUDY_PLAY = 21;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.add_btn)
    ImageButton addBtn;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    private StudyPlanAdapter mAdapter;
    private StudyPlanContract.Presenter mPresenter;

    private AddStudyPlanFragment addStudyPlanFragment;

    public static StudyPlanFragment newInstance() {
        return new StudyPlanFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_study_plan, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        mAdapter = new StudyPlanAdapter(getActivity(), new ArrayList<>());
        mAdapter.setStudyPlanListCallback(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);

        recyclerView.addItemDecoration(
            new DefaultDividerDecoration());

        // the presenter registers itself through setPresenter
        new StudyPlanPresenter(getContext(), this).subscribe();
        Device device = EduLearnAidAppliction.getCurrentDevice(getContext());
        // Runs after subscribe and relies on the presenter constructor having called setPresenter;
        // otherwise mPresenter would still be null here.
        mPresenter.loadStudyPlans(device.getId());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with subscribe in onViewCreated, which builds a new presenter for each new view.
        mPresenter.unsubscribe();
    }

    @Override
    protected Subscription subscribeEvents() {
        // Events are observed on the main thread so the adapter changes on the UI thread; only
        // StudyPlanCreatedEvent is acted on and other events pass through unused.
        return RxBus.getInstance().toObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(new Action1<Object>() {
                @Override
                public void call(Object o) {
                    if (o instanceof StudyPlanCreatedEvent) {
                        onStudyPlanCreated(((StudyPlanCreatedEvent) o).getStudyPlan());
                    }
                }
            })
            .subscribe(RxBus.<Object>defaultSubscriber());
    }


    @OnClick(R.id.add_btn)
    public void onAddClick() {
        // At 21 or more rows the message is shown with the limit formatted in and nothing is
        // launched; 20 rows still opens the add screen. The cast needs the host activity to be
        // MainActivity.
        if (mAdapter.getData().size() >= MAX_STUDY_PLAY) {
            ((MainActivity) getActivity()).showMessage(String.format(getString(R.string.err_max_study_play), MAX_STUDY_PLAY));
            return;
        }

        Intent intent = AddStudyPlanActivity.launchIntent(getContext());
        startActivityForResult(intent, ACTIVITY_RESULT_ADD_STUDY_PLAN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code or a result other than RESULT_OK leaves the list as it is; an OK
        // result triggers a full reload.
        if (requestCode == ACTIVITY_RESULT_ADD_STUDY_PLAN && resultCode == Activity.RESULT_OK) {
            Device device = EduLearnAidAppliction.getCurrentDevice(getContext());
            mPresenter.loadStudyPlans(device.getId());
        }
    }

    @Override
    public void setPresenter(StudyPlanContract.Presenter presenter) {
        mPresenter = presenter;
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
        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoaded(List<StudyPlan> studyPlanList) {
        // Replaces the whole list and redraws every row.
        mAdapter.setData(studyPlanList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Position chosen in the latest onAction; onStudyPlanDeleted removes this index instead of
     * searching for the plan it receives, so the list must not shift between the two calls.
     */
    private int mDeleteIndex;

    @Override
    public void onStudyPlanCreated(StudyPlan studyPlan) {
        mAdapter.getData().add(studyPlan);
        // The plan is appended, so the inserted position is the last index: a list that grows to 5
        // items notifies position 4.
        mAdapter.notifyItemInserted(mAdapter.getData().size() - 1);
    }

    @Override
    public void onStudyPlanDeleted(StudyPlan studyPlan) {
        mAdapter.getData().remove(mDeleteIndex);
        mAdapter.notifyItemRemoved(mDeleteIndex);

    }

    @Override
    public void onAction(View actionView, final int position) {
        final StudyPlan studyPlan = mAdapter.getItem(position);
        mDeleteIndex = position;
        // The plan is flagged before the command is built, so the command carries the deleted
        // state; the same object goes to updateStudyPlan on success.
        studyPlan.setIsDeleted(true);
        StudyPlanReqCmd cmd = new StudyPlanReqCmd(studyPlan);
        sendCmd(new BleOperationListener() {
            @Override
            public void onSuccess(byte[] data) {
                mPresenter.updateStudyPlan(studyPlan);
            }

            @Override
            public void onFailure(Throwable e) {
                Log.e(TAG, "发送命令设备失败", e);
                // Needs a view with id frame_content in the host activity to anchor the snackbar;
                // the throwable's text is appended to the error message.
                Snackbar.make(getActivity().findViewById(R.id.frame_content), getString(R.string.err_send) + e, Snackbar.LENGTH_SHORT).show();
            }
        }, cmd);
    }
}
