/*
 * Hosts a ContentFragment for the catalogue passed in the launching intent and places it in the
 * frame_content container. launchIntent builds that intent with the catalogue and a title;
 * onCreate reads the title, but the fragment is given the catalogue's own name.
 */
package com.lormetix.edulearnaid.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.model.Catalogue;
import com.lormetix.edulearnaid.ui.widget.CharacteristicOperationActivity;

public class ContentActivity extends CharacteristicOperationActivity {

  private static final String TAG = ContentActivity.class.getSimpleName();
  public static final String EXTRA_CATALOGUE = "extraContent";
  public static final String EXTRA_TITLE = "extraTitle";

  private ContentFragment contentFragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Read before super.onCreate. The catalogue must be present, or getName below throws.
    Catalogue catalogue = getIntent().getParcelableExtra(EXTRA_CATALOGUE);
    String title = getIntent().getStringExtra(EXTRA_TITLE);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_content);
    ButterKnife.bind(this);

    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    // contentFragment is null on every fresh onCreate, so a new fragment is made each time, and
    // replace removes any fragment already in the container.
    if (contentFragment == null) {
      contentFragment = ContentFragment.newInstance(catalogue, catalogue.getName());
    }
    ft.replace(R.id.frame_content, contentFragment);
    ft.commit();
  }

  public static Intent launchIntent(Context context, Catalogue mCurrentCatalogue, String title) {
    Intent intent = new Intent(context, ContentActivity.class);
    intent.putExtra(EXTRA_CATALOGUE, mCurrentCatalogue);
    intent.putExtra(EXTRA_TITLE, title);
    return intent;
  }

}
