/*
 * Lets the user set the play screen background to one of three built-in images or to a photo
 * picked from the gallery, stores the choice in the shared PlaySetting, tells the target fragment
 * and closes. Built-in picks store background type 0 with the mipmap resource id as a decimal
 * string. Gallery picks store type 1 with the absolute path of a resized PNG in the app's files
 * directory. The gallery is reached through openGallery, and its result comes back in
 * onActivityResult. The target fragment must implement OnBackgrounpChangeListener, because both
 * paths cast it to that type to report the change.
 */
package com.lormetix.edulearnaid.function.layric;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.model.PlaySetting;
import com.lormetix.edulearnaid.function.common.EduLearnAidBasicDialog;
import com.lormetix.edulearnaid.utils.IOUtil;
import com.lormetix.edulearnaid.utils.ImageUtil;
import com.lormetix.edulearnaid.utils.SharedPreferencesUtils;

import java.io.File;

public class PlayBackgroundSettingDialog extends EduLearnAidBasicDialog {

    /**
     * The fragment passed in becomes the target that gets the change callback, so it must
     * implement OnBackgrounpChangeListener.
     */
    public static PlayBackgroundSettingDialog newInstance(Fragment fragment) {
        PlayBackgroundSettingDialog frag = new PlayBackgroundSettingDialog();
        frag.setLayoutRecId(R.layout.dialog_play_background_setting);
        frag.setTargetFragment(fragment, 0);
        return frag;
    }

    public void onCancelClick() {
       this.dismiss();
    }

    public void onBackgroundSettingClick(View view) {
        // Loads the stored setting so that fields this dialog does not touch keep their values
        // when it is saved again.
        PlaySetting setting = SharedPreferencesUtils.getCurrentPlaySetting(getContext());
        // Type 0 tells readers that the background string is a resource id, not a file path.
        setting.setBackgroundType(0);
        switch (view.getId()) {
            case R.id.play_bg_defult_view:
                setting.setBackground(Integer.toString(R.mipmap.play_bg_defult));
                break;
            case R.id.play_bg_1_view:
                setting.setBackground(Integer.toString(R.mipmap.play_bg_1));
                break;
            case R.id.play_bg_2_view:
                setting.setBackground(Integer.toString(R.mipmap.play_bg_2));
                break;
            // Any other view id falls back to the default image, so the background never stays
            // unset.
            default:
                setting.setBackground(Integer.toString(R.mipmap.play_bg_defult));
                break;
        }
        // Saves before notifying and dismissing, so the stored value matches what the listener is
        // given.
        SharedPreferencesUtils.saveCurrentPlaySetting(getContext(), setting);
        onBackgroupChange(setting);
        this.dismiss();
    }

    // open the image gallery to set play background
    public void openGallery() {
        // Picks one image from the external image store, and the result returns to
        // onActivityResult.
        final Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, OPEN_GALLERY_CODE);
    }

    private static final int OPEN_GALLERY_CODE = 11;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled pick leaves the setting unchanged and the
        // dialog open.
        if (resultCode == Activity.RESULT_OK) {
            Uri imageUri = data.getData();
            // Turns the content Uri into a file path, because ImageUtil works on paths.
            String path = IOUtil.getRealPathFromURI(getContext(), imageUri);
            // Resize image
            Bitmap bitmap = ImageUtil.getSmallBitmap(path, 480, 800);
            // The fixed name means each new gallery pick overwrites the last one, always at
            // filesDir/play_backgroup.png.
            String resizeImagePath = getContext().getFilesDir().getAbsolutePath() + File.separator + "play_backgroup"+".png";
            ImageUtil.saveBitmap(resizeImagePath,bitmap);
            PlaySetting setting = SharedPreferencesUtils.getCurrentPlaySetting(getContext());
            // Type 1 marks the background string as a file path.
            setting.setBackgroundType(1);
            setting.setBackground(resizeImagePath);
            SharedPreferencesUtils.saveCurrentPlaySetting(getContext(), setting);
            onBackgroupChange(setting);
            this.dismiss();
        }
    }

    public interface OnBackgrounpChangeListener {
        void onBackgrounpChange(PlaySetting setting);
    }

    private void onBackgroupChange(PlaySetting setting) {
        // Depends on the target set in newInstance implementing the listener interface.
        OnBackgrounpChangeListener backgrounpChangeListener = (OnBackgrounpChangeListener) getTargetFragment();
        backgrounpChangeListener.onBackgrounpChange(setting);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant results to the dispatcher, which opens the gallery once storage read
        // access is granted.
        PlayBackgroundSettingDialogPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Called by the dispatcher when the permission is denied and no rationale should be shown.
     */
    void onRecordNeverAskAgain() {
        showMessage(R.string.err_need_external_storage_permission);
    }
}
