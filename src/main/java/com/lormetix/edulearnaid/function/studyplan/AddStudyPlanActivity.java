/*
 * Hosts the study-plan form fragment in frame_content and shows short Snackbar messages for it.
 * When the plan is saved, the fragment sets RESULT_OK with the plan on this activity and then
 * finishes it.
 */
package com.lormetix.edulearnaid.function.studyplan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.function.widget.CharacteristicOperationActivity;
import com.google.android.material.snackbar.Snackbar;

public class AddStudyPlanActivity extends CharacteristicOperationActivity {

    private static final String TAG = "AddStudyPlanActivity";
    private AddStudyPlanFragment addStudyPlanFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_content);

        ButterKnife.bind(this);

        // A fragment restored by the FragmentManager is reused; otherwise a fresh one is created.
        // replace() makes sure only one occupies frame_content.
        FragmentManager fragmentManager = getSupportFragmentManager();
        addStudyPlanFragment = (AddStudyPlanFragment) fragmentManager.findFragmentById(R.id.frame_content);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (null == addStudyPlanFragment) {
            addStudyPlanFragment = AddStudyPlanFragment.newInstance();
            transaction.replace(R.id.frame_content, addStudyPlanFragment);
            transaction.commit();
        }
    }

    /**
     * Builds the Intent that starts this activity; on success the result it ends with carries the
     * plan under PARAM_STUDY_PLAN.
     */
    public static Intent launchIntent(Context context) {
        return new Intent(context, AddStudyPlanActivity.class);
    }

    /**
     * The fragment casts its host to this class to call this method, so it must be hosted here.
     * The Snackbar is anchored on frame_content.
     */
    public void showMessage(String message) {
        View view = findViewById(R.id.frame_content);
        Snackbar.make(view,message, Snackbar.LENGTH_SHORT).show();
    }
}
