/*
 * Only inflates the activity_course_add layout; the activity holds no state and sets up no
 * listeners or data loading.
 */
package com.lormetix.edulearnaid.function.studyplan;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lormetix.edulearnaid.R;

public class CourseAddActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_add);

    }
}
