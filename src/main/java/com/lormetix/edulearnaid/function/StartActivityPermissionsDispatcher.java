/*
 * Guards two StartActivity actions behind runtime permissions. Each WithPermissionCheck method
 * runs its action at once if every permission in its array is already granted, and otherwise
 * requests them under its own request code. StartActivity must forward its permission results to
 * onRequestPermissionsResult here. That method picks the permission array again by request code
 * and, depending on the answer, runs the action or calls onRecordNeverAskAgain or
 * onPermissionDenied.
 */
package com.lormetix.edulearnaid.function;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Runs checkPermission and startEduLearnAid only once their permissions are granted, and asks for
 * them otherwise: location for the Bluetooth scan, the microphone for the AI voice chat.
 */
final class StartActivityPermissionsDispatcher {

    /**
     * Request codes tell the two requests apart when the answer arrives; each code pairs with the
     * permission array declared below it.
     */
    private static final int REQUEST_CHECKPERMISSION = 0;

    private static final String[] PERMISSION_CHECKPERMISSION = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.RECORD_AUDIO"};

    private static final int REQUEST_STARTEDULEARNAID = 1;

    private static final String[] PERMISSION_STARTEDULEARNAID = new String[] {"android.permission.ACCESS_FINE_LOCATION"};

    private StartActivityPermissionsDispatcher() {
    }

    static void checkPermissionWithPermissionCheck(StartActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKPERMISSION)) {
            target.checkPermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_CHECKPERMISSION, REQUEST_CHECKPERMISSION);
        }
    }

    static void startEduLearnAidWithPermissionCheck(StartActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTEDULEARNAID)) {
            target.startEduLearnAid();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_STARTEDULEARNAID, REQUEST_STARTEDULEARNAID);
        }
    }

    /**
     * If every permission was granted, the action runs. A denial with no rationale to show usually
     * means the user chose not to be asked again, and goes to onRecordNeverAskAgain; any other
     * denial goes to onPermissionDenied.
     */
    static void onRequestPermissionsResult(StartActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CHECKPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.checkPermission();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKPERMISSION)) {
                    target.onRecordNeverAskAgain();
                } else {
                    target.onPermissionDenied();
                }
                break;
            case REQUEST_STARTEDULEARNAID:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startEduLearnAid();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTEDULEARNAID)) {
                    target.onRecordNeverAskAgain();
                } else {
                    target.onPermissionDenied();
                }
                break;
            // Request codes this class did not issue are ignored.
            default:
                break;
        }
    }
}
