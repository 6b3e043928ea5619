/*
 * Hosts the search screen. onCreate sets activity_search as the layout, binds the activity, and
 * places a SearchFragment in frame_content. launchIntent builds the explicit Intent a caller uses
 * to open this activity.
 */
package com.lormetix.edulearnaid.function.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.function.widget.CharacteristicOperationActivity;

public class SearchActivity extends CharacteristicOperationActivity {

    private static final String TAG = "SearchActivity";

    private SearchFragment searchFragment;

    public SearchActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // The field is null whenever this instance's onCreate runs. After recreation a new
        // fragment is therefore built, and replace swaps out any fragment restored in
        // frame_content.
        if (searchFragment == null) {
            searchFragment = SearchFragment.newInstance();
        }

        transaction.replace(R.id.frame_content, searchFragment);
        transaction.commit();
    }

    /**
     * Adds no extras. Results come back only through the fragment's setResult when a row is
     * picked.
     */
    public static Intent launchIntent(Context context) {
        return new Intent(context, SearchActivity.class);
    }
}
