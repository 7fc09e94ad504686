/*
 * Permission helpers: a grant check for this process, the callback type used by the overlay
 * request, and a shortcut to the app's system settings page.
 */
package com.ralrilor.app.util.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

public class NoxPermissions {

    /**
     * FloatWindowRequest calls exactly one of these per answer and calls neither when the callback
     * is null.
     */
    public interface OnFloatWindowPermissionCallback {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    public static boolean hasPermission(Context context, String permission) {
        // Checks against this process's own pid and uid, so the answer is for the app itself, not
        // for some other caller.
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Opens the system's settings page of this app.
     */
    public static void openPermissionSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
