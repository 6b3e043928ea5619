/*
 * Hosts SearchFragment inside R.id.frame_content of the activity_search layout; callers build the
 * start Intent with launchIntent.
 */
package com.lormetix.edulearnaid.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.ui.widget.CharacteristicOperationActivity;

public class SearchActivity extends CharacteristicOperationActivity {
  private static final String TAG = "SearchActivity";

  private SearchFragment searchFragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search);
    ButterKnife.bind(this);
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    // searchFragment is null in every new activity instance, so each onCreate makes a new
    // fragment. replace removes any fragment already in frame_content, such as one the fragment
    // manager restored after recreation.
    if (searchFragment == null) {
      searchFragment = SearchFragment.newInstance();
    }
    transaction.replace(R.id.frame_content, searchFragment);
    transaction.commit();
  }

  /**
   * Builds an explicit Intent with no extras. SearchFragment returns the chosen Content through
   * setResult under PARAM_CONTENT.
   */
  public static Intent launchIntent(Context context) {
    Intent intent = new Intent(context, SearchActivity.class);
    return intent;
  }


}
