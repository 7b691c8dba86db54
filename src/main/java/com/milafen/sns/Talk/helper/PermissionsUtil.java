/*
 * Wraps Android runtime permissions for a fixed set of camera, microphone and storage permissions.
 * askPermissions first checks with checkPermissions and only then requests all of the passed
 * permissions in one dialog under request code PERMISSION_ALL, whose answer reaches the Activity's
 * permission result callback.
 */
package com.milafen.sns.Talk.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionsUtil {

    public static final int PERMISSION_ALL = 1;

    public static boolean doesAppNeedPermissions() {
        // Runtime permission prompts exist from API 23 onward, i.e. any SDK above 22.
        return Build.VERSION.SDK_INT > 22;
    }

    public static String[] getPermissions(Context context) throws PackageManager.NameNotFoundException {
        // The package lookup's result is unused, but it can throw NameNotFoundException, which
        // callers must handle.
        context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        return permissions;
    }

    public static void askPermissions(Activity context, String[] permissions) {
        if (PermissionsUtil.doesAppNeedPermissions()) {
            try {
                if (!PermissionsUtil.checkPermissions(context, permissions)) {
                    ActivityCompat.requestPermissions(context, permissions, PERMISSION_ALL);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean checkPermissions(Context context, String... permissions) {

        // Returns true below API 23, when context or permissions is null, or when every listed
        // permission is granted; one missing grant gives false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
}
