/*
 * Shows the study plans stored for the current device as a list and lets the user add or delete
 * them. In onViewCreated it builds the adapter, creates a StudyPlanPresenter (whose constructor
 * hands itself back through setPresenter), then asks it to load the plans. Its callbacks fill,
 * extend or shrink the adapter's list. New plans come in two ways: a reload after
 * AddStudyPlanActivity returns RESULT_OK, and a StudyPlanCreatedEvent from the RxBus, which
 * appends the plan. A delete first sends a command over BLE, and only on success asks the
 * presenter to update the stored plan, whose result removes the row.
 */
package com.lormetix.edulearnaid.function.studyplan;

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

import com.lormetix.edulearnaid.EduLearnAidApplication;
import com.lormetix.edulearnaid.MainActivity;
import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.ble.BleOperationListener;
import com.lormetix.edulearnaid.command.StudyPlanReqCmd;
import com.lormetix.edulearnaid.event.StudyPlanCreatedEvent;
import com.lormetix.edulearnaid.function.widget.DefaultDividerDecoration;
import com.lormetix.edulearnaid.function.widget.OperationFragment;
import com.lormetix.edulearnaid.model.Device;
import com.lormetix.edulearnaid.model.StudyPlan;
import com.lormetix.edulearnaid.utils.RxBus;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class StudyPlanFragment extends OperationFragment
        implements StudyPlanContract.View, StudyPlanAdapter.StudyPlanListCallback {

    private static final String TAG = "StudyPlanFragment";
    /**
     * Request code that lets onActivityResult recognise the result of the add-plan screen.
     */
    private static final int ACTIVITY_RESULT_ADD_STUDY_PLAN = 0;

    /**
     * Upper bound on listed plans; once the adapter holds this many, onAddClick shows an error
     * instead of opening the add screen.
     */
    private static final int MAX_STUDY_PLAY = 21;

    @BindView(R.id.add_btn)
    ImageButton addBtn;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    private StudyPlanAdapter mAdapter;

    private StudyPlanContract.Presenter mPresenter;

    private AddStudyPlanFragment addStudyPlanFragment;

    public StudyPlanFragment() {
        // Required empty public constructor
    }

    public static StudyPlanFragment newInstance() {
        return new StudyPlanFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_study_plan, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Starts with an empty list; onLoaded later replaces it with the loaded plans.
        mAdapter = new StudyPlanAdapter(getActivity(), new ArrayList<>());
        mAdapter.setStudyPlanListCallback(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new DefaultDividerDecoration());
        // The presenter registers itself through setPresenter
        new StudyPlanPresenter(getContext(), this).subscribe();
        Device currentDevice = EduLearnAidApplication.getCurrentDevice(getContext());
        // mPresenter is set only because the presenter constructor above called setPresenter;
        // calling loadStudyPlans before that statement would throw a NullPointerException.
        mPresenter.loadStudyPlans(currentDevice.getId());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the presenter's outstanding database subscriptions so their callbacks stop
        // reaching this fragment once its views are released.
        mPresenter.unsubscribe();
    }


    /**
     * Listens to the shared RxBus with callbacks on the main thread; only StudyPlanCreatedEvent is
     * acted on, appending its plan, and every other event passes through unchanged.
     */
    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getInstance()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if (event instanceof StudyPlanCreatedEvent) {
                            onStudyPlanCreated(((StudyPlanCreatedEvent) event).getStudyPlan());
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }


    @OnClick(R.id.add_btn)
    public void onAddClick() {
        // Counts rows already in the adapter: with 21 plans listed, the message is formatted with
        // 21 and no activity is started.
        if (mAdapter.getData().size() >= MAX_STUDY_PLAY) {
            ((MainActivity) this.getActivity()).showMessage(String.format(getString(R.string.err_max_study_play), MAX_STUDY_PLAY));
            return;
        }
        startActivityForResult(AddStudyPlanActivity.launchIntent(getContext()), ACTIVITY_RESULT_ADD_STUDY_PLAN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK from the add screen reloads the whole list for the current device; a
        // cancelled add leaves the list as it is.
        if (requestCode == ACTIVITY_RESULT_ADD_STUDY_PLAN && resultCode == Activity.RESULT_OK) {
            Device currentDevice = EduLearnAidApplication.getCurrentDevice(getContext());
            mPresenter.loadStudyPlans(currentDevice.getId());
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
    public void handleError(Throwable throwable) {
        Toast.makeText(getActivity(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoaded(List<StudyPlan> studyPlans) {
        // setData swaps in the new list, and notifyDataSetChanged redraws every row because no
        // per-item changes are known.
        mAdapter.setData(studyPlans);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStudyPlanCreated(StudyPlan studyPlan) {
        // Appends to the adapter's own backing list and notifies only the new last position; with
        // 3 rows listed, the new plan lands at index 3.
        mAdapter.getData().add(studyPlan);
        mAdapter.notifyItemInserted(mAdapter.getData().size() - 1);

    }

    /**
     * Removes the row holding the passed plan, looked up at completion time, so overlapping
     * deletions each remove their own row.
     */
    @Override
    public void onStudyPlanDeleted(StudyPlan studyPlan) {
        int index = mAdapter.getData().indexOf(studyPlan);
        // A plan that is not in the list, for example one already removed, leaves the list
        // unchanged.
        if (index < 0) {
            return;
        }
        // Removes by int index, not by object, so the same index can then be passed to
        // notifyItemRemoved.
        mAdapter.getData().remove(index);
        mAdapter.notifyItemRemoved(index);
    }

    @Override
    public void onAction(View view, int position) {
        StudyPlan studyPlan = mAdapter.getItem(position);

        // The deleted flag is set on the listed object itself before the command is built from it.
        studyPlan.setIsDeleted(true);
        StudyPlanReqCmd cmd = new StudyPlanReqCmd(studyPlan);
        sendCmd(new BleOperationListener() {
            @Override
            public void onSuccess(byte[] result) {
                // The stored plan is updated only after the device accepts the command; the
                // presenter's update result then reaches onStudyPlanDeleted, which removes the
                // row.
                mPresenter.updateStudyPlan(studyPlan);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // On a failed send the row stays listed; the error is logged and shown in a
                // snackbar on the activity's frame_content view.
                Log.e(TAG, "发送命令设备失败", throwable);
                Snackbar.make(StudyPlanFragment.this.getActivity()
                        .findViewById(R.id.frame_content), getString(R.string.err_send) + throwable, Snackbar.LENGTH_SHORT).show();
            }
        }, cmd);
    }
}
