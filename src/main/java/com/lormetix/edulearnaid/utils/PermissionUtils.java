/*
 * Requests runtime permissions one at a time or as a batch, and turns the results into a grant
 * callback. For single requests, codes 0 to 5 index both requestPermissions and
 * R.array.permissions. Batch requests use code 100. The activity must forward its
 * onRequestPermissionsResult data to requestPermissionsResult, which sends code 100 to
 * requestMultiResult and checks the single codes in place. PermissionGrant fires only when the
 * asked-for permissions are held. Any denial goes to openSettingActivity.
 */
package com.lormetix.edulearnaid.utils;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.lormetix.edulearnaid.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionUtils {

    private static final String TAG = PermissionUtils.class.getSimpleName();

    /**
     * Set to 100, outside the 0 to 5 index range, so a batch result can never be mistaken for a
     * single one.
     */
    public static final int CODE_MULTI_PERMISSION = 100;

    /**
     * Each code below equals the position of its permission in requestPermissions. Reordering
     * either list breaks the mapping.
     */
    public static final int CODE_READ_PHONE_STATE = 0;

    public static final int CODE_ACCESS_FINE_LOCATION = 1;
    public static final int CODE_ACCESS_COARSE_LOCATION = 2;
    public static final int CODE_ACCESS_LOCATION_EXTRA_COMMANDS = 3;

    public static final int CODE_READ_EXTERNAL_STORAGE = 4;
    public static final int CODE_WRITE_EXTERNAL_STORAGE = 5;

    public static final String PERMISSION_READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;

    public static final String PERMISSION_ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    public static final String PERMISSION_ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    public static final String PERMISSION_ACCESS_LOCATION_EXTRA_COMMANDS = Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS;

    public static final String PERMISSION_READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String PERMISSION_WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * The order must match the CODE_ constants and the entries of R.array.permissions, which
     * requestPermissionsResult indexes by the same code.
     */
    private final static String[] requestPermissions = {

            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * Receives either the single request code or CODE_MULTI_PERMISSION, and is called only after
     * all requested permissions are held.
     */
    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }

    public static void requestPermission(Activity activity, int requestCode, PermissionGrant grant) {

        if (activity == null) {
            return;
        }

        // The code is used directly as an array index, so out-of-range codes are logged and
        // dropped without any callback.
        if (requestCode < 0 || requestCode >= requestPermissions.length) {
            Log.w(TAG, "requestPermission illegal requestCode:" + requestCode);
            return;
        }

        String requestPermission = requestPermissions[requestCode];

        // Starts as denied, so the value is never treated as granted unless the check returns
        // that.
        int checkSelfPermission = PackageManager.PERMISSION_DENIED;

        try {

            checkSelfPermission = ActivityCompat.checkSelfPermission(activity, requestPermission);

        } catch (RuntimeException e) {

            // When the permission check throws, the user sees a toast and no request or callback
            // follows.
            Toast.makeText(activity, "please open this permission", Toast.LENGTH_SHORT).show();

            return;
        }

        if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, requestPermission)) {

                // Both branches end in the same system request with the same single code.
                shouldShowRationale(activity, requestCode, requestPermission);

            } else {

                // The result comes back to the activity's onRequestPermissionsResult, which should
                // pass it to requestPermissionsResult with this code.
                ActivityCompat.requestPermissions(activity, new String[]{requestPermission}, requestCode);

            }

        } else {

            // When the permission is already held, the callback runs right away on the calling
            // thread.
            grant.onPermissionGranted(requestCode);

        }

    }

    /**
     * permissions and grantResults are read as parallel arrays, index by index.
     */
    private static void requestMultiResult(Activity activity, String[] permissions, int[] grantResults, PermissionGrant grant) {

        if (activity == null) {

            return;

        }

        Log.d(TAG, "onRequestPermissionsResult permissions length:" + permissions.length);

        Map<String, Integer> perms = new HashMap<String, Integer>();

        ArrayList<String> notGrantedPermissions = new ArrayList<>();

        for (int i = 0; i < permissions.length; i++) {
            Log.d(TAG, "permissions: [i]:" + i + ", permissions[i]" + permissions[i] + ",grantResults[i]:" + grantResults[i]);

            perms.put(permissions[i], grantResults[i]);

            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                notGrantedPermissions.add(permissions[i]);
            }
        }

        // An empty permissions array also counts as all granted.
        if (notGrantedPermissions.size() == 0) {
            // All Permissions Granted
            grant.onPermissionGranted(CODE_MULTI_PERMISSION);

        } else {
            // Permission Denied
            openSettingActivity(activity, "those permission need granted!");
        }
    }

    /**
     * 一次申请多个权限
     */
    public static void requestMultiPermissions(Activity activity, PermissionGrant grant) {

        // Called twice to split the missing permissions. Passing false returns those without a
        // rationale to show, and passing true returns those with one. Either call returns null if
        // a permission check threw.
        List<String> permissionsList = getNoGrantedPermission(activity, false);

        List<String> shouldRationalePermissionsList = getNoGrantedPermission(activity, true);

        if (null == permissionsList || null == shouldRationalePermissionsList) {
            return;
        }

        Log.d(TAG, "requestMultiPermissions permissionsList:" + permissionsList.size() + ",shouldRationalePermissionsList:" + shouldRationalePermissionsList.size());

        // Permissions without a rationale take priority. When both lists are non-empty, only that
        // first list is requested in this call.
        if (permissionsList.size() > 0) {
            // 是否申请权限列表中的几个权限 如果没有授予过，就去提示用户请求
            ActivityCompat.requestPermissions(activity,
                    permissionsList.toArray(new String[permissionsList.size()]), CODE_MULTI_PERMISSION);
            Log.d(TAG, "showMessageOKCancel requestPermissions");
        } else if (shouldRationalePermissionsList.size() > 0) {

            ActivityCompat.requestPermissions(activity, shouldRationalePermissionsList.toArray(new String[shouldRationalePermissionsList.size()]), CODE_MULTI_PERMISSION);
        } else {

            // Nothing is missing, so the callback fires at once with the batch code.
            grant.onPermissionGranted(CODE_MULTI_PERMISSION);
        }
    }

    /**
     * Issues the same single-permission request as the plain path, with no dialog before it.
     */
    private static void shouldShowRationale(Activity activity, int requestCode, final String requestPermission) {

        activity.getResources().getStringArray(R.array.permissions);

        // Requests only requestPermission under this single code.
        ActivityCompat.requestPermissions(activity, new String[]{requestPermission}, requestCode);

    }

    /**
     * Shows a message with OK running okListener, while Cancel only dismisses.
     */
    private static void showMessageOKCancel(Activity activity, String message, DialogInterface.OnClickListener okListener) {

        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton("OK", okListener).setNegativeButton("Cancel", null).create().show();

    }

    /**
     * Entry point for the activity's permission results. It dispatches on the request code.
     */
    public static void requestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, PermissionGrant grant) {

        if (activity == null) {

            return;
        }

        Log.d(TAG, "requestPermissionsResult requestCode:" + requestCode);

        // The batch code is checked before the range test, because 100 would fail that test.
        if (requestCode == CODE_MULTI_PERMISSION) {

            requestMultiResult(activity, permissions, grantResults, grant);

            return;
        }

        if (requestCode < 0 || requestCode >= requestPermissions.length) {
            Log.w(TAG, "requestPermissionsResult illegal requestCode:" + requestCode);
            return;
        }

        Log.i(TAG, "onRequestPermissionsResult requestCode:" + requestCode + ",permissions:" + permissions.toString() + ",grantResults:" + grantResults.toString() + ",length:" + grantResults.length);

        // Success requires exactly one result that is granted. An empty result array, as from an
        // interrupted request, is handled as a denial.
        if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            Log.i(TAG, "onRequestPermissionsResult PERMISSION_GRANTED");

            //TODO: 成功回调和失败回调处理
            grant.onPermissionGranted(requestCode);

        } else {

            Log.i(TAG, "onRequestPermissionsResult PERMISSION NOT GRANTED");
            // Indexes the string array by request code, so R.array.permissions needs at least six
            // entries in requestPermissions order.
            String permission = activity.getResources().getStringArray(R.array.permissions)[requestCode];
            final String msg = "Result" + permission;
            openSettingActivity(activity, msg);
        }
    }

    /**
     * Returns the missing permissions filtered by whether a rationale should be shown, or null if
     * any check throws.
     */
    public static ArrayList<String> getNoGrantedPermission(Activity activity, boolean shouldRationale) {

        ArrayList<String> permissions = new ArrayList<>();

        for (int i = 0; i < requestPermissions.length; i++) {

            String requestPermission = requestPermissions[i];

            // -1 is the value of PackageManager.PERMISSION_DENIED.
            int checkSelfPermission = -1;

            try {

                checkSelfPermission = ActivityCompat.checkSelfPermission(activity, requestPermission);

            } catch (RuntimeException e) {

                final String msg = "RuntimeException:" + e.getMessage();

                Log.e(TAG, msg);

                // Returning null, not a partial list, makes requestMultiPermissions stop before
                // requesting anything.
                return null;
            }

            if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {

                Log.i(TAG, "getNoGrantedPermission ActivityCompat.checkSelfPermission != PackageManager.PERMISSION_GRANTED:" + requestPermission);

                // Every missing permission lands in exactly one of the two lists, depending on
                // this check.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, requestPermission)) {
                    Log.d(TAG, "shouldShowRequestPermissionRationale if");

                    if (shouldRationale) {
                        permissions.add(requestPermission);
                    }

                } else {
                    if (!shouldRationale) {
                        permissions.add(requestPermission);
                    }

                    Log.d(TAG, "shouldShowRequestPermissionRationale else");
                }
            }

        }

        return permissions;
    }

    private static void openSettingActivity(Activity activity, String message) {
    }
}
