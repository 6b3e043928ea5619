/*
 * Opens a content's catalogue from a content code passed in the intent. It looks up the content
 * for the current device, the device model from the device's version pair, and the catalogue
 * holding that content under the model. It then places a ContentQRFragment in the frame. If either
 * the content or its catalogue is not found, it shows a message and finishes.
 */
package com.lormetix.edulearnaid.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.lormetix.edulearnaid.EduLearnAidAppliction;
import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.db.AppLocalDataSource;
import com.lormetix.edulearnaid.model.Catalogue;
import com.lormetix.edulearnaid.model.Content;
import com.lormetix.edulearnaid.model.Device;
import com.lormetix.edulearnaid.model.DeviceModel;
import com.lormetix.edulearnaid.ui.widget.CharacteristicOperationActivity;

/**
 * 内容播放界面
 */

public class ContentQRActivity extends CharacteristicOperationActivity {

    /**
     * Despite its name, this extra holds the content code read in onCreate.
     */
    public static final String EXTRA_CATALOGUE = "extraContent";
    public static final String EXTRA_TITLE = "extraTitle";
    private static final String TAG = "ContentActivity";
    private Catalogue catalogue;
    private ContentQRFragment contentQRFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the extra is absent.
        int code = getIntent().getIntExtra(EXTRA_CATALOGUE,0);
        AppLocalDataSource appLocalDataSource = new AppLocalDataSource(this);
        Device device = EduLearnAidAppliction.getCurrentDevice(this);
        Content qrContent  = appLocalDataSource.getContentByCode(device,code);
        DeviceModel deviceModel = appLocalDataSource.getDeviceModel(device.getMainVersion(),device.getMinorVersion());
        if(qrContent!=null){
            int  contentCode =qrContent.getCode();
            long idModel = deviceModel.getId();
            catalogue = appLocalDataSource.getCatalogueByContentCode(idModel,contentCode);
            if (catalogue == null) {
                showInformation("小博未找到曲目");
                this.finish();
                // Returning stops the layout and fragment setup after finish has been requested.
                return;
            }
            String title = getIntent().getStringExtra(EXTRA_TITLE);
            setContentView(R.layout.activity_content);
            ButterKnife.bind(this);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (contentQRFragment == null) {
                // The catalogue lookup was checked for null above, so getName is safe here.
                contentQRFragment = ContentQRFragment.newInstance(catalogue, catalogue.getName(),qrContent);
            }
            // replace removes any fragment already in the frame before adding this one.
            transaction.replace(R.id.frame_content, contentQRFragment);
            transaction.commit();
        }else{
            showInformation("小博未找到曲目");
            this.finish();
        }

    }

    /**
     * Puts only the code extra, so onCreate reads a null title.
     */
    public static Intent launchIntent(Context context,int catalogueId){
        Intent intent = new Intent(context,ContentQRActivity.class);
        intent.putExtra(EXTRA_CATALOGUE,catalogueId);
        return intent;
    }

}
