/*
 * Guards openGallery behind the external storage read permission. Callers use
 * openGalleryWithPermissionCheck, which opens the gallery at once when the permission is held and
 * otherwise requests it with code 0. The dialog forwards the request outcome to
 * onRequestPermissionsResult, which opens the gallery on a grant. On a denial where no rationale
 * should be shown, it calls onRecordNeverAskAgain instead.
 */
package com.lormetix.edulearnaid.function.layric;

import permissions.dispatcher.PermissionUtils;

final class PlayBackgroundSettingDialogPermissionsDispatcher {

    private static final int REQUEST_OPENGALLERY = 0;

    private static final String[] PERMISSION_OPENGALLERY = new String[] {"android.permission.READ_EXTERNAL_STORAGE"};

    private PlayBackgroundSettingDialogPermissionsDispatcher() {
    }

    static void openGalleryWithPermissionCheck(PlayBackgroundSettingDialog target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_OPENGALLERY)) {
            target.openGallery();
        } else {
            target.requestPermissions(PERMISSION_OPENGALLERY, REQUEST_OPENGALLERY);
        }
    }

    /**
     * Ignores any request code other than 0, so results for other requests pass through without
     * effect.
     */
    static void onRequestPermissionsResult(PlayBackgroundSettingDialog target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_OPENGALLERY:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openGallery();
                } else {
                    // A denial for which a rationale should be shown does nothing, and the user
                    // can simply try again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENGALLERY)) {
                        target.onRecordNeverAskAgain();
                    }
                }
                break;
            default:
                break;
        }
    }
}
