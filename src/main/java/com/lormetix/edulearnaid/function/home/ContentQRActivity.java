/*
 * Opens a screen for one content item, given only its integer code, and hosts a ContentQRFragment
 * for it. launchIntent stores the code in the intent. onCreate looks up the content for the
 * current device, the device model for that device's main and minor version, and the catalogue
 * that holds the content. If the content or its catalogue is not found, it shows a message and
 * finishes without setting a layout. Otherwise it inflates activity_content and places a fragment,
 * built from the catalogue and the content, in frame_content.
 */
package com.lormetix.edulearnaid.function.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.lormetix.edulearnaid.EduLearnAidApplication;
import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.db.AppLocalDataSource;
import com.lormetix.edulearnaid.function.widget.CharacteristicOperationActivity;
import com.lormetix.edulearnaid.model.Catalogue;
import com.lormetix.edulearnaid.model.Content;
import com.lormetix.edulearnaid.model.Device;
import com.lormetix.edulearnaid.model.DeviceModel;

public class ContentQRActivity extends CharacteristicOperationActivity {

    /**
     * The key's value says content, not catalogue, but launchIntent and onCreate both use this
     * constant, so the int extra still round-trips.
     */
    public static final String EXTRA_CATALOGUE = "extraContent";
    public static final String EXTRA_TITLE = "extraTitle";
    private static final String TAG = "ContentActivity";
    private ContentQRFragment contentQRFragment;
    private Catalogue catalogue;

    public static Intent launchIntent(Context context, int contentCode) {
        Intent intent = new Intent(context, ContentQRActivity.class);
        intent.putExtra(EXTRA_CATALOGUE, contentCode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives code 0, which is then looked up like any other code.
        int contentCode = getIntent().getIntExtra(EXTRA_CATALOGUE, 0);
        AppLocalDataSource appLocalDataSource = new AppLocalDataSource(this);
        Device currentDevice = EduLearnAidApplication.getCurrentDevice(this);
        Content content = appLocalDataSource.getContentByCode(currentDevice, contentCode);
        // currentDevice is dereferenced here without a check, so a current device must be set
        // before this screen opens.
        DeviceModel deviceModel = appLocalDataSource.getDeviceModel(currentDevice.getMainVersion(), currentDevice.getMinorVersion());

        if (content != null) {
            int catalogCode = content.getCode();
            // The catalogue lookup uses deviceModel.getId() unchecked, so deviceModel must be
            // non-null here. Content that no catalogue holds is not found either.
            catalogue = appLocalDataSource.getCatalogueByContentCode(deviceModel.getId(), catalogCode);
            if (catalogue == null) {
                showInformation("小博未找到曲目");
                finish();
                // Returning here skips setContentView, so no layout is inflated for an activity
                // that is already finishing.
                return;
            }
            getIntent().getStringExtra(EXTRA_TITLE);
            setContentView(R.layout.activity_content);
            ButterKnife.bind(this);

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // The field starts null on each activity instance, so a new fragment is built here,
            // and replace swaps out any fragment the system restored into frame_content.
            if (contentQRFragment == null) {
                contentQRFragment = ContentQRFragment.newInstance(catalogue, catalogue.getName(), content);
            }
            ft.replace(R.id.frame_content, contentQRFragment);
            ft.commit();
        } else {
            showInformation("小博未找到曲目");
            finish();
        }
    }
}
