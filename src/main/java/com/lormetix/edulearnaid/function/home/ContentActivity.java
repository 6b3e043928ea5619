/*
 * Screen that shows one catalogue entry by placing a ContentFragment, built from the entry in the
 * Intent, into the frame_content container. launchIntent packs the entry and a title into the
 * extras that onCreate reads.
 */
package com.lormetix.edulearnaid.function.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.function.widget.CharacteristicOperationActivity;
import com.lormetix.edulearnaid.model.Catalogue;

/**
 *  展示内容片信息的activity
 */
public class ContentActivity
        extends CharacteristicOperationActivity {

    private static final String TAG = ContentActivity.class.getSimpleName();

    public static final String EXTRA_CATALOGUE = "extraContent";
    public static final String EXTRA_TITLE = "extraTitle";

    // Content Fragment showing the real content.
    private ContentFragment contentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The entry must be present, because catalogue.getName is called on it below.
        Catalogue catalogue = getIntent().getParcelableExtra(EXTRA_CATALOGUE);
        String contentName = getIntent().getStringExtra(EXTRA_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        ButterKnife.bind(this);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The field is always null on a new activity instance, so every onCreate builds a new
        // fragment, including after recreation.
        if (contentFragment == null) {
            contentFragment = ContentFragment.newInstance(catalogue, catalogue.getName());
        }
        // replace removes any fragment already in frame_content, such as one restored after
        // recreation, before adding this one.
        fragmentTransaction.replace(R.id.frame_content, contentFragment);
        fragmentTransaction.commit();
    }

    public static Intent launchIntent(Context context, Catalogue content, String title) {
        Intent intent = new Intent(context, ContentActivity.class);
        intent.putExtra(EXTRA_CATALOGUE, content);
        intent.putExtra(EXTRA_TITLE, title);
        return intent;
    }
}
